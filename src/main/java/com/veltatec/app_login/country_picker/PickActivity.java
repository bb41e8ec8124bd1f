/*
 * Reads the area code list from the assets file, sorts it by pinyin, and shows it in a
 * RecyclerView. A group header appears wherever the first letter changes. A side column of letter
 * buttons scrolls to each group. Both the headers and the side buttons assume the sorted order,
 * and a tapped entry sends its code and pattern over EventBus and closes the screen.
 */
package com.veltatec.app_login.country_picker;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltatec.app_login.R;
import com.veltatec.base.ActionBarActivity;
import com.veltatec.base.event.LoginPhoneEvent;
import com.veltatec.base.mvp.BasePresenter;
import com.veltatec.base.superadapter.SuperAdapter;
import com.veltatec.base.superadapter.SuperViewHolder;
import com.veltatec.base.utils.EventBusUtils;
import com.veltatec.base.utils.PxUtils;
import com.veltatec.base.utils.ToastUtils;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 选择国家和地区：按拼音排序、按首字母分组，右边的字母索引跳到该组。
 * 选中后发出 LoginPhoneEvent.loginArea（区号和手机号正则）并关闭，
 * 手机号登录、绑定手机号和个人信息页收到后换区号。
 */
@Route(path = "/login/pick/activity")
public class PickActivity extends ActionBarActivity {

    /**
     * Filled once in initView, then shared by the adapter, the header check and the side index.
     */
    private final List<Country> countries = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {
        // The screen needs no presenter, so it returns null.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_pick_activity_layout;
    }

    @Override
    protected void initView() {
        setTitleText(getString(R.string.login_pick_title));
        // try-with-resources closes the asset stream whether parsing succeeds or fails.
        try (InputStreamReader reader = new InputStreamReader(getAssets().open("areaCodeList.json"), StandardCharsets.UTF_8)) {
            List<Country> list = new Gson().fromJson(reader, new TypeToken<List<Country>>() {
            }.getType());
            // An empty file makes fromJson return null. addAll then throws, and the catch shows
            // the toast while leaving the list empty.
            countries.addAll(list);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(mContext, "地区列表读取失败");
        }
        // Sorting by pinyin keeps entries with the same first letter next to each other. Both the
        // header check and the side index depend on that.
        Collections.sort(countries, new Comparator<Country>() {
            @Override
            public int compare(Country a, Country b) {
                return a.getPinyin().compareTo(b.getPinyin());
            }
        });

        RecyclerView recyclerView = findViewById(R.id.pick_rv);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new SuperAdapter<Country>(mContext, countries, R.layout.login_pick_item) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, final Country item) {
                TextView letter = holder.findViewById(R.id.pick_item_letter);
                // A header appears only when this entry's letter differs from the one before it.
                // With Zambia after Yemen, Zambia shows "Z" and the next Z entry hides its header.
                boolean first = layoutPosition == 0 || !countries.get(layoutPosition - 1).getLetter().equals(item.getLetter());
                letter.setVisibility(first ? View.VISIBLE : View.GONE);
                // The text is set on every bind because holders are reused. A reused holder would
                // otherwise keep an old letter.
                letter.setText(item.getLetter());
                ((TextView) holder.findViewById(R.id.pick_item_name)).setText(item.getName());
                ((TextView) holder.findViewById(R.id.pick_item_code)).setText("+" + item.getCode());
                holder.setOnClickListener(R.id.pick_item_rl, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The receiving screens take the region code and the phone pattern from
                        // this event.
                        EventBusUtils.sendEvent(new LoginPhoneEvent.loginArea(item.getCode(), item.getPattern()));
                        finish();
                    }
                });
            }
        });

        // 每个首字母一项，点了把该组第一项滚到顶上
        LinearLayout sideLl = findViewById(R.id.pick_side_ll);
        // Makes one button per group, remembering the index of the group's first entry. If the
        // list is empty, the side column stays empty.
        for (int i = 0; i < countries.size(); i++) {
            // Skips entries whose letter matches the previous one, so each letter appears once.
            if (i > 0 && countries.get(i - 1).getLetter().equals(countries.get(i).getLetter())) {
                continue;
            }
            final int position = i;
            TextView letterTv = new TextView(mContext);
            letterTv.setText(countries.get(i).getLetter());
            letterTv.setGravity(Gravity.CENTER);
            letterTv.setTextSize(12);
            letterTv.setTextColor(getResources().getColor(R.color.colorPrimary));
            letterTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An offset of 0 puts the group's first entry at the very top, not just
                    // somewhere on screen.
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }
            });
            // Each letter button gets a fixed height of 20dp.
            sideLl.addView(letterTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PxUtils.dp2px(20)));
        }
    }
}
