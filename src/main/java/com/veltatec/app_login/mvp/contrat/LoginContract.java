/*
 * Groups the login interfaces: the presenter receives a code, the model sends it with a callback,
 * and the view receives the result.
 */
package com.veltatec.app_login.mvp.contrat;

import com.veltatec.base.bean.LoginBean;
import com.veltatec.base.mvp.IBaseModel;
import com.veltatec.base.mvp.IBaseView;
import com.veltatec.base.net.callback.OnResultCallBack;

public interface LoginContract {
	interface Model extends IBaseModel {
		void weChatLogin(OnResultCallBack<LoginBean> onResultCallBack, String code);
	}
	interface View extends IBaseView {
		/**
		 * LoginPresenter calls this only when the data's code is 0.
		 */
		void getToken(LoginBean data);
	}
	interface Presenter{
		void weChatLogin(String code);
	}
}
