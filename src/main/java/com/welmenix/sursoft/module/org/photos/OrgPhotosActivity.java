/*
 * Lists an organization's photo albums in a two-column grid and lets members manage them. The
 * organization comes from the launching intent, and every request uses it. loadPhotosList fetches
 * albums by its id, and initFruits replaces the grid's data. Album creation and deletion both
 * reload the list on success. Tapping an album opens its detail screen for signed-in users, and a
 * long press offers deletion only to the organization's creator. New albums go through an upload
 * dialog whose cover image is filled in by upload once an image path is returned.
 */
package com.welmenix.sursoft.module.org.photos;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welmenix.base.BaseDialog;
import com.welmenix.base.action.HandlerAction;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.dialog.MessageDialog;
import com.welmenix.sursoft.dialog.UpLoadPhotoDialog;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.model.HttpListData;
import com.welmenix.sursoft.http.request.DeleteOrgPhotos;
import com.welmenix.sursoft.http.request.GetOrgPhotos;
import com.welmenix.sursoft.http.request.OrganizationPhotoSave;
import com.welmenix.sursoft.http.request.UpdateImageApi;
import com.welmenix.sursoft.http.response.CommonBean;
import com.welmenix.sursoft.http.response.OrganizationBean;
import com.welmenix.sursoft.http.response.PhotosBean;
import com.welmenix.sursoft.http.response.UpdateImageBean;
import com.welmenix.sursoft.module.login.LoginActivity;
import com.welmenix.sursoft.utils.DataCenter;
import com.welmenix.sursoft.utils.SpaceItemDecoration;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OrgPhotosActivity extends MyActivity implements OnRefreshLoadMoreListener, HandlerAction {

    /**
     * Request code whose result carries the picked image paths under "select_result".
     */
    private static final int REQUEST_CODE = 17;

    @BindView(R.id.commonTitleBar) TitleBar mTitleBar;
    @BindView(R.id.newsView) RecyclerView mRecyclerView;
    @BindView(R.id.emptyView)  LinearLayout emptyView;

    @BindView(R.id.rl_status_refresh) SmartRefreshLayout mRefreshLayout;

    /**
     * The adapter receives this same list instance, so it is cleared and refilled in place, never
     * reassigned.
     */
    private List<PhotosBean> mList = new ArrayList<>();
    private OrgPhotosAdapter mAdapter;

    /**
     * Kept so that a later upload result can set the cover address on the dialog it opened.
     */
    private UpLoadPhotoDialog.Builder mBuilder;

    /**
     * Organization passed in by the launching screen. loadPhotosList, createPhotos and the
     * long-press check all read it, so it must be set before any of them runs.
     */
    private OrganizationBean bean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_org_photos;
    }

    @Override
    protected void initView() {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(layoutManager);

        int spanCount = 2;
        int spacing = getResources().getDimensionPixelSize(R.dimen.dp_10);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(spacing, spanCount));
        mAdapter = new OrgPhotosAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout.setOnRefreshLoadMoreListener(this);

        // First load of the grid. It reads bean, so it relies on initData having already filled
        // bean from the intent.
        loadPhotosList();

        mAdapter.setItemCilck(new OrgPhotosAdapter.Cilck() {
            @Override
            public void onSetCilck(View view, int pos) {
                // An empty token means no signed-in user, so login opens instead of the album
                // detail. The detail screen receives both the album and the organization.
                if(DataCenter.getToken().length() != 0) {
                    PhotosBean bean = mList.get(pos);
                    startActivity(new Intent(OrgPhotosActivity.this, OrgPhotosDetailActivity.class)
                            .putExtra("__PhotosBean__", bean)
                            .putExtra("__OrganizationBean__", OrgPhotosActivity.this.bean));
                }else{
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onLongClick(View view, int pos) {
                // Deletion is offered only when the organization's creator id equals the current
                // user's id. Everyone else gets a toast.
                if(bean.getCrtUser().equals(DataCenter.getUserPid())) {
                    PhotosBean photosBean = mList.get(pos);
                    new MessageDialog.Builder(OrgPhotosActivity.this)
                            .setMessage(String.format("是否要删除 '%s' 相册", photosBean.getName()))
                            .setConfirm(getString(R.string.common_confirm))
                            .setCancel(getString(R.string.common_cancel))
                            .setListener(new MessageDialog.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    // Cancel does nothing. Confirm deletes the album, and the grid
                                    // reloads once the server reports success.
                                    deletePhotos(photosBean);
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {

                                }
                            })
                            .show();
                }else {
                    toast("组织的创建者才可以管理相册");
                }
            }
        });
    }

    public void deletePhotos(PhotosBean photosBean){

        // Each request here selects the root server right before posting, because upload selects a
        // different server on the same shared application.
        MyApplication myApplication = ActivityStackManager.getInstance().getApplication();
        myApplication.changeRootServer(myApplication);

        showDialog();
        EasyHttp.post(this)
                .api(new DeleteOrgPhotos().setId(photosBean.getId()))
                .request(new HttpCallback<HttpData<CommonBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<CommonBean> result) {
                        super.onSucceed(result);
                        // On success the whole list is fetched again rather than the item being
                        // removed locally.
                        loadPhotosList();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });

    }

    //保存相册
    @Override
    public void onRightClick(View view) {

        // A new builder is created per tap, and the field keeps the latest one for upload to
        // update.
        mBuilder = new UpLoadPhotoDialog.Builder(getContext());
        mBuilder.setListener(new UpLoadPhotoDialog.OnListener() {
            @Override
            public void onConfirm(BaseDialog dialog, String name, String headerImage) {
                // The dialog hands back the album name and cover address, and createPhotos saves
                // them under this organization's id.
                createPhotos(name, headerImage);
            }
        });
        mBuilder.show();
    }

    private void createPhotos(String name, String url){

        MyApplication myApplication = ActivityStackManager.getInstance().getApplication();
        myApplication.changeRootServer(myApplication);

        showDialog();
        EasyHttp.post(this)
                .api(new OrganizationPhotoSave().setOrganizationId(bean.getId()).setName(name).setUrl(url))
                .request(new HttpCallback<HttpData<CommonBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<CommonBean> result) {
                        super.onSucceed(result);
                        loadPhotosList();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Read from the same extra key that is passed on to the album detail screen.
        bean = (OrganizationBean) intent.getSerializableExtra("__OrganizationBean__");
        // A member value of 1 gets an icon glyph on the title bar's right view. Any other value
        // gets empty text, so nothing is visible there.
        if(bean.getMember() == 1) {
            Typeface iconFunt = Typeface.createFromAsset(getActivity().getAssets(), "iconfont.ttf");
            TextView right = mTitleBar.getRightView();
            right.setTypeface(iconFunt);
            right.setText("\ue6a0");
            right.setTextSize(20);
            right.setTextColor(getColor(R.color.colorAccent));
        }else {
            Typeface iconFunt = Typeface.createFromAsset(getActivity().getAssets(), "iconfont.ttf");
            TextView right = mTitleBar.getRightView();
            right.setTypeface(iconFunt);
            right.setText("");
            right.setTextSize(20);
            right.setTextColor(getColor(R.color.colorAccent));
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Only ends the load-more animation after one second. No further page is requested.
        postDelayed(() -> mRefreshLayout.finishLoadMore(), 1000);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // After one second, starts a reload and ends the refresh indicator immediately, without
        // waiting for the request to complete.
        postDelayed(() -> {
            loadPhotosList();
            mRefreshLayout.finishRefresh();
        }, 1000);
    }

    private void loadPhotosList(){

        MyApplication myApplication = ActivityStackManager.getInstance().getApplication();
        myApplication.changeRootServer(myApplication);

        showDialog();
        EasyHttp.post(this)
                .api(new GetOrgPhotos().setOrganizationId(bean.getId()))
                .request(new HttpCallback<HttpListData<PhotosBean>>(this) {
                    @Override
                    public void onSucceed(HttpListData<PhotosBean> result) {
                        // Passes the returned albums to initFruits, which replaces the grid
                        // contents.
                        initFruits(result.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    private void initFruits(List<PhotosBean> list) {
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();

        // An empty list shows the placeholder. Otherwise the placeholder is made invisible, still
        // keeping its layout space.
        if(mList.size() == 0)
            emptyView.setVisibility(View.VISIBLE);
        else
            emptyView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only this request code is handled, and a null data intent is ignored.
            case REQUEST_CODE:
                if (data != null) {
                    ArrayList<String> strings = data.getStringArrayListExtra("select_result");
                    // Only the first selected path is uploaded.
                    String filePath = strings.get(0);
                    upload(filePath);
                }
                break;
        }
    }

    public void upload(String filePath){
        MyApplication myApplication = ActivityStackManager.getInstance().getApplication();
        // Switches the shared application to the upload server. The other requests switch back
        // with changeRootServer before posting.
        myApplication.changeUpdateServer(myApplication);

        EasyHttp.post(this)
                .api(new UpdateImageApi().setFile(new File(filePath)))
                .request(new HttpCallback<HttpData<UpdateImageBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UpdateImageBean> result) {
                        // The uploaded file's address becomes the dialog's header image, so
                        // mBuilder must already have been created by onRightClick.
                        mBuilder.setHeaderImage(result.getData().getUrl().toString());
                    }
                });
    }
}
