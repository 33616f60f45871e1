/*
 * Adapter for the followed-channel grid. It reads the list it was given by reference, so the owner
 * edits that list and then notifies the adapter. Each cell shows the channel title and a close
 * icon whose visibility follows the flag set by changeModel.
 */
package com.welmenix.sursoft.module.home.column;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmenix.base.BaseAdapter;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyAdapter;
import com.welmenix.sursoft.http.response.ChannelBean;

import java.util.List;

public final class MyColumnAdapter extends MyAdapter<ChannelBean> {
    private final List<ChannelBean> myColList;
    /**
     * 0 hides the close icons and any other value shows them; the flag starts at 0 until the owner
     * changes it.
     */
    private int model = 0;


    /**
     * Only stores the flag; the caller must notify the adapter for bound cells to update.
     */
    public void changeModel(int model) {
        this.model = model;
    }


    public MyColumnAdapter(Context context, List<ChannelBean> myColList) {
        super(context);
        this.myColList = myColList;
    }

    @Override
    public int getItemCount() {
        return myColList.size();
    }

    public final class ViewHolder extends BaseAdapter.ViewHolder {
        ImageView ivClose = findViewById(R.id.ivCancel);
        TextView tvTitle = findViewById(R.id.tvContent);
        public ConstraintLayout mLiLayoutInflater = findViewById(R.id.swipeLL);


        private ViewHolder() {
            super(R.layout.item_my_col);
        }
        @Override
        public void onBindView(int position) {
            ChannelBean chan = myColList.get(position);
            ivClose.setImageResource(R.mipmap.cancle_icon);
            if (model == 0) {
                // INVISIBLE rather than GONE keeps the icon's space, so cells keep the same layout
                // in both modes.
                ivClose.setVisibility(View.INVISIBLE);
            } else {
                ivClose.setVisibility(View.VISIBLE);
            }
            tvTitle.setText(chan.getTitle());

        }
    }

    @NonNull
    @Override
    public MyColumnAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // Four cells per row, which also makes the drag callback allow horizontal moves when this
        // manager is in use.
        return new GridLayoutManager(context, 4);
    }
}
