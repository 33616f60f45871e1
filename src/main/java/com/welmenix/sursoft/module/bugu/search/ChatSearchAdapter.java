/*
 * A RecyclerView adapter showing search-history strings, one padded TextView per row, built in
 * code without a layout file. It keeps the caller's list rather than a copy, so the caller changes
 * that list and must then call a notify method for the rows to update.
 */
package com.welmenix.sursoft.module.bugu.search;

import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * desc   : 聊天搜索的历史记录列表，每项一行文字。使用调用者的列表本身。
 */
public final class ChatSearchAdapter extends RecyclerView.Adapter<ChatSearchAdapter.ViewHolder> {

    /**
     * Shared with the caller; it must not be null, because getItemCount calls size on it.
     */
    private final List<String> mData;

    public ChatSearchAdapter(List<String> data) {
        mData = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        // 12dp converted to pixels for this screen, e.g. 36 px at density 3.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                parent.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        // Full width and content height, so each row spans the list.
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.textView.setText(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {

        final TextView textView;

        ViewHolder(TextView itemView) {
            super(itemView);
            // The row view is the TextView itself, so binding needs no lookup.
            textView = itemView;
        }
    }
}
