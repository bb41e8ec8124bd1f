/*
 * Maps the reply of the order list request: a code plus a data part holding one page of orders,
 * each a flat record read only through getters. OrderListFragment appends the records it receives
 * to its own list and builds the order page path from getOrderId.
 */
package com.veltatec.app_purchased.bean;

import java.util.List;

/**
 * 订单列表（/app/order/list）
 */
public class MyOderBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<OrderListBean> orderList;

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        /**
         * 一条订单：orderType 为 group / matter / channel / product；payWay 为 coin 时 amount 为葵花籽数，否则为分
         */
        public static class OrderListBean {
            private String orderId;
            private long createTime;
            private String headImage;
            private String businessName;
            private String payWay;
            /**
             * Read together with payWay: when payWay is coin it is a coin count, otherwise money
             * in fen, so 1990 paid in cash means 19.90 yuan.
             */
            private long amount;
            private int count;
            private String status;
            /**
             * One of group, matter, channel or product, the same values that OrderListFragment
             * subclasses pass as businessType.
             */
            private String orderType;

            public String getOrderId() {
                return orderId;
            }

            public long getCreateTime() {
                return createTime;
            }

            public String getHeadImage() {
                return headImage;
            }

            public String getBusinessName() {
                return businessName;
            }

            public String getPayWay() {
                return payWay;
            }

            public long getAmount() {
                return amount;
            }

            public int getCount() {
                return count;
            }

            public String getStatus() {
                return status;
            }

            public String getOrderType() {
                return orderType;
            }
        }
    }
}
