/*
 * A menu of three verification routes. The first two rows open AuthSecondActivity with the extra
 * "type" set to 0 or 1, and that screen uses it as the index of the type group it shows. The third
 * row opens AuthOtherActivity, which always uses group 2. The result callbacks are empty, so this
 * screen does nothing when those screens return.
 */
package com.welmenix.sursoft.module.mine.authentication;

import android.content.Intent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;

public class AuthSchoolActivity extends MyActivity {

    @BindView(R.id.clOnLine)
    ConstraintLayout clOnLine;
    @BindView(R.id.clFriendLine)
    ConstraintLayout clFriendLine;
    @BindView(R.id.clOtherLine)
    ConstraintLayout clOtherLine;

    private int onTypeId;
    private int onFriendTypeId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_school;
    }

    @Override
    protected void initView() {


    }

    @Override
    protected void initData() {

    }


    @OnClick({R.id.clOnLine, R.id.clFriendLine, R.id.clOtherLine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clOnLine:
                Intent intent = new Intent(this, AuthSecondActivity.class);
                // "type" is the index of the type group AuthSecondActivity reads from the
                // response; 0 means the first group.
                intent.putExtra("type", 0);
                startActivityForResult(intent, (resultCode, data) -> {

                });

                break;
            case R.id.clFriendLine:
                Intent intent2 = new Intent(this, AuthSecondActivity.class);
                // Same target screen as above, but with 1 it shows the second group.
                intent2.putExtra("type", 1);
                startActivityForResult(intent2, (resultCode, data) -> {

                });
                break;
            case R.id.clOtherLine:
                // No extra is passed, because AuthOtherActivity always reads group index 2.
                Intent intentOther = new Intent(this, AuthOtherActivity.class);
                startActivityForResult(intentOther, (resultCode, data) -> {

                });
                break;
        }
    }
}
