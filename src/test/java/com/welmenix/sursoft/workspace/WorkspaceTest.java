/*
 * Drives the workspace tab inside a bare Host activity and checks, against the backend the
 * ServerTest base serves, what the banner, the service grid, pull-to-refresh, tile taps and the
 * audit hub do for a guest, the admin and zhang. open() builds the host and waits for the grid's
 * first answer; tap() lays the window out, finds a tile by its label and returns the intent it
 * started. Each test signs in before it opens or taps, since the tab reads the login then.
 * approve() changes backend state directly so that a later refresh has a new tile to fetch.
 */
package com.welmenix.sursoft.workspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.http.model.HttpData;
import com.welmenix.sursoft.http.request.EditServiceHallFunctionApi;
import com.welmenix.sursoft.http.response.CommonBean;
import com.welmenix.sursoft.module.browser.SBActivity;
import com.welmenix.sursoft.module.browser.SBDataActivity;
import com.welmenix.sursoft.module.browser.SBTitleActivity;
import com.welmenix.sursoft.module.login.LoginActivity;
import com.welmenix.sursoft.module.org.orglist.OrgListActivity;
import com.welmenix.sursoft.module.workspace.audit.NewAuditActivity;
import com.welmenix.sursoft.module.workspace.audit.keyword.KeyWordActivity;
import com.welmenix.sursoft.module.workspace.root.WorkspaceFragment;
import com.welmenix.sursoft.module.workspace.vote.list.VoteListActivity;
import com.welmenix.sursoft.utils.DataCenter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

/** The workspace tab (banner, service grid, refresh, tiles) and the audit hub. */
public class WorkspaceTest extends WorkspaceBase {

    /** A plain activity hosting the workspace tab, as MainActivity's pager does. */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(View.generateViewId());
            setContentView(frame);
            // commitNow runs the transaction at once, so the fragment's views, rv_main among them,
            // exist when setup() returns.
            getSupportFragmentManager().beginTransaction().add(frame.getId(), new WorkspaceFragment()).commitNow();
        }
    }

    /** Taps the grid tile with that name and returns the screen it starts. */
    private static Intent tap(Host host, String name) {
        View root = host.getWindow().getDecorView();
        // Without a measure and layout pass the grid binds no rows, so find would see no tile
        // labels.
        layout(root, 1920);
        // find returns the label's TextView; its parent is the tile view that takes the click.
        View tile = (View) find(root.findViewById(R.id.rv_main), t -> t.equals(name)).getParent();
        tile.performClick();
        // getNextStartedActivity hands out each started intent once, so successive taps in one
        // test each get their own screen.
        return shadowOf(host).getNextStartedActivity();
    }

    /** A finger pull on the refresh layout: dy > 0 pulls down, dy < 0 pulls up. */
    private static void pull(View layout, int dy) {
        long t = SystemClock.uptimeMillis();
        // A pull down starts near the top and a pull up near the bottom, so both stay on screen:
        // pull(refresh, -600) moves from 1200 through 900 to 600.
        int y = dy > 0 ? 200 : 1200;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 500, y + dy / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 500, y + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 500, y + dy, 0));
    }

    private Host open() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        RecyclerView grid = host.findViewById(R.id.rv_main);
        // Seven is the grid the backend serves before any approval; gridAndBannerAndRefresh
        // expects eight once f1007 is approved.
        waitUntil(() -> grid.getAdapter().getItemCount() == 7);
        return host;
    }

    /** Approves a pending service-hall function the way the audit screen does. */
    private void approve(String pid) {
        AtomicReference<Object> answer = new AtomicReference<>();
        app.changeRootServer(app);
        // The request is bound to a freshly built Host; success and failure both fill answer, so
        // the wait below ends either way and the result is not checked here.
        EasyHttp.post(Robolectric.buildActivity(Host.class).setup().get())
                .api(new EditServiceHallFunctionApi().setDeptId("1").setPid(pid).setState(1))
                .request(new OnHttpListener<HttpData<CommonBean>>() {
                    @Override
                    public void onSucceed(HttpData<CommonBean> result) {
                        answer.set(result);
                    }

                    @Override
                    public void onFail(Exception e) {
                        answer.set(e);
                    }
                });
        waitUntil(() -> answer.get() != null);
    }

    /** The banner and the school's service grid; the permission flags are read; pull to refresh. */
    @Test
    public void gridAndBannerAndRefresh() {
        signIn(ADMIN_TOKEN);
        Host host = open();
        com.youth.banner.Banner banner = host.findViewById(R.id.mybanner);
        assertEquals(2, banner.getRealCount());
        // The permission flags come from a separate answer that arrives after the grid, hence a
        // wait rather than an assert.
        waitUntil(() -> DataCenter.ifActivity == 1 && DataCenter.ifChannel == 1);

        // a pull up ends after a second, so the next pull down refreshes the grid
        View refresh = host.findViewById(R.id.rl_status_refresh);
        layout(host.getWindow().getDecorView(), 1920);
        pull(refresh, -600);
        // idleFor advances the main looper's clock, so the delayed end of the pull runs without
        // real sleeping.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // Approving f1007 between the pulls is what makes the refresh return one more tile.
        approve("f1007");
        pull(refresh, 600);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        RecyclerView grid = host.findViewById(R.id.rv_main);
        // The grid reaching eight shows that the pull down fetched it again from the backend.
        waitUntil(() -> grid.getAdapter().getItemCount() == 8);
    }

    /** Each kind of tile opens its screen; without a login a tile opens the login. */
    @Test
    public void openServices() {
        signIn("");
        Host guest = open();
        assertEquals(2, ((com.youth.banner.Banner) guest.findViewById(R.id.mybanner)).getRealCount());
        // With an empty token the same tile opens the login instead of the vote list.
        assertEquals(LoginActivity.class.getName(), tap(guest, "投票").getComponent().getClassName());

        signIn(ADMIN_TOKEN);
        Host host = open();
        assertEquals(VoteListActivity.class.getName(), tap(host, "投票").getComponent().getClassName());
        assertEquals(NewAuditActivity.class.getName(), tap(host, "审核管理").getComponent().getClassName());
        assertEquals(OrgListActivity.class.getName(), tap(host, "组织").getComponent().getClassName());

        Intent asset = tap(host, "资产管理");
        assertEquals(SBActivity.class.getName(), asset.getComponent().getClassName());
        // For this tile the url extra is only a query carrying the admin token, school and
        // department, while the map page below gets a full address on the backend.
        assertTrue(asset.getStringExtra("url").startsWith("?token=admin-token-0001&schoolId=1&deptId=1&appAccessToken="));

        Intent page = tap(host, "校园简介");
        assertEquals(SBDataActivity.class.getName(), page.getComponent().getClassName());
        // This tile's page text travels in the content extra rather than as a url.
        assertTrue(page.getStringExtra("content").contains("示范学校创办于1950年"));
        assertEquals("校园简介", page.getStringExtra("title"));

        Intent web = tap(host, "校园地图");
        assertEquals(SBTitleActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("校园地图", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").startsWith(server.baseUrl() + "h5/map.html?token=admin-token-0001&schoolId=1"));

        Intent book = tap(host, "校内通讯录");
        assertEquals(SBTitleActivity.class.getName(), book.getComponent().getClassName());
        assertTrue(book.getStringExtra("url").contains("&appName=cz&userPid=up10001"));
    }

    /** A guest who signs in while the tab is open opens pages with the new login. */
    @Test
    public void guestSignsInThenOpensServiceWithToken() {
        signIn("");
        Host host = open();
        // The token changes after the tab has loaded; the assertion below shows the tap reads the
        // current login, not the one seen at load.
        signIn(ADMIN_TOKEN);
        String url = tap(host, "资产管理").getStringExtra("url");
        assertTrue(url, url.startsWith("?token=admin-token-0001&"));
    }

    /** A banner with a linked page opens it in the browser. */
    @Test
    public void openBannerPage() {
        signIn(ADMIN_TOKEN);
        Host host = open();
        View root = host.getWindow().getDecorView();
        com.youth.banner.Banner banner = host.findViewById(R.id.mybanner);
        // Jumping without animation leaves no scroll to wait for, but the page views still appear
        // only after layout, so the wait below lays the window out on each check.
        banner.setCurrentItem(2, false);
        waitUntil(() -> {
            layout(root, 1920);
            return find(banner, t -> t.equals("校园简介")) != null;
        });
        ((View) find(banner, t -> t.equals("校园简介")).getParent()).performClick();
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(SBTitleActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.baseUrl() + "h5/intro.html", page.getStringExtra("url"));
    }

    /** The audit hub shows the entries of the user's audit rights and opens each screen. */
    @Test
    public void auditHub() {
        signIn(ADMIN_TOKEN);
        Host host = open();
        waitUntil(() -> DataCenter.ifOrganization == 1);
        // the home tab sets the remaining four flags from the same answer
        DataCenter.ifFrame = 1;
        DataCenter.ifSensitiveWord = 1;
        DataCenter.ifDonation = 1;
        DataCenter.ifDonationRecord = 1;
        // The intent from the tap is passed to buildActivity, so the hub starts with the extras
        // the tile gave it.
        NewAuditActivity hub = Robolectric.buildActivity(NewAuditActivity.class, tap(host, "审核管理")).setup().get();
        for (int id : new int[]{R.id.tvMemberAudit, R.id.tvActAudit, R.id.tvOrgAudit, R.id.tvAppAudit, R.id.tvDonation,
                R.id.tvFrameAudit, R.id.tvKeyWord, R.id.tvMoneyAudit, R.id.tvNewsAudit, R.id.tvNoticeAudit, R.id.tvNewsReport}) {
            assertEquals(View.VISIBLE, hub.findViewById(id).getVisibility());
        }
        // The empty view hides because at least one entry is shown.
        assertEquals(View.GONE, hub.findViewById(R.id.emptyView).getVisibility());
        hub.findViewById(R.id.tvKeyWord).performClick();
        // The keyword entry is one of the shown entries, and clicking it starts the keyword
        // screen.
        assertEquals(KeyWordActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void auditHubWithoutRights() {
        // Zhang's token carries no audit rights, so the hub shows its empty view rather than the
        // news audit entry.
        signIn(ZHANG_TOKEN);
        Host host = open();
        NewAuditActivity hub = Robolectric.buildActivity(NewAuditActivity.class, tap(host, "审核管理")).setup().get();
        assertEquals(View.GONE, hub.findViewById(R.id.tvNewsAudit).getVisibility());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.emptyView).getVisibility());
    }
}
