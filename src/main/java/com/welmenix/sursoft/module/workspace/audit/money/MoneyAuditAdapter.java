/*
 * Renders donation records as rows showing donor name, project with amount, and creation time.
 * Each row shows either a status label for approved (mark 1) or rejected (mark -1) records, or
 * approve and reject buttons for any other mark. Button taps are passed to a single `Cilck`
 * callback with the row position and the type "ok" or "cancel".
 */
package com.welmenix.sursoft.module.workspace.audit.money;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmenix.base.BaseAdapter;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyAdapter;
import com.welmenix.sursoft.http.response.DonationRecordBean;

public class MoneyAuditAdapter extends MyAdapter<DonationRecordBean> {
    /**
     * Stays null until `setItemCilck` is called. Button taps are ignored while it is null.
     */
    private Cilck cilck;

    public MoneyAuditAdapter(Context context) {
        super(context);
    }

    @Override
    public MoneyAuditAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MoneyAuditAdapter.ViewHolder();
    }

    public void setItemCilck(Cilck cilck) {
        this.cilck = cilck;
    }

    /**
     * `type` is "ok" for the approve button and "cancel" for the reject button. Callers use
     * `position` to look up the record in their own list.
     */
    public interface Cilck {
        void onSetCilck(View v, int position, String type);
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {
        private TextView tvUser, tvOrg, tvTime, tvOk, tvCancel, tvStatus;

        private ViewHolder() {
            super(R.layout.item_money_audit);
            tvUser = findViewById(R.id.tvUser);
            tvOrg = findViewById(R.id.tvOrg);
            tvTime = findViewById(R.id.tvTime);
            tvStatus = findViewById(R.id.tvStatus);
            tvOk = findViewById(R.id.tvOk);
            tvCancel = findViewById(R.id.tvTitle);

        }

        @Override
        public void onBindView(int position) {
            DonationRecordBean auditResponse = getItem(position);
            tvUser.setText(auditResponse.getName());
            // Builds text such as "<project>捐赠了 100元", meaning "<project> donated 100 yuan", from
            // the record's money value.
            tvOrg.setText(auditResponse.getProjectName() + "捐赠了 " + auditResponse.getMoney() + "元");
            tvTime.setText(auditResponse.getCreateTime());
            // Decided records show a colored status and hide both buttons, so they can't be
            // audited twice from the list.
            if (auditResponse.getMark() == 1) {
                tvStatus.setText("已通过");
                tvStatus.setTextColor(getContext().getColor(R.color.text_green));
                tvStatus.setVisibility(View.VISIBLE);
                tvOk.setVisibility(View.GONE);
                tvCancel.setVisibility(View.GONE);

            } else if (auditResponse.getMark() == -1) {
                tvStatus.setText("已拒绝");
                tvStatus.setTextColor(getContext().getColor(R.color.red_for_text));
                tvStatus.setVisibility(View.VISIBLE);
                tvOk.setVisibility(View.GONE);
                tvCancel.setVisibility(View.GONE);

            } else {
                // `INVISIBLE` keeps the status label's space, so pending rows keep the same layout
                // as decided ones.
                tvStatus.setVisibility(View.INVISIBLE);
                tvOk.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.VISIBLE);
            }
            // The listeners are set again on every bind, so a recycled holder reports its current
            // position rather than a stale one.
            tvOk.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (cilck != null) {
                        cilck.onSetCilck(tvOk, position, "ok");
                    }
                }
            });

            tvCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (cilck != null) {
                        cilck.onSetCilck(tvCancel, position, "cancel");
                    }
                }
            });

        }

        /**
         * Adds nothing beyond the base class's click handling. The row buttons use their own
         * listeners.
         */
        @Override
        public void onClick(View view) {
            super.onClick(view);

        }
    }
}
