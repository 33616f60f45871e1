/*
 * onCreateViewHolder inflates item_more_func, and the holder finds its icon and name views once.
 * onBindViewHolder copies the name and drawable from the list item and sets a new click listener
 * on each bind. The listener asks the holder for its position when tapped rather than when bound,
 * so a tile that a later change has moved still reports where it is now.
 */
package com.welmenix.sursoft.module.mine.more;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmenix.sursoft.R;

import java.util.List;

/**
 * Tiles of the "more functions" grid. A tap on a tile is handed to the Cilck listener with the
 * tile's position; the list is the caller's own, so its changes show after notifyDataSetChanged.
 */
public class MoreFuncAdapter extends RecyclerView.Adapter<MoreFuncAdapter.ViewHolder> {

    /**
     * The caller's own list, kept by reference; getItemCount reads its size on every call.
     */
    private List<MoreFuncItem> mList;
    private Cilck cilck;

    public MoreFuncAdapter(List<MoreFuncItem> list) {
        mList = list;
    }

    public void setItemCilck(Cilck cilck) {
        this.cilck = cilck;
    }

    public interface Cilck {
        void onSetCilck(View view, int position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_func, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MoreFuncItem item = mList.get(position);
        holder.nameLabel.setText(item.getItemName());
        holder.iconView.setImageDrawable(item.getItemIcon());
        holder.itemView.setOnClickListener(v -> {
            if (cilck != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder has no
                // current position, for example while it is being removed. The listener receives
                // that value as it is.
                cilck.onSetCilck(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The view lookups happen once per inflated tile and are reused on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameLabel;

        ViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.iconView);
            nameLabel = view.findViewById(R.id.nameLabel);
        }
    }
}
