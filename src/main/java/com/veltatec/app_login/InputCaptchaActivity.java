/*
 * Takes the SMS code for a number and uses it to log in (type "phone") or to bind the number (type
 * "binding"); phone, area code and type are read from the intent in initView. Completing the code
 * builds one request from these, and the response decides the next screen. TimeCount drives the
 * resend link, and its remaining time lives in Constants.millisUntilFinished and the static
 * stoppedAt, so it carries across openings for any number. A dialog for codes that did not arrive
 * is built once and shown on tap.
 */
package com.veltatec.app_login;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veltatec.app_login.mvp.LoginPresenter;
import com.veltatec.base.ActionBarActivity;
import com.veltatec.base.bean.InputCaptchaBean;
import com.veltatec.base.bean.LoginBean;
import com.veltatec.base.constants.Constants;
import com.veltatec.base.net.HttpUtils;
import com.veltatec.base.net.callback.OnResultCallBack;
import com.veltatec.base.utils.ActivityToActivity;
import com.veltatec.base.utils.ToastUtils;
import com.veltatec.base.utils.UserInfoUtils;
import com.veltatec.base.widget.dialog.AppDialog;
import com.wynsbin.vciv.VerificationCodeInputView;

@Route(path = "/login/Phone/InputCaptchaActivity")
public class InputCaptchaActivity extends ActionBarActivity {

    @BindView(R2.id.input_code)
    VerificationCodeInputView verificationCodeInputView;

    @BindView(R2.id.not_received_tv)
    TextView mNotReceivedTv;

    @BindView(R2.id.input_captcha_phone_tv)
    TextView mPhoneTv;

    @BindView(R2.id.captcha_countdown_tv)
    TextView mCountdownTv;

    private String type ;

    private String mPhone;

    private String areaCode;

    /**
     * The running countdown. It is replaced on each resend, so onDestroy always cancels the
     * current one.
     */
    private TimeCount timeCount;

    /** When onDestroy stopped the last countdown. */
    private static long stoppedAt;

    private AppDialog notReceivedDialog;

    @Override
    protected LoginPresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.input_captcha_layout;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // A zero value means no earlier countdown, so a full 60 s runs in 1 s steps. Otherwise the
        // countdown resumes from the stored value less the time since the last one stopped; one
        // that has run out meanwhile finishes at once.
        if (Constants.millisUntilFinished == 0) {
            timeCount = new TimeCount(60000, 1000);
        } else {
            // Example: 42000 ms stored at the last tick, with the screen closed 10000 ms ago,
            // gives a 32000 ms countdown. elapsedRealtime keeps counting while the device sleeps,
            // so that time is subtracted too.
            timeCount = new TimeCount(Constants.millisUntilFinished - (SystemClock.elapsedRealtime() - stoppedAt), 1000);
        }
        timeCount.start();

        if (intent != null){
            mPhone = intent.getStringExtra("phone");
            areaCode = intent.getStringExtra("area_code");
            type = intent.getStringExtra("type");
            // Shows the number as, for example, "+86 13812345678".
            mPhoneTv.setText("+"+areaCode+" "+mPhone);
        }

        verificationCodeInputView.setOnInputListener(new VerificationCodeInputView.OnInputListener() {
            @Override
            public void onInput() {

            }

            @Override
            public void onComplete(String content) {
                // Every request carries the number, its area code and Constants.GeTuiCID; only the
                // field holding the typed code differs by type.
                InputCaptchaBean bean = new InputCaptchaBean();
                bean.setPhoneCode(areaCode);
                bean.setPhoneNum(mPhone);
                bean.setCid(Constants.GeTuiCID);
                // A phone login sends the code through setCode, while binding uses setMsmCode; any
                // other type sends nothing.
                if (type.equals("phone")){
                    bean.setCode(content);
                    HttpUtils.getInstance().jsonRequest("/app/user/phoneLogin", bean, new OnResultCallBack<LoginBean>() {
                        @Override
                        public void onSuccess(boolean success, int code, String msg, Object tag, LoginBean loginBean) {
                            // On code 0 the user and web cookie are stored before navigating, so a
                            // binding screen opened next finds a logged-in user, and its back
                            // handler removes both again.
                            if (code == 0) {
                                UserInfoUtils.saveUser(loginBean, mContext);
                                UserInfoUtils.putWebCookie(UserInfoUtils.getUser());
                                // A server isNeedMobileAuth of 1 sends the user to binding first;
                                // any other value goes straight to the main screen.
                                if (loginBean.getData().getIsNeedMobileAuth() == 1) {
                                    ActivityToActivity.toActivity("/login/Phone/BinDingActivity");
                                } else {
                                    ToastUtils.show(mContext,"登录成功，跳转到首页");
                                    ActivityToActivity.toActivity("/app/main/activity");
                                }
                            } else {
                                ToastUtils.show(mContext, msg);
                            }
                        }

                        @Override
                        public void onFailure(Object tag, Exception e) {

                        }

                        @Override
                        public void onCompleted() {

                        }
                    });
                } else if (type.equals("binding")){
                    bean.setMsmCode(content);
                    HttpUtils.getInstance().jsonRequest("/app/user/bindingPhone", bean, new OnResultCallBack() {
                        @Override
                        public void onSuccess(boolean success, int code, String msg, Object tag, Object data) {
                            if (code != 0) {
                                ToastUtils.show(mContext, msg);
                            } else {
                                // After binding, the web cookie is set again from the stored user
                                // before the main screen opens.
                                UserInfoUtils.putWebCookie(UserInfoUtils.getUser());
                                ActivityToActivity.toActivity("/app/main/activity");
                            }
                        }

                        @Override
                        public void onFailure(Object tag, Exception e) {

                        }

                        @Override
                        public void onCompleted() {

                        }
                    });
                }
            }
        });

        View view = View.inflate(getApplicationContext(), R.layout.login_not_received_dialog, null);
        TextView dialogDown = view.findViewById(R.id.dialog_down);
        // The listener reads notReceivedDialog only when tapped, which is after the assignment
        // below, so it may be created first.
        dialogDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                notReceivedDialog.dismiss();
            }
        });
        // Built once per activity and reused for each tap on the not-received text.
        notReceivedDialog = new AppDialog(mContext);
        notReceivedDialog.addDialogView(view);

    }

    @OnClick(R2.id.not_received_tv)
    public void OnClick(View v){
        if (v.getId() == R.id.not_received_tv){
            notReceivedDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The stored remaining time is left for the next opening of this screen.
        timeCount.cancel();
        // Recorded after cancel so the next opening can subtract the time spent closed. The stored
        // remaining time comes from the last tick, so it may be up to one interval above the true
        // value.
        stoppedAt = SystemClock.elapsedRealtime();
        super.onDestroy();
    }


    /**
     * An inner class, so ticks can update mCountdownTv and resends can read mPhone, areaCode and
     * type.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Stores the time left on every tick, so the next opening resumes from it.
            Constants.millisUntilFinished = millisUntilFinished;

            // mCountdownTv is null after unbind.
            if (mCountdownTv == null) return;
            // Shows whole seconds: 59400 ms left shows 59.
            mCountdownTv.setText("重新发送(" + millisUntilFinished / 1000 + ")");
            mCountdownTv.setTextColor(Color.parseColor("#7D72B9FF"));
            // Removes the resend listener that onFinish may have set, so taps do nothing while
            // counting.
            mCountdownTv.setOnClickListener(null);
        }

        @Override
        public void onFinish() {
            // A finished countdown stores no remaining time, so the next opening runs a full one.
            Constants.millisUntilFinished = 0;
            if (mCountdownTv == null) return;
            mCountdownTv.setText("重新发送");
            mCountdownTv.setTextColor(Color.parseColor("#72B9FF"));
            // The tap requests a new code for the same number, as the screen that opened this one
            // did for its type, and starts a full countdown (a resumed one was shorter).
            mCountdownTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    InputCaptchaBean captchaBean = new InputCaptchaBean();
                    captchaBean.setPhoneCode(areaCode);
                    captchaBean.setPhoneNum(mPhone);
                    // Type "phone" maps to the login code request that LoginPhoneActivity sends;
                    // any other type falls back to the binding request from BinDingActivity.
                    captchaBean.setType(type.equals("phone") ? "phone_login" : "binding_phone");
                    String url = type.equals("phone") ? "/app/user/loginMsmCode" : "/app/user/phoneVerifyCode";
                    HttpUtils.getInstance().jsonRequest(url, captchaBean, new OnResultCallBack() {
                        @Override
                        public void onSuccess(boolean success, int code, String msg, Object tag, Object data) {
                            if (code != 0) {
                                ToastUtils.show(mContext, msg);
                            }
                        }

                        @Override
                        public void onFailure(Object tag, Exception e) {

                        }

                        @Override
                        public void onCompleted() {

                        }
                    });
                    // The new countdown starts whether or not the request succeeds, and its first
                    // tick removes this listener again until the next finish.
                    timeCount = new TimeCount(60000, 1000);
                    timeCount.start();
                }
            });
        }
    }
}
