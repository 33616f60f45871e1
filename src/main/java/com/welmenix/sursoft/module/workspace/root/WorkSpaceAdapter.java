/*
 * Feeds a RecyclerView grid of workspace function cells, each showing a name and an icon that
 * Glide loads with a placeholder. It reads the list the caller passed in, so getItemCount and
 * binding always reflect that list's current contents. A tap on a cell goes to the optional Cilck
 * callback with the cell's view and position, and the caller decides what to open.
 */
package com.welmenix.sursoft.module.workspace.root;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmenix.sursoft.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 工作台的功能格子：图标和名称。It keeps the caller's list, so changes the caller makes to that
 * list show after notifyDataSetChanged().
 */
public class WorkSpaceAdapter extends RecyclerView.Adapter<WorkSpaceAdapter.ViewHolder> {

    /**
     * Holds the caller's list reference, not a copy.
     */
    private List<WorkSpaceHomeItem> datasource;

    /**
     * Optional. While it is null, taps on cells do nothing.
     */
    private Cilck cilck;

    public WorkSpaceAdapter(List<WorkSpaceHomeItem> list) {
        this.datasource = list;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivIcon;
        TextView tvName;

        public ViewHolder(View view) {
            super(view);
            ivIcon = view.findViewById(R.id.ivIcon);
            tvName = view.findViewById(R.id.tvName);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes false for attachToRoot because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_workspace, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        WorkSpaceHomeItem item = datasource.get(position);
        holder.tvName.setText(item.getItemName());
        // Shows the placeholder while the icon string loads.
        Glide.with(holder.itemView.getContext())
                .load(item.getItemIcon())
                .placeholder(R.mipmap.placeholder)
                .into(holder.ivIcon);
        // Each bind installs a fresh listener, which replaces the one left on a recycled view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cilck != null) {
                    // position is the value captured when this cell was bound.
                    cilck.onSetCilck(holder.itemView, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datasource.size();
    }

    public void setItemCilck(Cilck cilck) {
        this.cilck = cilck;
    }

    public interface Cilck {
        void onSetCilck(View v, int position);
    }
}
