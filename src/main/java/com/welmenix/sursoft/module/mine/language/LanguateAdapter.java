/*
 * Adapter for the language list. Each holder inflates item_choose_list and sets up the icon-font
 * check glyph once in its constructor. onBindView shows the row's text and, for the selected row
 * only, reveals the glyph and switches the text to the accent colour. Other rows get grey text and
 * a hidden glyph.
 */
package com.welmenix.sursoft.module.mine.language;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmenix.base.BaseAdapter;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyAdapter;

public class LanguateAdapter extends MyAdapter<LanguageItem> {


    public LanguateAdapter(Context context) {
        super(context);
    }
    @Override
    public LanguateAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LanguateAdapter.ViewHolder() ;
    }
    private final class ViewHolder extends BaseAdapter.ViewHolder {



        /**
         * Java runs these field initialisers after the super constructor call that receives the
         * layout id, and before the rest of the constructor body.
         */
        private TextView nameLabel = findViewById(R.id.nameLabel);

        private TextView tagImageView = findViewById(R.id.tagImageView);

        private ViewHolder() {
            super(R.layout.item_choose_list);
            // The glyph set on the next line only renders as an icon because of this asset
            // typeface. The typeface is loaded once per created holder.
            tagImageView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "iconfont.ttf"));
            tagImageView.setText("\ue6a4");
            tagImageView.setTextSize(12);
            tagImageView.setTextColor(getColor(R.color.colorAccent));
        }

        @Override
        public void onBindView(int position) {
            LanguageItem item = getItem(position);

            nameLabel.setText(item.getContent());
            if (item.isSelected() == true){
                tagImageView.setVisibility(View.VISIBLE);
                nameLabel.setTextColor(getColor(R.color.colorAccent));
            }else{
                // INVISIBLE rather than GONE keeps the glyph's space, so row text lines up whether
                // or not the row is selected.
                tagImageView.setVisibility(View.INVISIBLE);
                nameLabel.setTextColor(Color.parseColor("#999999"));
            }
        }
    }
}
