package com.galsaza.view.pagesmsccontent;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galsaza.Russound.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen of tab pages: the tab row (RUDY_TitleIndicator) over a pager of the pages that
 * supplyTabs gives. The row and the pager follow each other.
 */
public abstract class RUDY_IndicatorFragmentActivity extends FragmentActivity implements ViewPager.OnPageChangeListener {
    /** In icon style, taps on the tab row are dropped while this is false. */
    public static boolean tabsClickable = true;

    protected final List<TabInfo> mTabs = new ArrayList<>();
    protected RUDY_ViewPagerCompat mPager;
    protected RUDY_TitleIndicator mIndicator;

    /**
     * Adds the tabs and returns the id of the tab selected first.
     */
    protected abstract int supplyTabs(List<TabInfo> tabs);

    protected abstract int getMainViewResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getMainViewResId());
        int firstTab = supplyTabs(mTabs);
        mPager = findViewById(R.id.pager);
        mPager.setOffscreenPageLimit(mTabs.size());
        mPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return mTabs.get(position).fragment;
            }

            @Override
            public int getCount() {
                return mTabs.size();
            }
        });
        mPager.addOnPageChangeListener(this);
        mIndicator = findViewById(R.id.pagerindicator);
        mIndicator.init(firstTab, mTabs, mPager);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mIndicator.onScrolled((mPager.getWidth() + mPager.getPageMargin()) * position + positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        mIndicator.onSwitched(TabHelper.INSTANCE.idAt(mTabs, position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * One tab: its id, the string key and text of its name, its icon, whether it shows the
     * badge, and its page.
     */
    public static class TabInfo {
        private final int id;
        private final String name_key;
        private String name;
        private final int icon;
        public boolean hasTips;
        public final Fragment fragment;

        public TabInfo(int id, String name_key, String name, int icon, boolean hasTips, Fragment fragment) {
            this.id = id;
            this.name_key = name_key;
            this.name = name;
            this.icon = icon;
            this.hasTips = hasTips;
            this.fragment = fragment;
        }

        public int getID() {
            return id;
        }

        public String getName_key() {
            return name_key;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIcon() {
            return icon;
        }
    }
}
