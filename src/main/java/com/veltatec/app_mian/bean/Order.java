/*
 * Holds one order's data: its date, id, a numeric state, the amount actually paid kept as a
 * String, and its list of Goods. Each field has one plain setter and one getter, and no check or
 * conversion is done on the way in or out.
 */
package com.veltatec.app_mian.bean;

import com.veltatec.base.bean.BaseBean;

import java.util.List;

public class Order extends BaseBean {

    private String orderDate;

    private String orderId;

    private int orderState;

    /**
     * 实付金额
     */
    private String orderTotal;

    /**
     * 商品列表
     */
    private List<Goods> goodsList;

    public void setGoodsList(List<Goods> goodsList) {
        this.goodsList = goodsList;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public void setOrderTotal(String orderTotal) {
        this.orderTotal = orderTotal;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public int getOrderState() {
        return orderState;
    }

    public String getOrderTotal() {
        return orderTotal;
    }

    /**
     * Returns the stored list itself, not a copy. Changes made through it change this order, and
     * it is null until setGoodsList is called.
     */
    public List<Goods> getGoodsList() {
        return goodsList;
    }
}
