/*
 * Frame layout that drags its content child vertically and shows a header or footer text while
 * pulling. Touch handling runs a small state machine: idle, pulling down or up, then refreshing or
 * loading once released past the trigger, until the caller ends it with finishRefresh or
 * finishLoadMore. A gesture is taken over only after the drag passes the touch slop toward an edge
 * the content can't scroll past. Header and footer are added in the constructor, before inflated
 * children, which is why the last child is taken as content.
 */
package com.veltatec.base.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.veltatec.base.utils.PxUtils;
import com.veltatec.baselib.R;

/**
 * 下拉刷新、上拉加载：内容是布局里的唯一子控件。内容在顶部时下拉、在底部时上拉，
 * 拉过 60dp 松手即开始刷新或加载，调用方用 finishRefresh / finishLoadMore 结束。
 */
public class PullToRefreshLayout extends FrameLayout {

    private static final int STATE_IDLE = 0;
    private static final int STATE_PULL_DOWN = 1;
    private static final int STATE_PULL_UP = 2;
    private static final int STATE_REFRESHING = 3;
    private static final int STATE_LOADING = 4;

    /**
     * System minimum drag in pixels before a move counts as a pull.
     */
    private final int touchSlop;
    /**
     * Pull needed to trigger, in pixels; also the header and footer height and the offset held
     * while refreshing or loading.
     */
    private final int triggerDistance = PxUtils.dp2px(60);
    private final TextView headerTv;
    private final TextView footerTv;
    private View content;
    private OnPullRefreshListener listener;
    private OnEventListener eventListener;
    /**
     * When false, upward pulls never start, because atBottom returns false.
     */
    private boolean canLoadMore = true;
    private int state = STATE_IDLE;
    /**
     * Y of the last ACTION_DOWN, recorded in both touch paths so the gesture origin is the same
     * whether or not the layout intercepted.
     */
    private float downY;
    /**
     * Current content shift in pixels: positive when pulling down, negative when pulling up.
     */
    private float offset;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerTv = indicator(Gravity.TOP);
        footerTv = indicator(Gravity.BOTTOM);
    }

    private TextView indicator(int gravity) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.base_text_gray));
        textView.setVisibility(GONE);
        // Each indicator is exactly triggerDistance tall and pinned to the top or bottom edge, so
        // a held offset of that size uncovers it.
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, triggerDistance, gravity));
        return textView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // XML children are added after the constructor, so the last child is the inflated content
        // rather than an indicator; with no XML child this would be the footer.
        content = getChildAt(getChildCount() - 1);
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        this.listener = listener;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void setOnEventListener(OnEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void finishRefresh() {
        if (state == STATE_REFRESHING) {
            // Ignored unless a refresh is running, so a stray call cannot cancel a pull in
            // progress.
            reset();
        }
    }

    public void finishLoadMore() {
        if (state == STATE_LOADING) {
            reset();
        }
    }

    private boolean atTop() {
        if (eventListener != null) {
            // When an event listener is set, its getParentY alone decides: any value at or below 0
            // counts as the top.
            return eventListener.getParentY() <= 0;
        }
        // canScrollVertically(-1) is false when the content cannot scroll further up, meaning it
        // sits at its top.
        return !content.canScrollVertically(-1);
    }

    private boolean atBottom() {
        // Needs both loading allowed and content unable to scroll further down.
        return canLoadMore && !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            // The down event itself is never intercepted, so children still receive the start of
            // the gesture.
            return false;
        }
        // Takes over a move once startPull enters a pull state; from then on the gesture's moves
        // go to onTouchEvent.
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && startPull(event.getY() - downY);
    }

    /**
     * 空闲时按拖动方向和内容位置进入下拉或上拉
     */
    private boolean startPull(float dy) {
        // Only an idle layout starts a pull, so while refreshing or loading further drags are
        // ignored until reset. With a slop of 24 px, a 30 px downward drag at the top starts
        // PULL_DOWN; a 20 px one does nothing.
        if (state == STATE_IDLE && dy > touchSlop && atTop()) {
            state = STATE_PULL_DOWN;
        } else if (state == STATE_IDLE && dy < -touchSlop && atBottom()) {
            state = STATE_PULL_UP;
        }
        // Stays true on every later move of an active pull, whichever way the finger goes.
        return state == STATE_PULL_DOWN || state == STATE_PULL_UP;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                // Claims the gesture so later moves arrive here when no child handled the down.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!startPull(event.getY() - downY)) {
                    return true;
                }
                // Halves the drag as resistance: a 300 px drag moves the content 150 px.
                offset = (event.getY() - downY) / 2;
                // Reversing past the start pins the offset at 0 instead of pulling the other way.
                offset = state == STATE_PULL_DOWN ? Math.max(0, offset) : Math.min(0, offset);
                content.setTranslationY(offset);
                TextView indicator = state == STATE_PULL_DOWN ? headerTv : footerTv;
                indicator.setVisibility(VISIBLE);
                // With triggerDistance at 180 px, the release text appears once the finger has
                // moved 360 px.
                boolean far = Math.abs(offset) >= triggerDistance;
                indicator.setText(state == STATE_PULL_DOWN ? (far ? "释放立即刷新" : "下拉刷新") : (far ? "释放立即加载" : "上拉加载更多"));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state != STATE_PULL_DOWN && state != STATE_PULL_UP) {
                    return true;
                }
                // Releasing short of the trigger, or without a listener, snaps back to idle.
                if (Math.abs(offset) < triggerDistance || listener == null) {
                    reset();
                } else if (state == STATE_PULL_DOWN) {
                    state = STATE_REFRESHING;
                    // Holds the content one indicator height down so the header stays visible
                    // while refreshing.
                    content.setTranslationY(triggerDistance);
                    headerTv.setText("正在刷新…");
                    listener.onRefresh();
                } else {
                    state = STATE_LOADING;
                    content.setTranslationY(-triggerDistance);
                    footerTv.setText("正在加载…");
                    listener.onLoadMore();
                }
                return true;
            default:
                return true;
        }
    }

    private void reset() {
        // Hides both indicators, whichever side was active.
        state = STATE_IDLE;
        offset = 0;
        content.setTranslationY(0);
        headerTv.setVisibility(GONE);
        footerTv.setVisibility(GONE);
    }

    /**
     * 由调用方决定内容是否在顶部（getParentY 为 0 时可下拉）
     */
    public interface OnEventListener {
        int getParentY();
    }
}
