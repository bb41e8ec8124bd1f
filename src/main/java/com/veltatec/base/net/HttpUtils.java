/*
 * Sends HTTP requests through a Novate builder that carries cookie support and fixed headers set
 * up once per instance. The public get, post and json overloads all funnel into a private request
 * method. That method points the builder at the API host, wraps the caller's payload under "data"
 * in an envelope built with RequestParam, and dispatches on the request type: GET and POST send
 * the envelope as a parameter map, JSON sends it as a serialized body. The web variants skip the
 * envelope and target the web host. Upload and download methods use the same builder, and every
 * call runs build() only after the base URL is set.
 */
package com.veltatec.base.net;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.tamic.novate.Novate;
import com.tamic.novate.callback.ResponseCallback;
import com.tamic.novate.callback.RxFileCallBack;
import com.tamic.novate.callback.RxListCallback;
import com.veltatec.base.BaseApplication;
import com.veltatec.base.bean.AiliYunbean;
import com.veltatec.base.bean.User;
import com.veltatec.base.net.callback.OnResultCallBack;
import com.veltatec.base.utils.UserInfoUtils;
import com.veltatec.base.utils.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.GET;

public class HttpUtils {

    /**
     * Filled once by the constructor; the token is read from the stored user at that moment, so a
     * later login does not change the header of an existing instance.
     */
    private Map<String, String> headers = new HashMap<>();

    /**
     * Shared by every call on this instance; each call sets a base URL on it, then calls build()
     * to get the client that sends the request.
     */
    private Novate.Builder builder;
    /**
     * Optional override; checkBaseUrl fills it from NetConfig.Url.getBaseUrl() on the first call
     * if still empty and reuses it afterwards.
     */
    private String baseUrl;

    private static HttpUtils httpUtils;

    /**
     * Type codes read by the request switch; any other value falls through to a GET.
     */
    private static final int REQUEST_GET = 0;
    private static final int REQUEST_POST = 1;
    private static final int REQUEST_JSON = 2;


    public synchronized static HttpUtils getInstance() {
        if (httpUtils == null) {
            httpUtils = new HttpUtils();
        }
        return new HttpUtils();
    }

    private HttpUtils() {
        builder = new Novate.Builder(BaseApplication.getApplication());
        builder.addCookie(true);

        headers.put("Content-Type", "application/json");

        User user = UserInfoUtils.getUser();

        // With no stored user the token header is still added, with an empty value, so the header
        // is present either way.
        if (user == null) {
            headers.put("token", "");
        } else {
            headers.put("token", user.getToken());
        }
        headers.put("platform", "android");
        headers.put("version", Utils.getVersionName());
        builder.addHeader(headers);
    }

    /**
     * Returns this for chaining; it must be called before a request method, because checkBaseUrl
     * reads the field at the start of each request.
     */
    public HttpUtils setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    /**
     * Overloads without a payload pass an empty string as data, and overloads without a tag pass
     * null.
     */
    public void getRequest(String url, OnResultCallBack novateResponse) {
        request(REQUEST_GET, url, "", null, novateResponse);
    }

    public void getRequest(String url, String tag, OnResultCallBack novateResponse) {
        request(REQUEST_GET, url, "", tag, novateResponse);
    }

    public void getRequest(String url, Object mObject, OnResultCallBack novateResponse) {
        request(REQUEST_GET, url, mObject, null, novateResponse);
    }

    public void getRequest(String url, String mObject, String tag, OnResultCallBack novateResponse) {
        request(REQUEST_GET, url, mObject, tag, novateResponse);
    }

    public void postRequest(String url, OnResultCallBack novateResponse) {
        request(REQUEST_POST, url, "", null, novateResponse);
    }

    public void postRequest(String url, String tag, OnResultCallBack novateResponse) {
        request(REQUEST_POST, url, "", tag, novateResponse);
    }

    public void postRequest(String url, Object mObject, OnResultCallBack novateResponse) {
        request(REQUEST_POST, url, mObject, null, novateResponse);
    }

    public void postRequest(String url, String mObject, String tag, OnResultCallBack novateResponse) {
        request(REQUEST_POST, url, mObject, tag, novateResponse);
    }

    public void jsonRequest(String url, OnResultCallBack novateResponse) {
        request(REQUEST_JSON, url, "", null, novateResponse);
    }

    /**
     * 微信链接用的
     * @param url
     * @param novateResponse
     */
    public void jsonWebRequest(String url, OnResultCallBack novateResponse) {
        // The web host is set on the shared builder here; the next envelope request restores the
        // API host through checkBaseUrl.
        checkWebBaseUrl();
        builder.build().rxJson(null, url, "", novateResponse);
    }
    public void getWebRequest(String url, OnResultCallBack novateResponse) {
        RequestParam param = new RequestParam();
        checkWebBaseUrl();

        // Sends an empty parameter map with an empty tag, so no envelope fields reach the web
        // host.
        builder.build().rxGet("", url, param.getParameter(), novateResponse);
    }


    public void jsonRequest(String url, String tag, OnResultCallBack novateResponse) {
        request(REQUEST_JSON, url, "", tag, novateResponse);
    }

    public void jsonRequest(String url, Object mObject, OnResultCallBack novateResponse) {
        request(REQUEST_JSON, url, mObject, null, novateResponse);
    }

    /**
     * This RxListCallback overload resolves to the second private request method rather than the
     * ResponseCallback one.
     */
    public void jsonRequest(String url, Object mObject, RxListCallback novateResponse) {
        request(REQUEST_JSON, url, mObject, null, novateResponse);
    }

    public void jsonRequest(String url, String mObject, String tag, OnResultCallBack novateResponse) {
        request(REQUEST_JSON, url, mObject, tag, novateResponse);
    }


    private void request(int requestType, String url, Object mObject, String tag, ResponseCallback novateResponse) {

        // Must run before build(), otherwise the client would keep whatever host the builder last
        // had, such as the web host.
        checkBaseUrl();

        RequestParam param = new RequestParam();
        // The payload is stored as-is; a long such as the timestamp below goes through
        // RequestParam's long overload and becomes a string, so 1234L is sent as "1234".
        param.addParameter("data", mObject);
        param.addParameter("id", Utils.getAppId(BaseApplication.getApplication()));
        param.addParameter("remoteIp", Utils.getIpAddress(BaseApplication.getApplication()));
        param.addParameter("sign", "string");
        param.addParameter("timestamp", System.currentTimeMillis());
        param.addParameter("userAgent", "android");

        switch (requestType) {
            case REQUEST_GET:
                builder.build().rxGet(tag, url, param.getParameter(), novateResponse);
                break;

            case REQUEST_POST:
                builder.build().rxPost(tag, url, param.getParameter(), novateResponse);
                break;
            case REQUEST_JSON:
                // The JSON body is the whole envelope as a string, with the payload nested under
                // "data".
                builder.build().rxJson(tag, url, param.toJson(), novateResponse);
                break;
            default:
                builder.build().rxGet(tag, url, param.getParameter(), novateResponse);
                break;
        }
    }

    /**
     * Same dispatch as the ResponseCallback version, for callers that expect a list result.
     */
    private void request(int requestType, String url, Object mObject, String tag, RxListCallback novateResponse) {


        checkBaseUrl();

        RequestParam param = new RequestParam();
        param.addParameter("data", mObject);
        param.addParameter("id", "123");
        param.addParameter("remoteIp", "1.2.3.4");
        param.addParameter("sign", "string");
        param.addParameter("timestamp", 0);
        param.addParameter("userAgent", "string");

        switch (requestType) {
            case REQUEST_GET:
                builder.build().rxGet(tag, url, param.getParameter(), novateResponse);
                break;
            case REQUEST_POST:
                builder.build().rxPost(tag, url, param.getParameter(), novateResponse);
                break;
            case REQUEST_JSON:
                builder.build().rxJson(tag, url, param.toJson(), novateResponse);
                break;
            default:
                builder.build().rxGet(tag, url, param.getParameter(), novateResponse);
                break;
        }
    }

    /**
     * 上传文件
     *
     * @param url
     * @param filePath
     * @param novateResponse
     */
    public void upLoadFile(String url, File filePath, OnResultCallBack novateResponse) {
        // Delegates with a null tag.
        upLoadFile(url, filePath, null, novateResponse);
    }

    /**
     * @param url            请求链接
     * @param filePath       文件
     * @param tag            tag
     * @param novateResponse
     */
    public void upLoadFile(String url, File filePath, String tag, ResponseCallback novateResponse) {
        checkBaseUrl();
        // The log line joins the configured base URL, the path and the file's absolute path with
        // no separator.
        Logger.e(NetConfig.Url.getBaseUrl() + url + filePath.getAbsolutePath());
        // Sends the single file as one multipart part.
        builder.build().rxUploadWithPart(tag, url, filePath, novateResponse);
    }

    public void upLoadFile(String url, List<File> files, OnResultCallBack novateResponse) {
        upLoadFile(url, files, null, novateResponse);
    }

    /**
     * @param url            请求链接
     * @param files          文件数组
     * @param tag            tag
     * @param novateResponse
     */
    public void upLoadFile(String url, List<File> files, String tag, ResponseCallback novateResponse) {
        checkBaseUrl();
        // Logs the number of files; an empty list logs 0 and is still handed to Novate.
        Logger.e(NetConfig.Url.getBaseUrl() + url + files.size());
        builder.build().rxUploadWithPartListByFile(tag, url, files, novateResponse);
    }

    /**
     * 下载文件
     *
     * @param url
     * @param novateResponse
     */
    public void downloadFile(String url, RxFileCallBack novateResponse) {
        checkBaseUrl();
        Logger.e(NetConfig.Url.getBaseUrl() + url);
        // Only the path is passed; there is no tag or parameter envelope.
        builder.build().rxDownload(url, novateResponse);
    }


    private void checkBaseUrl() {
        // Once cached, the host no longer follows changes to Constants.SERVER_TYPE for this
        // instance; calling it again also undoes a switch to the web host.
        if (TextUtils.isEmpty(baseUrl)) baseUrl = NetConfig.Url.getBaseUrl();
        builder.baseUrl(baseUrl);
    }

    private void checkWebBaseUrl() {
        // Uses the Api constant directly rather than NetConfig.Url.getWebBaseUrl(), so the server
        // type is not consulted.
        builder.baseUrl(Api.XRKMM_WEB_BASEURL);
    }

    /**
     * Retrofit-style declaration of a GET to the OSS credential path, returning an AiliYunbean.
     */
    public interface MyApi {
        @GET(Api.ALIYUN_FETCHOSSCREDENTIALS)
        AiliYunbean fetchOssCredentials();
    }

}
