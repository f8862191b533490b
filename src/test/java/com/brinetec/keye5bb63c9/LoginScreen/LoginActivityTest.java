/*
 * Drives LoginActivity and ForgotPassword through Robolectric against seeded users and checks what
 * each outcome leaves behind: the next started activity, the latest toast, the loginPref
 * preferences and MyConstants.customerIdModel. Each test opens the screen with open, which fetches
 * a bearer token first, then types credentials with logIn. Customer records are checked against
 * Data, and reset requests against AuthRoutes.
 */
package com.brinetec.keye5bb63c9.LoginScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brinetec.keye5bb63c9.AppTestBase;
import com.brinetec.keye5bb63c9.DashBoardScreen.Activities.DashBoard;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.Utilities.MyConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AuthRoutes;
import standin.Data;

public class LoginActivityTest extends AppTestBase {

    /**
     * isFirstTime is set and the wait holds until MyConstants.bearerToken is filled, so the screen
     * starts with a token already held. The userid extra is passed as given, null included.
     */
    private LoginActivity open(String userid) {
        MyConstants.isFirstTime = true;
        MyConstants.fetchToken(app(), fetched -> { });
        waitFor(() -> MyConstants.bearerToken != null);
        return Robolectric.buildActivity(LoginActivity.class, new Intent(app(), LoginActivity.class).putExtra("userid", userid)).setup().get();
    }

    /**
     * Fills both fields and taps the login button. The result may arrive later, so callers either
     * assert straight after or wait on a toast or a dialog.
     */
    private static void logIn(LoginActivity screen, String username, String password) {
        ((TextView) screen.findViewById(R.id.login_username)).setText(username);
        ((TextView) screen.findViewById(R.id.login_password)).setText(password);
        screen.findViewById(R.id.login_button).performClick();
    }

    @Test
    public void passwordLoginSavesSessionAndOpensDashboard() {
        SharedPreferences prefs = app().getSharedPreferences("loginPref", 0);
        LoginActivity screen = open(null);
        logIn(screen, "ravi.kumar@mail.example", "ravi@123");
        assertEquals(DashBoard.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertEquals(screen.getString(R.string.login_success), latestToast());
        assertEquals(101, prefs.getInt("userId", 0));
        assertEquals("Ravi Kumar", prefs.getString("username", ""));
        assertEquals("ravi@123", prefs.getString("password", ""));
        assertEquals("login", prefs.getString("loginVia", ""));
        // This user has a student record, so the saved mibsDetail must carry its student ID.
        assertTrue(prefs.getString("mibsDetail", "").contains("ST1001"));
        assertEquals(1, MyConstants.customerIdModel.getId());

        // a user with no student record and no shop customer yet: the customer is created
        screen = open("amit.verma@mail.example");
        logIn(screen, "amit.verma@mail.example", "amit@123");
        assertEquals(DashBoard.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertEquals(103, prefs.getInt("userId", 0));
        // The new customer's Id is assigned when it is created, so it is read back from Data by
        // ProviderId. Both the in-memory model and the saved customerId JSON must carry it.
        int customerId = Data.find("customers", "ProviderId", 103).get("Id").getAsInt();
        assertEquals(customerId, MyConstants.customerIdModel.getId());
        assertTrue(prefs.getString("customerId", "").contains("\"Id\":" + customerId));
    }

    @Test
    public void wrongPasswordOrLockedAccountIsRefused() {
        LoginActivity screen = open(null);
        // A mobile number with a wrong password, then the second account, both get the same
        // message. The second refusal is told apart only by the toast count reaching 2.
        logIn(screen, "9876543210", "ravi@124");
        waitFor(() -> "Email or password is incorrect".equals(latestToast()));
        logIn(screen, "suresh.yadav@mail.example", "suresh@123");
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Email or password is incorrect", latestToast());
        assertFalse(screen.isFinishing());
        // userId still reads the default 0, so neither attempt saved a session.
        assertEquals(0, app().getSharedPreferences("loginPref", 0).getInt("userId", 0));
    }

    @Test
    public void mobileWithSeveralAccountsOffersChoiceOfAccount() {
        LoginActivity screen = open(null);
        logIn(screen, "9876500001", "priya@123");
        // A mobile number shared by several accounts brings up a list dialog instead of a login.
        // Picking row 0 only fills the username field, and the user must then log in with it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, choice.getListView().getCount());
        shadowOf(choice.getListView()).performItemClick(0);
        assertEquals("priya.sharma@mail.example", ((TextView) screen.findViewById(R.id.login_username)).getText().toString());

        logIn(screen, "priya.sharma@mail.example", "priya@123");
        assertEquals(DashBoard.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertEquals(102, app().getSharedPreferences("loginPref", 0).getInt("userId", 0));
    }

    @Test
    public void forgotPasswordSendsResetLink() {
        LoginActivity login = open(null);
        // The link starts ForgotPassword, and the test builds that screen from the captured intent
        // so it gets the same extras.
        login.findViewById(R.id.forgotpass).performClick();
        Intent forgot = nextStartedActivity();
        assertEquals(ForgotPassword.class.getName(), forgot.getComponent().getClassName());

        ForgotPassword screen = Robolectric.buildActivity(ForgotPassword.class, forgot).setup().get();
        TextView field = screen.findViewById(R.id.forgot_username);
        // Submitting with the field empty sets an error on the field.
        screen.findViewById(R.id.forgot_submit).performClick();
        assertNotNull(field.getError());

        field.setText("nobody@mail.example");
        screen.findViewById(R.id.forgot_submit).performClick();
        waitFor(() -> "Account Not Exist".equals(latestToast()));
        assertFalse(screen.isFinishing());

        // A mobile number is accepted too. The reset is requested for the email tied to that
        // number, and the screen finishes only on success.
        field.setText("9811122233");
        screen.findViewById(R.id.forgot_submit).performClick();
        waitFor(screen::isFinishing);
        assertEquals("Password reset link has been sent to your registered email id", latestToast());
        assertTrue(AuthRoutes.resetRequests().contains("neha.gupta@mail.example"));
    }
}
