/*
 * Checks the address book against the test server's users: browsing the indexed list, tapping rows
 * to open profiles, and searching by nickname in the search fragment. The row helper keeps laying
 * out the window until a text view with the wanted name appears. It then climbs to the
 * RecyclerView's direct child, so a click reaches the row's listener and not just the label.
 */
package com.welmenix.sursoft.workspace;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.utils.IntentFactory;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.module.mine.home.MyHomeActivity;
import com.welmenix.sursoft.module.mine.otherhome.OtherHomeActivity;
import com.welmenix.sursoft.module.workspace.addressbook.AddressBookActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The campus address book and its search. */
public class AddressBookTest extends WorkspaceBase {

    /** The list row (a RecyclerView child) under root that shows the name. */
    private static View row(View root, String name) {
        // Each poll lays out the whole window at a height of 1920 so the list binds rows; without
        // a layout pass no row views exist to search.
        waitUntil(() -> {
            layout(root.getRootView(), 1920);
            return find(root, t -> t.equals(name)) != null;
        });
        View view = find(root, t -> t.equals(name));
        // Climbs parent by parent until the view is a direct child of a RecyclerView, which is the
        // row the adapter binds.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The indexed list of the school's users; a tap opens their profile, or my own home. */
    @Test
    public void browseAndOpenProfile() {
        signIn(ZHANG_TOKEN);
        AddressBookActivity book = Robolectric.buildActivity(AddressBookActivity.class).setup().get();
        View list = book.findViewById(R.id.indexableLayout);
        // "管理员" is another user, so OtherHomeActivity opens with a friend entity whose uid and
        // ex15 come from that user's server row.
        row(list, "管理员").performClick();
        waitUntil(() -> shadowOf(book).peekNextStartedActivity() != null);
        Intent profile = shadowOf(book).getNextStartedActivity();
        assertEquals(OtherHomeActivity.class.getName(), profile.getComponent().getClassName());
        RosterElementEntity friend = (RosterElementEntity) IntentFactory.parseFriendInfoIntent(profile).get(0);
        assertEquals("10001", friend.getUser_uid());
        assertEquals("up10001", friend.getEx15());

        // Tapping the signed-in user's own row opens MyHomeActivity instead of another user's
        // profile.
        row(list, "张三").performClick();
        assertEquals(MyHomeActivity.class.getName(), shadowOf(book).getNextStartedActivity().getComponent().getClassName());
    }

    /** The search by nickname, its empty result, and opening a found profile. */
    @Test
    public void searchByNickname() {
        signIn(ZHANG_TOKEN);
        AddressBookActivity book = Robolectric.buildActivity(AddressBookActivity.class).setup().get();
        // Waits for "李四" in the main list so the users are loaded before the search starts.
        row(book.findViewById(R.id.indexableLayout), "李四");
        View search = book.getFragmentManager().findFragmentById(R.id.search_fragment).getView();

        type(book, R.id.input, "xyz");
        // Idling the main looper runs the posted search for "xyz", which matches no nickname, so
        // the no-result text turns visible.
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil(() -> search.findViewById(R.id.tv_no_result).getVisibility() == View.VISIBLE);

        type(book, R.id.input, "李");
        View row = row(search, "李四");
        assertEquals(View.INVISIBLE, search.findViewById(R.id.tv_no_result).getVisibility());
        // With "李", exactly one result shows and the no-result text is hidden again.
        assertEquals(1, ((RecyclerView) search.findViewById(R.id.recy)).getAdapter().getItemCount());
        row.performClick();
        waitUntil(() -> shadowOf(book).peekNextStartedActivity() != null);
        assertEquals("李四", ((RosterElementEntity) IntentFactory.parseFriendInfoIntent(shadowOf(book).getNextStartedActivity()).get(0)).getNickname());
    }
}
