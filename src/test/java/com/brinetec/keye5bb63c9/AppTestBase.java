package com.brinetec.keye5bb63c9;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.brinetec.keye5bb63c9.LoginScreen.Models.MIBSModel;
import com.brinetec.keye5bb63c9.LoginScreen.STPUserInfo;
import com.brinetec.keye5bb63c9.SingleTon.MyGson;
import com.brinetec.keye5bb63c9.Utilities.MyConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import standin.Data;
import standin.StandInServer;

/**
 * Base of the app's tests: starts the stand-in server once per JVM, clears the session between
 * tests, and pumps the main looper while the server answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @BeforeClass
    public static void startServer() {
        StandInServer.ensureStarted();
    }

    @Before
    public void clearSession() {
        MyConstants.userInfo = null;
        MyConstants.mibsModel = null;
        MyConstants.customerIdModel = null;
        MyConstants.rewardSetting = null;
        MyConstants.bearerToken = null;
        MyConstants.isFirstTime = false;
        StandInServer.downHost = null;
    }

    /** Lets the screens' request chains end inside their own test, so no answer reaches the next. */
    @After
    public void settle() {
        if (MyConstants.tokenTimer != null) {
            MyConstants.tokenTimer.cancel();
        }
        // Ends once the server has been quiet and the main looper idle for a while together, so an
        // answer delivered here cannot start a request that ends in the next test.
        long deadline = System.currentTimeMillis() + 10000;
        long stableSince = 0;
        while (System.currentTimeMillis() < deadline) {
            boolean stable = StandInServer.quietFor(300) && shadowOf(Looper.getMainLooper()).isIdle();
            stableSince = !stable ? 0 : stableSince == 0 ? System.currentTimeMillis() : stableSince;
            if (stableSince != 0 && System.currentTimeMillis() - stableSince >= 200) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds; fails after the timeout. */
    protected static void waitFor(BooleanSupplier condition, long timeoutMillis) {
        long deadline = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met within " + timeoutMillis + " ms");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void waitFor(BooleanSupplier condition) {
        waitFor(condition, 30000);
    }

    /** Waits for the next activity the app starts, and returns its intent. */
    protected static Intent nextStartedActivity() {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Restores the session of a seed user as SplashScreen does from the saved prefs, with a
     * fresh bearer token from the stand-in auth host.
     */
    protected static void signIn(int userId) {
        String user = Data.find("users", "UserID", userId).toString();
        MyConstants.userInfo = MyGson.myGson().fromJson(user, STPUserInfo.class);
        String studentId = MyConstants.userInfo.getMibsStudId();
        if (studentId != null && !studentId.isEmpty()) {
            MyConstants.mibsModel = MyGson.myGson().fromJson(Data.find("students", "StudentID", studentId).toString(), MIBSModel.class);
        }
        app().getSharedPreferences("loginPref", 0).edit().putInt("userId", userId).apply();
        MyConstants.isFirstTime = true;
        final boolean[] done = new boolean[1];
        MyConstants.fetchToken(app(), fetched -> done[0] = fetched);
        waitFor(() -> done[0]);
    }
}
