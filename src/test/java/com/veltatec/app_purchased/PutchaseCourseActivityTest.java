/*
 * Robolectric tests drive the purchased-course screen against a backend reached through Host. Each
 * test opens the activity with a course id and a name in its intent and waits for the lessons to
 * load. It then checks the lesson list, the embedded player, its popups and the pages that clicks
 * start. The helpers idle the main looper and give the player's texture view a surface so it can
 * reach the playing state. They also find rows by layout position and player buttons by their
 * visible text. The backend log records which lesson media each user requested, and the tests
 * assert on it.
 */
package com.veltatec.app_purchased;

import android.app.Application;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.veltatec.app_mian.MainActivity;
import com.veltatec.app_purchased.adapter.PutchaseCourseAdapter;
import com.veltatec.app_purchased.bean.ChannelTopicListBean;
import com.veltatec.app_purchased.mvp.ui.PutchaseCourseActivity;
import com.veltatec.common_video.base.JZMediaExo;
import com.veltatec.common_video.view.AGVideo;
import com.veltatec.xrkmm.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;
import cn.jzvd.Jzvd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric gives the activities, the service, sensors and popups a runtime inside the JVM.
 * setUp rebuilds each field before every test.
 */
@RunWith(RobolectricTestRunner.class)
public class PutchaseCourseActivityTest {

    /**
     * Only read for its request log, whose lines look like "media 300104 for user 100001".
     */
    private Backend backend;
    private Application app;
    /**
     * The tests count registered listeners through this shadow and push tilt events into it.
     */
    private ShadowSensorManager sensors;

    @Before
    public void setUp() throws Exception {
        backend = Host.backend();
        app = RuntimeEnvironment.getApplication();
        sensors = shadowOf((SensorManager) app.getSystemService(Application.SENSOR_SERVICE));
        // Gives the activity an accelerometer to listen to. The pause/resume test counts its
        // listeners and the full-screen test sends its events through it.
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // A static field keeps its value between tests in the same JVM, so it is zeroed before
        // each one.
        Jzvd.lastAutoFullscreenTime = 0;
        // Log assertions expect user 100001 for this login. The refusal test logs in again before
        // opening the page.
        Host.login("token-wang");
    }

    /**
     * setup() takes the activity through create, start and resume. The wait means callers get it
     * only once the first page of lessons has arrived.
     */
    private PutchaseCourseActivity open(long businessId, String name) {
        // The id goes in as a long extra. The recreation test builds its own intent with 3001L to
        // keep the same type.
        Intent intent = new Intent(app, PutchaseCourseActivity.class).putExtra("BusinessId", businessId).putExtra("name", name);
        PutchaseCourseActivity activity = Robolectric.buildActivity(PutchaseCourseActivity.class, intent).setup().get();
        Host.waitUntil(() -> !activity.courseBeans.isEmpty());
        return activity;
    }

    /** Runs the main looper with the clock moving: the player's own thread times its work by it. */
    private static void advanceUntil(BooleanSupplier condition) {
        // Each check of the condition first runs 10 ms of the fake main-looper clock, so delayed
        // messages come due and run.
        Host.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return condition.getAsBoolean();
        });
    }

    private static AGVideo player(PutchaseCourseActivity activity) {
        return activity.findViewById(R.id.putchase_viode_rl);
    }

    /** The platform hands the player's texture view its surface; the engine then prepares. */
    private static void playWhenSetUp(AGVideo player, String file) {
        // Matching only the file suffix lets one file name cover several lessons. Tests tell
        // lessons apart by the backend log instead.
        Host.waitUntil(() -> player.state == Jzvd.STATE_PREPARING && player.jzDataSource.getCurrentUrl().toString().endsWith(file));
        // Calls the listener directly with a 320×180 surface, which is the step that lets the
        // engine leave the preparing state.
        player.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 180);
        // The clock has to move here, not just the queue, because reaching the playing state
        // depends on timed work.
        advanceUntil(() -> player.state == Jzvd.STATE_PLAYING);
    }

    private static RecyclerView list(PutchaseCourseActivity activity) {
        return activity.findViewById(com.veltatec.baselib.R.id.recycle_view);
    }

    /**
     * Layout position 0 is a header row, so position n is lesson n. For example, row 3 shows the
     * third lesson's labels.
     */
    private static View row(PutchaseCourseActivity activity, int layoutPosition) {
        RecyclerView list = list(activity);
        list.scrollToPosition(layoutPosition);
        // Idling lets the scroll lay out the row. findViewHolderForLayoutPosition returns null for
        // an unbound position, and the next line would then throw.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForLayoutPosition(layoutPosition).itemView;
    }

    private static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Idles first so the click's posted start has happened. Each call consumes one queued intent
     * and returns its "URL" extra.
     */
    private String startedUrl() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity().getStringExtra("URL");
    }

    @Test
    public void courseOpensWithTitleFromChannelInfoAndPlaysFirstLessonOfShortList() {
        // An empty name means the title has to come from the channel info instead.
        PutchaseCourseActivity activity = open(3002, "");

        // Waited for separately because the title arrives after the lessons do.
        Host.waitUntil(() -> text(activity, R.id.course_introduction_tv).equals("亲子英语启蒙"));
        assertEquals("亲子英语启蒙", text(activity, com.veltatec.baselib.R.id.action_bar_center_tv));
        assertEquals(2, ((android.widget.LinearLayout) activity.findViewById(R.id.course_introduction_ll)).getChildCount());
        View third = row(activity, 3);
        assertEquals("第3节", text(third, R.id.curriculum_schedule_tv));
        assertEquals("配套绘本兑换码", text(third, R.id.curriculum_schedule_tv2));
        assertEquals("领取兑换码", text(third, R.id.purchased_to_learn_tv));
        assertEquals("去学习", text(row(activity, 1), R.id.purchased_to_learn_tv));

        // Three lessons: the first plays by itself, as audio over its cover
        AGVideo player = player(activity);
        // In the three-lesson course the first lesson is an audio file, so the cover is drawn
        // inside the player.
        playWhenSetUp(player, "lesson_audio.mp3");
        assertTrue(player.mediaInterface instanceof JZMediaExo);
        assertTrue(player.getDuration() > 0);
        assertEquals(View.VISIBLE, player.getMp3Bmp().getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.putchase_viode_img).getVisibility());

        // The header image opens the course's web page.
        row(activity, 0).findViewById(R.id.course_course_introduction_img).performClick();
        assertTrue(startedUrl().endsWith("/c/3002"));
    }

    @Test
    public void pullUpLoadsTheNextTenLessonsWithoutRestartingPlay() {
        PutchaseCourseActivity activity = open(3001, "职场写作训练营");
        PutchaseCourseAdapter adapter = (PutchaseCourseAdapter) list(activity).getAdapter();
        // The first page holds ten lessons.
        assertEquals(10, activity.courseBeans.size());

        // Calls the fragment's load-more directly instead of scrolling the list. get() throws if
        // no ScheduleFragment is attached.
        activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.veltatec.app_purchased.mvp.ui.ScheduleFragment).findFirst()
                .map(f -> (com.veltatec.app_purchased.mvp.ui.ScheduleFragment) f).get().onLoadMore();
        // The next page adds two lessons, so 10 + 2 = 12.
        Host.waitUntil(() -> activity.courseBeans.size() == 12);

        // 12 lessons plus the header row gives 13 items.
        assertEquals(13, adapter.getItemCount());
        assertEquals("结业作业讲评", activity.courseBeans.get(11).getName());
        // Only one media request is logged, so loading more did not start another lesson.
        assertEquals(1, backend.log().stream().filter(line -> line.startsWith("media ")).count());
    }

    @Test
    public void tappedLessonIsPlayedHighlightedAndItsSummaryShown() {
        PutchaseCourseActivity activity = open(3001, "职场写作训练营");
        AGVideo player = player(activity);
        playWhenSetUp(player, "lesson_video.mp4");

        // Row 4 is lesson 4, which has id 300104.
        row(activity, 4).performClick();

        // The new lesson reuses lesson_video.mp4, so the log line below is what shows the switch.
        playWhenSetUp(player, "lesson_video.mp4");
        assertTrue(backend.log().contains("media 300104 for user 100001"));
        assertEquals(View.GONE, player.getMp3Bmp().getVisibility());
        // The highlighted position equals the tapped row's layout position.
        assertEquals(4, ((PutchaseCourseAdapter) list(activity).getAdapter()).getmPosition());
        Host.waitUntil(() -> text(activity, R.id.details_title_tv).equals("开头三句抓住人"));
        assertTrue(text(activity, R.id.details_summary_tv).startsWith("第4节《开头三句抓住人》"));
    }

    @Test
    public void nextSpeedEpisodesAndFullScreenAct() {
        PutchaseCourseActivity activity = open(3001, "职场写作训练营");
        AGVideo player = player(activity);
        playWhenSetUp(player, "lesson_video.mp4");

        // Shows the controls first. ViewGroup.findViewsWithText does not descend into children
        // that are not visible.
        player.onClickUiToggle();
        clickBottom(player, "下一集");
        // Next after lesson 1 requests lesson 2 (300102), and the highlight moves to position 2.
        Host.waitUntil(() -> backend.log().contains("media 300102 for user 100001"));
        playWhenSetUp(player, "lesson_video.mp4");
        assertEquals(2, ((PutchaseCourseAdapter) list(activity).getAdapter()).getmPosition());
        Host.waitUntil(() -> text(activity, R.id.details_title_tv).equals("找到你的读者"));

        clickBottom(player, "倍速");
        PopupWindow speeds = shadowOf(app).getLatestPopupWindow();
        assertTrue(speeds.isShowing());
        find(speeds.getContentView(), "1.5X").performClick();
        assertEquals(1.5f, ((JZMediaExo) player.mediaInterface).getSpeed(), 0);
        assertEquals("正在以1.5X倍速播放", ShadowToast.getTextOfLatestToast());
        assertFalse(speeds.isShowing());
        // The speed button now reads 1.5X. find throws if it doesn't, so this line acts as an
        // assertion.
        find(player.bottomContainer, "1.5X");

        clickBottom(player, "选集");
        PopupWindow episodes = shadowOf(app).getLatestPopupWindow();
        // The episode menu is a separate popup from the speed menu.
        assertTrue(episodes.isShowing() && episodes != speeds);

        // Turned on its side: full screen; the player's back leaves it
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{9.8f, 0, 0}).build());
        assertEquals(Jzvd.SCREEN_FULLSCREEN, player.screen);
        player.backButton.performClick();
        assertEquals(Jzvd.SCREEN_NORMAL, player.screen);
        // Back in full screen only leaves full screen and leaves the activity running.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void tappedEpisodeIsPlayedAndHighlightedLikeItsRow() {
        PutchaseCourseActivity activity = open(3001, "职场写作训练营");
        AGVideo player = player(activity);
        playWhenSetUp(player, "lesson_video.mp4");

        clickBottom(player, "选集");
        PopupWindow episodes = shadowOf(app).getLatestPopupWindow();
        // The popup's first child holds one text view per loaded lesson, ten on the first page.
        ViewGroup items = (ViewGroup) ((ViewGroup) episodes.getContentView()).getChildAt(0);
        assertEquals(10, items.getChildCount());
        assertEquals("开篇：为什么要练写作", ((TextView) items.getChildAt(0)).getText().toString());
        assertEquals("标题的五种写法", ((TextView) items.getChildAt(2)).getText().toString());
        // Child 2 is the third lesson, id 300103. With the header offset it sits at list position
        // 3.
        items.getChildAt(2).performClick();

        assertFalse(episodes.isShowing());
        playWhenSetUp(player, "lesson_audio.mp3");
        assertTrue(backend.log().contains("media 300103 for user 100001"));
        assertEquals(3, ((PutchaseCourseAdapter) list(activity).getAdapter()).getmPosition());
    }

    private static void clickBottom(AGVideo player, String label) {
        find(player.bottomContainer, label).performClick();
    }

    /**
     * TextView matching is a case-insensitive containment test. The first match wins, and with no
     * match views.get(0) throws IndexOutOfBoundsException.
     */
    private static View find(View root, String label) {
        ArrayList<View> views = new ArrayList<>();
        root.findViewsWithText(views, label, View.FIND_VIEWS_WITH_TEXT);
        return views.get(0);
    }

    @Test
    public void leftPagePausesAndStopsTurningUntilBackAndARecreatedPageKeepsItsCourse() {
        Intent intent = new Intent(app, PutchaseCourseActivity.class).putExtra("BusinessId", 3001L).putExtra("name", "职场写作训练营");
        // Keeps the controller so the test can drive pause, resume and recreate itself.
        ActivityController<PutchaseCourseActivity> controller = Robolectric.buildActivity(PutchaseCourseActivity.class, intent).setup();
        AGVideo player = player(controller.get());
        playWhenSetUp(player, "lesson_video.mp4");

        controller.pause();
        assertEquals(Jzvd.STATE_PAUSE, player.state);
        // Pausing both pauses playback and unregisters from the sensor. Resuming restores both,
        // with exactly one listener.
        assertTrue(sensors.getListeners().isEmpty());
        controller.resume();
        assertEquals(Jzvd.STATE_PLAYING, player.state);
        assertEquals(1, sensors.getListeners().size());

        // Recreated by the system (turned, or brought back after the process was ended)
        controller.recreate();
        PutchaseCourseActivity again = controller.get();
        // The recreated instance reloads the course from the same intent, so the first lesson
        // matches the original.
        Host.waitUntil(() -> !again.courseBeans.isEmpty());
        assertEquals("开篇：为什么要练写作", again.courseBeans.get(0).getName());
        // Row 2 maps to lesson id 300102, and the new instance's list highlights it.
        row(again, 2).performClick();
        Host.waitUntil(() -> backend.log().contains("media 300102 for user 100001"));
        assertEquals(2, ((PutchaseCourseAdapter) list(again).getAdapter()).getmPosition());
    }

    @Test
    public void homeRenewAndPosterButtonsOpenTheirPages() {
        PutchaseCourseActivity activity = open(3001, "职场写作训练营");
        // Clears starts queued during setup, so startedUrl reads only the clicks below.
        shadowOf(app).clearNextStartedActivities();

        activity.findViewById(R.id.putchase_renew_rl).performClick();
        // Renew, poster and home each start one activity, checked in click order.
        assertTrue(startedUrl().endsWith("/c/3001?buy=1"));
        activity.findViewById(R.id.putchase_poster_rl).performClick();
        assertTrue(startedUrl().endsWith("/c/3001/poster"));
        activity.findViewById(R.id.putchase_course_home_ll).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lessonsOfACourseNotBoughtAreRefused() {
        Host.login("token-li");
        PutchaseCourseActivity activity = open(3001, "职场写作训练营");
        // With this login the backend refuses the first lesson for user 100002.
        Host.waitUntil(() -> backend.log().contains("refused media 300101 for user 100002"));
        Host.settle();

        // With no data source set, the cover image stays visible in place of the player.
        assertEquals(null, player(activity).jzDataSource);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.putchase_viode_img).getVisibility());
    }

    @Test
    public void boundVideoServicePlaysLessonsByPositionAndNext() {
        // A bare activity hosts the player view that the service builds.
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        VideoService service = Robolectric.buildService(VideoService.class).create().get();
        VideoService.VideoBinder binder = (VideoService.VideoBinder) service.onBind(new Intent(app, VideoService.class));
        // Two lessons are parsed from JSON, with sortNum 1 and 2.
        List<ChannelTopicListBean.DataBean> lessons = Arrays.asList(new Gson().fromJson(
                "[{\"id\":300201,\"name\":\"字母歌与自然拼读\",\"sortNum\":1},{\"id\":300202,\"name\":\"睡前绘本共读\",\"sortNum\":2}]",
                ChannelTopicListBean.DataBean[].class));
        binder.setData(lessons);
        // One-element arrays let the anonymous callback store results that the test reads
        // afterwards.
        AGVideo[] shown = new AGVideo[1];
        boolean[] released = new boolean[1];
        binder.getService().setDataCallback(new VideoService.DataCallback() {
            @Override
            public void onVideoView(AGVideo agVideo) {
                shown[0] = agVideo;
            }

            @Override
            public void onDestroy() {
                released[0] = true;
            }
        });
        // initView hands its player to onVideoView. The test then attaches that view to the
        // window's content.
        service.initView(activity);
        ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).addView(shown[0]);

        service.startPlay(1);
        playWhenSetUp(shown[0], "lesson_audio.mp3");
        // After position 1, next is expected to request 300202, the lesson with sortNum 2.
        service.nextClick();
        playWhenSetUp(shown[0], "lesson_video.mp4");
        assertTrue(backend.log().contains("media 300202 for user 100001"));

        service.speedChange(2.0f);
        assertEquals(2.0f, ((JZMediaExo) shown[0].mediaInterface).getSpeed(), 0);
        // backClick must reach the callback's onDestroy, which sets the flag.
        service.backClick();
        assertTrue(released[0]);
    }
}
