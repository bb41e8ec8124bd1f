/*
 * Reply of the wallet visibility request, holding only the data part with its single int flag read
 * through getShow.
 */
package com.veltatec.app_purchased.bean;

/**
 * 是否显示钱包（/app/user/showBalance）：show 为 1 时显示
 */
public class ShowBalanceBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int show;

        public int getShow() {
            return show;
        }
    }
}
