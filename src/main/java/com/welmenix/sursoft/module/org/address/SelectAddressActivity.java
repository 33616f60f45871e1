/*
 * Lets the user pick a nearby place and returns its title as the "address" result extra. initData
 * builds a location wrapper and then requests location permission. Once permission is granted, the
 * wrapper starts locating, and a successful fix drives an AMap POI search within 10 km of the
 * user. The search listener refills the shared mList in place and refreshes the adapter, which
 * received that same list in initTableView. Tapping a row returns that item's title, and tapping
 * the setting bar returns a fixed label instead.
 */
package com.welmenix.sursoft.module.org.address;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.welmenix.base.BaseAdapter;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.widget.layout.WrapRecyclerView;
import com.eva.android.ToolKits;
import com.renvovan.rainbowchat.logic.chat_root.sendlocation.impl.GetMyselfLocationWrapper;
import com.renvovan.rainbowchat.permission.PermissionManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class SelectAddressActivity extends MyActivity
    implements
        BaseAdapter.OnItemClickListener {

    /**
     * Each call to doGetAddressListBySearchQuery rebuilds the query and the search object, and
     * only the latest pair is kept here.
     */
    private PoiSearch.Query mQuery;

    private PoiSearch mPoiSearch;

    /**
     * One listener instance is reused for every search. initData creates it before any search can
     * start.
     */
    private MyOnPoiSearchLintener mMyOnPoiSearchListener;

    private GetMyselfLocationWrapper getMyselfLocationWrapper;

    @BindView(R.id.rv_status_list)
    WrapRecyclerView mRecyclerView;

    /**
     * mList is handed to this adapter by reference, so changes the listener makes to mList show up
     * after notifyDataSetChanged.
     */
    SelectAddressAdapter mAdapter = new SelectAddressAdapter(this);

    /**
     * The listener changes this list in place, so it must not be reassigned. Otherwise the adapter
     * would keep showing the old list.
     */
    private List<PoiItem> mList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_address;
    }

    @Override
    protected void initView() {
        initTableView();
    }

    /**
     * 初始化列表
     */
    private void initTableView() {
        // 设置布局管理器
        mRecyclerView.setLayoutManager(
                new LinearLayoutManager(getActivity())
        );
        // Row taps go to onItemClick, which looks up the tapped position in mList.
        mAdapter.setOnItemClickListener(this);
        // 设置适配器
        mAdapter.setData(mList);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // Built before the location wrapper exists, because a successful fix leads straight to a
        // search that uses this listener.
        mMyOnPoiSearchListener = new MyOnPoiSearchLintener();

            // 首先获取当前位置
            getMyselfLocationWrapper = new GetMyselfLocationWrapper(this, false)
            {
                @Override
                protected void whenLocationSucess() {
                    doWhenMyselfLocationSucess();
                }

                @Override
                protected void showHint(String s) {
                    toast( s);
                }
            };
        // The permission-granted callback calls startLocation() on getMyselfLocationWrapper, so
        // permission is asked for only once the wrapper exists.
        initPermission();
    }

    private void initPermission() {
        PermissionManager.requestPermission_LOCATION(this
                , new Observer()
                {
                    @Override
                    public void update(Observable o, Object arg) {
                        // Permission was granted, so location can start now. The wrapper already
                        // exists because initData builds it before calling initPermission.
                        getMyselfLocationWrapper.startLocation();
                    }
                }
                , new Observer()
                {
                    @Override
                    public void update(Observable o, Object arg) {
                        // When permission is denied, the observer receives the list of denied
                        // permissions. The hint text is formatted from that list and the app name.
                        List<String> permission = (List<String>) arg;
                        String text = MessageFormat.format(
                                $$(R.string.rb_permission_setting_content)
                                , ToolKits.getAppName(SelectAddressActivity.this)
                                , permission
                        );
                        toast(text);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Relies on initData having created the wrapper. Location is stopped before the wrapper is
        // released.
        getMyselfLocationWrapper.stopLocation();
        getMyselfLocationWrapper.onDestroy();
    }

    private void doWhenMyselfLocationSucess()
    {
        // Reads the fix that the wrapper has just reported. The empty keyword, together with the
        // fix's city and coordinates, asks for any places around the user.
        final AMapLocation loc =  getMyselfLocationWrapper.getCurrentLocation();

        // 拿到自己的位置后开始检索周边地址
        doGetAddressListBySearchQuery(true, "", loc.getCity()
                , new LatLonPoint(loc.getLatitude(), loc.getLongitude()));
    }

    /**
     * 进行检索（通过关键字查询poi-search）
     * @param cityPoint  如果不为null，则表示把查询区域锁定为该点周边
     */
    protected void doGetAddressListBySearchQuery(boolean refresh, String keyword, String city, LatLonPoint cityPoint)
    {
        // 参数依次为关键字、POI搜索类型、城市
        mQuery = new PoiSearch.Query(keyword, "" , city);
        // Asks for at most 30 results on the first page only. No later page is ever requested, so
        // results beyond 30 are never shown.
        mQuery.setPageSize(30); // 设置每页最多返回多少条poiItem
        mQuery.setPageNum(0); // 设置查第一页

        mPoiSearch = new PoiSearch(this, mQuery);
        mMyOnPoiSearchListener.IsReflsh(refresh);
        mPoiSearch.setOnPoiSearchListener(mMyOnPoiSearchListener);
        // With a point given, results are limited to a 10000-metre (10 km) radius around it. With
        // null, no bound is set and only the query's city applies.
        if (cityPoint != null){
            // 搜索周边10km范围
            mPoiSearch.setBound(new PoiSearch.SearchBound(cityPoint, 10000, true));
        }
        // The search is asynchronous, and its results arrive in
        // MyOnPoiSearchLintener.onPoiSearched.
        mPoiSearch.searchPOIAsyn();
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {

        // position indexes mList, the same list the adapter shows, so the title returned is the
        // one on the tapped row.
        setResult(RESULT_OK,new Intent().putExtra("address", mList.get(position).getTitle()));
        finish();
    }

    @OnClick({R.id.settingBar})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.settingBar) {
            // Returns this fixed label in place of a place title.
            setResult(RESULT_OK,new Intent().putExtra("address", "不显示位置"));
            finish();
        }
    }


    /**
     * Receives the results of the asynchronous search. The refresh flag is set on it before each
     * search starts.
     */
    class MyOnPoiSearchLintener implements PoiSearch.OnPoiSearchListener
    {
        private boolean isReflsh;

        public void IsReflsh(boolean isReflsh)
        {
            this.isReflsh = isReflsh;
        }

        @Override
        public void onPoiSearched(PoiResult poiResult, int rCode) {
            // 1000 表示检索成功
            if (rCode == 1000 && poiResult != null && poiResult.getQuery() != null) {
                int totalPage = poiResult.getPageCount();//获取总页数
                ArrayList<PoiItem> pois = poiResult.getPois();
                // Clearing and then adding keeps the list object the adapter holds. For example, a
                // search returning 12 items replaces the earlier 30 rather than adding to them.
                mList.clear();
                mList.addAll(pois);
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i) {

        }
    }
}
