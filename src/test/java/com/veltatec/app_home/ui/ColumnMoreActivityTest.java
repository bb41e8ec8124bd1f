package com.veltatec.app_home.ui;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltatec.app_home.R;
import com.veltatec.base.superadapter.SuperAdapter;
import com.veltatec.xrkmm.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ColumnMoreActivityTest {

    @Test
    public void columnListPagesByTenUnderItsTitle() {
        Backend backend = Host.backend();
        Intent intent = new Intent().putExtra("id", "1").putExtra("title", "限时抢购");
        ColumnMoreActivity activity = Robolectric.buildActivity(ColumnMoreActivity.class, intent).setup().get();
        Host.settle();
        RecyclerView list = activity.findViewById(R.id.home_columu_more_rc);
        SuperAdapter adapter = (SuperAdapter) list.getAdapter();

        assertEquals("限时抢购", ((TextView) activity.findViewById(com.veltatec.baselib.R.id.action_bar_center_tv)).getText().toString());
        assertEquals(10, adapter.getItemCount());
        list.getChildAt(1).performClick();
        assertEquals(backend.url() + "/c/102",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("URL"));
        activity.onLoadMore();
        Host.settle();
        assertEquals(12, adapter.getItemCount());
        assertFalse(adapter.hasFooterView());
        activity.onLoadMore();
        Host.settle();
        assertTrue(adapter.hasFooterView());

    }
}
