/*
 * Drives the login screen. Tapping the WeChat row starts WeChat authorization. The returned code
 * arrives later as an EventBus event and goes to the presenter, and the presenter's success comes
 * back through getToken. That method stores the user, sets the web cookie, then opens either phone
 * binding or the main screen and closes this activity.
 */
package com.veltatec.app_login;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.veltatec.app_login.mvp.LoginPresenter;
import com.veltatec.app_login.mvp.contrat.LoginContract;
import com.veltatec.base.ActionBarActivity;
import com.veltatec.base.bean.LoginBean;
import com.veltatec.base.event.WeChatEvent;
import com.veltatec.base.utils.ActivityToActivity;
import com.veltatec.base.utils.ToastUtils;
import com.veltatec.base.utils.UserInfoUtils;
import com.veltatec.xrkmm.tpccamp.wechat.WechatHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录页：微信登录，或去手机号登录。
 * 微信授权后 WXEntryActivity 发出 WeChatEvent.WeChatCode，这里用 code 登录；
 * 登录成功后保存用户和网页 Cookie，需要绑定手机号时去绑定，否则回首页。
 */
@Route(path = "/login/LoginActivity")
public class LoginActivity extends ActionBarActivity<LoginPresenter> implements LoginContract.View {

    /**
     * The presenter sends the WeChat login and calls back into getToken.
     */
    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_layout;
    }

    @Override
    protected void initView() {
        setTitleText(getString(R.string.login_title));
        // 没装微信时 WechatHelper 提示后不发请求
        findViewById(R.id.login_wechat_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WechatHelper.wechatLogin(mContext);
            }
        });
        findViewById(R.id.login_phone_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The route is a plain string, so it must match the route on the phone login
                // activity exactly.
                ActivityToActivity.toActivity("/login/Phone/LoginActivity");
            }
        });
    }

    /**
     * Returns true because onMessageEventPost relies on this activity being registered for
     * EventBus events.
     */
    @Override
    protected boolean regEvent() {
        return true;
    }

    /**
     * 微信授权返回的 code，换成本应用的登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventPost(WeChatEvent.WeChatCode event) {
        // The result comes back asynchronously through getToken; this method returns right away.
        presenter.weChatLogin(event.getCode());
    }

    /**
     * 微信登录成功：和验证码登录一样，先保存用户再放网页 Cookie
     */
    @Override
    public void getToken(LoginBean data) {
        // The user must be saved before putWebCookie, because the cookie is built from
        // UserInfoUtils.getUser(), which reads what was just stored.
        UserInfoUtils.saveUser(data, mContext);
        UserInfoUtils.putWebCookie(UserInfoUtils.getUser());
        // Only the value 1 sends the user to bind a phone number; any other value goes straight to
        // the main screen.
        if (data.getData().getIsNeedMobileAuth() == 1) {
            ActivityToActivity.toActivity("/login/Phone/BinDingActivity");
        } else {
            ToastUtils.show(mContext, "登录成功，跳转到首页");
            ActivityToActivity.toActivity("/app/main/activity");
        }
        // The activity is finished in both branches, so Back from the next screen does not return
        // to login.
        finish();
    }
}
