/*
 * Binds organization review entries to rows of item_org_audit, showing name, type name and a badge
 * image that Glide loads center-cropped with rounded corners. Each row gets a new private view
 * holder, and the adapter supplies the item for each position at bind time.
 */
package com.welmenix.sursoft.module.workspace.audit;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmenix.base.BaseAdapter;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyAdapter;
import com.welmenix.sursoft.http.response.ExamineOrgBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class OrgAuditAdapter extends MyAdapter<ExamineOrgBean> {
    public  OrgAuditAdapter(Context context) {
        super(context);
    }

    @Override
    public OrgAuditAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrgAuditAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {
        /**
         * Field initializers run after super(layout) returns, so these lookups see the already
         * inflated row.
         */
        private TextView tvName = findViewById(R.id.nameLabel);
        private TextView tvtype = findViewById(R.id.typeLabel);
        private ImageView ivLogo = findViewById(R.id.ivOrg);

        private ViewHolder() {
            super(R.layout.item_org_audit);
        }

        @Override
        public void onBindView(int position) {
            ExamineOrgBean bean = getItem(position);
            tvName.setText(bean.getName());
            tvtype.setText(bean.getTypeName());
            Glide.with(getContext())
                    .load(bean.getBadge())
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(20)))
                    .into(ivLogo);
        }
    }
}
