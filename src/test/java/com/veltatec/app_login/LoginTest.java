/*
 * Runs the login flows under Robolectric against the Host backend: WeChat login, binding a phone
 * for a new WeChat user, phone login by SMS code, the number patterns per area code, the country
 * picker, the captcha countdown and WeChat sharing. start builds each screen and records its
 * controller so tearDown can destroy it. opened takes the next started intent and checks its
 * target, so the calls must follow the order in which the app opens screens. smsCode reads the
 * code from the backend's latest log line, and wechatAnswers plays WeChat's reply by sending the
 * SDK message from WeChat's package and starting the entry screen it opens.
 */
package com.veltatec.app_login;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.veltatec.app_login.country_picker.PickActivity;
import com.veltatec.app_mian.MainActivity;
import com.veltatec.base.constants.Constants;
import com.veltatec.base.net.NetConfig;
import com.veltatec.base.utils.UserInfoUtils;
import com.veltatec.xrkmm.Host;
import com.veltatec.xrkmm.tpccamp.wechat.WechatHelper;
import com.veltatec.xrkmm.tpccamp.wechat.WechatObserver;
import com.veltatec.xrkmm.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Backend;
import backend.Reply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private Backend backend;
    /**
     * Every controller made by start; tearDown destroys each one.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = Host.backend();
        // A static value shared across tests, so it is set to 0 again before each one.
        Constants.millisUntilFinished = 0;
    }

    /** Screens left alive would still get the events of later tests. */
    @After
    public void tearDown() {
        // Pending main-thread work runs first so it does not reach screens that are already
        // destroyed.
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    private <A extends Activity> A start(Class<A> type, Intent intent) {
        // setup carries the screen through create, start and resume, so its views exist on return.
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** The next screen the app opened, which must be of this type. */
    private static Intent opened(Class<?> type) {
        // Each call removes one intent from the queue, so the next call sees the screen opened
        // after it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private String smsCode() {
        // The last log line is used, so after a resend the newest code is returned; the regex
        // takes the six digits after "code ".
        Host.waitUntil(() -> !backend.log().isEmpty());
        List<String> log = backend.log();
        Matcher matcher = Pattern.compile("code (\\d{6})").matcher(log.get(log.size() - 1));
        assertTrue(matcher.find());
        return matcher.group(1);
    }

    /** Types the number and taps send; Host.settle lets the reply arrive (and the tap unlock). */
    private static void send(Activity screen, String phone) {
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        screen.findViewById(R.id.captcha_rl_bottn).performClick();
        Host.settle();
    }

    private static void typeCode(Activity captcha, String code) {
        ((EditText) ((ViewGroup) captcha.findViewById(R.id.input_code)).getChildAt(1)).setText(code);
        Host.settle();
    }

    /** What WeChat sends back to the app: the SDK's own message to <package>.wxapi.WXEntryActivity. */
    private WXEntryActivity wechatAnswers(BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The bundle carries the serialized response plus the token key, the receiving package and
        // the callback URI with the app id, as the SDK's own message does.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = "com.veltatec.xrkmm";
        args.bundle = bundle;
        args.content = "weixin://sendresp?appid=" + WechatHelper.APP_ID;
        // The wrapper reports WeChat's package name so the SDK sends the message as if WeChat did;
        // send returns true when the message is dispatched.
        assertTrue(MMessageActV2.send(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args));
        // The SDK's message starts the entry screen; starting it from that intent lets it handle
        // the response.
        return start(WXEntryActivity.class, opened(WXEntryActivity.class));
    }

    private static SendAuth.Resp auth(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        return resp;
    }

    @Test
    public void loginScreenSaysWechatIsMissingAndOpensPhoneLogin() {
        LoginActivity login = start(LoginActivity.class, null);

        login.findViewById(R.id.login_wechat_rl).performClick();
        // No WeChat app is installed in the test environment, so a toast is shown instead of an
        // auth request.
        assertEquals("未安装微信客户端，无法使用微信登录", ShadowToast.getTextOfLatestToast());

        login.findViewById(R.id.login_phone_tv).performClick();
        opened(LoginPhoneActivity.class);
    }

    @Test
    public void wechatCodeLogsInAndOpensMain() {
        start(LoginActivity.class, null);

        WXEntryActivity entry = wechatAnswers(auth("wx-code-wang"));
        // The entry screen finishes straight away; settling lets the login request it sent
        // complete.
        assertTrue(entry.isFinishing());
        Host.settle();

        opened(MainActivity.class);
        assertEquals("token-wang", UserInfoUtils.getUser().getToken());
        assertEquals("登录成功，跳转到首页", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownWechatCodeShowsTheServersMessage() {
        LoginActivity login = start(LoginActivity.class, null);

        // An unknown code gets the server's message as a toast, leaves the user logged out and
        // keeps the login screen open.
        wechatAnswers(auth("wx-code-nobody"));
        Host.settle();

        assertEquals("微信授权已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(UserInfoUtils.isLogged());
        assertFalse(login.isFinishing());
    }

    @Test
    public void newWechatUserBindsAPhoneWithTheSmsCode() {
        start(LoginActivity.class, null);
        wechatAnswers(auth("wx-code-zhou"));
        Host.settle();
        // This code belongs to a new user, so binding opens with the user's name already stored.
        BinDingActivity binding = start(BinDingActivity.class, opened(BinDingActivity.class));
        assertEquals("周舟", UserInfoUtils.getUser().getName());

        send(binding, "13900001234");
        Intent captchaIntent = opened(InputCaptchaActivity.class);
        // The captcha screen is told it serves binding, not a plain phone login.
        assertEquals("binding", captchaIntent.getStringExtra("type"));
        typeCode(start(InputCaptchaActivity.class, captchaIntent), smsCode());

        opened(MainActivity.class);
        String token = UserInfoUtils.getUser().getToken();
        // The user row is found by the stored token, and its account must now be the bound number.
        assertEquals("13900001234", Backend.find(backend.table("users"), "token", token).get("account").getAsString());
    }

    @Test
    public void backingOutOfBindingLogsOut() {
        Host.login("token-li");
        // The session cookie is set so the test can see that backing out clears its value.
        CookieManager.getInstance().setCookie(NetConfig.Url.getWebBaseUrl(), "xrkmm_session=token-li");
        BinDingActivity binding = start(BinDingActivity.class, null);

        binding.onBackPressed();
        Host.settle();

        assertFalse(UserInfoUtils.isLogged());
        assertEquals("xrkmm_session=", CookieManager.getInstance().getCookie(NetConfig.Url.getWebBaseUrl()));
    }

    @Test
    public void webLoginAndLogoutRepliesWithoutACookieCrashNothing() {
        // Login fails and logout answers with null data; neither may throw, and comparing with
        // "[]" puts any crash into the failure message.
        List<Throwable> crashes = Host.crashesDuring(() -> {
            backend.register("/api/user/login", request -> Reply.fail(50000, "服务繁忙"));
            backend.register("/api/user/logout", request -> Reply.ok(null));
            start(LoginActivity.class, null);
            wechatAnswers(auth("wx-code-zhou"));
            Host.settle();
            start(BinDingActivity.class, opened(BinDingActivity.class)).onBackPressed();
            Host.settle();
        });
        assertEquals("[]", crashes.toString());
        assertFalse(UserInfoUtils.isLogged());
    }

    @Test
    public void phoneLoginWithTheSmsCodeOpensMainLoggedIn() {
        LoginPhoneActivity phone = start(LoginPhoneActivity.class, null);

        send(phone, "13800000001");
        Intent captchaIntent = opened(InputCaptchaActivity.class);
        assertEquals("13800000001", captchaIntent.getStringExtra("phone"));
        assertEquals("86", captchaIntent.getStringExtra("area_code"));
        assertEquals("phone", captchaIntent.getStringExtra("type"));
        InputCaptchaActivity captcha = start(InputCaptchaActivity.class, captchaIntent);
        assertEquals("+86 13800000001", ((TextView) captcha.findViewById(R.id.input_captcha_phone_tv)).getText().toString());
        smsCode();
        // The countdown runs out, and so does the backend's gap between codes; 重新发送 sends another
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // Setting sentAt to 0 on the stored code row makes the backend treat the gap since the
        // last code as over.
        backend.table("smsCodes").get(0).getAsJsonObject().addProperty("sentAt", 0);
        captcha.findViewById(R.id.captcha_countdown_tv).performClick();
        // Waits for the second SMS line so smsCode returns the new code.
        Host.waitUntil(() -> backend.log().size() == 2);
        typeCode(captcha, smsCode());

        MainActivity main = start(MainActivity.class, opened(MainActivity.class));
        Host.settle();
        // The refresh of the user carries the new token: 王小明 is a member, so VIP shows
        assertEquals(View.VISIBLE, main.findViewById(com.veltatec.app_mian.R.id.rb_vip).getVisibility());
        assertEquals("王小明", UserInfoUtils.getUser().getName());
    }

    @Test
    public void wrongCodeAndTooEarlyResendShowTheServersMessages() {
        LoginPhoneActivity phone = start(LoginPhoneActivity.class, null);
        send(phone, "13800000002");
        Intent captchaIntent = opened(InputCaptchaActivity.class);
        String code = smsCode();

        // A second request for the same number within the gap is refused with the server's
        // message.
        send(phone, "13800000002");
        assertEquals("验证码已发送，请稍后再试", ShadowToast.getTextOfLatestToast());
        // Picks a code that differs from the real one: if the real code is 000000, 111111 is used.
        typeCode(start(InputCaptchaActivity.class, captchaIntent), code.equals("000000") ? "111111" : "000000");

        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A wrong code opens no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(UserInfoUtils.isLogged());
    }

    @Test
    public void numbersAreCheckedAgainstTheLoginPattern() {
        LoginPhoneActivity phone = start(LoginPhoneActivity.class, null);
        for (String good : new String[]{"13812345678", "14512345678", "17400123456", "19912345678"}) {
            // A valid number must add no toast; the number is passed as the assertion message so a
            // failure names it.
            int toasts = ShadowToast.shownToastCount();
            send(phone, good);
            assertEquals(good, toasts, ShadowToast.shownToastCount());
        }
        // Ten digits, twelve digits, a twelve-digit 174 number and eleven digits starting 12 are
        // all rejected.
        for (String bad : new String[]{"1381234567", "138123456789", "174001234567", "12345678901"}) {
            send(phone, bad);
            assertEquals(bad, "不是正确的号码", ShadowToast.getTextOfLatestToast());
            // Reset so each rejected number is checked against its own toast.
            ShadowToast.reset();
        }
        // Only the four valid numbers reached the backend, one code each.
        assertEquals(4, backend.table("smsCodes").size());
    }

    @Test
    public void pickedAreaChangesTheCodeAndThePattern() {
        LoginPhoneActivity phone = start(LoginPhoneActivity.class, null);
        phone.findViewById(R.id.country_selector_tv1).performClick();
        PickActivity pick = start(PickActivity.class, opened(PickActivity.class));
        RecyclerView list = pick.findViewById(R.id.pick_rv);
        View first = list.getChildAt(0);
        assertEquals("A", ((TextView) first.findViewById(R.id.pick_item_letter)).getText().toString());
        assertEquals("爱尔兰", ((TextView) first.findViewById(R.id.pick_item_name)).getText().toString());

        ViewGroup letters = pick.findViewById(R.id.pick_side_ll);
        // Tapping the last side letter scrolls the list; idling lets the scroll lay out the new
        // rows before they are searched.
        letters.getChildAt(letters.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View hongKong = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.pick_item_name)).getText().toString().equals("中国香港")) {
                hongKong = list.getChildAt(i);
            }
        }
        hongKong.findViewById(R.id.pick_item_rl).performClick();

        assertTrue(pick.isFinishing());
        // Picking 中国香港 closes the picker and sets the code to +852, which changes the pattern: an
        // eleven-digit mainland number is now refused and eight digits pass.
        assertEquals("+852", ((TextView) phone.findViewById(R.id.country_selector_tv1)).getText().toString());
        send(phone, "13812345678");
        assertEquals("不是正确的号码", ShadowToast.getTextOfLatestToast());
        send(phone, "51234567");
        // The first SMS line shows the code sent to +852 51234567.
        assertTrue(smsCode() != null && backend.log().get(0).startsWith("SMS +852 51234567"));
    }

    @Test
    public void captchaCountsDownAndHelpDialogOpensAndCloses() {
        InputCaptchaActivity captcha = start(InputCaptchaActivity.class,
                new Intent().putExtra("phone", "13800000001").putExtra("area_code", "86").putExtra("type", "phone"));
        TextView countdown = captcha.findViewById(R.id.captcha_countdown_tv);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After one second 58 or 59 seconds remain, and the label takes no taps while counting.
        assertTrue(countdown.getText().toString().matches("重新发送\\(5[89]\\)"));
        assertFalse(countdown.hasOnClickListeners());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新发送", countdown.getText().toString());
        // Once the countdown ends, a tap starts it again.
        countdown.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(countdown.getText().toString().matches("重新发送\\(5\\d\\)"));

        // The help dialog opens from the not-received link and its button closes it.
        captcha.findViewById(R.id.not_received_tv).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        help.findViewById(R.id.dialog_down).performClick();
        assertFalse(help.isShowing());
    }

    @Test
    public void wechatCancelIsSilentDenialToastsAndShareReachesObservers() {
        SendAuth.Resp cancel = auth(null);
        cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // A user cancel finishes the entry screen without any toast.
        assertTrue(wechatAnswers(cancel).isFinishing());
        assertNull(ShadowToast.getLatestToast());

        SendAuth.Resp denied = auth(null);
        denied.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        wechatAnswers(denied);
        // A denial toasts its message with the request type, 1.
        assertEquals("用户拒绝授权, type=1", ShadowToast.getTextOfLatestToast());

        AtomicInteger state = new AtomicInteger();
        WechatObserver observer = new WechatObserver() {
            @Override
            public void handleStateChange(int s) {
                state.set(s);
            }
        };
        WechatHelper.addWechatObserver(observer);
        wechatAnswers(new SendMessageToWX.Resp());
        // The observer is removed before asserting so later tests' share replies cannot reach it.
        WechatHelper.removeWechatObserver(observer);
        assertEquals(WXEntryActivity.WECHAT_SHARE_SUCCESS, state.get());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sharedPhotoGoesWithAThumbnailWechatTakes() throws Exception {
        Field api = WechatHelper.class.getDeclaredField("api");
        api.setAccessible(true);
        Object wechat = api.get(null);
        List<BaseReq> sent = new ArrayList<>();
        // The static api is replaced by a proxy that records the first argument of every call, and
        // it is restored in finally.
        api.set(null, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> sent.add((BaseReq) args[0])));
        // A fixed seed gives the same random pixels each run; noise compresses poorly, so the
        // thumbnail's size limit is really tested.
        int[] pixels = new Random(1).ints(640 * 480).toArray();
        Bitmap photo = Bitmap.createBitmap(pixels, 640, 480, Bitmap.Config.ARGB_8888);
        try {
            WechatHelper.sharePhoto(photo);
        } finally {
            api.set(null, wechat);
        }
        // The SDK refuses a request whose thumbnail is over its limit
        assertTrue(sent.get(0).checkArgs());
    }
}
