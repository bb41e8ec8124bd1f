/*
 * Maps the member page reply: a code and a data part with four sections, account amounts,
 * per-period statistics, visitor counts and service entries. Each section is a nested static class
 * read only through getters, and every money field is a long counted in fen.
 */
package com.veltatec.app_vip.bean;

import java.util.List;

/**
 * 会员页数据：账户金额、各时段收益、访客和服务馆
 */
public class VipBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ShareAccountBean shareAccount;
        /**
         * A list so that any number of periods can be shown, each labelled by its own tagName
         * rather than by position.
         */
        private List<StatisticProfitListBean> statisticProfitList;
        private VisitShoppingGuideBean visitShoppingGuide;
        /**
         * Service entries, each with its own icon, texts and page address.
         */
        private List<ServerListBean> serverList;

        public ShareAccountBean getShareAccount() {
            return shareAccount;
        }

        public List<StatisticProfitListBean> getStatisticProfitList() {
            return statisticProfitList;
        }

        public VisitShoppingGuideBean getVisitShoppingGuide() {
            return visitShoppingGuide;
        }

        public List<ServerListBean> getServerList() {
            return serverList;
        }

        /**
         * 账户金额（分）：累计、待结算、可提现
         */
        public static class ShareAccountBean {
            /**
             * With amounts in fen, a total of 123456 reads as 1234.56 yuan; the three amounts are
             * separate values from the reply and none is derived from the others here.
             */
            private long total;
            private long beBalance;
            private long balance;

            public long getTotal() {
                return total;
            }

            public long getBeBalance() {
                return beBalance;
            }

            public long getBalance() {
                return balance;
            }
        }

        /**
         * 一个时段（如“今日”）的付款订单数和预估收益（分）
         */
        public static class StatisticProfitListBean {
            private String tagName;
            /**
             * orderCount is a plain count while profitAmount is in fen, so 3 orders with
             * profitAmount 450 mean 4.50 yuan of estimated profit.
             */
            private int orderCount;
            private long profitAmount;

            public String getTagName() {
                return tagName;
            }

            public int getOrderCount() {
                return orderCount;
            }

            public long getProfitAmount() {
                return profitAmount;
            }
        }

        /**
         * 今日和近7日的访客数
         */
        public static class VisitShoppingGuideBean {
            /**
             * Both are plain visitor counts, not amounts.
             */
            private int todayCount;
            private int lastCount;

            public int getTodayCount() {
                return todayCount;
            }

            public int getLastCount() {
                return lastCount;
            }
        }

        /**
         * 服务馆的一项：图标、名称、说明和网页地址
         */
        public static class ServerListBean {
            private String headImage;
            private String serverName;
            private String subName;
            private String url;

            public String getHeadImage() {
                return headImage;
            }

            public String getServerName() {
                return serverName;
            }

            public String getSubName() {
                return subName;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
