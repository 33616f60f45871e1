/*
 * Collects what is needed to create an organization: a cover image, an icon image, a name, a type
 * chosen from a picker and an introduction. Tapping either image asks for storage and camera
 * permissions, opens a single-choice cropping selector, shows the pick and uploads it to the
 * update server; the returned URL is kept in coverImage or orgImage. The submit button validates
 * every input, switches back to the root server and posts CreateOrgApi, closing on success. Back
 * presses and the title bar's left button both ask for confirmation before leaving.
 */
package com.welmenix.sursoft.module.org.make;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.welmenix.base.BaseDialog;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.action.StatusAction;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.dialog.MessageDialog;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.request.CreateOrgApi;
import com.welmenix.sursoft.http.request.UpdateImageApi;
import com.welmenix.sursoft.http.response.CommonBean;
import com.welmenix.sursoft.http.response.OrganizationType;
import com.welmenix.sursoft.http.response.UpdateImageBean;
import com.welmenix.sursoft.utils.DataCenter;
import com.welmenix.sursoft.widget.HintLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MakeOrgActivity extends MyActivity  implements StatusAction {


    /**
     * Uploaded image URLs; empty means no successful upload yet, and mainFunc refuses to submit
     * while either is empty.
     */
    private String coverImage = "";
    private String orgImage = "";
    /**
     * Type code of the option last chosen in the picker, sent as-is with the create request; it
     * stays 0 until a pick is made, but submission also requires the type field to be non-empty.
     */
    private int type;
    private Boolean agree = true;
    private OptionsPickerView optionsView;
    /**
     * Picker source, replaced in initView by the list passed in the intent under typeList.
     */
    private ArrayList<OrganizationType> typeList = new ArrayList<>();
    /**
     * Distinct request codes let onActivityResult tell a cover pick (17) from an icon pick (34).
     */
    private static final int REQUEST_CODE = 17;
    private static final int REQUESTHead_CODE = 34;

    @BindView(R.id.commonTitleBar) TitleBar mTitleBar;
    @BindView(R.id.coverImageView) ImageView coverImageView;
    @BindView(R.id.tvPhoto) TextView maskView;
    @BindView(R.id.alertLabel) TextView alertLabel;
    @BindView(R.id.imageView13) ImageView orgImageView;
    @BindView(R.id.checkImage) ImageView checkImage;
    @BindView(R.id.orgNameET) EditText orgNameET;
    @BindView(R.id.typtET) EditText typtET;
    @BindView(R.id.editTextTextMultiLine) EditText editTextTextMultiLine;
    @BindView(R.id.typeView) ConstraintLayout typeView;

    @OnClick({R.id.uploadButton,R.id.maskView,R.id.coverImageView,R.id.imageView13})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.uploadButton:
                hideSoftKeyboard();
                mainFunc();
                break;
            case R.id.maskView:
                hideSoftKeyboard();
                optionsView.show();
                break;
            case R.id.coverImageView:
                hideSoftKeyboard();
                // Even with only some permissions granted the selector still opens; only a full
                // denial stops it, with a toast that differs when the denial is permanent.
                XXPermissions.with(this).permission("android.permission.READ_EXTERNAL_STORAGE").permission("android.permission.WRITE_EXTERNAL_STORAGE").permission("android.permission.CAMERA").request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        if (all) {
                            openPhotos();
                        } else {
                            ToastUtils.show("部分权限未正常授予");
                            openPhotos();
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        if (never) {
                            ToastUtils.show("被永久拒绝授权，请手动授予相册和拍照权限");
                        } else {
                            ToastUtils.show("获取权限失败");
                        }
                    }
                });
                break;
            case R.id.imageView13:
                hideSoftKeyboard();
                // Same permission flow as the cover image, but it opens the square icon selector.
                XXPermissions.with(this).permission("android.permission.READ_EXTERNAL_STORAGE").permission("android.permission.WRITE_EXTERNAL_STORAGE").permission("android.permission.CAMERA").request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        if (all) {
                            openheadPhotos();
                        } else {
                            ToastUtils.show("部分权限未正常授予");
                            openheadPhotos();
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        if (never) {
                            ToastUtils.show("被永久拒绝授权，请手动授予相册和拍照权限");
                        } else {
                            ToastUtils.show("获取权限失败");
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_make_org;
    }

    @Override
    protected void initView() {
        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View view) {
               leaveAlert();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onRightClick(View view) {

            }
        });
        //引入字体文件
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "iconfont.ttf");
        // The mask shows an icon glyph from the bundled font instead of an image, at size 40 in
        // the accent color.
        maskView.setTypeface(typeface);
        maskView.setText("\ue6a3");
        maskView.setTextSize(40);
        maskView.setTextColor(getColor(R.color.colorAccent));

        // Unfocusable, so the type text comes only from the picker's selection and cannot be
        // typed.
        typtET.setFocusable(false);

        typeList = (ArrayList<OrganizationType>) getIntent().getSerializableExtra("typeList");
        // Drops a leading entry named with the general_all string so it cannot be picked as a
        // type; [all, A, B] becomes [A, B]. The size check keeps an empty list from being indexed.
        if (typeList.size()!=0 && typeList.get(0).getTypeName().equals(getString(R.string.general_all))){
            typeList.remove(0);
        }
        initOptions();
    }

    /**
     * Intercepts the back key so it shows the leave dialog instead of closing; skipping super
     * keeps the default back handling from running, while other keys pass through.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //如果按的键是回退键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            leaveAlert();
            return false;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Asks before leaving; confirm finishes the activity, and cancel only closes the dialog and
     * keeps the entered data.
     */
    void leaveAlert(){
        new MessageDialog.Builder(MakeOrgActivity.this)
                .setMessage(getString(R.string.exit_activity))
                // 确定按钮文本
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new MessageDialog.OnListener() {

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        finish();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                })
                .show();
    }

    /**
     * Builds the type picker with a custom layout whose finish and cancel buttons drive it; it is
     * not a dialog, and touches outside it do not dismiss it.
     */
    private void initOptions() {
        //条件选择器初始化，自定义布局
        optionsView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Only the first column is used: the picked index selects both the shown text and
                // the type code, so typeList must be the same list passed to setPicker.
                String tx = typeList.get(options1).getPickerViewText();
                type = typeList.get(options1).getType();
                typtET.setText(tx);
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData delivers the current selection to onOptionsSelect
                                // before dismissing; cancel dismisses without it and leaves the
                                // previous type.
                                optionsView.returnData();
                                optionsView.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                optionsView.dismiss();
                            }
                        });
                    }
                })
                .isDialog(false)
                .setOutSideCancelable(false)
                .build();

        optionsView.setPicker(typeList);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The selector returns its paths in select_result, and with single choice only the first
        // is used. A null data intent is ignored, keeping the previous image and URL.
        if (requestCode == REQUEST_CODE && data != null) {
            ArrayList<String> images = data.getStringArrayListExtra("select_result");
            Glide.with(this)
                    .load(images.get(0))
                    .into(coverImageView);
            // Clears the old URL before uploading, so submission is blocked until this new image's
            // upload succeeds; a failed upload leaves it empty while the preview still shows the
            // picked image.
            coverImage = "";
            upload(images.get(0));
        }else if(requestCode == REQUESTHead_CODE && data != null){
            ArrayList<String> images = data.getStringArrayListExtra("select_result");
            Glide.with(this)
                    .load(images.get(0))
                    .transform(new MultiTransformation<>(new CenterCrop(),new RoundedCorners(20)))
                    .into(orgImageView);
            // Same reset for the icon, which is shown with rounded corners of radius 20.
            orgImage = "";
            uploadHead(images.get(0));
        }
    }

    /**
     * Switches the shared application to the update server, then posts the file; only onSucceed
     * stores the returned URL, so orgImage stays empty on failure.
     */
    public void uploadHead(String path) {
        MyApplication app = ActivityStackManager.getInstance().getApplication();
        app.changeUpdateServer(app);
        EasyHttp.post(this)
                .api(new UpdateImageApi().setFile(new File(path)))
                .request(new HttpCallback<HttpData<UpdateImageBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<UpdateImageBean> result) {
                        orgImage = result.getData().getUrl().toString();
                    }
                });
    }

    /**
     * Like uploadHead but for the cover; on success it also hides the mask glyph and the alert
     * label.
     */
    public void upload(String path){
        MyApplication app = ActivityStackManager.getInstance().getApplication();
        app.changeUpdateServer(app);
        EasyHttp.post(this)
                .api(new UpdateImageApi().setFile(new File(path)))
                .request(new HttpCallback<HttpData<UpdateImageBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<UpdateImageBean> result) {
                        coverImage = result.getData().getUrl().toString();
                        maskView.setVisibility(View.INVISIBLE);
                        alertLabel.setVisibility(View.INVISIBLE);
                    }
                });
    }

    /**
     * Checks the inputs in order and stops at the first failure with a toast: cover URL, icon URL,
     * trimmed name, type text, then introduction length. The 25-character minimum counts the
     * untrimmed text, so spaces count toward it.
     */
    public void mainFunc() {

        if (coverImage.length() == 0) {
            toast("请上传组织首页图片");
            return;
        }
        if (orgImage.length() == 0) {
            toast("请上传组织图标");
            return;
        }
        if (orgNameET.getText().toString().trim().length() == 0) {
            toast("请填写组织名称");
            return;
        }
        if (typtET.getText().length() == 0) {
            toast("请选择组织类型");
            return;
        }
        if (editTextTextMultiLine.getText().length() < 25) {
            toast("请填写25字以上组织简介");
            return;
        }

        MyApplication app = ActivityStackManager.getInstance().getApplication();
        // The uploads left the update server selected, so the root server is restored before
        // creating the organization.
        app.changeRootServer(app);

        showDialog();
        EasyHttp.post(this)
                .api(new CreateOrgApi()
                        .setBadge(orgImage)
                        .setPictureUrl(coverImage)
                        .setName(orgNameET.getText().toString().trim())
                        .setType(type)
                        .setIntroduction(editTextTextMultiLine.getText().toString().trim())
                )
                .request(new HttpCallback<HttpData<CommonBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<CommonBean> result) {
                        // Closes only on success; on failure the screen stays open with the form
                        // still filled.
                        super.onSucceed(result);
                        finish();
                    }
                });
    }


    /**
     * Cover selector: camera allowed, single choice, crop ratio 0.6 and no preview; the result
     * arrives under REQUEST_CODE.
     */
    public void openPhotos() {
        ImageSelector.builder()
                .useCamera(true) // 设置是否使用拍照
                .setCrop(true)  // 是否裁剪
                .setCropRatio(0.6f)
                .setSingle(true)  //设置是否单选
                .canPreview(false) //是否可以预览图片
                .start(this, REQUEST_CODE); // 打开相册
    }

    /**
     * Icon selector: same options but a 1.0 crop ratio for a square image, with the result
     * arriving under REQUESTHead_CODE.
     */
    public void openheadPhotos() {
        ImageSelector.builder()
                .useCamera(true) // 设置是否使用拍照
                .setCrop(true)  // 是否裁剪
                .setCropRatio(1.0f)
                .setSingle(true)  //设置是否单选
                .canPreview(false) //是否可以预览图片
                .start(this, REQUESTHead_CODE); // 打开相册
    }

    /**
     * Applies the user's font scale from DataCenter to this activity's resources whenever it
     * exceeds 0.5, so a stored 1.2 enlarges text by 20%; values of 0.5 or below leave the system
     * scale. The shared Configuration is updated in place on every call.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        if (DataCenter.getFontSizeScale() > 0.5){
            config.fontScale = DataCenter.getFontSizeScale();
            res.updateConfiguration(config, res.getDisplayMetrics() );
        }
        return res;
    }

    @Override
    public HintLayout getHintLayout() {
        return null;
    }

    @Override
    public TitleBar getTitleBar() {
        return null;
    }
}
