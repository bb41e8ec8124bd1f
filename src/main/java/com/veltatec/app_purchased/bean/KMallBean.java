/*
 * Models the coin mall reply: a list of mall columns, each with a name and its products, priced in
 * coins.
 */
package com.veltatec.app_purchased.bean;

import java.util.List;

/**
 * 葵花籽商城的栏目（/app/coin/product/productColumnInfoList），每栏目若干商品
 */
public class KMallBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One mall column; detailList may be null when the column is empty.
     */
    public static class DataBean {
        private String name;
        private List<DetailListBean> detailList;

        public String getName() {
            return name;
        }

        public List<DetailListBean> getDetailList() {
            return detailList;
        }

        /**
         * 商品，amount 为葵花籽数
         */
        public static class DetailListBean {
            private long businessId;
            private String businessName;
            private String headImage;
            /**
             * Price in coins, not in cents. An amount of 50 means 50 coins.
             */
            private int amount;

            public long getBusinessId() {
                return businessId;
            }

            public String getBusinessName() {
                return businessName;
            }

            public String getHeadImage() {
                return headImage;
            }

            public int getAmount() {
                return amount;
            }
        }
    }
}
