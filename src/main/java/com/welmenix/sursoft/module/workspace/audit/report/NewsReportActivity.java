/*
 * Shows one of two paged report lists at a time: reported articles (mode 0) or reported comments
 * (mode 1), each in its own refresh layout, with one shared empty view. Tab clicks,
 * pull-to-refresh and detail results go through changeMode, which resets paging and starts
 * loadNewsList or loadCommentList. Their success callbacks pass the answer to initNewsList or
 * initCommentList, which drop answers that belong to the other mode. pageNo and totalPage are
 * shared by both modes, so only the visible list can page. Avatar taps open a profile, and comment
 * actions call the server and then reload the comment list.
 */
package com.welmenix.sursoft.module.workspace.audit.report;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmenix.base.BaseAdapter;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.request.ChangeDiscussStatusApi;
import com.welmenix.sursoft.http.request.GetChatUserInfo;
import com.welmenix.sursoft.http.request.QueryReportCommentList;
import com.welmenix.sursoft.http.request.QueryReportNewList;
import com.welmenix.sursoft.http.request.RemoveReportApI;
import com.welmenix.sursoft.http.response.ChatUserBean;
import com.welmenix.sursoft.http.response.CommonBean;
import com.welmenix.sursoft.http.response.ReportDiscussBean;
import com.welmenix.sursoft.http.response.ReportDiscussModel;
import com.welmenix.sursoft.http.response.ReportNewsBean;
import com.welmenix.sursoft.http.response.ReportNewsModel;
import com.welmenix.sursoft.module.mine.home.MyHomeActivity;
import com.welmenix.sursoft.utils.DataCenter;
import com.welmenix.widget.layout.WrapRecyclerView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.utils.IntentFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Both adapters read from newsList and commentList, which the load callbacks clear or extend
 * before calling notifyDataSetChanged; positions from click callbacks index straight into these
 * lists.
 */
public class NewsReportActivity extends MyActivity implements OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener{
    @BindView(R.id.newsView)
    WrapRecyclerView newsView;
    @BindView(R.id.commentView)
    WrapRecyclerView commentView;
    @BindView(R.id.tvpass)
    TextView tvpass;
    @BindView(R.id.tvwait)
    TextView tvwait;

    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.rl_news_refresh)
    SmartRefreshLayout newsRefreshLayout;
    @BindView(R.id.rl_comment_refresh)
    SmartRefreshLayout commentRefreshLayout;
    /**
     * Only 0 and 1 are set, but every branch tests mode == 0 (or != 0), so any non-zero value
     * behaves as comment mode.
     */
    private int mode = 0; // 0-文章，1-评论
    private NewsReportAdapter newsAdapter;
    private CommentReportAdapter commentAdapter;
    /**
     * One-based page to request next; changeMode resets it to 1, onLoadMore raises it, and a
     * failed load steps it back by one while it is above 1.
     */
    private int pageNo = 1;
    /**
     * Rows requested per page, the same for both lists.
     */
    private int paseSize = 10;
    /**
     * Page count from the latest answer: with totalPage 3, two load-mores fetch pages 2 and 3, and
     * a third only raises pageNo to 4 without a request.
     */
    private int totalPage = 1;
    /**
     * One instance is reused for every avatar tap; queryUser overwrites its fields before each
     * friend-info launch.
     */
    private RosterElementEntity friendInfo = new RosterElementEntity();
    private List<ReportNewsBean> newsList = new ArrayList<>();
    private List<ReportDiscussBean> commentList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_report;
    }

    /**
     * Starts by fetching page 1 of reported articles, with mode still at its initial 0.
     */
    @Override
    protected void initView() {
        loadNewsList();
    }

    /**
     * Gives each recycler its adapter, its backing list, its click callbacks and a vertical
     * LinearLayoutManager, and registers this activity for refresh and load-more on both refresh
     * layouts.
     */
    @Override
    protected void initData() {
        newsAdapter = new NewsReportAdapter(this);
        newsAdapter.setOnItemClickListener(this);
        newsView.setAdapter(newsAdapter);
        newsAdapter.setData(newsList);
        newsAdapter.setItemCilck(new NewsReportAdapter.Cilck() {
            @Override
            public void onSetCilck(View view, int position) {
                // Taps act only when DataCenter holds a non-empty token.
                if (DataCenter.getToken().length() != 0) {
                    ReportNewsBean newsBean = newsList.get(position);
                    // This adapter reports only the avatar ImageView, which opens the profile of
                    // the user in getCrtUser.
                    if (view instanceof ImageView) {
                        queryUser(newsBean.getCrtUser());
                    }
                }
            }
        });
        commentAdapter = new CommentReportAdapter(this);
        commentAdapter.setOnItemClickListener(this);
        commentView.setAdapter(commentAdapter);
        commentAdapter.setData(commentList);
        commentAdapter.setItemCilck(new CommentReportAdapter.Cilck() {
          @Override
          public void onSetCilck(View view, int position) {
              if (DataCenter.getToken().length() != 0) {
                  ReportDiscussBean discussBean = commentList.get(position);
                  if (view instanceof TextView) {
                      TextView textView = (TextView)view;
                      // The tapped label picks the action: the 驳回 label only removes the report,
                      // while the 删除 label first changes the comment's status and then removes the
                      // report through changeDiscussStatus; other TextView labels do nothing.
                      if (textView.getText().equals("驳回")) {
                        reportCancel(discussBean);
                      }else if (textView.getText().equals("删除")) {
                          changeDiscussStatus(discussBean);
                      }

                  }else  if (view instanceof  ImageView) {

                      queryUser(discussBean.getCrtUser());
                  }

              }
          }
      });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        commentView.setLayoutManager(manager);
        LinearLayoutManager manager2 = new LinearLayoutManager(this);
        newsView.setLayoutManager(manager2);
        commentRefreshLayout.setOnRefreshLoadMoreListener(this);
        newsRefreshLayout.setOnRefreshLoadMoreListener(this);

    }

    /*移除举报*/
    public void reportCancel(ReportDiscussBean discussBean){
        // Shows the progress dialog, points the application at the news server, and removes the
        // report whose id is getPid; on success it shows the server message and reloads the
        // comment list from page 1 through changeMode(1).
        showDialog();
        MyApplication myApplication = ActivityStackManager.getInstance().getApplication();
        myApplication.changeNewsServer(myApplication);
        EasyHttp.post(this)
                .api(new RemoveReportApI().setIds(discussBean.getPid()))
                .request(new HttpCallback<HttpData<CommonBean>>(this){
                    @Override
                    public void onSucceed(HttpData<CommonBean> data) {
                        ToastUtils.show(data.getMessage());
                        changeMode(1);
                    }
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                });
    }

    /**
     * Posts status 0 for the comment identified by getDiscussId on the news server. Only on
     * success does it call reportCancel with the same bean, so a failed status change leaves the
     * report in the list.
     */
    public void changeDiscussStatus(ReportDiscussBean discussBean) {

        MyApplication myApplication = ActivityStackManager.getInstance().getApplication();
        myApplication.changeNewsServer(myApplication);
        EasyHttp.post(this)

                .api(new ChangeDiscussStatusApi().setStatus(0).setPid(discussBean.getDiscussId()))
                .request(new HttpCallback<HttpData<CommonBean>>(this){
                    @Override
                    public void onSucceed(HttpData<CommonBean> data) {
                        ToastUtils.show(data.getMessage());
                        reportCancel(discussBean);
                    }
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                });
    }
    /**
     * Fetches chat-user details for a creator id within the current school from the user server.
     * If the id belongs to the signed-in user, it opens MyHomeActivity; otherwise it opens the
     * friend-info screen built from friendInfo.
     */
    public void queryUser(String userId){
        userId = userId.trim();
        MyApplication myApplication = ActivityStackManager.getInstance().getApplication();
        myApplication.changeUserServer(myApplication);
        showDialog();
        EasyHttp.post(this)
                .api(new GetChatUserInfo(userId).setDeptId(DataCenter.getSchoolId()))
                .request(new HttpCallback<HttpData<ChatUserBean>>(this){
                    @Override
                    public void onSucceed(HttpData<ChatUserBean> data) {
                        String avatr = data.getData().getAvator();
                        String userId = data.getData().getNo();
                        // getNo is parsed as a decimal int and compared with DataCenter.getNo():
                        // for example, "1024" against an own number of 1024 opens the own home
                        // screen.
                        if (Integer.valueOf(userId).intValue() == DataCenter.getNo()) {
                            startActivity(new Intent(NewsReportActivity.this,MyHomeActivity.class));
                        }else {

                            // The user number is written both as the uid and into ex12, and the
                            // gender both into ex10 and user_sex.
                            friendInfo.setUser_uid(data.getData().getNo());
                            friendInfo.setNickname(data.getData().getNickname());
                            friendInfo.setUserAvatarFileName(data.getData().getAvator());
                            friendInfo.setEx1(data.getData().getUserName());
                            friendInfo.setEx15(data.getData().getUserPid());
                            // The follow flag is stored as the string "true" or "false" in ex14.
                            if (data.getData().isIfFollow()) {
                                friendInfo.setEx14("true");
                            }else {
                                friendInfo.setEx14("false");
                            }
                            friendInfo.setEx12(data.getData().getNo());
                            friendInfo.setEx10(data.getData().getGender());
                            friendInfo.setUser_sex(data.getData().getGender());
                            startActivity(IntentFactory.createFriendInfoIntent(NewsReportActivity.this, friendInfo));
                            // Called right after startActivity, so the friend-info screen opens
                            // with the right-in and right-out animations.
                            getActivity().overridePendingTransition(R.anim.right_in_activity, R.anim.right_out_activity);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });

    }
    /**
     * Only rows of newsView open a detail screen; comment rows have no item action here. The bean
     * travels as the __ReportNewsBean__ extra, and a RESULT_OK result with non-null data reloads
     * reported articles from page 1.
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        if (recyclerView == newsView) {
            ReportNewsBean reportBean = newsList.get(position);
            Intent intent = new Intent(this,ReportNewsDetailActivity.class);
            intent.putExtra("__ReportNewsBean__",reportBean);
            startActivityForResult(intent, (resultCode, data) -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    changeMode(0);
                }
            });
        }
    }
    /**
     * Requests page pageNo of reported articles for the current school. On failure it steps pageNo
     * back so that the next load-more asks for the same page: failing on page 3 leaves pageNo at
     * 2, and the next pull asks for page 3 again.
     */
    private void loadNewsList() {
        MyApplication myApplication = ActivityStackManager.getInstance().getApplication();
        myApplication.changeNewsServer(myApplication);
        showDialog();
        EasyHttp.post(this)
                .api(new QueryReportNewList().setDeptId(DataCenter.getSchoolId()).setPageNum(pageNo).setPageSize(paseSize))
                .request(new HttpCallback<HttpData<ReportNewsModel>>(this){
                    @Override
                    public void onSucceed(HttpData<ReportNewsModel> data) {
                        NewsReportActivity.this.initNewsList(data.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        if (pageNo > 1) {
                            pageNo--;
                        }
                    }
                });
    }
    /**
     * Same flow as loadNewsList, including the pageNo step-back on failure, but it requests
     * reported comments and hands the answer to initCommentList.
     */
    private void loadCommentList() {
        MyApplication myApplication = ActivityStackManager.getInstance().getApplication();
        myApplication.changeNewsServer(myApplication);
        showDialog();
        EasyHttp.post(this)
                .api(new QueryReportCommentList().setDeptId(DataCenter.getSchoolId()).setPageNum(pageNo).setPageSize(paseSize))
                .request(new HttpCallback<HttpData<ReportDiscussModel>>(this){
                    @Override
                    public void onSucceed(HttpData<ReportDiscussModel> data) {
                        NewsReportActivity.this.initCommentList(data.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        if (pageNo > 1) {
                            pageNo--;
                        }
                    }
                });
    }

    /**
     * Returns early unless mode is 0, so a late article answer cannot replace the comment view
     * after the user switches tabs. Otherwise it shows the news layout and hides the comment
     * layout.
     */
    private void initNewsList(ReportNewsModel newsModel) {
        if(mode!=0){
            return;
        }
        newsRefreshLayout.setVisibility(View.VISIBLE);

        commentRefreshLayout.setVisibility(View.INVISIBLE);
        // totalPage is shared by both lists and overwritten by each answer for the current mode,
        // which is why both lists cannot page at once.
        totalPage = newsModel.getTotalPage();
        // On page 1 the list is replaced, and the empty view shows only when getTotal is 0; later
        // pages only append rows and keep the empty view hidden.
        if (pageNo == 1) {
            newsList.clear();
            newsList.addAll(newsModel.getRows());
            newsAdapter.notifyDataSetChanged();
            if (newsModel.getTotal() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            }else {
                emptyView.setVisibility(View.INVISIBLE);
            }
        }else {
            newsList.addAll(newsModel.getRows());
            newsAdapter.notifyDataSetChanged();
            emptyView.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Mirror of initNewsList for comments: it accepts the answer for any mode other than 0, swaps
     * which refresh layout is visible, and takes totalPage from this answer.
     */
    private void initCommentList(ReportDiscussModel discussModel) {
        if(mode==0){
            return;
        }
        newsRefreshLayout.setVisibility(View.INVISIBLE);
        commentRefreshLayout.setVisibility(View.VISIBLE);
        totalPage = discussModel.getTotalPage();
        if (pageNo == 1) {
            commentList.clear();
            commentList.addAll(discussModel.getRows());
            commentAdapter.notifyDataSetChanged();
            if (discussModel.getTotal() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            }else {
                emptyView.setVisibility(View.INVISIBLE);
            }
        }else {
            commentList.addAll(discussModel.getRows());
            commentAdapter.notifyDataSetChanged();
            emptyView.setVisibility(View.INVISIBLE);

        }
    }
    /**
     * llpass switches to reported comments and llwait to reported articles; clicking the active
     * tab reloads it from page 1.
     */
    @OnClick({R.id.llwait, R.id.llpass})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llpass:
                changeMode(1);
                break;
            case R.id.llwait:
                changeMode(0);
                break;
        }
    }
   /**
    * Resets pageNo and totalPage to 1 before loading, so the answer goes down the page-1 branch
    * that clears the list. tvwait or tvpass is shown as the marker for the selected tab.
    */
   void changeMode(int m) {
        mode = m;
        pageNo = 1;
        totalPage = 1;
        if (mode == 0) {
            tvwait.setVisibility(View.VISIBLE);
            tvpass.setVisibility(View.INVISIBLE);
            loadNewsList();
        }else {
            tvwait.setVisibility(View.INVISIBLE);
            tvpass.setVisibility(View.VISIBLE);
            loadCommentList();
        }
   }
    /**
     * After a one-second delay, raises pageNo and sends a request only while pageNo is within
     * totalPage. finishLoadMore runs either way, so the footer stops even when nothing is fetched.
     */
    @Override
    public void onLoadMore(RefreshLayout pullToRefreshLayout) {
        postDelayed(()->{
            pageNo++;
            if (pageNo <= totalPage) {
                if (mode == 0) {
                    loadNewsList();
                }else {
                    loadCommentList();
                }
            }

            pullToRefreshLayout.finishLoadMore();
        }, 1000);
    }

    /**
     * After a one-second delay, reloads the current mode from page 1. finishRefresh runs right
     * after the load starts, not when its answer arrives.
     */
    @Override
    public void onRefresh(RefreshLayout pullToRefreshLayout) {
        postDelayed(()->{
            changeMode(mode);
            pullToRefreshLayout.finishRefresh();
        }, 1000);
    }
}
