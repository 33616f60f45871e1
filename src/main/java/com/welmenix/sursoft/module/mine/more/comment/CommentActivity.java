/*
 * Shows the user's comments in two tabs, news first and moments second: initView fills a fragment
 * adapter with one fragment per tab, gives it to the ViewPager, then ties the TabLayout to that
 * pager.
 */
package com.welmenix.sursoft.module.mine.more.comment;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.welmenix.base.BaseFragmentAdapter;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.common.MyFragment;
import com.google.android.material.tabs.TabLayout;

/**
 * Tab host for the user's comments: news and moments.
 */
public class CommentActivity extends MyActivity {

    @BindView(R.id.tl_home_tab)
    TabLayout mTabLayout;
    @BindView(R.id.vp_home_pager)
    ViewPager mViewPager;
    private BaseFragmentAdapter<MyFragment> mPagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    protected void initView() {
        mPagerAdapter = new BaseFragmentAdapter<>(this);
        // The order of these calls sets the order of the pages and tabs.
        mPagerAdapter.addFragment(NewsCommentFragment.newInstance(), getString(R.string.news));
        mPagerAdapter.addFragment(DongtaiCommentFragment.newInstance(), getString(R.string.moments));
        mPagerAdapter.notifyDataSetChanged();
        mViewPager.setAdapter(mPagerAdapter);
        // This runs after setAdapter so the TabLayout finds the pager's adapter and builds one tab
        // per page.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void initData() {

    }
}
