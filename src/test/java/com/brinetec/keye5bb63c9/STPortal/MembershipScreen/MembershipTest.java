/*
 * Checks the membership card screen and its reward-point detail for several users. rows waits
 * until the adapter has the expected item count and Screens.rows, which lays the list out, shows
 * as many children, so later getChildAt calls reach bound rows. The first test follows a row tap
 * into RewardPointDetail using the intent Membership started; the second switches users within one
 * test.
 */
package com.brinetec.keye5bb63c9.STPortal.MembershipScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinetec.keye5bb63c9.AppTestBase;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.Home.Screens;
import com.brinetec.keye5bb63c9.STPortal.MembershipScreen.Activities.Membership;
import com.brinetec.keye5bb63c9.STPortal.MembershipScreen.Activities.RewardPointDetail;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MembershipTest extends AppTestBase {

    private static RecyclerView rows(RecyclerView list, int count) {
        // Both counts are needed: an adapter can be set before its rows are laid out, and
        // getChildAt would then find no row to read.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count && Screens.rows(list) == count);
        return list;
    }

    @Test
    public void showsTheCardFeaturesAndRewardPointDetail() {
        signIn(101);
        Membership screen = Robolectric.buildActivity(Membership.class).setup().get();
        RecyclerView list = rows(screen.findViewById(R.id.membership_recycler), 4);
        assertEquals("Ravi Kumar", ((TextView) screen.findViewById(R.id.membership_cardName)).getText().toString());
        assertEquals("PM-2026-0501", ((TextView) screen.findViewById(R.id.membership_cardNumber)).getText().toString());
        assertEquals("Valid Upto : 31 March, 2027", ((TextView) screen.findViewById(R.id.membership_cardValidity)).getText().toString());
        // Each check ends in "\n" because Screens.text ends every text with a newline, so "230"
        // cannot match a longer number such as 2300.
        String card = Screens.text(list.getChildAt(0));
        assertTrue(card.contains("Reward Point : 230\n"));
        assertTrue(card.contains("Effective From : 1-4-2026\n"));
        assertTrue(card.contains("Center : Delhi Laxmi Nagar\n"));

        list.getChildAt(0).performClick();
        Intent intent = nextStartedActivity();
        assertEquals(RewardPointDetail.class.getName(), intent.getComponent().getClassName());
        // The detail is built from the intent the tap started, so the extras Membership put there
        // reach RewardPointDetail as they would in the app.
        RewardPointDetail detail = Robolectric.buildActivity(RewardPointDetail.class, intent).setup().get();
        String points = Screens.text(rows(detail.findViewById(R.id.rp_recycler), 3));
        assertTrue(points.contains("Point : 250\n") && points.contains("Source : Redeem\n") && points.contains("Trans Type : Debit\n"));
    }

    @Test
    public void pointsFollowTheMembersOwnRecordsAndNonStudentsGetAnError() {
        signIn(103);
        Robolectric.buildActivity(Membership.class).setup();
        // User 103 gets the generic error toast instead of a card list.
        assertEquals(app().getString(R.string.error_occurred), latestToast());

        signIn(102);
        Membership screen = Robolectric.buildActivity(Membership.class).setup().get();
        // After switching to user 102 the list has two rows carrying that member's own points and
        // status, so nothing carries over from the earlier user.
        RecyclerView list = rows(screen.findViewById(R.id.membership_recycler), 2);
        assertTrue(Screens.text(list.getChildAt(0)).contains("Reward Point : 120\n"));
        assertTrue(Screens.text(list.getChildAt(0)).contains("Status : Expired\n"));
    }
}
