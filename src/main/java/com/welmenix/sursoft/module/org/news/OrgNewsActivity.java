/*
 * Shows one organization's news items in a paged, pull-to-refresh list, lets the organization's
 * creator delete items and open a compose screen, and opens a tapped item in a web notice page.
 * The organization arrives as a serialized intent extra, and its id scopes every list request.
 * Paging state (pageNum, totalPage) is shared by the refresh and load-more callbacks, the HTTP
 * callbacks and initNewsList, which replaces the list when pageNum is 1 and appends otherwise.
 * Deleting and refreshing both reset pageNum to 1 and reload, so the list is rebuilt from the
 * first page.
 */
package com.welmenix.sursoft.module.org.news;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welmenix.base.BaseAdapter;
import com.welmenix.base.BaseDialog;
import com.welmenix.base.action.HandlerAction;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.dialog.MessageDialog;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.request.DeleteOrgNews;
import com.welmenix.sursoft.http.request.GetOrgNewsListApi;
import com.welmenix.sursoft.http.response.CommonBean;
import com.welmenix.sursoft.http.response.OrgNewsBean;
import com.welmenix.sursoft.http.response.OrgNewsModel;
import com.welmenix.sursoft.http.response.OrganizationBean;
import com.welmenix.sursoft.module.browser.SBNoticeActivity;
import com.welmenix.sursoft.module.login.LoginActivity;
import com.welmenix.sursoft.utils.DataCenter;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织界面-资讯
 */
public class OrgNewsActivity extends MyActivity implements OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener, HandlerAction{
    @BindView(R.id.commonTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.newsView)
    RecyclerView newsView;

    private OrgNewsAdapter newsAdapter;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.rl_status_refresh)
    SmartRefreshLayout mRefreshLayout;
    /**
     * 1-based index of the page most recently asked for; load-more moves it forward and a failed
     * later page moves it back.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Page count from the last accepted response; load-more stops requesting once pageNum passes
     * it.
     */
    private int totalPage = 1;

    /**
     * The same list object is handed to the adapter, so the positions the click handlers receive
     * index into this list.
     */
    private List<OrgNewsBean> newsList = new ArrayList<>();

    /**
     * Organization passed in by the caller; its creator id decides delete rights, and its id
     * scopes list requests and is forwarded to the compose screen.
     */
    private OrganizationBean bean;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_org_news;
    }

    @Override
    protected void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        newsView.setLayoutManager(manager);
        newsAdapter = new OrgNewsAdapter(getActivity(), true);
        newsAdapter.setOnItemClickListener(this);
        newsView.setAdapter(newsAdapter);

        newsAdapter.setData(newsList);
        newsAdapter.setItemLongClick(new OrgNewsAdapter.Cilck() {
            @Override
            public void onLongClick(View view, int position) {
                // Only the organization's creator, compared with the current user's id, gets the
                // delete prompt on long press; for other users a long press does nothing.
                if (bean.getCrtUser().equals(DataCenter.getUserPid())){
                    // This local shadows the organization field, so the deleteNews call below
                    // receives the news item, not the organization.
                    OrgNewsBean bean = newsList.get(position);
                    new MessageDialog.Builder(OrgNewsActivity.this)
                            .setMessage(String.format("是否要删除 '%s' 这条资讯",bean.getTitle()))
                            .setConfirm(getString(R.string.common_confirm))
                            .setCancel(getString(R.string.common_cancel))
                            .setListener(new MessageDialog.OnListener(){

                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    deleteNews(bean);
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {

                                }
                            })
                            .show();
                }
            }

            // Unlike the long-press path, this adapter callback opens the same delete prompt
            // without checking the creator.
            @Override
            public void onSetCilck(View view, int postion) {
                OrgNewsBean bean = newsList.get(postion);
                new MessageDialog.Builder(OrgNewsActivity.this)
                        .setMessage(String.format("是否要删除 '%s' 这条资讯",bean.getTitle()))
                        .setConfirm(getString(R.string.common_confirm))
                        .setCancel(getString(R.string.common_cancel))
                        .setListener(new MessageDialog.OnListener(){

                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                deleteNews(bean);
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {

                            }
                        })
                        .show();
            }
        });
        mRefreshLayout.setOnRefreshLoadMoreListener(this);

        loadNewsList();
    }

    public void deleteNews(OrgNewsBean bean){
        // Switches the application's root server before the request, as loadNewsList also does.
        MyApplication sApplication = ActivityStackManager.getInstance().getApplication();
        sApplication.changeRootServer(sApplication);

        showDialog();

        EasyHttp.post(this)
                .api(new DeleteOrgNews()
                        .setIds(bean.getId())
                )
                .request(new HttpCallback<HttpData<CommonBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<CommonBean> data) {
                        super.onSucceed(data);
                        // After a delete the list is rebuilt from page 1, because removing an item
                        // shifts the contents of every later page.
                        pageNum = 1;
                        loadNewsList();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                });

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Null when the caller passed no organization; the title bar's right view is then left
        // unchanged.
        bean = (OrganizationBean) intent.getSerializableExtra("__OrganizationBean__");
        if (bean!=null){
            // The creator sees an icon-font glyph in the title bar's right view; for anyone else
            // the same view gets the font but empty text.
            if (bean.getCrtUser().equals(DataCenter.getUserPid())){
                Typeface iconFont = Typeface.createFromAsset(getActivity().getAssets(), "iconfont.ttf");
                TextView rightview = mTitleBar.getRightView();
                rightview.setTypeface(iconFont);
                rightview.setText("\ue6a0");
                rightview.setTextSize(20);
                rightview.setTextColor(getColor(R.color.colorAccent));
            }else{
                Typeface iconFont = Typeface.createFromAsset(getActivity().getAssets(), "iconfont.ttf");
                TextView rightview = mTitleBar.getRightView();
                rightview.setTypeface(iconFont);
                rightview.setText("");
                rightview.setTextSize(20);
                rightview.setTextColor(getColor(R.color.colorAccent));
            }
        }
    }

    @Override
    public void onRightClick(View view) {
        // Hands the same organization to the compose screen under the same extra key.
        Intent intent = new Intent(this,SendNewsActivity.class);
        intent.putExtra("__OrganizationBean__",bean);
        startActivity(intent);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // After a 1 s delay, advances the page and requests it only while it is within totalPage;
        // the loading indicator closes right after the request is sent, not when it answers.
        // Example: totalPage 2 and pageNum 2 gives pageNum 3 and no request.
        postDelayed(() -> {
            if (++pageNum <= totalPage) {
                loadNewsList();
            }
            mRefreshLayout.finishLoadMore();
        }, 1000);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets to page 1 after a 1 s delay; finishRefresh runs once the request is sent, before
        // its answer arrives.
        postDelayed(() -> {
            pageNum = 1;
            loadNewsList();
            mRefreshLayout.finishRefresh();
        }, 1000);
    }

    /**
     * Requests page pageNum for this organization; a later page that answers after a refresh is
     * dropped, any other response is handled against whatever pageNum holds when it arrives.
     */
    private void loadNewsList(){
        // Captures the page asked for, because a refresh or another load-more can change pageNum
        // before the answer arrives.
        final int requestPage = pageNum;
        MyApplication sApplication = ActivityStackManager.getInstance().getApplication();
        sApplication.changeRootServer(sApplication);

        showDialog();

        EasyHttp.post(this)
                .api(new GetOrgNewsListApi()
                        .setPageNum(requestPage)
                        .setPageSize(pageSize)
                        .setOrganizeDeptPid(bean.getId())
                )
                .request(new HttpCallback<HttpData<OrgNewsModel>>(this) {

                    @Override
                    public void onSucceed(HttpData<OrgNewsModel> data) {
                        // A later page that answers after a refresh must not replace the list.
                        if (requestPage > pageNum) {
                            return;
                        }
                        // totalPage changes only on accepted responses.
                        totalPage = data.getData().getTotalPage();
                        initNewsList(data.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Undoes the increment made by onLoadMore so the next load-more retries
                        // the same page: page 3 fails while pageNum is 3, pageNum becomes 2, and
                        // the next load-more asks for 3 again. Page 1 is never rolled back, and a
                        // failure for a page that is no longer current leaves pageNum alone.
                        if (requestPage > 1 && requestPage == pageNum) {
                            pageNum--;
                        }
                    }

                });
    }

    private void initNewsList(OrgNewsModel model){
        // Branches on pageNum at the time the answer arrives, not on the page that was requested.
        if (pageNum==1) {
            newsList.clear();
            newsList.addAll(model.getRows());
            newsAdapter.setData(newsList);
            // The empty view appears only when the first page has no rows; appended pages always
            // hide it.
            if (newsList.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.INVISIBLE);
            }
        }else{
            newsList.addAll(model.getRows());
            newsAdapter.setData(newsList);
            emptyView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Without a stored token the user is sent to login instead of opening the item.
        if (DataCenter.getToken().length() == 0) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        }else{
            OrgNewsBean bean = newsList.get(position);
            String farmSendImg = null;
            // For items of non-zero type the first picture becomes the image passed on; type 0
            // items pass null.
            if (bean.getType()!=0){
                String[] imgs;
                // Pictures are split on a doubled full-width comma when that occurs, otherwise on
                // ASCII commas; split drops trailing empty pieces, so only a value made entirely
                // of separators yields no pieces and leaves the image null.
                if (bean.getPicture().contains("，，")){
                    imgs = bean.getPicture().split("，，");
                }else{
                    imgs = bean.getPicture().split(",");
                }
                if (imgs.length!=0){

                    farmSendImg = imgs[0];
                }
            }

            // Opens a web notice page whose query carries the news id, passing the title, the
            // chosen image and the id along.
            SBNoticeActivity.start(getActivity(),String.format("https://app.example/8082/sursofth5/#/pages/notice/notice?pid=%s&appName=%s", bean.getId(),"cz"),bean.getTitle(),farmSendImg,bean.getId());
        }

    }
}
