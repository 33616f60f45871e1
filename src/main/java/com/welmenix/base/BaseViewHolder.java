package com.welmenix.base;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * desc   : 条目 ViewHolder 基类
 *
 * Top-level on purpose: adapters extend the raw {@code BaseAdapter.ViewHolder}, and a member
 * of a raw type loses its type parameters, so the generic {@link #findViewById(int)} has to be
 * inherited from here to keep its type.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Looks the view up inside this item; no cast is needed at the call site.
     */
    public <V extends View> V findViewById(@IdRes int id) {
        return itemView.findViewById(id);
    }
}
