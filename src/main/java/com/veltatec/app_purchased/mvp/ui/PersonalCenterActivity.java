/*
 * Runs the personal center screen: it shows the logged-in user's avatar, name and id, and sends
 * each tapped row through one click handler to a navigation, a dialog or a server request.
 * onResume refreshes the header from UserInfoUtils and keeps that user in a field, which the
 * logout dialog and the copy action later read. Sign-out and account cancellation post to the
 * server and, on code 0, clear the stored user, open the login route and send a DropOut event. The
 * certificate dialog fetches a certificate, toggles between two templates through the shared
 * isjiNian flag, and saves the drawn card as a JPEG through getViewBitmap and saveImageToGallery.
 */
package com.veltatec.app_purchased.mvp.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.veltatec.app_purchased.R;
import com.veltatec.app_purchased.R2;
import com.veltatec.app_purchased.bean.CertificateBean;
import com.veltatec.app_purchased.bean.PutchasedBean;
import com.veltatec.app_purchased.mvp.contrat.PerdonslCenterContract;
import com.veltatec.app_purchased.mvp.presenter.PersonalCenterPresenter;
import com.veltatec.base.ActionBarActivity;
import com.veltatec.base.bean.User;
import com.veltatec.base.event.LoginEvent;
import com.veltatec.base.net.HttpUtils;
import com.veltatec.base.net.callback.OnResultCallBack;
import com.veltatec.base.utils.ActivityToActivity;
import com.veltatec.base.utils.DateUtils;
import com.veltatec.base.utils.EventBusUtils;
import com.veltatec.base.utils.ImageUtils;
import com.veltatec.base.utils.PxUtils;
import com.veltatec.base.utils.ToastUtils;
import com.veltatec.base.utils.UserInfoUtils;
import com.veltatec.base.utils.Utils;
import com.veltatec.base.widget.dialog.AppDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * <p>描述：个人中心界面</p>
 */
@Route(path = "/purchased/PersonalCenterActivity")
public class PersonalCenterActivity extends ActionBarActivity<PersonalCenterPresenter> implements PerdonslCenterContract.View {


    /**
     * PersonalCenterActivity_ViewBinding assigns these annotated fields directly, so they must
     * stay visible to it, and renaming one means renaming its assignment there too.
     */
    @BindView(R2.id.personal_my_order_ll)
    LinearLayout mMyOrderLL;
    @BindView(R2.id.personal_sign_out_ll)
    LinearLayout mSignOutLL;
    /**
     * 注销账号
     */
    @BindView(R2.id.personal_logout_ll)
    LinearLayout LogoutLL;
    /**
     * 用户头像
     */
    @BindView(R2.id.personal_headImg)
    ImageView headImg;

    /**
     * 用户名称
     */
    @BindView(R2.id.personal_name_tv)
    TextView nameTv;
    /**
     * 用户ID
     */
    @BindView(R2.id.personal_id_tv)
    TextView idTv;
    /**
     * 为 true 时下一次显示纪念证书模板
     */
    private boolean isjiNian = true;
    /**
     * 注销提示弹窗
     */
    private AppDialog logoutDialog;
    /**
     * 用户信息
     */
    private User user;

    @Override
    protected PersonalCenterPresenter createPresenter() {
        return new PersonalCenterPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.personal_center_layout;
    }

    @Override
    protected void initView() {
        setTitleText("个人中心");
        setBackground("#FFC51B");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the screen, so the header follows whatever UserInfoUtils holds
        // at that moment. When nobody is logged in, the views and the user field keep their
        // earlier values, and user stays null if no login was ever seen.
        if (UserInfoUtils.isLogged()) {
            user = UserInfoUtils.getUser();
            ImageUtils.loadImageCircle(headImg, user.getUser_img());
            nameTv.setText(user.getName());
            idTv.setText(String.valueOf(user.getUser_id()));
        }

    }

    private int clickedId;

    @OnClick({R2.id.personal_my_order_ll, R2.id.personal_sign_out_ll, R2.id.personal_logout_ll, R2.id.personal_identity_informaiton_ll, R2.id.putchased_id_copy, R2.id.personal_headImg, R2.id.personal_certificate_ll, R2.id.personal_on_ll, R2.id.personal_contact_customer_service_ll})
    public void onClick(View view) {
        // VdsAgent gets the click before the fast-click check, so it also sees taps that are then
        // dropped.
        VdsAgent.onClick(this, view);
        clickedId = view.getId();
        // A tap that Utils.isFastClick flags ends here with no action, on top of the debouncing
        // the binding class already applies.
        if (Utils.isFastClick()) return;
        // Each id matches at most one branch, so separate if statements mixed with the else-if
        // chain below still run a single action per click.
        if (clickedId == R.id.personal_my_order_ll) {
            ARouter.getInstance().build("/purchased/MyOrderActivity").withString("exchange", "课程订单").navigation();
        }
        if (clickedId == R.id.personal_sign_out_ll) {
            // A new confirm dialog is built on every tap, and its cancel button only dismisses it.
            final AppDialog dialog = new AppDialog(mContext);
            dialog.setRightButton("确定");
            dialog.setLeftButton("取消");
            dialog.setRightButtonTextColor(R.color.tab_src_color);
            dialog.setTitle("你确定要退出登录吗？");
            dialog.show();
            // Listeners are attached after show(), but no button click can be handled before this
            // handler returns on the main thread, so none is missed.
            dialog.setLeftButton(new AppDialog.OnButtonClickListener() {
                @Override
                public void onClick(String buttonText) {
                    dialog.dismiss();
                }
            });
            dialog.setRightButton(new AppDialog.OnButtonClickListener() {
                @Override
                public void onClick(String buttonText) {
                    HttpUtils.getInstance().jsonRequest("/app/user/signOut", new OnResultCallBack() {
                        @Override
                        public void onSuccess(boolean success, int code, String msg, Object object, Object extraMessage) {
                            // The local user is cleared only when the server returns code 0 and a
                            // user is still logged in. Any other code, or a failed request, sends
                            // the user to the main route instead.
                            if (code == 0) {
                                // If the user was already cleared elsewhere, code 0 does nothing
                                // here: no toast and no navigation.
                                if (UserInfoUtils.isLogged()) {
                                    ToastUtils.show(mContext, "退出成功");
                                    UserInfoUtils.cleanUser();
                                    ActivityToActivity.toActivity("/login/LoginActivity");
                                    UserInfoUtils.outWebCookie();    // 清除WebView的Cookie
                                    EventBusUtils.sendEvent(new LoginEvent.DropOut());
                                }
                            } else {
                                ToastUtils.show(mContext, "退出失败");
                                ActivityToActivity.toActivity("/app/main/activity");
                            }
                        }

                        @Override
                        public void onFailure(Object object, Exception e) {
                            ToastUtils.show(mContext, "退出失败");
                            ActivityToActivity.toActivity("/app/main/activity");
                        }

                        @Override
                        public void onCompleted() {

                        }
                    });
                    // The screen finishes as soon as the request is sent, not after the reply, so
                    // the callbacks above run while this activity is closing, and navigation comes
                    // only from them.
                    finish();
                }
            });
        }

        /**
         *    注销
         */
        if (clickedId == R.id.personal_logout_ll) {
            // The dialog is kept in a field so the button listeners below can dismiss it. Each tap
            // replaces it with a new one.
            logoutDialog = new AppDialog(mContext);

            View logoutView = View.inflate(mContext, R.layout.personal_center_logout_layout, null);
            TextView userIdTv = logoutView.findViewById(R.id.personal_center_userid_tv);
            TextView userNameTv = logoutView.findViewById(R.id.personal_center_username_tv);
            TextView userBindingTv = logoutView.findViewById(R.id.personal_center_userbinding_tv);
            // These lines read the user field set in onResume.
            userIdTv.setText("用户ID: " + user.getUser_id());
            userNameTv.setText("用户昵称: " + user.getName());
            // With no phone on record, the binding line keeps whatever text the layout gives it.
            if (!TextUtils.isEmpty(user.getUserPhone())) {
                userBindingTv.setText("绑定手机: " + user.getUserPhone());
            }


            logoutDialog.setLeftButton("返回");
            logoutDialog.setRightButton("确定注销");
            logoutDialog.setTitle("温馨提示");
            logoutDialog.setRightButtonTextColor(R.color.tab_src_color);

            logoutDialog.setLeftButton(new AppDialog.OnButtonClickListener() {
                @Override
                public void onClick(String buttonText) {
                    logoutDialog.dismiss();
                }
            });

            logoutDialog.setRightButton(new AppDialog.OnButtonClickListener() {
                @Override
                public void onClick(String buttonText) {
                    //注销
                    HttpUtils.getInstance().jsonRequest("/app/user/cancel", new OnResultCallBack() {
                        @Override
                        public void onSuccess(boolean success, int code, String msg, Object object, Object extraMessage) {
                            // Code 0 clears the stored user, opens the login route and sends
                            // DropOut. Any other code only shows a toast, and nothing in this
                            // callback dismisses the dialog.
                            if (code == 0) {
                                ToastUtils.show(mContext, "注销成功");
                                UserInfoUtils.cleanUser();
                                ActivityToActivity.toActivity("/login/LoginActivity");
                                EventBusUtils.sendEvent(new LoginEvent.DropOut());
                            } else {
                                ToastUtils.show(mContext, "注销失败，请联系客服。。。");
                            }
                        }

                        @Override
                        public void onFailure(Object object, Exception e) {

                        }

                        @Override
                        public void onCompleted() {

                        }
                    });
                }
            });

            logoutDialog.addContentView(logoutView);
            logoutDialog.show();

        }
        /** 身份证件 */
        if (clickedId == R.id.personal_identity_informaiton_ll) {
            // Builds a full-width, 200dp-high image inside a RelativeLayout and shows it in a
            // plain platform Dialog rather than AppDialog. The image address is fixed, not taken
            // from the user.
            RelativeLayout relativeLayout = new RelativeLayout(mContext);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PxUtils.dp2px(200));
            ImageView iv = new ImageView(mContext);
            ImageUtils.loadImage(iv, "https://assets.sample-host.example/img/license.jpg");
            relativeLayout.addView(iv, params);
            Dialog  diag = new Dialog(mContext);
            diag.addContentView(relativeLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            diag.show();
            VdsAgent.showDialog(diag);

        }
        /** 复制 */
        else if (clickedId == R.id.putchased_id_copy) {
            // user is null until onResume has seen a logged-in user, and in that case the copy is
            // skipped. Otherwise the numeric id is copied as decimal text, e.g. 10086 becomes
            // "10086".
            if (user == null) return;
            Utils.copyText(mContext, String.valueOf(user.getUser_id()));

        } else if (clickedId == R.id.personal_headImg) {

            ActivityToActivity.toActivity("/purchased/PersonalInformationActivity");

        }

        // 关于我们
        else if (clickedId == R.id.personal_on_ll) {
            ActivityToActivity.toActivity(mContext, AboutUsActivity.class);
        }
        // 证书
        else if (clickedId == R.id.personal_certificate_ll) {

            // The loading indicator is hidden only in onCompleted, so that callback must keep its
            // dismissLoading call.
            showLoading();
            HttpUtils.getInstance().jsonRequest("/app/user/getUserCertificate", new OnResultCallBack<CertificateBean>() {
                @Override
                public void onSuccess(boolean success, int code, String msg, Object object, CertificateBean bean) {
                    // Any non-zero code shows the server's msg and opens no dialog.
                    if (code == 0) {
                        final AppDialog dialog = new AppDialog(mContext);
                        View contentView = View.inflate(mContext, R.layout.personal_certificate_layout, null);
                        RelativeLayout layout = contentView.findViewById(R.id.personal_certificate_top_bottn_bc_rl);
                        RelativeLayout relativeLayout = contentView.findViewById(R.id.personal_certificate_rl);
                        // This first call flips isjiNian to false and draws the 纪念 template, also
                        // after a dialog closed by the back key. The background set just below
                        // matches that template's choice. An identity other than "M" or "V" keeps
                        // the layout's own background.
                        isjiNian = true;
                        switchCertificateTemplate(bean, relativeLayout);
                        if (bean.getData().getIdentity().equals("M")) {
                            relativeLayout.setBackgroundResource(R.mipmap.mingxing_shengji);
                        } else if (bean.getData().getIdentity().equals("V")) {
                            relativeLayout.setBackgroundResource(R.mipmap.vip_rongyu);
                        }


                        //点击切换模板
                        layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                switchCertificateTemplate(bean, relativeLayout);
                            }
                        });
                        ImageView iv = contentView.findViewById(R.id.personal_certificate_close);

                        iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                dialog.dismiss();
                                // The close button and the save button both reset the flag to
                                // true, which is the state the request handler sets before its
                                // first draw.
                                isjiNian = true;
                            }
                        });
                        RelativeLayout saveButton = contentView.findViewById(R.id.personal_certificate_below_bottn);
                        saveButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);

                                // Only the certificate layout is captured, with its current
                                // template and background. The toast reports saveImageToGallery's
                                // result, and the dialog closes either way.
                                Bitmap newBitmap = getViewBitmap(relativeLayout);
                                ToastUtils.show(mContext, saveImageToGallery(newBitmap) ? "保存成功" : "保存失败");
                                dialog.dismiss();
                                isjiNian = true;

                            }
                        });


                        dialog.addDialogView(contentView);
                        dialog.show();


                    } else {
                        ToastUtils.show(mContext, msg);
                    }
                }

                @Override
                public void onFailure(Object object, Exception e) {

                }

                @Override
                public void onCompleted() {
                    dismissLoading();
                }
            });
        }

        // 联系客服
        else if (clickedId == R.id.personal_contact_customer_service_ll) {
            ConsultSource source = new ConsultSource("", "人工客服", "custom information string");
            Unicorn.openServiceActivity(mContext, "人工客服", source);
        }

    }

    /**
     * 在纪念与荣誉两种证书模板之间切换并填充证书内容
     */
    private void switchCertificateTemplate(CertificateBean bean, RelativeLayout relativeLayout) {
        // Clearing first keeps exactly one template in the layout, so repeated taps never stack
        // views.
        relativeLayout.removeAllViews();

        View templateView;
        // The flag is flipped before inflating, so afterwards it names the template the next call
        // will show. Backgrounds by identity: 纪念 uses mingxing_shengji for M and vip_rongyu for V.
        // 荣誉 uses mingxing_rongyu for M and vip_shengji for V. Any other identity keeps the
        // previous background.
        if (isjiNian) {
            isjiNian = false;
            templateView = View.inflate(mContext, R.layout.personal_certificate_jinian_layout, null);
            relativeLayout.addView(templateView);
            if (bean.getData().getIdentity().equals("M")) {
                relativeLayout.setBackgroundResource(R.mipmap.mingxing_shengji);
            } else if (bean.getData().getIdentity().equals("V")) {
                relativeLayout.setBackgroundResource(R.mipmap.vip_rongyu);
            }
        } else {
            isjiNian = true;
            templateView = View.inflate(mContext, R.layout.personal_certificate_rongyu_layout, null);
            relativeLayout.addView(templateView);
            if (bean.getData().getIdentity().equals("M")) {
                relativeLayout.setBackgroundResource(R.mipmap.mingxing_rongyu);
            } else if (bean.getData().getIdentity().equals("V")) {
                relativeLayout.setBackgroundResource(R.mipmap.vip_shengji);
            }
        }

        // Both template layouts must contain these four ids, because the lookups run on whichever
        // view was just inflated. The date is shown as a four-digit year, then month and day,
        // joined by hyphens.
        ImageUtils.loadImageCircle(templateView.findViewById(R.id.personal_certificate_head_img), bean.getData().getHeadImage());
        TextView nameTv = templateView.findViewById(R.id.personal_certificate_name_tv);
        nameTv.setText(bean.getData().getUserName());
        TextView greetingsTv = templateView.findViewById(R.id.personal_certificate_greetings_tv);
        greetingsTv.setText(bean.getData().getContent());
        TextView dateTv = templateView.findViewById(R.id.personal_certificate_date_tv);
        dateTv.setText(DateUtils.getFormatDate(bean.getData().getDateTime(), "yyyy-MM-dd"));
    }

    // 根据view  生成一个透明背景的bitmap
    private Bitmap getViewBitmap(View view) {
        // Focus and pressed state are cleared so no highlight is captured in the image.
        view.clearFocus();
        view.setPressed(false);
        // The view's caching flag and cache background colour are saved here and restored after
        // the copy, so on success the view ends as it started.
        boolean willNotCache = view.willNotCacheDrawing();
        view.setWillNotCacheDrawing(false);
        int color = view.getDrawingCacheBackgroundColor();
        view.setDrawingCacheBackgroundColor(0);
        // A cache drawn earlier with a non-zero background colour is discarded so that the rebuild
        // below uses colour 0, which leaves the background transparent.
        if (color != 0) {
            view.destroyDrawingCache();
        }
        view.buildDrawingCache();
        Bitmap cacheBitmap = view.getDrawingCache();
        // getDrawingCache returns null when no cache can be built, e.g. for a view of zero width
        // or height, and that null is passed on to the caller.
        if (cacheBitmap == null) {
            return null;
        }
        // The copy outlives destroyDrawingCache below, which frees the cached bitmap.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        view.destroyDrawingCache();
        view.setWillNotCacheDrawing(willNotCache);
        view.setDrawingCacheBackgroundColor(color);
        return bitmap;
    }


    /**
     * The image is written to <external storage>/<package name>/images/<millis>.jpg, e.g.
     * 1700000000000.jpg. It is then added to the MediaStore and a media scan is requested.
     * Returns false, with nothing saved, when the folder can't be made or the file not written.
     */
    public boolean saveImageToGallery(Bitmap bmp) {
        // 首先保存图片
        String fileName = System.currentTimeMillis() + ".jpg";
        File appDir = new File(Environment.getExternalStorageDirectory(), getPackageName());
        File file = new File(appDir, "images");
        // mkdirs returns false when the folder already exists, so isDirectory is checked as well.
        // file becomes null only when neither is true.
        file = file.mkdirs() || file.isDirectory() ? new File(file, fileName) : null;
        if (file == null) return false;

        try (FileOutputStream fos = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG setting. try-with-resources closes the stream even
            // when writing fails.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }


        // 其次把文件插入到系统图库
        try {
            // Inserts the saved file into the MediaStore under the same name. A
            // FileNotFoundException here is only logged, and the method still returns true.
            MediaStore.Images.Media.insertImage(getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and later, the scan runs first, and its callback broadcasts
            // ACTION_MEDIA_SCANNER_SCAN_FILE with the uri the scan produced. Older releases get
            // ACTION_MEDIA_MOUNTED for the images folder instead.
            MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null,
                    (path, uri) -> {
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        mediaScanIntent.setData(uri);
                        sendBroadcast(mediaScanIntent);
                    });
        } else {
            String relationDir = file.getParent();
            File parentDir = new File(relationDir);
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(parentDir.getAbsoluteFile())));
        }
        return true;
    }


    @Override
    public void testData(List<PutchasedBean> bean) {

    }

    @Override
    protected boolean regEvent() {
        return true;
    }

}
