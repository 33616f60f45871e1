/*
 * Screen for composing a vote post: a dialog collects the vote title, options and duration into a
 * VoteModel, a text box holds the body, and up to nine pictures are picked, compressed, uploaded
 * and listed in a three-column grid. Picked files go from onActivityResult through y_Luban to
 * upload, whose callback appends the returned URL to imgs. The adapter displays that same list,
 * and send later joins it into the cover picture field. The model is replaced whenever the dialog
 * confirms, and each dismiss or confirm repaints the preview through refreshUI. Pressing the title
 * bar's right button validates the model and posts it; success returns RESULT_OK and closes the
 * screen.
 */
package com.welmenix.sursoft.module.workspace.vote;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmenix.base.BaseAdapter;
import com.welmenix.base.BaseDialog;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.dialog.HeaderImageDialog;
import com.welmenix.sursoft.dialog.VoteDialog;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.request.SendVoteApi;
import com.welmenix.sursoft.http.request.UpdateImageApi;
import com.welmenix.sursoft.http.response.CommonBean;
import com.welmenix.sursoft.http.response.UpdateImageBean;
import com.welmenix.sursoft.utils.DataCenter;
import com.welmenix.sursoft.utils.KeyboardUtils;
import com.welmenix.sursoft.utils.Utils;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.lzy.imagepicker.view.GridSpacingItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class SendVoteActivity extends MyActivity implements BaseAdapter.OnItemClickListener {
    /**
     * Request code passed to the image selector and checked in onActivityResult, so only that
     * result is handled.
     */
    private static final int REQUEST_CODE = 17;
    /**
     * Current vote settings; initData seeds it with two empty options, and the dialog's confirm
     * callback replaces the whole object.
     */
    private VoteModel model;
    private VoteDialog.Builder mBuilder;
    /**
     * Holds URLs returned by the upload server, not local paths; the grid adapter shows this list
     * and send joins it into the cover picture string.
     */
    List<String> imgs = new ArrayList<>();

    @BindView(R.id.rv_main)
    RecyclerView recyclerView;
    @BindView(R.id.evContent)
    EditText evContent;
    @BindView(R.id.tvNums)
    TextView tvNums;


    private SendVoteAdapter mAdapter;
    @BindView(R.id.tvOne)
    TextView tvOne;
    @BindView(R.id.tvTwo)
    TextView tvTwo;
    @BindView(R.id.tvThree)
    TextView tvThree;
    @BindView(R.id.tvFour)
    TextView tvFour;
    @BindView(R.id.tvFive)
    TextView tvFive;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvEdit)
    TextView tvEdit;
    @BindView(R.id.tvEnd)
    TextView tvEnd;
    @BindView(R.id.clVote)
    ConstraintLayout clVote;
    @BindView(R.id.clOne)
    ConstraintLayout clOne;
    @BindView(R.id.clTwo)
    ConstraintLayout clTwo;
    @BindView(R.id.clThree)
    ConstraintLayout clThree;
    @BindView(R.id.clFour)
    ConstraintLayout clFour;
    @BindView(R.id.clFive)
    ConstraintLayout clFive;
    @BindView(R.id.commonTitleBar)
    TitleBar commonTitleBar;

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_vote;
    }

    @Override
    protected void initView() {
        showVoteView();
        // Three-column grid with a spacing of 30 between cells for the uploaded images.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 30, false));
        mAdapter = new SendVoteAdapter(this);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setData(imgs);
        // The cancel icon removes the URL at the reported position and re-sets the list so the
        // grid redraws; the removed image is then also left out of what send posts.
        mAdapter.setItemCilck(new SendVoteAdapter.Cilck() {
            @Override
            public void onSetCilck(View v, int posi) {
                imgs.remove(posi);
                mAdapter.setData(imgs);
            }
        });
        commonTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onRightClick(View view) {
                send();
            }
        });
        evContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows the current length against a limit of 200, e.g. 37 characters gives
                // 37/200.
                tvNums.setText(String.format("%d/200",charSequence.length()));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    protected void initData() {
        // Two blank options are the minimum needed, because refreshUI reads entries 0 and 1
        // without checking the size.
        model = new VoteModel();
        model.setList(new ArrayList<VoteBean>());
        VoteBean b = new VoteBean();
        VoteBean b1 = new VoteBean();
        model.getList().add(b);
        model.getList().add(b1);
    }

    private void refreshUI() {
        // An empty title means no vote has been set yet, so the preview block stays hidden.
        if (model.getTitle().length() == 0) {
            clVote.setVisibility(View.GONE);
        } else {
            clVote.setVisibility(View.VISIBLE);
            tvTitle.setText(model.getTitle());
            // Time type 0 is one day, 1 is one week, and any other value is shown as standing;
            // send maps the same values to 1, 7 and 18250 days.
            if (model.getTimeType() == 0) {
                tvEnd.setText(getString(R.string.deadline_for_one_day));
            } else if (model.getTimeType() == 1) {
                tvEnd.setText(getString(R.string.deadline_for_one_week));
            } else {
                tvEnd.setText(getString(R.string.standing));
            }
            // Rows three to five are shown to match the option count; any count other than 2, 3 or
            // 4 falls to the last branch, which reads five entries.
            int num = model.getList().size();
            tvOne.setText(model.getList().get(0).getOptionName());
            tvTwo.setText(model.getList().get(1).getOptionName());
            if (num == 2) {
                clThree.setVisibility(View.GONE);
                clFour.setVisibility(View.GONE);
                clFive.setVisibility(View.GONE);
            } else if (num == 3) {
                tvThree.setText(model.getList().get(2).getOptionName());
                clThree.setVisibility(View.VISIBLE);
                clFour.setVisibility(View.GONE);
                clFive.setVisibility(View.GONE);
            }else if (num == 4) {
                tvThree.setText(model.getList().get(2).getOptionName());
                tvFour.setText(model.getList().get(3).getOptionName());
                clThree.setVisibility(View.VISIBLE);
                clFour.setVisibility(View.VISIBLE);
                clFive.setVisibility(View.GONE);

            } else {
                tvThree.setText(model.getList().get(2).getOptionName());
                tvFour.setText(model.getList().get(3).getOptionName());
                tvFive.setText(model.getList().get(4).getOptionName());
                clThree.setVisibility(View.VISIBLE);
                clFour.setVisibility(View.VISIBLE);
                clFive.setVisibility(View.VISIBLE);
            }
        }
        // Runs after both dismiss and confirm, so focus returns to the body text with the keyboard
        // open once the dialog closes.
        evContent.requestFocus();
        KeyboardUtils.showKeyboard(evContent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideSoftKeyboard();
    }

    /**
     * A fresh builder is made each time with the current model, so reopening the dialog starts
     * from the saved settings.
     */
    void showVoteView() {
        mBuilder = new VoteDialog.Builder(getContext(), model);
        // Dismissing without confirming still repaints, keeping the preview in step with whatever
        // model is held.
        mBuilder.addOnDismissListener((dialog) -> refreshUI());
        mBuilder.setListener(new VoteDialog.OnListener() {
            @Override
            public void onConfirm(BaseDialog dialog, VoteModel m1) {
                // Replaces the model reference, so later dialogs and send use the confirmed
                // object.
                model = m1;
                refreshUI();
            }
        });
        mBuilder.show();
    }

    @OnClick({R.id.ivPhoto, R.id.ivVote, R.id.tvEdit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivPhoto:
                // Nine images is the cap; the selector's limit is the remaining room, e.g. with 4
                // images held at most 5 more can be picked.
                if (imgs.size() < 9) {
                    ImageSelector.builder()
                            .useCamera(true) // 设置是否使用拍照
                            .setSingle(false)  //设置是否单选
                            .canPreview(true) //是否可以预览大图
                            .setMaxSelectCount(9 - imgs.size()) // 图片的最大选择数量
                            .start(SendVoteActivity.this, REQUEST_CODE); // 打开相册
                    break;
                } else {
                    toast("最多只能上传9张图片");
                    break;
                }
            case R.id.ivVote:
            case R.id.tvEdit:
                // The keyboard is hidden before the dialog opens; refreshUI brings it back
                // afterwards.
                hideSoftKeyboard();
                showVoteView();
                break;
        }
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Tapping a grid cell opens the uploaded image in a dialog.
        final String i = imgs.get(position);
        new HeaderImageDialog.Builder(getContext())
                .setHeaderImage(i)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the image selector result is handled; a null intent, as after cancelling, is
        // ignored.
        if (requestCode == REQUEST_CODE) {
            if (data != null) {
                ArrayList<String> images = data.getStringArrayListExtra("select_result");
                y_Luban(images);
            }
        }
    }

    /**
     * Compresses each picked file with Luban; files below the ignoreBy threshold of 1000 are left
     * as they are. onSuccess fires once per file, so each file is uploaded on its own and URLs
     * arrive in completion order, not pick order.
     */
    private void y_Luban(ArrayList<String> stringArrayListExtra) {
        Luban.with(getContext())
                .load(stringArrayListExtra)                                   // 传人要压缩的图片列表
                .ignoreBy(1000)                                  // 忽略不压缩图片的大小
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后上传压缩后的图片文件
                        upload(file);

                    }

                    @Override
                    public void onError(Throwable e) {
                        toast("图片压缩失败，请重新选择");
                    }
                }).launch();    //启动压缩
    }


    /**
     * Shows the progress dialog, calls changeUpdateServer on the application, then posts the file;
     * the returned URL is appended to imgs and the grid is reset with the same list.
     */
    public void upload(File file) {
        showDialog();
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        application.changeUpdateServer(application);
        EasyHttp.post(this)
                .api(new UpdateImageApi().setFile(file))
                .request(new HttpCallback<HttpData<UpdateImageBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<UpdateImageBean> data) {
                        String u = data.getData().getUrl().toString();
                        imgs.add(u);
                        mAdapter.setData(imgs);
                    }
                });
    }


    public void send() {
        hideSoftKeyboard();
        // A title needs at least two characters after trimming, and every option must be
        // non-blank; the first failure shows a toast and stops.
        if (model.getTitle().trim().length() < 2) {
            toast("请设置2个字以上投票标题");
            return;
        } else {
            for (int i = 0; i < model.getList().size(); i++) {
                if (model.getList().get(i).getOptionName().trim().length() == 0) {
                    toast("请设置投票选项");
                    return;
                }
            }
        }
        // Each option name becomes one VotingActivityInvolved entry, kept in option order.
        List<VotingActivityInvolved> votingActivityInvolveds = new ArrayList<>();
        for (int i = 0; i < model.getList().size(); i++) {
            VotingActivityInvolved votingActivityInvolved = new VotingActivityInvolved();
            votingActivityInvolved.setContent(model.getList().get(i).getOptionName());
            votingActivityInvolveds.add(votingActivityInvolved);
        }
        int num = imgs.size();
        // Duration in days handed to Utils.beforeAfterDate to build the end time: 1 for type 0, 7
        // for type 1, otherwise 365 * 50 = 18250.
        int day = 1;
        if (model.getTimeType() == 0) {
            day = 1;
        } else if (model.getTimeType() == 1) {
            day = 7;
        } else {
            day = 365 * 50;
        }
        showDialog();
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        // upload calls changeUpdateServer, so this switch has to come before the vote request is
        // built.
        application.changeJsonRootServer(application);
        // Both branches post the same fields and differ only in the cover picture value.
        if (num == 0) {
            EasyHttp.post(this)
                    .api(new SendVoteApi().setContent(evContent.getText().toString().trim().trim())
                            .setTitle(model.getTitle())
                            .setDeptId(DataCenter.getSchoolId())
                            .setTimeType(model.getTimeType())
                            .setEndTime(Utils.beforeAfterDate(day))
                            .setVotingActivityInvolvedList(votingActivityInvolveds)
                            .setCoverPicture("dede_wang.jpg"))
                    .request(new HttpCallback<HttpData<CommonBean>>(this) {

                        @Override
                        public void onSucceed(HttpData<CommonBean> data) {

                            // RESULT_OK with an empty intent tells the caller a vote was created;
                            // no data is passed back.
                            Intent intent = new Intent();
                            SendVoteActivity.this.setResult(RESULT_OK, intent);
                            finish();
                        }

                    });
        } else {
            // Joins the URLs with commas and drops the trailing one, e.g. [a, b] gives a,b, and
            // then a,b. This branch only runs with at least one URL, so the substring end is never
            // negative.
            String pictures = "";
            for (int i = 0; i < imgs.size(); i++) {
                pictures = pictures + imgs.get(i) + ",";
            }
            pictures = pictures.substring(0, pictures.length() - 1);
            EasyHttp.post(this)
                    .api(new SendVoteApi().setContent(evContent.getText().toString().trim().trim())
                            .setTitle(model.getTitle())
                            .setDeptId(DataCenter.getSchoolId())
                            .setTimeType(model.getTimeType())
                            .setEndTime(Utils.beforeAfterDate(day))
                            .setVotingActivityInvolvedList(votingActivityInvolveds)
                            .setCoverPicture(pictures))
                    .request(new HttpCallback<HttpData<CommonBean>>(this) {

                        @Override
                        public void onSucceed(HttpData<CommonBean> data) {

                            Intent intent = new Intent();
                            SendVoteActivity.this.setResult(RESULT_OK, intent);
                            finish();
                        }

                    });

        }
    }

    @Override
    public TitleBar getTitleBar() {
        return null;
    }
}
