/*
 * Backend stand-in, login: SMS codes for login and for binding a phone, phone login, binding a
 * phone to the account of the token, and WeChat login. SMS and WeChat are not rebuilt: each code
 * "sent" is written to the log, and the WeChat codes the app may hand in are the table
 * wechatCodes (what WeChat's server would turn into an openId), each good for one login.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.UUID;

import static backend.Backend.text;

class LoginApi {

    /** A code is good for 5 minutes, and a new one is sent at most once a minute. */
    static final long CODE_LIFE = 5 * 60_000;
    static final long RESEND_GAP = 60_000;

    private static final SecureRandom random = new SecureRandom();

    static void register(Backend backend) {
        backend.register("/app/user/loginMsmCode", request -> sendCode(backend, request, null));
        backend.register("/app/user/phoneVerifyCode", request -> {
            JsonObject user = backend.userByToken(request.token());
            return user == null ? Reply.notLoggedIn() : sendCode(backend, request, user);
        });
        backend.register("/app/user/phoneLogin", request -> {
            JsonObject data = request.dataObject();
            String area = text(data, "phoneCode");
            String phone = phone(area, text(data, "phoneNum"));
            String refused = checkCode(backend, area, phone, "phone_login", text(data, "code"));
            if (refused != null) {
                return Reply.fail(10002, refused);
            }
            JsonObject user = userByPhone(backend, area, phone, null);
            if (user == null) {
                user = newUser(backend, "用户" + phone.substring(phone.length() - 4), "/files/avatar_orange.png");
                user.addProperty("areaCode", area);
                user.addProperty("account", phone);
            }
            return Reply.ok(MainApi.loginData(user));
        });
        backend.register("/app/user/bindingPhone", request -> {
            JsonObject user = backend.userByToken(request.token());
            if (user == null) {
                return Reply.notLoggedIn();
            }
            JsonObject data = request.dataObject();
            String area = text(data, "phoneCode");
            String phone = phone(area, text(data, "phoneNum"));
            String refused = checkCode(backend, area, phone, "binding_phone", text(data, "msmCode"));
            if (refused != null) {
                return Reply.fail(10002, refused);
            }
            if (userByPhone(backend, area, phone, user) != null) {
                return Reply.fail(10004, "该手机号已绑定其他账号");
            }
            user.addProperty("areaCode", area);
            user.addProperty("account", phone);
            user.addProperty("isNeedMobileAuth", 0);
            return Reply.ok(MainApi.loginData(user));
        });
        // WeChat login: the code is WeChat's answer to the app's auth request
        backend.register("/app/user/login/", request -> {
            JsonObject wechat = Backend.find(backend.table("wechatCodes"), "code", text(request.dataObject(), "code"));
            if (wechat == null || wechat.has("usedAt")) {
                return Reply.fail(40029, "微信授权已失效，请重新登录");
            }
            wechat.addProperty("usedAt", System.currentTimeMillis());
            String openId = wechat.get("openId").getAsString();
            JsonObject link = Backend.find(backend.table("wechatUsers"), "openId", openId);
            JsonObject user = link == null ? null : Backend.find(backend.table("users"), "id", link.get("userId").getAsString());
            if (user == null) {
                // A new WeChat user has no phone yet: the app asks to bind one
                user = newUser(backend, wechat.get("nickname").getAsString(), wechat.get("headImage").getAsString());
                user.addProperty("isNeedMobileAuth", 1);
                JsonObject newLink = new JsonObject();
                newLink.addProperty("openId", openId);
                newLink.add("userId", user.get("id"));
                backend.table("wechatUsers").add(newLink);
            }
            return Reply.ok(MainApi.loginData(user));
        });
    }

    /**
     * Sends a code of the request's type (or binding_phone / phone_login by path) to a well-formed
     * phone; a phone bound to another account can't be bound again.
     */
    private static Reply sendCode(Backend backend, Request request, JsonObject user) {
        JsonObject data = request.dataObject();
        String area = text(data, "phoneCode");
        String phone = phone(area, text(data, "phoneNum"));
        String type = data.has("type") ? text(data, "type") : user == null ? "phone_login" : "binding_phone";
        if (!area.matches("\\d{1,4}") || !phone.matches("\\d{5,15}")) {
            return Reply.fail(10001, "手机号格式不正确");
        }
        if (user != null && userByPhone(backend, area, phone, user) != null) {
            return Reply.fail(10004, "该手机号已绑定其他账号");
        }
        long now = System.currentTimeMillis();
        JsonObject last = lastCode(backend, area, phone, type);
        if (last != null && now - last.get("sentAt").getAsLong() < RESEND_GAP) {
            return Reply.fail(10003, "验证码已发送，请稍后再试");
        }
        JsonObject sms = new JsonObject();
        sms.addProperty("areaCode", area);
        sms.addProperty("phone", phone);
        sms.addProperty("type", type);
        sms.addProperty("code", String.format("%06d", random.nextInt(1_000_000)));
        sms.addProperty("sentAt", now);
        backend.table("smsCodes").add(sms);
        backend.log("SMS +" + area + " " + phone + " code " + sms.get("code").getAsString() + " (" + type + ")");
        return Reply.ok(null);
    }

    /** Null when the code is the last one sent for this phone and use and still good (it is then used up); else why not. */
    static String checkCode(Backend backend, String area, String phone, String type, String code) {
        JsonObject last = lastCode(backend, area, phone, type);
        if (last == null || last.has("usedAt")) {
            return "请先获取验证码";
        }
        if (System.currentTimeMillis() - last.get("sentAt").getAsLong() > CODE_LIFE) {
            return "验证码已过期，请重新获取";
        }
        if (!last.get("code").getAsString().equals(code)) {
            return "验证码错误";
        }
        last.addProperty("usedAt", System.currentTimeMillis());
        return null;
    }

    private static JsonObject lastCode(Backend backend, String area, String phone, String type) {
        JsonObject last = null;
        for (JsonElement row : backend.table("smsCodes")) {
            JsonObject sms = row.getAsJsonObject();
            if (sms.get("areaCode").getAsString().equals(area) && sms.get("phone").getAsString().equals(phone)
                    && sms.get("type").getAsString().equals(type)) {
                last = sms;
            }
        }
        return last;
    }

    /** The user (other than except) who has this phone. */
    private static JsonObject userByPhone(Backend backend, String area, String phone, JsonObject except) {
        for (JsonElement row : backend.table("users")) {
            JsonObject user = row.getAsJsonObject();
            if (user != except && area.equals(text(user, "areaCode")) && phone.equals(text(user, "account"))) {
                return user;
            }
        }
        return null;
    }

    /** A new customer with the next id and a fresh token. */
    private static JsonObject newUser(Backend backend, String name, String headImage) {
        long id = 100000;
        for (JsonElement row : backend.table("users")) {
            id = Math.max(id, row.getAsJsonObject().get("id").getAsLong());
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", id + 1);
        user.addProperty("name", name);
        user.addProperty("headImage", headImage);
        user.addProperty("token", "token-" + UUID.randomUUID());
        user.addProperty("identity", "C");
        user.addProperty("role", 0);
        user.addProperty("areaCode", "");
        user.addProperty("account", "");
        user.addProperty("sex", 0);
        user.addProperty("isRealName", 0);
        user.addProperty("isCancel", 0);
        user.addProperty("isNeedMobileAuth", 0);
        backend.table("users").add(user);
        return user;
    }

    /** The digits of a phone, without the "00"+area (or, for 86, "86") in front that some forms allow. */
    static String phone(String area, String phone) {
        String digits = phone.replaceAll("\\D", "");
        if (digits.startsWith("00" + area)) {
            return digits.substring(2 + area.length());
        }
        return area.equals("86") && digits.length() == 13 && digits.startsWith("86") ? digits.substring(2) : digits;
    }

}
