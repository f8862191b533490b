/*
 * Checks the friends screen's three tabs: the friend list (tab 0), a search that invites by mobile
 * or email (tab 1) and pending requests (tab 2). open signs in, builds MyFriends, selects a tab
 * and idles the main looper, and keeps the activity in screen, which shown, list and search then
 * read. shown gathers the visible text under mf_frame, list waits until a recycler's laid-out rows
 * equal its adapter count, and search fills the field and taps search. Requests sent or answered
 * in one step change what later steps of the same test see, so the order of steps matters.
 */
package com.brinetec.keye5bb63c9.STPortal.MyFriendsScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.brinetec.keye5bb63c9.AppTestBase;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.Home.Screens;
import com.brinetec.keye5bb63c9.STPortal.MyFriendsScreen.Activities.MyFriends;
import com.brinetec.keye5bb63c9.STPortal.MyFriendsScreen.Activities.ShowHistory;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.Data;

public class MyFriendsTest extends AppTestBase {

    private MyFriends screen;

    private MyFriends open(int userId, int tab) {
        signIn(userId);
        screen = Robolectric.buildActivity(MyFriends.class).setup().get();
        ((TabLayout) screen.findViewById(R.id.mf_tabs)).getTabAt(tab).select();
        // Idling runs the work the tab selection posted, so the tab's views exist before they are
        // looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return screen;
    }

    private String shown() {
        // Only visible views are collected, so a hidden result card adds no text here.
        return Screens.text(screen.findViewById(R.id.mf_frame));
    }

    private RecyclerView list(int id) {
        RecyclerView list = screen.findViewById(id);
        // With an empty adapter this holds at once with zero rows.
        waitFor(() -> list.getAdapter() != null && Screens.rows(list) == list.getAdapter().getItemCount());
        return list;
    }

    private void search(String text) {
        ((EditText) screen.findViewById(R.id.if_email)).setText(text);
        screen.findViewById(R.id.if_search).performClick();
    }

    @Test
    public void showsTheUsersFriends() {
        open(102, 0);
        assertEquals(2, list(R.id.mf_recycler).getAdapter().getItemCount());
        assertTrue(shown().contains("Ravi Kumar\n"));
        assertTrue(shown().contains("Neha Gupta\n"));
    }

    @Test
    public void invitesFriendsFoundByMobileOrEmail() {
        open(104, 1);
        search("9822233344");
        // The result card turns visible once the number is found.
        waitFor(() -> screen.findViewById(R.id.if_friendLayout).getVisibility() == View.VISIBLE);
        assertTrue(shown().contains("Suresh Yadav"));
        screen.findViewById(R.id.if_sendInvitation).performClick();
        waitFor(() -> "Friend request sent.".equals(latestToast()));
        // A second invitation to the same person is refused as pending, which shows the first
        // request was stored.
        screen.findViewById(R.id.if_sendInvitation).performClick();
        waitFor(() -> "A friend request is already pending.".equals(latestToast()));

        // User 103 invites by email; the later pending tab of user 104 is expected to list the new
        // request's sender.
        open(103, 1);
        search("neha.gupta@mail.example");
        waitFor(() -> shown().contains("Neha Gupta"));
        screen.findViewById(R.id.if_sendInvitation).performClick();
        waitFor(() -> "Friend request sent.".equals(latestToast()));
        open(104, 2);
        list(R.id.pr_recycler);
        assertTrue(shown().contains("Amit Verma"));
    }

    @Test
    public void aNumberIsLookedUpAsTyped() {
        JsonObject suresh = Data.find("users", "UserID", 105);
        // The stored number is given a leading zero and the same string is searched for, so the
        // user is found only if the text is looked up as typed; finally restores the original
        // number for other tests.
        suresh.addProperty("Mobile", "09822233344");
        try {
            open(104, 1);
            search("09822233344");
            waitFor(() -> shown().contains("Suresh Yadav"));
        } finally {
            suresh.addProperty("Mobile", "9822233344");
        }
    }

    @Test
    public void eachTabSurvivesRecreation() {
        signIn(101);
        // For each of the three tabs a fresh activity is built, the tab selected and the activity
        // recreated; in every case the friend list under mf_recycler is expected to show the
        // user's friend.
        for (int tab = 0; tab < 3; tab++) {
            ActivityController<MyFriends> controller = Robolectric.buildActivity(MyFriends.class).setup();
            ((TabLayout) controller.get().findViewById(R.id.mf_tabs)).getTabAt(tab).select();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            screen = controller.recreate().get();
            assertTrue(Screens.text(list(R.id.mf_recycler)).contains("Priya Sharma\n"));
        }
    }

    @Test
    public void searchRejectsEmptyWrongUnknownAndOwnEntries() {
        open(104, 1);
        EditText field = screen.findViewById(R.id.if_email);
        search("");
        // An empty field is rejected on the field itself with the enter_email error, before any
        // lookup.
        assertEquals(screen.getString(R.string.enter_email), field.getError().toString());
        search("98 111 22233");
        // Digits with spaces fail the format check with enter_valid_email.
        assertEquals(screen.getString(R.string.enter_valid_email), field.getError().toString());
        search("9000000000");
        // A well-formed but unknown number gets the error toast and leaves the result card hidden.
        waitFor(() -> screen.getString(R.string.error_occurred).equals(latestToast()));
        assertFalse(screen.findViewById(R.id.if_friendLayout).getVisibility() == View.VISIBLE);
        // The signed-in user's own number is found, but inviting it is refused at once with
        // request_yourself, with no wait needed.
        search("9811122233");
        waitFor(() -> screen.findViewById(R.id.if_friendLayout).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.if_sendInvitation).performClick();
        assertEquals(screen.getString(R.string.request_yourself), latestToast());
        search("9876543210");
        waitFor(() -> shown().contains("Ravi Kumar"));
        screen.findViewById(R.id.if_sendInvitation).performClick();
        // A user who is already a friend is found too; the invitation is refused by the service.
        waitFor(() -> "You are already friends.".equals(latestToast()));
    }

    @Test
    public void pendingRequestsAreAcceptedOrRejectedAndKeptInTheHistory() {
        open(101, 2);
        RecyclerView pending = list(R.id.pr_recycler);
        assertEquals(2, pending.getAdapter().getItemCount());
        assertTrue(shown().contains("Amit Verma"));
        // Accepting and then rejecting remove rows from the same adapter, so its count drops from
        // 2 to 1 to 0.
        pending.getChildAt(0).findViewById(R.id.pr_child_accept).performClick();
        waitFor(() -> "Friend Requested Accepted".equals(latestToast()));
        assertEquals(1, pending.getAdapter().getItemCount());
        // The list is waited on again so the remaining request is laid out as child 0 before its
        // reject button is tapped.
        list(R.id.pr_recycler).getChildAt(0).findViewById(R.id.pr_child_reject).performClick();
        waitFor(() -> "Friend Requested Rejected".equals(latestToast()));
        assertEquals(0, pending.getAdapter().getItemCount());

        screen.findViewById(R.id.pr_showHistory).performClick();
        assertEquals(ShowHistory.class.getName(), nextStartedActivity().getComponent().getClassName());
        // The history lists three handled requests, with both accepted and rejected states.
        ShowHistory history = Robolectric.buildActivity(ShowHistory.class).setup().get();
        RecyclerView rows = history.findViewById(R.id.sh_recycler);
        waitFor(() -> rows.getAdapter() != null && Screens.rows(rows) == 3);
        String text = Screens.text(rows);
        assertTrue(text.contains("Amit Verma\n") && text.contains("Suresh Yadav\n") && text.contains("Neha Gupta\n"));
        assertTrue(text.contains("Accepted") && text.contains("Rejected"));

        // The accepted sender now appears in the friend list, and reopening the empty pending tab
        // ends in the record_not_found toast.
        open(101, 0);
        list(R.id.mf_recycler);
        assertTrue(shown().contains("Amit Verma"));
        open(101, 2);
        waitFor(() -> screen.getString(R.string.record_not_found).equals(latestToast()));
    }
}
