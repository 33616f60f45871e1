/*
 * Shows a three-column grid of feature tiles and routes each tap by the tile's display name.
 * initFruits fills the list with four tiles: collection, likes, comments and card. A tap without a
 * login token always opens LoginActivity. The likes, comments and collection tiles open their own
 * screens. The card tile first asks for location permission, then opens a web page through
 * SBTitleActivity, with the token, school id and app access token from DataCenter in its query.
 * onResume re-applies the status-bar styling each time the screen returns.
 */
package com.welmenix.sursoft.module.mine.more;

import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.module.browser.SBTitleActivity;
import com.welmenix.sursoft.module.login.LoginActivity;
import com.welmenix.sursoft.module.mine.collect.CollectActivity;
import com.welmenix.sursoft.module.mine.more.comment.CommentActivity;
import com.welmenix.sursoft.module.mine.more.good.NewGoodListActivity;
import com.welmenix.sursoft.utils.DataCenter;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MoreFuncActivity extends MyActivity {

    private ArrayList list_path;
    private ArrayList list_title;
    /**
     * The click handler reads this list by adapter position, so tile order here must match what
     * the adapter shows.
     */
    private List<MoreFuncItem> fruitList = new ArrayList<>();
    MoreFuncAdapter adapter;

    @BindView(R.id.workspaceTitleBar)
    TitleBar mTitleBar;

    @BindView(R.id.rv_main)
    RecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_func;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the status-bar styling is restored after returning from the
        // screens this activity opens.
        ImmersionBar.with(this).titleBar(R.id.workspaceTitleBar)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void initData() {


        // Three columns: the four tiles from initFruits fill one full row plus one tile on a
        // second row.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MoreFuncAdapter(fruitList);
        recyclerView.setAdapter(adapter);

        adapter.setItemCilck(new MoreFuncAdapter.Cilck() {
            @Override
            public void onSetCilck(View view, int position) {
                // An empty token skips all routing below and sends the user to LoginActivity.
                if (DataCenter.getToken().length() != 0) {
                    MoreFuncItem item = fruitList.get(position);
                    // Tiles are matched by their localized name from getString, the same source
                    // initFruits uses. Renaming a string resource therefore keeps routing intact,
                    // but a name that differs from its tile's resource would match nothing.
                    if (item.getItemName().equals(getString(R.string.my_loves))) {

                        toast("加紧开发中，敬请期待");
                    } else if (item.getItemName().equals(getString(R.string.mylikes))) {
                        if (DataCenter.getToken().length() == 0) {
                            startActivity(new Intent(getContext(),LoginActivity.class));
                        }else{
                            startActivity(new Intent(getContext(), NewGoodListActivity.class));
                        }
                    } else if (item.getItemName().equals(getString(R.string.my_comments))) {
                        startActivity(new Intent(getContext(), CommentActivity.class));
                    } else if (item.getItemName().equals(getString(R.string.my_collection))) {
                        if (DataCenter.getToken().length() == 0) {
                            startActivity(new Intent(getContext(),LoginActivity.class));
                        }else{
                            startActivity(new Intent(getContext(), CollectActivity.class));
                        }
                    } else if (item.getItemName().equals(getString(R.string.my_vote))) {
                    } else if (item.getItemName().equals(getString(R.string.my_card))) {
                        // Both fine and coarse location are requested together. The card page
                        // opens only if every one of them is granted.
                        XXPermissions.with(getActivity())
                                .permission("android.permission.ACCESS_FINE_LOCATION")
                                .permission("android.permission.ACCESS_COARSE_LOCATION")
                                .request(new OnPermission() {

                                    @Override
                                    public void hasPermission(List<String> granted, boolean allGranted) {
                                        // The query values are inserted in placeholder order, so
                                        // changing the template means reordering the format
                                        // arguments to match.
                                        if (allGranted) {
                                            //跳转页面
                                            String url =  String.format("https://h5.campus.example/8082/sursofth5/#/pages/workspace/card/edit/edit?token=%s&schoolId=%s&deptId=%s&appAccessToken=%s&appName=%s", DataCenter.getToken(),DataCenter.getSchoolId(),DataCenter.getSchoolId(),DataCenter.getAppAccessToken(),"cz");
                                            SBTitleActivity.start(getActivity(), url, "我的名片");
                                        } else {
                                            ToastUtils.show("部分权限未正常授予");
                                        }
                                    }

                                    @Override
                                    public void noPermission(List<String> denied, boolean never) {
                                        // never is true when the system will no longer show the
                                        // prompt, so the user must grant location manually.
                                        if (never) {
                                            ToastUtils.show("被永久拒绝授权，请手动授予定位权限");
                                        } else {
                                            ToastUtils.show("获取权限失败");
                                        }
                                    }
                                });
                    }
            }else{
                    startActivity(new Intent(MoreFuncActivity.this, LoginActivity.class));
                }
            }
        });

        // Must come after the adapter is created, because initFruits calls
        // adapter.notifyDataSetChanged.
        initFruits();

    }


    @Override
    protected void initView() {
        // The left (back) button closes the screen. Title and right-button taps do nothing.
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



    private void initFruits() {
        // Clearing first means a repeat call rebuilds the four tiles instead of appending
        // duplicates.
        fruitList.clear();
        MoreFuncItem itemCollection = new MoreFuncItem(getString(R.string.my_collection),ContextCompat.getDrawable(this, R.mipmap.icon_mine_shouchang));
        MoreFuncItem itemLike = new MoreFuncItem(getString(R.string.mylikes),ContextCompat.getDrawable(this, R.mipmap.icon_mine_dianzan));
        MoreFuncItem itemComment = new MoreFuncItem(getString(R.string.my_comments),ContextCompat.getDrawable(this, R.mipmap.icon_mine_pinglun));
        MoreFuncItem itemCard = new MoreFuncItem(getString(R.string.my_card),ContextCompat.getDrawable(this, R.mipmap.icon_mine_mingpian));


        fruitList.add(itemCollection);
        fruitList.add(itemLike);
        fruitList.add(itemComment);
        fruitList.add(itemCard);
        // Needed because tiles are added after the adapter was attached in initData.
        adapter.notifyDataSetChanged();
    }
}
