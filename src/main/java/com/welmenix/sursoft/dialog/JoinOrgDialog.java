package com.welmenix.sursoft.dialog;

import android.content.Context;

import com.welmenix.sursoft.R;

/**
 * The request to join an organization, with a remark for its managers. Confirm closes the dialog
 * and hands the remark, as typed (it may be empty), to the listener; cancel only closes it.
 */
public final class JoinOrgDialog {

    public static final class Builder
            extends InputDialog.EntryBuilder<Builder> {

        public Builder(Context context) {
            super(context, R.layout.dialog_join_org, R.id.tv_join_org_title, R.id.et_join_org_remark,
                    R.id.tv_join_org_cancel, R.id.tv_join_org_confirm);
        }
    }

    /**
     * Hands over the remark.
     */
    public interface OnListener extends InputDialog.OnListener {
    }
}
