/*
 * Shows a two-tab screen in which a TabLayout sits over a ViewPager whose adapter holds a
 * DongtaiFragment page and a MyCareDongtaiFragment page, plus a send button that opens
 * SendDTActivity. initView builds the pager through reloadFruits, and that method then styles the
 * status bar against the tab strip.
 */
package com.welmenix.sursoft.module.dongtai;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmenix.base.BaseFragmentAdapter;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.common.MyFragment;
import com.welmenix.sursoft.module.dongtai.frag.DongtaiFragment;
import com.welmenix.sursoft.module.dongtai.frag.MyCareDongtaiFragment;
import com.welmenix.sursoft.module.dongtai.send.SendDTActivity;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class DongtaiActivity extends MyActivity {

    @BindView(R.id.tl_home_tab)
    TabLayout mTabLayout;
    @BindView(R.id.vp_home_pager)
    ViewPager mViewPager;
    @BindView(R.id.itemSelect)
    ImageView itemSelect;
    @BindView(R.id.ivSend)
    ImageView ivSend;

    private BaseFragmentAdapter<MyFragment> mPagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dongtai;
    }

    @Override
    protected void initView() {
        reloadFruits();
    }

    @Override
    protected void initData() {

    }

    /**
     * Treats the tab layout as the title bar so its top clears the status bar, and asks for dark
     * status bar text.
     */
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .titleBar(R.id.tl_home_tab)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * Builds a fresh adapter with the two pages in tab order, index 0 then index 1.
     * setupWithViewPager builds the tabs from the adapter already on the pager, so setAdapter must
     * come before it.
     */
    private void reloadFruits() {
        mPagerAdapter = new BaseFragmentAdapter<>(this);
        List<String> fruits = new ArrayList<>();
        mPagerAdapter.addFragment(new DongtaiFragment(), "动态");
        mPagerAdapter.addFragment(new MyCareDongtaiFragment(), "关注");
        mPagerAdapter.notifyDataSetChanged();
        mViewPager.setAdapter(mPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        initImmersionBar();
    }

    /**
     * Only ivSend is wired to this handler, and its case opens SendDTActivity.
     */
    @OnClick(R.id.ivSend)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivSend:
                startActivity(SendDTActivity.class);
                break;
        }
    }
}
