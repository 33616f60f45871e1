/*
 * Shows one post passed in through the intent extra "__DongTaiBean__". initData fills in the
 * author name and avatar, the formatted time, the text, the read count and up to nine images from
 * that bean. initView reads bean, so it needs initData to have run first; it sets up the comment
 * list and calls loadDetail to refresh the read count. Comments are fetched page by page into
 * newsList, which the adapter shows: onResume, pull-to-refresh and a successful send each reset
 * pageNum to 1 and reload, while load-more appends the next page. Each request first switches the
 * shared application's server choice before posting.
 */
package com.welmenix.sursoft.module.org.dongtai.detail;

import android.graphics.Bitmap;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.welmenix.sursoft.http.model.HttpListData;
import com.welmenix.sursoft.http.request.AddDongtaiCommentApi;
import com.welmenix.sursoft.http.request.QueryDongtaiCommentApi;
import com.welmenix.sursoft.http.request.QueryDongtaiDetail;
import com.welmenix.sursoft.http.request.UpdateUserFollow;
import com.welmenix.sursoft.http.response.CareBean;
import com.welmenix.sursoft.http.response.CommonBean;
import com.welmenix.sursoft.http.response.DongTaiBean;
import com.welmenix.sursoft.http.response.DongTaiCommentBean;
import com.welmenix.sursoft.http.response.DongTaiCommentModel;
import com.welmenix.sursoft.module.org.dongtai.comment.DongTaiCommentActivity;
import com.welmenix.sursoft.utils.DataCenter;
import com.welmenix.sursoft.utils.DensityUtil;
import com.welmenix.sursoft.utils.Utils;
import com.welmenix.widget.layout.WrapRecyclerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own refresh/load-more listener for mRefreshLayout and its own item-click
 * listener for the comment adapter, and both are registered in initView.
 */
public class DongTaiDetailActivity extends MyActivity implements OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener {
    @BindView(R.id.commonTitleBar)
    TitleBar commonTitleBar;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvReadNums)
    TextView tvReadNums;
    @BindView(R.id.tvDongTaiStatus)
    TextView tvDongTaiStatus;
    @BindView(R.id.ivHeader)
    ImageView ivHeader;
    @BindView(R.id.newsView)
    WrapRecyclerView newsView;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.rl_status_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.input)
    EditText input;
    @BindView(R.id.ivImg1)
    ImageView ivImg1;
    @BindView(R.id.ivImg2)
    ImageView ivImg2;
    @BindView(R.id.ivImg3)
    ImageView ivImg3;
    @BindView(R.id.ivImg4)
    ImageView ivImg4;
    @BindView(R.id.ivImg5)
    ImageView ivImg5;
    @BindView(R.id.ivImg6)
    ImageView ivImg6;
    @BindView(R.id.ivImg7)
    ImageView ivImg7;
    @BindView(R.id.ivImg8)
    ImageView ivImg8;
    @BindView(R.id.ivImg9)
    ImageView ivImg9;
    /**
     * The post being shown, assigned only in initData from the intent; initView, the loaders and
     * the send handler all dereference it, so a missing extra makes them throw
     * NullPointerException.
     */
    private DongTaiBean bean;
    private DongTaiDetailAdapter mAdapter;
    /**
     * The 1-based page to fetch next: reset to 1 to replace the list, raised by onLoadMore to
     * append, and stepped back by a failed load so the same page can be asked for again.
     */
    private int pageNum=1;
    private int pageSize=100;
    /**
     * The page count from the last successful comment response; onLoadMore sends a request only
     * while pageNum stays at or below it.
     */
    private int totalPage = 1;
    /**
     * The comments shown by mAdapter: page 1 replaces its contents and later pages append;
     * onItemClick indexes it by adapter position, so it has to match what the adapter shows.
     */
    private List<DongTaiCommentBean> newsList = new ArrayList<DongTaiCommentBean>();

    private Boolean ifFollow=false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dong_tai_detail;
    }

    @Override
    protected void initView() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        newsView.setLayoutManager(linearLayoutManager);
        // The adapter gets the post creator's id from bean; newsList is handed over empty here and
        // filled later by initCommentList.
        mAdapter = new DongTaiDetailAdapter(this,bean.getCrtUser());
        mAdapter.setOnItemClickListener(this);
        newsView.setAdapter(mAdapter);
        mAdapter.setData(newsList);

        // Runs once per creation, unlike the comment list, which reloads on every onResume.
        loadDetail();

        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // The left button closes the screen; title and right clicks do nothing.
        commonTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View view) {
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

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading from page 1 on every resume replaces the list, so comments are re-fetched
        // whenever the user comes back from another screen.
        pageNum=1;
        loadCommentList();
    }

    @Override
    protected void initData() {
        // The extra has to be a DongTaiBean; if it is missing, bean is null and the lines below
        // throw.
        bean= (DongTaiBean) getIntent().getSerializableExtra("__DongTaiBean__");
        tvName.setText(bean.getCreateUser().getNickname());
        // A date that Utils.handleDate cannot parse is only logged, and tvTime keeps its layout
        // text.
        try {
            tvTime.setText(Utils.handleDate(bean.getCrtTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        tvContent.setText(bean.getContent());
        // The read count from the intent's bean, so 12 shows as "12 阅读"; loadDetail later
        // overwrites it with the server's value.
        tvReadNums.setText(String.format("%s 阅读", bean.getReadNum()));

        Glide.with(getContext())
                .load(bean.getCreateUser().getAvator())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(ivHeader);

        if (bean.getCrtUser().equals(DataCenter.getUserPid())) {
            tvDongTaiStatus.setVisibility(View.INVISIBLE);
        }else{
            tvDongTaiStatus.setVisibility(View.INVISIBLE);
        }

        loadContentImage();

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // After a fixed 1000 ms delay the page is advanced, and it is requested only while it
        // stays within totalPage. finishLoadMore runs right away instead of on the response.
        // Example: with totalPage 2, pageNum 2 becomes 3 and no request is sent.
        postDelayed(() -> {
            pageNum++;
            if(pageNum<=totalPage) {
                loadCommentList();
            }
            mRefreshLayout.finishLoadMore();
        }, 1000);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Same 1000 ms delay; resetting to page 1 makes initCommentList replace newsList instead
        // of appending to it.
        postDelayed(() -> {
            pageNum=1;
            loadCommentList();
            mRefreshLayout.finishRefresh();
        }, 1000);
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // position indexes newsList directly; the comment screen also receives the post creator's
        // id.
        DongTaiCommentActivity.start(this,newsList.get(position),bean.getCrtUser());
    }

    private void loadCommentList(){
        // Comment queries use the server chosen by changeRootServer on the shared application
        // object. UpdateUserFollow switches it with changeNewsServer instead, so each request sets
        // its server right before posting.
        MyApplication application=  ActivityStackManager.getInstance().getApplication();
        application.changeRootServer(application);

        // The query is scoped by the school id from DataCenter, the current page, pageSize and the
        // post's pid.
        EasyHttp.post(this)
                .api(new QueryDongtaiCommentApi()
                .setDeptId(DataCenter.getSchoolId())
                .setPageNum(pageNum)
                .setPageSize(pageSize)
                .setBlogId(bean.getPid()))
                .request(new HttpCallback<HttpData<DongTaiCommentModel>>(this) {

                    @Override
                    public void onSucceed(HttpData<DongTaiCommentModel> data) {
                        // totalPage is updated before the rows are merged, so the next onLoadMore
                        // compares against the new count.
                        totalPage=data.getData().getTotalPage();
                        initCommentList(data.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Undoes the increment from onLoadMore so that a retry asks for the same
                        // page; pageNum never drops below 1.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                    }
                });
    }

    private void initCommentList(DongTaiCommentModel model) {
        // Page 1 rebuilds the list and shows emptyView only when it comes back with zero rows.
        if (pageNum == 1) {
            newsList.clear();
            newsList.addAll(model.getRows());
            mAdapter.setData(newsList);
            if (newsList.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            }else{
                emptyView.setVisibility(View.INVISIBLE);
            }
        }else{
            // Later pages append and always hide emptyView, even if they add no rows.
            newsList.addAll(model.getRows());
            mAdapter.setData(newsList);
            emptyView.setVisibility(View.INVISIBLE);
        }
    }

    private void loadImage(ImageView imageView, String imageUrl){

        // Loads the image as a Bitmap into a custom target so its pixel size is known before the
        // view is sized. The view then gets the display width minus
        // DensityUtil.dip2px(getContext(),30) as its width, and a height that keeps the image's
        // aspect ratio.
        Glide.with(imageView).asBitmap()
                .load(imageUrl)

                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        imageView.setImageBitmap(resource);

                        int imageWidth = resource.getWidth();
                        int imageHeight = resource.getHeight();

                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams(); //取控件layoutParams
                        Display display = getWindowManager().getDefaultDisplay();
                        // Example: a 1080 px display with dip2px returning 90 gives a target width
                        // of 990 px.
                        int screenWidth = display.getWidth()- DensityUtil.dip2px(getContext(),30);

                        // Square images get screenWidth on both sides. Otherwise, with screenWidth
                        // 990, an 800x600 image gets height 990*600/800 = 742 after integer
                        // truncation; multiplying before dividing keeps the ratio from truncating
                        // to 0.
                        if(imageWidth==imageHeight){
                            layoutParams.height=screenWidth;
                            layoutParams.width=screenWidth;
                            imageView.setLayoutParams(layoutParams);
                        }else {
                            // 宽度撑满，高度按图片比例缩放
                            layoutParams.height = (screenWidth * imageHeight / imageWidth);
                            layoutParams.width = screenWidth;
                            imageView.setLayoutParams(layoutParams);
                        }

                    }
                });

    };

    private void loadContentImage() {
        String[] splits;
        // Image URLs are split on the full-width pair "，，" when it is present, and on ASCII commas
        // otherwise.
        if(bean.getImages().contains("，，")) {
            splits = bean.getImages().split("，，");
        }else{
            splits = bean.getImages().split(",");
        }

        // getImageNum, not splits.length, decides how many of the nine slots load. splits needs at
        // least min(imageNum, 9) entries, or indexing throws ArrayIndexOutOfBoundsException. Slots
        // past the count are set to GONE, while loaded slots keep their layout visibility.
        if(bean.getImageNum() == 0){
            ivImg1.setVisibility(View.GONE);
            ivImg2.setVisibility(View.GONE);
            ivImg3.setVisibility(View.GONE);
            ivImg4.setVisibility(View.GONE);
            ivImg5.setVisibility(View.GONE);
            ivImg6.setVisibility(View.GONE);
            ivImg7.setVisibility(View.GONE);
            ivImg8.setVisibility(View.GONE);
            ivImg9.setVisibility(View.GONE);
        }else if(bean.getImageNum() == 1){
            loadImage(ivImg1, splits[0]);

            ivImg2.setVisibility(View.GONE);
            ivImg3.setVisibility(View.GONE);
            ivImg4.setVisibility(View.GONE);
            ivImg5.setVisibility(View.GONE);
            ivImg6.setVisibility(View.GONE);
            ivImg7.setVisibility(View.GONE);
            ivImg8.setVisibility(View.GONE);
            ivImg9.setVisibility(View.GONE);
        }else if(bean.getImageNum() == 2){
            loadImage(ivImg1, splits[0]);
            loadImage(ivImg2, splits[1]);

            ivImg3.setVisibility(View.GONE);
            ivImg4.setVisibility(View.GONE);
            ivImg5.setVisibility(View.GONE);
            ivImg6.setVisibility(View.GONE);
            ivImg7.setVisibility(View.GONE);
            ivImg8.setVisibility(View.GONE);
            ivImg9.setVisibility(View.GONE);
        }else if(bean.getImageNum() == 3){
            loadImage(ivImg1, splits[0]);
            loadImage(ivImg2, splits[1]);
            loadImage(ivImg3, splits[2]);

            ivImg4.setVisibility(View.GONE);
            ivImg5.setVisibility(View.GONE);
            ivImg6.setVisibility(View.GONE);
            ivImg7.setVisibility(View.GONE);
            ivImg8.setVisibility(View.GONE);
            ivImg9.setVisibility(View.GONE);
        }else if(bean.getImageNum() == 4){
            loadImage(ivImg1, splits[0]);
            loadImage(ivImg2, splits[1]);
            loadImage(ivImg3, splits[2]);
            loadImage(ivImg4, splits[3]);

            ivImg5.setVisibility(View.GONE);
            ivImg6.setVisibility(View.GONE);
            ivImg7.setVisibility(View.GONE);
            ivImg8.setVisibility(View.GONE);
            ivImg9.setVisibility(View.GONE);
        }else if(bean.getImageNum() == 5){
            loadImage(ivImg1, splits[0]);
            loadImage(ivImg2, splits[1]);
            loadImage(ivImg3, splits[2]);
            loadImage(ivImg4, splits[3]);
            loadImage(ivImg5, splits[4]);

            ivImg6.setVisibility(View.GONE);
            ivImg7.setVisibility(View.GONE);
            ivImg8.setVisibility(View.GONE);
            ivImg9.setVisibility(View.GONE);
        }else if(bean.getImageNum() == 6){
            loadImage(ivImg1, splits[0]);
            loadImage(ivImg2, splits[1]);
            loadImage(ivImg3, splits[2]);
            loadImage(ivImg4, splits[3]);
            loadImage(ivImg5, splits[4]);
            loadImage(ivImg6, splits[5]);

            ivImg7.setVisibility(View.GONE);
            ivImg8.setVisibility(View.GONE);
            ivImg9.setVisibility(View.GONE);
        }else if(bean.getImageNum() == 7){
            loadImage(ivImg1, splits[0]);
            loadImage(ivImg2, splits[1]);
            loadImage(ivImg3, splits[2]);
            loadImage(ivImg4, splits[3]);
            loadImage(ivImg5, splits[4]);
            loadImage(ivImg6, splits[5]);
            loadImage(ivImg7, splits[6]);

            ivImg8.setVisibility(View.GONE);
            ivImg9.setVisibility(View.GONE);
        }else if(bean.getImageNum() == 8){
            loadImage(ivImg1, splits[0]);
            loadImage(ivImg2, splits[1]);
            loadImage(ivImg3, splits[2]);
            loadImage(ivImg4, splits[3]);
            loadImage(ivImg5, splits[4]);
            loadImage(ivImg6, splits[5]);
            loadImage(ivImg7, splits[6]);
            loadImage(ivImg8, splits[7]);

            ivImg9.setVisibility(View.GONE);
        }else if(bean.getImageNum() >= 9){
            loadImage(ivImg1, splits[0]);
            loadImage(ivImg2, splits[1]);
            loadImage(ivImg3, splits[2]);
            loadImage(ivImg4, splits[3]);
            loadImage(ivImg5, splits[4]);
            loadImage(ivImg6, splits[5]);
            loadImage(ivImg7, splits[6]);
            loadImage(ivImg8, splits[7]);
            loadImage(ivImg9, splits[8]);
        }
    }

    /**
     * Posts a follow update for the post's creator to the server picked by changeNewsServer. Both
     * callbacks only defer to HttpCallback's defaults, so nothing in this screen changes with the
     * result.
     */
    private void UpdateUserFollow(){
        MyApplication application=  ActivityStackManager.getInstance().getApplication();
        application.changeNewsServer(application);

        EasyHttp.post(this)
                .api(new UpdateUserFollow()
                .setDeptId(DataCenter.getSchoolId())
                .setFollowUserPid(bean.getCrtUser()))
                .request(new HttpCallback<HttpListData<CareBean>>(this) {

                    @Override
                    public void onSucceed(HttpListData<CareBean> data) {
                        super.onSucceed(data);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    /**
     * Bound to both tvDongTaiStatus and tvSend, but only tvSend is handled; a click on any other
     * id does nothing.
     */
    @OnClick({R.id.tvDongTaiStatus, R.id.tvSend})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tvSend) {
            // Input that is only whitespace counts as empty and is rejected with a toast before
            // any request is made.
            if(input.getText().toString().trim().length()==0){
                toast("请编写评论");
                return;
            }
            MyApplication application=  ActivityStackManager.getInstance().getApplication();
            application.changeRootServer(application);
            // The trimmed text is sent; the box is cleared only in onSucceed, so the text stays
            // after a failed send.
            EasyHttp.post(this)
                    .api(new AddDongtaiCommentApi()
                    .setDeptId(DataCenter.getSchoolId())
                    .setBlogId(bean.getPid())
                    .setContent(input.getText().toString().trim()))
                    .request(new HttpCallback<HttpData<CommonBean>>(this) {

                        @Override
                        public void onSucceed(HttpData<CommonBean> data) {
                            toast("评论成功");
                            hideSoftKeyboard();
                            input.setText("");
                            // Resets to page 1 so the new comment appears in a freshly replaced
                            // list.
                            pageNum=1;
                            loadCommentList();
                        }
                    });
        }


    }

    private void loadDetail(){
        MyApplication application=  ActivityStackManager.getInstance().getApplication();
        application.changeRootServer(application);
        EasyHttp.post(this)
                .api(new QueryDongtaiDetail(bean.getPid())
                .setDeptId(DataCenter.getSchoolId()))
                .request(new HttpCallback<HttpData<DongTaiBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<DongTaiBean> data) {
                        // Only the read count is taken from the fetched post; every other field
                        // keeps the intent's copy.
                        tvReadNums.setText(String.format("%s 阅读", data.getData().getReadNum()));
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    @Override
    public TitleBar getTitleBar() {
        // Returns null; this screen wires commonTitleBar itself in initView.
        return null;
    }

}
