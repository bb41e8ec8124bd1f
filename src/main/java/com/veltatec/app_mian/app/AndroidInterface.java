/*
 * Turns JSON strings sent by page scripts into JSObject instances and hands them to the
 * DoingFragment handler as messages with what 9999. Each string is parsed once to read its api,
 * then parsed again with a typed options class for shareAction, alipay and navigateTo, so the
 * handler can cast options directly. A login call also opens the login screen straight away, and
 * its message is still sent.
 */
package com.veltatec.app_mian.app;

import android.os.Message;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltatec.app_mian.fragment.DoingFragment;
import com.veltatec.base.bean.JumpOptions;
import com.veltatec.base.utils.ActivityToActivity;
import com.veltatec.xrkmm.tpccamp.alibaba.AliPayOptions;
import com.veltatec.xrkmm.tpccamp.alibaba.JSObject;
import com.veltatec.xrkmm.tpccamp.bean.ShareOptions;

import java.lang.reflect.Type;

public class AndroidInterface {

    private final String TAG = AndroidInterface.class.getSimpleName();

    private DoingFragment.MyHandler myHandler;

    public AndroidInterface(DoingFragment.MyHandler handler) {
        this.myHandler = handler;
    }

    /**
     * Page scripts reach this method through the bridge object, and calls arrive off the main
     * thread. Posting a Message moves the work onto the handler's thread.
     */
    @JavascriptInterface
    public void invoke(String param) {

        if (myHandler != null) {
            Message message = myHandler.obtainMessage();
            message.what = 9999;
            // This first pass reads only api. Options stay untyped until one of the typed parses
            // below replaces jsObject.
            JSObject jsObject = new Gson().fromJson(param, JSObject.class);

            if ("shareAction".equals(jsObject.api)) {
                Type type = new TypeToken<JSObject<ShareOptions>>() {}.getType();
                jsObject = new Gson().fromJson(param, type);
                message.obj = jsObject;
            }
            if ("alipay".equals(jsObject.api)) {
                Type type = new TypeToken<JSObject<AliPayOptions>>() {}.getType();
                jsObject = new Gson().fromJson(param, type);
                message.obj = jsObject;
            }else {
                message.obj = jsObject;
            }
            if ("login".equals(jsObject.api)){
                ActivityToActivity.toActivity("/login/LoginActivity");
            }else if ("navigateTo".equals(jsObject.api)){
                // The handler casts options to JumpOptions.OptionsBean for navigateTo, so this
                // typed parse must stay in step with that cast.
                Type type = new TypeToken<JSObject<JumpOptions.OptionsBean>>(){}.getType();
                jsObject = new Gson().fromJson(param, type);
                message.obj = jsObject;
            }

            // Every parsed call is sent, including login and apis the handler does not act on.
            myHandler.sendMessage(message);

        }

    }

}
