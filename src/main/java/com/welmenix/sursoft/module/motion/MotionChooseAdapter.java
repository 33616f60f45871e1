package com.welmenix.sursoft.module.motion;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmenix.base.BaseAdapter;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyAdapter;

/**
 * Lists MotionItem rows for choosing a filter. Only the selected row shows the icon glyph and the
 * accent colour.
 */
public final class MotionChooseAdapter extends MyAdapter<MotionItem> {
    public MotionChooseAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {
        private TextView nameLabel;
        private TextView tagImageView;

        ViewHolder() {
            super(R.layout.item_choose_list);
            nameLabel = findViewById(R.id.nameLabel);
            tagImageView = findViewById(R.id.tagImageView);
            // Each new holder loads this typeface from assets. A missing asset makes holder
            // creation throw.
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "iconfont.ttf");
            tagImageView.setTypeface(typeface);
            tagImageView.setText("\uE6A4");
            tagImageView.setTextSize(12);
            tagImageView.setTextColor(getColor(R.color.colorAccent));
        }

        @Override
        public void onBindView(int position) {
            MotionItem motionItem = getItem(position);
            nameLabel.setText(motionItem.getContent());
            if (motionItem.isSelected()) {
                tagImageView.setVisibility(View.VISIBLE);
                nameLabel.setTextColor(getColor(R.color.colorAccent));
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so names line up across
                // selected and unselected rows.
                tagImageView.setVisibility(View.INVISIBLE);
                nameLabel.setTextColor(Color.parseColor("#999999"));
            }
        }
    }
}
