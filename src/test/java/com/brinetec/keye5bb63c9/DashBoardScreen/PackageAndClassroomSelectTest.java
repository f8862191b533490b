/*
 * Tests the package picker and the classroom picker against seed users 101 and 102 and against an
 * unknown user 999. openPackages signs a user in, waits for the asynchronously set adapter, then
 * lays the list out so its rows can be read. Package IDs travel to the next screen joined by
 * underscores, with an underscore at each end.
 */
package com.brinetec.keye5bb63c9.DashBoardScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brinetec.keye5bb63c9.AppTestBase;
import com.brinetec.keye5bb63c9.DashBoardScreen.Activities.ClassroomSelect;
import com.brinetec.keye5bb63c9.DashBoardScreen.Activities.PackageSelect;
import com.brinetec.keye5bb63c9.DashBoardScreen.Activities.SelectClass;
import com.brinetec.keye5bb63c9.LoginScreen.STPUserInfo;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.DigitalContentScreen.DigitalContent;
import com.brinetec.keye5bb63c9.STPortal.LiveClassScreen.LiveClass;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Activities.MyTest;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Models.UserPackageModel;
import com.brinetec.keye5bb63c9.SingleTon.MyGson;
import com.brinetec.keye5bb63c9.Utilities.MyConstants;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PackageAndClassroomSelectTest extends AppTestBase {

    /**
     * signIn fetches a bearer token first, so the package request goes out with a session.
     */
    private RecyclerView openPackages(int userId) {
        signIn(userId);
        PackageSelect screen = Robolectric.buildActivity(PackageSelect.class).setup().get();
        RecyclerView recycler = screen.findViewById(R.id.ps_recycler);
        waitFor(() -> recycler.getAdapter() != null);
        DashBoardTest.layout(recycler);
        return recycler;
    }

    /**
     * Returns a row of a laid-out list. Rows not yet laid out give null, so this would throw.
     */
    private static View row(RecyclerView recycler, int position) {
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String name(RecyclerView recycler, int position) {
        return ((TextView) row(recycler, position).findViewById(R.id.psc_name)).getText().toString();
    }

    /**
     * Reads the solid colour of the GradientDrawable behind the card.
     */
    private static int colour(RecyclerView recycler, int position) {
        return ((GradientDrawable) row(recycler, position).findViewById(R.id.psc_layout).getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void enabledPackageOpensMyTestWithTheUsersPackages() {
        RecyclerView recycler = openPackages(101);
        // The user's packages first, then the others; the plus card enables *PLUS* as package 96.
        assertEquals(5, recycler.getAdapter().getItemCount());
        assertEquals("SSC Combo", name(recycler, 0));
        assertEquals("Bank PO Test Series", name(recycler, 1));
        assertEquals("*PLUS*", name(recycler, 4));
        // Enabled packages are drawn at full alpha. Disabled ones, such as row 2 here, are drawn
        // at 0.2.
        assertEquals(1f, row(recycler, 4).getAlpha(), 0);
        assertEquals(0.2f, row(recycler, 2).getAlpha(), 0.001);
        // Colours cycle through the list from the first one: packages 0 and 4 share it.
        assertEquals(ContextCompat.getColor(app(), R.color.colorPrimary), colour(recycler, 0));
        // The second card takes the second colour. Card 4 wraps back to the first, as the next
        // check shows.
        assertEquals(ContextCompat.getColor(app(), R.color.green), colour(recycler, 1));
        assertEquals(ContextCompat.getColor(app(), R.color.colorPrimary), colour(recycler, 4));

        row(recycler, 1).performClick();
        Intent intent = nextStartedActivity();
        assertEquals(MyTest.class.getName(), intent.getComponent().getClassName());
        assertEquals("normal", intent.getStringExtra("testType"));
        // Lists user 101's enabled packages 7, 12 and 96. 96 is the plus card, enabled for this
        // user.
        assertEquals("_7_12_96_", intent.getStringExtra("packageIds"));
        // The chosen package travels to the next screen as JSON, which is parsed back here to
        // check its ID and validity.
        UserPackageModel chosen = MyGson.myGson().fromJson(intent.getStringExtra("serializedData"), UserPackageModel.class);
        assertEquals(12, chosen.getPackageID());
        assertEquals(180, chosen.getValidUpToDays());
    }

    @Test
    public void packagesOutsideTheSubscriptionAreRefused() {
        // User 102 has only package 7, so the plus card is disabled here.
        RecyclerView recycler = openPackages(102);
        assertEquals("*PLUS*", name(recycler, 4));
        assertEquals(0.2f, row(recycler, 4).getAlpha(), 0.001);
        // Tapping a disabled card starts nothing. Row 3 shows a toast naming the refused package.
        row(recycler, 4).performClick();
        row(recycler, 3).performClick();
        assertEquals("You have not subscribed to CTET Paper 1.", latestToast());
        assertNull(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());

        row(recycler, 0).performClick();
        // Only package 7 is enabled for this user, so the ID list holds just that one ID.
        assertEquals("_7_", nextStartedActivity().getStringExtra("packageIds"));
    }

    @Test
    public void unknownUserGetsTheErrorToast() {
        // Set directly without signIn, so no bearer token is fetched. User 999 has no seed record,
        // and the request ends in the error toast.
        MyConstants.userInfo = MyGson.myGson().fromJson("{\"UserID\": 999}", STPUserInfo.class);
        Robolectric.buildActivity(PackageSelect.class).setup();
        waitFor(() -> latestToast() != null);
        assertEquals(app().getString(R.string.error_occurred), latestToast());
    }

    @Test
    public void classroomOpensLiveClassesPerPackageAndDigitalContent() {
        signIn(101);
        // SelectClass is built but held as ClassroomSelect, so it must be a subclass of
        // ClassroomSelect.
        ClassroomSelect screen = Robolectric.buildActivity(SelectClass.class).setup().get();
        assertEquals("Select Class", screen.getSupportActionBar().getTitle());
        ListView packages = screen.findViewById(R.id.cs_packageList);
        DashBoardTest.layout(packages);
        assertEquals(2, packages.getCount());
        assertEquals("Bank PO Test Series", packages.getItemAtPosition(1));
        // Row 1 is package 12. Tapping it opens LiveClass for that single package, wrapped as
        // _12_.
        packages.performItemClick(packages.getChildAt(1), 1, 1);
        Intent live = nextStartedActivity();
        assertEquals(LiveClass.class.getName(), live.getComponent().getClassName());
        assertEquals("_12_", live.getStringExtra("myPackage"));

        screen.findViewById(R.id.cs_digital).performClick();
        Intent digital = nextStartedActivity();
        assertEquals(DigitalContent.class.getName(), digital.getComponent().getClassName());
        assertEquals("digital", digital.getStringExtra("flag"));
        screen.findViewById(R.id.cs_library).performClick();
        // The library button passes both of user 101's classroom packages, 7 and 12, in the flag
        // extra.
        assertEquals("_7_12_", nextStartedActivity().getStringExtra("flag"));
    }
}
