/*
 * Models the first load of the purchased page in one reply: the first page of purchased courses
 * with the total count, the coin account and the column list. Later pages come from the separate
 * paged list request.
 */
package com.veltatec.app_purchased.bean;

import java.util.List;

/**
 * 已购页初始数据（/app/purchased/loadInit）：已购课程第一页及总数、葵花籽账户、栏目
 */
public class LoadInitBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** 已购课程总数 */
        private int channelChargeTotal;
        private CoinAccountRspBean coinAccountRsp;
        private List<ColumnInfoDTOListBean> columnInfoDTOList;
        private List<ChannelChargeListRspsBean> channelChargeListRsps;

        /**
         * The total across all pages, so comparing it with the number of items loaded so far shows
         * whether more pages remain. For example, 23 total with 20 loaded means one more page.
         */
        public int getChannelChargeTotal() {
            return channelChargeTotal;
        }

        /**
         * The coin balance; beBalance is the part of the balance that is about to expire.
         */
        public CoinAccountRspBean getCoinAccountRsp() {
            return coinAccountRsp;
        }

        public List<ColumnInfoDTOListBean> getColumnInfoDTOList() {
            return columnInfoDTOList;
        }

        public List<ChannelChargeListRspsBean> getChannelChargeListRsps() {
            return channelChargeListRsps;
        }

        /**
         * 葵花籽账户
         */
        public static class CoinAccountRspBean {
            /** 余额 */
            private int balance;
            /** 即将过期 */
            private int beBalance;

            public int getBalance() {
                return balance;
            }

            public int getBeBalance() {
                return beBalance;
            }
        }

        /**
         * 栏目
         */
        public static class ColumnInfoDTOListBean {
            private long id;
            private String name;
            /** 2 为两列网格 */
            private int style;

            public long getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            /**
             * The only setter in this reply, so callers can replace a column's name after it is
             * loaded.
             */
            public void setName(String name) {
                this.name = name;
            }

            /**
             * Only the value 2 is singled out, meaning a two-column grid.
             */
            public int getStyle() {
                return style;
            }
        }

        /**
         * 已购课程
         */
        public static class ChannelChargeListRspsBean {
            /**
             * Same fields as an entry of the paged purchased list, so the first page and later
             * pages can be shown the same way.
             */
            private long businessId;
            private String businessName;
            private String subName;
            private String headImage;

            public long getBusinessId() {
                return businessId;
            }

            public String getBusinessName() {
                return businessName;
            }

            public String getSubName() {
                return subName;
            }

            public String getHeadImage() {
                return headImage;
            }
        }
    }
}
