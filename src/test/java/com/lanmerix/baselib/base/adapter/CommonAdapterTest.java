/*
 * Checks that CommonAdapter binds each row through convert and calls setListener once for every
 * bound row. A RecyclerView inside a Robolectric activity gets three strings and is then measured
 * and laid out at 480x800.
 */
package com.lanmerix.baselib.base.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonAdapterTest {

    @Test
    public void bindsEachRowThroughConvertAndSetListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> listened = new ArrayList<>();
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new CommonAdapter<String>(Arrays.asList("F1", "F2", "F3"), activity, android.R.layout.simple_list_item_1) {
            @Override
            protected void convert(BaseViewHolder vH, String s, int position) {
                TextView tv = vH.findView(android.R.id.text1);
                tv.setText(position + ":" + s);
            }

            @Override
            public void setListener(BaseViewHolder holder, int viewType, int position) {
                listened.add(position);
            }
        });
        // RecyclerView creates and binds rows only during layout, so measure and layout must run
        // before the child count is read; the assertions below expect all three rows to fit in 800
        // pixels.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 800);

        assertEquals(3, recyclerView.getChildCount());
        // Row 2 holds "F3", so convert wrote its position, a colon and the item: "2:F3".
        assertEquals("2:F3", ((TextView) recyclerView.getChildAt(2).findViewById(android.R.id.text1)).getText().toString());
        // setListener ran once per row, in bind order 0, 1, 2.
        assertEquals(Arrays.asList(0, 1, 2), listened);
    }
}
