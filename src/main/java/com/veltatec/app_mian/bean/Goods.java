package com.veltatec.app_mian.bean;

import com.veltatec.base.bean.BaseBean;

/**
 * 订单里的商品
 */
public class Goods extends BaseBean {
}
