/*
 * A PopupWindow that lists episode names in a scrolling column. The constructor does not build the
 * rows; showAtLocation rebuilds them from the stored list on every call, so changes to that list
 * or to playNum between showings appear at the next show. Each row's color comes from comparing
 * its 1-based position with playNum. A tap reads the listener at that moment and passes it the
 * entity and its 0-based index. The popup then closes whether or not a listener is set.
 */
package com.veltatec.common_video.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

/**
 * 选集：从右边弹出的剧集列表，正在播放的一集（playNum，从 1 起）高亮，点一集交给 EpisodeClickListener
 */
public class VideoEpisodePopup extends PopupWindow {

    public interface EpisodeClickListener {
        void onEpisodeClickListener(AGEpsodeEntity entity, int position);
    }

    private final Context context;
    private final List<AGEpsodeEntity> episodeList;
    private final LinearLayout listLayout;
    private EpisodeClickListener episodeClickListener;
    /**
     * Only read in showAtLocation; a value of 0 or one larger than the list size highlights no
     * row.
     */
    private int playNum = 1;

    public VideoEpisodePopup(Context context, List<AGEpsodeEntity> episodeList) {
        super(context);
        this.context = context;
        // The caller's list is stored as is, not copied, so edits to it are picked up at the next
        // show.
        this.episodeList = episodeList;
        listLayout = new LinearLayout(context);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(context);
        scrollView.setBackgroundColor(Color.parseColor("#CC000000"));
        scrollView.addView(listLayout);
        setContentView(scrollView);
        // 220 dp in pixels: at density 2.0 the popup is 440 px wide.
        setWidth((int) (220 * context.getResources().getDisplayMetrics().density));
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setEpisondeClickListener(EpisodeClickListener episodeClickListener) {
        this.episodeClickListener = episodeClickListener;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    /**
     * 每次弹出时按当前列表重新排一遍
     */
    @Override
    public void showAtLocation(android.view.View parent, int gravity, int x, int y) {
        // Clearing first keeps repeated showings from stacking a second set of rows.
        listLayout.removeAllViews();
        if (episodeList.isEmpty()) {
            listLayout.addView(item("暂无选集", Color.GRAY));
        }
        for (int i = 0; i < episodeList.size(); i++) {
            final int position = i;
            // With playNum 3, row i = 2 is yellow and all the others are white.
            TextView textView = item(episodeList.get(i).getVideoName(), i + 1 == playNum ? Color.parseColor("#FFC61C") : Color.WHITE);
            textView.setOnClickListener(v -> {
                if (episodeClickListener != null) {
                    // The listener gets the 0-based index, one less than the playNum numbering.
                    episodeClickListener.onEpisodeClickListener(episodeList.get(position), position);
                }
                dismiss();
            });
            listLayout.addView(textView);
        }
        super.showAtLocation(parent, gravity, x, y);
    }

    private TextView item(String text, int color) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }
}
