/*
 * Receives JSON strings from page JavaScript, works out which api each one names, and forwards the
 * parsed object to the activity's handler as a message with what 9999. A first untyped parse reads
 * only the api field. For share, alipay and navigateTo calls, the JSON is parsed again so the
 * options payload gets its concrete type. A login call also opens the login screen directly, and
 * the message is still sent. Nothing happens when the handler is null.
 */
package com.veltatec.base.web;

import android.os.Message;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltatec.base.activity.WebViewActivity;
import com.veltatec.base.bean.JumpOptions;
import com.veltatec.base.utils.ActivityToActivity;
import com.veltatec.xrkmm.tpccamp.alibaba.AliPayOptions;
import com.veltatec.xrkmm.tpccamp.alibaba.JSObject;
import com.veltatec.xrkmm.tpccamp.bean.ShareOptions;

import java.lang.reflect.Type;

/**
 * JavaScriptInterface
 */
public class AndroidInterface {

    private final String TAG = AndroidInterface.class.getSimpleName();
    private WebViewActivity.MyHandler myHandler = null;

    /**
     * The handler may be null, which turns invoke into a no-op.
     */
    public AndroidInterface(WebViewActivity.MyHandler handler) {
        this.myHandler = handler;
    }

    @JavascriptInterface
    public void invoke(String data){
        if (myHandler != null){
            //sendMessge发送的消息会在handleMessage监听到
            Message message = myHandler.obtainMessage();
            message.what = 9999;
            // This untyped parse is used only to read api and as the fallback message object.
            JSObject jsObject = new Gson().fromJson(data,JSObject.class);
            if ("shareAction".equals(jsObject.api)){
                // The anonymous TypeToken subclass captures the generic argument, so Gson builds
                // the payload as ShareOptions.
                Type type = new TypeToken<JSObject<ShareOptions>>(){}.getType();
                jsObject = new Gson().fromJson(data,type);
                message.obj = jsObject;
            }
            if ("alipay".equals(jsObject.api)) {
                Type type = new TypeToken<JSObject<AliPayOptions>>(){}.getType();
                jsObject = new Gson().fromJson(data,type);
                message.obj = jsObject;
            }else {
                // After a shareAction re-parse, jsObject is already the share-typed object, so
                // this branch keeps it.
                message.obj = jsObject;
            }
            if ("login".equals(jsObject.api)){
                ActivityToActivity.toActivity("/login/LoginActivity");
            }else if ("navigateTo".equals(jsObject.api)){
                Type type = new TypeToken<JSObject<JumpOptions.OptionsBean>>(){}.getType();
                jsObject = new Gson().fromJson(data,type);
                message.obj = jsObject;
            }
            // Every api is sent, including login; handleMessage on the handler's thread receives
            // it.
            myHandler.sendMessage(message);
        }
    }

}
