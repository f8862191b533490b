/*
 * Tests the notice screen in Robolectric: each test signs a user in through AppTestBase, opens
 * NoticeBoard with a "targetType" extra and waits for the cards or for a toast. The show helper
 * returns the cards' text after checking how many cards there are and that the action bar title
 * equals the target type. Signing in as another user changes which centre's notices load, and so
 * what the cards say.
 */
package com.brinetec.keye5bb63c9.STPortal.NoticeBoardSTSchedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;

import com.brinetec.keye5bb63c9.AppTestBase;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.Home.Screens;
import com.brinetec.keye5bb63c9.Utilities.MyConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class NoticeBoardTest extends AppTestBase {

    private String show(String targetType, int cards) {
        Intent intent = new Intent(app(), NoticeBoard.class).putExtra("targetType", targetType);
        NoticeBoard screen = Robolectric.buildActivity(NoticeBoard.class, intent).setup().get();
        LinearLayout main = screen.findViewById(R.id.expandable_mainLayout);
        // The cards arrive after setup returns, so this polls until the layout has a child;
        // counting at once would see an empty layout.
        waitFor(() -> main.getChildCount() > 0);
        assertEquals(cards, main.getChildCount());
        assertEquals(targetType, screen.getSupportActionBar().getTitle().toString());
        // The assertions below match each card's title and date as lines ending in a newline, for
        // example "Diwali holidays\n2026-10-28\n".
        return Screens.text(main);
    }

    @Test
    public void showsNoticesResultsAndScheduleByTargetType() {
        signIn(101);
        String notices = show("NoticeBoard", 3);
        assertTrue(notices.contains("Diwali holidays\n2026-10-28\n"));
        assertTrue(notices.contains("Fee receipts online\n"));
        // "Notification" must give exactly the same card text as "NoticeBoard"; only the title
        // checked inside show differs.
        assertEquals(notices, show("Notification", 3));
        assertTrue(show("STResult", 2).contains("Speed Test 12 (SSC) result\n2026-12-06\n"));
        assertTrue(show("STSchedule", 2).contains("Speed Test 13 (SSC)\n2026-12-10\n"));

        // A student of another centre gets that centre's notices.
        signIn(102);
        String lucknow = show("NoticeBoard", 2);
        assertTrue(lucknow.contains("Library timings\n2026-11-20\n"));
        assertFalse(lucknow.contains("Diwali holidays"));
    }

    @Test
    public void noListForAnUnknownCentreShowsTheErrorToast() {
        signIn(102);
        // Overriding the centre after sign-in makes the request for a centre with no list, which
        // must end in the error toast.
        MyConstants.mibsModel.setCenterID(175);
        Intent intent = new Intent(app(), NoticeBoard.class).putExtra("targetType", "NoticeBoard");
        Robolectric.buildActivity(NoticeBoard.class, intent).setup();
        waitFor(() -> app().getString(R.string.error_occurred).equals(latestToast()));
        // The loading dialog must be closed again after the failed load, not left over the screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withoutATargetTypeItShowsTheErrorToast() {
        // With no extras and no sign-in, the toast is checked at once, without waiting, so it must
        // be shown during setup.
        Robolectric.buildActivity(NoticeBoard.class).setup();
        assertEquals(app().getString(R.string.error_occurred), latestToast());
    }
}
