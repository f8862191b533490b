/*
 * Drives the results list, the solution viewer and the issue report through Robolectric, each test
 * first signing in a fixed user through the base class's signIn. A test builds MyResult, waits for
 * its RecyclerView to fill, then taps a row's button and picks an item from the AlertDialog that
 * appears. Item 0 leads to the analysis screen, and item 1 leads to a language dialog whose pick
 * starts MySolution. The helpers measure and lay out lists by hand because a RecyclerView binds no
 * children until that happens. Bundle files in the app's private directories persist within a
 * test, so later steps depend on what earlier downloads or writes left there.
 */
package com.brinetec.keye5bb63c9.STPortal.ResultAndSolutions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.brinetec.keye5bb63c9.AppTestBase;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Activities.TestAnalysis;
import com.brinetec.keye5bb63c9.STPortal.ResultAndSolutions.Activities.MyResult;
import com.brinetec.keye5bb63c9.STPortal.ResultAndSolutions.Activities.MySolution;
import com.brinetec.keye5bb63c9.STPortal.ResultAndSolutions.Activities.ReportIssue;
import com.brinetec.keye5bb63c9.Utilities.LoadingDialog;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.StandInServer;

/**
 * Results, solutions in a chosen language and reported issues.
 */
public class ResultsAndSolutionsTest extends AppTestBase {

    /**
     * setup runs create, start and resume, so the returned activity has already read the intent's
     * extras and shown its first state.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** MyResult as the dashboard's Results tile opens it. */
    private MyResult results(int userId) {
        // The user id decides which results come back; with 104 there are two online results and
        // one mock result.
        signIn(userId);
        MyResult screen = start(MyResult.class, new Intent(app(), MyResult.class));
        // Results arrive asynchronously, so this polls until at least one row is bound, then runs
        // whatever the main looper still has queued.
        waitFor(() -> titles(screen).size() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /**
     * A RecyclerView creates no child views until it is measured and laid out. The 1000 by 4000
     * bounds are large enough that the rows these tests read are all bound. A screen without that
     * id gives null and skips the layout.
     */
    private static RecyclerView laidOut(Activity screen, int id) {
        RecyclerView list = screen.findViewById(id);
        if (list != null) {
            list.measure(0, 0);
            list.layout(0, 0, 1000, 4000);
        }
        return list;
    }

    /**
     * Each entry joins the title and the button text with a bar, for example "SSC Speed Test
     * 1|View". A missing list yields an empty list, so the waitFor predicates stay false instead
     * of throwing.
     */
    private static List<String> titles(Activity screen) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = laidOut(screen, R.id.result_recycler);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            titles.add(text(list.getChildAt(i), R.id.mtf_title) + "|" + text(list.getChildAt(i), R.id.mtf_startTest));
        }
        return titles;
    }

    /**
     * The cast is unchecked, so an id that is absent from the parent or is not a TextView throws.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps the row's button, then the action at index choice in the dialog. */
    private static void choose(Activity screen, int row, int choice) {
        // The row button opens an AlertDialog list, and performItemClick on its ListView fires the
        // item listener at position choice, as a tap would. The dialog used is whichever was shown
        // last.
        laidOut(screen, R.id.result_recycler).getChildAt(row).findViewById(R.id.mtf_startTest).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, choice, choice);
        // Runs the work posted by the click, so a toast or a started intent already exists when
        // the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the solutions of the row in a language: returns MySolution's intent. */
    private static Intent solutions(Activity screen, int row, int language) {
        // Clearing the recorded dialogs means the wait below can only match the language dialog
        // opened by this call, not one left from an earlier call.
        ShadowDialog.reset();
        // Item 1 of the row's dialog is the solutions action.
        choose(screen, row, 1);
        // The language dialog may come only after bundles are downloaded, so this polls for a
        // showing AlertDialog with exactly two items. Index 0 gives the English text and index 1
        // gives the Hindi text checked further down.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount() == 2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, language, language);
        // Checking the class here makes every caller fail at this point if the pick led somewhere
        // other than MySolution.
        Intent intent = nextStartedActivity();
        assertEquals(MySolution.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Gives the data of the most recent loadDataWithBaseURL call that the WebView's shadow
     * recorded; a WebView with no such call makes this throw.
     */
    private static String html(Activity screen, int id) {
        return shadowOf((WebView) screen.findViewById(id)).getLastLoadDataWithBaseURL().data;
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not bound, and the
     * stripe's background must be a ColorDrawable for the cast to hold.
     */
    private static int stripe(RecyclerView numbers, int position) {
        return ((ColorDrawable) numbers.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ns_child_stripe).getBackground()).getColor();
    }

    /**
     * The child index equals the question index only while the strip is bound from position 0.
     */
    private static void slide(MySolution screen, int index) {
        laidOut(screen, R.id.solution_recycler).getChildAt(index).performClick();
    }

    @Test
    public void listsOnlineAndMockResultsSearchesThemAndOpensTheChosenResult() {
        MyResult screen = results(104);
        // Waiting for exactly two rows avoids reading a list that is only partly filled.
        waitFor(() -> titles(screen).size() == 2);
        assertEquals(List.of("SSC Speed Test 1|View", "Bank PO Sectional Test|View"), titles(screen));

        // A search in mixed case finds the row, and the row found is the one opened.
        ((SearchView) screen.findViewById(R.id.result_searchView)).setQuery("Bank", false);
        waitFor(() -> titles(screen).size() == 1);
        // Resetting the toasts first lets the count below prove that the tap produced exactly one
        // toast.
        ShadowToast.reset();
        choose(screen, 0, 0);
        // The Bank PO row gives the test_not_submit message instead of opening anything, and the
        // null check confirms that no activity was started.
        assertEquals(app().getString(R.string.test_not_submit), latestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ((SearchView) screen.findViewById(R.id.result_searchView)).setQuery("", false);
        waitFor(() -> titles(screen).size() == 2);
        choose(screen, 0, 0);
        Intent analysis = nextStartedActivity();
        assertEquals(TestAnalysis.class.getName(), analysis.getComponent().getClassName());
        // The analysis intent carries the row's test id, 501.
        assertEquals(501, analysis.getIntExtra("testId", 0));

        // The mock-test tab replaces the two online rows with the single mock result.
        screen.findViewById(R.id.result_mockTest).performClick();
        waitFor(() -> titles(screen).equals(List.of("SSC Mock Test 1|View")));
    }

    @Test
    public void showsTheSolutionsQuestionByQuestionInTheChosenLanguage() throws Exception {
        // Both storage permissions are granted on the shadow application, so permission checks
        // during the bundle handling succeed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MyResult list = results(104);
        // Empty bundles left by an earlier download are fetched again.
        new File(app().getDir("MahendrasTests", 0), "ST_eng_501").createNewFile();
        new File(app().getDir("MahendrasSolution", 0), "ST_SOL_501").createNewFile();
        Intent intent = solutions(list, 0, 0);
        assertEquals(501, intent.getIntExtra("testId", 0));
        MySolution screen = start(MySolution.class, intent);
        // The number strip has one entry per question, which is eight for this test.
        assertEquals(8, laidOut(screen, R.id.solution_recycler).getAdapter().getItemCount());

        // Question 1: answered 3, right is 1, quickly enough to count as weak.
        assertTrue(html(screen, R.id.solution_questionWeb).contains("Find the next number"));
        // In question 1 the answer 3 is checked against the correct answer 1, so it shows
        // wronganswer. 25 seconds shows as 0:00:25, and the mark is negative, -0.5.
        assertEquals(app().getString(R.string.wronganswer), text(screen.getWindow().getDecorView(), R.id.solution_answerAction));
        assertEquals("Your Time 0:00:25", text(screen.getWindow().getDecorView(), R.id.solution_yourTime));
        assertEquals("-0.5", text(screen.getWindow().getDecorView(), R.id.solution_yourMarks));
        screen.findViewById(R.id.solution_showSolution).performClick();
        assertTrue(html(screen, R.id.solution_solutionWeb).contains("Each term doubles"));
        // The weak icon opens an info dialog, and tapping OK closes it so it does not stay showing
        // behind later dialogs.
        screen.findViewById(R.id.solution_weakImage).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(text(info.getWindow().getDecorView(), R.id.sid_text).startsWith("Weak Attempts"));
        info.findViewById(R.id.sid_ok).performClick();

        // Question 3 has five options; question 4 was never visited and has four.
        slide(screen, 2);
        assertEquals(app().getString(R.string.correct), text(screen.getWindow().getDecorView(), R.id.solution_answerAction));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.solution_answerLayout5).getVisibility());
        slide(screen, 3);
        assertEquals(app().getString(R.string.unattempted), text(screen.getWindow().getDecorView(), R.id.solution_answerAction));
        assertEquals(View.GONE, screen.findViewById(R.id.solution_answerLayout5).getVisibility());
        // Only the tapped number stays marked once the first one is bound again.
        RecyclerView numbers = screen.findViewById(R.id.solution_recycler);
        // Scrolling to the last number and back inside a 60 by 60 frame keeps only a few holders
        // alive. This forces position 0 to be rebound from a recycled holder, which is the case
        // where a stale highlight could appear.
        for (int position : new int[]{7, 0}) {
            numbers.scrollToPosition(position);
            numbers.measure(0, 0);
            numbers.layout(0, 0, 60, 60);
        }
        // A full-size layout again makes sure position 3 is bound for the stripe check.
        laidOut(screen, R.id.solution_recycler);
        // After rebinding, position 0 shows the unselected grey while the tapped position 3 keeps
        // the primary colour.
        assertEquals(app().getColor(R.color.lightest_grey), stripe(numbers, 0));
        assertEquals(app().getColor(R.color.colorPrimary), stripe(numbers, 3));
        // Question 7 has a passage, so the passage layout becomes visible and its WebView receives
        // the passage text.
        slide(screen, 6);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.solution_passageLayout).getVisibility());
        assertTrue(html(screen, R.id.solution_passageWeb).contains("Bees live in hives"));

        screen.findViewById(R.id.solution_info).performClick();
        Dialog stats = ShadowDialog.getLatestDialog();
        // The check only requires 75 to appear somewhere in the correct field's text.
        assertTrue(text(stats.getWindow().getDecorView(), R.id.sid_correct).contains("75"));

        // Wrong answers only: questions 1 and 6.
        screen.findViewById(R.id.solution_filter).performClick();
        screen.findViewById(R.id.solution_filterWrong).performClick();
        RecyclerView slider = laidOut(screen, R.id.solution_recycler);
        assertEquals(2, slider.getAdapter().getItemCount());
        assertEquals("6", text(slider.getChildAt(1), R.id.ns_child_text));
        // A filter that finds nothing leaves the wrong answers to look at.
        screen.findViewById(R.id.solution_filter).performClick();
        screen.findViewById(R.id.solution_filterReview).performClick();
        screen.findViewById(R.id.solution_showSolution).performClick();
        assertTrue(html(screen, R.id.solution_solutionWeb).contains("Each term doubles"));

        // The same solutions again, in Hindi.
        MySolution hindi = start(MySolution.class, solutions(list, 0, 1));
        assertTrue(html(hindi, R.id.solution_questionWeb).contains("अगली संख्या"));
        hindi.findViewById(R.id.solution_showSolution).performClick();
        assertTrue(html(hindi, R.id.solution_solutionWeb).contains("दोगुना"));
    }

    @Test
    public void aReplyWhileAwayAndFailuresEndWithoutTheLoader() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        signIn(104);
        ActivityController<MyResult> controller;
        synchronized (StandInServer.class) { // the server's routing waits until the user has left
            // While the lock is held, the request from onCreate goes unanswered until the activity
            // is paused, stopped and has saved its state. The wait below then checks that the late
            // reply still puts a fragment in result_frameLayout.
            controller = Robolectric.buildActivity(MyResult.class, new Intent(app(), MyResult.class)).setup().pause().stop().saveInstanceState(new Bundle());
        }
        waitFor(() -> controller.get().getSupportFragmentManager().findFragmentById(R.id.result_frameLayout) != null);
        // Bringing the activity back to the front must show both rows from that late reply.
        MyResult list = controller.start().resume().get();
        waitFor(() -> titles(list).size() == 2);

        // Each pass takes the solutions action on row 0 and expects the error_occurred toast, with
        // no LoadingDialog left showing.
        for (int step = 0; step < 3; step++) {
            // 0: the solution bundle fails; 1: the question bundle; 2: the stored bundle's solution file is empty.
            StandInServer.downHost = step == 0 ? "stapi.exam-portal.example" : null;
            ShadowToast.reset();
            ShadowDialog.reset();
            choose(list, 0, 1);
            // In step 1 the first fetch gets through and the language dialog appears. Only then is
            // downHost set, so the request after the language pick is the one that fails.
            if (step == 1) {
                waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
                StandInServer.downHost = "stapi.exam-portal.example";
                ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
            }
            waitFor(() -> app().getString(R.string.error_occurred).equals(latestToast()));
            // Every dialog shown during the pass is checked, not only the latest, so a loader
            // still open behind the toast is caught.
            assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LoadingDialog && d.isShowing()));
            if (step == 1) {
                // This writes a bundle whose testsolution.txt entry has no bytes, so step 2 meets
                // a stored bundle with an empty solution file while the server is up.
                try (ZipOutputStream bundle = new ZipOutputStream(new FileOutputStream(new File(app().getDir("MahendrasSolution", 0), "ST_SOL_501")))) {
                    bundle.putNextEntry(new ZipEntry("StSolBundle_TID501/testsolution.txt"));
                }
            }
        }
    }

    @Test
    public void bundlesCutShortAreDownloadedAgainOnTheNextTry() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MyResult list = results(104);
        // The first open succeeds and stores both bundles, which the loop below then truncates.
        solutions(list, 0, 0);
        // Both bundles end inside their first file, as a download broken off leaves them.
        for (File bundle : new File[]{new File(app().getDir("MahendrasSolution", 0), "ST_SOL_501"), new File(app().getDir("MahendrasTests", 0), "ST_eng_501")}) {
            // Each file is cut to its first 200 bytes; Arrays.copyOf would pad a shorter file with
            // zero bytes up to 200.
            Files.write(bundle.toPath(), Arrays.copyOf(Files.readAllBytes(bundle.toPath()), 200));
        }
        // The solution bundle fails once, then the question bundle; the third try opens the solutions.
        for (int step = 0; step < 2; step++) {
            ShadowToast.reset();
            ShadowDialog.reset();
            choose(list, 0, 1);
            if (step == 1) {
                waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
                ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
            }
            waitFor(() -> app().getString(R.string.error_occurred).equals(latestToast()));
        }
        assertEquals(501, solutions(list, 0, 0).getIntExtra("testId", 0));
    }

    @Test
    public void reportsAnIssueWithAQuestionOnceAReasonIsGiven() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // User 101 has one mock result, which is selected by switching to the mock tab.
        MyResult list = results(101);
        list.findViewById(R.id.result_mockTest).performClick();
        waitFor(() -> titles(list).size() == 1);
        MySolution solution = start(MySolution.class, solutions(list, 0, 0));
        // Index 1 is the second question, whose id the report intent must carry.
        slide(solution, 1);
        solution.findViewById(R.id.solution_reportIssue).performClick();
        Intent intent = nextStartedActivity();
        // The report intent carries the id of question 2, 5022.
        assertEquals(5022, intent.getIntExtra("qId", 0));

        ReportIssue report = start(ReportIssue.class, intent);
        // Submitting before any reason is chosen only shows the select_reason toast.
        report.findViewById(R.id.ri_submit).performClick();
        assertEquals(app().getString(R.string.select_reason), latestToast());
        // Picking other issue reveals its text box, whose text is sent as OtherText.
        report.findViewById(R.id.ri_otherIssue).performClick();
        assertEquals(View.VISIBLE, report.findViewById(R.id.ri_otherIssueEdtxt).getVisibility());
        ((TextView) report.findViewById(R.id.ri_otherIssueEdtxt)).setText("Option C is misprinted");
        // The graph-image option adds a second reason, which arrives as GraphImagenotVisible true.
        report.findViewById(R.id.ri_graphImage).performClick();
        report.findViewById(R.id.ri_submit).performClick();
        waitFor(() -> app().getString(R.string.thanks_suggestion).equals(latestToast()));
        assertTrue(report.isFinishing());
        // The last recorded issue is taken as the one this submit sent.
        JsonObject stored = standin.TestRoutes.reportedIssues.get(standin.TestRoutes.reportedIssues.size() - 1);
        // TestID 502 belongs to the mock test, and UserID is the signed-in user 101.
        assertEquals(502, stored.get("TestID").getAsInt());
        assertEquals(101, stored.get("UserID").getAsInt());
        assertTrue(stored.get("GraphImagenotVisible").getAsBoolean());
        assertEquals("Option C is misprinted", stored.get("OtherText").getAsString());
    }
}
