/*
 * Reply of the login and user info requests: code, msg and a data part with the user's id, name,
 * avatar, token and account status flags held as ints.
 */
package com.veltatec.base.bean;

/**
 * 登录和用户信息接口的返回
 */
public class LoginBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A long, the same type as User.user_id.
         */
        private long id;
        private String name;
        private String headImage;
        private String token;
        /** 身份：M 会员，V */
        private String identity;
        private int role;
        /** 手机号 */
        private String account;
        /** 0 未知，1 男，2 女 */
        private int sex;
        /** 0 未认证，1 已认证 */
        private int isRealName;
        /** 1 账号已注销 */
        private int isCancel;
        /** 1 需要绑定手机 */
        private int isNeedMobileAuth;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getHeadImage() {
            return headImage;
        }

        public String getToken() {
            return token;
        }

        public String getIdentity() {
            return identity;
        }

        public int getRole() {
            return role;
        }

        public String getAccount() {
            return account;
        }

        public int getSex() {
            return sex;
        }

        public int getIsRealName() {
            return isRealName;
        }

        public int getIsCancel() {
            return isCancel;
        }

        public int getIsNeedMobileAuth() {
            return isNeedMobileAuth;
        }
    }
}
