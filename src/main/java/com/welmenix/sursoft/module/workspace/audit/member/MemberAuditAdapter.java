/*
 * Renders each pending join request as a row with avatar, name, organization and request text, and
 * reports its two action buttons through the Cilck callback. The activity registers the callback
 * with setItemCilck; taps are dropped while none is set. Each bind attaches fresh listeners that
 * capture the row's bound position, and the callback receives "ok" or "cancel" with that position.
 */
package com.welmenix.sursoft.module.workspace.audit.member;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmenix.base.BaseAdapter;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyAdapter;
import com.welmenix.sursoft.http.response.AuditMemberBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class MemberAuditAdapter extends MyAdapter<AuditMemberBean> {

    private Cilck cilck;

    public MemberAuditAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Every row uses the same holder and layout, so viewType is not used.
        return new ViewHolder();
    }

    public void setItemCilck(Cilck cilck){
        this.cilck = cilck;
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder{

        private TextView tvUser;
        private TextView tvOrg;
        private ImageView ivHeader;
        private TextView tvContent;
        private TextView tvOk;
        private TextView tvCancel;

        private ViewHolder() {
            super(R.layout.item_join_audit);
            tvUser = findViewById(R.id.tvUser);
            tvOrg = findViewById(R.id.tvOrg);
            ivHeader = findViewById(R.id.ivHeader);
            tvContent = findViewById(R.id.tvContent);
            tvOk = findViewById(R.id.tvOk);
            tvCancel = findViewById(R.id.tvTitle);
        }

        @Override
        public void onBindView(final int position) {
            final AuditMemberBean itemData = getItem(position);
            // Scales the avatar to fill the view, then rounds its corners by 10 pixels; the crop
            // runs first so the rounding applies to the cropped image.
            Glide.with(getContext())
                    .load(itemData.getAvator())
                    .transform(new MultiTransformation(new CenterCrop(),new RoundedCorners(10)))
                    .into(ivHeader);
            tvUser.setText(itemData.getName());
            tvOrg.setText(itemData.getOrganizationName());
            tvContent.setText(itemData.getRemake());

            // Listeners are replaced on every bind, so the position passed on is the one this
            // holder was last bound to.
            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cilck != null){
                        cilck.onSetCilck(tvOk, position,"ok");
                    }
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cilck != null){
                        cilck.onSetCilck(tvCancel, position,"cancel");
                    }
                }
            });
        }

        @Override
        public void onClick(View view) {
            super.onClick(view);
        }
    }

    @FunctionalInterface
    public interface Cilck {

        /**
         * type is "ok" from the confirm button and "cancel" from the other; position indexes the
         * adapter's data.
         */
        void onSetCilck(final View view, final int position, String type);
    }
}
