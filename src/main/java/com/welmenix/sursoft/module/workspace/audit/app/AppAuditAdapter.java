/*
 * Binds audit function items into a row layout for the audit lists. Each holder inflates the row
 * once and caches its name, type and logo views. On bind it fills them from the item at that
 * position, loading the logo with Glide from the item's icon value.
 */
package com.welmenix.sursoft.module.workspace.audit.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmenix.base.BaseAdapter;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyAdapter;
import com.welmenix.sursoft.http.response.AuditFuncBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class AppAuditAdapter extends MyAdapter<AuditFuncBean> {

    public AppAuditAdapter(Context context) {
        super(context);
    }

    /**
     * Every row uses the same holder type; viewType is not used.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private final  TextView tvName;
        private final  TextView tvtype;
        private final  ImageView ivLogo;

        private ViewHolder() {
            super(R.layout.item_org_audit);
            tvName = (TextView) findViewById(R.id.nameLabel);
            tvtype = (TextView) findViewById(R.id.typeLabel);
            ivLogo = (ImageView) findViewById(R.id.ivOrg);
        }

        @Override
        public void onBindView(int position) {
            AuditFuncBean item = AppAuditAdapter.this.getItem(position);
            tvName.setText(item.getFunctionName());
            tvtype.setText(item.getModelTitle());
            // Center-crop runs before the rounding, so the 20-pixel corners are cut from the
            // already cropped image; Glide ties the load to the adapter's context.
            Glide.with(AppAuditAdapter.this.getContext()).load(item.getFunctionIcon()).transform(new MultiTransformation<Bitmap>(
                    new CenterCrop(),new RoundedCorners(20))).into(ivLogo);
        }
    }
}
