/*
 * Robolectric tests of the personal centre, personal information, real-name and certificate
 * screens against the Host backend. loginAs writes a seed user straight into local storage. start
 * opens a screen and records its controller so tearDown can close it. tap resets two static click
 * throttles before clicking so that quick successive taps are not dropped. Outcomes are read from
 * toasts, the latest dialog, the next started intent, the backend's tables and its log. In that
 * log, SMS lines carry the sent code and the Analyse line carries the front and back upload URLs.
 */
package com.veltatec.app_purchased;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.veltatec.app_login.LoginActivity;
import com.veltatec.app_login.country_picker.PickActivity;
import com.veltatec.app_mian.MainActivity;
import com.veltatec.app_purchased.mvp.ui.AboutUsActivity;
import com.veltatec.app_purchased.mvp.ui.PersonalCenterActivity;
import com.veltatec.app_purchased.mvp.ui.MyOrderActivity;
import com.veltatec.app_purchased.mvp.ui.PersonalInformationActivity;
import com.veltatec.app_purchased.mvp.ui.RealNameActivity;
import com.veltatec.base.bean.LoginBean;
import com.veltatec.base.constants.Constants;
import com.veltatec.base.event.LoginEvent;
import com.veltatec.base.event.LoginPhoneEvent;
import com.veltatec.base.utils.EventBusUtils;
import com.veltatec.base.utils.UserInfoUtils;
import com.veltatec.base.utils.Utils;
import com.veltatec.xrkmm.Host;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Backend;
import backend.Reply;
import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalTest {

    private Backend backend;
    /**
     * Every controller opened through start, in order, including the real-name screen started by
     * startRealName.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        backend = Host.backend();
        Constants.millisUntilFinished = 0;
    }

    /** Screens left alive would still get the events of later tests. */
    @After
    public void tearDown() {
        // Idles first so work the test posted still runs while the screens exist. Each screen is
        // then shut down through pause, stop and destroy.
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    /** The seed user with this token, saved as the app saves a login reply. */
    static void loginAs(Backend backend, String token) {
        // deepCopy leaves the backend's own row untouched when headImage is rewritten below.
        JsonObject data = Backend.find(backend.table("users"), "token", token).deepCopy();
        // The seed row holds a relative image path, and the saved user gets it prefixed with the
        // backend's base url.
        data.addProperty("headImage", backend.url() + data.get("headImage").getAsString());
        // Wrapped under data so Gson maps it onto LoginBean with the same shape as a reply body.
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        UserInfoUtils.saveUser(new Gson().fromJson(reply, LoginBean.class), RuntimeEnvironment.getApplication());
    }

    /** A tap as a person makes it: a second after the last (the app drops quicker ones). */
    static void tap(View view) {
        try {
            // lastClickTime is set far in the past. Long.MIN_VALUE is halved so that a current
            // time minus this value still fits in a long.
            Field last = Utils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, Long.MIN_VALUE / 2);
            // ButterKnife's DebouncingOnClickListener clears its static enabled flag on a click
            // and sets it back only through a posted runnable. Forcing it to true lets the next
            // tap through at once.
            Field open = DebouncingOnClickListener.class.getDeclaredField("enabled");
            open.setAccessible(true);
            open.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // performClick returns false when the view has no click listener, so tapping an unwired
        // view fails here.
        assertTrue(view.performClick());
        // Runs the work posted by the click, such as dialogs and started screens, before the
        // caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    <A extends Activity> A start(Class<A> type) {
        // setup runs create, start and resume. The controller is kept for tearDown.
        ActivityController<A> controller = Robolectric.buildActivity(type).setup();
        started.add(controller);
        return controller.get();
    }

    /** The next screen the app opened, which must be of this type. */
    static Intent opened(Class<?> type) {
        // Takes the next intent from the application's started-activity queue, so each call moves
        // on to the one after. If nothing was started, the null intent throws
        // NullPointerException.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private String smsCode() {
        // Polls until the log holds an SMS line, then takes the last such line and extracts the
        // six digits after "code ". assertTrue fails if that line has no such number.
        Host.waitUntil(() -> backend.log().stream().anyMatch(line -> line.startsWith("SMS")));
        Matcher matcher = Pattern.compile("code (\\d{6})").matcher(backend.log().stream().filter(line -> line.startsWith("SMS")).reduce((a, b) -> b).get());
        assertTrue(matcher.find());
        return matcher.group(1);
    }

    /**
     * Counts DropOut events while registered on the default EventBus. The class and its method are
     * public because EventBus finds annotated subscriber methods by reflection.
     */
    public static class DropOuts {
        int count;

        @Subscribe
        public void on(LoginEvent.DropOut event) {
            count++;
        }
    }

    @Test
    public void centreShowsTheUserAndItsRowsReachTheirScreens() {
        loginAs(backend, "token-wang");
        PersonalCenterActivity centre = start(PersonalCenterActivity.class);
        assertEquals("王小明", text(centre.getWindow().getDecorView(), R.id.personal_name_tv));
        assertEquals("100001", text(centre.getWindow().getDecorView(), R.id.personal_id_tv));

        // The copy button puts the user id on the clipboard.
        tap(centre.findViewById(R.id.putchased_id_copy));
        ClipboardManager clipboard = (ClipboardManager) centre.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("100001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        tap(centre.findViewById(R.id.personal_my_order_ll));
        // The my-orders row opens the order screen on the course tab.
        assertEquals("课程订单", opened(MyOrderActivity.class).getStringExtra("exchange"));

        tap(centre.findViewById(R.id.personal_headImg));
        opened(PersonalInformationActivity.class);

        tap(centre.findViewById(R.id.personal_on_ll));
        opened(AboutUsActivity.class);
        // opened only checks the intent, so the about screen is started separately to read its
        // version label.
        AboutUsActivity about = start(AboutUsActivity.class);
        assertEquals("版本 1.1.0", text(about.getWindow().getDecorView(), R.id.about_us_version_tv));

        tap(centre.findViewById(R.id.personal_contact_customer_service_ll));
        // Customer service receives the user id. The first Unicorn log entry must end with it.
        assertTrue(ShadowLog.getLogsForTag("Unicorn").get(0).msg.endsWith("user 100001"));

        tap(centre.findViewById(R.id.personal_identity_informaiton_ll));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * The events counter is registered before the screen starts and removed once the login state
     * has cleared, so it counts only this sign-out.
     */
    @Test
    public void signOutLogsOutAndTheOldTokenIsRefused() {
        loginAs(backend, "token-wang");
        DropOuts dropOuts = new DropOuts();
        EventBus.getDefault().register(dropOuts);
        PersonalCenterActivity centre = start(PersonalCenterActivity.class);

        tap(centre.findViewById(R.id.personal_sign_out_ll));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("你确定要退出登录吗？", text(dialogView(), R.id.tv_title));
        // Sign-out asks for confirmation first, and the right button confirms.
        tap(confirm.findViewById(R.id.btn_right));
        // The centre finishes at once, while the login state clears only later, hence the wait.
        assertTrue(centre.isFinishing());
        Host.waitUntil(() -> !UserInfoUtils.isLogged());
        EventBus.getDefault().unregister(dropOuts);

        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        opened(LoginActivity.class);
        // Exactly one DropOut event was posted.
        assertEquals(1, dropOuts.count);
        // Had the app kept the old token, the server would refuse it
        Host.login("token-wang");
        // Host.login has put the old token back. The certificate request must then end with the
        // please-login toast.
        tap(start(PersonalCenterActivity.class).findViewById(R.id.personal_certificate_ll));
        Host.waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void cancelClearsTheAccountAndRefusalsSayWhy() {
        loginAs(backend, "token-li");
        PersonalCenterActivity centre = start(PersonalCenterActivity.class);
        // With signOut failing, the app toasts the failure, opens MainActivity and keeps the user
        // logged in.
        backend.register("/app/user/signOut", request -> Reply.fail(50000, "服务繁忙"));
        tap(centre.findViewById(R.id.personal_sign_out_ll));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right));
        Host.waitUntil(() -> "退出失败".equals(ShadowToast.getTextOfLatestToast()));
        opened(MainActivity.class);
        assertTrue(UserInfoUtils.isLogged());

        // A fresh centre for cancelling the account. Its confirmation dialog shows the bound phone
        // number.
        centre = start(PersonalCenterActivity.class);
        backend.register("/app/user/cancel", request -> Reply.fail(50000, "服务繁忙"));
        tap(centre.findViewById(R.id.personal_logout_ll));
        assertEquals("绑定手机: 13800000002", text(dialogView(), R.id.personal_center_userbinding_tv));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right));
        // A refused cancel toasts the contact-support text.
        Host.waitUntil(() -> "注销失败，请联系客服。。。".equals(ShadowToast.getTextOfLatestToast()));
        // An empty reply is no success: the account stays
        backend.register("/app/user/cancel", request -> Reply.bytes(new byte[0]));
        // The same dialog is confirmed again, this time against an empty body. After settling, the
        // user is still logged in.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right));
        Host.settle();
        assertTrue(UserInfoUtils.isLogged());

        backend.reset();
        // After reset the cancel route answers normally. The dialog, opened again, also shows the
        // nickname.
        tap(centre.findViewById(R.id.personal_logout_ll));
        assertEquals("用户昵称: 李丽", text(dialogView(), R.id.personal_center_username_tv));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right));
        Host.waitUntil(() -> "注销成功".equals(ShadowToast.getTextOfLatestToast()));
        opened(LoginActivity.class);
        assertFalse(UserInfoUtils.isLogged());
        JsonObject li = Backend.find(backend.table("users"), "id", "100002");
        // The backend marks the account cancelled and no longer resolves its token.
        assertEquals(1, li.get("isCancel").getAsInt());
        assertNull(backend.userByToken("token-li"));
    }

    /** Taps 证书 and waits for its dialog. */
    private static View certificate(Activity centre) {
        tap(centre.findViewById(R.id.personal_certificate_ll));
        // Waits until the latest dialog contains the certificate template, so an unrelated earlier
        // dialog does not count.
        Host.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.personal_certificate_rl) != null);
        return dialogView();
    }

    @Test
    public void certificateSwitchesTemplateAndIsSavedToPictures() throws Exception {
        loginAs(backend, "token-wang");
        PersonalCenterActivity centre = start(PersonalCenterActivity.class);
        View certificate = certificate(centre);
        assertEquals("王小明", text(certificate, R.id.personal_certificate_name_tv));
        assertTrue(text(certificate, R.id.personal_certificate_greetings_tv).startsWith("王小明同学在"));
        // Only the date's yyyy-MM-dd shape is checked, because its value depends on the day.
        assertTrue(text(certificate, R.id.personal_certificate_date_tv).matches("\\d{4}-\\d{2}-\\d{2}"));
        ViewGroup template = certificate.findViewById(R.id.personal_certificate_rl);
        // The title sits in the first child of the template's first child.
        assertEquals("纪念证书", ((TextView) ((ViewGroup) template.getChildAt(0)).getChildAt(0)).getText().toString());
        // Closed by the back key, then opened again: 纪念 again
        ShadowDialog.getLatestDialog().onBackPressed();
        certificate = certificate(centre);
        template = certificate.findViewById(R.id.personal_certificate_rl);
        assertEquals("纪念证书", ((TextView) ((ViewGroup) template.getChildAt(0)).getChildAt(0)).getText().toString());

        // The top button switches template. The title is re-read through the same template view,
        // so the view is reused, not replaced.
        tap(certificate.findViewById(R.id.personal_certificate_top_bottn_bc_rl));
        assertEquals("荣誉证书", ((TextView) ((ViewGroup) template.getChildAt(0)).getChildAt(0)).getText().toString());

        try {
            tap(certificate.findViewById(R.id.personal_certificate_below_bottn));
        } catch (NullPointerException legacyGraphics) {
            // MediaStore.insertImage decodes the JPEG again, which Robolectric's legacy graphics
            // can't (under native graphics the save goes on to 保存成功); the JPEG is written first
        }
        // The save writes into <package>/images on external storage. Its first file must be a
        // non-empty .jpg.
        File[] saved = new File(Environment.getExternalStorageDirectory(), centre.getPackageName() + "/images").listFiles();
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
        // A file where the pictures' folder should be: nothing is saved, and the toast says so
        saved[0].delete();
        // The images folder is replaced by a plain file with the same name, so the next save
        // cannot create its file and must toast the failure text.
        assertTrue(saved[0].getParentFile().delete() && saved[0].getParentFile().createNewFile());
        tap(certificate(centre).findViewById(R.id.personal_certificate_below_bottn));
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());

        loginAs(backend, "token-li");
        tap(centre.findViewById(R.id.personal_certificate_ll));
        // token-li has no certificate, so the row only toasts.
        Host.waitUntil(() -> "暂无证书".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens 修改 and types a number into the change-phone dialog. */
    private static View phoneDialog(Activity information, String phone) {
        tap(information.findViewById(R.id.personal_information_modify_tv));
        // Returns the dialog's decor view so callers can find its fields. The area code is
        // whatever the dialog has selected.
        View dialog = dialogView();
        ((EditText) dialog.findViewById(R.id.modify_mobile_et_phone)).setText(phone);
        return dialog;
    }

    @Test
    public void informationShowsTheUserAndChangesThePhoneWithTheSmsCode() {
        loginAs(backend, "token-li");
        PersonalInformationActivity information = start(PersonalInformationActivity.class);
        View screen = information.getWindow().getDecorView();
        assertEquals("13800000002", text(screen, R.id.personal_information_phone_tv));
        assertEquals("未认证", text(screen, R.id.personal_information_real_name_tv));
        assertEquals("女", text(screen, R.id.personal_information_gender_tv));
        tap(information.findViewById(R.id.personal_information_real_name_rl));
        // For a user who is not verified, the real-name row opens RealNameActivity.
        opened(RealNameActivity.class);

        View dialog = phoneDialog(information, "17400123456");
        tap(dialog.findViewById(R.id.modify_mobile_get_verification_rl));
        String code = smsCode();
        // get(0) requires the SMS to be the first backend log line of the test. The number is sent
        // with the +86 prefix.
        assertTrue(backend.log().get(0).startsWith("SMS +86 17400123456"));
        // After one second of looper time the label reads 59 or 58; the range allows for where the
        // countdown's tick falls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(text(dialog, R.id.modify_mobile_get_verification_tv).matches("重新发送\\(5[89]\\)"));
        // A tap on the row while it counts starts no second countdown
        tap(dialog.findViewById(R.id.modify_mobile_get_verification_rl));
        assertTrue(text(dialog, R.id.modify_mobile_get_verification_tv).matches("重新发送\\(5[89]\\)"));
        ((EditText) dialog.findViewById(R.id.modify_mobile_et_verification)).setText(code.equals("000000") ? "111111" : "000000");
        // The wrong code is 111111 or 000000, whichever differs from the real one. It must toast
        // the error and close the dialog.
        tap(dialog.findViewById(R.id.modify_mobile_verification_rl));
        Host.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Reopened, because the failed check closed the dialog.
        dialog = phoneDialog(information, "17400123456");
        ((EditText) dialog.findViewById(R.id.modify_mobile_et_verification)).setText(code);
        tap(dialog.findViewById(R.id.modify_mobile_verification_rl));
        Host.waitUntil(() -> "验证成功".equals(ShadowToast.getTextOfLatestToast()));
        // On success the backend row's account becomes the new number.
        assertEquals("17400123456", Backend.find(backend.table("users"), "id", "100002").get("account").getAsString());
    }

    @Test
    public void phoneDialogRefusesTheBoundNumberAndFollowsThePickedArea() {
        loginAs(backend, "token-li");
        PersonalInformationActivity information = start(PersonalInformationActivity.class);
        View dialog = phoneDialog(information, "13800000002");
        // Checked straight after the tap with no wait: the number already bound to this user is
        // refused.
        tap(dialog.findViewById(R.id.modify_mobile_get_verification_rl));
        assertEquals("该号码已被绑定，请更换未绑定的号码", ShadowToast.getTextOfLatestToast());

        tap(dialog.findViewById(R.id.modify_mobile_selector_rl));
        opened(PickActivity.class);
        // An area pick arrives as a loginArea event with a code and a number pattern. For 852,
        // [5-9]\d{7} needs eight digits starting with 5 to 9, so 13900001234 fails.
        EventBusUtils.sendEvent(new LoginPhoneEvent.loginArea(852, "[5-9]\\d{7}"));
        assertEquals("+852", text(dialog, R.id.modify_mobile_selector_tv1));
        ((EditText) dialog.findViewById(R.id.modify_mobile_et_phone)).setText("13900001234");
        tap(dialog.findViewById(R.id.modify_mobile_get_verification_rl));
        assertEquals("不是正确的号码", ShadowToast.getTextOfLatestToast());

        // A number bound to another account: the server refuses to send
        ((EditText) dialog.findViewById(R.id.modify_mobile_et_phone)).setText("13800000003");
        // Area 86 is restored by calling the handler directly. Its pattern, 1 followed by ten
        // digits, matches 13800000003, so that number passes the local check and the server
        // refuses it.
        information.onMessageEventPost(new LoginPhoneEvent.loginArea(86, "1\\d{10}"));
        tap(dialog.findViewById(R.id.modify_mobile_get_verification_rl));
        Host.waitUntil(() -> "该手机号已绑定其他账号".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void updateWechatSavesTheRefreshedUserOrSaysWhyNot() {
        loginAs(backend, "token-wang");
        PersonalInformationActivity information = start(PersonalInformationActivity.class);
        // The real-name row is disabled for token-wang.
        assertFalse(information.findViewById(R.id.personal_information_real_name_rl).isEnabled());
        tap(information.findViewById(R.id.personal_update_wechat_rl));
        Host.waitUntil(() -> "刷新成功".equals(ShadowToast.getTextOfLatestToast()));
        // The refreshed user takes the backend's new name but keeps its token.
        assertEquals("小明同学", UserInfoUtils.getUser().getName());
        assertEquals("token-wang", UserInfoUtils.getUser().getToken());

        // The saved user becomes token-li, which has no WeChat binding, while the same screen
        // stays open.
        loginAs(backend, "token-li");
        tap(information.findViewById(R.id.personal_update_wechat_rl));
        Host.waitUntil(() -> "未绑定微信，无法更新".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A picture of one colour written where the camera or the album would leave it. */
    static File photo(File file, int color) throws Exception {
        // Writes a 320 by 200 JPEG of one colour at quality 90, creating parent folders first.
        // JPEG can shift the colour slightly, so callers compare channels rather than exact
        // values.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Taps a side, then 拍照 in the dialog; the camera app leaves a picture. */
    static void takePhoto(Activity realName, int side, int color) throws Exception {
        tap(realName.findViewById(side));
        // The side's tap shows a chooser. Its camera row starts ACTION_IMAGE_CAPTURE for a result,
        // with an EXTRA_OUTPUT uri.
        ShadowDialog.getLatestDialog().findViewById(R.id.real_name_dialog_camera_rl).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(realName).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The picture is written to that uri's path before RESULT_OK is delivered with no data.
        photo(new File(output.getPath()), color);
        shadowOf(realName).receiveResult(capture.intent, Activity.RESULT_OK, null);
    }

    /** Taps a side, then 相册; storage is granted and the album hands back a file. */
    static void pickPhoto(Activity realName, int side, int color) throws Exception {
        tap(realName.findViewById(side));
        ShadowDialog.getLatestDialog().findViewById(R.id.real_name_dialog_photo_album_rl).performClick();
        String[] asked = shadowOf(realName).getLastRequestedPermission().requestedPermissions;
        // The permission request is answered with two grants, since 0 is PERMISSION_GRANTED.
        realName.onRequestPermissionsResult(shadowOf(realName).getLastRequestedPermission().requestCode, asked, new int[]{0, 0});
        ShadowActivity.IntentForResult pick = shadowOf(realName).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        File file = photo(new File(realName.getCacheDir(), "album-" + color + ".jpg"), color);
        // The album result carries a file uri in the cache directory, named after the colour.
        shadowOf(realName).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** The media scanner's answer for a file the app hands to the camera: that file. */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Only call answers: it wraps arg, read as a file path, into a file uri under
            // EXTRA_STREAM. The other operations return null or 0.
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    static RealNameActivity startRealName(PersonalTest test) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Installed under the MediaStore authority, so the app's media calls reach this provider.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        // The camera permission is granted and a fake camera activity is added, so the app's
        // capture intent has somewhere to resolve.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        // Implicit intents passed to startActivity carry CATEGORY_DEFAULT, and a filter without it
        // does not match them.
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);
        // Started through start, so tearDown closes it.
        return test.start(RealNameActivity.class);
    }

    /** The colour at the centre of the uploaded picture that this URL names. */
    private int uploadedColour(String url) {
        // Strips the backend url and /xrkmm/ to get the object key. It then decodes the stored
        // Base64 data and reads the centre pixel.
        JsonObject object = Backend.find(backend.table("ossObjects"), "key", url.substring((backend.url() + "/xrkmm/").length()));
        byte[] data = Base64.getDecoder().decode(object.get("data").getAsString());
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** Native graphics, as the start runs: the album's picture is decoded for real. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void realNameUploadsBothPhotosShowsTheCardSubmitsAndCloses() throws Exception {
        loginAs(backend, "token-li");
        RealNameActivity realName = startRealName(this);
        // The front is a camera shot in a reddish colour and the back an album pick in a bluish
        // one, so the uploads can be told apart below.
        takePhoto(realName, R.id.real_camera_positive_img, Color.rgb(250, 210, 200));
        pickPhoto(realName, R.id.real_name_anti_img, Color.rgb(200, 220, 250));

        tap(realName.findViewById(R.id.real_name_poto_put_rl));
        Host.waitUntil(() -> realName.findViewById(R.id.real_recognition_result_rl).getVisibility() == View.VISIBLE);
        View screen = realName.getWindow().getDecorView();
        assertEquals("李丽", text(screen, R.id.real_recognition_result_name_tv));
        assertEquals("110105199203154526", text(screen, R.id.real_recognition_result_id_card_tv));
        assertEquals("2016.05.20-2036.05.20", text(screen, R.id.real_recognition_result_valid_period_tv));
        // Exactly two objects are stored, each under user id 100002.
        assertEquals(2, backend.table("ossObjects").size());
        for (int i = 0; i < 2; i++) {
            assertEquals(100002, backend.table("ossObjects").get(i).getAsJsonObject().get("userId").getAsInt());
        }
        // The portrait side (reddish) is sent as the front, the emblem side (bluish) as the back
        String[] sent = backend.log().stream().filter(line -> line.startsWith("Analyse front ")).findFirst().get()
                .substring("Analyse front ".length()).split(" back ");
        // The log line reads "Analyse front <url> back <url>". Splitting on " back " gives the two
        // URLs.
        assertTrue(Color.red(uploadedColour(sent[0])) > Color.blue(uploadedColour(sent[0])));
        assertTrue(Color.blue(uploadedColour(sent[1])) > Color.red(uploadedColour(sent[1])));
        // Once the card is recognised, the back image no longer takes taps.
        assertFalse(realName.findViewById(R.id.real_name_anti_img).hasOnClickListeners());

        tap(realName.findViewById(R.id.real_name_submit_rl));
        Host.waitUntil(realName::isFinishing);
        assertEquals("提交成功,请同步最新数据", ShadowToast.getTextOfLatestToast());
        // Submitting finishes the screen and marks the backend user as real-name verified.
        assertEquals(1, Backend.find(backend.table("users"), "id", "100002").get("isRealName").getAsInt());
    }

    @Test
    public void realNameRefusalsShowTheirMessages() throws Exception {
        loginAs(backend, "token-zhang");
        RealNameActivity realName = startRealName(this);
        tap(realName.findViewById(R.id.real_name_poto_put_rl));
        // With no photos yet, recognition is refused at once with a toast.
        assertEquals("请先拍摄身份证人像面和国徽面", ShadowToast.getTextOfLatestToast());

        takePhoto(realName, R.id.real_camera_positive_img, Color.YELLOW);
        takePhoto(realName, R.id.real_name_anti_img, Color.CYAN);
        // No credentials: the upload ends without a result and the spinner closes
        backend.register("/app/resource/fetchOssCredentials", request -> Reply.fail(50000, "服务繁忙"));
        tap(realName.findViewById(R.id.real_name_poto_put_rl));
        Host.settle();
        // The result area stays hidden when the upload cannot start.
        assertEquals(View.GONE, realName.findViewById(R.id.real_recognition_result_rl).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A server error closes the spinner too
        backend.register("/app/resource/fetchOssCredentials", request -> Reply.status(500, "服务繁忙"));
        tap(realName.findViewById(R.id.real_name_poto_put_rl));
        Host.settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        backend.reset();
        // After reset the credentials route works again and recognition shows its result.
        tap(realName.findViewById(R.id.real_name_poto_put_rl));
        Host.waitUntil(() -> realName.findViewById(R.id.real_recognition_result_rl).getVisibility() == View.VISIBLE);
        tap(realName.findViewById(R.id.real_recognition_result_id_card_modify_tv));
        ViewGroup input = dialogView().findViewById(R.id.ll_context);
        ((EditText) input.getChildAt(input.getChildCount() - 1)).setText("310104198811203418");
        tap(dialogView().findViewById(R.id.btn_right));
        assertEquals("310104198811203418", text(realName.getWindow().getDecorView(), R.id.real_recognition_result_id_card_tv));
        tap(realName.findViewById(R.id.real_name_submit_rl));
        // A number that does not match the name is refused, and the screen stays open.
        Host.waitUntil(() -> "姓名与身份证号不一致，认证未通过".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(realName.isFinishing());

        loginAs(backend, "token-wang");
        // With token-wang saved, the submit is refused with the already-verified text.
        tap(realName.findViewById(R.id.real_name_submit_rl));
        Host.waitUntil(() -> "已完成实名认证".equals(ShadowToast.getTextOfLatestToast()));
        // The refused submit closes its spinner
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
