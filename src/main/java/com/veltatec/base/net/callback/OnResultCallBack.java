/*
 * Turns a raw HTTP response body into a typed result and passes each outcome to abstract hooks
 * that subclasses implement. The body is read as text and its first character picks the parse: an
 * object body supplies code and msg and is mapped by Gson to the subclass's type argument (or kept
 * as raw text when that is String), while an array body is mapped straight to that type. onNext
 * sets success from the code, calls onSuccess, and opens the login screen for four codes. Errors
 * go to onFailure, and completion goes to the no-argument onCompleted.
 */
package com.veltatec.base.net.callback;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.tamic.novate.callback.RxGenericsCallback;
import com.veltatec.base.BaseApplication;
import com.veltatec.base.utils.ActivityToActivity;
import com.veltatec.base.utils.ToastUtils;
import com.veltatec.base.utils.Utils;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public abstract class OnResultCallBack<T> extends RxGenericsCallback<T, ResponseBody> {

    protected boolean success;

    @Override
    public T onHandleResponse(ResponseBody response) throws Exception {
        // Reads the whole body into memory and decodes it with the platform default charset.
        return parseBody(new String(response.bytes()));
    }

    private T parseBody(String dataJson) throws Exception {
        Logger.e(JSON.toJSONString(dataJson));
        try {
            // An array has no top-level code or msg, so an empty object is used and both fields
            // take the opt defaults.
            JSONObject json = dataJson.charAt(0) == '[' ? new JSONObject() : new JSONObject(dataJson);
            code = json.optInt("code");
            msg = json.optString("msg");
            if(dataJson.charAt(0) == '{'){
                // The type argument comes from the direct generic superclass, so only a subclass
                // declared with a concrete type works; for example, a subclass of
                // OnResultCallBack<User> yields User.
                Class<T> entityClass = (Class<T>) ((ParameterizedType) this.getClass().getGenericSuperclass())
                        .getActualTypeArguments()[0];
                if (entityClass == String.class) {
                    dataResponse = (T) dataJson;
                } else {
                    dataResponse = new Gson().fromJson(dataJson, entityClass);
                }
            }else if(dataJson.charAt(0) == '['){
                Type type = ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                dataResponse = new Gson().fromJson(dataJson, type);
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        // A body starting with any other character leaves dataResponse unchanged.
        return dataResponse;
    }


    @Override
    public void onError(Object tag, com.tamic.novate.Throwable e) {
        try {
            // Errors are rethrown only to be printed; subclasses then get them as onFailure.
            throw e;
        } catch (Exception throwable) {
            throwable.printStackTrace();
        }
        onFailure(tag, e);
    }

    @Override
    public void onCancel(Object tag, com.tamic.novate.Throwable e) {

    }

    /**
     * 网络请求失败回调
     *
     * @param call
     * @param e
     */
    @Override
    public void onFailure(Call call, IOException e) {
        ToastUtils.show(BaseApplication.getApplication(), e.getMessage());
        onFailure(tag, e);
    }

    /**
     * json解析成功回调
     *
     * @param tag
     * @param code
     * @param msg
     * @param response
     */

    @Override
    public void onNext(Object tag, int code, String msg, T response) {
            success = code == 0;
            // Passes the msg parsed from the body, not the msg parameter.
            onSuccess(success, code, this.msg, tag, response);
            switch (code) {
            case 40003:
            case 50003:
            case 50002:
            case 50004:
                if (!Utils.isFastClick()) {
                    ActivityToActivity.toActivity("/login/LoginActivity");
                }
                break;
            default:
                // Other codes are left to the caller, which shows the message where it wants one.
                break;
        }
    }


    @Override
    public void onCompleted(Object tag) {
        super.onCompleted(tag);
        onCompleted();
    }

    public abstract void onCompleted();

    public abstract void onSuccess(boolean success, int code, String msg, Object tag, T dataResponse);

    public abstract void onFailure(Object tag, Exception e);

}
