/*
 * Holds route path strings that name screens, grouped by feature: the main page, login, purchases,
 * phone login, the home module and channel picking. Every value starts with a slash and has at
 * least two segments, and the first segment names its group.
 */
package com.veltatec.base.constants;

/**
 * description 常量类
 */

public interface ARouterConfig {

    /***********************************************************************************************
     * 主页
     ***********************************************************************************************/
    String APP_MAIN_ACTIVITY = "/app/main/activity";

    /***********************************************************************************************
     * 登录注册
     ***********************************************************************************************/
    String LOGIN_LOGIN_ACTIVITY = "/login/LoginActivity";
    /**
     * These four fragment paths begin with different groups, vip, home, main and purchased, even
     * though they sit together in one block.
     */
    String APP_VIP_FRAGMENT = "/vip/VipFragment";
    String APP_HOME_FRAGMENT = "/home/HomeFragment";
    String APP_DOING_FRAGMENT = "/main/DoingFragment";
    /**
     * The value spells its last segment Putchased while the constant says PURCHASED. Lookups
     * compare the string, not the constant's name.
     */
    String APP_PURCHASED_FRAGMENT = "/purchased/PutchasedFragment";


    String APP_PURCHASED_PERSONAL = "/purchased/PersonalCenterActivity";
    String APP_PERSONAL_INFORMATION = "/purchased/PersonalInformationActivity";
    String APP_PUTCHASE_COURSE = "/purchased/PutchaseCourseActivity";
    String APP_MY_ORDER = "/purchased/MyOrderActivity";
    String APP_PURCHASED_REALNAME = "/purchased/RealNameActivity";
    /**
     * This path has three segments, with shop between the group and the screen name.
     */
    String APP_PURCHASED_SHOP = "/purchased/shop/KMallActivity";


    /********************************************login 手机号登录 start************************************************/
    String LOGIN_LOGIN_PHONE_ACTIVITY = "/login/Phone/LoginActivity";
    String LOGIN_LOGIN_INPUTCAPTCHA_ACTIVITY = "/login/Phone/InputCaptchaActivity";
    String LOGIN_LOGIN_BINDING_ACTIVITY = "/login/Phone/BinDingActivity";

    /************************************homemsg home模块******************************************************/
    String APP_HOME_SEARCH = "/home/search";
    String APP_HOME_COLUMNMORE = "/home/columnmore";

    /*******************************************渠道*************************************************************/
    String LOGIN_PICK_ACTIVITY = "/login/pick/activity";

}
