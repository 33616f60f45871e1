/*
 * Lets the user pick a text size on a slider, previews it on three sample texts, and on
 * confirmation saves the scale and restarts the app from SplashActivity. The slider callback
 * derives fontSizeScale from the position. It sets isChange when that position differs from the
 * starting one, which initView recovers from the stored scale. The title bar's right button uses
 * isChange to choose between simply finishing and showing the restart dialog. getResources pins
 * the font scale to 1 so the preview reflects only the slider's scale.
 */
package com.welmenix.sursoft.module.mine.set.font;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.welmenix.base.BaseDialog;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.custom.FontSizeView;
import com.welmenix.sursoft.dialog.MessageDialog;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.module.root.SplashActivity;
import com.welmenix.sursoft.utils.DensityUtil;
import com.welmenix.sursoft.utils.SPUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

/**
 * describe：字体大小调整页面
 */
public class FontActivity extends MyActivity {

    @BindView(R.id.commonTitleBar)
    TitleBar titleBar;
    @BindView(R.id.fsv_font_size)
    FontSizeView fsvFontSize;
    @BindView(R.id.tv_font_size1)
    TextView tv_font_size1;
    @BindView(R.id.tv_font_size2)
    TextView tv_font_size2;
    @BindView(R.id.tv_font_size3)
    TextView tv_font_size3;

    /**
     * Slider position matching the stored scale, or 1 when none is stored; every slider move is
     * compared against it to set isChange.
     */
    private int defaultPos;
    private float fontSizeScale; //当前字体缩放
    private boolean isChange = false; //字体大小是否修改

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_font;
    }

    @Override
    protected void initView() {
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                if (isChange) {
                    new MessageDialog.Builder(FontActivity.this)
                            .setMessage("新的字体大小需要重新启动才能生效")
                            .setConfirm(getString(R.string.common_confirm))
                            .setCancel(getString(R.string.common_cancel))
                            .setListener(new MessageDialog.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    // Scales above 1.5 are capped before saving; for example,
                                    // position 6 gives 0.875 + 0.75 = 1.625, and 1.5 is stored.
                                    float sacle = fontSizeScale > 1.5 ? (float) 1.5 : fontSizeScale;
                                    SPUtils.put(FontActivity.this, "字体大小调整", sacle);
                                    // All activities are closed, and the IM SDK and root server
                                    // are reset, before SplashActivity is started, so every screen
                                    // is rebuilt with the saved scale.
                                    ActivityStackManager.getInstance().finishAllActivities();
                                    ActivityStackManager.getInstance().getApplication().getIMClientManager().initMobileIMSDK();
                                    MyApplication application = ActivityStackManager.getInstance().getApplication();
                                    application.changeRootServer(application);
                                    // The intent is started from the application context, which
                                    // Android allows only together with FLAG_ACTIVITY_NEW_TASK.
                                    Intent rootIntent = new Intent(application, SplashActivity.class);
                                    rootIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 加入新的任务栈
                                    application.startActivity(rootIntent);
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {
                                }
                            })
                            .show();

                } else {
                    finish();
                }
            }
        });

        fsvFontSize.setChangeCallbackListener(new FontSizeView.OnChangeCallbackListener() {
            @Override
            public void onChangeListener(int position) {
                // The standard dimension in pixels is converted back to sp and truncated before
                // scaling, so setTextSize, which takes sp, gets a size relative to that base;
                // position 1 gives scale 1.0 and leaves the base size unchanged.
                int malinSize = getResources().getDimensionPixelSize(R.dimen.sp_stander);
                //计算字体缩放值
                fontSizeScale = (float) (0.875 + 0.125 * position);
                double fontSize = fontSizeScale * (int) DensityUtil.px2sp(FontActivity.this, malinSize);
                changeTextSize((int) fontSize);
                isChange = (position != defaultPos);
            }
        });

        // The stored value defaults to 0, so anything not above 0.5 counts as unset. A stored 1.25
        // gives (1.25 - 0.875) / 0.125 = 3, the inverse of the slider formula.
        float fontScale = (float) SPUtils.get(FontActivity.this, "字体大小调整", 0.f);
        if (fontScale > 0.5) {
            defaultPos = (int) ((fontScale - 0.875) / 0.125);
        } else {
            defaultPos = 1;
        }

        fsvFontSize.setDefaultPosition(defaultPos);//设置默认拖动位置
    }

    /**
     * Sizes arrive as whole sp values, so fractional scaled sizes have already been truncated by
     * the caller.
     */
    private void changeTextSize(int textSize) {
        tv_font_size1.setTextSize(textSize);
        tv_font_size2.setTextSize(textSize);
        tv_font_size3.setTextSize(textSize);
    }

    /**
     * Forces fontScale to 1 on every call, so sp sizes on this screen ignore any system or stored
     * font scale and the preview follows only fontSizeScale.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.fontScale = (float) 1;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }
}
