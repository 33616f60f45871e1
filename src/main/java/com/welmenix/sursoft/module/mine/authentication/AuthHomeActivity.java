/*
 * Collects identity-verification details (real name, ID number, city and profession) and posts
 * them. initData fills a fixed city list and builds its picker, then fetches the profession list;
 * the profession picker is built from typeList only after that request succeeds. Picker selections
 * write text into the edit fields, and the profession choice also stores its id in type.
 * onViewClicked opens the pickers, toggles the agreement flag and, for upload, runs mainFunc,
 * which checks the form and posts it; on success it clears the read-verify flag and closes the
 * screen.
 */
package com.welmenix.sursoft.module.mine.authentication;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.model.HttpListData;
import com.welmenix.sursoft.http.request.ProfessionListApi;
import com.welmenix.sursoft.http.request.UploadVerifyApi;
import com.welmenix.sursoft.http.response.CardBean;
import com.welmenix.sursoft.http.response.CommonBean;
import com.welmenix.sursoft.http.response.ProfessionListBean;
import com.welmenix.sursoft.utils.DataCenter;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：认证了的界面
 */
public class AuthHomeActivity extends MyActivity {


    @BindView(R.id.commonTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.nameEdit)
    EditText nameEdit;
    @BindView(R.id.numEdit)
    EditText numEdit;
    @BindView(R.id.addressEdit)
    EditText addressEdit;
    @BindView(R.id.departmentEdit)
    EditText departmentEdit;
    @BindView(R.id.checkImage)
    ImageView checkImage;

    private TimePickerView pvTime;
    /**
     * addressOptions is built in initData, but typeOptions stays null until the profession list
     * has loaded, which is why onViewClicked checks it before showing.
     */
    private OptionsPickerView addressOptions, typeOptions;
    private ArrayList<CardBean> testAddress = new ArrayList<>();
    private ArrayList<ProfessionListBean> typeList = new ArrayList<>();

    /**
     * Starts checked; each tap on agreeView flips it and swaps the check image, and mainFunc will
     * not submit while it is false.
     */
    private Boolean agree = true;


    /**
     * Id of the chosen profession, sent as professionId; it stays 0 until a profession is picked.
     */
    private int type = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_home;
    }

    @Override
    protected void initData() {
        // Fixed city entries with ids 0 to 9; the picker's first-level position indexes this list
        // directly.
        testAddress.add(new CardBean(0, "上海"));
        testAddress.add(new CardBean(1, "北京"));
        testAddress.add(new CardBean(2, "深圳"));
        testAddress.add(new CardBean(3, "成都"));
        testAddress.add(new CardBean(4, "西安"));
        testAddress.add(new CardBean(5, "武汉"));
        testAddress.add(new CardBean(6, "南京"));
        testAddress.add(new CardBean(7, "杭州"));
        testAddress.add(new CardBean(8, "无锡"));
        testAddress.add(new CardBean(9, "香港"));

        initAddress();
        // The loading dialog is shown before the profession request; this request runs after
        // initAddress, so the city picker is ready even if it fails.
        showDialog();
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        application.changeRootServer(application);
        EasyHttp.post(this)
                .api(new ProfessionListApi().getApi())
                .request(new HttpCallback<HttpListData<ProfessionListBean>>(this) {

                    @Override
                    public void onSucceed(HttpListData<ProfessionListBean> data) {
                        initFruits(data.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });

    }

    /**
     * Copies the server list into typeList, treating null as empty, then builds the picker; the
     * picker is built even when the list is empty.
     */
    private void initFruits(List<ProfessionListBean> list) {
        typeList.clear();
        if (list != null) {
            typeList.addAll(list);
        }
        initTypeOptions();
    }

    private void initAddress() {
        // The custom layout's finish button calls returnData, which reports the selected position
        // to onOptionsSelect, and then dismisses; cancel only dismisses. Only the first level is
        // used, and the chosen city's text goes into addressEdit.
        addressOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = testAddress.get(options1).getPickerViewText();
                addressEdit.setText(tx);
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                addressOptions.returnData();
                                addressOptions.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                addressOptions.dismiss();
                            }
                        });
                    }
                })
                .isDialog(false)
                .setOutSideCancelable(false)
                .build();
        addressOptions.setPicker(testAddress);

    }

    private void initTypeOptions() {
        typeOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (options1 < 0 || options1 >= typeList.size()) {
                    // With an empty profession list no position is valid, so the selection returns
                    // without changing type or departmentEdit.
                    return;
                }
                String tx = typeList.get(options1).getPickerViewText();
                // The id, not the position, is kept; with a list whose first entry has id 7,
                // choosing position 0 sets type to 7.
                type = typeList.get(options1).getId();
                departmentEdit.setText(tx);
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                typeOptions.returnData();
                                typeOptions.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                typeOptions.dismiss();
                            }
                        });
                    }
                })
                .isDialog(false)
                .setOutSideCancelable(false)
                .build();
        typeOptions.setPicker(typeList);

    }


    @Override
    protected void initView() {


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

    @OnClick({R.id.typeView, R.id.addressView, R.id.agreeView, R.id.uploadButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.typeView:
                // The keyboard is hidden before either picker opens.
                hideSoftKeyboard();
                if (typeOptions != null) {
                    typeOptions.show();
                } else {
                    toast("工种数据解析失败");
                }

                break;
            case R.id.addressView:
                hideSoftKeyboard();
                addressOptions.show();
                break;
            case R.id.agreeView:
                agree = !agree;
                if (agree) {
                    checkImage.setImageResource(R.mipmap.check);
                } else {
                    checkImage.setImageResource(R.mipmap.uncheck);
                }
                break;
            case R.id.uploadButton:
                hideSoftKeyboard();
                mainFunc();
                break;
            default:
                break;
        }
    }


    public void showChooseView() {
    }

    public void mainFunc() {

        // Name, ID number and the agreement are required; city and profession may be empty or 0.
        // Both text checks use trimmed text, so whitespace-only input is rejected.
        if (nameEdit.getText().toString().trim().length() == 0) {
            toast("请填写真实姓名");
            return;
        }
        if (numEdit.getText().toString().trim().length() == 0) {
            toast("请填写身份证号码");
            return;
        }
        if (!agree) {
            toast("请同意认证协议");
            return;
        }
        // City and profession pass through unchecked, so an empty city string or professionId 0 is
        // sent when nothing was chosen.
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        application.changeRootServer(application);
        showDialog();
        EasyHttp.post(this)
                .api(new UploadVerifyApi()
                        .setRealname(nameEdit.getText().toString().trim())
                        .setCardNo(numEdit.getText().toString().trim())
                        .setProfessionId(type)
                        .setCity(addressEdit.getText().toString().trim()))
                .request(new HttpCallback<HttpData<CommonBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<CommonBean> data) {
                        super.onSucceed(data);
                        // The read-verify flag is cleared only on success; after that the screen
                        // closes.
                        DataCenter.setReadVerifyStatus(false);
                        finish();
                    }
                });
    }
}
