/*
 * Bottom share sheet whose four buttons share one click handler. Two hand the ShareParams to
 * WechatHelper with a handler that shows a toast on failure, and one copies the link to the
 * clipboard. Every tap, cancel included, then dismisses the sheet.
 */
package com.veltatec.xrkmm.tpccamp.wechat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.veltatec.xrkmm.tpccamp.R;

/**
 * 分享弹窗：微信好友、朋友圈、复制链接。参数由 arguments 的 "shareParams" 传入
 */
public class ShareBottomDialog extends BaseBottomDialog implements View.OnClickListener {

    private ShareParams shareParams;

    @Override
    public int getLayoutRes() {
        return R.layout.share_bottom_dialog;
    }

    @Override
    public void bindView(View v) {
        // Requires arguments holding a ShareParams under "shareParams"; if the Bundle is ever
        // serialized, its transient bitmap comes back null.
        shareParams = (ShareParams) getArguments().getSerializable("shareParams");
        v.findViewById(R.id.share_wechat_tv).setOnClickListener(this);
        v.findViewById(R.id.share_moments_tv).setOnClickListener(this);
        v.findViewById(R.id.share_copy_link_tv).setOnClickListener(this);
        v.findViewById(R.id.share_cancel_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The application context outlives this dialog, which is dismissed at the end of this
        // method.
        final Context context = v.getContext().getApplicationContext();
        SucceedAndFailedHandler handler = new SucceedAndFailedHandler() {
            @Override
            public void onFailure(int errorCode) {
                Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
            }
        };
        int id = v.getId();
        if (id == R.id.share_wechat_tv) {
            WechatHelper.shareWechat(shareParams, handler, context);
        } else if (id == R.id.share_moments_tv) {
            WechatHelper.shareWechatMoments(shareParams, handler, context);
        } else if (id == R.id.share_copy_link_tv) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("link", shareParams.getLinkUrl()));
            // The copy branch reports COPY_LINK_SUCCESS itself rather than going through the
            // handler.
            WechatHelper.sendUserConfirmMessage(WechatHelper.COPY_LINK_SUCCESS);
        }
        dismiss();
    }
}
