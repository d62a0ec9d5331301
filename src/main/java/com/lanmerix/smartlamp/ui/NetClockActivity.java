/*
 * A screen with three tabs. The tab titles come from a string array, and each selection puts a new
 * fragment in flPage: position 0 shows recommended clock faces, 1 shows all faces, and any other
 * position shows the user's collection.
 */
package com.lanmerix.smartlamp.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.lanmerix.baselib.base.BaseActivity;
import com.lanmerix.smartlamp.R;
import com.lanmerix.smartlamp.ui.Fragment.AllNetClockFragment;
import com.lanmerix.smartlamp.ui.Fragment.MyCollectNetClockFragment;
import com.lanmerix.smartlamp.ui.Fragment.RecommendNetClockFragment;

/**
 * 网络表盘: recommended, all, and my collection, one tab each.
 */
public class NetClockActivity extends BaseActivity {
    private TabLayout tlTabs;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_net_clock;
    }

    @Override
    protected void initView() {
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tlTabs = findViewById(R.id.tlTabs);
        // The array sets how many tabs there are; any position past 1 opens the collection.
        for (String title : getResources().getStringArray(R.array.net_clock_tabs)) {
            tlTabs.addTab(tlTabs.newTab().setText(title));
        }
        // Each fragment builds its list in initView and loads it from page 1 in onStart, so a
        // tab gets a new fragment each time it is shown.
        tlTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The first tab is selected as soon as it is added, before the listener exists, so its
        // fragment has to be shown by hand.
        showTab(0);
    }

    private void showTab(int position) {
        Fragment fragment;
        if (position == 0) {
            fragment = RecommendNetClockFragment.newInstance();
        } else if (position == 1) {
            fragment = AllNetClockFragment.newInstance();
        } else {
            fragment = MyCollectNetClockFragment.newInstance();
        }
        // replace drops the old fragment and its loaded pages. commit runs the change later on the
        // main thread.
        getSupportFragmentManager().beginTransaction().replace(R.id.flPage, fragment).commit();
    }

    @Override
    protected void initData() {
    }
}
