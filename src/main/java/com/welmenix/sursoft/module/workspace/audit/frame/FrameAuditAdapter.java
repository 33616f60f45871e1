/*
 * Renders each AuditFrameMemberBean as a row showing an avatar, a name, a department id, an added
 * time, and either approve and reject buttons or a status label. Taps on the buttons are passed to
 * one Cilck listener, along with the bound position and the key "ok" or "cancel".
 */
package com.welmenix.sursoft.module.workspace.audit.frame;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmenix.base.BaseAdapter;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyAdapter;
import com.welmenix.sursoft.http.response.AuditFrameMemberBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class FrameAuditAdapter extends MyAdapter<AuditFrameMemberBean> {

    /**
     * This listener is null until setItemCilck is called, and button taps are ignored while it is
     * null.
     */
    private Cilck cilck;

    public FrameAuditAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {
        private TextView tvUser, tvOrg, tvContent,tvOk, tvCancel,tvStatus;
        private ImageView ivHeader;

        private ViewHolder() {
            super(R.layout.item_join_audit);
            tvUser = findViewById(R.id.tvUser);
            tvOrg = findViewById(R.id.tvOrg);
            ivHeader = findViewById(R.id.ivHeader);
            tvContent = findViewById(R.id.tvContent);
            tvOk = findViewById(R.id.tvOk);
            tvCancel = findViewById(R.id.tvTitle);
            tvStatus = findViewById(R.id.tvStatus);

        }

        @Override
        public void onBindView(int position) {
            AuditFrameMemberBean bean = getItem(position);
            // The avatar is center-cropped first and then given rounded corners with a radius of
            // 10 pixels.
            Glide.with(getContext())
                    .load(bean.getUserSimpleDTO().getAvator())
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(10)))
                    .into(ivHeader);

            // State 1 shows a green "passed" label and state -1 a red "rejected" label, and both
            // hide the buttons. Any other state shows the buttons and makes the label INVISIBLE,
            // so it still takes up its space.
            if (bean.getState() == 1) {
                tvStatus.setText("已通过");
                tvStatus.setTextColor(getContext().getColor(R.color.text_green));
                tvStatus.setVisibility(View.VISIBLE);
                tvOk.setVisibility(View.GONE);
                tvCancel.setVisibility(View.GONE);
            } else if (bean.getState() == -1) {
                tvStatus.setText("已拒绝");
                tvStatus.setTextColor(getContext().getColor(R.color.red_for_text));
                tvStatus.setVisibility(View.VISIBLE);
                tvOk.setVisibility(View.GONE);
                tvCancel.setVisibility(View.GONE);
            } else {
                tvStatus.setVisibility(View.INVISIBLE);
                tvOk.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.VISIBLE);
            }

            tvUser.setText(bean.getName());
            tvContent.setText(bean.getDepartmentPid());
            tvOrg.setText(bean.getAddTime());



            // The listeners are set again on every bind because holders are reused. Each listener
            // captures the position from this bind.
            tvOk.setOnClickListener(new View.OnClickListener() {   //ok
                @Override
                public void onClick(View v) {
                    if (cilck != null) {
                        cilck.onSetCilck(tvOk, position, "ok");
                    }
                }
            });

            // The field tvCancel is looked up with the id R.id.tvTitle in the constructor, and its
            // taps are reported with the key "cancel".
            tvCancel.setOnClickListener(new View.OnClickListener() {   //cancel
                @Override
                public void onClick(View v) {
                    if (cilck != null) {
                        cilck.onSetCilck(tvCancel, position,"cancel");
                    }
                }
            });
        }

        /**
         * Only calls the base class, so row taps behave as BaseAdapter's ViewHolder defines.
         */
        @Override
        public void onClick(View view) {
            super.onClick(view);
        }
    }
    public void setItemCilck(Cilck cilck) {
        this.cilck = cilck;
    }

    public interface Cilck {
        void onSetCilck(View view, int position, String viewkey);
    }
}
