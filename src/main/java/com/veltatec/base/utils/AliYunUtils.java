/*
 * Gets temporary OSS credentials from the backend and uploads two ID-card images to OSS.
 * initAliYun only caches the credentials in the static field. putByte reads both files on the
 * calling thread and asks for fresh credentials. It then uploads on a new thread, fills the
 * returned map with object URLs and posts a success event. Because the results arrive
 * asynchronously, callers should read the map only after IdentityEvent.Recognitionsuccess.
 * Failures are posted as IdentityEvent.onError.
 */
package com.veltatec.base.utils;

import android.app.Activity;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.veltatec.base.BaseApplication;
import com.veltatec.base.bean.AiliYunbean;
import com.veltatec.base.event.IdentityEvent;
import com.veltatec.base.net.Api;
import com.veltatec.base.net.HttpUtils;
import com.veltatec.base.net.callback.OnResultCallBack;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 阿里云 OSS：取临时凭证，上传图片
 */
public class AliYunUtils {

    /**
     * Shared by both entry points and overwritten by each successful response; upload works from
     * the copy it is handed, not from this field.
     */
    private static AiliYunbean.DataBean credentials;

    public static void initAliYun(Activity activity) {
        HttpUtils.getInstance().getRequest(Api.ALIYUN_FETCHOSSCREDENTIALS, new OnResultCallBack<AiliYunbean>() {
            @Override
            public void onSuccess(boolean success, int code, String msg, Object tag, AiliYunbean bean) {
                // Stored only when the code is 0 and a body is present; otherwise the previous
                // credentials stay, and failures are ignored.
                if (code == 0 && bean != null) {
                    credentials = bean.getData();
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

    /**
     * 上传身份证背面（国徽面）和正面（人像面）两张本地图片。返回的 map 在两张都传完后才有 bmp1Path（正面的图片地址）
     * 和 bmp2Path（背面的），之后发 IdentityEvent.Recognitionsuccess；凭证或上传失败发 IdentityEvent.onError。
     * 临时凭证有时效，且属于取它时登录的用户，所以每次上传前重新获取。
     */
    public static Map<String, String> putByte(String backPath, String frontPath) throws IOException {
        // Both files are read before any request, so a bad path throws IOException to the caller
        // and no request is sent. bmp1 is the front image and bmp2 the back.
        byte[] bmp1 = read(frontPath);
        byte[] bmp2 = read(backPath);
        // A concurrent map, because the upload thread writes it while the caller may already be
        // holding it.
        Map<String, String> paths = new ConcurrentHashMap<>();
        HttpUtils.getInstance().getRequest(Api.ALIYUN_FETCHOSSCREDENTIALS, new OnResultCallBack<AiliYunbean>() {
            @Override
            public void onSuccess(boolean success, int code, String msg, Object tag, AiliYunbean bean) {
                if (code == 0 && bean != null && bean.getData() != null) {
                    credentials = bean.getData();
                    // A local copy, so the thread uploads with this response's credentials even if
                    // another request overwrites the static field first.
                    AiliYunbean.DataBean issued = credentials;
                    // OSS 的上传是同步调用，不能在主线程
                    new Thread(() -> upload(issued, bmp1, bmp2, paths)).start();
                } else {
                    EventBusUtils.sendEvent(new IdentityEvent.onError());
                }
            }

            @Override
            public void onFailure(Object tag, Exception e) {
                EventBusUtils.sendEvent(new IdentityEvent.onError());
            }

            @Override
            public void onCompleted() {
            }
        });
        // Returned at once and still empty; the keys appear only after the upload thread finishes
        // both puts.
        return paths;
    }

    private static void upload(AiliYunbean.DataBean issued, byte[] bmp1, byte[] bmp2, Map<String, String> paths) {
        OSS oss = new OSSClient(BaseApplication.getApplication(), issued.getEndpoint(),
                new OSSStsTokenCredentialProvider(issued.getAccessKeyId(), issued.getAccessKeySecret(), issued.getSecurityToken()));
        // Random UUID keys under idcard/, so repeated uploads do not overwrite earlier objects.
        String key1 = "idcard/" + UUID.randomUUID() + ".jpg";
        String key2 = "idcard/" + UUID.randomUUID() + ".jpg";
        try {
            // The front is uploaded first. If the back then fails, the front object stays in the
            // bucket and only onError is posted.
            oss.putObject(new PutObjectRequest(issued.getBucketName(), key1, bmp1));
            oss.putObject(new PutObjectRequest(issued.getBucketName(), key2, bmp2));
        } catch (ClientException | ServiceException e) {
            e.printStackTrace();
            EventBusUtils.sendEvent(new IdentityEvent.onError());
            return;
        }
        // URLs are added only after both puts succeed, so the map holds both keys or neither.
        paths.put("bmp1Path", oss.presignPublicObjectURL(issued.getBucketName(), key1));
        paths.put("bmp2Path", oss.presignPublicObjectURL(issued.getBucketName(), key2));
        EventBusUtils.sendEvent(new IdentityEvent.Recognitionsuccess());
    }

    /**
     * Reads the whole file into memory in 8 KB chunks; try-with-resources closes the stream even
     * when a read fails.
     */
    private static byte[] read(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
