/*
 * Hosts a web page inside the fragment. It loads the URL passed in its arguments and sends a token
 * header with that request. It also exposes AndroidInterface to the page as xrkmmJSBridge. Bridge
 * calls come back through MyHandler on the handler's thread. There, refreshBrowserCache clears the
 * web disk cache and reports success to the page's xrkmmJSBridgeCallback, while navigateTo opens
 * native screens chosen by the option name, or a web view for any other name. The handler keeps
 * the latest call in currentJs.
 */
package com.veltatec.app_mian.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.google.gson.Gson;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.veltatec.app_mian.R;
import com.veltatec.app_mian.app.AndroidInterface;
import com.veltatec.base.bean.JumpOptions;
import com.veltatec.base.mvp.BaseMvpFragment;
import com.veltatec.base.mvp.BasePresenter;
import com.veltatec.base.utils.ActivityToActivity;
import com.veltatec.base.utils.UserInfoUtils;
import com.veltatec.xrkmm.tpccamp.alibaba.JSBackObject;
import com.veltatec.xrkmm.tpccamp.alibaba.JSObject;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/main/DoingFragment")
public class DoingFragment extends BaseMvpFragment {

    @BindView(R.id.webview_rl)
    RelativeLayout relativeLayout;

    /**
     * Built in initView. The handler also uses it to call back into the page.
     */
    protected AgentWeb mAgentWeb;

    private MyHandler mHandler;

    /**
     * The call the handler is processing. Each incoming message replaces it.
     */
    private JSObject currentJs = null;

    @Override
    protected int getLayoutId() {
        return R.layout.doing_fragment_layout;
    }

    @Override
    protected void initView() {
        // Created first so the bridge object below gets a non-null handler. Without it, invoke
        // would drop every call.
        mHandler = new MyHandler(this);
        Bundle bundle = getArguments();
        // Arguments must be set with a webViewUrl entry, otherwise getArguments returns null and
        // this line throws.
        String url = bundle.getString("webViewUrl");
        // A logged-out user still gets the token header, with an empty value.
        String token = UserInfoUtils.isLogged() ? UserInfoUtils.getUser().getToken() : "";
        mAgentWeb = AgentWeb.with(getActivity())
                .setAgentWebParent(relativeLayout, -1, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setAgentWebWebSettings(new AbsAgentWebSettings() {
                    @Override
                    protected void bindAgentWebSupport(AgentWeb agentWeb) {
                    }
                })
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .additionalHttpHeader(url, "token", token)
                .createAgentWeb()
                .ready()
                .go(url);
        // Page scripts call invoke on the object registered under this name.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("xrkmmJSBridge", new AndroidInterface(mHandler));
        // Appends " Xrkmm/1.1.0" to the WebView's existing user agent string, so the default agent
        // text is kept.
        mAgentWeb.getAgentWebSettings().getWebSettings().setUserAgentString(mAgentWeb.getAgentWebSettings().getWebSettings().getUserAgentString() + " Xrkmm/1.1.0");
    }


    @Override
    protected BasePresenter createPresenter() {
        // The fragment has no presenter.
        return null;
    }

    /**
     * Static and holding only a weak reference, so pending messages do not keep a destroyed
     * fragment alive. Messages that arrive after the fragment is collected are ignored.
     */
    public static class MyHandler extends Handler {

        private final String WECHAT_AUTH = "wechatAuth";

        private final String REFRESH_BROWSER_CACHE = "refreshBrowserCache";

        private final String SHARE_ACTION = "shareAction";

        private final String ALI_PAY = "alipay";

        private final String NAVIGATE_TO = "navigateTo";

        private final WeakReference<DoingFragment> doingFragmentWeakReference;

        MyHandler(DoingFragment doingFragment){
            doingFragmentWeakReference = new WeakReference<>(doingFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            DoingFragment doingFragment = doingFragmentWeakReference.get();
            if (doingFragment == null) {
                return;
            }
            // 9999: a call forwarded from the JS bridge
            if (msg.what == 9999) {
                JSBackObject jsBackObject = new JSBackObject();
                // obj comes from AndroidInterface, which always sets a JSObject.
                doingFragment.currentJs = (JSObject) msg.obj;

                if (doingFragment.currentJs != null) {

                    if (REFRESH_BROWSER_CACHE.equals(doingFragment.currentJs.api)) {
                        AgentWebConfig.clearDiskCache(doingFragment.mContext);

                        // The reply reuses the call's id, so the page can match it to its request.
                        // code 0 reports success.
                        jsBackObject.id = doingFragment.currentJs.id;
                        jsBackObject.code = 0;
                        jsBackObject.msg = "清除缓存成功！";

                        doingFragment.mAgentWeb.getJsAccessEntrace().quickCallJs("xrkmmJSBridgeCallback", new Gson().toJson(jsBackObject));


                    }else if (NAVIGATE_TO.equals(doingFragment.currentJs.api)){
                        // This cast relies on AndroidInterface parsing navigateTo with the
                        // OptionsBean type.
                        JumpOptions.OptionsBean bean = (JumpOptions.OptionsBean) doingFragment.currentJs.options;
                        if (bean.getName().equals("index")){
                            ActivityToActivity.toActivity("/app/main/activity");
                        }else  if (bean.getName().equals("vip")){
                            // vip and purchased open the same main activity as index, adding a
                            // navigateTo extra that names the target.
                            Map<String, String> map = new HashMap<>();
                            map.put("navigateTo","vip");
                            ActivityToActivity.toActivity("/app/main/activity",map);
                        }else if (bean.getName().equals("purchased")){
                            Map<String, String> map = new HashMap<>();
                            map.put("navigateTo","purchased");
                            ActivityToActivity.toActivity("/app/main/activity",map);
                        }else if (bean.getName().equals("shop")){
                            ActivityToActivity.toActivity("/purchased/shop/KMallActivity");
                        }else if (bean.getName().equals("topic-list")){
                                Map<String, String> mapWhere = new HashMap<>();
                                // The query id is sent as BusinessId, together with an empty name.
                                mapWhere.put("BusinessId",bean.getQuery().getId());
                                mapWhere.put("name","");
                                ActivityToActivity.toActivity("/purchased/PutchaseCourseActivity",mapWhere);
                        }else if (bean.getName().equals("order")){
                            // A missing query, or a query without a type, opens the 课程订单 tab. For
                            // example, type "group" gives 拼团订单, while an unknown type such as
                            // "other" opens nothing.
                            if (bean.getQuery() == null){
                                ARouter.getInstance().build("/purchased/MyOrderActivity").withString("exchange","课程订单").navigation();
                            }else if (bean.getQuery().getType() != null){
                                if(bean.getQuery().getType().equals("product")){
                                    ARouter.getInstance().build("/purchased/MyOrderActivity").withString("exchange","兑换订单").navigation();
                                }else if (bean.getQuery().getType().equals("group")){
                                    ARouter.getInstance().build("/purchased/MyOrderActivity").withString("exchange","拼团订单").navigation();
                                }
                            }else {
                                ARouter.getInstance().build("/purchased/MyOrderActivity").withString("exchange","课程订单").navigation();
                            }
                        }else{
                            // Any other name opens its url in a web view, but only when the url is
                            // non-empty. Otherwise the call does nothing.
                            if(!TextUtils.isEmpty(bean.getUrl())){
                                ActivityToActivity.toWebView(doingFragment.mContext,bean.getUrl());
                            }
                        }
                    }
                }

            }

        }
    }

}
