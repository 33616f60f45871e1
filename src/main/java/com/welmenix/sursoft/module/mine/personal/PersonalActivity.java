/*
 * Shows and edits the signed-in user's profile: avatar, nickname, gender, signature and account
 * name. initView fills the rows from DataCenter and from the IM client's local roster entity, and
 * clicks on the bound rows open dialogs or the image picker. Nickname, gender, birthday and avatar
 * changes are posted with EasyHttp after the application is switched to the user or upload server,
 * and DataCenter is written only in the success callback. Signature and description changes go
 * through DataAsyncTask to HttpRestHelper, and its result updates localEntity and the signature
 * row.
 */
package com.welmenix.sursoft.module.mine.personal;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmenix.base.BaseDialog;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.dialog.NicknameDialog;
import com.welmenix.sursoft.dialog.QianmingDialog;
import com.welmenix.sursoft.dialog.SelectDialog;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.request.UpdateApi;
import com.welmenix.sursoft.http.request.UpdateImageApi;
import com.welmenix.sursoft.http.response.UpdateBean;
import com.welmenix.sursoft.http.response.UpdateImageBean;
import com.welmenix.sursoft.module.mine.changeAngu.ChangeAnguActivity;
import com.welmenix.sursoft.utils.DataCenter;
import com.welmenix.widget.layout.SettingBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.eva.android.widget.DataLoadingAsyncTask;
import com.eva.android.widget.alert.AlertDialog;
import com.eva.epc.common.util.CommonUtils;
import com.eva.framework.dto.DataFromServer;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.network.http.HttpRestHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PersonalActivity extends MyActivity {

    @BindView(R.id.commonTitleBar)
    TitleBar mTitleBar;
    /**
     * Avatar URL read from DataCenter in initView and overwritten by a successful upload just
     * before updateHeaderImage sends it.
     */
    private String headerUrl = "";

    @BindView(R.id.imageView2)
    ImageView headerImageView;

    @BindView(R.id.name)
    SettingBar nameBar;
    @BindView(R.id.sex)
    SettingBar sexBar;

    @BindView(R.id.qianmingBar)
    SettingBar qianmingBar;

    @BindView(R.id.anguNum)
    SettingBar anguNum;


    /**
     * Local user from the IM client, read in initView. It may be null: initView then stops before
     * filling any row, and updateQianming does not submit.
     */
    private RosterElementEntity localEntity;

    /**
     * Action codes passed as the first DataAsyncTask argument. doInBackground uses the code to
     * pick the HttpRestHelper call, and onPostExecuteImpl uses it to pick the result handling.
     */
    private static final int IS_CHANGE_BASE_INFO = 0;
    private static final int IS_CHANGE_PASSWORD = 1;
    private static final int IS_CHANGE_WHATSUP = 2;
    private static final int IS_CHANGE_OTHERCAPTION = 3;


    /**
     * Refreshes the account-name row on every resume, so a value changed in ChangeAnguActivity
     * shows when the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        anguNum.setRightText(DataCenter.getUserName());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal;
    }

    @Override
    protected void initView() {
        // Without a local user the method returns here, so nickname, gender and avatar are not
        // shown either, even though they come from DataCenter.
        localEntity = ActivityStackManager.getInstance().getApplication().getIMClientManager().getLocalUserInfo();
        if (localEntity == null) {
            return;
        }

        // When isStringEmpty reports the signature as empty, the hint resource is shown in place
        // of an empty row.
        if (!CommonUtils.isStringEmpty(localEntity.getWhatsUp(), true))
            qianmingBar.setRightText(localEntity.getWhatsUp());
        else
            qianmingBar.setRightText(R.string.user_info_what_s_up_enter_hint);

        String nickname = DataCenter.getNickname();
        nameBar.setRightText(nickname);
        String headerUrl = DataCenter.getAvator();
        Integer sex = DataCenter.getGender();
        this.headerUrl = headerUrl;
        // A stored gender of 0 or 1 shows male and any other value shows female. This matches the
        // sex dialog, which saves male as 1 and female as 2.
        if (sex == 0 || sex == 1) {
            sexBar.setRightText(getString(R.string.male));
        } else {
            sexBar.setRightText(getString(R.string.female));
        }
        Glide.with(this).load(headerUrl).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(headerImageView);

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.anguNum, R.id.imageView2, R.id.name, R.id.sex, R.id.qianmingBar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.anguNum:
                startActivity(new Intent(this, ChangeAnguActivity.class));
                break;
            case R.id.imageView2:
                // Asks for storage and camera permissions before opening the picker. A partial
                // grant shows a toast and still opens it. A full denial shows one of two toasts,
                // chosen by quick, and the picker is not opened.
                XXPermissions.with(this)
                        .permission("android.permission.READ_EXTERNAL_STORAGE")
                        .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                        .permission("android.permission.CAMERA")
                        .request(new OnPermission() {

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
                            public void noPermission(List<String> denied, boolean quick) {
                                if (quick) {
                                    ToastUtils.show("被永久拒绝授权，请手动授予相册和拍照权限");
                                } else {
                                    ToastUtils.show("获取权限失败");
                                }
                            }
                        });

                break;
            case R.id.name:
                updateNickname();
                break;
            case R.id.sex:
                // The preselection is read back from the shown label: only the male label selects
                // index 0, and any other text selects 1.
                if (sexBar.getRightText().toString().equals(getString(R.string.male))) {
                    sexIndex = 0;
                } else {
                    sexIndex = 1;
                }
                // The list is male then female, so sexIndex 0 or 1 preselects the entry that
                // matches the row.
                new SelectDialog.Builder(this)
                        .setTitle("请选择你的性别")
                        .setList(new String[]{getString(R.string.male), getString(R.string.female)})
                        .setSingleSelect()// 设置单选模式
                        .setSelect(sexIndex)// 设置默认选中
                        .setListener(new SelectDialog.OnListener<String>() {

                            @Override
                            public void onSelected(BaseDialog dialog, HashMap<Integer, String> data) {
                                // The selection map is checked through its toString for the male
                                // label. A match sends gender 1 and anything else sends 2.
                                // Example: picking female yields a map like {1=<female label>},
                                // which lacks the male text, so the row shows female and
                                // updateSex(2) runs.
                                if (data.toString().contains(getString(R.string.male))) {
                                    sexBar.setRightText(getString(R.string.male));
                                    updateSex(1);
                                } else {
                                    sexBar.setRightText(getString(R.string.female));
                                    updateSex(2);
                                }
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                            }
                        })
                        .show();
                break;
            case R.id.qianmingBar:
                updateQianming();
                break;
            default:
                break;
        }
    }

    /**
     * Request code shared by openPhotos and onActivityResult to recognise the picker's result.
     */
    private static final int REQUEST_CODE = 17;
    /**
     * Preselected dialog index, set from the sex row's text just before the dialog opens.
     */
    private int sexIndex = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The first path in select_result is shown at once as a circle and then uploaded, so the
        // local image appears before the server answers.
        if (requestCode == REQUEST_CODE && data != null) {
            ArrayList<String> images = data.getStringArrayListExtra("select_result");
            Glide.with(this).load(images.get(0)).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(headerImageView);
            upload(images.get(0));
        }
    }

    /**
     * Upload and profile updates use different servers, so this switches the application to the
     * upload server before posting the file. On success the returned URL goes into headerUrl and
     * DataCenter, then updateHeaderImage saves it to the profile.
     */
    public void upload(String url) {
        MyApplication instance = ActivityStackManager.getInstance().getApplication();
        instance.changeUpdateServer(instance);
        EasyHttp.post(this)
                .api(new UpdateImageApi()
                        .setFile(new File(url)))
                .request(new HttpCallback<HttpData<UpdateImageBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UpdateImageBean> data) {
                        PersonalActivity.this.headerUrl = data.getData().getUrl().toString();
                        DataCenter.setAvator(PersonalActivity.this.headerUrl);
                        updateHeaderImage(headerUrl);
                    }
                });
    }

    /**
     * Opens a single-pick picker with the camera on, cropping to a 1:1 ratio. Its result comes
     * back through onActivityResult under REQUEST_CODE.
     */
    public void openPhotos() {
        ImageSelector.builder()
                .useCamera(true)
                .setCrop(true)
                .setCropRatio(1)
                .setSingle(true)  //设置是否单选
                .canPreview(false) //是否可以预览图片
                .start(this, REQUEST_CODE);
    }

    /**
     * Switches to the user server and saves the avatar URL to the profile. No local state changes
     * here, because upload has already stored the URL.
     */
    public void updateHeaderImage(String avatar) {
        MyApplication instance = ActivityStackManager.getInstance().getApplication();
        instance.changeUserServer(instance);
        EasyHttp.post(this)
                .api(new UpdateApi()
                        .setAvator(avatar))
                .request(new HttpCallback<HttpData<UpdateBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UpdateBean> data) {
                        super.onSucceed(data);
                    }
                });
    }

    /**
     * Shows the loading dialog, switches to the user server and posts the nickname. DataCenter
     * keeps the old nickname unless the request succeeds, while updateNickname has already changed
     * the row.
     */
    public void updateNickName(String nickName) {
        showDialog();
        MyApplication instance = ActivityStackManager.getInstance().getApplication();
        instance.changeUserServer(instance);
        EasyHttp.post(this)
                .api(new UpdateApi()
                        .setNickname(nickName))
                .request(new HttpCallback<HttpData<UpdateBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UpdateBean> data) {
                        super.onSucceed(data);
                        DataCenter.setNickname(nickName);
                    }
                });
    }

    /**
     * Gender codes arriving here are 1 for male and 2 for female, from the sex dialog. DataCenter
     * stores the code only after success.
     */
    public void updateSex(Integer sex) {
        showDialog();
        MyApplication instance = ActivityStackManager.getInstance().getApplication();
        instance.changeUserServer(instance);
        EasyHttp.post(this)
                .api(new UpdateApi()
                        .setGender(sex))
                .request(new HttpCallback<HttpData<UpdateBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UpdateBean> data) {
                        super.onSucceed(data);
                        DataCenter.setGender(sex);

                    }
                });
    }

    /**
     * Follows the same steps as updateNickName for the birthdate string, storing it with
     * DataCenter.setBrithday on success.
     */
    public void updateBrithday(String birthday) {
        showDialog();
        MyApplication instance = ActivityStackManager.getInstance().getApplication();
        instance.changeUserServer(instance);
        EasyHttp.post(this)
                .api(new UpdateApi()
                        .setBirthdate(birthday))
                .request(new HttpCallback<HttpData<UpdateBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UpdateBean> data) {
                        super.onSucceed(data);
                        DataCenter.setBrithday(birthday);
                    }
                });
    }


    /**
     * Edits the free-text description in an AlertDialog prefilled from localEntity, or empty when
     * localEntity is null, and submits it with IS_CHANGE_OTHERCAPTION. The submit runs only when
     * the stored description is non-null and differs from the trimmed text. onPostExecuteImpl has
     * no branch for this code, so the toast alone reports the outcome.
     */
    public void updateOther() {

        // 加載視圖
        View updateOtherView = getLayoutInflater().inflate(R.layout.user_info_update_othercaption, (LinearLayout) findViewById(R.id.user_info_update_othercaption_LL));
        EditText othercaptionView = updateOtherView.findViewById(R.id.user_info_update_othercaptionView);
        othercaptionView.setText(localEntity == null ? "" : localEntity.getUserDesc());
        new AlertDialog.Builder(this)
                .setTitle(R.string.user_info_other_caption)
                .setIcon(R.drawable.user_info_edit_icon_othercaption)
                .setView(updateOtherView)
                .setPositiveButton(R.string.general_save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (localEntity.getUserDesc() != null &&
                                !localEntity.getUserDesc().equals(othercaptionView.getText().toString().trim().trim())) {
                            // 異步提交
                            new DataAsyncTask().execute(IS_CHANGE_OTHERCAPTION, othercaptionView.getText().toString().trim(), localEntity.getUser_uid());
                        }
                    }
                })
                .setNegativeButton(R.string.general_cancel, null).show();
    }

    /**
     * Prefills the signature dialog from the row. A submit runs only when there is a local user
     * and the content differs from the row, and the trimmed text is what is sent. The row changes
     * later, in onPostExecuteImpl, and only after a successful result.
     */
    public void updateQianming() {
        new QianmingDialog.Builder(this)
                .setTitle("设置个性签名")
                .setContent(qianmingBar.getRightText().toString())
                .setListener((dialog, content) -> {
                    if (localEntity != null && !qianmingBar.getRightText().equals(content)) {
                        new DataAsyncTask().execute(IS_CHANGE_WHATSUP, content.trim(), localEntity.getUser_uid());
                    }
                })
                .show();
    }

    /**
     * Does nothing when the text is unchanged, and shows a toast when it is empty. Otherwise the
     * trimmed text is put into the row at once and then sent.
     */
    public void updateNickname() {
        new NicknameDialog.Builder(this)
                .setTitle("设置昵称")
                .setContent(nameBar.getRightText().toString())
                .setListener((dialog, content) -> {
                    if (!nameBar.getRightText().equals(content)) {
                        if (content.length() == 0) {
                            toast("昵称为空");
                        } else {
                            nameBar.setRightText(content.trim());
                            updateNickName(content.trim());
                        }
                    }
                })
                .show();


    }

    /**
     * Background submitter for HttpRestHelper profile calls, showing the submitting text while it
     * runs. Arguments are the action code followed by strings: signature and description take the
     * text and the user uid, while password and base info take three strings. params and
     * sysActionConst are kept so onPostExecuteImpl can apply the values that were submitted.
     */
    protected class DataAsyncTask extends DataLoadingAsyncTask<Object, Integer, DataFromServer> {
        private int sysActionConst = 0;
        private Object[] params = null;

        public DataAsyncTask() {
            super(PersonalActivity.this, $$(R.string.general_submitting));
        }

        @Override
        protected DataFromServer doInBackground(Object... params) {
            this.params = params;
            // An action code that matches no branch returns null.
            sysActionConst = (Integer) params[0];
            if (sysActionConst == IS_CHANGE_PASSWORD) {
                DataFromServer dfs = HttpRestHelper.submitUserPasswordModifiyToServer(
                        (String) params[1], (String) params[2], (String) params[3]);

                return dfs;
            } else if (sysActionConst == IS_CHANGE_BASE_INFO) {
                DataFromServer dfs = HttpRestHelper.submitUserBaseInfoModifiyToServer(
                        (String) params[1], (String) params[2], (String) params[3]);

                return dfs;
            } else if (sysActionConst == IS_CHANGE_WHATSUP) {
                DataFromServer dfs = HttpRestHelper.submitUserWhatsUpModifiyToServer((String) params[1], (String) params[2]);
                return dfs;
            } else if (sysActionConst == IS_CHANGE_OTHERCAPTION) {
                DataFromServer dfs = HttpRestHelper.submitUserOtherCaptionModifiyToServer((String) params[1], (String) params[2]);
                return dfs;
            } else if (sysActionConst == IS_CHANGE_BASE_INFO) {
                DataFromServer dfs = new DataFromServer();
                dfs.setSuccess(false);
                return dfs;
            }
            return null;
        }

        @Override
        protected void onPostExecuteImpl(Object result) {
            // The result is read as a status string, where 1 means success. For a password change,
            // 2 selects the wrong-old-password message. Example: a base-info change returning 0
            // copies nothing into localEntity and shows the failure text.
            String code = (String) result;
            Boolean b_ok = "1".equals(code);
            int msg = b_ok ? R.string.user_info_update_success : R.string.general_error;

            if (sysActionConst == IS_CHANGE_PASSWORD) {
                if ("2".equals(code)) {
                    msg = R.string.user_info_update_user_psw_old_psw_false;
                } else {
                    msg = b_ok ? R.string.user_info_update_success : R.string.general_error;
                }
            } else if (sysActionConst == IS_CHANGE_BASE_INFO) {
                if (b_ok) {
                    localEntity.setNickname((String) params[1]);
                    localEntity.setUser_sex((String) params[2]);
                } else {
                    msg = R.string.user_info_update_failure;
                }
            } else if (sysActionConst == IS_CHANGE_WHATSUP) {
                // On success the new signature is stored in localEntity and the row is refreshed,
                // falling back to the hint when the stored text is empty.
                if (b_ok) {
                    localEntity.setWhatsUp((String) params[1]);

                    if (!CommonUtils.isStringEmpty(localEntity.getWhatsUp(), true))
                        qianmingBar.setRightText(localEntity.getWhatsUp());
                    else
                        qianmingBar.setRightText(R.string.user_info_what_s_up_enter_hint);
                }

            }

            // Every action ends with a long toast of the chosen message, including actions with no
            // branch above.
            Toast.makeText(PersonalActivity.this
                    , msg
                    , Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Applies the stored font scale to this activity's resources on every call, but only when it
     * is above 0.5. Values of 0.5 or less, including 0, leave the configuration as it is.
     * updateConfiguration changes the Resources object in place.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration configuration = res.getConfiguration();
        float font_scale = DataCenter.getFontSizeScale();
        if (font_scale > 0.5) {
            configuration.fontScale = DataCenter.getFontSizeScale();
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        }
        return res;
    }

}
