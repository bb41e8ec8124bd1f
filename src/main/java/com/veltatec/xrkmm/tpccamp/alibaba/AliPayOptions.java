/*
 * Exposes a single order string through a getter, with no setter.
 */
package com.veltatec.xrkmm.tpccamp.alibaba;

/**
 * H5 alipay 调用的参数
 */
public class AliPayOptions {

    /** 支付宝的订单串 */
    private String aliPayForm;

    public String getAliPayForm() {
        return aliPayForm;
    }
}
