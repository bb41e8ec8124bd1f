/*
 * Runs WeChat login by handing the code to the model and turning the callback's outcome into view
 * calls. Data with code 0 reaches the view through getToken, and any other outcome reaches
 * onError. Each view call is guarded by isViewAttached, so results that arrive after the view
 * detaches are dropped.
 */
package com.veltatec.app_login.mvp;

import com.veltatec.app_login.mvp.contrat.LoginContract;
import com.veltatec.base.BaseApplication;
import com.veltatec.base.bean.LoginBean;
import com.veltatec.base.mvp.BasePresenter;
import com.veltatec.base.net.callback.OnResultCallBack;
import com.veltatec.base.utils.ToastUtils;

public class LoginPresenter extends BasePresenter<LoginContract.Model, LoginContract.View> implements LoginContract
		.Presenter {
	@Override
	protected LoginContract.Model createModule() {
		return new LoginModel();
	}

	@Override
	public void start() {

	}

	@Override
	public void weChatLogin(String code) {
		getModule().weChatLogin(new OnResultCallBack<LoginBean>() {
			@Override
			public void onSuccess(boolean success, int statusCode, String msg, Object model, LoginBean data) {

				if (!isViewAttached()) {
				} else {
					showLoading();
					// Null data or any nonzero code counts as failure: the server message is
					// toasted and forwarded.
					if(data != null && data.getCode()==0){
						getView().getToken(data);
					}else{
						ToastUtils.show(BaseApplication.getApplication(),msg);
						getView().onError(model, msg);
					}

				}
			}

			@Override
			public void onFailure(Object model, Exception e) {
				// The view is told of a failed request as of a failed code.
				if (isViewAttached()) {
					getView().onError(model, e.getMessage());
				}
			}

			@Override
			public void onCompleted() {
				// Runs whether or not the view is still attached.
				dismissLoading();
			}
		},code);
	}

}
