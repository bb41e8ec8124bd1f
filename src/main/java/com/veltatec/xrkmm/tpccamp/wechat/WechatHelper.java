/*
 * Wraps the WeChat open SDK for login, payment and sharing, and relays integer events to
 * observers. initSDK must run first: it creates the static IWXAPI and the WechatObservable that
 * every other public method dereferences, so earlier calls throw NullPointerException. Sharing
 * enters through shareWechat (chat) or shareWechatMoments (moments), which branch on the share
 * type to link, network-image or local-image helpers. The link and network-image paths first fetch
 * a bitmap through OkHttpHelper and build the message in its callback. Each message gets a 100x100
 * thumbnail and a transaction string from buildTransaction before api.sendReq hands it to the
 * WeChat client.
 */
package com.veltatec.xrkmm.tpccamp.wechat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.veltatec.xrkmm.tpccamp.R;
import com.veltatec.xrkmm.tpccamp.network.NetworkHandler;
import com.veltatec.xrkmm.tpccamp.network.OkHttpHelper;

import java.io.ByteArrayOutputStream;

public class WechatHelper {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    public static final int COPY_LINK_SUCCESS = 1020;

    /**
     * Shared SDK handle, null until initSDK runs; every request in this class is sent through it.
     */
    private static IWXAPI api;

    private static WechatObservable mWechatObservable;

    /**
     * 初始化微信SDK
     *
     * @param context ApplicationContext
     */
    public static void initSDK(Context context) {
        regToWx(context);
    }

    private static void regToWx(Context context) {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(context, APP_ID);
        api.registerApp(APP_ID);
        // A new observable is created on each call, so calling initSDK a second time discards
        // every observer added before it.
        mWechatObservable = new WechatObservable();
    }

    public static void addWechatObserver(WechatObserver observer) {
        mWechatObservable.addObserver(observer);
    }

    public static void removeWechatObserver(WechatObserver observer) {
        mWechatObservable.deleteObserver(observer);
    }

    /**
     * 微信登录
     */
    public static void wechatLogin(Context context) {
        // With no client installed, this shows a short toast, reports it to VdsAgent and returns
        // without sending anything.
        if (!api.isWXAppInstalled()) {
            Toast toast = Toast.makeText(context, "未安装微信客户端，无法使用微信登录", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }
        // Below API level 0x22000001 this only shows a long warning toast; it does not return, so
        // the auth request below is still sent.
        if (api.getWXAppSupportAPI() < 0x22000001) {
            Toast toast = Toast.makeText(context, "您未安装最新版本微信，不支持微信，请安装或升级微信版本", Toast.LENGTH_LONG);
            toast.show();
            VdsAgent.showToast(toast);
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The SDK echoes the state string back unchanged in its auth response.
        req.state = "longli_wx_login";
        api.sendReq(req);
    }

    /**
     * Sends the full bitmap to a chat with a 100x100 thumbnail taken from Util.bmpToByteArray
     * rather than parseBitmapToBytes. The transaction is the current millisecond time followed by
     * .img, so time 123456 gives 123456.img.
     */
    public static void sharePhoto(Bitmap bitmap) {
        WXImageObject imgObj = new WXImageObject(bitmap);


        Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, true);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        msg.thumbData = Util.bmpToByteArray(thumbBitmap, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = System.currentTimeMillis() + ".img";
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }


    /**
     * 微信支付
     *
     * @param context context
     * @param appId   appId
     */
    public static void wxPay(Context context, String appId) {
        // Like wechatLogin, this returns after a short toast when the client is missing; otherwise
        // it sends a PayReq carrying the given appId.
        if (!api.isWXAppInstalled()) {
            Toast toast = Toast.makeText(context, "未安装微信客户端，无法使用微信支付", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }
        PayReq payReq = new PayReq();
        payReq.appId = appId;
        api.sendReq(payReq);
    }

    /**
     * Share type 0 is a link, 1 is an image downloaded from a URL and 2 is an in-memory bitmap,
     * all posted to the moments timeline. The default branch calls onFailure(-1) without the null
     * check the helpers use, so an unknown type with a null listener throws NullPointerException.
     */
    public static void shareWechatMoments(ShareParams params, SucceedAndFailedHandler shareListener, Context context) {
        switch (params.getShareType()) {
            case 0:
                shareMomentsLink(params, shareListener, context);
                break;
            case 1:
                shareMomentsNetworkImage(params, shareListener, context);
                break;
            case 2:
                shareMomentsLocalImage(params, shareListener);
                break;
            default:
                shareListener.onFailure(-1);
                break;
        }
    }

    /**
     * Same dispatch as shareWechatMoments, but each branch targets a chat session instead of the
     * timeline.
     */
    public static void shareWechat(ShareParams params, SucceedAndFailedHandler shareListener, Context context) {
        switch (params.getShareType()) {
            case 0:
                shareLink(params, shareListener, context);
                break;
            case 1:
                shareNetworkImage(params, shareListener, context);
                break;
            case 2:
                shareLocalImage(params, shareListener);
                break;
            default:
                shareListener.onFailure(-1);
                break;
        }
    }


    /**
     * Reports -1 only when the link is empty. A missing image URL and a failed download both fall
     * back to the launcher icon, so once the link is non-empty neither path calls onFailure.
     */
    private static void shareLink(final ShareParams params,
                                  final SucceedAndFailedHandler shareListener,
                                  final Context context) {
        if (TextUtils.isEmpty(params.getLinkUrl())) {
            if (shareListener != null) {
                shareListener.onFailure(-1);
            }
            return;
        }

        String networkImageUrl = params.getNetworkImageUrl();

        if (TextUtils.isEmpty(networkImageUrl)) {
            wechatShareLink(getDefaultBitmap(context), params, shareListener);
        } else {
            NetworkHandler handler = new NetworkHandler<Bitmap>() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    wechatShareLink(bitmap, params, shareListener);
                }

                @Override
                public void onFailure(int errorCode) {
                    wechatShareLink(getDefaultBitmap(context), params, shareListener);
                }
            };
            // The download is asynchronous, so this method returns before the message is built and
            // sent from the callback.
            OkHttpHelper.getInstance().requestBitmapFromUrl(networkImageUrl, handler, context);
        }


    }


    /**
     * The bitmap must be non-null because it is scaled directly. The message's title and
     * description come from the params' title and text.
     */
    private static void wechatShareLink(final Bitmap bitmap,
                                        final ShareParams params,
                                        final SucceedAndFailedHandler shareListener) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        WXWebpageObject webPage = new WXWebpageObject();
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 100, 100, true);

        webPage.webpageUrl = params.getLinkUrl();
        WXMediaMessage msg = new WXMediaMessage(webPage);

        req.transaction = buildTransaction("webpage");
        msg.title = params.getTitle();
        msg.description = params.getText();
        msg.thumbData = parseBitmapToBytes(scaled);
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * Unlike shareLink there is no fallback image. An empty URL or a failed download reports
     * onFailure(-1), and the download's own error code is discarded.
     */
    private static void shareNetworkImage(final ShareParams params,
                                          final SucceedAndFailedHandler shareListener,
                                          final Context context) {

        String networkImageUrl = params.getNetworkImageUrl();
        if (TextUtils.isEmpty(networkImageUrl)) {
            if (shareListener != null) {
                shareListener.onFailure(-1);
            }
            return;
        }
        NetworkHandler imageCallback = new NetworkHandler<Bitmap>() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                wechatShareImage(shareListener, bitmap);
            }

            @Override
            public void onFailure(int errorCode) {
                if (shareListener != null) {
                    shareListener.onFailure(-1);
                }
            }
        };
        OkHttpHelper.getInstance().requestBitmapFromUrl(networkImageUrl, imageCallback, context);

    }

    /**
     * Uses the bitmap already held by the params, so nothing is downloaded; a null bitmap reports
     * -1.
     */
    private static void shareLocalImage(ShareParams params, SucceedAndFailedHandler shareListener) {
        Bitmap bitmap = params.getLocalBitmap();
        if (bitmap == null) {
            if (shareListener != null) {
                shareListener.onFailure(-1);
            }
            return;
        }

        wechatShareImage(shareListener, bitmap);
    }

    private static void wechatShareImage(SucceedAndFailedHandler shareListener, Bitmap bitmap) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage(imageObject);
        msg.mediaObject = imageObject;
        // createScaledBitmap ignores aspect ratio, so a 400x200 image becomes a 100x100 thumbnail,
        // squeezed horizontally.
        msg.thumbData = parseBitmapToBytes(Bitmap.createScaledBitmap(bitmap, 100, 100, true));
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }


    /**
     * Moments version of shareNetworkImage, with the same failure rules.
     */
    private static void shareMomentsNetworkImage(final ShareParams params,
                                                 final SucceedAndFailedHandler shareListener,
                                                 final Context context) {
        String networkImageUrl = params.getNetworkImageUrl();
        if (TextUtils.isEmpty(networkImageUrl)) {
            if (shareListener != null) {
                shareListener.onFailure(-1);
            }
            return;
        }
        NetworkHandler imageCallback = new NetworkHandler<Bitmap>() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                wechatMomentsShareImage(bitmap, shareListener);
            }

            @Override
            public void onFailure(int errorCode) {
                if (shareListener != null) {
                    shareListener.onFailure(-1);
                }
            }
        };
        OkHttpHelper.getInstance().requestBitmapFromUrl(networkImageUrl, imageCallback, context);

    }


    /**
     * Moments version of shareLink: only an empty link fails, and a missing or undownloadable
     * image falls back to the launcher icon.
     */
    private static void shareMomentsLink(final ShareParams params,
                                         final SucceedAndFailedHandler shareListener,
                                         final Context context) {
        if (TextUtils.isEmpty(params.getLinkUrl())) {
            if (shareListener != null) {
                shareListener.onFailure(-1);
            }
            return;
        }
        final String networkImageUrl = params.getNetworkImageUrl();
        if (TextUtils.isEmpty(networkImageUrl)) {
            wechatMomentsShareLink(getDefaultBitmap(context), params, shareListener);
        } else {
            NetworkHandler handler = new NetworkHandler<Bitmap>() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    wechatMomentsShareLink(bitmap, params, shareListener);
                }

                @Override
                public void onFailure(int errorCode) {
                    wechatMomentsShareLink(getDefaultBitmap(context), params, shareListener);
                }
            };
            OkHttpHelper.getInstance().requestBitmapFromUrl(networkImageUrl, handler, context);
        }
    }


    /**
     * Moments version of shareLocalImage; a null bitmap reports -1.
     */
    private static void shareMomentsLocalImage(ShareParams params, SucceedAndFailedHandler shareListener) {
        Bitmap bitmap = params.getLocalBitmap();
        if (bitmap == null) {
            if (shareListener != null) {
                shareListener.onFailure(-1);
            }
            return;
        }

        wechatMomentsShareImage(bitmap, shareListener);

    }


    private static void wechatMomentsShareLink(final Bitmap bitmap,
                                               final ShareParams params,
                                               final SucceedAndFailedHandler shareListener) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = params.getLinkUrl();
        WXMediaMessage msg = new WXMediaMessage(webPage);

        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
        req.transaction = buildTransaction("webpage");
        msg.title = params.getTitle();
        msg.description = params.getText();
        msg.thumbData = parseBitmapToBytes(scaled);
        req.message = msg;
        // The timeline scene is the only difference from wechatShareLink.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);

    }

    private static void wechatMomentsShareImage(Bitmap bitmap, SucceedAndFailedHandler shareListener) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage(imageObject);
        msg.mediaObject = imageObject;
        msg.thumbData = parseBitmapToBytes(Bitmap.createScaledBitmap(bitmap, 100, 100, true));
        req.transaction = buildTransaction("img");
        req.message = msg;
        // The timeline scene is the only difference from wechatShareImage.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    /**
     * Encodes at JPEG quality 80, which drops any alpha channel. A null bitmap yields null
     * thumbnail data instead of an exception.
     */
    private static byte[] parseBitmapToBytes(Bitmap scaled) {
        byte[] thumbData = null;
        if (scaled != null) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            scaled.compress(Bitmap.CompressFormat.JPEG, 80, output);
            thumbData = output.toByteArray();
        }
        return thumbData;
    }

    /**
     * Delivers the event code to each registered WechatObserver synchronously, on the calling
     * thread.
     */
    public static void sendUserConfirmMessage(int event) {
        mWechatObservable.sendStateChange(event);
    }

    /**
     * 获取默认的 Bitmap, 作用：没有网络图片或网络图片加载失败时，使用这个默认的 bitmap
     *
     * @param context Context
     * @return bitmap
     */
    private static Bitmap getDefaultBitmap(Context context) {
        // Decodes a new full-size bitmap on each call; the callers then scale it to 100x100.
        return BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
    }

    private static String buildTransaction(final String type) {
        // Appends the current millisecond time to the type, so type img at time 123456 gives
        // img123456, and a null type gives just 123456. Two requests made in the same millisecond
        // get equal strings.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


}
