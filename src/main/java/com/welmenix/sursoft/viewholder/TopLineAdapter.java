/*
 * Feeds a list of posts to the banner library. onCreateHolder inflates item_top_line into a
 * TopLineHolder, which looks up its two text views once, and onBindView writes one post's author
 * nickname and text into them.
 */
package com.welmenix.sursoft.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.http.response.DongTaiBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * The vertical top-line banner of the Mine tab: one line per post, the author's nickname and the
 * post text.
 */
public class TopLineAdapter extends BannerAdapter<DongTaiBean, TopLineAdapter.TopLineHolder> {

    public TopLineAdapter(List<DongTaiBean> data) {
        super(data);
    }

    @Override
    public TopLineHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false gives the row the parent's layout params
        // without adding it; the banner adds it itself.
        return new TopLineHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_top_line, parent, false));
    }

    @Override
    public void onBindView(TopLineHolder holder, DongTaiBean data, int position, int size) {
        // getCreateUser is dereferenced directly, so every post in the list needs a non-null
        // creator.
        holder.nickname.setText(data.getCreateUser().getNickname());
        holder.content.setText(data.getContent());
    }

    /**
     * The views are found once per holder and reused on every bind.
     */
    static class TopLineHolder extends RecyclerView.ViewHolder {
        TextView nickname;
        TextView content;

        TopLineHolder(@NonNull View view) {
            super(view);
            nickname = view.findViewById(R.id.topLineNickname);
            content = view.findViewById(R.id.topLineContent);
        }
    }
}
