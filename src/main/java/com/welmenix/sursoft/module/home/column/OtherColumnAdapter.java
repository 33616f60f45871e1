/*
 * Adapter for the grid of channels not yet followed: it shows each title from the list it was
 * given by reference, with an add icon, in a four-column grid.
 */
package com.welmenix.sursoft.module.home.column;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmenix.base.BaseAdapter;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyAdapter;
import com.welmenix.sursoft.http.response.ChannelBean;

import java.util.List;

public class OtherColumnAdapter extends MyAdapter<ChannelBean> {
    private final List<ChannelBean> otherColList;


    public OtherColumnAdapter(Context context, List<ChannelBean> otherColList) {
        super(context);
        this.otherColList = otherColList;
    }

    @Override
    public int getItemCount() {
        // Counts the shared list directly, so the owner's edits show up after a notify.
        return otherColList.size();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {
        /**
         * The cell layout is shared with the followed grid, so the add icon sits in the same
         * ivCancel view that holds the close icon there.
         */
        private ImageView ivAdd = findViewById(R.id.ivCancel);
        private TextView tvTitle = findViewById(R.id.tvContent);


        private ViewHolder() {
            super(R.layout.item_my_col);
        }

        @Override
        public void onBindView(int position) {
            ChannelBean chan = otherColList.get(position);
            // The icon is set on every bind, so recycled cells always show the add image.
            ivAdd.setImageResource(R.mipmap.icon_black_add);
            tvTitle.setText(chan.getTitle());
        }
    }

    @NonNull
    @Override
    public OtherColumnAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new GridLayoutManager(context, 4);
    }
}
