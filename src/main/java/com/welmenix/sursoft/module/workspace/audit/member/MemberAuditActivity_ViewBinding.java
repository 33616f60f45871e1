/*
 * Fills the activity's refresh layout, empty view and member list fields from its decor view, or
 * from a given root view, and clears them again on unbind. Each lookup is optional, so a missing
 * id leaves its field null instead of failing. unbind clears target first and throws
 * IllegalStateException if called a second time.
 */
package com.welmenix.sursoft.module.workspace.audit.member;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmenix.sursoft.R;
import com.welmenix.widget.layout.WrapRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MemberAuditActivity_ViewBinding implements Unbinder {
    private MemberAuditActivity target;

    public MemberAuditActivity_ViewBinding(MemberAuditActivity target) {
        // Uses the window's decor view as the root for all three lookups.
        this(target,target.getWindow().getDecorView());
    }

    public MemberAuditActivity_ViewBinding(MemberAuditActivity target, View source) {
        this.target = target;

        target.waitRefreshLayout = Utils.findOptionalViewAsType(source, R.id.rl_status_refresh, "field 'waitRefreshLayout'", SmartRefreshLayout.class);
        target.emptyView = Utils.findOptionalViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
        target.waitView = Utils.findOptionalViewAsType(source, R.id.memberView, "field 'waitView'", WrapRecyclerView.class);
    }

    @Override
    public void unbind() {
        MemberAuditActivity target = this.target;
        if(target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }else{
            this.target = null;

            target.waitRefreshLayout = null;
            target.emptyView = null;
            target.waitView = null;
        }
    }
}
