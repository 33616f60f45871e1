/*
 * Shows a searchable list of alumni activities: the host hands over the full list through
 * bindDatas and the query through bindQueryText, and the adapter keeps activities whose lowercased
 * name contains the lowercased query. A query that arrives before the data is stored and applied
 * once bindDatas runs, but bindDatas needs onCreateView to have run because it configures the
 * RecyclerView. Each filter pass scans mDatas and replaces the adapter's own items list, toggling
 * a no-result label when nothing matches. Tapping a row opens the activity's web page when a token
 * is present and otherwise starts the login screen.
 */
package com.welmenix.sursoft.module.motion;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.http.response.AlumniActivityBean;
import com.welmenix.sursoft.module.browser.SBActActivity;
import com.welmenix.sursoft.module.login.LoginActivity;
import com.welmenix.sursoft.utils.DataCenter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.ArrayList;
import java.util.List;

public class MotionSearchFragment extends Fragment {

    /**
     * Full list supplied by bindDatas and scanned by every filter pass; filtering never narrows
     * this list itself.
     */
    private List<AlumniActivityBean> mDatas;
    private RecyclerView mRecyclerView;
    private SearchAdapter mAdapter;
    private TextView mTvNoResult;
    /**
     * Query saved, already lowercased, when it arrives before any data is bound.
     */
    private String mQueryText;

    public MotionSearchFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_contact, container, false);
        mTvNoResult = (TextView) view.findViewById(R.id.tv_no_result);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recy);

        return view;
    }

    /**
     * Builds a new adapter on each call, starting it with every item; a query saved earlier is
     * filtered at once. Example: bindQueryText("Run") before any data stores "run", and this call
     * then filters for "run".
     */
    public void bindDatas(List<AlumniActivityBean> list) {
        mDatas = list;
        mAdapter = new SearchAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        if (mQueryText != null) {
            mAdapter.getFilter().filter(mQueryText);
        }
    }

    /**
     * Lowercases the query because names are lowercased before the substring check. Once data is
     * bound, an empty text is ignored, so clearing the search leaves the last filtered rows on
     * screen rather than restoring the full list.
     */
    public void bindQueryText(String text) {
        if (mDatas == null) {
            // data not bound yet: keep the query until bindDatas
            mQueryText = text.toLowerCase();
        } else if (!TextUtils.isEmpty(text)) {
            mAdapter.getFilter().filter(text.toLowerCase());
        }
    }

    /**
     * Holds its own items list, copied from mDatas on creation and swapped for each filter result,
     * so adapter positions refer to the rows on screen.
     */
    private class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.VH> implements Filterable {
        private List<AlumniActivityBean> items = new ArrayList<>();

        public SearchAdapter() {
            items.clear();
            items.addAll(mDatas);
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            final VH holder = new VH(LayoutInflater.from(getActivity()).inflate(R.layout.item_motion_list, parent, false));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position is read at click time rather than captured at creation, because the
                    // holder is reused for other rows and filtering moves rows; NO_POSITION means
                    // the row has no current adapter position.
                    int pos = holder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    AlumniActivityBean activityBean = items.get(pos);
                    // A non-empty token counts as logged in. Two page addresses are built, one
                    // carrying the token and one with an empty token in its place, and both go to
                    // the web activity with the activity's name and cover picture; the like,
                    // discuss and share flags fill the integer slots.
                    if (DataCenter.getToken().length() != 0) {
                        String h5 = String.format("https://h5.example/8082/sursofth5/#/pages/activity/activity?token=%s&appAccessToken=%s&pid=%s&schoolId=%s&appName=%s&ifLike=%d&ifDiscuss=%d&ifShare=%d",
                                DataCenter.getToken(), DataCenter.getAppAccessToken(), activityBean.getPid(), DataCenter.getSchoolId(), "cz", DataCenter.ifActivityLike,
                                DataCenter.ifActivityDiscuss, DataCenter.ifActivityShare);
                        String h5Guest = String.format("https://h5.example/8082/sursofth5/#/pages/activity/activity?token=%s&appAccessToken=%s&pid=%s&schoolId=%s&appName=%s&ifLike=%d&ifDiscuss=%d&ifShare=%d",
                                "", DataCenter.getAppAccessToken(), activityBean.getPid(), DataCenter.getSchoolId(), "cz", DataCenter.ifActivityLike,
                                DataCenter.ifActivityDiscuss, DataCenter.ifActivityShare);
                        SBActActivity.start(getActivity(), h5, h5Guest, activityBean.getActivityName(), activityBean.getActivityCoverPicture());
                    } else {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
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
        public void onBindViewHolder(VH viewHolder, int position) {
            AlumniActivityBean alumniActivityBean = items.get(position);
            viewHolder.readLabel.setText(alumniActivityBean.getViews());
            viewHolder.activityNameLabel.setText(alumniActivityBean.getActivityName());
            // Begin time is cut to its first 16 characters when longer: a 19-character value keeps
            // characters 0 to 15, and a value of 16 or fewer is shown whole.
            if (alumniActivityBean.getBeginTime().length() > 16) {
                viewHolder.activityTimeLabel.setText(((AlumniActivityBean) items.get(position)).getBeginTime().substring(0, 16));
            } else {
                viewHolder.activityTimeLabel.setText(((AlumniActivityBean) items.get(position)).getBeginTime());
            }
            viewHolder.activityAddressLabel.setText(alumniActivityBean.getPlace());
            // Without an organizing department id the row shows the initiating user's name and
            // avatar; otherwise the department's name and picture are used.
            if (alumniActivityBean.getOrganizeDeptPid() == null) {
                viewHolder.orgNameLabel.setText(alumniActivityBean.getInitiatorUser());

                Glide.with(getContext())
                        .load(((AlumniActivityBean) items.get(position)).getInitiatorUserAvatar())
                        .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(10)))
                        .into(viewHolder.tagImageView);

            } else {
                viewHolder.orgNameLabel.setText(((AlumniActivityBean) items.get(position)).getOrganizeDept());

                Glide.with(getContext())
                        .load(((AlumniActivityBean) items.get(position)).getOrganizeDeptAvator())
                        .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(10)))
                        .into(viewHolder.tagImageView);
            }
            // The cancel icon in the shared row layout is always hidden in search results.
            viewHolder.ivCancel.setVisibility(View.GONE);
            Glide.with(getContext())
                    .load(((AlumniActivityBean) items.get(position)).getActivityCoverPicture())
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(10)))
                    .into(viewHolder.activityImageView);
            // Status "2" shows the mask with the activity_end text, "3" keeps the row unmasked
            // with enroll_end, and any other value picks enrolled or enroll_instantly by
            // isInvolved; getStatus must not be null here.
            if (alumniActivityBean.getStatus().equals("2")) {
                viewHolder.mask.setVisibility(View.VISIBLE);
                viewHolder.statusLabel.setText(getActivity().getString(R.string.activity_end));
                viewHolder.statusLabel.setTextColor(Color.parseColor("#999999"));
                viewHolder.statusLabel.setBackgroundResource(R.drawable.bg_grey);
            } else if (alumniActivityBean.getStatus().equals("3")) {
                viewHolder.mask.setVisibility(View.INVISIBLE);
                viewHolder.statusLabel.setText(getActivity().getString(R.string.enroll_end));
                viewHolder.statusLabel.setTextColor(Color.parseColor("#999999"));
                viewHolder.statusLabel.setBackgroundResource(R.drawable.bg_grey);
            } else {
                viewHolder.mask.setVisibility(View.INVISIBLE);
                if (alumniActivityBean.isInvolved()) {
                    viewHolder.statusLabel.setText(getActivity().getString(R.string.enrolled));
                    viewHolder.statusLabel.setTextColor(Color.parseColor("#FFCC00"));
                    viewHolder.statusLabel.setBackgroundResource(R.drawable.bg_low_yellow);
                } else {
                    viewHolder.statusLabel.setText(getActivity().getString(R.string.enroll_instantly));
                    viewHolder.statusLabel.setTextColor(getActivity().getColor(R.color.colorAccent));
                    viewHolder.statusLabel.setBackgroundResource(R.drawable.bg_low_green);
                }
            }
            // INVISIBLE keeps the label's space in the row, so only its visibility depends on
            // whether a token is held.
            if (DataCenter.getToken().length() != 0) {
                viewHolder.statusLabel.setVisibility(View.VISIBLE);
            } else {
                viewHolder.statusLabel.setVisibility(View.INVISIBLE);
            }

        }

        @Override
        public Filter getFilter() {
            // A new Filter is created per call; android.widget.Filter runs performFiltering on a
            // worker thread and publishResults on the UI thread.
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    ArrayList<AlumniActivityBean> list = new ArrayList<>();
                    // Scans the full mDatas rather than items, so each query starts from all
                    // activities. The constraint arrives lowercased from bindQueryText, and an
                    // empty constraint would match every name.
                    for (AlumniActivityBean m : mDatas) {
                        if (m.getActivityName().toLowerCase().contains(constraint))
                            list.add(m);
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.count = list.size();
                    filterResults.values = list;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    ArrayList<AlumniActivityBean> searchLetters = (ArrayList<AlumniActivityBean>) results.values;
                    // A null result leaves the current rows unchanged.
                    if (searchLetters != null) {
                        items.clear();
                        items.addAll(searchLetters);
                        // The no-result label is set only here, after a search; bindDatas shows
                        // the full list without touching it.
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

        /**
         * Looks up the row's views once per holder, so each bind reuses them.
         */
        class VH extends RecyclerView.ViewHolder {
            private TextView orgNameLabel;
            private TextView activityNameLabel;
            private TextView activityTimeLabel;
            private TextView activityAddressLabel;
            private TextView readLabel;
            private TextView statusLabel;
            private ImageView tagImageView;
            private ImageView activityImageView;
            private ImageView ivCancel;
            private ConstraintLayout mask;

            public VH(View view) {
                super(view);
                orgNameLabel = view.findViewById(R.id.tvTitle);
                activityNameLabel = view.findViewById(R.id.contentLabel);
                activityTimeLabel = view.findViewById(R.id.timeLabel);
                activityAddressLabel = view.findViewById(R.id.addressLabel);
                readLabel = view.findViewById(R.id.readLabel);
                mask = view.findViewById(R.id.mask);
                tagImageView = view.findViewById(R.id.tagImageView);
                activityImageView = view.findViewById(R.id.activityImageView);
                statusLabel = view.findViewById(R.id.statusLabel);
                ivCancel = view.findViewById(R.id.ivCancel);
            }
        }
    }

}
