package com.welmenix.sursoft.module.mine.more.comment;

import android.content.Context;

import com.welmenix.sursoft.module.mine.more.good.DongtaiGoodAdapter;

/**
 * Rows of the posts in "my comments": the same rows, like toggle and listener as the liked posts.
 */
public class DongtaiCommentAdapter extends DongtaiGoodAdapter {

    public DongtaiCommentAdapter(Context context) {
        super(context);
    }
}
