/*
 * Shows the user's name under a fixed label and lets the user replace it through an input dialog.
 * The click handler pre-fills the dialog with the current name and checks the entry. Only an entry
 * that passes those checks reaches updateUserName, which posts the change and, on success, stores
 * the name in DataCenter and closes the screen. getResources applies the user's saved font scale
 * to every resource lookup from this activity.
 */
package com.welmenix.sursoft.module.mine.changeAngu;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.dialog.InputDialog;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.request.UpdateUserName;
import com.welmenix.sursoft.http.response.CommonBean;
import com.welmenix.sursoft.utils.DataCenter;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import java.util.regex.Pattern;

public class ChangeAnguActivity extends MyActivity {

    @BindView(R.id.commonTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.anguNum)
    TextView anguNumText;
    @BindView(R.id.changeAngu)
    Button changeAnguButton;

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume rather than once in initView, so the label always shows DataCenter's
        // current value when the screen comes back.
        anguNumText.setText("超正号："+DataCenter.getUserName());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_angu;
    }

    @Override
    protected void initView() {
        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * The pattern is compiled on each call, and matches() needs the whole string to fit: "ab12"
     * passes the letters-and-digits rule, while "ab_1" or "ab 1" fails.
     */
    private static boolean match(String regex, String str) {
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(str).matches();
    }

    @OnClick(R.id.changeAngu)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.changeAngu:
                new InputDialog.Builder(this)
                        .setTitle("修改超正号")
                        // drop the 4-character label prefix shown before the user name
                        .setContent(anguNumText.getText().toString().trim().substring(4))
                        .setListener(( dialog, content) -> {
                            // Checks run in order, empty first and then the character rule, so
                            // only a non-empty alphanumeric entry is sent to the server.
                            if (content.length() == 0) {
                                toast("超正号不可为空");
                            } else if (!match("^[A-Za-z0-9]+$",content)){
                                toast("只支持英文字母和数字");
                            } else {

                                updateUserName(content);
                            }
                        })
                        .show();
                break;
        }
    }

    public void updateUserName(String content) {
        showDialog();

        // changeUserServer is called before EasyHttp.post builds the request, so whatever it
        // configures is already in effect for this post.
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        application.changeUserServer(application);

        EasyHttp.post(this)
                .api(new UpdateUserName()
                        .setNewUserName(content)
                )
                .request(new HttpCallback<HttpData<CommonBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<CommonBean> data) {
                        super.onSucceed(data);

                        // The local name changes only after the server accepts it; on failure
                        // nothing is stored and the screen stays open.
                        DataCenter.setUserName(content);
                        ChangeAnguActivity.this.finish();
                    }

                });

    }




    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        // A stored scale of 0.5 or below leaves the system font scale untouched; a stored 1.2 sets
        // fontScale to 1.2 for every lookup through this activity.
        if (DataCenter.getFontSizeScale() > 0.5d) {
            config.fontScale = DataCenter.getFontSizeScale();
            res.updateConfiguration(config,res.getDisplayMetrics() );
        }
        return res;
    }
}
