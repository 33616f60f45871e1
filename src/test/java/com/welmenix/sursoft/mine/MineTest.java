package com.welmenix.sursoft.mine;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welmenix.sursoft.R;
import com.welmenix.sursoft.ServerTest;

import com.welmenix.sursoft.utils.DataCenter;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Base of the profile tests: posts to the backend and tab lists. */
abstract class MineTest extends ServerTest {

    /**
     * Posts a form to the stand-in backend as the signed-in app would (its public token, the given
     * user token) and returns the answer's body: for state the screens under test do not show.
     */
    String post(String token, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("token", token);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write((form + "&appAccessToken=" + URLEncoder.encode(DataCenter.getAppAccessToken(), "UTF-8"))
                    .getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The list {@code listId} of tab {@code index} of a tab host, once that tab is shown. */
    static RecyclerView tabList(FragmentActivity host, int index, int listId) {
        ViewPager pager = host.findViewById(R.id.vp_home_pager);
        pager.setCurrentItem(index);
        Fragment tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        waitUntil(() -> tab.getView() != null);
        return tab.getView().findViewById(listId);
    }
}
