/*
 * Collects a phone number and area code for logging in by SMS, and asks the server to send a login
 * code. Text changes keep mPhone current and recolor the send button, and an area event replaces
 * the area code and the validation pattern. A tap checks mPhone against the pattern and requests
 * the code. On success it opens InputCaptchaActivity with type "phone", whose completion logs the
 * user in.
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
import com.veltatec.base.widget.ui.PhoneEditText;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/login/Phone/LoginActivity")
public class LoginPhoneActivity extends ActionBarActivity {

    @BindView(R2.id.et_phone)
    PhoneEditText mPhoneEditText;

    @BindView(R2.id.country_selector_tv1)
    TextView mSelectorTv;

    @BindView(R2.id.captcha_rl_bottn)
    RelativeLayout mCaptchaRl;

    private String mPhone;

    /**
     * Starts at 86. It is sent as the phone code and passed on as area_code.
     */
    private int area = 86;

    //匹配中国大陆手机号
    private String pattern = "((\\+86|0086)?\\s*)((134[0-8]\\d{7})|(((13([0-3]|[5-9]))|(14[5-9])|15([0-3]|[5-9])|(16(2|[5-7]))|17([0-3]|[5-8])|18[0-9]|19(1|[8-9]))\\d{8})|(14(0|1|4)0\\d{7})|(1740([0-5]|[6-9]|[10-12])\\d{6}))";

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_phone_actvity_layout;
    }

    @Override
    protected void initView() {
        mPhoneEditText.setOnPhoneEditTextChangeListener(new PhoneEditText.OnPhoneEditTextChangeListener() {
            @Override
            public void onTextChange(String phoneTextStr, boolean isRep) {
                // Non-empty text activates the button's look; the number is only validated on tap.
                if (phoneTextStr.length() > 0) {
                    mCaptchaRl.setBackgroundResource(R.drawable.login_wechat_btton_bc);
                } else {
                    mCaptchaRl.setBackgroundResource(R.drawable.login_wechat_bc_pressed);
                }
                // mPhone is null until the first change, so an early tap does nothing.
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
        // The annotation binds both views to this one method, and the view id selects the branch.
        if (v.getId() == R.id.country_selector_tv1){
            Intent intents = new Intent(getApplicationContext(), PickActivity.class);
            // The area shown and the pattern are updated only through onMessageEventPost, not
            // through an activity result here.
            startActivityForResult(intents, 111);
        }else {
            if (v.getId() == R.id.captcha_rl_bottn){
                // A null pattern from an area event leaves the tap without effect.
                if (mPhone!=null && pattern!=null){
                    // String.matches needs the whole text to match: an optional "+86" or "0086"
                    // and spaces, then an 11-digit number from the listed prefixes. "13812345678"
                    // matches via 13, then 8, then eight digits, and "13412345678" matches via
                    // 1341 and seven digits. "12012345678" matches no branch.
                    if (mPhone.matches(pattern)) {
                        InputCaptchaBean captchaBean = new InputCaptchaBean();
                        captchaBean.setPhoneCode(String.valueOf(area));
                        captchaBean.setPhoneNum(mPhone);
                        captchaBean.setType("phone_login");
                        // Only code 0 opens the code screen; any other code shows the server's
                        // message.
                        HttpUtils.getInstance().jsonRequest("/app/user/loginMsmCode", captchaBean, new OnResultCallBack() {
                            @Override
                            public void onSuccess(boolean success, int code, String msg, Object tag, Object data) {
                                if (code != 0) {
                                    ToastUtils.show(mContext, msg);
                                } else {
                                    // Phone and area are read as the response arrives. Type
                                    // "phone" makes InputCaptchaActivity log in and choose its
                                    // resend request.
                                    ARouter.getInstance().build("/login/Phone/InputCaptchaActivity")
                                            .withString("phone", String.valueOf(mPhone))
                                            .withString("area_code", String.valueOf(area))
                                            .withString("type", "phone")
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
        // Area and pattern come together from the event, so validation follows the chosen area.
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


}
