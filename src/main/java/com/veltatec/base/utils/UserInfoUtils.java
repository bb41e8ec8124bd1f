/*
 * Keeps the signed-in user in the app cache as two entries, the User object and a logged-in flag,
 * and pushes the session to Unicorn and the AgentWeb cookie store. The login overload maps server
 * fields into a User, caches it, and hands name, phone and avatar to Unicorn. The cookie methods
 * call the web backend asynchronously and copy back its first Set-Cookie value.
 */
package com.veltatec.base.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.just.agentweb.AgentWebConfig;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.veltatec.base.BaseApplication;
import com.veltatec.base.bean.LoginBean;
import com.veltatec.base.bean.QiyuUserBean;
import com.veltatec.base.bean.User;
import com.veltatec.base.constants.CacheKey;
import com.veltatec.base.net.NetConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UserInfoUtils {

    /**
     * A single shared client serves both cookie calls, so they share its connection pool and
     * dispatcher.
     */
    private static OkHttpClient client = new OkHttpClient();

    /**
     * 存储用户信息
     */
    public static void saveUser(User user) {
        // Both entries are written together: isLogged reads only the flag, and getUser reads only
        // the object.
        CacheUtils.get(BaseApplication.getApplication()).put(CacheKey.USER_INFO, user);
        CacheUtils.get(BaseApplication.getApplication()).put(CacheKey.USER_LOGGED, true);
    }

    /**
     * 获取用户信息
     */
    public static User getUser() {

        return (User) CacheUtils.get(BaseApplication.getApplication()).getAsObject(CacheKey.USER_INFO);
    }

    /**
     * 清除用户信息
     */
    public static void cleanUser() {
        // saveUser(null) also sets USER_LOGGED to true, so the false write below must come after
        // it.
        saveUser(null);
        CacheUtils.get(BaseApplication.getApplication()).put(CacheKey.USER_LOGGED, false);
    }

    /**
     * 是否登录
     */
    public static boolean isLogged() {
        Object logged = CacheUtils.get(BaseApplication.getApplication()).getAsObject(CacheKey.USER_LOGGED);
        // A missing flag counts as logged out, and the cast unboxes a stored Boolean.
        if (logged != null && (boolean) logged) {
            return true;
        }
        return false;
    }

    /**
     * 保存信息
     */
    public static boolean saveUser(LoginBean resultB, Context context) {
        User user = new User();
        user.setUser_img(resultB.getData().getHeadImage());
        user.setUser_id(resultB.getData().getId());
        user.setName(resultB.getData().getName());
        user.setToken(resultB.getData().getToken());
        user.setIdentity(resultB.getData().getIdentity());
        user.setUserPhone(resultB.getData().getAccount());
        // Sex codes 0, 1 and 2 map to unknown, male and female labels; any other code leaves sex
        // unset.
        if (resultB.getData().getSex() == 0) {
            user.setSex("未知");
        } else if (resultB.getData().getSex() == 1) {
            user.setSex("男");
        } else if (resultB.getData().getSex() == 2) {
            user.setSex("女");
        }
        // A real-name status of 0 or 1 maps to unverified or verified; any other value leaves it
        // unset.
        if (resultB.getData().getIsRealName() == 0) {
            user.setIsRealName("未认证");
        } else if (resultB.getData().getIsRealName() == 1) {
            user.setIsRealName("已认证");
        }
        saveUser(user);

        //初始化七鱼客户端信息
        List<QiyuUserBean> qiyuUserBeans = new ArrayList<>();
        QiyuUserBean nameUserBean = new QiyuUserBean();
        nameUserBean.setKey("real_name");
        nameUserBean.setValue(user.getName());
        qiyuUserBeans.add(nameUserBean);
        QiyuUserBean phoneUserBean = new QiyuUserBean();
        phoneUserBean.setKey("mobile_phone");
        phoneUserBean.setValue(user.getUserPhone());
        qiyuUserBeans.add(phoneUserBean);
        QiyuUserBean avatarUserBean = new QiyuUserBean();
        avatarUserBean.setKey("avatar");
        avatarUserBean.setValue(user.getUser_img());
        qiyuUserBeans.add(avatarUserBean);
        // Gson serialises the three entries in insertion order: real_name, mobile_phone, then
        // avatar.
        Gson gson = new Gson();
        String data = gson.toJson(qiyuUserBeans);
        YSFUserInfo userInfo = new YSFUserInfo();
        userInfo.userId = String.valueOf(user.getUser_id());
        userInfo.data = data;
        Unicorn.setUserInfo(userInfo);
        return true;
    }

    /**
     * 放置Cookie
     */
    public static void putWebCookie(User user) {
        // The empty form body makes this a POST with no parameters, so the session is identified
        // only by the token header.
        RequestBody body = new FormBody.Builder().build();

        // getToken() must not be null, because OkHttp's addHeader rejects null values.
        Request request = new Request.Builder().url(NetConfig.Url.getWebBaseUrl() + "/api/user/login?type=app")
                .addHeader("token", user.getToken())
                .post(body).build();
        // enqueue returns at once, and the callbacks run later on an OkHttp worker thread rather
        // than the caller's thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure the message is only printed; no cookie is synced and the caller is
                // not told.
                System.out.println(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The header values are copied into the list before close(), so they stay usable
                // after the response is closed.
                List<String> cookies = response.headers().values("Set-Cookie");
                response.close();
                // Only the first Set-Cookie value is synced, for the web base URL; any further
                // cookies are dropped.
                if (!cookies.isEmpty()) {
                    AgentWebConfig.syncCookie(NetConfig.Url.getWebBaseUrl(), new String(cookies.get(0).getBytes(), "UTF-8"));
                }
            }
        });
    }


    /**
     * 退出Cookie
     */
    public static void outWebCookie() {
        // Unlike login, this GET sends no token header.
        Request request = new Request.Builder().url(NetConfig.Url.getWebBaseUrl() + "/api/user/logout?type=app").get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                System.out.println(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // This uses the same handling as login: the first Set-Cookie value returned is
                // synced into AgentWeb for the base URL.
                List<String> cookies = response.headers().values("Set-Cookie");
                response.close();
                if (!cookies.isEmpty()) {
                    AgentWebConfig.syncCookie(NetConfig.Url.getWebBaseUrl(), new String(cookies.get(0).getBytes(), "UTF-8"));
                }
            }
        });
    }
}
