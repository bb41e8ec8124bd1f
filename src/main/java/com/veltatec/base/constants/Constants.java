package com.veltatec.base.constants;

/**
 * description 常量类
 */
public class Constants {

    /**
     * 0 开发环境，1 测试环境，其他为线上。设置了 backend.url（测试服务器地址）时用测试环境
     */
    public static int SERVER_TYPE = System.getProperty("backend.url") != null ? 1 : 2;

    /** 个推的 clientId，未接入推送时为空 */
    public static String GeTuiCID = "";

    /** 验证码倒计时剩余的毫秒数 */
    public static long millisUntilFinished;
}
