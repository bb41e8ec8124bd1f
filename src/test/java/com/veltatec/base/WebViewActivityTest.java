/*
 * Robolectric tests of WebViewActivity and of base-module helpers, run against the Backend stub
 * from Host. open goes through ActivityToActivity.toXRKMMWebView the way links do, takes the
 * recorded Intent and builds the activity with it. It then searches pw_view depth-first for the
 * WebView, whose shadow records loads, headers, the JavaScript interface and evaluated scripts.
 * call invokes the object registered as xrkmmJSBridge with a JSON string and returns the last
 * script evaluated back to the page, in the form xrkmmJSBridgeCallback({id, code, msg}). Further
 * tests cover HttpUtils result callbacks, BlurTransformation, saving a long-pressed image and the
 * download listener.
 */
package com.veltatec.base;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpServer;
import com.veltatec.app_login.LoginActivity;
import com.veltatec.app_mian.MainActivity;
import com.veltatec.app_purchased.mvp.ui.KMallActivity;
import com.veltatec.app_purchased.mvp.ui.MyOrderActivity;
import com.veltatec.app_purchased.mvp.ui.PutchaseCourseActivity;
import com.veltatec.base.activity.WebViewActivity;
import com.veltatec.base.manage.BlurTransformation;
import com.veltatec.base.net.HttpUtils;
import com.veltatec.base.net.callback.OnResultCallBack;
import com.veltatec.base.utils.ActivityToActivity;
import com.veltatec.base.web.AndroidInterface;
import com.veltatec.baselib.R;
import com.veltatec.xrkmm.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;
import backend.Reply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * Shared stub; its url() is the web host that page paths are resolved against.
     */
    private Backend backend;
    private Application app;
    private WebViewActivity activity;
    /**
     * Found inside pw_view by open(); web() and call() need it to be non-null.
     */
    private WebView webView;

    @Before
    public void setUp() {
        backend = Host.backend();
        app = RuntimeEnvironment.getApplication();
    }

    /** Opens the page on this path of the web host, as the app's links do. */
    private void open(String path) {
        ActivityToActivity.toXRKMMWebView(app, path);
        // The helper only records a start request, so the Intent is taken back here and its target
        // is checked before it is used to build the activity.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        webView = find((ViewGroup) activity.findViewById(R.id.pw_view));
    }

    /**
     * Depth-first search in child order: the first WebView found is returned, and null if the tree
     * has none.
     */
    private static WebView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            WebView found = child instanceof WebView ? (WebView) child
                    : child instanceof ViewGroup ? find((ViewGroup) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private ShadowWebView web() {
        return shadowOf(webView);
    }

    /** Sends a call as the page does and returns what the page is called back with. */
    private String call(String json) {
        ((AndroidInterface) web().getJavascriptInterface("xrkmmJSBridge")).invoke(json);
        // Idling lets handlers the bridge posts to the main thread run before the callback is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the latest evaluated script, so a call that evaluates nothing returns the
        // previous call's callback.
        return web().getLastEvaluatedJavascript();
    }

    private String nextStarted() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Null when nothing was started, which malformedCallsGetNoScreenAndNoCrash expects.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void pageOpensOnWebHostWithTokenAndGoesBackThenCloses() {
        Host.login("token-wang");
        open("/c/12");

        assertEquals(backend.url() + "/c/12", web().getLastLoadedUrl());
        // The logged-in token is sent as a "token" header on the first load.
        assertEquals("token-wang", web().getLastAdditionalHttpHeaders().get("token"));
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getUserAgentString().endsWith(" Xrkmm/1.1.0"));

        activity.onRefresh();
        // A pull-to-refresh on the activity reloads the page once.
        assertEquals(1, web().getReloadInvocations());
        web().setCanGoBack(true);
        // With history, the back arrow goes back in the page and leaves the activity open.
        activity.findViewById(R.id.action_bar_left_iv).performClick();
        assertEquals(1, web().getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // A key the page leaves, such as volume, keeps it open
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(activity.isFinishing());
        web().setCanGoBack(false);
        activity.findViewById(R.id.action_bar_left_iv).performClick();
        // Without history, the same arrow finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void longPressOnImageSavesIt() throws Exception {
        // Granted up front so the save runs without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open("/c/12");
        web().setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, backend.url() + "/files/cover_1.png"));

        // The long press reads the hit-test result set above; only an image result leads to the
        // save dialog.
        web().getOnLongClickListener().onLongClick(webView);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("保存图片到本地", dialog.getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();

        // The save runs off the main thread, so the test waits for the success toast before
        // checking that the file is non-empty.
        Host.waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "向日葵妈妈/cover_1.png").length() > 0);

        // An image sent without its length (chunked) is saved as well
        HttpServer chunked = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        chunked.createContext("/", exchange -> {
            // A length of 0 makes HttpServer send the body chunked, with no Content-Length header.
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(Files.readAllBytes(Paths.get("stubs/backend/files/cover_2.png")));
            }
        });
        chunked.start();
        // Clears the first save's toast so the wait below only ends on this save's result.
        ShadowToast.reset();
        web().setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE,
                "http://127.0.0.1:" + chunked.getAddress().getPort() + "/cover_2.png"));
        web().getOnLongClickListener().onLongClick(webView);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Waits for any toast, then checks its text, so a failure toast fails the assertion
        // instead of timing out.
        Host.waitUntil(() -> ShadowToast.getLatestToast() != null);
        chunked.stop(0);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resultCallbackReadsArrayBodiesAndTellsSuccess() {
        // This reply is a bare JSON array, not a wrapped object; the callback must still decode it
        // into a List<String>.
        backend.register("/app/tags", request -> Reply.bytes("[\"摄影\",\"亲子\"]".getBytes(StandardCharsets.UTF_8)));
        List<Object> results = new ArrayList<>();
        HttpUtils.getInstance().getRequest("/app/tags", new OnResultCallBack<List<String>>() {
            @Override
            public void onSuccess(boolean success, int code, String msg, Object tag, List<String> data) {
                results.add(data);
            }

            @Override
            public void onFailure(Object tag, Exception e) {
                // Exceptions are collected too, so results.toString() in the assertion messages
                // shows what went wrong.
                results.add(e);
            }

            @Override
            public void onCompleted() {
            }
        });
        HttpUtils.getInstance().getRequest("/app/resource/version", new OnResultCallBack<String>() {
            @Override
            public void onSuccess(boolean success, int code, String msg, Object tag, String data) {
                results.add(success);
            }

            @Override
            public void onFailure(Object tag, Exception e) {
                results.add(e);
            }

            @Override
            public void onCompleted() {
            }
        });

        // Both requests complete in any order; the contains checks do not depend on order.
        Host.waitUntil(() -> results.size() == 2);
        assertTrue(results.toString(), results.contains(Arrays.asList("摄影", "亲子")));
        assertTrue(results.toString(), results.contains(true));
    }

    @Test
    public void blurTakesRadiusZero() {
        Bitmap image = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        // A radius of 0 must still give a bitmap scaled to the requested 40 by 30 size.
        Bitmap blurred = new BlurTransformation(app, 0).transform(app, BitmapResource.obtain(image, new BitmapPoolAdapter()), 40, 30).get();
        assertEquals(40, blurred.getWidth());
        assertEquals(30, blurred.getHeight());
    }

    @Test
    public void downloadGoesThroughDownloaderWithProgressAndResult() {
        open("/c/12");
        File file = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "xrkmm-1.2.0.apk");
        // Removes a file left over from an earlier run, so the length check proves this download
        // wrote it.
        file.delete();

        // Called with an empty user agent, empty content disposition and a zero length; the file
        // name comes from the URL.
        web().getDownloadListener().onDownloadStart(backend.url() + "/files/xrkmm-1.2.0.apk", "", "", "application/vnd.android.package-archive", 0);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Progress is reported through notifications; the test waits for the one saying the
        // download finished.
        Host.waitUntil(() -> shadowOf(manager).getAllNotifications().stream()
                .anyMatch(n -> "下载完成".equals(shadowOf(n).getContentText())));
        // The saved file must have the same length as the stub's source file.
        assertEquals(new File("stubs/backend/files/xrkmm-1.2.0.apk").length(), file.length());
    }

    @Test
    public void bridgeClearsCacheOpensLoginAndRefusesUnknownCalls() throws Exception {
        open("/c/12");
        // A file is placed in the WebView cache directory so the clear-cache call can be seen to
        // remove it.
        File cache = new File(app.getCacheDir(), "org.chromium.android_webview/Cache/data_1");
        cache.getParentFile().mkdirs();
        cache.createNewFile();

        assertEquals("xrkmmJSBridgeCallback({\"id\":\"1\",\"code\":0,\"msg\":\"清除缓存成功！\"})",
                call("{\"api\":\"refreshBrowserCache\",\"id\":\"1\"}"));
        assertFalse(cache.exists());

        // login opens the login screen; the page still gets the code's answer for an api the handler has no branch for
        assertEquals("xrkmmJSBridgeCallback({\"id\":\"2\",\"code\":49999,\"msg\":\"非法的API调用\"})",
                call("{\"api\":\"login\",\"id\":\"2\"}"));
        assertEquals(LoginActivity.class.getName(), nextStarted());
        // An api name the handler does not know gets code 49999 and no screen.
        assertEquals("xrkmmJSBridgeCallback({\"id\":\"3\",\"code\":49999,\"msg\":\"非法的API调用\"})",
                call("{\"api\":\"wechatAuth\",\"id\":\"3\"}"));
    }

    @Test
    public void malformedCallsGetNoScreenAndNoCrash() {
        open("/c/12");

        // A call without an api field gets the same 49999 answer as an unknown api.
        assertEquals("xrkmmJSBridgeCallback({\"id\":\"4\",\"code\":49999,\"msg\":\"非法的API调用\"})", call("{\"id\":\"4\"}"));
        // not JSON: the exception goes back to the page's call, nothing is sent or opened
        assertThrows(JsonSyntaxException.class, () -> call("invoke{api:"));
        assertEquals(null, nextStarted());
    }

    @Test
    public void shareActionPutsShareIconWhoseDialogCopiesTheLink() {
        open("/c/12");
        // The share options give the title, link, description and image; the bridge then puts a
        // share icon in the action bar.
        call("{\"api\":\"shareAction\",\"id\":\"5\",\"options\":{\"title\":\"摄影入门\",\"link\":\"" + backend.url()
                + "/c/12\",\"desc\":\"七天学会\",\"imgUrl\":\"" + backend.url() + "/files/cover_1.png\"}}");

        activity.findViewById(R.id.action_bar_right_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's views come from another module's R, so its ids are looked up there.
        assertTrue(dialog.findViewById(com.veltatec.xrkmm.tpccamp.R.id.share_wechat_tv).isShown());
        assertTrue(dialog.findViewById(com.veltatec.xrkmm.tpccamp.R.id.share_moments_tv).isShown());
        dialog.findViewById(com.veltatec.xrkmm.tpccamp.R.id.share_copy_link_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(backend.url() + "/c/12", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制链接成功", ShadowToast.getTextOfLatestToast());
        // Copying the link also answers the page's original call with id 5.
        assertEquals("xrkmmJSBridgeCallback({\"id\":\"5\",\"code\":0,\"msg\":\"复制链接成功！\"})", web().getLastEvaluatedJavascript());
    }

    @Test
    public void alipayTellsThePageTheUnpaidResult() {
        open("/c/12");
        // The form string is passed through as given; the test expects the result to come back
        // inside the callback's data.
        call("{\"api\":\"alipay\",\"id\":\"6\",\"options\":{\"aliPayForm\":\"app_id=1&biz_content=order-88\"}}");

        // The payment result arrives asynchronously, so the test waits until any script has been
        // evaluated.
        Host.waitUntil(() -> web().getLastEvaluatedJavascript() != null);
        String js = web().getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("xrkmmJSBridgeCallback({\"id\":\"6\",\"code\":0,\"msg\":\"调用支付宝支付成功！\",\"data\":{"));
        // The callback reports success for the call itself, while the payment status inside data
        // is 6001.
        assertTrue(js, js.contains("\"resultStatus\":\"6001\""));
    }

    @Test
    public void navigateToOpensTheNamedScreens() {
        open("/c/12");
        call("{\"api\":\"navigateTo\",\"id\":\"7\",\"options\":{\"name\":\"index\"}}");
        // Each navigateTo name maps to one screen: "index" opens MainActivity.
        assertEquals(MainActivity.class.getName(), nextStarted());
        call("{\"api\":\"navigateTo\",\"id\":\"8\",\"options\":{\"name\":\"vip\"}}");
        // "vip" also starts a screen, carrying the name in a navigateTo extra.
        assertEquals("vip", shadowOf(app).getNextStartedActivity().getStringExtra("navigateTo"));
        call("{\"api\":\"navigateTo\",\"id\":\"9\",\"options\":{\"name\":\"shop\"}}");
        assertEquals(KMallActivity.class.getName(), nextStarted());

        // The query id is the string "3001" and arrives at the course screen as a long BusinessId
        // extra.
        call("{\"api\":\"navigateTo\",\"id\":\"10\",\"options\":{\"name\":\"topic-list\",\"query\":{\"id\":\"3001\"}}}");
        Intent course = shadowOf(app).getNextStartedActivity();
        assertEquals(PutchaseCourseActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(3001L, course.getLongExtra("BusinessId", 0));

        // The order type "group" is turned into the order screen's exchange label.
        call("{\"api\":\"navigateTo\",\"id\":\"11\",\"options\":{\"name\":\"order\",\"query\":{\"type\":\"group\"}}}");
        Intent orders = shadowOf(app).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("拼团订单", orders.getStringExtra("exchange"));
    }
}
