/*
 * Receives callbacks from the WeChat SDK. In onCreate and onNewIntent the current intent goes to
 * IWXAPI.handleIntent with this activity as the event handler, which calls back into onReq or
 * onResp. onResp posts a successful login code on the default EventBus, reports a successful share
 * through WechatHelper, and shows a toast for a denied or unsupported request. Both callbacks end
 * by calling finish, so the activity closes once a callback has run.
 */
package com.veltatec.xrkmm.wxapi;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.veltatec.base.BaseActivity;
import com.veltatec.base.event.WeChatEvent;
import com.veltatec.xrkmm.R;
import com.veltatec.xrkmm.tpccamp.wechat.WechatHelper;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Passed to WechatHelper.sendUserConfirmMessage after a successful send-message response, and
     * matched as a message code in MyHandler.
     */
    public static final int WECHAT_SHARE_SUCCESS = 2001;
    private static String TAG = "MicroMsg.WXEntryActivity";
    private IWXAPI api;
    private MyHandler handler;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected boolean regEvent() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // api is created here, before the handleIntent call below; onNewIntent relies on this
        // field already being set.
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID", false);
        handler = new MyHandler(this);
        // Only on API 26 (Build.VERSION_CODES.O) is the orientation left unspecified; every other
        // API level is locked to portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Any exception from handleIntent during creation is caught and printed, so a bad launch
        // intent does not crash onCreate; onNewIntent has no such guard.
        try {
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent instead of the one that
        // started the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                goToGetMsg();
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                goToShowMsg((ShowMessageFromWX.Req) req);
                break;
            default:
                break;
        }
        // finish runs for every request type, including ones not matched above.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // A login response carries an authorization code; it is posted as a
                // WeChatEvent.WeChatCode only when it is not empty.
                if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                    String code = ((SendAuth.Resp) resp).code;
                    if (!code.isEmpty()) {
                        EventBus.getDefault().post(new WeChatEvent.WeChatCode(code));
                    }
                } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    WechatHelper.sendUserConfirmMessage(WECHAT_SHARE_SUCCESS);
                }
                break;
            // A user cancel shows nothing and falls through to finish.
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED: {
                // The toast text is the resource string followed by ", type=" and the numeric
                // response type; VdsAgent.showToast is called after show.
                Toast toast = Toast.makeText(this,
                        getString(R.string.errcode_deny)+", type="+resp.getType(), Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                break;
            }
            case BaseResp.ErrCode.ERR_UNSUPPORT: {
                Toast toast = Toast.makeText(this,
                        getString(R.string.errcode_unsupported)+", type="+resp.getType(), Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                break;
            }
            default:
                break;
        }
        // Every error code, handled or not, ends in finish.
        finish();
    }

    private void goToGetMsg() {
        // onReq also calls finish right after this returns.
        finish();
    }

    private void goToShowMsg(ShowMessageFromWX.Req showReq) {
        WXMediaMessage wxMsg = showReq.message;
        // The cast requires the message's media object to be a WXAppExtendObject; any other type
        // throws ClassCastException.
        WXAppExtendObject extendObject = (WXAppExtendObject) wxMsg.mediaObject;

        StringBuffer msg = new StringBuffer();
        msg.append("description: ");
        msg.append(wxMsg.description);
        msg.append("\n");
        msg.append("extInfo: ");
        msg.append(extendObject.extInfo);
        msg.append("\n");
        msg.append("filePath: ");
        msg.append(extendObject.filePath);

        finish();
    }

    /**
     * Holds the activity through a WeakReference, so a pending message does not keep a finished
     * activity reachable.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<WXEntryActivity> wxEntryActivityWeakReference;

        public MyHandler(WXEntryActivity wxEntryActivity) {
            wxEntryActivityWeakReference = new WeakReference<WXEntryActivity>(wxEntryActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WECHAT_SHARE_SUCCESS:

                    break;
                default:
                    break;
            }

        }
    }
}
