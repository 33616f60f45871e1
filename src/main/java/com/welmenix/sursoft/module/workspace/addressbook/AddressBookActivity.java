/*
 * Shows the department's users in an indexed list, with a search fragment laid over it while a
 * query is typed. On resume it loads one page of up to 500 users for the school id in DataCenter
 * and gives the same list to the adapter and the search fragment. Typing shows the fragment, and
 * clearing the input hides it again. Tapping a user opens the current user's own home page if it
 * is themselves; otherwise queryUser fetches that user's details, fills a RosterElementEntity and
 * opens the friend-info screen. Both requests switch to the user server first.
 */
package com.welmenix.sursoft.module.workspace.addressbook;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.request.GetUserInfoByKeyword;
import com.welmenix.sursoft.http.request.GetUserListApi;
import com.welmenix.sursoft.http.response.AddressBookBean;
import com.welmenix.sursoft.http.response.AddressBookModel;
import com.welmenix.sursoft.http.response.ChatUserBean;
import com.welmenix.sursoft.module.mine.home.MyHomeActivity;
import com.welmenix.sursoft.utils.DataCenter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.utils.IntentFactory;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

/**
 * 通讯录：带索引的用户列表与搜索
 */
public class AddressBookActivity extends MyActivity{


    @BindView(R.id.indexableLayout)
    IndexableLayout indexableLayout;
    @BindView(R.id.input)
    EditText input;

    private  AddressBookAdapter mAdapter;
    private AddressBookFragment mSearchFragment;
    /**
     * A single list instance handed to both the adapter and the search fragment; it is cleared and
     * refilled in place on each load.
     */
    private List<AddressBookBean> mList = new ArrayList<>();
    /**
     * One reusable entity, created in initData and overwritten for each tapped user before the
     * friend-info intent is built.
     */
    private RosterElementEntity friendInfo;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_book;
    }

    @Override
    protected void initView() {
        indexableLayout.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AddressBookAdapter(this);
        indexableLayout.setAdapter(mAdapter);
        
        // The search fragment comes from the framework fragment manager and must exist before
        // onResume calls isHidden on it.
        mSearchFragment = (AddressBookFragment) getFragmentManager().findFragmentById(R.id.search_fragment);
        // The overlay color is opaque ARGB (alpha 0xff).
        indexableLayout.setOverlayStyle_MaterialDesign(0xff3aa7ff);
        initSearch();

        mAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<AddressBookBean>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, AddressBookBean entity) {
                if (originalPosition >= 0) {
                    // Tapping one's own entry opens the home page without any network request.
                    if(Integer.valueOf(entity.getNo()) == DataCenter.getNo()){
                        startActivity(new Intent(AddressBookActivity.this, MyHomeActivity.class));
                        return;
                    }
                    queryUser(entity.getNo());
                }
            }
        });
    }

    @Override
    protected void initData() {
        friendInfo = new RosterElementEntity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only while the search fragment is hidden, so coming back during a search leaves
        // the shown results unchanged.
        if(mSearchFragment.isHidden()){
            loadAddressBookList();
        }
    }

    private void loadAddressBookList(){
        MyApplication userApp = ActivityStackManager.getInstance().getApplication();

        userApp.changeUserServer(userApp);

        showDialog();
        // Only page 1 with size 500 is requested, so the list holds at most the first 500 users.
        EasyHttp.post(this).api(new GetUserListApi().setDeptId(DataCenter.getSchoolId()).setPageNum(1).setPageSize(500)).request(new HttpCallback<HttpData<AddressBookModel>>(this) {
            @Override
            public void onSucceed(HttpData<com.welmenix.sursoft.http.response.AddressBookModel> data) {
                initAddressBookList(data.getData());
            }

            @Override
            public void onFail(Exception e) {
                // On failure the previous list contents stay in place.
                super.onFail(e);
            }
        });
    }

    /**
     * Replaces the list contents and refreshes both the indexed list and the search fragment from
     * the same data.
     */
    public void initAddressBookList(AddressBookModel data){
        mList.clear();
        mList.addAll(data.getRows());
        mAdapter.setDatas(mList);
        mSearchFragment.bindDatas(mList);
    }

    private void initSearch() {
        // The fragment starts hidden and is shown only when the input has non-blank text.
        getFragmentManager().beginTransaction().hide(mSearchFragment).commit();
        input.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Example: "  " trims to empty and hides the fragment; "a" shows it. The untrimmed
                // text is still passed to the fragment on every change.
                if (s.toString().trim().length() > 0) {
                    if (mSearchFragment.isHidden()) {
                        getActivity().getFragmentManager().beginTransaction().show(mSearchFragment).commit();
                    }
                } else {
                    if (!mSearchFragment.isHidden()) {
                        getActivity().getFragmentManager().beginTransaction().hide(mSearchFragment).commit();
                    }
                }
                mSearchFragment.bindQueryText(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });


    }

    public void queryUser(String userno){
        // The trimmed user number becomes the search keyword.
        String strFilter = userno.trim();
        MyApplication userApp = ActivityStackManager.getInstance().getApplication();

        userApp.changeUserServer(userApp);

        showDialog();

        // 查询用户信息
        EasyHttp.post(this).api(new GetUserInfoByKeyword().setDeptId(DataCenter.getSchoolId()).setKeyword(strFilter)).request(new HttpCallback<HttpData<ChatUserBean>>(this) {
            @Override
            public void onSucceed(HttpData<com.welmenix.sursoft.http.response.ChatUserBean> data) {
                data.getData().getAvator();
                // The returned user is checked again against the current user, and a match opens
                // the home page instead.
                if(Integer.valueOf(data.getData().getNo()) == DataCenter.getNo()){
                    getActivity().startActivity(new Intent(AddressBookActivity.this, MyHomeActivity.class));
                    return;
                }
                friendInfo.setUser_uid(data.getData().getNo());
                friendInfo.setNickname(data.getData().getNickname());
                friendInfo.setUserAvatarFileName(data.getData().getAvator());
                friendInfo.setEx1(data.getData().getUserName());
                friendInfo.setEx15(data.getData().getUserPid());
                // The follow state is stored as the string "true" or "false".
                if(data.getData().isIfFollow()){
                    friendInfo.setEx14("true");
                }else{
                    friendInfo.setEx14("false");
                }
                // The user number also goes into Ex12, and the gender is set in both Ex10 and the
                // sex field.
                friendInfo.setEx12(data.getData().getNo());
                friendInfo.setEx10(data.getData().getGender());
                friendInfo.setUser_sex(data.getData().getGender());
                getActivity().startActivity(IntentFactory.createFriendInfoIntent(AddressBookActivity.this, friendInfo));
                // Slide-in transition for the friend-info screen.
                getActivity().overridePendingTransition(R.anim.right_in_activity, R.anim.right_out_activity);

            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }
        });
    }


}
