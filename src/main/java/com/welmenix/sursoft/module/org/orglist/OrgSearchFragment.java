/*
 * Shows organizations whose names match a search query in a RecyclerView, with a label for an
 * empty result. Data and query can arrive in either order. bindQueryText stores a lowercased query
 * while no list is bound, and bindDatas creates the adapter and applies any stored query.
 * Filtering scans the full list in mDatas and copies the matches into the adapter's own items
 * list, which is what rows and clicks read. Row taps open the organization's detail screen when a
 * token exists, otherwise the login screen. The QR button shares the group the same way
 * OrgListAdapter does.
 */
package com.welmenix.sursoft.module.org.orglist;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.dialog.QRCodeDialog;
import com.welmenix.sursoft.http.response.OrganizationBean;
import com.welmenix.sursoft.module.login.LoginActivity;
import com.welmenix.sursoft.module.org.detail.OrgDetailActivity;
import com.welmenix.sursoft.utils.DataCenter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.gson.JsonObject;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class OrgSearchFragment extends Fragment {


    /**
     * Full unfiltered list handed in by bindDatas. The adapter copies it on creation, and every
     * filter pass scans it again, so a later query can widen the results as well as narrow them.
     */
    private List<OrganizationBean> mDatas;
    private TextView mTvNoResult ;
    private RecyclerView mRecyclerView ;
    private SearchAdapter mAdapter ;
    /**
     * A query that arrived before any data was bound, held lowercased until bindDatas can apply
     * it. It is not cleared afterwards.
     */
    private String mQueryText ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only looks up the views. The adapter is set up later in bindDatas, which uses
        // mRecyclerView, so bindDatas must not run before this view exists.
        View view = inflater.inflate(R.layout.fragment_search_contact, container, false);
        mTvNoResult = (TextView) view.findViewById(R.id.tv_no_result);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recy);
        return view;
    }

    public void bindDatas(List<OrganizationBean> list) {
        mDatas = list ;
        // mDatas has to be assigned before this line because the SearchAdapter constructor copies
        // it. A fresh adapter per call also discards any earlier filtered view.
        mAdapter = new SearchAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        // Applies a query that came in earlier. Until the filter publishes, the adapter shows the
        // whole list.
        if(mQueryText != null)
        {
            mAdapter.getFilter().filter(mQueryText) ;
        }

    }

    /**
     * Before data is bound, the query is only stored, even when empty. Afterwards an empty text is
     * ignored, so clearing the query keeps the last filtered rows instead of restoring the full
     * list.
     */
    public void bindQueryText(String text) {
        if(mDatas == null)
        {
            mQueryText = text.toLowerCase() ;
        }
        else
        {
            if(!TextUtils.isEmpty(text))
            {
                // Lowercased because the filter compares against lowercased names. For example,
                // "Art" becomes "art", which matches "Art Club" once that name is lowercased to
                // "art club".
                mAdapter.getFilter().filter(text.toLowerCase());
            }
        }
    }

    /**
     * Filterable adapter owning the displayed subset. Binding, item count and row clicks read
     * items, never mDatas.
     */
    private class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.VH>
            implements Filterable {

        private List<OrganizationBean> items = new ArrayList<>() ;

        public SearchAdapter() {
            items.clear();
            items.addAll(mDatas);
        }

        @Override
        public SearchAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
            // Click listeners are attached once per holder and resolve the entry through
            // getAdapterPosition at tap time, because the holder is reused across rows.
            VH holder = new VH(LayoutInflater.from(getActivity()).inflate(R.layout.item_org_list, parent, false));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = holder.getAdapterPosition();
                    // NO_POSITION is reported while the holder is not tied to a row, so the tap is
                    // dropped rather than indexing items with -1.
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    OrganizationBean bean = items.get(adapterPosition);

                    // An empty token means nobody is signed in, so the user is sent to login
                    // instead of to the detail screen for this organization id.
                    if(DataCenter.getToken().length() != 0) {
                        OrgDetailActivity.start(getActivity(), bean.getId());
                    }else {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }
                }
            });

            // Same icon-font treatment as the list adapter: the QR button draws a glyph, and the
            // font is loaded from assets for each created holder.
            Typeface iconFunt = Typeface.createFromAsset(getContext().getAssets(), "iconfont.ttf");
            holder.qrImageView.setTypeface(iconFunt);
            holder.qrImageView.setText("\ue6a6");
            holder.qrImageView.setTextSize(20);
            holder.qrImageView.setTextColor(getContext().getColor(R.color.colorAccent));

            //二维码
            holder.qrImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    OrganizationBean bean = items.get(adapterPosition);

                    // Without a group id there is nothing to share, so a toast is shown. Otherwise
                    // the payload is codeType "2" with a nested groupInfo object, URL-encoded into
                    // the query of the QR image address.
                    if (bean.getImGroupId().length() == 0) {
                        ToastUtils.show("群已经被解散了");
                    } else {
                        JsonObject codeJson = new JsonObject();
                        JsonObject groupInfoJson = new JsonObject();
                        groupInfoJson.addProperty("groupName", bean.getName());
                        groupInfoJson.addProperty("groupId", bean.getImGroupId());
                        groupInfoJson.addProperty("shareUserId", bean.getCrtUserNo());
                        groupInfoJson.addProperty("shareNickName", bean.getCrtUserNickname());

                        codeJson.addProperty("codeType", "2");
                        codeJson.add("groupInfo", groupInfoJson);

                        new QRCodeDialog.Builder(getContext())
                                .setGroupName(bean.getName())
                                .setHeaderImage(bean.getBadge())
                                .setQRCode(String.format("https://api.pwmqr.com/qrcode/create/?url=%s", Uri.encode(codeJson.toString())))
                                .show();
                    }
                }
            });

            return holder;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {

            // Reads from the filtered copy, so positions agree with what getItemCount reports.
            OrganizationBean item = items.get(position);
            //组织名称
            holder.orgNameLabel.setText(item.getName());
            //组织类型
            holder.typeLabel.setText(item.getTypeName());
            //成员与活动
            holder.contentLabel.setText(String.format(
                    "活动 %s | 成员 %s",
                    item.getActivityNumber(),
                    item.getPeopleNumber()
            ));
            //封面图片
            Glide.with(getContext())
                    .load(item.getBadge())
                    .transform(new MultiTransformation<Bitmap>(
                            new CenterCrop(),
                            new RoundedCorners(10)))
                    .into(holder.orgImageView);
        }

        @Override
        public Filter getFilter() {
            // A new Filter is created on each call. Android's Filter runs performFiltering on a
            // worker thread and publishResults on the main thread.
            return new Filter() {
                //执行过滤操作
                @Override
                protected  Filter.FilterResults performFiltering(CharSequence charSequence){
                    //按组织名称过滤
                    ArrayList<OrganizationBean> filteredList = new ArrayList<OrganizationBean>();
                    // Scans the complete list, so each query is matched from scratch rather than
                    // within the previous result.
                    for (OrganizationBean item : mDatas) {
                        String name = item.getName().toLowerCase();
                        // Plain substring match against the lowercased name, with the query
                        // expected to be lowercased already. An empty query matches every entry,
                        // since any string contains "".
                        if (name.contains(charSequence)) {
                            filteredList.add(item);
                        }
                    }

                    // 将过滤结果封装到FilterResults对象
                    FilterResults results = new FilterResults();
                    results.count = filteredList.size();
                    results.values = filteredList;

                    return results;
                }

                // 在主线程中执行，将过滤所的数据进行填充
                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

                    // Replaces the displayed list in place, then toggles the no-result label. The
                    // label is visible for zero matches and invisible, still taking space,
                    // otherwise.
                    ArrayList<OrganizationBean> items =(ArrayList<OrganizationBean>) filterResults.values ;

                    if(items != null)
                    {
                        SearchAdapter.this.items.clear();
                        SearchAdapter.this.items.addAll((ArrayList<OrganizationBean>) filterResults.values);

                        if(filterResults.count == 0){
                            mTvNoResult.setVisibility(View.VISIBLE);
                        }else{
                            mTvNoResult.setVisibility(View.INVISIBLE);
                        }

                        // Uses a full refresh because the match set can change arbitrarily between
                        // queries.
                        notifyDataSetChanged();

                    }

                }
            };
        }

        /**
         * Holds the row views found by the same ids the list adapter uses for item_org_list.
         */
        class VH extends RecyclerView.ViewHolder {
            private TextView orgNameLabel;
            private TextView contentLabel;
            private TextView typeLabel;
            private ImageView orgImageView;
            private TextView qrImageView;

            public VH(View itemView) {
                super(itemView);
                orgNameLabel = itemView.findViewById(R.id.tvTitle);
                contentLabel = itemView.findViewById(R.id.contentLabel);
                typeLabel = itemView.findViewById(R.id.typeLabel);
                orgImageView = itemView.findViewById(R.id.imageView30);
                qrImageView = itemView.findViewById(R.id.imageView14);
            }
        }
    }
}
