/*
 * Hosts three fragment pages (news, activities and moments) in a ViewPager with a linked
 * TabLayout.
 */
package com.welmenix.sursoft.module.mine.more.good;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.welmenix.base.BaseFragmentAdapter;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.common.MyFragment;
import com.google.android.material.tabs.TabLayout;

public class NewGoodListActivity extends MyActivity {

    @BindView(R.id.tl_home_tab)
    TabLayout mTabLayout;
    @BindView(R.id.vp_home_pager)
    ViewPager mViewPager;
    private BaseFragmentAdapter<MyFragment> mPagerAdapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_good_list;
    }

    @Override
    protected void initView() {
        // Pages are added in tab order, each with a title string, before the adapter is attached.
        // setupWithViewPager runs last, so TabLayout builds its tabs from the filled adapter.
        mPagerAdapter = new BaseFragmentAdapter<>(this);
        mPagerAdapter.addFragment(NewsGoodListFragment.newInstance(), getString(R.string.news));
        mPagerAdapter.addFragment(ActGoodListFragment.newInstance(), getString(R.string.activities));
        mPagerAdapter.addFragment(DongtaiGoodListFragment.newInstance(), getString(R.string.moments));
        mPagerAdapter.notifyDataSetChanged();
        mViewPager.setAdapter(mPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Empty: nothing is loaded at the activity level.
     */
    @Override
    protected void initData() {

    }
}
