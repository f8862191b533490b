/*
 * Exercises ReferralActivity's sign-in paths: a mobile number with an SMS OTP, Google sign-in, and
 * the hand-offs to LoginActivity. Each test opens the screen after a token fetch and drives the
 * OTP dialog through askOtp, otpSentTo and enterOtp. The OTP is read back from the texts that
 * AuthRoutes recorded, so no code value is known in advance. Outcomes are checked in the started
 * intents, the loginPref preferences, Data records and toasts. StandInServer.downHost and
 * AuthRoutes.registerAnswerDelayMillis make a host fail or an answer come late.
 */
package com.brinetec.keye5bb63c9.LoginScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.brinetec.keye5bb63c9.AppTestBase;
import com.brinetec.keye5bb63c9.DashBoardScreen.Activities.DashBoard;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.Utilities.MyConstants;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.AuthRoutes;
import standin.Data;
import standin.StandInServer;

public class ReferralActivityTest extends AppTestBase {

    /**
     * registerAnswerDelayMillis is static, so it must go back to 0 after every test, or later
     * registrations in the run would also answer late.
     */
    @After
    public void answerRegistrationsAtOnce() {
        AuthRoutes.registerAnswerDelayMillis = 0;
    }

    /**
     * Prepares the token as the login tests do. Here userid is an empty string, not null.
     */
    private ReferralActivity open() {
        MyConstants.isFirstTime = true;
        MyConstants.fetchToken(app(), fetched -> { });
        waitFor(() -> MyConstants.bearerToken != null);
        return Robolectric.buildActivity(ReferralActivity.class, new Intent(app(), ReferralActivity.class).putExtra("userid", "")).setup().get();
    }

    /** Types the mobile number, taps Continue and returns the OTP dialog once it shows. */
    private Dialog askOtp(ReferralActivity screen, String mobile) {
        ((EditText) screen.findViewById(R.id.mobilenumberedt)).setText(mobile);
        screen.findViewById(R.id.continuedone).performClick();
        // The wait needs the dialog to be showing and to hold the otpnumber field, because another
        // dialog, such as a loader, can be the latest one before the OTP dialog appears.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.otpnumber) != null);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Takes the newest text sent to that number and returns everything after its first colon; for
     * example, a text ending in ":12345" gives "12345". It fails the test if that text is not an
     * OTP message, and it throws if no text was sent at all.
     */
    private static String otpSentTo(String mobile) {
        List<String> sms = AuthRoutes.messagesTo(mobile);
        String last = sms.get(sms.size() - 1);
        assertTrue(last.startsWith("Dear User, your otp is :"));
        return last.substring(last.indexOf(':') + 1);
    }

    private static void enterOtp(Dialog dialog, String otp) {
        ((EditText) dialog.findViewById(R.id.otpnumber)).setText(otp);
        dialog.findViewById(R.id.otp_promoOk).performClick();
    }

    private static SharedPreferences prefs() {
        return app().getSharedPreferences("loginPref", 0);
    }

    @Test
    public void mobileWithOneAccountLogsIn() {
        ReferralActivity screen = open();
        // The OTP taken from the sent text is typed straight back, so a correct code reaches the
        // login.
        enterOtp(askOtp(screen, "9800011122"), otpSentTo("9800011122"));
        assertEquals(DashBoard.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertEquals(106, prefs().getInt("userId", 0));
        assertEquals("mobile", prefs().getString("loginVia", ""));
        assertEquals("9800011122", prefs().getString("emailId", ""));
        // A mobile login saves the number itself as emailId and the literal DEFAULT_PASSWORD as
        // the password.
        assertEquals("DEFAULT_PASSWORD", prefs().getString("password", ""));
        JsonObject customer = Data.find("customers", "ProviderId", 106);
        assertEquals(customer.get("Id").getAsInt(), MyConstants.customerIdModel.getId());
        assertTrue(prefs().getString("customerId", "").contains("\"Id\":" + customer.get("Id").getAsInt()));
        assertEquals(screen.getString(R.string.login_success), latestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void mobileWithSeveralAccountsOffersChoiceOfAccount() {
        ReferralActivity screen = open();
        enterOtp(askOtp(screen, "9876500001"), otpSentTo("9876500001"));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, choice.getListView().getCount());
        // The loading dialog, read by reflection, must already be closed when the choice appears.
        // Picking row 1 then opens LoginActivity with that account's address as userid.
        assertFalse(((Dialog) ReflectionHelpers.getField(screen, "loadingDialog")).isShowing());
        shadowOf(choice.getListView()).performItemClick(1);
        Intent login = nextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("amit.verma@mail.example", login.getStringExtra("userid"));
    }

    @Test
    public void mobileWithoutAccountRegistersAndTextsCredentials() {
        ReferralActivity screen = open();
        enterOtp(askOtp(screen, "9700000001"), otpSentTo("9700000001"));
        assertEquals(DashBoard.class.getName(), nextStartedActivity().getComponent().getClassName());
        // A new account's username is the mobile number plus a fixed suffix. The user record, its
        // shop customer and the saved session must all agree on its UserID.
        JsonObject user = Data.find("users", "Username", "9700000001@examplestore");
        assertEquals("9700000001", user.get("Mobile").getAsString());
        assertEquals(user.get("UserID").getAsInt(), prefs().getInt("userId", 0));
        assertEquals("9700000001@examplestore", prefs().getString("emailId", ""));
        assertNotNull(Data.find("customers", "ProviderId", user.get("UserID").getAsInt()));
        // The credentials text is the second message to this number, after the OTP text. It may
        // arrive after the dashboard starts, so the test waits for it.
        waitFor(() -> AuthRoutes.messagesTo("9700000001").size() == 2);
        assertEquals("Dear User, your user id is :9700000001@examplestore and your password : DEFAULT_PASSWORD . you may use it for login on web/app, you may reset your password on web",
                AuthRoutes.messagesTo("9700000001").get(1));
        // The credentials text needs no OTP: no dialog stays on the finished screen.
        settle();
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown.isShowing());
        }
    }

    @Test
    public void registrationAnsweredTooLateFallsBackToLogInWithoutError() {
        // The registration answer is held back for 8 seconds, and the screen is expected to finish
        // through login anyway. The user found by Mobile must match the saved userId, with no
        // error toast. The 30-second wait covers the delay.
        AuthRoutes.registerAnswerDelayMillis = 8000;
        ReferralActivity screen = open();
        enterOtp(askOtp(screen, "9700000002"), otpSentTo("9700000002"));
        waitFor(screen::isFinishing, 30000);
        assertEquals(Data.find("users", "Mobile", "9700000002").get("UserID").getAsInt(), prefs().getInt("userId", 0));
        assertFalse(ShadowToast.showedToast(screen.getString(R.string.error_occurred)));
        assertEquals(screen.getString(R.string.login_success), latestToast());
    }

    @Test
    public void otpDialogRefusesShortOrWrongOtpAndResends() {
        ReferralActivity screen = open();
        ((EditText) screen.findViewById(R.id.mobilenumberedt)).setText("98765");
        screen.findViewById(R.id.continuedone).performClick();
        assertEquals("Please enter valid mobile number", ((EditText) screen.findViewById(R.id.mobilenumberedt)).getError().toString());

        Dialog dialog = askOtp(screen, "9811122233");
        String otp = otpSentTo("9811122233");
        assertTrue(otp.length() >= 5);
        EditText field = dialog.findViewById(R.id.otpnumber);
        enterOtp(dialog, "1234");
        assertEquals("Please Enter valid otp", field.getError().toString());
        // A 4-digit entry gets a field error, while a 5-digit wrong one gets a toast and leaves
        // the dialog open. The ternary guarantees the value differs from the real OTP.
        enterOtp(dialog, otp.equals("99999") ? "88888" : "99999");
        assertEquals("Please Enter Valid otp", latestToast());
        assertTrue(dialog.isShowing());

        // Resend sends a second text carrying the same OTP, so the code stays the same across
        // resends.
        dialog.findViewById(R.id.resenotp).performClick();
        waitFor(() -> AuthRoutes.messagesTo("9811122233").size() == 2);
        assertEquals(otp, otpSentTo("9811122233"));
    }

    @Test
    public void smsGatewayOrPortalDownClosesTheLoaderWithAnError() throws Exception {
        ReferralActivity screen = open();
        Dialog loader = ReflectionHelpers.getField(screen, "loadingDialog");
        // With the SMS host down the Continue request fails. The loader must close and the error
        // toast show, and then the same is checked for the portal host on the Google path.
        StandInServer.downHost = "sms-gateway.example";
        ((EditText) screen.findViewById(R.id.mobilenumberedt)).setText("9811122233");
        screen.findViewById(R.id.continuedone).performClick();
        waitFor(() -> screen.getString(R.string.error_occurred).equals(latestToast()));
        assertFalse(loader.isShowing());

        // Clears the toasts so the second wait cannot be met by the first error.
        ShadowToast.reset();
        StandInServer.downHost = "www.exam-portal.example";
        signInWithGoogle(screen, "priya.sharma@mail.example", "Priya S");
        waitFor(() -> screen.getString(R.string.error_occurred).equals(latestToast()));
        assertFalse(loader.isShowing());
    }

    @Test
    public void bannedStudentRecordShowsTheAccountMessageOnly() throws Exception {
        // The seed record is changed in place, so the finally block must set Banned back to No or
        // later tests would see a banned student.
        JsonObject student = Data.find("students", "StudentID", "ST1004");
        student.addProperty("Banned", "Yes");
        try {
            ReferralActivity screen = open();
            signInWithGoogle(screen, "neha.gupta@mail.example", "Neha Gupta");
            waitFor(() -> latestToast() != null && latestToast().startsWith("An account already exists with this email"));
            settle();
            // Only the existing-account message may show, never a locked-account one as well.
            assertFalse(ShadowToast.showedToast("This account has been locked"));
        } finally {
            student.addProperty("Banned", "No");
        }
    }

    @Test
    public void changedPasswordSendsUserToPasswordLogin() {
        ReferralActivity screen = open();
        // For this mobile the screen answers with an alert instead of a login. Its positive button
        // opens LoginActivity with the mobile number as userid.
        enterOtp(askOtp(screen, "9876543210"), otpSentTo("9876543210"));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog message = (AlertDialog) ShadowDialog.getLatestDialog();
        message.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent login = nextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("9876543210", login.getStringExtra("userid"));

        // The already-have-an-account link opens LoginActivity as well.
        screen.findViewById(R.id.alreadyaccount).performClick();
        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    /** Taps Google sign-in and answers the sign-in activity as Google's app does. */
    private void signInWithGoogle(ReferralActivity screen, String email, String name) throws Exception {
        // The click starts SignInHubActivity for a result, and the test answers that request
        // itself.
        screen.findViewById(R.id.googlesighnin).performClick();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(SignInHubActivity.class.getName(), request.intent.getComponent().getClassName());
        // The account as play-services-auth reads it back (its JSON form, as Google's app stores it)
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"" + email.hashCode() + "\",\"email\":\"" + email
                + "\",\"displayName\":\"" + name + "\",\"expirationTime\":\"" + (System.currentTimeMillis() / 1000 + 3600)
                + "\",\"grantedScopes\":[\"email\",\"profile\"],\"obfuscatedIdentifier\":\"" + email.hashCode() + "\"}");
        // The account is returned under the googleSignInAccount extra with RESULT_OK. Its id is
        // the email's hash code, and expirationTime is one hour from now, in seconds.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
    }

    /**
     * Drains started intents until one for the given class turns up, discarding the others it
     * passes. found is a one-slot array because the lambda cannot assign a local variable.
     */
    private static Intent nextStarted(Class<?> screen) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void googleAccountWithPortalAccountLogsIn() throws Exception {
        ReferralActivity screen = open();
        // A Google address that has a portal account logs in by email. userId 102 and the student
        // ID land in the session, and a shop customer exists for that user.
        signInWithGoogle(screen, "priya.sharma@mail.example", "Priya S");
        nextStarted(DashBoard.class);
        assertEquals(102, prefs().getInt("userId", 0));
        assertEquals("email", prefs().getString("loginVia", ""));
        assertEquals("ST1002", MyConstants.mibsModel.getStudentID());
        assertNotNull(Data.find("customers", "ProviderId", 102));
    }

    @Test
    public void newGoogleAccountRegistersWithItsName() throws Exception {
        ReferralActivity screen = open();
        // An address with no account registers under the Google display name with an empty mobile
        // number.
        signInWithGoogle(screen, "meera.iyer@mail.example", "Meera Iyer");
        nextStarted(DashBoard.class);
        JsonObject user = Data.find("users", "Email", "meera.iyer@mail.example");
        assertEquals("Meera Iyer", user.get("DisplayName").getAsString());
        assertEquals("", user.get("Mobile").getAsString());
        assertEquals("Meera Iyer", prefs().getString("username", ""));
        assertEquals("email", prefs().getString("loginVia", ""));
    }

    @Test
    public void cancelledGoogleSignInFails() throws Exception {
        ReferralActivity screen = open();
        // The cancelled result carries a CANCELED Status under googleSignInStatus, with
        // RESULT_CANCELED.
        Intent none = new Intent().putExtra("googleSignInStatus", new Status(CommonStatusCodes.CANCELED));
        screen.findViewById(R.id.googlesighnin).performClick();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_CANCELED, none);
        assertEquals("Sign In failed", latestToast());
        // A second tap reaches the sign-in screen again.
        screen.findViewById(R.id.googlesighnin).performClick();
        // A second tap must start sign-in again, so the failed attempt does not block the button.
        assertEquals(SignInHubActivity.class.getName(), shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // The client's connection attempt (no Play services here) ends within this test.
        GoogleApiClient client = ReflectionHelpers.getField(screen, "googleApiClient");
        waitFor(() -> !client.isConnecting());
    }
}
