/*
 * Playback engine for the JZ video view backed by ExoPlayer. Preparation waits for the texture
 * view: the first onSurfaceTextureAvailable saves the surface and calls prepare, which builds a
 * fresh player for the data source's current URL with its headers, looping flag and stored speed.
 * Player events are translated into jzvd callbacks for prepared, rendering start, video size, seek
 * done, completion and error. release drops the player and clears SAVED_SURFACE, so the next data
 * source again waits for a surface before preparing.
 */
package com.veltatec.common_video.base;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.video.VideoSize;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;

/**
 * 播放内核：用 ExoPlayer 播放 JZ 播放器的数据源（视频、音频地址）。
 * 播放器在主线程创建和调用，画面就绪（onSurfaceTextureAvailable）时开始准备
 */
public class JZMediaExo extends JZMediaInterface implements Player.Listener {

    /**
     * Null before the first prepare and after release; every control method checks it.
     */
    private SimpleExoPlayer simpleExoPlayer;
    /** 准备好之前设置的倍速，准备时再交给播放器 */
    private float speed = 1.0f;
    /**
     * Set on the first STATE_READY after a prepare, so onPrepared fires once per prepare even
     * though READY recurs after buffering or seeks.
     */
    private boolean prepared;

    public JZMediaExo(Jzvd jzvd) {
        super(jzvd);
    }

    @Override
    public void prepare() {
        Context context = jzvd.getContext();
        // A repeated prepare disposes of the old player first, so two players never play at once.
        if (simpleExoPlayer != null) {
            simpleExoPlayer.removeListener(this);
            simpleExoPlayer.release();
        }
        // handler comes from JZMediaInterface and is bound to the main looper here.
        handler = new Handler(Looper.getMainLooper());
        prepared = false;
        DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory()
                .setUserAgent(context.getPackageName())
                .setAllowCrossProtocolRedirects(true);
        // Caller-supplied headers go on every request for this source.
        if (jzvd.jzDataSource.headerMap != null) {
            httpFactory.setDefaultRequestProperties(jzvd.jzDataSource.headerMap);
        }
        MediaItem mediaItem = MediaItem.fromUri(jzvd.jzDataSource.getCurrentUrl().toString());
        simpleExoPlayer = new SimpleExoPlayer.Builder(context).build();
        simpleExoPlayer.addListener(this);
        // The DefaultDataSourceFactory uses the HTTP factory for network URLs and also reads local
        // URIs.
        simpleExoPlayer.setMediaSource(new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(context, httpFactory))
                .createMediaSource(mediaItem));
        simpleExoPlayer.setRepeatMode(jzvd.jzDataSource.looping ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        // Applies the speed set before this player existed.
        simpleExoPlayer.setPlaybackParameters(new PlaybackParameters(speed));
        // Only a re-prepare finds the surface already saved; the first prepare is called from
        // onSurfaceTextureAvailable right after it is stored.
        if (SAVED_SURFACE != null) {
            simpleExoPlayer.setVideoSurface(new Surface(SAVED_SURFACE));
        }
        // Preparation is asynchronous; its result arrives as STATE_READY in
        // onPlaybackStateChanged.
        simpleExoPlayer.prepare();
    }

    @Override
    public void start() {
        if (simpleExoPlayer != null) {
            // playWhenReady only requests playback; the view learns it actually started from
            // onIsPlayingChanged.
            simpleExoPlayer.setPlayWhenReady(true);
        }
    }

    @Override
    public void pause() {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    public boolean isPlaying() {
        return simpleExoPlayer != null && simpleExoPlayer.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        // Seeking to the current position is skipped, so no seek-complete callback follows.
        if (simpleExoPlayer != null && time != simpleExoPlayer.getCurrentPosition()) {
            simpleExoPlayer.seekTo(time);
        }
    }

    @Override
    public void release() {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.removeListener(this);
            simpleExoPlayer.release();
            // Nulled so later control calls become no-ops until the next prepare.
            simpleExoPlayer = null;
        }
        // 换下一个数据源时重新等画面就绪再准备
        SAVED_SURFACE = null;
    }

    @Override
    public long getCurrentPosition() {
        return simpleExoPlayer == null ? 0 : simpleExoPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        // C.TIME_UNSET means the duration is not known yet; 0 is returned instead.
        if (simpleExoPlayer == null || simpleExoPlayer.getDuration() == C.TIME_UNSET) {
            return 0;
        }
        return simpleExoPlayer.getDuration();
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (simpleExoPlayer != null) {
            // The player has a single volume, so the two channels are averaged: 1.0 and 0.0 give
            // 0.5.
            simpleExoPlayer.setVolume((leftVolume + rightVolume) / 2);
        }
    }

    @Override
    public void setSpeed(float speed) {
        // Stored even without a player, so the next prepare applies it.
        this.speed = speed;
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlaybackParameters(new PlaybackParameters(speed));
        }
    }

    /**
     * 当前倍速
     */
    public float getSpeed() {
        return speed;
    }

    @Override
    public void setSurface(Surface surface) {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setVideoSurface(surface);
        }
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        if (state == Player.STATE_READY) {
            // Buffered percentage is pushed on every READY, not only the first.
            jzvd.setBufferProgress(simpleExoPlayer.getBufferedPercentage());
            if (!prepared) {
                prepared = true;
                jzvd.onPrepared();
            }
        } else if (state == Player.STATE_ENDED) {
            jzvd.onCompletion();
        }
    }

    /**
     * 真正开始播放时告诉播放器控件，它由此进入播放状态
     */
    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        if (isPlaying) {
            // The rendering-start info code is what moves the JZ view into its playing state.
            jzvd.onInfo(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        }
    }

    @Override
    public void onVideoSizeChanged(@NonNull VideoSize videoSize) {
        jzvd.onVideoSizeChanged(videoSize.width, videoSize.height);
    }

    @Override
    public void onPositionDiscontinuity(@NonNull Player.PositionInfo oldPosition, @NonNull Player.PositionInfo newPosition, int reason) {
        // Only seeks report completion; other discontinuities such as a repeat do not.
        if (reason == Player.DISCONTINUITY_REASON_SEEK) {
            jzvd.onSeekComplete();
        }
    }

    @Override
    public void onPlayerError(@NonNull ExoPlaybackException error) {
        // Every player error is reported with the same fixed code pair.
        jzvd.onError(1000, 1000);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // First surface since release: keep it and start preparing.
        if (SAVED_SURFACE == null) {
            SAVED_SURFACE = surface;
            prepare();
        } else {
            // A later texture view gets the saved texture back, so the existing player keeps
            // rendering into it without re-preparing.
            jzvd.textureView.setSurfaceTexture(SAVED_SURFACE);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false tells TextureView not to release the SurfaceTexture, keeping it usable
        // for the next texture view.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
