/*
 * Robolectric tests for the STPortal home tiles. portal holds the activity under test and must be
 * set before tap or assertOpens is called. tap clicks a tile and returns the intent it started,
 * and assertOpens checks the target class and, when extra is not null, one string extra. The tests
 * cover which tiles open screens for a student with the roles, which tiles are dimmed to 0.3 alpha
 * and refused with a toast for a student without them, and that the portal finishes when nobody is
 * signed in.
 */
package com.brinetec.keye5bb63c9.STPortal.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.brinetec.keye5bb63c9.AppTestBase;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.EMicaScreen.EMica;
import com.brinetec.keye5bb63c9.STPortal.MembershipScreen.Activities.Membership;
import com.brinetec.keye5bb63c9.STPortal.MyFriendsScreen.Activities.MyFriends;
import com.brinetec.keye5bb63c9.STPortal.NoticeBoardSTSchedule.NoticeBoard;
import com.brinetec.keye5bb63c9.STPortal.ReserveSeatScreen.Activities.ReserveSeat;

import org.junit.Test;
import org.robolectric.Robolectric;

public class STPortalTest extends AppTestBase {

    private STPortal portal;

    private Intent tap(int tile) {
        portal.findViewById(tile).performClick();
        return nextStartedActivity();
    }

    private void assertOpens(int tile, Class<?> screen, String extra, String value) {
        Intent intent = tap(tile);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // A null extra skips the extra check, for screens opened without one.
        if (extra != null) {
            assertEquals(value, intent.getStringExtra(extra));
        }
    }

    @Test
    public void tilesOpenTheirScreensForTheUsersRoles() {
        signIn(101);
        portal = Robolectric.buildActivity(STPortal.class).setup().get();
        // Three tiles open NoticeBoard, and only their targetType extra tells them apart.
        assertOpens(R.id.notice_layout, NoticeBoard.class, "targetType", "NoticeBoard");
        assertOpens(R.id.stResults_layout, NoticeBoard.class, "targetType", "STResult");
        assertOpens(R.id.speedTest_layout, NoticeBoard.class, "targetType", "STSchedule");
        assertOpens(R.id.membership_layout, Membership.class, null, null);
        assertOpens(R.id.lab_layout, ReserveSeat.class, "flag", "Lab");
        assertOpens(R.id.myFriends_layout, MyFriends.class, null, null);
        assertOpens(R.id.viewMica_layout, EMica.class, null, null);
        // The two unavailable facilities answer with a toast even for this student.
        portal.findViewById(R.id.myClass_layout).performClick();
        assertEquals("This facility currently not available", latestToast());
        portal.findViewById(R.id.myRequest_layout).performClick();
        assertEquals("This facility is currently unavailable.", latestToast());
        // The unavailable tile is dimmed to 0.3 alpha, while a permitted tile stays fully opaque.
        assertEquals(0.3f, portal.findViewById(R.id.myClass_layout).getAlpha(), 0.001);
        assertEquals(1f, portal.findViewById(R.id.lab_layout).getAlpha(), 0.001);
    }

    @Test
    public void tilesOutsideTheRolesAreDimmedAndRefused() {
        signIn(103);
        portal = Robolectric.buildActivity(STPortal.class).setup().get();
        // Each of these four tiles must be dimmed and must refuse a tap with the permission toast.
        for (int tile : new int[]{R.id.lab_layout, R.id.stResults_layout, R.id.speedTest_layout, R.id.viewMica_layout}) {
            assertEquals(0.3f, portal.findViewById(tile).getAlpha(), 0.001);
            portal.findViewById(tile).performClick();
            assertEquals("You have not permission to avail this facility", latestToast());
        }
        // Membership and My Friends still open for a student without the other roles.
        assertOpens(R.id.membership_layout, Membership.class, null, null);
        assertOpens(R.id.myFriends_layout, MyFriends.class, null, null);
    }

    @Test
    public void withoutASessionThePortalCloses() {
        // No signIn is made here, so the portal finishes itself during setup.
        portal = Robolectric.buildActivity(STPortal.class).setup().get();
        assertTrue(portal.isFinishing());
    }
}
