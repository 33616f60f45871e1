/*
 * Searches for one user by keyword within the current school's department and shows the match's
 * name, round avatar and an add button. A search starts either from the right title-bar button or
 * from the keyboard's search action. queryUser switches the app to the user server, posts the
 * keyword, then fills the result views and the shared friendInfo record. The two click targets
 * later pass that record on: tapping the result opens the friend-info screen, and tapping add
 * opens AddFriendActivity. A failed search blanks part of friendInfo and hides the result.
 */
package com.welmenix.sursoft.module.bugu.addFriend;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.request.GetUserInfoByKeyword;
import com.welmenix.sursoft.http.response.ChatUserBean;
import com.welmenix.sursoft.utils.DataCenter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.eva.epc.common.util.CommonUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.utils.IntentFactory;

public class AddFriendFirstActivity extends MyActivity {
    @BindView(R.id.commonTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.input)
    EditText       input;
    @BindView(R.id.userName)
    TextView       userName;
    @BindView(R.id.userImage)
    ImageView      userImage;
    @BindView(R.id.addButton)
    Button         addButton;
    @BindView(R.id.searchResult)
    ConstraintLayout searchResult;
    RosterElementEntity friendInfo;

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // One record is created per screen and updated in place by every search. onFail resets
        // only four fields, so the others keep values from the last successful search.
        friendInfo=new RosterElementEntity();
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
                queryUser(input.getText().toString().trim());
            }
        });
        // All three callbacks are empty, so typing alone never starts a search.
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed, by returning true. Any other action
                // returns false and keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftKeyboard();
                    queryUser(input.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    public void queryUser(String user) {
        // Trims again even though both callers already trim. A keyword that is empty after
        // trimming shows a toast and sends no request.
        String keyword = user.trim();
        if (CommonUtils.isStringEmpty(keyword)) {
            toast("搜索条件不能为空");
            return;
        }

        // 切换用户服务器
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        // Called before the request is built, so its server change applies to this search.
        application.changeUserServer(application);

        showDialog();

        EasyHttp.post(this)
                .api(new GetUserInfoByKeyword()
                        .setDeptId(DataCenter.getSchoolId())
                        .setKeyword(keyword)
                )
                .request(new HttpCallback<HttpData<ChatUserBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<ChatUserBean> data) {

                        // 显示返回结果
                        userName.setText(data.getData().getNickname());
                        String path2 = data.getData().getAvator();
                        Glide.with(AddFriendFirstActivity.this).load(path2).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(userImage);

                        // 看看是否查询的是自己
                        if (Integer.valueOf(data.getData().getNo()) == DataCenter.getNo()) {
                            ToastUtils.show("客官，您添加自己干嘛呀");
                            searchResult.setVisibility(View.INVISIBLE);
                            return;
                        }

                        // 显示满意结果
                        searchResult.setVisibility(View.VISIBLE);

                        // Despite its name, this flag only records that a friends-list provider
                        // exists. The actual roster check follows on the next line and is skipped
                        // when the provider is null.
                        boolean isUserInRoster = ActivityStackManager.getInstance().getApplication().getIMClientManager().getFriendsListProvider() != null;
                        // The roster lookup uses the IM uid, whereas friendInfo's user_uid below
                        // is set from the user number. If the user is already a friend, the add
                        // button is hidden.
                        if (isUserInRoster && ActivityStackManager.getInstance().getApplication().getIMClientManager().getFriendsListProvider().isUserInRoster(data.getData().getImUid())) {
                            addButton.setVisibility(View.INVISIBLE);
                        } else {
                            addButton.setVisibility(View.VISIBLE);
                        }

                        friendInfo.setUser_uid(data.getData().getNo());
                        friendInfo.setNickname(data.getData().getNickname());
                        friendInfo.setUser_sex(data.getData().getGender());
                        friendInfo.setUserAvatarFileName(data.getData().getAvator());
                        friendInfo.setEx1(data.getData().getUserName());
                        friendInfo.setEx15(data.getData().getUserPid());
                        // ex14 stores the follow state as the string "true" or "false".
                        if(data.getData().isIfFollow()){
                            friendInfo.setEx14("true");
                        }else{
                            friendInfo.setEx14("false");
                        }
                        friendInfo.setEx12(data.getData().getNo());
                        friendInfo.setEx10(data.getData().getGender());
                    }
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // A failed search clears the uid, nickname, avatar and ex1, so a later add
                        // or info tap carries empty values for these fields.
                        friendInfo.setUser_uid("");
                        friendInfo.setNickname("");
                        friendInfo.setUserAvatarFileName("");
                        friendInfo.setEx1("");
                        // Shows the raw search text in place of a nickname.
                        userName.setText(user.toString());
                        searchResult.setVisibility(View.INVISIBLE);
                    }
                });
    }


    /**
     * Both views share this handler, and the generated binding class calls it through debounced
     * listeners.
     */
    @OnClick({R.id.addButton, R.id.searchResult})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.searchResult:
                // Passes the same friendInfo object that the latest search filled.
                Intent intent = IntentFactory.createFriendInfoIntent(this, friendInfo);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.right_in_activity,R.anim.right_out_activity);
                break;
            case R.id.addButton:
                // The extra key must match the one AddFriendActivity.initData reads. The entity
                // goes in as a Serializable extra, which is how AddFriendActivity reads it back.
                startActivity(new Intent(this, AddFriendActivity.class).putExtra("__friendInfo__", friendInfo));
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_friend_first;
    }
}
