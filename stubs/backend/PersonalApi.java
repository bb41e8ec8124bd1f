/*
 * Backend stand-in, the personal centre: sign-out and account cancel (the token stops working),
 * the member's certificate, the change of phone (with the SMS codes of LoginApi), the refresh of
 * the WeChat profile, the storage bucket (OSS PUTs signed with the credentials MainApi issued;
 * the files are kept in memory, per user) and the real-name check. Recognising an ID card is not
 * rebuilt: the recognition answers the name and number on record for the user who uploaded both
 * pictures, and the check passes when the submitted name and number are the ones on record.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Iterator;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static backend.Backend.text;

/**
 * Registers the personal centre's handlers; most resolve the token's user first, answer
 * not-logged-in when there is none, and then change that user object or the backend's tables in
 * place. The real-name flow needs its calls in order: both card pictures are PUT to the bucket by
 * the user, then certifyAnalyse marks the user analysed, certifyConfirm adds a processing row, and
 * certifyResult's first call settles the latest row and answers processing while later calls give
 * the outcome. A bucket PUT replaces any object with the same key.
 */
class PersonalApi {

    /** The bucket of MainApi's credentials; the SDK addresses an IP endpoint path-style. */
    static final String BUCKET = "xrkmm";

    static void register(Backend backend) {
        backend.register("/app/user/signOut", request -> {
            JsonObject user = backend.userByToken(request.token());
            if (user == null) {
                return Reply.notLoggedIn();
            }
            newToken(user);
            return Reply.ok(null);
        });
        backend.register("/app/user/cancel", request -> {
            JsonObject user = backend.userByToken(request.token());
            if (user == null) {
                return Reply.notLoggedIn();
            }
            // The phone and the WeChat account are free for a new account
            user.addProperty("isCancel", 1);
            user.addProperty("account", "");
            for (Iterator<JsonElement> links = backend.table("wechatUsers").iterator(); links.hasNext(); ) {
                if (links.next().getAsJsonObject().get("userId").equals(user.get("id"))) {
                    links.remove();
                }
            }
            newToken(user);
            return Reply.ok(null);
        });
        backend.register("/app/user/getUserCertificate", request -> {
            JsonObject user = backend.userByToken(request.token());
            if (user == null) {
                return Reply.notLoggedIn();
            }
            JsonObject certificate = Backend.find(backend.table("userCertificates"), "userId", user.get("id").getAsString());
            if (certificate == null) {
                return Reply.fail(10020, "暂无证书");
            }
            JsonObject data = new JsonObject();
            data.add("identity", user.get("identity"));
            data.add("headImage", user.get("headImage"));
            data.add("userName", user.get("name"));
            data.add("content", certificate.get("content"));
            data.add("dateTime", certificate.get("dateTime"));
            return Reply.ok(data);
        });
        // The new phone, with the code LoginApi sent to it for this use
        backend.register("/app/user/verifyCode", request -> {
            JsonObject user = backend.userByToken(request.token());
            if (user == null) {
                return Reply.notLoggedIn();
            }
            JsonObject data = request.dataObject();
            String area = text(data, "phoneCode");
            String phone = LoginApi.phone(area, text(data, "phoneNum"));
            String refused = LoginApi.checkCode(backend, area, phone, "phone_register", text(data, "code"));
            if (refused != null) {
                return Reply.fail(10002, refused);
            }
            user.addProperty("areaCode", area);
            user.addProperty("account", phone);
            return Reply.ok(null);
        });
        // The nickname and avatar WeChat has now for the user's WeChat account
        backend.register("/app/user/resetUserInfo", request -> {
            JsonObject user = backend.userByToken(request.token());
            if (user == null) {
                return Reply.notLoggedIn();
            }
            JsonObject link = Backend.find(backend.table("wechatUsers"), "userId", user.get("id").getAsString());
            if (link == null) {
                return Reply.fail(10030, "未绑定微信，无法更新");
            }
            JsonObject profile = Backend.find(backend.table("wechatProfiles"), "openId", link.get("openId").getAsString());
            if (profile == null) {
                return Reply.fail(10031, "获取微信信息失败，请稍后再试");
            }
            user.add("name", profile.get("nickname"));
            user.add("headImage", profile.get("headImage"));
            return Reply.ok(null);
        });
        backend.register("/" + BUCKET + "/", request -> request.method.equals("PUT") ? put(backend, request) : get(backend, request));
        backend.register("/app/user/certifyAnalyse", request -> {
            JsonObject user = backend.userByToken(request.token());
            if (user == null) {
                return Reply.notLoggedIn();
            }
            JsonObject data = request.dataObject();
            if (!uploadedBy(backend, user, text(data, "idCardFront")) || !uploadedBy(backend, user, text(data, "idCardBack"))) {
                return Reply.fail(10040, "请先上传身份证照片");
            }
            if (!user.has("idCardNum")) {
                return Reply.fail(10041, "未能识别身份证信息，请重新拍摄");
            }
            backend.log("Analyse front " + text(data, "idCardFront") + " back " + text(data, "idCardBack"));
            user.addProperty("idCardAnalysed", true);
            JsonObject card = new JsonObject();
            card.add("name", user.get("realName"));
            card.add("idCardNum", user.get("idCardNum"));
            card.add("idCardValidDate", user.get("idCardValidDate"));
            return Reply.ok(card);
        });
        backend.register("/app/user/certifyConfirm", request -> {
            JsonObject user = backend.userByToken(request.token());
            if (user == null) {
                return Reply.notLoggedIn();
            }
            JsonObject data = request.dataObject();
            if (user.get("isRealName").getAsInt() == 1) {
                return Reply.fail(10042, "已完成实名认证");
            }
            if (!user.has("idCardAnalysed")) {
                return Reply.fail(10040, "请先上传身份证照片");
            }
            if (text(data, "name").isEmpty() || !text(data, "idCardNum").matches("\\d{17}[\\dXx]")) {
                return Reply.fail(10043, "请填写正确的姓名和身份证号");
            }
            JsonObject certification = new JsonObject();
            certification.add("userId", user.get("id"));
            certification.add("name", data.get("name"));
            certification.add("idCardNum", data.get("idCardNum"));
            certification.addProperty("submittedAt", System.currentTimeMillis());
            certification.addProperty("status", "processing");
            backend.table("certifications").add(certification);
            return Reply.ok(null);
        });
        // The check answers "processing" once, then its outcome
        backend.register("/app/user/certifyResult", request -> {
            JsonObject user = backend.userByToken(request.token());
            if (user == null) {
                return Reply.notLoggedIn();
            }
            JsonObject certification = null;
            for (JsonElement row : backend.table("certifications")) {
                if (row.getAsJsonObject().get("userId").equals(user.get("id"))) {
                    certification = row.getAsJsonObject();
                }
            }
            if (certification == null) {
                return Reply.fail(10044, "没有提交过实名认证");
            }
            JsonObject data = new JsonObject();
            if (certification.get("status").getAsString().equals("processing")) {
                boolean passed = certification.get("name").equals(user.get("realName"))
                        && certification.get("idCardNum").getAsString().equalsIgnoreCase(user.get("idCardNum").getAsString());
                certification.addProperty("status", passed ? "passed" : "refused");
                data.addProperty("handleStatus", "processing");
                return Reply.ok(data);
            }
            if (certification.get("status").getAsString().equals("refused")) {
                return Reply.fail(10045, "姓名与身份证号不一致，认证未通过");
            }
            user.addProperty("isRealName", 1);
            data.addProperty("handleStatus", "processed");
            return Reply.ok(data);
        });
    }

    /** A new session token: the old one stops working. */
    private static void newToken(JsonObject user) {
        user.addProperty("token", "token-" + UUID.randomUUID());
    }

    /**
     * An OSS PUT: signed (OSS signature 1: HMAC-SHA1 of verb, MD5, type, date, the security
     * token header and /bucket/key) with credentials this server issued to a logged-in user.
     */
    private static Reply put(Backend backend, Request request) {
        String authorization = String.valueOf(request.header("Authorization"));
        int colon = authorization.lastIndexOf(':');
        JsonObject issued = authorization.startsWith("OSS ") && colon > 0
                ? Backend.find(backend.table("ossCredentials"), "accessKeyId", authorization.substring(4, colon)) : null;
        if (issued == null) {
            return ossError(403, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist.");
        }
        String token = String.valueOf(request.header("x-oss-security-token"));
        // Real OSS signature 1 signs every x-oss- header, lowercased and sorted, and adds
        // subresources to the resource. This stub signs only the security token header and the
        // bare request path, so a request carrying other x-oss- headers that OSS would accept
        // fails the check here.
        String toSign = request.method + "\n" + header(request, "Content-MD5") + "\n" + header(request, "Content-Type") + "\n"
                + header(request, "Date") + "\n" + "x-oss-security-token:" + token + "\n" + request.path;
        if (!hmac(issued.get("accessKeySecret").getAsString(), toSign).equals(authorization.substring(colon + 1))
                || !token.equals(issued.get("securityToken").getAsString())) {
            return ossError(403, "SignatureDoesNotMatch", "The request signature we calculated does not match the signature you provided.");
        }
        if (Long.parseLong(issued.get("expiration").getAsString()) < System.currentTimeMillis()) {
            return ossError(403, "SecurityTokenExpired", "The security token you provided has expired.");
        }
        if (issued.get("userId").isJsonNull()) {
            return ossError(403, "AccessDenied", "The credentials were issued to no user.");
        }
        String key = request.path.substring(BUCKET.length() + 2);
        for (Iterator<JsonElement> rows = backend.table("ossObjects").iterator(); rows.hasNext(); ) {
            if (rows.next().getAsJsonObject().get("key").getAsString().equals(key)) {
                rows.remove();
            }
        }
        JsonObject object = new JsonObject();
        object.addProperty("key", key);
        object.add("userId", issued.get("userId"));
        object.addProperty("contentType", header(request, "Content-Type"));
        object.addProperty("size", request.body.length);
        object.addProperty("data", Base64.getEncoder().encodeToString(request.body));
        object.addProperty("uploadedAt", System.currentTimeMillis());
        backend.table("ossObjects").add(object);
        backend.log("OSS PUT " + key + " (" + request.body.length + " bytes) for user " + issued.get("userId"));
        return Reply.bytes(new byte[0]).header("ETag", "\"" + md5(request.body) + "\"")
                .header("x-oss-request-id", UUID.randomUUID().toString());
    }

    private static Reply get(Backend backend, Request request) {
        JsonObject object = Backend.find(backend.table("ossObjects"), "key", request.path.substring(BUCKET.length() + 2));
        return object == null ? ossError(404, "NoSuchKey", "The specified key does not exist.")
                : Reply.bytes(Base64.getDecoder().decode(object.get("data").getAsString()))
                .header("Content-Type", object.get("contentType").getAsString());
    }

    /** Whether the URL names an object of this server's bucket that this user uploaded. */
    private static boolean uploadedBy(Backend backend, JsonObject user, String url) {
        String prefix = backend.url() + "/" + BUCKET + "/";
        JsonObject object = url.startsWith(prefix) ? Backend.find(backend.table("ossObjects"), "key", url.substring(prefix.length())) : null;
        return object != null && object.get("userId").equals(user.get("id"));
    }

    private static Reply ossError(int status, String code, String message) {
        return Reply.status(status, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>"
                + message + "</Message><RequestId>" + UUID.randomUUID() + "</RequestId></Error>")
                .header("Content-Type", "application/xml");
    }

    private static String header(Request request, String name) {
        String value = request.header(name);
        return value == null ? "" : value;
    }

    private static String hmac(String secret, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

}
