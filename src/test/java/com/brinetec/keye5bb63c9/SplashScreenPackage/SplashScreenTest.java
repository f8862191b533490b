/*
 * Checks where the splash screen leads: a fresh install, a restored session, a failed token fetch
 * that is retried, and launch extras that open a link or a store search. Each test builds
 * SplashScreen with Robolectric and inspects the next started intent and the static fields in
 * MyConstants. AuthRoutes.tokenOutage is a static switch shared across tests, so the @After method
 * clears it even when a test fails partway.
 */
package com.brinetec.keye5bb63c9.SplashScreenPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinetec.keye5bb63c9.AppTestBase;
import com.brinetec.keye5bb63c9.DashBoardScreen.Activities.DashBoard;
import com.brinetec.keye5bb63c9.LoginScreen.ReferralActivity;
import com.brinetec.keye5bb63c9.MahendrasStorePackage.MahendrasStoreFragment;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.Utilities.MyConstants;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import standin.AuthRoutes;
import standin.Data;

public class SplashScreenTest extends AppTestBase {

    @After
    public void endOutage() {
        AuthRoutes.tokenOutage = false;
    }

    @Test
    public void newInstallFetchesTokenAndOpensSignUp() {
        // With no saved preferences the splash fetches a token and opens sign-up with an empty
        // userid extra. isValidToken confirms that MyConstants now holds a token that AuthRoutes
        // accepts.
        Robolectric.buildActivity(SplashScreen.class).setup();
        Intent next = nextStartedActivity();
        assertEquals(ReferralActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", next.getStringExtra("userid"));
        assertTrue(AuthRoutes.isValidToken(MyConstants.bearerToken));
    }

    @Test
    public void savedSessionIsRestoredAndOpensDashboard() {
        String user = Data.find("users", "UserID", 104).toString();
        String student = Data.find("students", "StudentID", "ST1004").toString();
        // An earlier login is written as user, student and customer JSON. The splash must read
        // these back into MyConstants, where Id 2 comes from the customerId string.
        app().getSharedPreferences("loginPref", 0).edit().putInt("userId", 104).putString("userInfo", user)
                .putString("mibsDetail", student).putString("customerId", "{\"Id\":2,\"ProviderId\":104}").apply();
        Robolectric.buildActivity(SplashScreen.class).setup();
        assertEquals(DashBoard.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertEquals("Neha Gupta", MyConstants.userInfo.getDisplayName());
        assertEquals("ST1004", MyConstants.mibsModel.getStudentID());
        assertEquals(2, MyConstants.customerIdModel.getId());
        assertTrue(AuthRoutes.isValidToken(MyConstants.bearerToken));
    }

    @Test
    public void failedTokenFetchOffersRetry() {
        AuthRoutes.tokenOutage = true;
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        View retry = splash.findViewById(R.id.splash_retry);
        // The failure arrives asynchronously, so the test waits for the retry button instead of
        // checking straight after setup.
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals("Some error occurred while fetching data, please retry", latestToast());
        assertEquals(View.GONE, splash.findViewById(R.id.splash_progressBar).getVisibility());

        AuthRoutes.tokenOutage = false;
        // With the outage off, retry hides itself at once, fetches the token and goes to sign-up,
        // finishing the splash.
        retry.performClick();
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(ReferralActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launchExtrasOpenLinkOrStoreSearch() {
        // Flag l with a URL value opens an ACTION_VIEW intent for that URL and finishes the
        // splash.
        Intent link = new Intent(app(), SplashScreen.class).putExtra("flag", "l").putExtra("value", "https://www.exam-portal.example/offers");
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, link).setup().get();
        Intent browser = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://www.exam-portal.example/offers"), browser.getData());
        assertTrue(splash.isFinishing());

        // A product link on a cold start (no token yet) opens the store once the token is there.
        Intent product = new Intent(app(), SplashScreen.class).putExtra("Flag", "P").putExtra("VALUE", "SSC Combo");
        SplashScreen cold = Robolectric.buildActivity(SplashScreen.class, product).setup().get();
        Intent store = nextStartedActivity();
        assertEquals(MahendrasStoreFragment.class.getName(), store.getComponent().getClassName());
        assertEquals("SSC Combo", store.getStringExtra("searchvalue"));
        assertTrue(cold.isFinishing());
        MahendrasStoreFragment shop = Robolectric.buildActivity(MahendrasStoreFragment.class, store).setup().get();
        RecyclerView grid = shop.findViewById(R.id.mahendras_store_recycler);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1);
        // The holder is created and bound directly, so the first item's title can be read without
        // laying out the grid.
        RecyclerView.ViewHolder row = grid.getAdapter().createViewHolder(grid, grid.getAdapter().getItemViewType(0));
        grid.getAdapter().bindViewHolder(row, 0);
        assertEquals("SSC Combo Pack", ((TextView) row.itemView.findViewById(R.id.msc_title)).getText().toString());
    }
}
