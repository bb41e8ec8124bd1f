/*
 * Base host addresses and relative endpoint paths for the app's backend. The paths are relative
 * and take effect only once appended to a base URL set on the Novate builder in HttpUtils. Of
 * these constants, the shown code uses only the web base address, in HttpUtils.checkWebBaseUrl,
 * and the OSS credential path, in the Retrofit-style MyApi declaration. Host selection for
 * ordinary requests goes through NetConfig.Url instead, whose production and develop entries
 * repeat the host values below.
 */
package com.veltatec.base.net;

/**
 * 网络地址
 *
 */
public interface Api {

    /**
     * Production API host over HTTPS; NetConfig.Url.BaseUrl.SERVER_PRODUCTION holds the same
     * value.
     */
    String XRKMM_BASEURL = "https://app.course-host.example"; // 线上HTTPS
    /**
     * HttpUtils.checkWebBaseUrl applies this web host directly, so web requests use it whatever
     * Constants.SERVER_TYPE is set to.
     */
    String XRKMM_WEB_BASEURL = "https://m.course-host.example"; // 线上WEB服务器地址
    /**
     * Plain-HTTP test API host, equal to NetConfig.Url.BaseUrl.SERVER_DEVELOP.
     */
    String XRKMM_TEST_BASEURL = "http://test.app.course-host.example"; // 测试接口
    /**
     * Plain-HTTP test web host, equal to NetConfig.Url.WebBaseUrl.SERVER_DEVELOP.
     */
    String XRKMM_WEB_TEST_BASEURL = "http://test.m.course-host.example"; // 测试web地址

    /** 获取OSS的accessKey  **/
    String ALIYUN_FETCHOSSCREDENTIALS = "/app/resource/fetchOssCredentials";


    /** 获取手机验证码 **/
    String POST_LOGINMSMCODE = "/app/user/loginMsmCode";

    /** 手机直接登录 **/
    String POST_PHONELOGIN = "/app/user/phoneLogin";

    /** 获取微信AccessToken登录 **/
    String POST_WECHATTOKEN = "/app/user/login/";

    /** 用户信息 **/
    String POST_USER_INFO = "/app/user/info";

    /** 我的订单列表 **/
    String MYORDER_ORDER_LIST = "/app/order/list";

    /** 身份认证识别 **/
    String POST_IDENTITY = "/app/user/certifyAnalyse";

    /** 获取用户认证信息 **/
    String POST_USER_GETUSERCERTIFICATE = "/app/user/getUserCertificate";

    /** 认证结果提交 **/
    String POST_CERTIFICATION_SUBMISSION = "/app/user/certifyConfirm";

    /** 重置用户信息 **/
    String POST_USER_RESETUSERINFO = "/app/user/resetUserInfo";

    /**查看藕币 **/
    String POST_USER_SHOWBALANCE = "/app/user/showBalance";

    /**认证结果 **/
    String POST_USER_CERTIFYRESULT = "/app/user/certifyResult";

    /**注销账号 **/
    String POST_CANCEL = "/app/user/cancel";

    /** 退出 **/
    String POST_SIGNOUT = "/app/user/signOut";

    /** 查看VIP会员 **/
    String VIP_MEMBERPAGEDATA = "/app/member/memberPageData";

    /**获取会员开通，可参与的活动信息**/
    String VIP_ACTIVITY_GETACTIVITYRECORDMAIN = "/app/activity/getActivityRecordMain";

    /**查询有开通活动入口的活动**/
    String GET_QUERYACTIVITYMAIN = "/app/activity/queryActivityMain";

    /** 手机识别 **/
    String POST_BINDING_VERIFICATION = "/app/user/phoneVerifyCode";

    /** 绑定手机验证码 发送**/
    String POST_BINDING_SEND = "/app/user/bindingPhone";

    /** 绑定手机验证码 验证**/
    String POST_BINDING_VERIFYCODE = "/app/user/verifyCode";



    /** 搜索首页 **/
    String POST_SEARCH = "/app/index/search";

    /** 获取首页--精品课程 **/
    String POST_COLUMNCOURSE = "/app/index/getColumnCourse";

    /** 首页--综合列表 **/
    String POST_TOTALLIST = "/app/index/getIndexData";


    /////////// 我的购买  //////////////
    /** 会员服务主页数据 **/
    String PURCHASED_LOADINIT = "/app/purchased/loadInit";

    /** 购买专区列表 **/
    String PURCHASED_LIST = "/app/purchased/list";

    /** 课程信息 **/
    String PURCHASED_COURSE = "/app/channel/info";

    /** 课程的订阅文章列表 **/
    String PURCHASED_TOPICLIST = "/app/channel/topicList";

    /** 课程文章概述 **/
    String PURCHASED_TOPIC_SUMMARY = "/app/channel/topic/summary";

    /** 我的会员 > Kmall会员服务  **/
    String PURCHASED_KMALL = "/app/coin/product/productColumnInfoList";
    ////////////////////////////////////

    /** 发现--资源版本 **/
    String POST_RESOURCE_VERSION = "/app/resource/version";

    /****** 新版视听相关 *******/
    String PURCHASED_MEDIAURL = "/app/channel/topic/fetchMediaUrl";
    /*******************/
}
