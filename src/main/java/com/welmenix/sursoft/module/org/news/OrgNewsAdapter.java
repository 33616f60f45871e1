package com.welmenix.sursoft.module.org.news;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welmenix.base.BaseAdapter;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyAdapter;
import com.welmenix.sursoft.http.response.OrgNewsBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Shows one row per organization news item: its title and, for items with pictures (type not 0),
 * the first picture. A tap goes to the OnItemClickListener. With longClick set, a long press is
 * handed to the Cilck given to setItemLongClick; the host decides who may delete.
 */
public class OrgNewsAdapter extends MyAdapter<OrgNewsBean> {

    private Cilck cilck;

    private boolean longClick;

    public OrgNewsAdapter(@NonNull Context context) {
        this(context, false);
    }

    public OrgNewsAdapter(@NonNull Context context, boolean longClick) {
        super(context);
        this.longClick = longClick;
    }

    public void setItemLongClick(Cilck cilck) {
        this.cilck = cilck;
    }

    public interface Cilck {
        void onSetCilck(View view, int position);

        void onLongClick(View view, int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private TextView tvTitle = findViewById(R.id.tvTitle);
        private ImageView ivImg = findViewById(R.id.ivImg);

        private int currentPos;

        private ViewHolder() {
            super(R.layout.item_org_news);
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (longClick && cilck != null) {
                        cilck.onLongClick(itemView, currentPos);
                        return true;
                    }
                    return false;
                }
            });
        }

        @Override
        public void onBindView(int position) {
            currentPos = position;
            OrgNewsBean item = getItem(position);
            tvTitle.setText(item.getTitle());

            // Same picture rule as the hosts use for the notice page: the first entry of the list
            // split by "，，" or ",".
            String first = null;
            if (item.getType() != 0 && item.getPicture() != null) {
                String[] imgs = item.getPicture().contains("，，")
                        ? item.getPicture().split("，，") : item.getPicture().split(",");
                if (imgs.length != 0) {
                    first = imgs[0];
                }
            }
            if (first == null || first.length() == 0) {
                ivImg.setVisibility(View.GONE);
            } else {
                ivImg.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(first)
                        .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(10)))
                        .into(ivImg);
            }
        }
    }
}
