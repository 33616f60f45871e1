/*
 * Lets the user submit a verification using one of the user types in the third group the server
 * returns. It requests all type groups and copies the group at index 2 into list. It then builds a
 * bottom picker over that list; picking an entry shows its text in addressEdit and stores its id
 * in typeId. The upload button checks the name, the ID number and the picked type, posts them, and
 * on success sets the read-verify status to false and closes the screen. The picker exists only
 * after a response with more than two groups, so taps on the type row before that do nothing.
 */
package com.welmenix.sursoft.module.mine.authentication;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.welmenix.base.BaseDialog;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.dialog.MessageDialog;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.model.HttpListData;
import com.welmenix.sursoft.http.request.UploadVerifyApi;
import com.welmenix.sursoft.http.request.UserVerifyTypeApi;
import com.welmenix.sursoft.http.response.CommonBean;
import com.welmenix.sursoft.http.response.UserVerifyTypeBean;
import com.welmenix.sursoft.http.response.VerifyTypeBean;
import com.welmenix.sursoft.utils.DataCenter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import java.util.ArrayList;

public class AuthOtherActivity extends MyActivity {


    @BindView(R.id.nameEdit)
    EditText nameEdit;
    @BindView(R.id.numEdit)
    EditText numEdit;
    @BindView(R.id.addressEdit)
    EditText addressEdit;

    /**
     * Built in initAddress once the type request succeeds with enough groups; until then it is
     * null, which onViewClicked checks before showing it.
     */
    private OptionsPickerView addressOptions;
    /**
     * Id of the entry picked last; 0 until the picker reports a selection. The picker sets
     * addressEdit's text at the same moment, so the two change together.
     */
    private int typeId;

    /**
     * Picker options; the positions the picker reports index into this list, so it must not change
     * order while the picker is open.
     */
    private ArrayList<VerifyTypeBean> list = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_other;
    }

    @Override
    protected void initView() {

        // The request starts with the view because the picker can only be built once its options
        // have arrived.
        requestType();
    }

    @Override
    protected void initData() {

    }

    private void requestType() {
        showDialog();
        // The same preparation step runs before every post in these screens.
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        application.changeRootServer(application);
        EasyHttp.post(this)
                .api(new UserVerifyTypeApi())
                .request(new HttpCallback<HttpListData<UserVerifyTypeBean>>(this) {

                    @Override
                    public void onSucceed(HttpListData<UserVerifyTypeBean> result) {
                        // Cleared first so that a repeated success replaces the options instead of
                        // appending duplicates.
                        list.clear();
                        // Index 2 is read, so at least three groups are needed: with a size of 3
                        // the last group is used, and with a size of 2 the list stays empty and no
                        // picker is built.
                        if (result.getData().size() > 2) {
                            list.addAll(result.getData().get(2).getUserVerifyTypeList());

                            // An empty third group shows a dialog whose confirm button closes the
                            // screen; the picker is still built below over the empty list.
                            if (list.size() == 0){
                                new MessageDialog.Builder(AuthOtherActivity.this)
                                        // 标题可以不用填写
                                        .setMessage("用户类型为空，无法继续进行认证")
                                        // 确定按钮文本
                                        .setConfirm(getString(R.string.common_confirm))
                                        .setListener(new MessageDialog.OnListener() {
                                            @Override
                                            public void onConfirm(BaseDialog dialog) {
                                                finish();
                                            }
                                        })
                                        .show();
                            }

                            // Built only after list is filled, because setPicker takes the list as
                            // its options.
                            initAddress();
                        }
                    }
                });
    }


    private void initAddress(){
        // The picker has a single level, so only options1 is used, as a position in list.
        addressOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = list.get(options1).getPickerViewText() ;
                // The id is kept for submission, while the field only shows the entry's text.
                typeId =  list.get(options1).getId();
                addressEdit.setText(tx);
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The custom layout brings its own finish and cancel buttons, wired here
                        // in place of the picker's defaults.
                        final TextView tvFinish = v.findViewById(R.id.tv_finish);
                        final TextView tvCancel = v.findViewById(R.id.tv_cancel);


                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {


                                // returnData passes the current position to onOptionsSelect above,
                                // and it runs before dismiss so that the choice is applied.
                                addressOptions.returnData();
                                addressOptions.dismiss();
                            }
                        });

                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Cancel closes without applying anything, so typeId and the field
                                // keep their earlier values.
                                addressOptions.dismiss();
                            }
                        });

                    }
                })
                .isDialog(false)
                .setOutSideCancelable(false)
                .build();

        // Single-level options: each entry's picker text is one row.
        addressOptions.setPicker(list);
    }

    @OnClick({R.id.addressView, R.id.uploadButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.addressView:
                // The keyboard is hidden first so that it does not cover the bottom picker.
                hideSoftKeyboard();
                // Null until the type request succeeds, so an early tap is ignored.
                if (addressOptions != null) {
                    addressOptions.show();
                }
                break;
            case R.id.uploadButton:
                hideSoftKeyboard();
                mainFunc();
                break;
        }
    }

    /**
     * 校验输入并提交认证信息
     */
    public void mainFunc() {
        // Checks run in the order name, ID number, type; the first failure shows a toast and
        // stops. Text made only of spaces counts as empty.
        if (nameEdit.getText().toString().trim().length() == 0) {
            toast("请填写真实姓名");
            return;
        }

        if (numEdit.getText().toString().trim().length() == 0) {
            toast("请填写身份证号码");
            return;
        }
        // Checked without trimming, since this field is filled only by the picker.
        if (addressEdit.length() == 0){
            toast("请选择用户类型");
            return;
        }

        MyApplication application = ActivityStackManager.getInstance().getApplication();
        application.changeRootServer(application);
        showDialog();
        // The trimmed name and number are sent with the typeId picked last.
        EasyHttp.post(this)
                .api(new UploadVerifyApi()
                        .setRealname(nameEdit.getText().toString().trim())
                        .setCardNo(numEdit.getText().toString().trim())
                        .setTypeId(typeId)
                )
                .request(new HttpCallback<HttpData<CommonBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<CommonBean> result) {
                        // The base callback's handling runs before the screen closes.
                        super.onSucceed(result);

                        // After a successful submission the read-verify status is set to false,
                        // then the screen finishes.
                        DataCenter.setReadVerifyStatus(false);
                        finish();
                    }
                });


    }
}
