/*
 * Starts one new thread per pay call to run the Alipay SDK, then posts back to the main looper.
 * There the raw result map becomes a PayResult stored in payResult, and observers are told
 * ALI_PAY_RESULT. Observers then read it with getPayResult, which holds only the most recent
 * payment's result.
 */
package com.veltatec.xrkmm.tpccamp.alibaba;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付：在子线程调起支付，结果回到主线程后以 4001 通知观察者
 */
public class AliPayHelper {

    public static final int ALI_PAY_RESULT = 4001;

    private static AliPayHelper instance;

    private PayObservable mPayObservable = new PayObservable();

    private PayResult payResult;

    /**
     * Created lazily on the first call; synchronized keeps two threads from each creating one.
     */
    public static synchronized AliPayHelper getInstance() {
        if (instance == null) {
            instance = new AliPayHelper();
        }
        return instance;
    }

    public void addPayObserver(PayObserver observer) {
        mPayObservable.addObserver(observer);
    }

    public void removePayObserver(PayObserver observer) {
        mPayObservable.deleteObserver(observer);
    }

    public PayResult getPayResult() {
        return payResult;
    }

    /**
     * @param orderForm 服务端签好的订单串
     */
    public void pay(final Activity activity, final String orderForm) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the Alipay flow returns, which is why it runs off the main
                // thread.
                Map<String, String> result = new PayTask(activity).payV2(orderForm, true);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Stored before notifying, so observers reading getPayResult see this
                        // payment.
                        payResult = new PayResult(result);
                        mPayObservable.sendStateChange(ALI_PAY_RESULT);
                    }
                });
            }
        }).start();
    }
}
