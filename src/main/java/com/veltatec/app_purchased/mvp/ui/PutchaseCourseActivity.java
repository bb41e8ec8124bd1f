/*
 * Shows a purchased course, with a player at the top and two tabs below it: course details and a
 * playlist. A tap on a playlist row, a tap on an episode in the popup, or the next button sets
 * mPosition and calls play. play asks the presenter for the media URL, and the answer arrives in
 * OnTopicFetchMediaUrl, which configures and starts the player. setData fills courseBeans and the
 * parallel episodeList and may start the first item, while device rotation toggles fullscreen
 * through orientationChange during playback.
 */
package com.veltatec.app_purchased.mvp.ui;

import android.content.Intent;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.orhanobut.logger.Logger;
import com.veltatec.app_purchased.R;
import com.veltatec.app_purchased.bean.ChannelInfoBean;
import com.veltatec.app_purchased.bean.ChannelTopicListBean;
import com.veltatec.app_purchased.bean.MediaURLBean;
import com.veltatec.app_purchased.bean.ReqChannelBean;
import com.veltatec.app_purchased.event.CoursedetailsEvent;
import com.veltatec.app_purchased.mvp.contrat.CourseActivityContract;
import com.veltatec.app_purchased.mvp.presenter.CourseActivityPresenter;
import com.veltatec.base.ActionBarActivity;
import com.veltatec.base.adapter.FragmentPagerAdapter;
import com.veltatec.base.bean.HorizontalTabTitle;
import com.veltatec.base.listener.OnListItemClickListener;
import com.veltatec.base.mvp.BaseFragment;
import com.veltatec.base.utils.ActivityToActivity;
import com.veltatec.base.utils.EventBusUtils;
import com.veltatec.base.utils.ImageUtils;
import com.veltatec.base.utils.SPUtils;
import com.veltatec.base.utils.ScreenRotateUtils;
import com.veltatec.base.widget.NoScrollViewPager;
import com.veltatec.base.widget.PagerSlidingTabStrip;
import com.veltatec.common_video.base.JZMediaExo;
import com.veltatec.common_video.popup.AGEpsodeEntity;
import com.veltatec.common_video.popup.VideoEpisodePopup;
import com.veltatec.common_video.popup.VideoSpeedPopup;
import com.veltatec.common_video.view.AGVideo;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe： 购买列表界面
 */
@Route(path = "/purchased/PutchaseCourseActivity")
public class PutchaseCourseActivity extends ActionBarActivity<CourseActivityPresenter> implements CourseActivityContract.View, OnListItemClickListener, View.OnClickListener, AGVideo.JzVideoListener, ScreenRotateUtils.OrientationChangeListener, VideoSpeedPopup.SpeedChangeListener, VideoEpisodePopup.EpisodeClickListener {

    @BindView(R.id.putchase_viode_rl)
    AGVideo mPlayer;
    @BindView(R.id.putchase_renew_rl)
    RelativeLayout mRenewRl;
    @BindView(R.id.putchase_viode_img)
    ImageView mMaskImg;
    /**
     * Playlist items in play order; setData replaces the contents in place, and mPosition indexes
     * into this list.
     */
    public List<ChannelTopicListBean.DataBean> courseBeans = new ArrayList<ChannelTopicListBean.DataBean>();
    @BindView(R.id.psts_tabs)
    PagerSlidingTabStrip pagerSlidingTabStrip;
    @BindView(R.id.vp_content)
    NoScrollViewPager noScrollViewPager;
    /**
     * Course id from the launching intent; it is passed to the playlist tab and used to build the
     * renew and poster web paths.
     */
    private long businessId;
    /**
     * Kept so row highlighting can be pushed to its adapter after each selection.
     */
    ScheduleFragment scheduleFragment;
    /**
     * Cover of the current item, set in play and loaded as audio artwork once the URL answer
     * arrives.
     */
    private String headImage;
    /**
     * Source of the current item; it is null until the first OnTopicFetchMediaUrl call, and
     * changeSpeed writes into it.
     */
    private JZDataSource mJzDataSource;
    private int viewId;
    /**
     * Zero-based index of the current item in courseBeans; the playlist adapter is given this
     * value plus one.
     */
    private int mPosition = 0;
    private VideoSpeedPopup videoSpeedPopup;
    private VideoEpisodePopup videoEpisodePopup;
    /**
     * Episode names built from courseBeans in the same order; the episode popup receives this same
     * list instance, so setData refills it in place.
     */
    private List<AGEpsodeEntity> episodeList = new ArrayList<>();

    @Override
    protected boolean regEvent() {
        return true;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.putchase_course_activity_layout;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // A missing extra gives id 0.
        businessId = intent.getLongExtra("BusinessId", 0);
        String name = intent.getStringExtra("name");
        actionBar.setCenterText(name);
        List<HorizontalTabTitle> horizontalTabTitles = new ArrayList<>();
        horizontalTabTitles.add(new HorizontalTabTitle("课程详情"));
        horizontalTabTitles.add(new HorizontalTabTitle("播放列表"));

        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new DetailsFragment());
        fragments.add(scheduleFragment = new ScheduleFragment(businessId));
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), horizontalTabTitles, fragments);
        noScrollViewPager.setAdapter(fragmentPagerAdapter);
        // With two pages and a limit of 2, both fragments stay created while the user switches
        // tabs.
        noScrollViewPager.setOffscreenPageLimit(2);
        pagerSlidingTabStrip.setViewPager(noScrollViewPager);
        ScreenRotateUtils.getInstance(getApplicationContext()).setOrientationChangeListener(this);
        mPlayer.setJzVideoListener(this);
        mPlayer.dissmissControlView();
    }

    @Override
    protected CourseActivityPresenter createPresenter() {
        return new CourseActivityPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.start();
        Jzvd.goOnPlayOnResume();
        // Started on every resume and stopped on pause. The listener set in initView is cleared in
        // onDestroy.
        ScreenRotateUtils.getInstance(this).start(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Jzvd.releaseAllVideos();
        // The last selected index is stored under the key position.
        SPUtils.put(mContext, "position", mPosition);
        ScreenRotateUtils.getInstance(getApplicationContext()).setOrientationChangeListener(null);
    }

    @Override
    public void OnChannelTopicList(List<ChannelTopicListBean.DataBean> dataBeans) {

    }

    @Override
    public void onItemClick(View view, int position) {
        // Row positions run one ahead of courseBeans indexes: row 3 selects courseBeans.get(2),
        // and the adapter is given 3 back for highlighting.
        mPosition = position - 1;
        EventBusUtils.sendEvent(new CoursedetailsEvent.onClickItem(courseBeans.get(mPosition).getId(), mPosition));
        play(mPosition);
        scheduleFragment.putchaseCourseAdapter.setmPosition(mPosition+1);
        scheduleFragment.putchaseCourseAdapter.notifyDataSetHasChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.goOnPlayOnPause();
        ScreenRotateUtils.getInstance(this).stop();
    }

    @Override
    public void nextClick() {
        // With 3 items and mPosition 1, 3 > 2 holds, so item 2 plays; at mPosition 2, 3 > 3 fails
        // and the next button is hidden.
        if (courseBeans.size() > mPosition + 1) {
            //如果播放列表没有全部播放完，显示下一集按钮
            mPlayer.changeNextBottonUi(true);
            mPosition++;
            play(mPosition);
            scheduleFragment.putchaseCourseAdapter.setmPosition(mPosition+1);
            scheduleFragment.putchaseCourseAdapter.notifyDataSetHasChanged();
            EventBusUtils.sendEvent(new CoursedetailsEvent.onClickItem(courseBeans.get(mPosition).getId(), mPosition));
        } else {
            mPlayer.changeNextBottonUi(false);
        }
    }

    @Override
    public void backClick() {
        // In fullscreen, back returns to the inline player after closing the speed and episode
        // popups; otherwise it leaves the screen.
        if (mPlayer.screen == Jzvd.SCREEN_FULLSCREEN) {
            dismissSpeedPopAndEpisodePop();
            AGVideo.backPress();
        } else {
            finish();
        }
    }

    @Override
    public void selectPartsClick() {
        // The popup is created once and reused, and its play number is reset to 1 on every opening
        // whatever mPosition is.
        if (videoEpisodePopup == null) {
            videoEpisodePopup = new VideoEpisodePopup(this, episodeList);
            videoEpisodePopup.setEpisondeClickListener(this);
        }
        videoEpisodePopup.setPlayNum(1);
        videoEpisodePopup.showAtLocation(getWindow().getDecorView(), Gravity.RIGHT, 0, 0);
    }

    @Override
    public void speedClick() {
        if (videoSpeedPopup == null) {
            videoSpeedPopup = new VideoSpeedPopup(this);
            videoSpeedPopup.setSpeedChangeListener(this);
        }
        videoSpeedPopup.showAtLocation(getWindow().getDecorView(), Gravity.RIGHT, 0, 0);
    }

    public void setData(List<ChannelTopicListBean.DataBean> dataBeans) {
        courseBeans.clear();
        courseBeans.addAll(dataBeans);
        episodeList.clear();
        for (ChannelTopicListBean.DataBean dataBean : courseBeans) {
            episodeList.add(new AGEpsodeEntity(dataBean.getName()));
        }
        // The first item autoplays only for lists of 1 to 10 items; longer lists wait for a tap.
        if (!courseBeans.isEmpty() && courseBeans.size() <= 10) {
            play(0);
            EventBusUtils.sendEvent(new CoursedetailsEvent.onClickItem(courseBeans.get(0).getId(), 0));
        }
    }

    private void play(int index) {
        // Only requests the URL; playback starts later in OnTopicFetchMediaUrl. The next-button
        // check reads mPosition rather than index, so callers set mPosition first.
        ChannelTopicListBean.DataBean dataBean = courseBeans.get(index);
        ReqChannelBean bean = new ReqChannelBean();
        bean.setTopicId(dataBean.getId());
        headImage = dataBean.getHeadImage();
        presenter.getTopicFetchMediaUrl(bean);
        if (courseBeans.size() > mPosition + 1) {
            //如果播放列表没有全部播放完，显示下一集按钮
            mPlayer.changeNextBottonUi(true);
        } else {
            mPlayer.changeNextBottonUi(false);
        }
    }

    @Override
    public void speedChange(float speed) {
        changeSpeed(speed);
    }

    @Override
    public void orientationChange(int orientation) {
        // Acts only while a player is current and either playing or paused, and never in the tiny
        // screen mode.
        if (Jzvd.CURRENT_JZVD != null && (mPlayer.state == Jzvd.STATE_PLAYING ||
                mPlayer.state == Jzvd.STATE_PAUSE) && mPlayer.screen != Jzvd.SCREEN_TINY) {
            // Angles from 45 to 315, such as 90 or 270, enter fullscreen from the normal screen; 0
            // to 44 and above 315 leave fullscreen. Negative readings match neither branch.
            if ((orientation >= 45 && orientation <= 315) && mPlayer.screen == Jzvd.SCREEN_NORMAL) {
                changeScreenFullLandscape(ScreenRotateUtils.orientationDirection);
            } else if ((orientation >= 0 && orientation < 45) || orientation > 315) {
                if (mPlayer.screen == Jzvd.SCREEN_FULLSCREEN) {
                    changeScreenNormal();
                }
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        // The home item finishes the activity but still falls through to super, whose result is
        // reported to VdsAgent and returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        boolean result = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new Boolean(result));
        return result;
    }

    private void changeSpeed(float speed) {
        // The speed is wrapped in an array and stored in slot 0 of the data source's extra
        // objects, so mJzDataSource must already have been set by OnTopicFetchMediaUrl.
        Object[] data = new Object[]{speed};
        mPlayer.mediaInterface.setSpeed(speed);
        mJzDataSource.objects[0] = data;
        Toast toast = Toast.makeText(this, "正在以" + speed + "X倍速播放", Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
        mPlayer.speedChange(speed);
    }

    private void changeScreenFullLandscape(float orientation) {
        if (mPlayer != null) {
            if (mPlayer.screen == Jzvd.SCREEN_FULLSCREEN) {
                return;
            }

            // Auto fullscreen is throttled through the shared Jzvd.lastAutoFullscreenTime: after
            // entering at time t, further rotations before t + 2000 ms are ignored.
            if ((System.currentTimeMillis() - Jzvd.lastAutoFullscreenTime) > 2000) {
                mPlayer.autoFullscreen(orientation);
                Jzvd.lastAutoFullscreenTime = System.currentTimeMillis();
            }
        }
    }


    private void changeScreenNormal() {
        if (mPlayer != null) {
            if (mPlayer.screen != Jzvd.SCREEN_FULLSCREEN) {
                return;
            }

            mPlayer.autoQuitFullscreen();
        }
    }

    @Override
    public void OnChannelInfoData(ChannelInfoBean.DataBean dataBean) {
        Logger.d(dataBean);
    }

    @Override
    public void OnTopicFetchMediaUrl(MediaURLBean mediaURLBean) {
        // A type other than audio or video leaves the previous play type in place; audio mode
        // shows headImage as artwork.
        if (mediaURLBean.getData().getType().equals("audio")) {
            mPlayer.setPlayType(AGVideo.Signal.AUDIO);
            ImageView mp3_bmp = mPlayer.getMp3Bmp();
            Glide.with(mp3_bmp);
            ImageUtils.loadImage(mp3_bmp, headImage);
        } else if (mediaURLBean.getData().getType().equals("video")) {
            mPlayer.setPlayType(AGVideo.Signal.VIDEO);
        }
        mJzDataSource = new JZDataSource(mediaURLBean.getData().getMediaUrl());
        // The new source keeps the current screen mode, so switching items while in fullscreen
        // stays in fullscreen.
        if (mPlayer.screen == Jzvd.SCREEN_FULLSCREEN) {
            mPlayer.setUp(mJzDataSource, Jzvd.SCREEN_FULLSCREEN, JZMediaExo.class);
        } else {
            mPlayer.setUp(mJzDataSource, Jzvd.SCREEN_NORMAL, JZMediaExo.class);
        }
        mPlayer.startVideo();
        // The mask image is hidden and the player shown once playback starts.
        mMaskImg.setVisibility(View.GONE);
        mPlayer.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mPlayer, View.VISIBLE);
    }

    //关闭播放速度和选集的popup
    private void dismissSpeedPopAndEpisodePop() {
        if (videoSpeedPopup != null) {
            videoSpeedPopup.dismiss();
        }
        if (videoEpisodePopup != null) {
            videoEpisodePopup.dismiss();
        }
    }

    @OnClick({R.id.putchase_course_home_ll, R.id.putchase_renew_rl, R.id.putchase_poster_rl})
    public void OnClick(View view) {
        // The renew and poster targets open web pages for businessId; for example, id 42 gives
        // /c/42?buy=1 and /c/42/poster.
        viewId = view.getId();
        if (viewId == R.id.putchase_course_home_ll) {
            ActivityToActivity.toActivity("/app/main/activity");
        } else if (viewId == R.id.putchase_renew_rl) {
            ActivityToActivity.toXRKMMWebView(mContext, "/c/"+businessId+"?buy=1");
        } else if (viewId == R.id.putchase_poster_rl) {
            ActivityToActivity.toXRKMMWebView(mContext, "/c/"+businessId+"/poster");
        }
    }

    @Override
    public void onClick(View view) {
        // Only reports the click to VdsAgent; this method has no other behaviour.
        VdsAgent.onClick(this, view);
    }

    @Override
    public void onEpisodeClickListener(AGEpsodeEntity entity, int position) {
        // Episode indexes match courseBeans, so the tap goes through the list row's path.
        onItemClick(null, position + 1);
    }

    @Override
    public void throwingScreenClick() {

    }

    /**
     * Replaces the title taken from the name extra in initView.
     */
    public void setActionBarText(String text){
        actionBar.setCenterText(text);
    }
}
