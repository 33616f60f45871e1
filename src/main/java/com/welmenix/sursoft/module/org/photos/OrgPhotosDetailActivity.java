/*
 * Shows the pictures of one organization album in a three-column grid, lets members add pictures
 * and lets the organization's creator delete them. loadPhotosList fetches the album, and
 * initFruits refills mList and rebuilds list_path, which is handed to the preview screen on tap.
 * Adding runs onRightClick, picker, onActivityResult, y_Luban compression, one upload per file,
 * then updateHeaderImage, which saves the URLs and reloads. Every request first calls
 * changeRootServer or changeUpdateServer on the application. mList is the adapter's own list, so
 * every change to it is followed by notifyDataSetChanged.
 */
package com.welmenix.sursoft.module.org.photos;

import android.app.ActivityOptions;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welmenix.base.BaseDialog;
import com.welmenix.base.action.HandlerAction;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.dialog.MessageDialog;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.request.DeleteOrgPicture;
import com.welmenix.sursoft.http.request.GetPictureByOrgApi;
import com.welmenix.sursoft.http.request.SavePictureApi;
import com.welmenix.sursoft.http.request.UpdateImageApi;
import com.welmenix.sursoft.http.response.CommonBean;
import com.welmenix.sursoft.http.response.OrganizationBean;
import com.welmenix.sursoft.http.response.PhotosBean;
import com.welmenix.sursoft.http.response.PictureBean;
import com.welmenix.sursoft.http.response.PictureModel;
import com.welmenix.sursoft.http.response.UpdateImageBean;
import com.welmenix.sursoft.module.home.prew.ImgPrewActivity;
import com.welmenix.sursoft.utils.DataCenter;
import com.welmenix.sursoft.utils.SpaceItemDecoration;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 组织照片详情
 */

public class OrgPhotosDetailActivity extends MyActivity implements OnRefreshLoadMoreListener, HandlerAction {

    /**
     * These views are filled in by OrgPhotosDetailActivity_ViewBinding, which uses optional
     * lookups, so a missing id leaves the field null.
     */
    @BindView(R.id.photoView)
    RecyclerView mRecyclerView;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;

    @BindView(R.id.rl_status_refresh)
    SmartRefreshLayout mRefreshLayout;
    private OrgPhotosDetailAdapter mAdapter;

    /**
     * Passed to the adapter as its data source, so the positions the adapter reports index
     * straight into this list.
     */
    private List<PictureBean> mList = new ArrayList<>();//用来保存下载的图片对象

    /**
     * Parallel to mList: index i holds the URL of mList.get(i). It is rebuilt whenever mList
     * changes, so a tapped position selects the same picture in the preview.
     */
    private String[] list_path = {};//用来保存下载的图片地址

    /**
     * Its id is the pid used to load and save this album's pictures, and its name becomes the
     * title.
     */
    private PhotosBean bean;//照片对象

    private OrganizationBean orgBean;

    @Override
    protected void initView() {

        // Both extras must be present, because their getters are called later without a null
        // check.
        orgBean = (OrganizationBean) getIntent().getSerializableExtra("__OrganizationBean__");
        bean = (PhotosBean) getIntent().getSerializableExtra("__PhotosBean__");

        setTitle(bean.getName());

        // The span count given to SpaceItemDecoration must match the layout manager's 3 columns
        // for the spacing to line up.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(layoutManager);
        int spanCount = 3; // 3 columns
        int spacing = getResources().getDimensionPixelSize(R.dimen.dp_10);
        SpaceItemDecoration decoration = new SpaceItemDecoration(spacing, spanCount);
        mRecyclerView.addItemDecoration(decoration);

        mAdapter = new OrgPhotosDetailAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setItemCilck(new OrgPhotosDetailAdapter.Cilck() {
            @Override
            public void onSetCilck(View view, int position) {//展示大图

                Intent intent = new Intent(OrgPhotosDetailActivity.this, ImgPrewActivity.class);//需要查看的图片地址
                // Sends the whole URL array plus the tapped index, and the tapped view is the
                // shared element of the transition under the name "shareNames".
                intent.putExtra("imgs", list_path);
                intent.putExtra("position", position);
                startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(getActivity(), view, "shareNames").toBundle());
            }

            @Override
            public void onLongClick(View view, int position) {

                //只有组织创建者可以删除
                if (orgBean.getCrtUser().equals(DataCenter.getUserPid())) {

                    //删除图片
                    final PictureBean pictureBean = mList.get(position);

                    new MessageDialog.Builder(OrgPhotosDetailActivity.this).setMessage("是否要删除这张相片").setConfirm(getString(R.string.common_confirm)).setCancel(getString(R.string.common_cancel)).setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            // The delete request is sent only after confirmation, and cancelling
                            // does nothing.
                            deletePicture(pictureBean, position);
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                        }
                    }).show();

                } else {
                    toast("组织的创建者才可以管理相册");
                }
            }
        });

        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // The first load happens here; after that, pull-to-refresh calls loadPhotosList again.
        loadPhotosList();
    }

    //删除照片
    public void deletePicture(final PictureBean bean, final int position) {

        // Deletion needs the root server, while upload switches to the upload server, so the
        // switch comes before the request.
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        application.changeRootServer(application);
        showDialog();
        EasyHttp.post(this).api(new DeleteOrgPicture().setPictureId(bean.getPid())).request(new HttpCallback<HttpData<CommonBean>>(this) {
            @Override
            public void onSucceed(final HttpData<CommonBean> data) {
                super.onSucceed(data);

                // On success the picture is removed locally instead of reloading. list_path is
                // rebuilt so it still matches: removing index 1 of 3 moves the old index-2 URL to
                // index 1.
                mList.remove(position);
                list_path = new String[mList.size()];
                for (int i = 0; i < mList.size(); i++) {

                    PictureBean bean = mList.get(i);
                    list_path[i] = bean.getUrl();
                }

                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }
        });
    }

    //设置配置
    @Override
    protected void initData() {

        // Only a getMember() value of 1 shows the add-photo icon; any other value clears the right
        // icon.
        final OrganizationBean bean = (OrganizationBean) getIntent().getSerializableExtra("__OrganizationBean__");

        if (bean.getMember() == 1) {
            setRightIcon(R.mipmap.icon_add_photo);
        } else {
            setRightIcon(null);
        }
    }

    @Override
    public void onRightClick(View view) {
        // Opens a multi-select picker with the camera and preview enabled and cropping off; the
        // picked paths return through onActivityResult under REQUEST_CODE.
        ImageSelector.builder().useCamera(true)//设置是否使用相机
                .setCrop(false) // 设置是否要剪裁图片
                .setSingle(false) // 设置是否单选
                .canPreview(true) // 是否可以预览图片
                .start(this, REQUEST_CODE); // 打开相册
    }

    @Override
    public void onLoadMore(final RefreshLayout refreshLayout) {

        // Nothing is paged: the whole album arrives in one request, so load-more only closes its
        // footer after one second.
        postDelayed(() -> mRefreshLayout.finishLoadMore(), 1000);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

        // After a one-second delay the list reload is started, and finishRefresh is called right
        // after it starts, not when the response arrives.
        postDelayed(() -> {
            loadPhotosList();
            mRefreshLayout.finishRefresh();
        }, 1000);
    }

    private void loadPhotosList() {
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        application.changeRootServer(application);
        showDialog();
        // The model "Organization" together with the album's id selects which pictures the server
        // returns.
        EasyHttp.post(this).api(new GetPictureByOrgApi().setModel("Organization").setPid(bean.getId())).request(new HttpCallback<HttpData<PictureModel>>(this) {
            @Override
            public void onSucceed(final HttpData<PictureModel> data) {

                initFruits(data.getData().getPictureList());

            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }
        });
    }

    /**
     * Replaces mList's contents in place, because the adapter holds that same list object, and
     * shows emptyView only when no pictures came back.
     */
    private void initFruits(List<PictureBean> data) {

        mList.clear();
        mList.addAll(data);
        list_path = new String[data.size()];
        for (int i = 0; i < data.size(); i++) {
            PictureBean bean = data.get(i);
            list_path[i] = bean.getUrl();
        }

        mAdapter.notifyDataSetChanged();

        if (mList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * 正在上传的图片的数量
     */
    private int upLoadNums = 0;
    /**
     * 当前已上传完成的图片数量
     */
    private int currentNum = 0;

    /**
     * Must match the code passed to ImageSelector's start so that onActivityResult recognises the
     * picker's result.
     */
    private static final int REQUEST_CODE = 17;


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            // A null intent, for example when nothing was picked, skips the upload.
            if (data != null) {
                //返回一个List<String>的图片地址
                ArrayList<String> images = data.getStringArrayListExtra("select_result");
                // The batch counts as finished once currentNum reaches this number.
                upLoadNums = images.size();
                /**
                 * 多图上传
                 */
                y_Luban(images);
            }
        }

    }

    /**
     * 鲁班压缩图片
     *
     * @param images ， 图片
     */
    private void y_Luban(ArrayList<String> images) {

        // Resetting the counter and the collected URLs for each batch keeps an earlier batch's
        // URLs from being saved again.
        currentNum = 0;
        urls = "";
        // ignoreBy(1000) sets the size in KB below which Luban leaves a file uncompressed, and
        // onSuccess then runs once per resulting file.
        Luban.with(getContext()).load(images).ignoreBy(1000).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(final File file) {
                // Each file is uploaded as soon as it is ready, so several uploads can be in
                // flight at once.
                upload(file);
            }

            @Override
            public void onError(final Throwable e) {
                toast("图片压缩失败");
                // A failed file stops counting toward the batch. With 3 picked and 2 uploaded, a
                // failure on the third drops upLoadNums to 2, and 2 >= 2 saves the two URLs. If
                // every file fails, upLoadNums reaches 0 and nothing is saved.
                upLoadNums -= 1;
                if (upLoadNums > 0 && currentNum >= upLoadNums) {
                    updateHeaderImage(urls);
                }
            }
        }).launch();
    }

    /**
     * 存放上传图片返回的url
     */
    private String urls = "";


    /**
     * 上传照片
     */
    public void upload(final File file) {

        showDialog();
        //切换全局图片上传请求
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        // The file goes to the upload server, so the switch has to come before the request.
        application.changeUpdateServer(application);

        EasyHttp.post(this).api(new UpdateImageApi().setFile(file)).request(new HttpCallback<HttpData<UpdateImageBean>>(this) {
            @Override
            public void onSucceed(final HttpData<UpdateImageBean> data) {

                String url = data.getData().getUrl().toString();
                currentNum += 1;
                // Each URL is followed by a comma, so two uploads give "a,b," and that string is
                // saved as it is.
                urls += url + ",";
                // The upload that brings currentNum up to upLoadNums sends the save.
                if (currentNum >= upLoadNums) {
                    updateHeaderImage(urls);
                }

            }
        });
    }


    /**
     * Saves the comma-joined URLs to this album on the root server, then reloads the list so the
     * new pictures appear.
     */
    public void updateHeaderImage(String url) {

        showDialog();
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        application.changeRootServer(application);

        EasyHttp.post(this).api(new SavePictureApi().setUrl(url).setModel("Organization").setPid(bean.getId())).request(new HttpCallback<HttpData<CommonBean>>(this) {
            @Override
            public void onSucceed(final HttpData<CommonBean> data) {
                super.onSucceed(data);

                loadPhotosList();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain the photoView, emptyView and rl_status_refresh ids that the
        // binding looks up.
        return R.layout.activity_org_photos_detail;
    }
}
