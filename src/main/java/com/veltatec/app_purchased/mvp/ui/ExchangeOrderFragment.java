/*
 * Order tab for exchange orders, passing product as the businessType to OrderListFragment.
 */
package com.veltatec.app_purchased.mvp.ui;

/**
 * 兑换订单：葵花籽商城兑换的订单（businessType 为 product）
 */
public class ExchangeOrderFragment extends OrderListFragment {

    public ExchangeOrderFragment() {
        super("product");
    }
}
