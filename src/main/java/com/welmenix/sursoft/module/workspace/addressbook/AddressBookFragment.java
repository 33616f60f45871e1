/*
 * Shows an address book as a filterable list and opens a profile for the tapped entry. The host
 * passes the data through bindDatas and the search text through bindQueryText, in either order:
 * text that arrives first is held in mQueryText and applied once data is bound. SearchAdapter
 * keeps the visible rows in its own list and rebuilds that list by filtering mDatas on nickname.
 * Tapping a row calls queryUser, which fetches the user by number and opens either the signed-in
 * user's own home screen or a friend profile.
 */
package com.welmenix.sursoft.module.workspace.addressbook;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.action.ToastAction;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.request.GetUserInfoByKeyword;
import com.welmenix.sursoft.http.response.AddressBookBean;
import com.welmenix.sursoft.http.response.ChatUserBean;
import com.welmenix.sursoft.module.mine.home.MyHomeActivity;
import com.welmenix.sursoft.utils.DataCenter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.utils.IntentFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the address book list and narrows it by nickname. It implements OnHttpListener only so it
 * can be handed to HttpCallback; successful responses are handled in the callback inside queryUser,
 * and failures forwarded by that callback are shown from onFail.
 */
public class AddressBookFragment extends Fragment implements ToastAction, OnHttpListener {

    private RecyclerView mRecyclerView;
    private TextView mTvNoResult;
    private SearchAdapter mAdapter;
    /**
     * Full list from bindDatas; the filter always searches this list, never the adapter's current
     * rows.
     */
    private List<AddressBookBean> mDatas;
    /**
     * Lowercased query kept only while no data is bound; bindDatas applies it once the adapter
     * exists.
     */
    private String mQueryText;

    /**
     * Created once per view in onCreateView and reused by every successful lookup, so each field
     * is overwritten by the next queryUser result.
     */
    private RosterElementEntity friendInfo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_search_contact, container, false);
        mTvNoResult = view.findViewById(R.id.tv_no_result);
        mRecyclerView = view.findViewById(R.id.recy);
        friendInfo = new RosterElementEntity();
        return view;
    }

    /**
     * Must run after onCreateView, since it uses mRecyclerView. Each call builds a fresh
     * SearchAdapter that copies the current data, then reapplies any query saved earlier.
     */
    public void bindDatas(List<AddressBookBean> data) {
        mDatas = data;
        mAdapter = new SearchAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        if (mQueryText != null) {
            mAdapter.getFilter().filter(mQueryText);
        }
    }

    /**
     * Trims the number, points the application at the user server, then looks the user up by
     * school id and keyword. On success it opens one of two screens depending on whether the
     * result is the signed-in user.
     */
    public void queryUser(String no) {
        no=no.trim();
        MyApplication application = ActivityStackManager.getInstance().getApplication();
        application.changeUserServer(application);
        EasyHttp.post((LifecycleOwner) getActivity()).api(new GetUserInfoByKeyword().setDeptId(DataCenter.getSchoolId())
                                                                   .setKeyword(no))
                .request(new HttpCallback<HttpData<ChatUserBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<ChatUserBean> result) {

                        String avator = result.getData().getAvator();
                        // getNo must hold a decimal integer string, otherwise Integer.valueOf
                        // throws; the parsed value is compared with the signed-in user's number.
                        int no = Integer.valueOf(result.getData().getNo());

                        if (no == DataCenter.getNo()) {
                            //不能跨进入同学界面查看自己
                            startActivity(new Intent(getContext(), MyHomeActivity.class));
                        } else {
                            // Copies the response onto the roster entity that the friend screen
                            // reads; the number goes into both user_uid and Ex12, and the gender
                            // into both Ex10 and user_sex.
                            friendInfo.setUser_uid(result.getData().getNo());
                            friendInfo.setNickname(result.getData().getNickname());
                            friendInfo.setUserAvatarFileName(result.getData().getAvator());
                            friendInfo.setEx1(result.getData().getUserName());
                            friendInfo.setEx15(result.getData().getUserPid());
                            // The follow flag is stored in Ex14 as the text "true" or "false", not
                            // as a boolean.
                            if (result.getData().isIfFollow()) {
                                friendInfo.setEx14("true");
                            } else {
                                friendInfo.setEx14("false");
                            }
                            friendInfo.setEx12(result.getData().getNo());

                            friendInfo.setEx10(result.getData().getGender());
                            friendInfo.setUser_sex(result.getData().getGender());
                            startActivity(IntentFactory.createFriendInfoIntent(getContext(), friendInfo));

                            // Called right after startActivity so the slide-in-from-right
                            // animation applies to that launch.
                            getActivity().overridePendingTransition(R.anim.right_in_activity,
                                    R.anim.right_out_activity);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    /**
     * 绑定查询字符串
     *
     * @param queryText 查询字符串
     */
    public void bindQueryText(String queryText) {
        // Before data is bound the text is only stored, lowercased, and empty text is stored too.
        // After binding, empty text is ignored, so the last filtered list stays on screen.
        if (mDatas == null) {
            mQueryText = queryText.toLowerCase();
        } else {
            if (!TextUtils.isEmpty(queryText)) {
                mAdapter.getFilter().filter(queryText.toLowerCase());
            }
        }
    }

    /**
     * Shows the rows in items, a filtered copy of mDatas, and reads mDatas and mTvNoResult from
     * the enclosing fragment.
     */
    private class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.VH>
            implements Filterable {

        private List<AddressBookBean> items = new ArrayList<>();

        /**
         * Starts with every entry of mDatas, so mDatas must be set before construction.
         */
        public SearchAdapter() {
            items.clear();
            items.addAll(mDatas);
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            final VH holder = new VH(
                    LayoutInflater.from(getActivity())
                                  .inflate(R.layout.item_contact, parent, false));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than when the holder is made,
                    // because holders are recycled; NO_POSITION means the row is being removed or
                    // laid out again.
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    AddressBookBean itemData = items.get(position);
                    queryUser(itemData.getNo());
                }
            });
            return holder;
        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            holder.tvName.setText(items.get(position).getNickname());

            // Glide.with(itemView) ties the load to the row's view, and CircleCrop draws the
            // avatar as a circle.
            Glide.with(holder.itemView)
                    .load(items.get(position).getAvator())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(holder.headImageView);
        }

        @Override
        public Filter getFilter() {
            // Each call returns a new Filter. Following android.widget.Filter, performFiltering
            // runs off the main thread and publishResults runs on it.
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    List<AddressBookBean> list = new ArrayList<>();
                    for (AddressBookBean item : mDatas) {
                        System.out.println(item.getNickname());
                        // The match ignores case only because callers already pass a lowercased
                        // constraint. For example, constraint "li" keeps the nickname "Lily"
                        // because "lily" contains "li".
                        if (item.getNickname().toLowerCase().contains(constraint)) {
                            list.add(item);
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.count = list.size();
                    results.values = list;
                    return results;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // A null values field leaves the shown rows unchanged; otherwise the rows are
                    // replaced by the filtered list.
                    ArrayList<AddressBookBean> list = (ArrayList<AddressBookBean>) results.values;
                    if (list != null) {
                        items.clear();
                        items.addAll(list);
                        // The no-result label is shown when nothing matched, and is set INVISIBLE
                        // rather than GONE so it keeps its space in the layout.
                        if (results.count == 0) {
                            mTvNoResult.setVisibility(View.VISIBLE);
                        } else {
                            mTvNoResult.setVisibility(View.INVISIBLE);
                        }
                        notifyDataSetChanged();
                    }
                }
            };
        }

        class VH extends RecyclerView.ViewHolder {

            private TextView tvName;
            private ImageView headImageView;

            public VH(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_name);
                headImageView = itemView.findViewById(R.id.img_avatar);

            }
        }
    }

    /**
     * Present only to satisfy OnHttpListener; it does nothing.
     */
    @Override
    public void onSucceed(Object result) {

    }

    /**
     * Shows the exception's message as a toast.
     */
    @Override
    public void onFail(Exception e) {
        toast(e.getMessage());
    }
}
