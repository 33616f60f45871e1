/*
 * Lets a user write a post with up to nine images, text and an optional address, then submits it.
 * Images are picked with ImageSelector, compressed with Luban and uploaded one file at a time.
 * Each returned URL goes into imgs just before the trailing "+" sentinel, which the adapter draws
 * as the add tile. The same list drives the grid, the picker limit and the image string that
 * send() posts when the title bar's right button is pressed.
 */
package com.welmenix.sursoft.module.org.dongtai;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmenix.base.BaseAdapter;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.dialog.HeaderImageDialog;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.request.AddBlogApi;
import com.welmenix.sursoft.http.request.UpdateImageApi;
import com.welmenix.sursoft.http.response.OrganizationBean;
import com.welmenix.sursoft.http.response.UpdateImageBean;
import com.welmenix.sursoft.module.org.address.SelectAddressActivity;
import com.welmenix.sursoft.utils.DataCenter;
import com.welmenix.widget.layout.SettingBar;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.lzy.imagepicker.view.GridSpacingItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 发布动态页面
 */
public class SendDongTaiActivity extends MyActivity implements BaseAdapter.OnItemClickListener {
    private DongTaiImageAdapter mAdapter;
    @BindView(R.id.rv_main)
    RecyclerView recyclerView;
    /**
     * Image URLs in display order, then the "+" sentinel added in initView; the code below expects
     * the sentinel to stay last, so the real image count is size() - 1.
     */
    List<String> imgs = new ArrayList<>();
    @BindView(R.id.evContent)
    EditText evContent;
    @BindView(R.id.tvNums)
    TextView tvNums;
    @BindView(R.id.addressBar)
    SettingBar addressBar;
    private OrganizationBean bean;
    /**
     * Equals the literal 17 passed to ImageSelector.start, which lets onActivityResult recognise
     * the picker's result.
     */
    private static final int REQUEST_CODE=17;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_dong_tai;
    }

    @Override
    protected void initView() {
        bean = (OrganizationBean) getIntent().getSerializableExtra("__OrganizationBean__");
        //        RecyclerView设置布局管理器
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(manager);
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(3, 30, false);
        recyclerView.addItemDecoration(itemDecoration);
        // 设置适配器
        mAdapter = new DongTaiImageAdapter(this);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
        // A new page starts with only the add tile.
        imgs.add("+");
        mAdapter.setData(imgs);
        mAdapter.setItemCilck(new DongTaiImageAdapter.Cilck() {
            @Override
            public void onSetCilck(View view, int pos) {
                // Only real images show a cancel icon, so the sentinel is never removed here.
                imgs.remove(pos);
                mAdapter.notifyDataSetChanged();
            }
        });
        evContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 200, e.g. "37/200".
                tvNums.setText(String.format("%d/200",s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onRightClick(View v) {
        send();
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Position 9 is the hidden add tile once nine images exist, so taps there are ignored.
        if (position>=9)return;
        String text = imgs.get(position);
        if (text.equals("+")){
            // The limit keeps the total at nine: with three images plus "+", size is 4, so up to 6
            // more can be picked.
            ImageSelector.builder()
                    .useCamera(true) // 设置是否使用拍照
                    .setSingle(false)  //设置是否单选
                    .canPreview(true) //是否可以预览图片
                    .setMaxSelectCount(10-imgs.size()) // 图片的最大选择数量
                    .start(this, 17); // 打开相册
        }else {
            // Tapping an existing image previews its URL in a dialog instead of opening the
            // picker.
            new HeaderImageDialog.Builder(getContext())
                    .setHeaderImage(text)
                    .show();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==REQUEST_CODE){
            // Without a result intent nothing is compressed or uploaded.
            if (data!=null){
                ArrayList<String> images = data.getStringArrayListExtra("select_result");
                y_Luban(images);
                return;
            }
        }
    }
//    图片压缩
    private void y_Luban(List<String> images) {
        // onSuccess starts a separate upload for each compressed file, so picking several images
        // sends several requests. On failure only a toast appears and the image is not added.
        // ignoreBy sets the size below which Luban leaves a file uncompressed.
        Luban.with(getContext())
                .load(images)
                .ignoreBy(1000)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {}

                    @Override
                    public void onSuccess(File file) {
                        upload(file);
                    }

                    @Override
                    public void onError(Throwable e) { toast("图片压缩失败"); }

                }).launch();
    }

//    上传图片
    public void upload(File file) {
        // The application's server is switched before the request is built; send() switches it
        // with changeRootServer before posting.
        showDialog();
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        application.changeUpdateServer(application);
        EasyHttp.post(this)
                .api(new UpdateImageApi()
                        .setFile(file))
                .request(new HttpCallback<HttpData<UpdateImageBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UpdateImageBean> data) {
                        String s = data.getData().getUrl().toString();
                        // Both branches insert just before the sentinel so it stays last: with
                        // ["+"] the URL goes to index 0, and with ["a","+"] it goes to index 1,
                        // giving ["a","b","+"].
                        if (imgs.size()==1){
                            imgs.add(0,s);
                        }else {
                            imgs.add(imgs.size()-1,s);
                        }
                        mAdapter.setData(imgs);
                    }
                });
    }
    /**
     * 发动态
     */
    private void send() {
        // Blank or whitespace-only text stops the post before any dialog or request.
        if (evContent.getText().toString().trim().trim().length()==0){
            toast("请编辑内容");
            return;
        }
        String address="";
        // These two labels are the bar's default texts, so only a chosen address is sent;
        // otherwise address stays empty.
        if (!addressBar.getLeftText().toString().equals("我在这里")&&!addressBar.getLeftText().toString().equals("不显示位置")){
            address=addressBar.getLeftText().toString();
        }
        int i1 = imgs.size() - 1;
        showDialog();
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        application.changeRootServer(application);
        // With no images, setImages is left out. On success both branches finish with RESULT_OK so
        // the caller can react.
        if (i1==0){
            EasyHttp.post(this)
                    .api(new AddBlogApi()
                            .setContent(evContent.getText().toString().trim().trim())
                            .setAddress(address)
                            .setDeptId(DataCenter.getSchoolId())
                            .setImageNum(i1))
                    .request(new HttpCallback<HttpData<UpdateImageBean>>(this) {
                        @Override
                        public void onSucceed(HttpData<UpdateImageBean> data) {
                            Intent intent=new Intent();
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
        }else {
            String s="";
            // Joins every entry except the sentinel, e.g. ["a","b","+"] builds "a,b," and the
            // substring drops the last comma, giving "a,b". This branch runs only when i1 is not
            // zero, so there is always a comma to cut.
            for (int i = 0; i < imgs.size()-1; i++) {
                s+=imgs.get(i)+",";
            }
            s=s.substring(0,s.length()-1);
            EasyHttp.post(this)
                    .api(new AddBlogApi()
                            .setContent(evContent.getText().toString().trim().trim())
                            .setAddress(address)
                            .setDeptId(DataCenter.getSchoolId())
                            .setImageNum(i1)
                            .setImages(s))
                    .request(new HttpCallback<HttpData<UpdateImageBean>>(this) {
                        @Override
                        public void onSucceed(HttpData<UpdateImageBean> data) {
                            Intent intent=new Intent();
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
        }
    }

    @OnClick({R.id.huati, R.id.addressBar})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()){
            case R.id.huati:
                toast("加紧开发中...");
                break;
            case R.id.addressBar:
                intent=new Intent(this, SelectAddressActivity.class);
                // Uses the base activity's callback form; the returned address replaces the bar's
                // label, which send() later reads.
                startActivityForResult(intent, (resultCode, data) -> {
                    if (resultCode == RESULT_OK&&data!=null){
                        addressBar.setLeftText(data.getStringExtra("address"));
                    }
                });
                break;
        }
    }
}
