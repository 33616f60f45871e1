/*
 * Profile home screen for the signed-in user: a collapsing header with avatar, nickname, ids,
 * gender icon and status text above three tabs built from MyNewsFragment, MyVoteFragment and
 * MyDongTaiFragment. initView finds the views and builds the tabs once, while loadInfo refills the
 * header from DataCenter and the IM client's local user on every onResume. Clicks routed through
 * onViewClicked open the avatar preview, the QR code dialog or the edit screen, or close the
 * screen. onScrimsStateChange swaps icon images and status bar font as the header collapses and
 * expands.
 */
package com.welmenix.sursoft.module.mine.home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.OnClick;

import com.welmenix.base.BaseFragmentAdapter;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.common.MyFragment;
import com.welmenix.sursoft.dialog.HeaderImageDialog;
import com.welmenix.sursoft.dialog.QRCodeDialog;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.module.mine.personal.PersonalActivity;
import com.welmenix.sursoft.utils.DataCenter;
import com.welmenix.sursoft.widget.XCollapsingToolbarLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.eva.epc.common.util.CommonUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

/**
 * Implements the scrim listener so header collapse changes reach onScrimsStateChange.
 */
public class MyHomeActivity extends MyActivity implements XCollapsingToolbarLayout.OnScrimsListener {

    private XCollapsingToolbarLayout mCollapsingToolbarLayout;
    private Toolbar mToolbar;
    private TextView mHintView, tvHomeName, tvHomeNum, tvInter;
    private ImageView ivCode, ivHead, ivSex, ivBack;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Local user from the IM client; when null the status text keeps its current value.
     */
    private RosterElementEntity localEntity;

    private BaseFragmentAdapter<MyFragment> mPagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_home;
    }

    @Override
    protected void initView() {
        mCollapsingToolbarLayout = findViewById(R.id.ctl_home_bar);
        mToolbar = findViewById(R.id.tb_home_title);
        ivBack = findViewById(R.id.ivBack);
        mHintView = findViewById(R.id.tv_home_hint);
        ivCode = findViewById(R.id.ivCode);
        ivHead = findViewById(R.id.ivHead);
        ivSex = findViewById(R.id.ivSex);
        mTabLayout = findViewById(R.id.tl_home_tab);
        mViewPager = findViewById(R.id.vp_home_pager);
        tvHomeName = (TextView) findViewById(R.id.tvHomeName);
        tvHomeNum = (TextView) findViewById(R.id.tvHomeNum);
        tvInter = (TextView) findViewById(R.id.tvInter);
        mPagerAdapter = new BaseFragmentAdapter<>(this);

        // Every tab gets the same user pid; tab order follows the order of addFragment calls.
        mPagerAdapter.addFragment(MyNewsFragment.newInstance(DataCenter.getUserPid()), getString(R.string.news));
        mPagerAdapter.addFragment(MyVoteFragment.newInstance(DataCenter.getUserPid()), getString(R.string.vote));
        mPagerAdapter.addFragment(MyDongTaiFragment.newInstance(DataCenter.getUserPid()), getString(R.string.moments));
        mViewPager.setAdapter(mPagerAdapter);
        // Tab titles come from the titles passed to addFragment.
        mTabLayout.setupWithViewPager(mViewPager);

        ImmersionBar.setTitleBar(this, mToolbar);

        // Starts with light status bar text to match the expanded header; onScrimsStateChange
        // switches it later.
        getStatusBarConfig().statusBarDarkFont(false).init();

        mCollapsingToolbarLayout.setOnScrimsListener(this);
        // The QR code button is hidden when DataCenter.isAppStroe is set.
        if (DataCenter.isAppStroe) {
            ivCode.setVisibility(View.GONE);
        } else {
            ivCode.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so changes made in PersonalActivity show when the user comes back.
        loadInfo();
    }

    private void loadInfo() {
        MyApplication context = ActivityStackManager.getInstance().getApplication();
        localEntity = context.getIMClientManager().getLocalUserInfo();
        if (localEntity != null) {
            // Falls back to the hint text when the status text counts as empty for
            // CommonUtils.isStringEmpty.
            if (!CommonUtils.isStringEmpty(localEntity.getWhatsUp(), true)) {
                tvInter.setText(localEntity.getWhatsUp());
            } else {
                tvInter.setText(R.string.user_info_what_s_up_enter_hint);
            }

        }

        String name = DataCenter.getNickname();
        tvHomeName.setText(name);
        tvHomeNum.setText(String.format("超正ID: %s  超正号: %s", DataCenter.getNo(), DataCenter.getUserName()));
        Glide.with(this)
                .load(DataCenter.getAvator())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(ivHead);

        Integer gender = DataCenter.getGender();
        // Gender 0 or 1 shows home_man; any other value shows home_felman.
        if (gender == 0 || gender == 1) {
            ivSex.setImageResource(R.mipmap.home_man);
        } else {
            ivSex.setImageResource(R.mipmap.home_felman);
        }


    }

    @Override
    protected void initData() {
    }


    /**
     * Click wiring and debouncing for these ids come from MyHomeActivity_ViewBinding.
     */
    @OnClick({R.id.ivHead, R.id.ivCode, R.id.tv_home_edit, R.id.ivBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivHead:

                new HeaderImageDialog.Builder(getContext())
                        .setHeaderImage(DataCenter.getAvator())
                        .show();

                break;
            case R.id.ivCode:

                //二维码
                JsonObject codeJson = new JsonObject();
                // Payload shape: codeType "1" plus a userInfo object holding nickname and anguId;
                // Uri.encode escapes the JSON so it fits in the query parameter of the QR image
                // address.
                JsonObject userInfoJson = new JsonObject();
                userInfoJson.addProperty("nickname", DataCenter.getNickname());
                userInfoJson.addProperty("anguId", DataCenter.getNo());

                codeJson.addProperty("codeType", "1");
                codeJson.add("userInfo", userInfoJson);
                new QRCodeDialog.Builder(MyHomeActivity.this)
                        .setId(String.format("超正号：%s", DataCenter.getUserName()))
                        .setNickName(DataCenter.getNickname())
                        .setAlert(getString(R.string.qrcode_alert))
                        .setHeaderImage(DataCenter.getAvator())
                        .setQRCode(String.format("https://api.pwmqr.com/qrcode/create/?url=%s", Uri.encode(codeJson.toString())))
                        .show();

                break;
            case R.id.tv_home_edit:
                startActivity(new Intent(getContext(), PersonalActivity.class));
                break;
        }
    }

    @Override
    public void onScrimsStateChange(XCollapsingToolbarLayout collapsingToolbarLayout, boolean shown) {
        // shown is true once the header collapses and its scrim appears: dark icons and dark
        // status bar text then go over the light bar, and light ones return when it expands.
        if (shown) {
            ivBack.setImageResource(R.mipmap.blackback);
            ivCode.setImageResource(R.mipmap.back_code);
            getStatusBarConfig().statusBarDarkFont(true).init();
        } else {
            ivBack.setImageResource(R.mipmap.icon_back);
            ivCode.setImageResource(R.mipmap.white_code);
            getStatusBarConfig().statusBarDarkFont(false).init();
        }

    }

}
