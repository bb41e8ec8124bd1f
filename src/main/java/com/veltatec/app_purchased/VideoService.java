/*
 * A bound service that owns one AGVideo player and plays a list of channel topics. A client binds,
 * passes the list through VideoBinder.setData, sets a DataCallback, then calls initView and
 * startPlay. play fetches each topic's media URL over HTTP and starts the player on success. The
 * service also receives the player's button events, screen-orientation changes and speed changes,
 * and switches fullscreen or speed in response. mPosition holds the 1-based index of the current
 * item, and mJzDataSource holds the source of the last started media.
 */
package com.veltatec.app_purchased;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.widget.Toast;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.veltatec.app_purchased.bean.ChannelTopicListBean;
import com.veltatec.app_purchased.bean.MediaURLBean;
import com.veltatec.app_purchased.bean.ReqChannelBean;
import com.veltatec.base.net.HttpUtils;
import com.veltatec.base.net.callback.OnResultCallBack;
import com.veltatec.base.utils.ScreenRotateUtils;
import com.veltatec.common_video.base.JZMediaExo;
import com.veltatec.common_video.popup.AGEpsodeEntity;
import com.veltatec.common_video.popup.VideoEpisodePopup;
import com.veltatec.common_video.popup.VideoSpeedPopup;
import com.veltatec.common_video.view.AGVideo;

import java.util.List;

public class VideoService extends Service implements AGVideo.JzVideoListener, ScreenRotateUtils.OrientationChangeListener, VideoSpeedPopup.SpeedChangeListener, VideoEpisodePopup.EpisodeClickListener {

    /**
     * Created by initView; every player method here dereferences it, so initView must run before
     * playback, orientation or button events.
     */
    private AGVideo agVideo;

    /**
     * Host-side hooks: onVideoView receives the newly created player to place in a layout, and
     * onDestroy is asked to release it when back is pressed outside fullscreen.
     */
    public interface DataCallback {
        public void onVideoView(AGVideo agVideo);

        //释放资源接口
        public void onDestroy();
    }

    /**
     * Must be set before initView, which calls onVideoView on it without a null check.
     */
    DataCallback dataCallback = null;

    /**
     * Items to play, indexed by position - 1; set through VideoBinder.setData, and play does
     * nothing while it is null.
     */
    public List<ChannelTopicListBean.DataBean> courseBeans;

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a fresh binder, but every binder leads back to this same service
        // instance.
        return new VideoBinder();
    }

    public class VideoBinder extends Binder {
        public VideoService getService() {
            return VideoService.this;
        }

        /**
         * Replaces the list reference outright and does not reset mPosition, so startPlay should
         * follow.
         */
        public void setData(List<ChannelTopicListBean.DataBean> courseBeans) {
            VideoService.this.courseBeans = courseBeans;
        }
    }

    /**
     * 1-based index of the item now playing; set by startPlay and advanced by nextClick.
     */
    private int mPosition;

    /*
     *下一个
     */
    @Override
    public void nextClick() {
        // Advances only while a later item exists: with 3 items and mPosition 2, it becomes 3 and
        // plays get(2); with mPosition 3 the next button is only disabled.
        if (courseBeans.size() > mPosition) {
            mPosition++;
            play(mPosition);
            agVideo.changeNextBottonUi(true);
        } else {
            agVideo.changeNextBottonUi(false);
        }
    }

    @Override
    public void backClick() {
        // Back first leaves fullscreen; only from normal screen does it hand teardown to the host.
        if (agVideo.screen == Jzvd.SCREEN_FULLSCREEN) {
            Jzvd.backPress();//退出全屏
        } else {
            dataCallback.onDestroy();
        }
    }

    /*方向监听*/
    @Override
    public void orientationChange(int orientation) {
        // Rotation is acted on only while a player is current and playing or paused, and never in
        // tiny screen.
        if (Jzvd.CURRENT_JZVD != null && (agVideo.state == AGVideo.STATE_PLAYING ||
                agVideo.state == AGVideo.STATE_PAUSE)) {
            if (agVideo.screen != Jzvd.SCREEN_TINY) {
                // Angles 45 to 315 inclusive count as turned and enter fullscreen from normal; 0
                // to 44 or above 315 count as upright and leave fullscreen. For example, 90 while
                // normal enters fullscreen, and 350 while fullscreen exits it.
                if ((orientation >= 45 && orientation <= 315) && agVideo.screen == AGVideo.SCREEN_NORMAL) {
                    changeScreenFullLandscape(ScreenRotateUtils.orientationDirection);
                } else if (((orientation >= 0 && orientation < 45) || orientation > 315) && agVideo.screen == AGVideo.SCREEN_FULLSCREEN) {
                    changeScreenNormal();
                }
            }
        }
    }

    /**
     * 切换横屏
     */
    private void changeScreenFullLandscape(float orientationDirection) {
        if (agVideo != null && agVideo.screen != Jzvd.SCREEN_FULLSCREEN) {
            // Limits auto fullscreen to once per 2000 ms using Jzvd's static timestamp: if the
            // last switch was at 10,000 ms and now is 11,500, the request is dropped.
            if (System.currentTimeMillis() - Jzvd.lastAutoFullscreenTime > 2000) {
                agVideo.autoFullscreen(orientationDirection);
                Jzvd.lastAutoFullscreenTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * 切换竖屏
     */
    private void changeScreenNormal() {
        if (agVideo != null && agVideo.screen == Jzvd.SCREEN_FULLSCREEN) {
            agVideo.autoQuitFullscreen();
        }
    }

    @Override
    public void speedChange(float value) {
        changeSpeed(value);
    }

    /**
     * Source built by the last successful play; changeSpeed writes into it, so a speed change
     * needs media that has already started.
     */
    private JZDataSource mJzDataSource;

    @Override
    public void speedClick() {

    }

    /*修改播放速度*/
    private void changeSpeed(float speed) {
        // Applies the speed to the media engine and also stores it as the data source's first
        // extra object, so it travels with the source.
        Object[] objectSpeed = {speed};
        agVideo.mediaInterface.setSpeed(speed);
        mJzDataSource.objects[0] = objectSpeed;
        Toast toast = Toast.makeText(this, "正在以" + speed + "X倍速播放", Toast.LENGTH_SHORT);
        toast.show();
        // The toast is shown normally and also reported to VdsAgent.
        VdsAgent.showToast(toast);
        agVideo.speedChange(speed);
    }

    @Override
    public void throwingScreenClick() {

    }

    @Override
    public void selectPartsClick() {

    }

    @Override
    public void onEpisodeClickListener(AGEpsodeEntity epsodeEntity, int position) {

    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /*初始化视频*/
    public void initView(Context context) {
        agVideo = new AGVideo(context);
        // The host gets the player before the listener is attached, so it can add the view to its
        // layout.
        dataCallback.onVideoView(agVideo);
        agVideo.setJzVideoListener(this);
        // Registers this service for rotation events; onDestroy clears the registration.
        ScreenRotateUtils.getInstance(getApplicationContext()).setOrientationChangeListener(this);
    }

    /*开始播放*/
    public void startPlay(int position) {
        // Position is 1-based: startPlay(1) plays the first item.
        mPosition = position;
        play(position);
    }

    /*开始播放*/
    private void play(final int position) {
        if (courseBeans != null) {
            // position - 1 converts the 1-based index to the list index.
            ChannelTopicListBean.DataBean bean = courseBeans.get(position - 1);
            ReqChannelBean infoBean = new ReqChannelBean();
            infoBean.setTopicId(bean.getId());
            HttpUtils.getInstance().jsonRequest("/app/channel/topic/fetchMediaUrl", infoBean, new OnResultCallBack<MediaURLBean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onFailure(Object failure, Exception e) {

                }

                @Override
                public void onSuccess(boolean success, int code, String msg, Object response, MediaURLBean mediaUrlBean) {
                    // Non-zero codes and the empty failure callback leave the player as it was.
                    if (0 == code) {
                        // The type string picks audio or video mode; any other type leaves the
                        // mode unchanged.
                        if (mediaUrlBean.getData().getType().equals("audio")) {
                            agVideo.setPlayType(AGVideo.Signal.AUDIO);
                            agVideo.getMp3Bmp();
                        } else if (mediaUrlBean.getData().getType().equals("video")) {
                            agVideo.setPlayType(AGVideo.Signal.VIDEO);
                        }
                        // A new source replaces the old one on every successful fetch, and setUp
                        // loads it in normal screen with the JZMediaExo engine.
                        mJzDataSource = new JZDataSource(mediaUrlBean.getData().getMediaUrl());
                        agVideo.setUp(mJzDataSource, Jzvd.SCREEN_NORMAL, JZMediaExo.class);
                        agVideo.startVideo();
                        // Same test as nextClick: the next button is enabled only if an item
                        // follows, so position 3 of 3 disables it.
                        if (courseBeans.size() > position) {
                            agVideo.changeNextBottonUi(true);
                        } else {
                            agVideo.changeNextBottonUi(false);
                        }
                    }
                }
            });

        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Reports the start command to VdsAgent before the default handling.
        VdsAgent.onServiceStartCommand(this, intent, flags, startId);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        System.out.println("--onUnbind()--");
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        System.out.println("--onDestroy()--");
        // Releases every player and drops the rotation listener, so the singleton no longer calls
        // into a destroyed service.
        Jzvd.releaseAllVideos();
        ScreenRotateUtils.getInstance(getApplicationContext()).setOrientationChangeListener(null);
        super.onDestroy();
    }

    public DataCallback getDataCallback() {
        return dataCallback;
    }

    public void setDataCallback(DataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }
}
