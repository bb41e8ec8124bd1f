/*
 * Hosts an AgentWeb page inside a pull-to-refresh layout and exposes a JavaScript bridge that the
 * page calls to clear the cache, arm sharing, start a payment or open other app screens. Bridge
 * calls, payment and share state codes, and long-press image saves all arrive as messages on
 * MyHandler, which runs them on the thread that created it and answers the page through the
 * xrkmmJSBridgeCallback function. Image saving goes from a confirm dialog to a permission check,
 * then to network download or base64 decoding, then to save2Album, which writes the file and
 * triggers a media scan. The page URL comes from the "URL" intent extra.
 */
package com.veltatec.base.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.download.library.DownloadImpl;
import com.download.library.DownloadListenerAdapter;
import com.download.library.DownloadingListener;
import com.download.library.Extra;
import com.download.library.ResourceRequest;
import com.google.gson.Gson;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.DefaultDownloadImpl;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.MiddlewareWebChromeBase;
import com.just.agentweb.MiddlewareWebClientBase;
import com.just.agentweb.PermissionInterceptor;
import com.just.agentweb.WebListenerManager;
import com.just.agentweb.WebViewClient;
import com.veltatec.base.ActionBarActivity;
import com.veltatec.base.bean.JumpOptions;
import com.veltatec.base.bean.User;
import com.veltatec.base.mvp.BasePresenter;
import com.veltatec.base.utils.ActivityToActivity;
import com.veltatec.base.utils.PermissionsUtils;
import com.veltatec.base.utils.UserInfoUtils;
import com.veltatec.base.web.AndroidInterface;
import com.veltatec.base.web.MiddlewareChromeClient;
import com.veltatec.base.web.MiddlewareWebViewClient;
import com.veltatec.base.widget.pulltorefresh.OnPullRefreshListener;
import com.veltatec.base.widget.pulltorefresh.PullToRefreshLayout;
import com.veltatec.base.widget.ui.CommonWebChromeClient;
import com.veltatec.base.widget.ui.UIController;
import com.veltatec.baselib.R;
import com.veltatec.baselib.R2;
import com.veltatec.xrkmm.tpccamp.alibaba.AliPayHelper;
import com.veltatec.xrkmm.tpccamp.alibaba.AliPayOptions;
import com.veltatec.xrkmm.tpccamp.alibaba.JSBackObject;
import com.veltatec.xrkmm.tpccamp.alibaba.JSObject;
import com.veltatec.xrkmm.tpccamp.alibaba.PayObserver;
import com.veltatec.xrkmm.tpccamp.alibaba.PayResult;
import com.veltatec.xrkmm.tpccamp.bean.ShareOptions;
import com.veltatec.xrkmm.tpccamp.wechat.ShareBottomDialog;
import com.veltatec.xrkmm.tpccamp.wechat.ShareParams;
import com.veltatec.xrkmm.tpccamp.wechat.WechatHelper;
import com.veltatec.xrkmm.tpccamp.wechat.WechatObserver;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Screen that loads one URL in AgentWeb; it also acts as the refresh listener and as the
 * scroll-position source for its own PullToRefreshLayout.
 */
public class WebViewActivity extends ActionBarActivity implements OnPullRefreshListener,
        PullToRefreshLayout.OnEventListener {
    /**
     * Created in initView; back navigation, bridge replies, reload and scroll queries all go
     * through this instance.
     */
    protected AgentWeb mAgentWeb;
    @BindView(R2.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R2.id.refresh_layout)
    PullToRefreshLayout refreshLayout;
    /**
     * Set as a side effect of getMiddlewareWebChrome, which the AgentWeb builder calls during
     * initView.
     */
    private MiddlewareWebChromeBase mMiddleWareWebChrome;
    private MiddlewareWebClientBase mMiddleWareWebClient;
    /**
     * Holds this activity for use as a Context inside anonymous classes and in the handler, which
     * reaches it as webViewActivity.mActivity.
     */
    Activity mActivity;
    /**
     * Created in initView on the UI thread, so the messages it receives are handled there.
     */
    private MyHandler mHandler;
    /**
     * Starts as an empty string and is replaced only when a user is logged in, so the "token"
     * request header is never given a null value.
     */
    private String token = "";
    private User user;
    /**
     * Starts the screen for the given URL; FLAG_ACTIVITY_NEW_TASK allows the caller to be a
     * non-activity context such as an application context.
     */
    public static void actionStart(Context context, String tele) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("URL", tele);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initView() {
        mActivity = this;
        refreshLayout.setOnPullRefreshListener(this);
        // Load-more is switched off, which is why onLoadMore can stay empty.
        refreshLayout.setCanLoadMore(false);
        refreshLayout.setOnEventListener(this);
        // The handler must exist before the bridge object and the long-press listener are set up,
        // because both are given this handler.
        mHandler = new MyHandler(this);
        if (UserInfoUtils.isLogged()){
            user = UserInfoUtils.getUser();
            token = user.getToken();
        }

        // mAgentWeb is back() in the page's history when there is one. Only when there is no
        // earlier page does the left icon close the screen. The lambda reads mAgentWeb when it is
        // clicked, after initView has assigned it.
        actionBar.setLeftIcon(R.mipmap.return_icon, view -> {
            if (!mAgentWeb.back()) {
                showFinish();
            }
        });
        // Builds the web container to fill linearLayout. The token header goes only with the
        // starting URL, and navigating to other apps asks the user first. Page errors show
        // agentweb_error_page.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(linearLayout, -1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setAgentWebWebSettings(getSettings())
                .setWebViewClient(mWebViewClient)
                .setWebChromeClient(new CommonWebChromeClient(actionBar))
                .setAgentWebUIController(new UIController(this))
                .setPermissionInterceptor(mPermissionInterceptor)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .useMiddlewareWebChrome(getMiddlewareWebChrome())
                .additionalHttpHeader(getIntent().getStringExtra("URL"), "token", token)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(getIntent().getStringExtra("URL"));
        // Registers the JavaScript object under the name xrkmmJSBridge. AndroidInterface is given
        // mHandler, so page calls are expected to reach MyHandler as messages rather than being
        // handled on the bridge's own thread.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("xrkmmJSBridge",new AndroidInterface(mHandler));
        mAgentWeb.getWebCreator().getWebView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Reads the hit test under the finger to find out what kind of element was
                // long-pressed.
                WebView.HitTestResult result = mAgentWeb.getWebCreator().getWebView().getHitTestResult();
                int type = result.getType();
                if (type != WebView.HitTestResult.IMAGE_TYPE     // 处理长按保存图片的类型
                        && type != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) // 带有链接的图片类型
                {
                    // Returning false for anything that is not an image leaves the WebView's own
                    // long-press handling in place.
                    return false;
                }
                //获取图片的路径
                final String saveImgUrl = result.getExtra();
                // The image URL goes through the handler as a DOWNLOAD_PIC message, not to
                // downloadPic directly. The event counts as consumed even when the URL is empty,
                // and then no dialog appears.
                if (!TextUtils.isEmpty(saveImgUrl)) {
                    Message message = mHandler.obtainMessage();
                    message.what = DOWNLOAD_PIC;
                    message.obj = saveImgUrl;
                    mHandler.sendMessage(message);
                }
                return true;
            }
        });
        // Appends " Xrkmm/1.1.0" to the existing user agent, so pages can tell they are running
        // inside this screen; the default agent string is kept in front.
        mAgentWeb.getAgentWebSettings().getWebSettings().setUserAgentString(mAgentWeb.getAgentWebSettings().getWebSettings().getUserAgentString() + " Xrkmm/1.1.0");
    }

    /**
     * Stores the chrome middleware in mMiddleWareWebChrome and returns it to the builder. The
     * progress override only passes the value on to the parent.
     */
    protected MiddlewareWebChromeBase getMiddlewareWebChrome() {
        return mMiddleWareWebChrome = new MiddlewareChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        };
    }

    /**
     * Settings whose only customisation is the downloader. WebView download requests are sent to
     * DownloadImpl instead of the platform DownloadListener that was passed in.
     */
    public IAgentWebSettings getSettings() {
        return new AbsAgentWebSettings() {
            private AgentWeb mAgentWeb;

            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
                // AgentWeb hands itself over here; the downloader below needs it to get the
                // permission interceptor.
                this.mAgentWeb = agentWeb;
            }

            @Override
            public WebListenerManager setDownloader(WebView webView, android.webkit.DownloadListener downloadListener) {
                // The WebView's context is cast to Activity, which holds because the WebView is
                // created inside this activity.
                return super.setDownloader(webView,
                        new DefaultDownloadImpl((Activity) webView.getContext(), webView, mAgentWeb.getPermissionInterceptor()) {

                            /**
                             * 创建请示参数
                             */
                            @Override
                            protected ResourceRequest createResourceRequest(String url) {
                                // Each download shows an indicator and retries up to 5 times. The
                                // block time 10 * 10000L is 100000. Files are opened automatically
                                // without an MD5 check.
                                return DownloadImpl
                                        .getInstance()
                                        .with(mContext)
                                        .url(url)
                                        .quickProgress()
                                        .addHeader("","")
                                        .setEnableIndicator(true)
                                        .autoOpenIgnoreMD5()
                                        .setRetry(5)
                                        .setBlockMaxTime(10 * 10000L);
                            }

                            @Override
                            protected void taskEnqueue(ResourceRequest request) {
                                // The listener adapter only forwards start, progress and result to
                                // the default behaviour, so downloads act as if no listener had
                                // been added.
                                request.
                                        enqueue(new DownloadListenerAdapter() {

                                            //开始下载
                                            @Override
                                            public void onStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, Extra extra) {
                                                super.onStart(url, userAgent, contentDisposition, mimetype, contentLength, extra);
                                            }

                                            //下载中
                                            @DownloadingListener.MainThread
                                            @Override
                                            public void onProgress(String url, long downloaded, long length, long usedTime) {
                                                super.onProgress(url, downloaded, length, usedTime);

                                            }

                                            //下载结束
                                            @Override
                                            public boolean onResult(Throwable throwable, Uri path, String url, Extra extra) {
                                                return super.onResult(throwable, path, url, extra);
                                            }

                                        });
                            }
                        });

            }

        };
    }

    protected MiddlewareWebClientBase getMiddlewareWebClient() {
        // Middleware client whose two overloads return exactly what the parent returns; for the
        // string overload, true from super gives true and anything else gives false.
        return mMiddleWareWebClient = new MiddlewareWebViewClient() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (super.shouldOverrideUrlLoading(view, url)) {
                    return true;
                }
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                return super.shouldOverrideUrlLoading(view, request);

            }
        };
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb gets the key first and uses Back to go back in web history. Only when it
        // declines does Back close the screen; super still runs after finish().
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showFinish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns false for every URL and permission set, so AgentWeb always goes ahead with its own
     * permission request for the page.
     */
    protected PermissionInterceptor mPermissionInterceptor = new PermissionInterceptor() {


        /**
         *
         * @param url
         * @param permissions
         * @param action      期望的操作
         * @return true 该Url对应页面请求权限进行拦截 false 表示不拦截
         */
        @Override
        public boolean intercept(String url, String[] permissions, String action) {
            return false;
        }
    };
    protected WebViewClient mWebViewClient = new WebViewClient() {
        // Maps each URL to the time its page started loading; a URL that loads again overwrites
        // its earlier entry.
        private HashMap<String, Long> timer = new HashMap<>();

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("intent://") && url.contains("com.youku.phone")) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Records the start time after super has run, keyed by the exact URL string that
            // onPageFinished will look up.
            timer.put(url, System.currentTimeMillis());

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Only URLs that have a start time in timer are handled.
            if (timer.get(url) != null) {
                long overTime = System.currentTimeMillis();
                Long startTime = timer.get(url);
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 默认处理：证书错误时取消加载
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    };

    /**
     * Passes each share state code on as an empty handler message whose what is that code, so the
     * COPY_LINK_SUCCESS case runs on the handler's thread.
     */
    private class WechatAuthObserver extends WechatObserver {
        @Override
        public void handleStateChange(int stateCode) {
            mHandler.sendEmptyMessage(stateCode);
        }
    }

    /**
     * Same forwarding for payment state codes; case 4001 in MyHandler reacts to one of them.
     */
    private class MyPayObserver extends PayObserver {
        @Override
        public void handleStateChange(int stateCode) {
            mHandler.sendEmptyMessage(stateCode);
        }
    }
    /**
     * One shared observer instance, so the remove call in the 4001 case removes the exact object
     * that the ALI_PAY branch added.
     */
    private MyPayObserver mPayObserver = new MyPayObserver();

    /**
     * Message code for long-press image saves; it must not clash with the other codes MyHandler
     * switches on (COPY_LINK_SUCCESS, 4001 and 9999).
     */
    public static final int DOWNLOAD_PIC = 7777;
    /**
     * Static handler that holds the activity only through a WeakReference, so messages still
     * queued do not keep a finished activity strongly reachable.
     */
    public static class  MyHandler extends Handler{
       /**
        * API names compared against JSObject.api in the 9999 case; WECHAT_AUTH is not compared in
        * any branch.
        */
       private final String WECHAT_AUTH = "wechatAuth";
        private final String REFRESH_BROWSER_CACHE = "refreshBrowserCache";
        private final String SHARE_ACTION = "shareAction";
        private final String ALI_PAY = "alipay";
        private final String NAVIGATE_TO = "navigateTo";
        private final WeakReference<WebViewActivity> mWebViewActivity;

        MyHandler(WebViewActivity activity) {
            mWebViewActivity =new WeakReference<WebViewActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Each case below reads fields of this activity, such as currentJs, mAgentWeb and the
            // observers.
            WebViewActivity webViewActivity = mWebViewActivity.get();
                switch (msg.what){
                    case WechatHelper.COPY_LINK_SUCCESS: // 微信分享回调
                        // Removes the share observer before replying, so one share produces at
                        // most one callback to the page. The reply reuses the id of the bridge
                        // call that armed sharing.
                        WechatHelper.removeWechatObserver(webViewActivity.mWechatAuthObserver);
                        JSBackObject jsBackObject = new JSBackObject();
                        jsBackObject.id = webViewActivity.currentJs.id;
                        jsBackObject.code = 0;
                        jsBackObject.msg = "复制链接成功！";
                        Toast.makeText(webViewActivity.mActivity, "复制链接成功", Toast.LENGTH_LONG).show();
                        // Sends the Gson JSON of the reply object as the argument to the page's
                        // xrkmmJSBridgeCallback function; every bridge reply in this handler uses
                        // this same route.
                        webViewActivity.mAgentWeb.getJsAccessEntrace().quickCallJs("xrkmmJSBridgeCallback", new Gson().toJson(jsBackObject));

                        break;
                    case 4001: // 支付宝支付回调
                        // Unregisters the pay observer, then sends the page PayResult's memo,
                        // result and resultStatus under data. code is 0 whatever resultStatus
                        // holds, so the page has to read resultStatus itself.
                        AliPayHelper.getInstance().removePayObserver(webViewActivity.mPayObserver);
                        JSBackObject payJsBackObject = new JSBackObject();
                        PayResult payResult = AliPayHelper.getInstance().getPayResult();
                        payJsBackObject.id = webViewActivity.currentJs.id;
                        payJsBackObject.code = 0;
                        payJsBackObject.msg = "调用支付宝支付成功！";
                        HashMap<String,String> map = new HashMap<>();
                        map.put("memo",payResult.getMemo());
                        map.put("result",payResult.getResult());
                        map.put("resultStatus",payResult.getResultStatus());
                        payJsBackObject.data = map;
                        webViewActivity.mAgentWeb.getJsAccessEntrace().quickCallJs("xrkmmJSBridgeCallback", new Gson().toJson(payJsBackObject));
                        break;
                    case 9999: // JS 桥接调用
                        // msg.obj is expected to be a JSObject. It is stored in currentJs before
                        // dispatch, and the later share and payment callbacks read their reply id
                        // from it.
                        webViewActivity.currentJs = (JSObject)msg.obj;
                        if (webViewActivity.currentJs!=null){
                            if (REFRESH_BROWSER_CACHE.equals(webViewActivity.currentJs.api)){
                                // Clears AgentWeb's disk cache, then replies to the page with code
                                // 0 right away.
                                AgentWebConfig.clearDiskCache(webViewActivity);
                                JSBackObject object = new JSBackObject();
                                object.id = webViewActivity.currentJs.id;
                                object.code = 0;
                                object.msg = "清除缓存成功！";
                                webViewActivity.mAgentWeb.getJsAccessEntrace().quickCallJs("xrkmmJSBridgeCallback", new  Gson().toJson(object));

                            }else if (SHARE_ACTION.equals(webViewActivity.currentJs.api)){
                                // Only puts a share icon on the action bar; nothing is shared
                                // until it is tapped. The options are read from currentJs at tap
                                // time, so a bridge call made in between changes what gets shared.
                                webViewActivity.actionBar.setRightIcon(R.mipmap.share, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        final ShareOptions shareOption = (ShareOptions) webViewActivity.currentJs.options;
                                        final ShareParams shareParams = new ShareParams();
                                        shareParams.setShareType(0);
                                        shareParams.setTitle(shareOption.getTitle());
                                        shareParams.setLinkUrl(shareOption.getLink());
                                        shareParams.setText(shareOption.getDesc());
                                        shareParams.setNetworkImage(shareOption.getImgUrl());
                                        // The observer is added just before the dialog opens;
                                        // COPY_LINK_SUCCESS removes it again, and so does
                                        // onDestroy.
                                        WechatHelper.addWechatObserver(webViewActivity.mWechatAuthObserver);
                                        ShareBottomDialog shareBottomDialog = new ShareBottomDialog();
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("shareParams", shareParams);
                                        shareBottomDialog.setArguments(bundle);
                                        shareBottomDialog.show(webViewActivity.mActivity.getFragmentManager());

                                    }
                                });
                            }else if(ALI_PAY.equals(webViewActivity.currentJs.api)){
                                // options is cast to AliPayOptions, and its form string goes to
                                // AliPayHelper.pay. The result comes back through mPayObserver as
                                // a state code, not as a return value here.
                                AliPayOptions aliPayOptions = (AliPayOptions) webViewActivity.currentJs.options;
                                String url = aliPayOptions.getAliPayForm();
                                AliPayHelper.getInstance().addPayObserver(webViewActivity.mPayObserver);
                                AliPayHelper.getInstance().pay(webViewActivity,url);
                            }else if (NAVIGATE_TO.equals(webViewActivity.currentJs.api)){
                                // Maps options.name to a route. "index", "vip" and "purchased" all
                                // open /app/main/activity, the last two with a navigateTo extra,
                                // and "topic-list" passes the query id as BusinessId. A name that
                                // matches none of these does nothing, and no reply is sent for
                                // this API.
                                JumpOptions.OptionsBean optionsBean = (JumpOptions.OptionsBean) webViewActivity.currentJs.options;
                                if (optionsBean.getName().equals("index")){
                                    ActivityToActivity.toActivity("/app/main/activity");
                                }else if (optionsBean.getName().equals("vip")){
                                    Map map1 = new HashMap<>();
                                    map1.put("navigateTo", "vip");
                                    ActivityToActivity.toActivity("/app/main/activity", map1);
                                }else if (optionsBean.getName().equals("purchased")){
                                    Map map1 = new HashMap<>();
                                    map1.put("navigateTo", "purchased");
                                    ActivityToActivity.toActivity("/app/main/activity", map1);
                                }else if (optionsBean.getName().equals("shop")){//课程商城
                                    ActivityToActivity.toActivity("/purchased/shop/KMallActivity");
                                }else if (optionsBean.getName().equals("topic-list")){//已购系列课
                                    Map map1 = new HashMap<>();
                                    map1.put("BusinessId", optionsBean.getQuery().getId());
                                    map1.put("name", "");
                                    ActivityToActivity.toActivity("/purchased/PutchaseCourseActivity", map1);
                                }else if (optionsBean.getName().equals("order")){
                                    // With no query, or a query whose type is null, the order
                                    // screen opens with the course-order label. "product" and
                                    // "group" pick two other labels. Any other type opens nothing.
                                    if(optionsBean.getQuery()==null){
                                    ARouter.getInstance()
                                            .build("/purchased/MyOrderActivity")
                                            .withString("exchange", "课程订单")
                                            .navigation();
                                    } else if(optionsBean.getQuery().getType()!=null){
                                        if (optionsBean.getQuery().getType().equals("product")){
                                            ARouter.getInstance()
                                            .build("/purchased/MyOrderActivity")
                                            .withString("exchange", "兑换订单")
                                            .navigation();
                                        }else if (optionsBean.getQuery().getType().equals("group")){
                                            ARouter.getInstance()
                                            .build("/purchased/MyOrderActivity")
                                            .withString("exchange", "拼团订单")
                                            .navigation();
                                        }
                                    }else {
                                            ARouter.getInstance()
                                            .build("/purchased/MyOrderActivity")
                                            .withString("exchange", "课程订单")
                                            .navigation();
                                        }
                                }
                            }
                            else {
                                // Any api that none of the branches recognise gets code 49999 with
                                // the same id, so the page can match the error to its call.
                                JSBackObject object = new JSBackObject();
                                object.id = webViewActivity.currentJs.id;
                                object.code = 49999;
                                object.msg = "非法的API调用";
                                webViewActivity.mAgentWeb.getJsAccessEntrace().quickCallJs("xrkmmJSBridgeCallback", new  Gson().toJson(object));
                            }
                        }
                        break;
                    case DOWNLOAD_PIC: // 长按图片保存
                        // msg.obj holds the image URL string that the long-press listener posted.
                        webViewActivity.downloadPic(msg.obj.toString());
                        break;

                }
        }
    }

    /**
     * Asks the user to confirm, then checks camera and storage permission through
     * PermissionsUtils. Only after that are http/https images downloaded on a new thread and
     * data:image base64 images decoded on the callback's thread. A URL with any other scheme is
     * dropped without a message.
     */
    public void downloadPic(String url ) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("提示");
        builder.setMessage("保存图片到本地");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                PermissionsUtils.checkCameraAndStorage(mActivity)
                        .subscribe(granted -> {
                            if (granted){
                                // Network fetches go on a plain background thread because
                                // url2bitmap does blocking I/O; the toasts that follow are posted
                                // back through runOnUiThread.
                                if (url.startsWith("https:") || url.startsWith("http:")) {
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            url2bitmap(url);
                                        }
                                    }).start();
                                } else if (url.startsWith("data:image") && url.contains("base64")) {
                                    urlBase64bitmap(url);
                                }
                            } else {
                                Toast.makeText(mActivity, "保存失败[存储权限缺失]", Toast.LENGTH_SHORT).show();

                            }
                        });

            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    @Override
    public void onLoadMore() {

    }
    /**
     * Pull-to-refresh stops both indicators first and then reloads the current page. The null
     * check covers a refresh that fires before initView has built mAgentWeb.
     */
    @Override
    public void onRefresh() {
        dismissLoading();
        if (mAgentWeb != null) {
            mAgentWeb.getUrlLoader().reload();
        }

    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
        // Both finish calls are needed, because the base dismissLoading does not reset the pull
        // layout's own refresh and load-more states.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public int getParentY() {
        // Gives the refresh layout's event listener the web view's vertical scroll offset; 0 means
        // the page is at its top.
        return mAgentWeb.getWebCreator().getWebView().getScrollY();
    }

    /**
     * 将网络图片转换位bitmap
     */
    public void url2bitmap(final String url) {

        // Blocking download, so call it off the main thread; downloadPic starts it on a new
        // thread. Any failure, including a bad URL or a non-HTTP connection failing the cast, is
        // caught and shown as a "save failed" toast on the UI thread.
        try {
            URL picUrl;
            Bitmap bitmap = null;
            picUrl = new URL(url);
            URLConnection uc = picUrl.openConnection();
            int contentLength = ((HttpURLConnection) uc).getContentLength();
            uc.connect();
            InputStream is = uc.getInputStream();
            // getContentLength returns -1 when the server does not send a length. The buffer then
            // falls back to 8192 bytes, while a 50000-byte image gets a 50000-byte buffer.
            BufferedInputStream bis = new BufferedInputStream(is, Math.max(contentLength, 8192));
            bitmap = BitmapFactory.decodeStream(bis);
            bis.close();
            is.close();
            // decodeStream returns null for data it cannot decode, and then nothing is saved and
            // no toast appears.
            if (bitmap != null) {
                save2Album(bitmap, url, false);
            }
        } catch (Exception e) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mActivity, "保存失败",
                            Toast.LENGTH_SHORT).show();
                }
            });
            e.printStackTrace();
        }
    }


    /**
     * 将base64转换为bitmap,并保存图片到相册
     */
    public void urlBase64bitmap(final String base64String) {
        try {
            // Decodes only the text after the first comma. For "data:image/png;base64,AAAA" that
            // is "AAAA". A string with no comma throws ArrayIndexOutOfBoundsException, which the
            // catch below turns into the failure toast.
            byte[] bytes = Base64.decode(base64String.split(",")[1], Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            // isBase64 true makes save2Album take the extension from the MIME part of the data URL
            // rather than from a path.
            save2Album(bitmap, base64String, true);
        } catch (Exception e) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mActivity, "保存失败",
                            Toast.LENGTH_SHORT).show();
                }
            });
            e.printStackTrace();
        }
    }


    /**
     * 保存图片到本地相册
     */
    private void save2Album(Bitmap bitmap, String path, boolean isBase64) {
        // Saves into a fixed folder in the root of external storage, created by mkdir when it is
        // missing; its result is not checked.
        File appDir = new File(Environment.getExternalStorageDirectory(), "向日葵妈妈");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = "";
        String format = ".jpeg";
        if (!isBase64) {
            String tempPath = path != null ? path : "";
            if (!TextUtils.isEmpty(path) && path.contains("?")) {
                tempPath = path.substring(0, path.indexOf("?"));
            }
            String[] strings = tempPath.split("/");
            fileName = strings[strings.length - 1];
            // 文件后缀处理
            if (fileName.indexOf(".") > 0) {
                // Everything after the first dot becomes the format, so "pic.tar.gz" gives
                // "tar.gz", which also falls through to JPEG.
                format = fileName.substring(fileName.indexOf(".") + 1);
            } else {
                fileName = fileName + format;
            }
        } else {
            // For "data:image/webp;base64,..." the text between the first "/" and ";base64" is
            // "webp". The file is then named with the current epoch milliseconds plus ".webp".
            if (path.indexOf("/") > 0 && path.indexOf(";base64") > 0) {
                format = path.substring(path.indexOf("/") + 1, path.indexOf(";base64"));
                fileName = new Date().getTime() + "." + format;
            }
        }

        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Only "png", "jpeg" and "webp" choose their own codec; every other format is written
            // as JPEG. Quality 100 is the top of the 0–100 range, and PNG ignores it.
            if ("png".equals(format)){
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }else if("jpeg".equals(format)){
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            }else if("webp".equals(format)){
                bitmap.compress(Bitmap.CompressFormat.WEBP, 100, fos);
            }else{
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            }
            fos.flush();
            fos.close();
            // Reached only after the stream has been flushed and closed, so the scanner sees a
            // complete file.
            onSaveSuccess(file);
        } catch (IOException e) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mActivity, "保存失败",
                            Toast.LENGTH_SHORT).show();
                }
            });
            e.printStackTrace();
        }
    }

    /**
     * 保存图片后刷新相册
     */
    private void onSaveSuccess(final File file) {
        // Can be called from the download thread, so the broadcast and the toast are posted to the
        // UI thread. ACTION_MEDIA_SCANNER_SCAN_FILE asks the media scanner to index the file so
        // that galleries list it.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

                Toast.makeText(mActivity, "保存成功",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Most recent bridge request, or null before the first one. Every reply takes its id from
     * here, so a newer request replaces the id used by share or payment callbacks that are still
     * pending.
     */
    private JSObject currentJs = null;
    /**
     * Single instance added when the share icon is tapped and removed on COPY_LINK_SUCCESS or in
     * onDestroy, so it does not outlive the activity.
     */
    private WechatAuthObserver mWechatAuthObserver = new WechatAuthObserver();
    private void showFinish() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removes the share observer before the activity is torn down, so WechatHelper does not
        // keep it and post to this handler afterwards.
        WechatHelper.removeWechatObserver(mWechatAuthObserver);
        super.onDestroy();
    }


}
