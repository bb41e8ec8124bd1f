/*
 * Bottom-sheet dialog offering camera, photo album and cancel rows. A tap is passed to the
 * listener given through setOnClick, and then the dialog closes.
 */
package com.veltatec.app_purchased.mvp.ui;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veltatec.app_purchased.R;
import com.veltatec.xrkmm.tpccamp.wechat.BaseBottomDialog;

public class PotoDialog extends BaseBottomDialog implements View.OnClickListener {

    /**
     * Stays null until setOnClick is called. While it is null, taps are ignored and the dialog
     * stays open.
     */
    private onPotoDialogOnClick onPotoDialogOnClick;
    interface onPotoDialogOnClick {
        void cameraOnClick();
        void photoAlbumOnClick();
        void cancelOnClick();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.real_name_dialog_layout;
    }

    @Override
    public void bindView(View v) {
        v.findViewById(R.id.real_name_dialog_camera_rl).setOnClickListener(this);
        v.findViewById(R.id.real_name_dialog_photo_album_rl).setOnClickListener(this);
        v.findViewById(R.id.real_name_dialog_cancel_rl).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (onPotoDialogOnClick == null) return;

        // Only the camera and album rows reach the listener. Any other id, including the cancel
        // row, just dismisses, so cancelOnClick is never called here.
        if (id == R.id.real_name_dialog_camera_rl) {
            onPotoDialogOnClick.cameraOnClick();
        } else if (id == R.id.real_name_dialog_photo_album_rl) {
            onPotoDialogOnClick.photoAlbumOnClick();
        }
        dismiss();
    }

    public void setOnClick(onPotoDialogOnClick onPotoDialogOnClick) {
        this.onPotoDialogOnClick = onPotoDialogOnClick;
    }
}
