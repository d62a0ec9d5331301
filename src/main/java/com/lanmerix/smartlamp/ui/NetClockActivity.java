package com.lanmerix.smartlamp.ui;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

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
    private ViewPager vpPages;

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
        vpPages = findViewById(R.id.vpPages);
        final String[] titles = getResources().getStringArray(R.array.net_clock_tabs);
        vpPages.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return RecommendNetClockFragment.newInstance();
                } else if (position == 1) {
                    return AllNetClockFragment.newInstance();
                }
                return MyCollectNetClockFragment.newInstance();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        tlTabs.setupWithViewPager(vpPages);
    }

    @Override
    protected void initData() {
    }
}
