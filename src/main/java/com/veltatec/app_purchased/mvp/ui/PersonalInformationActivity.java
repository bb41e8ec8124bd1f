/*
 * Shows the logged-in user's profile and lets the user open real-name verification, copy their
 * user id, reset and re-fetch their profile, and change the bound phone number in a dialog. The
 * phone dialog checks the number against the current area's pattern. It then sends a code through
 * sendCode, runs a TimeCount countdown before a resend is allowed, and posts the entered code for
 * verification. Area selection happens on another screen and comes back as a
 * LoginPhoneEvent.loginArea event, which replaces both the area code and the pattern that every
 * number check uses. The countdown and its shared value in Constants.millisUntilFinished are reset
 * when the dialog is dismissed or the activity is destroyed.
 */
package com.veltatec.app_purchased.mvp.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veltatec.app_purchased.R;
import com.veltatec.app_purchased.R2;
import com.veltatec.base.ActionBarActivity;
import com.veltatec.base.bean.InputCaptchaBean;
import com.veltatec.base.bean.LoginBean;
import com.veltatec.base.bean.User;
import com.veltatec.base.constants.Constants;
import com.veltatec.base.event.LoginPhoneEvent;
import com.veltatec.base.mvp.BasePresenter;
import com.veltatec.base.net.HttpUtils;
import com.veltatec.base.net.callback.OnResultCallBack;
import com.veltatec.base.utils.ActivityToActivity;
import com.veltatec.base.utils.ImageUtils;
import com.veltatec.base.utils.ToastUtils;
import com.veltatec.base.utils.UserInfoUtils;
import com.veltatec.base.utils.Utils;
import com.veltatec.base.widget.ui.PhoneEditText;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under this route path so other screens can open it by path rather than by class.
 */
@Route(path = "/purchased/PersonalInformationActivity")
public class PersonalInformationActivity extends ActionBarActivity {

    @BindView(R2.id.personal_information_head_img)
    ImageView mHeadImg;

    @BindView(R2.id.personal_information_name_tv)
    TextView mUserName;

    @BindView(R2.id.personal_information_real_name_tv)
    TextView mRealName;

    @BindView(R2.id.personal_information_phone_tv)
    TextView mInformationPhone;

    @BindView(R2.id.personal_information_id_tv)
    TextView mInformationId;

    @BindView(R2.id.personal_information_gender_tv)
    TextView mInformationGender;

    @BindView(R2.id.personal_information_real_name_rl)
    RelativeLayout mRealNameRl;

    /**
     * These five fields point at the views of the most recently opened phone dialog, because each
     * tap on the modify button inflates a fresh dialog and overwrites them.
     */
    private View dialogView;
    private PhoneEditText mPhoneEditText;
    private PhoneEditText mVerificationEditText;
    private TextView mVerificationTv;
    private TextView mSelectorTv;

    /**
     * Area calling code sent as phoneCode with every request. It starts at 86 and is replaced by
     * the value from the area picker event.
     */
    private int area =86;
    /**
     * Default number pattern for area 86. onMessageEventPost swaps it for the picked area's
     * pattern. If that leaves it null, all three number checks return without a message.
     */
    private String pattern = "((\\+86|0086)?\\s*)((134[0-8]\\d{7})|(((13([0-3]|[5-9]))|(14[5-9])|15([0-3]|[5-9])|(16(2|[5-7]))|17([0-3]|[5-8])|18[0-9]|19(1|[8-9]))\\d{8})|(14(0|1|4)0\\d{7})|(1740([0-5]|[6-9]|[10-12])\\d{6}))";
    /**
     * Non-null only while a dialog's countdown exists. The dismiss listener sets it back to null
     * so the next dialog can start a new one.
     */
    private TimeCount timeCount;

    @Override
    protected int getLayoutId() {
        return R.layout.personal_information_layout;
    }

    @Override
    protected void initView() {
        setTitleText("个人信息");
        setBackground("#FFC51B");
        // With no logged-in user, the profile views keep their layout defaults.
        if (UserInfoUtils.isLogged()) {
            User user = UserInfoUtils.getUser();
            ImageUtils.loadImageCircle(mHeadImg, user.getUser_img());
            mUserName.setText(user.getName());
            mInformationPhone.setText(user.getUserPhone());
            mInformationId.setText(String.valueOf(user.getUser_id()));
            mRealName.setText(user.getIsRealName());
            if (user.getIsRealName().equals("已认证")){
                //已实名认证，则禁用实名认证按钮
                mRealNameRl.setEnabled(false);
            }
            mInformationGender.setText(user.getSex());
        }
    }

    /**
     * No presenter is used; every request in this screen goes straight through HttpUtils.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Returns true so that onMessageEventPost can receive the area picked on the selection screen.
     */
    @Override
    protected boolean regEvent() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a countdown still running if the activity closes with the dialog open, so its
        // ticks stop updating views of a finished screen.
        if (timeCount != null) timeCount.cancel();
        Constants.millisUntilFinished = 0;
    }

    /**
     * One handler serves four rows, told apart by view id.
     */
    @OnClick({R2.id.personal_information_real_name_rl, R2.id.personal_information_modify_tv,
            R2.id.personal_information_copy_tv, R2.id.personal_update_wechat_rl})
    public void OnClick(View view){
        // Drops a tap that follows the previous one too closely, which stops a double tap from,
        // for example, stacking two dialogs.
        if (Utils.isFastClick()){
            return;
        }
        if (view.getId() == R.id.personal_information_real_name_rl){
            ActivityToActivity.toActivity("/purchased/RealNameActivity");
        }else if (view.getId() == R.id.personal_information_modify_tv) {
            // A new Dialog and view tree are built on every tap, so listeners below capture this
            // dialog while the fields above are rebound to its views.
            Dialog dialog = new Dialog(mContext);
            dialogView = View.inflate(mContext, R.layout.modify_mobile_phone_number,null);
            mPhoneEditText = dialogView.findViewById(R.id.modify_mobile_et_phone);
            mVerificationEditText = dialogView.findViewById(R.id.modify_mobile_et_verification);
            RelativeLayout mGetVerificationRl = dialogView.findViewById(R.id.modify_mobile_get_verification_rl);
            mGetVerificationRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    User user = UserInfoUtils.getUser();
                    // Entering the number already bound to the account is rejected before any
                    // format check.
                    if (user != null && mPhoneEditText.getPhoneText().toString().equals(user.getUserPhone())){
                        ToastUtils.show(mContext,"该号码已被绑定，请更换未绑定的号码");
                    }else {
                        if (mPhoneEditText.getPhoneText().toString() == null || pattern == null){
                            return;
                        }
                        if (!mPhoneEditText.getPhoneText().toString().matches(pattern)){
                            ToastUtils.show(mContext,"不是正确的号码");
                        }else if (timeCount == null) {
                            // 60 * 1000 = 60 000 ms in 1 000 ms steps, so the label counts down in
                            // whole seconds. Once started, only the label's 重新发送 sends again,
                            // until the dialog closes.
                            timeCount = new TimeCount(60 * 1000, 1000);
                            sendCode();
                            timeCount.start();
                        }
                    }
                }
            });
            mVerificationTv = dialogView.findViewById(R.id.modify_mobile_get_verification_tv);
            RelativeLayout mConfirmRl = dialogView.findViewById(R.id.modify_mobile_verification_rl);
            // Confirm re-checks the number and then posts area, number and typed code to
            // verifyCode. It does not require that a code was requested first.
            mConfirmRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    if (mPhoneEditText.getPhoneText().toString() == null || pattern == null){
                        return;
                    }
                    if (!mPhoneEditText.getPhoneText().toString().matches(pattern)){
                        ToastUtils.show(mContext,"不是正确的号码");
                    }else {
                        InputCaptchaBean inputCaptchaBean = new InputCaptchaBean();
                        inputCaptchaBean.setPhoneCode(String.valueOf(area));
                        inputCaptchaBean.setPhoneNum(mPhoneEditText.getPhoneText().toString());
                        inputCaptchaBean.setCode(mVerificationEditText.getPhoneText().toString());
                        HttpUtils.getInstance().jsonRequest("/app/user/verifyCode", inputCaptchaBean, new OnResultCallBack() {
                            @Override
                            public void onSuccess(boolean success, int code, String error, Object tag, Object result) {
                                if (code == 0){
                                    ToastUtils.show(mContext,"验证成功");
                                }else {
                                    ToastUtils.show(mContext,error);
                                }
                            }

                            @Override
                            public void onFailure(Object tag, Exception e) {

                            }

                            @Override
                            public void onCompleted() {
                                // The dialog closes once the request completes, and its dismiss
                                // listener then resets the countdown.
                                dialog.dismiss();
                            }
                        });
                    }
                }
            });
            RelativeLayout mSelectorRl = dialogView.findViewById(R.id.modify_mobile_selector_rl);
            // Opens the area picker. Its choice comes back through onMessageEventPost rather than
            // as a result here.
            mSelectorRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    ActivityToActivity.toActivity("/login/pick/activity");
                }
            });
            ImageView mCancel = dialogView.findViewById(R.id.modify_mobile_cancel_img);
            mCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    dialog.dismiss();
                }
            });
            // Runs for every way the dialog closes (cancel icon, confirm completion, back or
            // outside tap). It clears the timer and the shared remaining time so a later dialog
            // starts fresh.
            dialog.setOnDismissListener(dialogInterface -> {
                if (timeCount != null) timeCount.cancel();
                timeCount = null;
                Constants.millisUntilFinished = 0;
            });
            dialog.addContentView(dialogView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.show();
            VdsAgent.showDialog(dialog);
        }else if (view.getId() == R.id.personal_information_copy_tv){
            // Before copying, this branch repaints the profile views from the stored user, which
            // shows data saved by RefreshUser.
            User user = UserInfoUtils.getUser();
            if (UserInfoUtils.isLogged()) {
                ImageUtils.loadImageCircle(mHeadImg, user.getUser_img());
                mUserName.setText(user.getName());
                mInformationPhone.setText(user.getUserPhone());
                mInformationId.setText(String.valueOf(user.getUser_id()));
                mRealName.setText(user.getIsRealName());
                if (user.getIsRealName().equals("已认证")){
                    mRealNameRl.setEnabled(false);
                }
                mInformationGender.setText(user.getSex());
            }
            if (null == user) return;
            Utils.copyText(mContext, String.valueOf(user.getUser_id()));
        }else if (view.getId() == R.id.personal_update_wechat_rl){
            // Asks the server to reset the profile. Only when the server answers with code 0 is
            // the profile fetched again and stored.
            HttpUtils.getInstance().jsonRequest("/app/user/resetUserInfo", new OnResultCallBack() {
                @Override
                public void onSuccess(boolean success, int code, String error, Object data, Object extra) {
                    if (code == 0){
                        RefreshUser();
                    }else {
                        ToastUtils.show(mContext,error);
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

    /**
     * Delivered on the main thread, so the views below can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventPost(LoginPhoneEvent.loginArea loginArea) {
        // 地区列表 area
        area = loginArea.getData();
        pattern = loginArea.getPattern();
        try (InputStream inputStream = getResources().getAssets().open("areaCodeList.json");
             InputStreamReader isr = new InputStreamReader(inputStream);
             BufferedReader bufferedReader = new BufferedReader(isr)) {
            String line = "";
            String mJsonData = "";
            while ((line = bufferedReader.readLine()) != null){
                mJsonData += line;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Shows the picked code on the dialog's selector. For example, area 852 gives "+852".
        mSelectorTv = dialogView.findViewById(R.id.modify_mobile_selector_tv1);
        mSelectorTv.setText("+" + area);
    }

    /**
     * Shared by the first send and the resend label. It validates the number the same way as the
     * click handlers, then requests a code of type phone_register for the current area and number.
     * Only a non-zero server code is reported, as a toast.
     */
    private void sendCode(){
        if (mPhoneEditText.getPhoneText().toString() == null || pattern == null){
            return;
        }
        if (!mPhoneEditText.getPhoneText().toString().matches(pattern)){
            ToastUtils.show(mContext,"不是正确的号码");
        }else {
            InputCaptchaBean inputCaptchaBean = new InputCaptchaBean();
            inputCaptchaBean.setPhoneCode(String.valueOf(area));
            inputCaptchaBean.setPhoneNum(mPhoneEditText.getPhoneText().toString());
            inputCaptchaBean.setType("phone_register");
            HttpUtils.getInstance().jsonRequest("/app/user/phoneVerifyCode", inputCaptchaBean, new OnResultCallBack() {
                @Override
                public void onSuccess(boolean success, int code, String error, Object tag, Object result) {
                    if (code != 0){
                        ToastUtils.show(mContext,error);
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

    /**
     * Countdown for the resend label. A tick shows the remaining seconds and disables the label;
     * finishing re-enables it with a listener that restarts the same timer.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕
            // The label can be null if the timer fires before the dialog's views were looked up.
            if (mVerificationTv == null) return;
            mVerificationTv.setText("重新发送");
            mVerificationTv.setTextColor(Color.parseColor("#72B9FF"));
            // A resend restarts this timer object for another full minute and sends a new code.
            mVerificationTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    timeCount.start();
                    sendCode();
                }
            });

        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // The shared value is written only while it is zero, so it keeps the first tick's time
            // until the dialog closes, which resets it, as the captcha screen's countdown expects.
            if (Constants.millisUntilFinished == 0) {
                Constants.millisUntilFinished = millisUntilFinished;
            }
            if (mVerificationTv == null) return;
            // Whole seconds come from integer division. For example, a tick with 42 700 ms left
            // shows 重新发送(42).
            mVerificationTv.setText("重新发送" + "(" + millisUntilFinished / 1000 + ")");
            mVerificationTv.setTextColor(Color.parseColor("#7D72B9FF"));
            // Removing the listener on each tick keeps the label inert until onFinish installs a
            // new one.
            mVerificationTv.setOnClickListener(null);
        }
    }

    /**
     * Request body for the user info call; RefreshUser always sets type to 1.
     */
    class RefreshUserBean {
        private int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Fetches the profile and replaces the stored user with one built from the reply. It does not
     * repaint the views on screen.
     */
    private void RefreshUser() {
        RefreshUserBean refreshUserBean = new RefreshUserBean();
        refreshUserBean.setType(1);
        HttpUtils.getInstance().jsonRequest("/app/user/info", refreshUserBean, new OnResultCallBack<LoginBean>() {
            @Override
            public void onSuccess(boolean success, int code, String error, Object data, LoginBean loginBean) {
                if (code == 0) {
                    // The old stored user is removed before the new one is built, so it is gone
                    // even if building the new one fails partway.
                    UserInfoUtils.cleanUser();
                    ToastUtils.show(mContext, "刷新成功");
                    User user = new User();
                    user.setUser_img(loginBean.getData().getHeadImage());
                    user.setUser_id(loginBean.getData().getId());
                    user.setName(loginBean.getData().getName());
                    user.setToken(loginBean.getData().getToken());
                    user.setIdentity(loginBean.getData().getIdentity());
                    user.setUserPhone(loginBean.getData().getAccount());
                    // Sex 0, 1 and 2 map to the labels 未知, 男 and 女. Any other number leaves the
                    // sex unset on the new user.
                    if (loginBean.getData().getSex() == 0){
                        //未知
                        user.setSex("未知");
                    }else if (loginBean.getData().getSex() == 1){
                        //男
                        user.setSex("男");
                    }else if (loginBean.getData().getSex() == 2){
                        //女
                        user.setSex("女");
                    }
                    // Only 0 and 1 map to 未认证 and 已认证. initView compares against 已认证 to disable
                    // the real-name row.
                    if (loginBean.getData().getIsRealName() == 0){
                        user.setIsRealName("未认证");
                    }else if (loginBean.getData().getIsRealName() == 1){
                        user.setIsRealName("已认证");
                    }
                    // Saves the rebuilt user, whose token now comes from this response.
                    UserInfoUtils.saveUser(user);
                } else {
                    ToastUtils.show(mContext, error);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onFailure(Object tag, Exception e) {

            }
        });
    }
}
