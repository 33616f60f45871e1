/*
 * Shows an audit management menu where each entry is visible only when its DataCenter permission
 * flag is at least 1, and tapping an entry opens that audit's screen. initView sets every entry's
 * visibility through show. It shows the empty view only when all the flags are below 1. One click
 * handler, bound to all eleven entries, routes each tap by view id.
 */
package com.welmenix.sursoft.module.workspace.audit;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.module.workspace.audit.act.NewActAuditActivity;
import com.welmenix.sursoft.module.workspace.audit.app.AppAuditActivity;
import com.welmenix.sursoft.module.workspace.audit.donation.DonationActivity;
import com.welmenix.sursoft.module.workspace.audit.frame.FrameAuditActivity;
import com.welmenix.sursoft.module.workspace.audit.keyword.KeyWordActivity;
import com.welmenix.sursoft.module.workspace.audit.member.MemberAuditActivity;
import com.welmenix.sursoft.module.workspace.audit.money.MoneyAuditActivity;
import com.welmenix.sursoft.module.workspace.audit.news.NewNewsActivity;
import com.welmenix.sursoft.module.workspace.audit.notice.NoticeAuditActivity;
import com.welmenix.sursoft.module.workspace.audit.org.NewOrgAuditActivity;
import com.welmenix.sursoft.module.workspace.audit.report.NewsReportActivity;
import com.welmenix.sursoft.utils.DataCenter;

/***
 * 审核管理：每一项审核在用户有对应的审核权限（DataCenter 的 if* 标志）时显示
 */
public class NewAuditActivity extends MyActivity {

    @BindView(R.id.tvMemberAudit)
    TextView tvMemberAudit;
    @BindView(R.id.tvActAudit)
    TextView tvActAudit;
    @BindView(R.id.tvOrgAudit)
    TextView tvOrgAudit;
    @BindView(R.id.tvAppAudit)
    TextView tvAppAudit;
    @BindView(R.id.tvDonation)
    TextView tvDonation;
    @BindView(R.id.tvFrameAudit)
    TextView tvFrameAudit;
    @BindView(R.id.tvKeyWord)
    TextView tvKeyWord;
    @BindView(R.id.tvMoneyAudit)
    TextView tvMoneyAudit;
    @BindView(R.id.tvNewsAudit)
    TextView tvNewsAudit;
    @BindView(R.id.tvNoticeAudit)
    TextView tvNoticeAudit;
    @BindView(R.id.tvNewsReport)
    TextView tvNewsReport;
    @BindView(R.id.emptyView)
    View emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_audit;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Two pairs of entries share a flag: member and org audit both follow ifOrganization, and
        // news audit and news report both follow ifNews. So nine flags drive eleven entries.
        show(tvMemberAudit, DataCenter.ifOrganization);
        show(tvActAudit, DataCenter.ifActivity);
        show(tvOrgAudit, DataCenter.ifOrganization);
        show(tvAppAudit, DataCenter.ifChannel);
        show(tvDonation, DataCenter.ifDonation);
        show(tvFrameAudit, DataCenter.ifFrame);
        show(tvKeyWord, DataCenter.ifSensitiveWord);
        show(tvMoneyAudit, DataCenter.ifDonationRecord);
        show(tvNewsAudit, DataCenter.ifNews);
        show(tvNoticeAudit, DataCenter.ifInformation);
        show(tvNewsReport, DataCenter.ifNews);
        // Checks the same nine flags with the opposite of show's test (below 1 instead of at least
        // 1), so the empty view appears exactly when no entry is visible. An entry added with a
        // new flag must also be added here, or the empty view could appear over a visible entry.
        boolean none = DataCenter.ifOrganization < 1 && DataCenter.ifActivity < 1 && DataCenter.ifChannel < 1
                && DataCenter.ifDonation < 1 && DataCenter.ifFrame < 1 && DataCenter.ifSensitiveWord < 1
                && DataCenter.ifDonationRecord < 1 && DataCenter.ifNews < 1 && DataCenter.ifInformation < 1;
        emptyView.setVisibility(none ? View.VISIBLE : View.GONE);
    }

    /**
     * Any value of 1 or more counts as permitted; 0 and negative values hide the entry with GONE,
     * so it takes no space in the layout.
     */
    private void show(View entry, int permit) {
        entry.setVisibility(permit >= 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Hidden entries are GONE and receive no taps, so only permitted screens can be opened from
     * here.
     */
    @OnClick({R.id.tvMemberAudit, R.id.tvActAudit, R.id.tvOrgAudit, R.id.tvAppAudit, R.id.tvDonation,
            R.id.tvFrameAudit, R.id.tvKeyWord, R.id.tvMoneyAudit, R.id.tvNewsAudit, R.id.tvNoticeAudit,
            R.id.tvNewsReport})
    public void onViewClicked(View view) {
        // Each listed id opens exactly one screen by class; any other id falls through the switch
        // and does nothing.
        switch (view.getId()) {
            case R.id.tvMemberAudit:
                startActivity(MemberAuditActivity.class);
                break;
            case R.id.tvActAudit:
                startActivity(NewActAuditActivity.class);
                break;
            case R.id.tvOrgAudit:
                startActivity(NewOrgAuditActivity.class);
                break;
            case R.id.tvAppAudit:
                startActivity(AppAuditActivity.class);
                break;
            case R.id.tvDonation:
                startActivity(DonationActivity.class);
                break;
            case R.id.tvFrameAudit:
                startActivity(FrameAuditActivity.class);
                break;
            case R.id.tvKeyWord:
                startActivity(KeyWordActivity.class);
                break;
            case R.id.tvMoneyAudit:
                startActivity(MoneyAuditActivity.class);
                break;
            case R.id.tvNewsAudit:
                startActivity(NewNewsActivity.class);
                break;
            case R.id.tvNoticeAudit:
                startActivity(NoticeAuditActivity.class);
                break;
            case R.id.tvNewsReport:
                startActivity(NewsReportActivity.class);
                break;
        }
    }
}
