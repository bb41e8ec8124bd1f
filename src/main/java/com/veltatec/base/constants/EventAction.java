package com.veltatec.base.constants;

/**
 * @function 事件类型管理
 */
public interface EventAction {
    // 登录成功
    String EVENT_LOGIN_SUCCESS = "EVENT_LOGIN_SUCCESS";
    // 注册成功
    String EVENT_REGISTER_SUCCESS = "EVENT_REGISTER_SUCCESS";
    // 购物车刷新
    String EVENT_SHOPPING_CART_REFRESH = "event_shopping_cart_refresh";
    // 购物车变化
    String EVENT_SHOPPING_CART_CHANGED = "event_shopping_cart_changed";
}
