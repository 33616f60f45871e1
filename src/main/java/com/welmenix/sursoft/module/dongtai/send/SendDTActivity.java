/*
 * Composes and publishes a post made of text plus either images (up to nine) or one video, with an
 * optional topic and address. Images go picker, then onActivityResult, then y_Luban compression,
 * then one upload per file, with each returned URL appended to imgs and shown in the grid. A video
 * goes through VideoSelectActivity and uploadVideo, which swaps mVideoBean's local path for the
 * uploaded URL and then has uploadPreImage upload a frame into videoPreImage. Picking images
 * resets mVideoBean and picking a video clears imgs, so send() posts the video when its path is
 * non-empty, else the images when imgs has entries, else text only.
 */
package com.welmenix.sursoft.module.dongtai.send;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmenix.base.BaseAdapter;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.dialog.HeaderImageDialog;
import com.welmenix.sursoft.dialog.VoteDialog;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.helper.CacheDataManager;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.request.AddBlogApi;
import com.welmenix.sursoft.http.request.UpdateImageApi;
import com.welmenix.sursoft.http.response.UpdateImageBean;
import com.welmenix.sursoft.module.dongtai.huati.HuatiActivity;
import com.welmenix.sursoft.module.mine.vedio.VideoSelectActivity;
import com.welmenix.sursoft.module.org.address.SelectAddressActivity;
import com.welmenix.sursoft.module.workspace.vote.SendVoteAdapter;
import com.welmenix.sursoft.module.workspace.vote.VoteModel;
import com.welmenix.sursoft.utils.DataCenter;
import com.welmenix.sursoft.utils.KeyboardUtils;
import com.welmenix.sursoft.widget.PlayerView;
import com.welmenix.widget.layout.SettingBar;
import com.bumptech.glide.Glide;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.lzy.imagepicker.view.GridSpacingItemDecoration;
import com.renvovan.rainbowchat.utils.ToolKits;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class SendDTActivity extends MyActivity implements BaseAdapter.OnItemClickListener {

    /**
     * Grid adapter over imgs; its delete callback removes a URL and its item click opens a
     * preview.
     */
    private SendVoteAdapter mAdapter;

    private VoteModel model;

    private VoteDialog.Builder mBuilder;

    /**
     * Request code for the image picker; onActivityResult handles only this code.
     */
    private static final int REQUEST_CODE = 17;
    /**
     * Not a request code here: HuatiActivity returns it as the result code, and the topic callback
     * checks resultCode against it.
     */
    private static final int REQUEST_TOPIC = 34;

    @BindView(R.id.tvNums)
    TextView tvNums;
    @BindView(R.id.tvHuati)
    TextView tvHuati;
    @BindView(R.id.evContent)
    EditText evContent;
    @BindView(R.id.addressBar)
    SettingBar addressBar;
    @BindView(R.id.rv_main)
    RecyclerView recyclerView;
    @BindView(R.id.vedioLL)
    ConstraintLayout vedioLL;
    @BindView(R.id.photoLL)
    LinearLayout photoLL;
    @BindView(R.id.mImageView)
	ImageView mImageView;
	@BindView(R.id.mDurationView)
	TextView mDurationView;
	@BindView(R.id.mSizeView)
	TextView mSizeView;
    @BindView(R.id.commonTitleBar)
    TitleBar commonTitleBar;

    /**
     * An empty topicId means no topic; both values are sent as they are with every post.
     */
    String topicId = "";
    String topicName = "";

    /**
     * URL of the uploaded video frame; empty until uploadPreImage's request succeeds, and the
     * video branch of send() posts whatever it holds at that moment.
     */
    private String videoPreImage = "";

    /**
     * Uploaded image URLs in the order their uploads finished; it is both the adapter's data and
     * the source of the comma-joined images field.
     */
    List<String> imgs = new ArrayList<>();

    /**
     * Never null, since send() reads getVideoPath() from it directly. It is replaced when a video
     * is picked and reset when images are picked or the video upload fails.
     */
    private VideoSelectActivity.VideoBean mVideoBean = new VideoSelectActivity.VideoBean();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_dtactivity;
    }

    @Override
    public TitleBar getTitleBar() {
        return null;
    }

    @Override
    protected void initView() {

        //网格适配器
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        // Focuses the text box and opens the keyboard as soon as the screen is built.
        refreshUI();
        //设置间隔
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 30, false));
        //适配器绑定
        mAdapter = new SendVoteAdapter(this);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setData(imgs);
        //点击事件
        mAdapter.setItemCilck(new SendVoteAdapter.Cilck() {
            @Override
            public void onSetCilck(View view, int postion) {
                // Removes by adapter position and resets the adapter data so the grid and imgs
                // stay in step; a removed image is no longer part of the post.
                imgs.remove(postion);
                mAdapter.setData(imgs);
            }
        });

        commonTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                //发布
                send();
            }
        });

        //显示字数
        evContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 200; 12 characters read "12/200".
                tvNums.setText(String.format("%d/200", s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {

    }

    private void refreshUI() {
        evContent.requestFocus();
        // Focus is requested first so the keyboard opens for the text box.
        KeyboardUtils.showKeyboard(evContent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard that initView opened so it does not stay up over the next screen.
        hideSoftKeyboard();
    }

    @OnClick({R.id.addressBar, R.id.ivPhoto, R.id.ivVedio, R.id.ivLocation, R.id.ivHuati, R.id.mImageView})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.ivPhoto:
                hideSoftKeyboard();
                // Caps the total at nine: with 4 images already uploaded the picker allows 5 more,
                // and at 9 a toast is shown instead.
                if (imgs.size() < 9) {
                    ImageSelector.builder()
                            .useCamera(true) // 设置是否使用拍照
                            .setSingle(false)  //设置是否单选
                            .canPreview(true) //是否可以预览图片
                            .setMaxSelectCount(9 - imgs.size()) // 图片的最大选择数量
                            .start(this, REQUEST_CODE); // 打开相册
                } else {
                    toast("最多只能上传9张图片");
                }
                break;
            case R.id.ivVedio:
            // Tapping the video preview picks a new video the same way as the video button.
            case R.id.mImageView:
                hideSoftKeyboard();
                addVedio();
                break;
            case R.id.ivLocation:
                hideSoftKeyboard();
                startActivityForResult(new Intent(SendDTActivity.this, SelectAddressActivity.class), (resultCode, data) -> {
                    if (resultCode == RESULT_OK && data != null) {
                        addressBar.setLeftText(data.getStringExtra("address"));
                        // These two labels stand for no real address, so the bar is hidden; send()
                        // maps the same two labels to an empty address.
                        if (addressBar.getLeftText().toString().equals("我在这里") ||
                                addressBar.getLeftText().toString().equals("不显示位置")) {
                            addressBar.setVisibility(View.GONE);
                        } else {
                            addressBar.setVisibility(View.VISIBLE);
                        }
                    }
                });
                break;
            case R.id.addressBar:
                hideSoftKeyboard();
                // Same flow as ivLocation, so the user can change an address that is already
                // shown.
                startActivityForResult(new Intent(SendDTActivity.this, SelectAddressActivity.class), (resultCode, data) -> {
                    if (resultCode == RESULT_OK && data != null) {
                        addressBar.setLeftText(data.getStringExtra("address"));
                        if (addressBar.getLeftText().toString().equals("我在这里") ||
                                addressBar.getLeftText().toString().equals("不显示位置")) {
                            addressBar.setVisibility(View.GONE);
                        } else {
                            addressBar.setVisibility(View.VISIBLE);
                        }
                    }
                });
                break;
            case R.id.ivHuati:
                hideSoftKeyboard();
                startActivityForResult(new Intent(SendDTActivity.this, HuatiActivity.class), (resultCode, data) -> {
                    // Compared with REQUEST_TOPIC rather than RESULT_OK because HuatiActivity
                    // finishes with that code; a back press returns another code and leaves the
                    // current topic unchanged.
                    if (resultCode == REQUEST_TOPIC && data != null) {
                        topicId = data.getStringExtra("huatiID");
                        topicName = data.getStringExtra("huatiName");

                        // An empty ID comes from HuatiActivity's no-topic choice; both fields are
                        // reset so send() posts no topic.
                        if (topicId.length() == 0) {
                            //不显示
                            tvHuati.setVisibility(View.GONE);
                            topicId = "";
                            topicName = "";
                        } else {
                            tvHuati.setVisibility(View.VISIBLE);
                            tvHuati.setText(topicName);
                        }

                    }
                });
                break;
        }
    }

    /**
	 * 添加视频
	 */
	public void addVedio(){

        VideoSelectActivity.start(SendDTActivity.this, new VideoSelectActivity.OnVideoSelectListener() {
			@Override
			public void onSelected(List<VideoSelectActivity.VideoBean> result) {

                // Only the first selected video is used.
                mVideoBean = result.get(0);

                vedioLL.setVisibility(View.VISIBLE);

                //隐藏图片
                photoLL.setVisibility(View.GONE);
                // Clears images so a post never carries both kinds; with the video path now
                // non-empty, send() takes the video branch.
                imgs.clear();

                //取视频帧作为预览图
				MediaMetadataRetriever media = new MediaMetadataRetriever();
				media.setDataSource(mVideoBean.getVideoPath());
				// getFrameAtTime() with no time asks for a representative frame, which becomes the
				// preview image.
				Bitmap bitmap = media.getFrameAtTime();
				try {
					// Releases the retriever once the frame is taken; a failure here is only
					// logged.
					media.release();
				} catch (Exception e) {
					e.printStackTrace();
				}

                // Uploads the local file; the frame is passed along and uploaded only after the
                // video succeeds.
                uploadVideo(mVideoBean.getVideoPath(), bitmap);
			}

			@Override
			public void onCancel() {

			}
		});
	}

    /**
     * imageUrl holds the local video path here. Shows the dialog and uploads the file through
     * UpdateImageApi on the update server; on success it fills the preview views and chains
     * uploadPreImage, and on failure it returns the screen to image mode.
     */
    public void uploadVideo(String imageUrl, Bitmap bitmap) {
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        application.changeUpdateServer(application);
        File imgFile = new File(imageUrl);

        showDialog();
        EasyHttp.post(this).api(new UpdateImageApi().setFile(imgFile))
                .request(new HttpCallback<HttpData<UpdateImageBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UpdateImageBean> data) {
                        // These lines read the local path, duration and size before the next step
                        // overwrites the path with the uploaded URL.
                        Glide.with(getContext()).load(mVideoBean.getVideoPath()).into(mImageView);
                        mDurationView.setText(PlayerView.conversionTime((int) mVideoBean.getVideoDuration()));
                        mSizeView.setText(CacheDataManager.getFormatSize(mVideoBean.getVideoSize()));

                        // From here mVideoBean's path is the remote URL that send() posts as the
                        // video URL.
                        mVideoBean.setVideoPath(data.getData().getUrl().toString());

                        //上传预览图片
                        uploadPreImage(bitmap);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // A fresh bean makes send() skip the video branch, and the photo panel
                        // comes back.
                        mVideoBean = new VideoSelectActivity.VideoBean();
                        vedioLL.setVisibility(View.GONE);
                        photoLL.setVisibility(View.VISIBLE);
                    }
                });
    }


    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // position indexes imgs because imgs is the adapter's data.
        String img = imgs.get(position);
        new HeaderImageDialog.Builder(getContext())
                .setHeaderImage(img)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data1) {
        super.onActivityResult(requestCode, resultCode, data1);
        // Only the picker's code is handled; resultCode is not checked, only that data is present.
        if (requestCode == REQUEST_CODE) {
            if (data1 != null) {
                //原图
                    ArrayList<String> images = data1.getStringArrayListExtra("select_result");

                    // Compression and uploads run asynchronously, so imgs grows later as each
                    // upload succeeds.
                    y_Luban(images);

                    // Resets the video so send() uses the image branch; new images are appended to
                    // those already in imgs.
                    mVideoBean = new VideoSelectActivity.VideoBean();
                    //隐藏视频
                    vedioLL.setVisibility(View.GONE);
                    photoLL.setVisibility(View.VISIBLE);

            }
        }
    }

    private void y_Luban(ArrayList<String> images) {
        // 压缩图片
        Luban.with(getContext())
                .load(images)
                .ignoreBy(1000)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        upload(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        toast("图片压缩失败");
                    }
                }).launch();
    }

    /**
     * Uploads one image through UpdateImageApi on the update server, appends the returned URL to
     * imgs and resets the adapter data so the grid shows it.
     */
    public void upload(File imgFile) {

        showDialog();
        //网络库
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        application.changeUpdateServer(application);
        EasyHttp.post(this).api(new UpdateImageApi().setFile(imgFile))
                .request(new HttpCallback<HttpData<UpdateImageBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<UpdateImageBean> data) {

                        //上传成功
                        String imageURL = data.getData().getUrl().toString();

                        //添加图片
                        imgs.add(imageURL);

                        //刷新数据
                        mAdapter.setData(imgs);
                    }
                });
    }

    public void uploadPreImage(Bitmap bitmap) {
        // Fixed folder and file name, so each new video frame overwrites the previous file.
        String cacheDir = ToolKits.getDefaultCacheDir() + "/fingerprintimages/";
        try {

            File file = new File(cacheDir);
            if(!file.exists()){
                // Creates the missing folders before the file is opened for writing.
                file.mkdirs();
            }
            File imgFile = new File(cacheDir, "videoPreImage.jpg");
            FileOutputStream fos = new FileOutputStream(imgFile);
            // JPEG at quality 100; the stream is flushed and closed before the upload reads the
            // file.
            bitmap.compress(Bitmap.CompressFormat.JPEG,100,fos);
            fos.flush();
            fos.close();

            //网络库
            MyApplication application = ActivityStackManager.getInstance().getApplication();
            application.changeUpdateServer(application);
            EasyHttp.post(this).api(new UpdateImageApi().setFile(imgFile))
                    .request(new HttpCallback<HttpData<UpdateImageBean>>(this) {
                        // Only success updates videoPreImage; otherwise it keeps its previous
                        // value.
                        @Override
                        public void onSucceed(HttpData<UpdateImageBean> data) {
                            //上传成功
                            videoPreImage = data.getData().getUrl().toString();
                        }
                    });

        } catch (FileNotFoundException e) {
            // File errors are only logged; no upload runs and videoPreImage is left unchanged.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }



    }


    /**
     * 发布动态
     */
    public void send() {

        // Validation comes before showDialog, so an empty post only shows a toast.
        hideSoftKeyboard();

        //检验 内容
        if (evContent.getText().toString().trim().trim().length() == 0) {
            toast("请编辑内容");
            return;
        }

        String address = "";
        // Placeholder labels become an empty address, matching how the address bar is hidden for
        // them.
        if (addressBar.getLeftText().toString().equals("我在这里") ||
                addressBar.getLeftText().toString().equals("不显示位置")) {
            address = "";
        } else {
            address = addressBar.getLeftText().toString();
        }

        // Counted once before the branches; the image branch sends it as imageNum.
        int imagesNum = imgs.size();

        showDialog();
        //网络请求
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        // Posting goes to the root server, switched back after any upload selected the update
        // server.
        application.changeRootServer(application);

        // A non-empty video path means a video is selected; a failed video upload resets the bean,
        // so that case falls through to the other branches.
        if (mVideoBean.getVideoPath().length() != 0) {
            EasyHttp.post(this).api(new AddBlogApi()
                    .setContent(evContent.getText().toString().trim().trim())
                    .setAddress(address)
                    .setDeptId(DataCenter.getSchoolId())
                    .setIsVideo(1)
                    .setImages(videoPreImage)
                    .setBlogTopicId(topicId)
                    .setBlogTopicName(topicName)
                    .setVideoHeight(mVideoBean.getVideoHeight())
                    .setVideoWidth(mVideoBean.getVideoWidth())
                    .setVideoSize(CacheDataManager.getFormatSize(mVideoBean.getVideoSize()))
                    .setVideoUrl(mVideoBean.getVideoPath().toString())
                    .setVideoTime(mDurationView.getText().toString()))
                    .request(new HttpCallback<HttpData<UpdateImageBean>>(this) {
                        @Override
                        public void onSucceed(HttpData<UpdateImageBean> data) {
                            // The caller sees RESULT_OK only after the server accepts the post;
                            // the same holds in all three branches.
                            Intent intent = new Intent();

                            //发布 执行
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });

        } else if (imagesNum > 0) {
            // 图片
            String imageStr = "";
            // Each URL gets a trailing comma and the substring drops the last one: ["a","b"] gives
            // "a,b," then "a,b". imagesNum > 0 keeps the string non-empty for the substring.
            for (int i = 0; i < imgs.size(); i++) {
                imageStr += imgs.get(i) + ",";
            }
            String imagesString = imageStr.substring(0, imageStr.length() - 1);
            EasyHttp.post(this).api(new AddBlogApi()
                    .setContent(evContent.getText().toString().trim().trim())
                    .setAddress(address)
                    .setDeptId(DataCenter.getSchoolId())
                    .setImageNum(imagesNum)
                    .setIsVideo(0)
                    .setBlogTopicId(topicId)
                    .setBlogTopicName(topicName)
                    .setImages(imagesString))
                    .request(new HttpCallback<HttpData<UpdateImageBean>>(this) {
                        @Override
                        public void onSucceed(HttpData<UpdateImageBean> data) {
                            Intent intent = new Intent();

                            //发布 执行
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });

        } else {
            // Text-only post: no images and isVideo 0, with topic and address as chosen.
            EasyHttp.post(this).api(new AddBlogApi()
                    .setContent(evContent.getText().toString().trim().trim())
                    .setAddress(address)
                    .setDeptId(DataCenter.getSchoolId())
                    .setIsVideo(0)
                    .setBlogTopicId(topicId)
                    .setBlogTopicName(topicName))
                    .request(new HttpCallback<HttpData<UpdateImageBean>>(this) {
                        @Override
                        public void onSucceed(HttpData<UpdateImageBean> data) {
                            Intent intent = new Intent();

                            //发布 执行
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
        }
    }

}
