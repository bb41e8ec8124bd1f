/*
 * Builds a request body from the client id, app id and the given code, then posts it as JSON to
 * the login path and passes the outcome to the caller's callback.
 */
package com.veltatec.app_login.mvp;

import com.veltatec.app_login.bean.WechatBean;
import com.veltatec.app_login.mvp.contrat.LoginContract;
import com.veltatec.base.bean.LoginBean;
import com.veltatec.base.constants.Constants;
import com.veltatec.base.net.HttpUtils;
import com.veltatec.base.net.callback.OnResultCallBack;

public class LoginModel implements LoginContract.Model {
	@Override
	public void weChatLogin(OnResultCallBack<LoginBean> onResultCallBack, String code) {
		WechatBean wechatBean = new WechatBean();
		wechatBean.setCid(Constants.GeTuiCID);

		wechatBean.setAppId("YOUR_WECHAT_APP_ID");
		// A null code ends the call before any request is sent, so no method of the callback runs.
		if(code == null){
			return;
		}
		wechatBean.setCode(code);

		HttpUtils.getInstance().jsonRequest("/app/user/login/", wechatBean, onResultCallBack);

	}
}
