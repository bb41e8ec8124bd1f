/*
 * Collects a phone number and area code to bind to the logged-in account, and asks the server to
 * send a verification code for it. Text changes keep mPhone current and recolor the send button,
 * and an area event replaces both the area code and the validation pattern. A valid number on tap
 * posts the request and, on success, opens InputCaptchaActivity with type "binding". Leaving by
 * the back button clears the stored user and the web cookie.
 */
package com.veltatec.app_login;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.veltatec.app_login.country_picker.PickActivity;
import com.veltatec.base.ActionBarActivity;
import com.veltatec.base.bean.InputCaptchaBean;
import com.veltatec.base.event.LoginPhoneEvent;
import com.veltatec.base.mvp.BasePresenter;
import com.veltatec.base.net.HttpUtils;
import com.veltatec.base.net.callback.OnResultCallBack;
import com.veltatec.base.utils.ToastUtils;
import com.veltatec.base.utils.UserInfoUtils;
import com.veltatec.base.widget.ui.PhoneEditText;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/login/Phone/BinDingActivity")
public class BinDingActivity extends ActionBarActivity {

    @BindView(R2.id.et_phone)
    PhoneEditText mPhoneEditText;

    @BindView(R2.id.country_selector_tv1)
    TextView mSelectorTv;

    @BindView(R2.id.captcha_rl_bottn)
    RelativeLayout mCaptchaRl;

    private String mPhone;

    /**
     * Starts at 86. It is sent as the phone code, passed on as area_code, and changed only by
     * onMessageEventPost.
     */
    private int area = 86;

    /**
     * Accepts an optional leading "86", then "1" and ten more digits: "13812345678" and
     * "8613812345678" match, "1381234567" does not.
     */
    private String pattern = "^(86){0,1}1\\d{10}$";


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.binding_activity_layout;
    }

    @Override
    protected void initView() {
        mPhoneEditText.setOnPhoneEditTextChangeListener(new PhoneEditText.OnPhoneEditTextChangeListener() {
            @Override
            public void onTextChange(String phoneTextStr, boolean isRep) {
                // Any non-empty text activates the button's look; the number is only validated on
                // tap.
                if (phoneTextStr.length() > 0) {
                    mCaptchaRl.setBackgroundResource(R.drawable.login_wechat_btton_bc);
                } else {
                    mCaptchaRl.setBackgroundResource(R.drawable.login_wechat_bc_pressed);
                }
                // mPhone is null until the first text change, so tapping send before typing does
                // nothing, not even a toast.
                mPhone = phoneTextStr ;
            }
        });
    }

    @Override
    protected boolean regEvent() {
        return true;
    }

    @OnClick({R2.id.country_selector_tv1,R2.id.captcha_rl_bottn})
    public void OnClick(View v){
        // The annotation routes both views here, and the view id picks the branch.
        if (v.getId() == R.id.country_selector_tv1){
            Intent intents = new Intent(getApplicationContext(), PickActivity.class);
            // The picked area is not read from a result here; it arrives through
            // onMessageEventPost.
            startActivityForResult(intents, 111);
        }else {
            if (v.getId() == R.id.captcha_rl_bottn){
                // A null pattern, possible after an area event, makes the tap do nothing.
                if (mPhone!=null && pattern!=null){
                    if (mPhone.matches(pattern)) {
                        InputCaptchaBean captchaBean = new InputCaptchaBean();
                        captchaBean.setPhoneCode(String.valueOf(area));
                        captchaBean.setPhoneNum(mPhone);
                        captchaBean.setType("binding_phone");
                        // Only code 0 opens the code screen; any other code shows the server's
                        // message.
                        HttpUtils.getInstance().jsonRequest("/app/user/phoneVerifyCode", captchaBean, new OnResultCallBack() {
                            @Override
                            public void onSuccess(boolean success, int code, String msg, Object tag, Object data) {
                                if (code != 0) {
                                    ToastUtils.show(mContext, msg);
                                } else {
                                    // mPhone and area are read when the response arrives, and
                                    // InputCaptchaActivity reads these three extras.
                                    ARouter.getInstance().build("/login/Phone/InputCaptchaActivity")
                                            .withString("phone", String.valueOf(mPhone))
                                            .withString("area_code", String.valueOf(area))
                                            .withString("type", "binding")
                                            .navigation();
                                }
                            }

                            @Override
                            public void onFailure(Object tag, Exception e) {

                            }

                            @Override
                            public void onCompleted() {

                            }
                        });
                    }else {
                        ToastUtils.show(mContext, "不是正确的号码");
                    }
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventPost(LoginPhoneEvent.loginArea event) {
        area = event.getData();
        pattern = event.getPattern();
        try (InputStreamReader inputReader = new InputStreamReader(getResources().getAssets().open("areaCodeList.json"));
             BufferedReader bufReader = new BufferedReader(inputReader)) {
            String line;
            String Result = "";
            while ((line = bufReader.readLine()) != null)
                Result += line;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // For example, area 44 shows "+44".
        mSelectorTv.setText("+" + area);
    }


    @Override
    public void onBackPressed() {
        // When opened after a phone login that still needs a number (see InputCaptchaActivity),
        // backing out undoes that login. The user is removed if logged in, and the web cookie is
        // always cleared before the screen closes.
        if (UserInfoUtils.isLogged()) {
            UserInfoUtils.cleanUser();
        }
        UserInfoUtils.outWebCookie();
        super.onBackPressed();
    }
}
