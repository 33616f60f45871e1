/*
 * Exercises each administrator audit screen against the test server. Before every test it signs in
 * as admin, then opens a list screen and finds a row by its text. It performs the row's approve,
 * reject or delete action, either in the row itself or through a detail activity built from the
 * started intent. Then it reads the backend row to check the stored state code. Detail screens
 * that finish with a result are handed back to their list through receiveResult, so the list
 * reloads and its empty view or audited tab can be checked.
 */
package com.welmenix.sursoft.workspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.module.browser.AuditDetailActivity;
import com.welmenix.sursoft.module.browser.SBTitleActivity;
import com.welmenix.sursoft.module.mine.otherhome.OtherHomeActivity;
import com.welmenix.sursoft.module.workspace.audit.ActAuditDetailActivity;
import com.welmenix.sursoft.module.workspace.audit.NewsDetailActivity;
import com.welmenix.sursoft.module.workspace.audit.NoticeAuditDetailActivity;
import com.welmenix.sursoft.module.workspace.audit.OrgAuditDetailActivity;
import com.welmenix.sursoft.module.workspace.audit.act.NewActAuditActivity;
import com.welmenix.sursoft.module.workspace.audit.app.AppAuditActivity;
import com.welmenix.sursoft.module.workspace.audit.app.AppAuditDetailActivity;
import com.welmenix.sursoft.module.workspace.audit.donation.DonationActivity;
import com.welmenix.sursoft.module.workspace.audit.frame.FrameAuditActivity;
import com.welmenix.sursoft.module.workspace.audit.keyword.KeyWordActivity;
import com.welmenix.sursoft.module.workspace.audit.member.MemberAuditActivity;
import com.welmenix.sursoft.module.workspace.audit.money.MoneyAuditActivity;
import com.welmenix.sursoft.module.workspace.audit.news.NewNewsActivity;
import com.welmenix.sursoft.module.workspace.audit.notice.NoticeAuditActivity;
import com.welmenix.sursoft.module.workspace.audit.org.NewOrgAuditActivity;
import com.welmenix.sursoft.module.workspace.audit.report.NewsReportActivity;
import com.welmenix.sursoft.module.workspace.audit.report.ReportNewsDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The audit screens, signed in as the school's administrator. */
public class AuditTest extends WorkspaceBase {

    @Before
    public void signInAdmin() {
        // Runs before each test, so every screen queries the server as the school's administrator.
        signIn(ADMIN_TOKEN);
    }

    // ------------------------------------------------------------------ helpers

    /** Waits until the screen shows the text, and returns the list row (or view) holding it. */
    private static View row(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        waitUntil(() -> {
            // Lays out the decor view at 4000 pixels high so the lists bind enough rows for the
            // text to be found.
            layout(root, 4000);
            return find(root, t -> t.equals(text)) != null;
        });
        View view = find(root, t -> t.equals(text));
        // Climbs until the parent is a RecyclerView, or is no longer a View at the top of the
        // tree.
        while (view.getParent() instanceof View && !(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        // Inside a list the row is returned. Otherwise the climb has reached the root, so the text
        // view is looked up again and returned itself.
        return view.getParent() instanceof RecyclerView ? view : find(root, t -> t.equals(text));
    }

    private static TextView in(View row, String text) {
        // Looks only inside the given row and yields null when the text is absent, which the tests
        // use as a presence check.
        return find(row, t -> t.equals(text));
    }

    private int state(String table, String key, String value, String field) {
        // Reads an int field from the backend row where key equals value; for example,
        // state("joinRequests", "id", "j1001", "state") gives 1 once the request is approved.
        return backendRow(table, key, value).get(field).getAsInt();
    }

    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static Intent next(Activity activity, Class<?> expected) {
        // getNextStartedActivity consumes the intent, so each call sees the next activity started
        // after the previous one.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void waitEmpty(Activity activity) {
        View empty = activity.findViewById(R.id.emptyView);
        // The empty view turning visible means the list reloaded with nothing left pending.
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
    }

    // ------------------------------------------------------------------ jobs

    /** Open an applicant's profile, then approve the application. */
    @Test
    public void memberApplications() {
        MemberAuditActivity screen = open(MemberAuditActivity.class);
        View row = row(screen, "李四");
        // The organisation and the applicant's reason both show in the same row.
        assertTrue(in(row, "计算机协会") != null && in(row, "想学习编程") != null);
        click(row);
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // Consumes the profile intent started by the row tap; the row view is still held for the
        // approve button.
        next(screen, OtherHomeActivity.class);

        click(in(row, "通过"));
        waitToast("审核通过");
        // An approved join request is stored with state 1.
        assertEquals(1, state("joinRequests", "id", "j1001", "state"));
        waitEmpty(screen);
    }

    /** An activity submission: the detail, approval, and the audited tab. */
    @Test
    public void activitySubmissions() {
        NewActAuditActivity screen = open(NewActAuditActivity.class);
        click(row(screen, "周末公益植树"));
        Intent intent = next(screen, ActAuditDetailActivity.class);
        // The detail is built from the list's intent, so it reads the extras the list passed.
        ActAuditDetailActivity detail = Robolectric.buildActivity(ActAuditDetailActivity.class, intent).setup().get();
        assertEquals("报名截止时间：2027-03-10 23:59", ((TextView) detail.findViewById(R.id.stopLabel)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.personalLayout).getVisibility());
        click(detail.findViewById(R.id.passButton));
        waitToast("审核通过");
        // The detail finishes itself after a successful approval.
        assertTrue(detail.isFinishing());
        assertEquals(1, state("activities", "pid", "a1003", "state"));

        // Passes the detail's result code and intent back to the list as onActivityResult, which
        // makes the list reload without the approved item.
        shadowOf(screen).receiveResult(intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        waitEmpty(screen);
        // llpass switches to the audited tab, where the approved activity appears.
        click(screen.findViewById(R.id.llpass));
        row(screen, "周末公益植树");
    }

    /** An organisation application is rejected from its detail. */
    @Test
    public void organisationApplications() {
        NewOrgAuditActivity screen = open(NewOrgAuditActivity.class);
        click(row(screen, "摄影爱好者协会"));
        OrgAuditDetailActivity detail = Robolectric.buildActivity(OrgAuditDetailActivity.class,
                next(screen, OrgAuditDetailActivity.class)).setup().get();
        assertEquals("兴趣协会", ((TextView) detail.findViewById(R.id.typeLabel)).getText().toString());
        click(detail.findViewById(R.id.cancelButton));
        waitToast("已驳回");
        // A rejected organisation is stored with state 2.
        assertEquals(2, state("orgs", "id", "o1003", "state"));
    }

    /** A content-type function is approved from its detail; an audited URL-type one opens its page. */
    @Test
    public void serviceHallSubmissions() {
        AppAuditActivity screen = open(AppAuditActivity.class);
        click(row(screen, "失物招领"));
        AppAuditDetailActivity detail = Robolectric.buildActivity(AppAuditDetailActivity.class,
                next(screen, AppAuditDetailActivity.class)).setup().get();
        assertEquals("在食堂捡到饭卡一张。", ((TextView) detail.findViewById(R.id.tvCC)).getText().toString());
        click(detail.findViewById(R.id.passButton));
        waitToast("审核通过");
        // An approved content-type function is stored with state 1.
        assertEquals(1, state("functions", "pid", "f1007", "state"));

        click(screen.findViewById(R.id.llpass));
        click(row(screen, "校园地图"));
        AuditDetailActivity web = Robolectric.buildActivity(AuditDetailActivity.class,
                next(screen, AuditDetailActivity.class)).setup().get();
        // For an already audited URL-type function, the page opens with the bottom action bar gone
        // and loads the server's h5/map.html.
        assertEquals(View.GONE, web.findViewById(R.id.bottomView).getVisibility());
        assertEquals(server.baseUrl() + "h5/map.html", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** A donation project opens its page in the browser. */
    @Test
    public void donationProjects() {
        DonationActivity screen = open(DonationActivity.class);
        click(row(screen, "图书馆捐书计划"));
        Intent page = next(screen, SBTitleActivity.class);
        assertEquals("图书馆捐书计划", page.getStringExtra("title"));
        // The page URL ends with the appName and project pid query parameters.
        assertTrue(page.getStringExtra("url").endsWith("&appName=cz&pid=dn1001"));
        click(screen.findViewById(R.id.llpass));
        row(screen, "奖学金基金");
    }

    /** A department request is approved in the list. */
    @Test
    public void departmentRequests() {
        FrameAuditActivity screen = open(FrameAuditActivity.class);
        click(in(row(screen, "李四"), "通过"));
        waitToast("审核通过");
        // An approved department request is stored with state 1 and drops out of the list.
        assertEquals(1, state("permits", "pid", "pm1001", "state"));
        waitEmpty(screen);
    }

    /** A custom sensitive keyword is rejected; the other stays pending. */
    @Test
    public void sensitiveKeywords() {
        KeyWordActivity screen = open(KeyWordActivity.class);
        View row = row(screen, "刷单");
        assertTrue(in(row, "自定义") != null);
        click(in(row, "拒绝"));
        waitToast("已驳回");
        // Rejecting the custom keyword stores 4, while the still pending k1001 keeps 2.
        assertEquals(4, state("keywords", "pid", "k1003", "state"));
        assertEquals(2, state("keywords", "pid", "k1001", "state"));
    }

    /** A donation record is rejected. */
    @Test
    public void donationRecords() {
        MoneyAuditActivity screen = open(MoneyAuditActivity.class);
        View row = row(screen, "张三");
        assertTrue(in(row, "奖学金基金捐赠了 500.00元") != null);
        click(in(row, "拒绝"));
        waitToast("已驳回");
        // A rejected donation record is marked -1 in its mark field, not in a state field.
        assertEquals(-1, state("donationRecords", "pid", "dr1001", "mark"));
    }

    /** A pending article is read in the detail and passed; it moves to the reviewed tab. */
    @Test
    public void newsArticles() {
        NewNewsActivity screen = open(NewNewsActivity.class);
        click(row(screen, "校友张三返校交流"));
        Intent intent = next(screen, NewsDetailActivity.class);
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        WebView web = detail.findViewById(R.id.webView);
        // The article body is loaded with loadDataWithBaseURL only after the detail arrives, so it
        // is polled for.
        waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("校友张三回到母校与学弟学妹交流"));
        click(detail.findViewById(R.id.passButton));
        waitToast("审核通过");
        // News uses a status field, and approval stores 1.
        assertEquals(1, state("news", "pid", "n1004", "status"));

        shadowOf(screen).receiveResult(intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        waitEmpty(screen);
        click(screen.findViewById(R.id.llpass));
        // In the reviewed tab, the article's row carries the "审核通过" label.
        assertTrue(in(row(screen, "校友张三返校交流"), "审核通过") != null);
    }

    /** A pending notice is shown and rejected. */
    @Test
    public void notices() {
        NoticeAuditActivity screen = open(NoticeAuditActivity.class);
        click(row(screen, "期末技术分享会"));
        NoticeAuditDetailActivity detail = Robolectric.buildActivity(NoticeAuditDetailActivity.class,
                next(screen, NoticeAuditDetailActivity.class)).setup().get();
        WebView web = detail.findViewById(R.id.webView);
        // This is asserted right after setup with no wait, so the notice body is already loaded by
        // then.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("本周六举行技术分享会"));
        click(detail.findViewById(R.id.cancelButton));
        waitToast("已驳回");
        // A rejected notice is stored with status 2.
        assertEquals(2, state("notices", "id", "on1002", "status"));
    }

    /** A reported article is taken down, and the report is closed. */
    @Test
    public void reportedArticles() {
        NewsReportActivity screen = open(NewsReportActivity.class);
        click(row(screen, "举报 '图书馆寒假开放时间调整' 文章涉嫌标题夸张"));
        ReportNewsDetailActivity detail = Robolectric.buildActivity(ReportNewsDetailActivity.class,
                next(screen, ReportNewsDetailActivity.class)).setup().get();
        click(detail.findViewById(R.id.cancelButton));
        // Taking the article down finishes the detail; the article gets status 2 and the complaint
        // row is removed.
        waitUntil(detail::isFinishing);
        assertEquals(2, state("news", "pid", "n1002", "status"));
        assertNull(backendRow("complaints", "pid", "r1001"));
    }

    /** A reported comment is deleted, and the report is closed. */
    @Test
    public void reportedComments() {
        NewsReportActivity screen = open(NewsReportActivity.class);
        // Waits for the first tab's report to show before switching to the comment reports.
        row(screen, "举报 '图书馆寒假开放时间调整' 文章涉嫌标题夸张");
        click(screen.findViewById(R.id.llpass));
        View row = row(screen, "举报 '我校举办第十届科技文化节' 文章中存在以下内容质量差的评论");
        click(in(row, "删除"));
        // Deleting the comment removes the complaint and sets the comment's status to 0.
        waitUntil(() -> backendRow("complaints", "pid", "r1002") == null);
        assertEquals(0, state("newsDiscuss", "pid", "d1001", "status"));
        waitEmpty(screen);
    }
}
