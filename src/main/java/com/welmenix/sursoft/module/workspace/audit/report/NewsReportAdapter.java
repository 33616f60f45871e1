/*
 * Fills each reported-article row with the creator's nickname and avatar, a message built from the
 * article title and complaint reason, and the report time. Row clicks go through the base
 * adapter's item listener. Avatar clicks go to the Cilck callback set by setItemCilck, which
 * receives the avatar view and the bound position.
 */
package com.welmenix.sursoft.module.workspace.audit.report;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welmenix.base.BaseAdapter;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyAdapter;
import com.welmenix.sursoft.http.response.ReportNewsBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class NewsReportAdapter extends MyAdapter<ReportNewsBean> {

    /**
     * Null until setItemCilck is called; avatar taps are ignored while it is null.
     */
    private Cilck cilck;

    public NewsReportAdapter(@NonNull Context context) {
        super(context);
    }


    public interface Cilck {
        void onSetCilck(View v, int position);
    }
    public void setItemCilck(Cilck cilck) {
        this.cilck = cilck;

    }
    @NonNull
    @Override
    public NewsReportAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NewsReportAdapter.ViewHolder();
    }

    /**
     * Inflates item_news_report once per holder and caches its views; onBindView refills them for
     * each position it is bound to.
     */
    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private TextView tvUser;
        private TextView tvAlert;
        private TextView tvTime;


        private ImageView ivHeader;
        private int currentPos;
        private ViewHolder() {
            super(R.layout.item_news_report);
            tvUser = findViewById(R.id.tvUser);
            tvAlert = findViewById(R.id.alert);
            ivHeader = findViewById(R.id.ivHeader);
            tvTime = findViewById(R.id.tvTime);


        }

        @Override
        public void onBindView(int position) {
            currentPos = position;
            ReportNewsBean bean = getItem(position);
            tvUser.setText(bean.getCreateUser().getNickname());
            // Fills the fixed template with the title and reason: a title "A" and reason "B" give
            // 举报 'A' 文章涉嫌B.
            String alert = String.format("举报 '%s' 文章涉嫌%s", bean.getNewsTitle(), bean.getComplaintsReason());

            tvAlert.setText(alert);
            tvTime.setText(bean.getCrtTime());
            Glide.with(getContext())
                    .load(bean.getCreateUser().getAvator())
                    .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10)))
                    .into(ivHeader);
            // A new listener is set on each bind so that the callback gets this bind's position,
            // and ivHeader is passed as the view.
            ivHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cilck != null) {
                        cilck.onSetCilck(ivHeader, position);
                    }

                }
            });

        }
    }
}
