/*
 * Shows one vote, passed in as a MyVotingBean under "__MyVotingBean__", with its creator, text, up
 * to nine pictures, up to five options with counts and percentage bars, and a paged comment list.
 * initData must run before initView, which reads bean without checking it. Tapping a row sets
 * selected, but only before a vote is cast. tvVoteStatus then posts the vote, and on success
 * updates the counts locally and sets RESULT_OK. Comments are paged through loadCommentList, which
 * is shared by refresh, load-more and sending a comment, with pageNum, totalPage and commentList
 * as their shared state.
 */
package com.welmenix.sursoft.module.workspace.vote.detail;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.OnClick;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.dialog.HeaderImageDialog;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.request.AddVoteCommentApi;
import com.welmenix.sursoft.http.request.GetChatUserInfo;
import com.welmenix.sursoft.http.request.QueryVoteCommentApi;
import com.welmenix.sursoft.http.request.VotingApi;
import com.welmenix.sursoft.http.response.ChatUserBean;
import com.welmenix.sursoft.http.response.CommonBean;
import com.welmenix.sursoft.http.response.MyVotingBean;
import com.welmenix.sursoft.http.response.VoteCommentBean;
import com.welmenix.sursoft.http.response.VoteCommentModel;
import com.welmenix.sursoft.http.response.VotingActivityBean;
import com.welmenix.sursoft.module.mine.home.MyHomeActivity;
import com.welmenix.sursoft.utils.DataCenter;
import com.welmenix.sursoft.utils.Utils;
import com.welmenix.widget.layout.WrapRecyclerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.utils.IntentFactory;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 投票详情：发起人、说明、图片、选项的票数和比例，选一个选项投票，以及评论。
 * A cast vote is returned to the caller as RESULT_OK with an Intent, so its list reloads.
 */
public class VoteDetailActivity extends MyActivity implements OnRefreshLoadMoreListener {

    TextView tvName;
    TextView tvContent;
    TextView tvTime;
    TextView tvReadNums;
    TextView tvVoteStatus;
    ImageView ivHeader;
    ImageView ivImg1;
    ImageView ivImg2;
    ImageView ivImg3;
    ImageView ivImg4;
    ImageView ivImg5;
    ImageView ivImg6;
    ImageView ivImg7;
    ImageView ivImg8;
    ImageView ivImg9;
    WrapRecyclerView newsView;
    LinearLayout emptyView;
    SmartRefreshLayout mRefreshLayout;
    TitleBar commonTitleBar;
    EditText input;
    TextView tvVoteTitle;
    TextView tvEnd;
    ConstraintLayout clOne;
    ConstraintLayout clTwo;
    ConstraintLayout clThree;
    ConstraintLayout clFour;
    ConstraintLayout clFive;
    TextView tvOne;
    TextView tvOneStatus;
    TextView tvTwo;
    TextView tvTwoStatus;
    TextView tvThree;
    TextView tvThreeStatus;
    TextView tvFour;
    TextView tvFourStatus;
    TextView tvFive;
    TextView tvFiveStatus;
    ConstraintLayout clMarkOne;
    ConstraintLayout clMarkTwo;
    ConstraintLayout clMarkThree;
    ConstraintLayout clMarkFour;
    ConstraintLayout clMarkFive;
    ImageView ivMarkOne;
    ImageView ivMarkTwo;
    ImageView ivMarkThree;
    ImageView ivMarkFour;
    ImageView ivMarkFive;
    TextView tvVote;
    TextView tvSendVote;
    ProgressBar one_progress;
    ProgressBar two_progress;
    ProgressBar three_progress;
    ProgressBar four_progress;
    ProgressBar five_progress;

    /**
     * Read from the Intent in initData. A successful vote changes its counts and ifVote in place.
     */
    private MyVotingBean bean;
    /** 选中的选项，-1 为未选 */
    private int selected = -1;

    /**
     * pageNum is the next page to request. onLoadMore increments it before calling
     * loadCommentList, and onFail undoes that increment.
     */
    private VoteDetailAdapter adapter;
    private List<VoteCommentBean> commentList = new ArrayList<>();
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Updated from each comment response, and used by onLoadMore as the upper bound.
     */
    private int totalPage = 1;

    /**
     * Reused by every queryUser call, with its fields overwritten each time.
     */
    private RosterElementEntity friendInfo = new RosterElementEntity();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vote_detail;
    }

    @Override
    protected void initData() {
        // The key must match the one the caller puts in the Intent.
        bean = (MyVotingBean) getIntent().getSerializableExtra("__MyVotingBean__");
    }

    @Override
    protected void initView() {
        // When createUser is null, the name, sender line and avatar keep their layout defaults.
        if (bean.getCreateUser() != null) {
            tvName.setText(bean.getCreateUser().getNickname());
            tvSendVote.setText("发起人：" + bean.getCreateUser().getNickname());
            Glide.with(this).load(bean.getCreateUser().getAvator())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivHeader);
        }
        // handleDate can throw ParseException. In that case the raw crtTime string is shown
        // instead.
        try {
            tvTime.setText(Utils.handleDate(bean.getCrtTime()));
        } catch (ParseException e) {
            tvTime.setText(bean.getCrtTime());
        }
        tvContent.setText(bean.getContent());
        tvVoteTitle.setText(bean.getTitle());
        // 0 means one day, 1 means one week, and any other value is shown as standing.
        if (bean.getTimeType() == 0) {
            tvEnd.setText(getString(R.string.deadline_for_one_day));
        } else if (bean.getTimeType() == 1) {
            tvEnd.setText(getString(R.string.deadline_for_one_week));
        } else {
            tvEnd.setText(getString(R.string.standing));
        }
        showImages();
        // A single listener serves all five rows. Any view that is not one of the first four maps
        // to index 4, which is clFive.
        View.OnClickListener optionClick = v -> selectOption(v == clOne ? 0 : v == clTwo ? 1 : v == clThree ? 2 : v == clFour ? 3 : 4);
        clOne.setOnClickListener(optionClick);
        clTwo.setOnClickListener(optionClick);
        clThree.setOnClickListener(optionClick);
        clFour.setOnClickListener(optionClick);
        clFive.setOnClickListener(optionClick);
        // Draws the option rows now, before any network call, from the counts already in bean.
        refreshOptions();

        newsView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the creator's pid along with the context.
        adapter = new VoteDetailAdapter(this, bean.getUserPid());
        newsView.setAdapter(adapter);
        // Passes commentList now. loadCommentList later clears or extends this same list and
        // passes it again.
        adapter.setData(commentList);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Requests page 1, because pageNum starts at 1.
        loadCommentList();
    }

    /** 图片：逗号分隔的地址，没有图片时是固定的 dede_wang.jpg */
    private void showImages() {
        // There are nine slots, and slots missing from the layout are skipped. Any addresses
        // beyond nine are not shown.
        ImageView[] views = {ivImg1, ivImg2, ivImg3, ivImg4, ivImg5, ivImg6, ivImg7, ivImg8, ivImg9};
        // For example, "a.jpg,,dede_wang.jpg,b.jpg" gives [a.jpg, b.jpg], so ivImg1 and ivImg2 are
        // shown and ivImg3 to ivImg9 are hidden. A null or empty cover gives no pictures.
        String pictures = bean.getCoverPicture() == null ? "" : bean.getCoverPicture();
        List<String> urls = new ArrayList<>();
        for (String url : pictures.split(",")) {
            if (url.length() != 0 && !url.equals("dede_wang.jpg")) {
                urls.add(url);
            }
        }
        for (int i = 0; i < views.length; i++) {
            if (views[i] == null) {
                continue;
            }
            if (i < urls.size()) {
                final String url = urls.get(i);
                views[i].setVisibility(View.VISIBLE);
                Glide.with(this).load(url)
                        .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(10)))
                        .into(views[i]);
                // Tapping a picture opens HeaderImageDialog with that picture's address.
                views[i].setOnClickListener(v -> new HeaderImageDialog.Builder(this).setHeaderImage(url).show());
            } else {
                views[i].setVisibility(View.GONE);
            }
        }
    }

    /** 选项：名称、票数和比例；投过票后标出自己投的那一项，未投时标出选中的那一项 */
    private void refreshOptions() {
        // Five parallel arrays indexed by option position. Options past the fifth are not shown.
        ConstraintLayout[] rows = {clOne, clTwo, clThree, clFour, clFive};
        TextView[] names = {tvOne, tvTwo, tvThree, tvFour, tvFive};
        TextView[] status = {tvOneStatus, tvTwoStatus, tvThreeStatus, tvFourStatus, tvFiveStatus};
        ConstraintLayout[] marks = {clMarkOne, clMarkTwo, clMarkThree, clMarkFour, clMarkFive};
        ImageView[] markImages = {ivMarkOne, ivMarkTwo, ivMarkThree, ivMarkFour, ivMarkFive};
        ProgressBar[] progress = {one_progress, two_progress, three_progress, four_progress, five_progress};
        List<VotingActivityBean> options = bean.getVotingActivityInvolvedList();
        for (int i = 0; i < rows.length; i++) {
            // Rows with no matching option are hidden, which also keeps them from being clicked.
            if (options == null || i >= options.size()) {
                rows[i].setVisibility(View.GONE);
                continue;
            }
            VotingActivityBean option = options.get(i);
            rows[i].setVisibility(View.VISIBLE);
            names[i].setText(option.getContent());
            status[i].setText(String.format("%d票", option.getNum()));
            progress[i].setMax(100);
            // This is an integer percentage that truncates: 2 of 3 votes gives 66. A total of zero
            // shows 0 and avoids division by zero.
            progress[i].setProgress(bean.getVoteNum() == 0 ? 0 : option.getNum() * 100 / bean.getVoteNum());
            // After voting, the row the server flagged is marked. Before voting, the locally
            // selected row is marked, and with selected at -1 no row is.
            boolean marked = bean.isIfVote() ? option.isIfVote() : i == selected;
            // INVISIBLE keeps the mark's space, so rows do not shift when the selection changes.
            marks[i].setVisibility(marked ? View.VISIBLE : View.INVISIBLE);
            markImages[i].setImageResource(marked ? R.mipmap.check : R.mipmap.uncheck);
        }
        tvVote.setText(String.format("共%d票", bean.getVoteNum()));
        tvVoteStatus.setText(bean.isIfVote() ? "已投票" : "投票");
    }

    private void selectOption(int index) {
        // Once a vote has been cast the selection is frozen, so the marks keep showing the
        // server's choice.
        if (bean.isIfVote()) {
            return;
        }
        selected = index;
        refreshOptions();
    }

    @OnClick({R.id.tvVoteStatus, R.id.ivHeader, R.id.tvSend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvVoteStatus:
                // Checks run in order: already voted, then nothing selected, then send the vote.
                if (bean.isIfVote()) {
                    toast("您已经投过票了");
                } else if (selected < 0) {
                    toast("请选择投票选项");
                } else {
                    vote(selected);
                }
                break;
            case R.id.ivHeader:
                // Looks up the creator only when a token is stored.
                if (DataCenter.getToken().length() != 0) {
                    queryUser(bean.getUserPid());
                }
                break;
            case R.id.tvSend:
                sendComment();
                break;
        }
    }

    private void vote(int index) {
        // selected only ever holds the index of a visible row, so it is within the option list's
        // size.
        VotingActivityBean option = bean.getVotingActivityInvolvedList().get(index);
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        // Switches the application to the root server before calling the vote API.
        application.changeRootServer(application);
        showDialog();
        EasyHttp.post(this)
                .api(new VotingApi()
                        .setActivityPid(option.getActivityPid())
                        .setInvolvedPid(option.getPid()))
                .request(new HttpCallback<HttpData<String>>(this) {

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        toast("投票成功");
                        // Updates the counts locally instead of fetching again. For example, an
                        // option with 3 of 10 votes becomes 4 of 11, and refreshOptions redraws
                        // its bar at 36.
                        option.setNum(option.getNum() + 1);
                        option.setIfVote(true);
                        bean.setVoteNum(bean.getVoteNum() + 1);
                        bean.setIfVote(true);
                        refreshOptions();
                        // The result Intent carries no extras, so the caller only learns that a
                        // vote happened.
                        setResult(RESULT_OK, new Intent());
                    }
                });
    }

    private void sendComment() {
        // Trimmed first, so input that is only whitespace counts as empty.
        String content = input.getText().toString().trim();
        if (content.length() == 0) {
            toast("请输入评论内容");
            return;
        }
        hideSoftKeyboard();
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        application.changeRootServer(application);
        showDialog();
        EasyHttp.post(this)
                .api(new AddVoteCommentApi()
                        .setDeptId(DataCenter.getSchoolId())
                        .setActivityPid(bean.getPid())
                        .setContent(content))
                .request(new HttpCallback<HttpData<CommonBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<CommonBean> data) {
                        toast(data.getMessage());
                        input.setText("");
                        // Resets to page 1 so the reload replaces the list and includes the new
                        // comment.
                        pageNum = 1;
                        loadCommentList();
                    }
                });
    }

    /**
     * 加载评论列表
     */
    private void loadCommentList() {
        // Unlike the vote and comment requests, this one shows no progress dialog.
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        application.changeRootServer(application);
        EasyHttp.post(this)
                .api(new QueryVoteCommentApi()
                        .setActivityPid(bean.getPid())
                        .setPageNum(pageNum)
                        .setPageSize(pageSize))
                .request(new HttpCallback<HttpData<VoteCommentModel>>(this) {

                    @Override
                    public void onSucceed(HttpData<VoteCommentModel> data) {
                        // Refreshes totalPage from every response, so onLoadMore stops at the
                        // server's current page count.
                        totalPage = data.getData().getTotalPage();
                        // Page 1 replaces the list, and later pages are appended.
                        if (pageNum == 1) {
                            commentList.clear();
                        }
                        commentList.addAll(data.getData().getRows());
                        adapter.setData(commentList);
                        // The count shown is the server's total, not the number of comments loaded
                        // so far.
                        tvReadNums.setText(String.format("%d条评论", data.getData().getTotal()));
                        emptyView.setVisibility(commentList.size() == 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Undoes onLoadMore's increment so the same page is requested again next
                        // time. Page 1 stays at 1.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                    }
                });
    }

    /***
     * 查看发起人信息
     */
    public void queryUser(String userId) {
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        // Profile lookups go to the user server, not the root server.
        application.changeUserServer(application);
        showDialog();
        EasyHttp.post(this)
                .api(new GetChatUserInfo(userId.trim()).setDeptId(DataCenter.getSchoolId()))
                .request(new HttpCallback<HttpData<ChatUserBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<ChatUserBean> data) {
                        // If the number matches the current user's own number, the user's own home
                        // page opens instead of a friend page.
                        if (Integer.valueOf(data.getData().getNo()) == DataCenter.getNo()) {
                            startActivity(new Intent(VoteDetailActivity.this, MyHomeActivity.class));
                        } else {
                            // Copies the profile into friendInfo for IntentFactory. The follow
                            // flag is stored as the string "true" or "false".
                            friendInfo.setUser_uid(data.getData().getNo());
                            friendInfo.setNickname(data.getData().getNickname());
                            friendInfo.setUserAvatarFileName(data.getData().getAvator());
                            friendInfo.setEx1(data.getData().getUserName());
                            friendInfo.setEx15(data.getData().getUserPid());
                            friendInfo.setEx14(data.getData().isIfFollow() ? "true" : "false");
                            friendInfo.setEx12(data.getData().getNo());
                            friendInfo.setEx10(data.getData().getGender());
                            friendInfo.setUser_sex(data.getData().getGender());
                            startActivity(IntentFactory.createFriendInfoIntent(VoteDetailActivity.this, friendInfo));
                            overridePendingTransition(R.anim.right_in_activity, R.anim.right_out_activity);
                        }
                    }
                });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Runs after 1000 ms. pageNum is incremented before the check: with totalPage 3, a pageNum
        // of 2 becomes 3 and page 3 is requested, while a pageNum of 3 becomes 4 and nothing is
        // sent.
        postDelayed(() -> {
            if (++pageNum <= totalPage) {
                loadCommentList();
            }
            // Ends the load-more animation as soon as the request starts, without waiting for its
            // answer.
            mRefreshLayout.finishLoadMore();
        }, 1000);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        postDelayed(() -> {
            // Resets to page 1, so a successful load clears the list before adding rows.
            pageNum = 1;
            loadCommentList();
            mRefreshLayout.finishRefresh();
        }, 1000);
    }
}
