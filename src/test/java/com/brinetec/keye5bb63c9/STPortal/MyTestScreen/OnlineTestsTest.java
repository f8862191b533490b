/*
 * Walks the online test flow: MyTest lists a package's online and mock tests, TestInstruction
 * shows sections and languages, GiveTest downloads the language bundles and pages through
 * questions, TestAttemptDetail is the question grid, and Feedback, TestSummary and the analytics
 * screen follow a submission. The helpers chain in that order: myTest opens the list for a user,
 * instructionsThenStart drives TestInstruction and returns the GiveTest intent, takeTest grants
 * storage permissions, starts GiveTest and accepts its instructions dialog, and page, html and
 * current read the pager. Tests share GiveTest.mainList, TestDatabase records, the submissions
 * data, server flags and files under the app's directories, so some put state back in finally
 * blocks.
 */
package com.brinetec.keye5bb63c9.STPortal.MyTestScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brinetec.keye5bb63c9.AppTestBase;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Activities.TestAnalysis;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Activities.Feedback;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Activities.GiveTest;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Activities.MyTest;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Activities.TestAttemptDetail;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Activities.TestInstruction;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Activities.TestSummary;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.HelperClasses.TestDatabase;
import com.brinetec.keye5bb63c9.STPortal.ResultAndSolutions.Activities.MyResult;
import com.brinetec.keye5bb63c9.Utilities.LoadingDialog;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Data;
import standin.StandInServer;
import standin.TestRoutes;

/**
 * Online tests from the package's test list to the summary.
 */
public class OnlineTestsTest extends AppTestBase {

    /**
     * Short names for the two storage permissions that tests grant and deny.
     */
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE, READ = Manifest.permission.READ_EXTERNAL_STORAGE;

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** MyTest as PackageSelect opens it for the user's packages 7 and 12. */
    private MyTest myTest(int userId) {
        signIn(userId);
        MyTest screen = start(MyTest.class, myTestIntent());
        // At least one row must show before the caller goes on.
        waitFor(() -> rows(screen).size() > 0);
        return screen;
    }

    private static Intent myTestIntent() {
        // "packageIds" holds both package ids between underscores, while "serializedData" is the
        // JSON record of package 7.
        return new Intent(app(), MyTest.class).putExtra("testType", "normal").putExtra("packageIds", "_7_12_")
                .putExtra("serializedData", "{\"PackageID\":7,\"CourseName\":\"SSC\",\"PackageName\":\"SSC Combo\",\"ValidUptoDays\":365}");
    }

    /** The rows of the visible list as "title|duration|date|button". */
    private static List<String> rows(Activity screen) {
        List<String> rows = new ArrayList<>();
        RecyclerView list = screen.findViewById(R.id.mtf_recycler);
        // An empty result lets wait conditions call this before the list exists.
        if (list == null) {
            return rows;
        }
        // Measure specs of 0 mean UNSPECIFIED with size 0; the layout call then fixes the list to
        // 1000 by 4000 pixels so rows are bound.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each row becomes e.g. "Bank PO Sectional Test|10 Mins|Date …|Start Test", with the
            // button label last showing whether the test is taken, new or resumable.
            rows.add(text(row, R.id.mtf_title) + "|" + text(row, R.id.mtf_duration) + "|" + text(row, R.id.mtf_date) + "|" + text(row, R.id.mtf_startTest));
        }
        return rows;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void tapRow(Activity screen, String title) {
        RecyclerView list = screen.findViewById(R.id.mtf_recycler);
        // Only laid-out children are searched, so this relies on an earlier rows call having laid
        // the list out; a title not found fails the test.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.mtf_title).equals(title)) {
                list.getChildAt(i).findViewById(R.id.mtf_startTest).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static void idleFor(int seconds) {
        // Advancing the main looper's clock runs tasks due within that time, so timers such as
        // section limits fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** TestInstruction for a test, its language chosen and confirmed: returns GiveTest's intent. */
    private Intent instructionsThenStart(int testId, String name, int language, boolean confirm) {
        Intent intent = new Intent(app(), TestInstruction.class).putExtra("testId", testId).putExtra("testName", name)
                .putExtra("testDuration", 20).putExtra("testType", "online");
        TestInstruction screen = start(TestInstruction.class, intent);
        // Both languages must be loaded before one is picked; position 0 is ENG and 1 is HI.
        waitFor(() -> ((Spinner) screen.findViewById(R.id.ti_languageSpinner)).getCount() == 2);
        ((Spinner) screen.findViewById(R.id.ti_languageSpinner)).setSelection(language);
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.ti_startTest).performClick();
        // Start opens a confirmation dialog; its positive button leads on to GiveTest.
        if (confirm) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        Intent give = nextStartedActivity();
        assertEquals(GiveTest.class.getName(), give.getComponent().getClassName());
        return give;
    }

    /** GiveTest from its intent, bundles downloaded and the instructions accepted. */
    private GiveTest takeTest(Intent intent) {
        // Granting storage permissions first keeps GiveTest from prompting; the permission test
        // denies them instead.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        GiveTest screen = start(GiveTest.class, intent);
        // The instructions dialog is recognised by its tid_accept view and must be showing before
        // it is accepted.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tid_accept) != null
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tid_accept).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Two more seconds let delayed work queued after acceptance run.
        idleFor(2);
        return screen;
    }

    /** The pager's page showing question number n. */
    private static View page(GiveTest screen, int n) {
        ViewPager pager = screen.findViewById(R.id.gt_viewPager);
        pager.measure(0, 0);
        pager.layout(0, 0, 1000, 2000);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Pages are matched by their "Q: n" label rather than child index, since the pager
            // holds only the pages near the current item.
            if (text(pager.getChildAt(i), R.id.gt_child_questionNo).equals("Q: " + n)) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("question " + n + " not on a page");
    }

    private static String html(View page, int webView) {
        // Questions are rendered through loadDataWithBaseURL, and the shadow keeps the last HTML
        // loaded.
        return shadowOf((WebView) page.findViewById(webView)).getLastLoadDataWithBaseURL().data;
    }

    private static int current(GiveTest screen) {
        return ((ViewPager) screen.findViewById(R.id.gt_viewPager)).getCurrentItem();
    }

    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void listsThePackagesOnlineAndMockTestsLabelledByWhatTheUserGave() {
        MyTest screen = myTest(102);
        // User 102's first online test is already taken, so its button reads "Taken" while the
        // other offers a start.
        assertEquals(Arrays.asList("SSC Speed Test 1|20 Mins|Date 2026-01-05|Taken", "Bank PO Sectional Test|10 Mins|Date 2026-02-01|Start Test"), rows(screen));

        screen.findViewById(R.id.mt_mockTest).performClick();
        waitFor(() -> rows(screen).size() == 2 && rows(screen).get(0).startsWith("SSC Mock"));
        assertEquals(Arrays.asList("SSC Mock Test 1|15 Mins|Date 2026-01-10|Start Test", "Bank PO Mock Test 1|10 Mins|Date 2099-06-01|Start Test"), rows(screen));

        // A test taken in the app offers its summary and analytics.
        screen.findViewById(R.id.mt_onlineTest).performClick();
        waitFor(() -> rows(screen).size() == 2 && rows(screen).get(0).startsWith("SSC Speed"));
        tapRow(screen, "SSC Speed Test 1");
        ListView choices = ((AlertDialog) latestDialog()).getListView();
        // Position 1 of the choice dialog opens the analysis for test 501; position 0 opens the
        // summary, as a later test shows.
        choices.performItemClick(null, 1, 1);
        Intent analysis = nextStartedActivity();
        assertEquals(TestAnalysis.class.getName(), analysis.getComponent().getClassName());
        assertEquals(501, analysis.getIntExtra("testId", 0));
    }

    @Test
    public void aTestTakenOnTheWebOnlyWarnsAndTheSearchFiltersByTitle() {
        MyTest screen = myTest(103);
        RecyclerView list = screen.findViewById(R.id.mtf_recycler);
        // For user 103 the first row shows the already-opened marker, and tapping it only shows a
        // warning toast.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.mtf_alreadyOpened).getVisibility());
        tapRow(screen, "SSC Speed Test 1");
        assertTrue(latestToast().contains("already attempted/opened this test"));

        android.widget.SearchView search = screen.findViewById(R.id.mtf_testSearch);
        // The lowercase query "bank" still matches the capitalised title, leaving one row.
        search.setQuery("bank", false);
        waitFor(() -> rows(screen).size() == 1);
        assertTrue(rows(screen).get(0).startsWith("Bank PO Sectional Test"));
    }

    @Test
    public void openingATestChecksItsScheduleThenShowsItsSectionsAndLanguages() {
        MyTest screen = myTest(101);
        tapRow(screen, "Bank PO Sectional Test");
        Intent intent = nextStartedActivity();
        assertEquals(TestInstruction.class.getName(), intent.getComponent().getClassName());
        // A test not yet taken goes to the instructions with its id and type "online".
        assertEquals(503, intent.getIntExtra("testId", 0));
        assertEquals("online", intent.getStringExtra("testType"));

        TestInstruction instruction = start(TestInstruction.class, intent);
        waitFor(() -> ((RecyclerView) instruction.findViewById(R.id.ti_recycler)).getAdapter() != null);
        // The decor view serves as the parent View the text helper needs.
        assertEquals("6", text(instruction.getWindow().getDecorView(), R.id.ti_totalQuestions));
        assertEquals("10", text(instruction.getWindow().getDecorView(), R.id.ti_questionTime));
        RecyclerView sections = instruction.findViewById(R.id.ti_recycler);
        sections.measure(0, 0);
        sections.layout(0, 0, 1000, 2000);
        assertEquals(2, sections.getChildCount());
        assertEquals("Banking Awareness", text(sections.getChildAt(0), R.id.ti_child_title));
        assertEquals("Total Question 3", text(sections.getChildAt(1), R.id.ti_child_totalQuestion));
        Spinner languages = instruction.findViewById(R.id.ti_languageSpinner);
        assertEquals("ENG", languages.getItemAtPosition(0));
        assertEquals("HI", languages.getItemAtPosition(1));

        // A test outside its schedule window is refused.
        screen.findViewById(R.id.mt_mockTest).performClick();
        waitFor(() -> rows(screen).size() == 2 && rows(screen).get(1).startsWith("Bank PO Mock"));
        tapRow(screen, "Bank PO Mock Test 1");
        // A mock test dated outside its schedule window is refused with the test_schedule toast.
        waitFor(() -> app().getString(R.string.test_schedule).equals(latestToast()));
    }

    @Test
    public void takesATestInTwoLanguagesSubmitsItWithFeedbackAndShowsTheRank() {
        signIn(101);
        Intent give = instructionsThenStart(501, "SSC Speed Test 1", 0, true);
        assertEquals("eng", give.getStringExtra("langCode"));
        // "startPosition" lists the first question index of each section: with eight questions,
        // [0,3,6] gives sections of 3, 3 and 2.
        assertEquals("[0,3,6]", give.getStringExtra("startPosition"));
        GiveTest screen = takeTest(give);
        try {
            assertEquals("8", text(screen.getWindow().getDecorView(), R.id.gt_totalTest));
            assertTrue(html(page(screen, 1), R.id.gt_child_questionWeb).contains("Find the next number"));
            // Both bundles were unzipped where the pages look for their images.
            assertTrue(new File(screen.getDir("MahendrasTests", 0), "StBundle_TID501/q5013_fig.png").exists());
            assertTrue(new File(screen.getDir("MahendrasTests_Alternate", 0), "StBundle_TID501/testquestionsbylangCode.txt").exists());

            // Q1 gets option 2 and is saved; Q2 gets option 3 and the mark button, so two answers
            // end in TestDatabase.
            page(screen, 1).findViewById(R.id.gt_child_optionLayout2).performClick();
            screen.findViewById(R.id.gt_saveNext).performClick();
            idleFor(2);
            page(screen, 2).findViewById(R.id.gt_child_optionLayout3).performClick();
            page(screen, 2).findViewById(R.id.gt_child_fab).performClick();
            screen.findViewById(R.id.gt_saveNext).performClick();
            assertEquals(2, current(screen));
            // The page for Q3 refers to its figure by an absolute file path inside the primary
            // extraction directory.
            assertTrue(html(page(screen, 3), R.id.gt_child_questionWeb)
                    .contains("file:///data/user/0/com.brinetec.keye5bb63c9/app_MahendrasTests/StBundle_TID501/q5013_fig.png"));
            screen.findViewById(R.id.gt_next).performClick();
            screen.findViewById(R.id.gt_previous).performClick();
            // Next then previous returns to index 2, Q3.
            assertEquals(2, current(screen));
            assertEquals(2, new TestDatabase(app()).getAllRecord().size());

            // Hindi keeps the answers given.
            screen.findViewById(R.id.gt_changeLanguage).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // After the language switch Q2 shows its Hindi text and option 3 still has the
            // selected background.
            assertTrue(html(page(screen, 2), R.id.gt_child_questionWeb).contains("CAT को DBU"));
            assertEquals(R.drawable.blue_fill_rectangle_stroke, shadowOf(page(screen, 2).findViewById(R.id.gt_child_optionLayout3).getBackground()).getCreatedFromResId());
            screen.findViewById(R.id.gt_changeLanguage).performClick();

            // The question grid jumps to question 7, the passage question.
            screen.findViewById(R.id.gt_testDetail).performClick();
            Intent gridIntent = nextStartedActivity();
            TestAttemptDetail grid = start(TestAttemptDetail.class, gridIntent);
            // A floating window: GiveTest is only paused under it.
            assertTrue(grid.getWindow().isFloating());
            RecyclerView cells = grid.findViewById(R.id.tad_recycler);
            cells.measure(0, 0);
            cells.layout(0, 0, 1000, 2000);
            assertEquals(8, cells.getAdapter().getItemCount());
            // The first cell has the green background of an answered question.
            assertEquals(R.drawable.green_circle, shadowOf(cells.getChildAt(0).findViewById(R.id.atd_child_text).getBackground()).getCreatedFromResId());
            cells.getChildAt(6).performClick();
            // The seventh cell (index 6) returns "selectedItem" 7, one-based; feeding that back
            // moves the pager to index 6.
            assertEquals(7, shadowOf(grid).getResultIntent().getIntExtra("selectedItem", 0));
            shadowOf(screen).receiveResult(gridIntent, Activity.RESULT_OK, shadowOf(grid).getResultIntent());
            assertEquals(6, current(screen));
            assertEquals(View.VISIBLE, page(screen, 7).findViewById(R.id.gt_child_passageLayout).getVisibility());
            assertTrue(html(page(screen, 7), R.id.gt_child_passageWeb).contains("Bees live in hives"));
            page(screen, 7).findViewById(R.id.gt_child_optionLayout3).performClick();
            // Three seconds of idling let the answer to Q7 settle before the grid is opened again.
            idleFor(3);
            // A grid choice inside another section keeps that question; the spinner follows.
            screen.findViewById(R.id.gt_testDetail).performClick();
            Intent back = nextStartedActivity();
            // "selectedItem" 2 moves to index 1, which lies in the first section of [0,3,6], so
            // the section spinner stays at 0.
            shadowOf(screen).receiveResult(back, Activity.RESULT_OK, new Intent().putExtra("selectedItem", 2));
            idleFor(1);
            assertEquals(1, current(screen));
            assertEquals(0, ((Spinner) screen.findViewById(R.id.gt_spinner)).getSelectedItemPosition());
            // The user's own section choice opens that section's first question.
            ((Spinner) screen.findViewById(R.id.gt_spinner)).setSelection(2);
            idleFor(1);
            assertEquals(6, current(screen));

            screen.findViewById(R.id.gt_submit).performClick();
            Dialog end = latestDialog();
            // Visited were Q1, Q2, Q3, Q4 and Q7; answered are Q1, Q2 and Q7, unanswered Q3 and
            // Q4, marked only Q2, and Q5, Q6 and Q8 not visited, so 3 + 2 + 3 = 8 with the marked
            // one counted among the answered.
            assertEquals("3", text(end.getWindow().getDecorView(), R.id.ted_answered));
            assertEquals("2", text(end.getWindow().getDecorView(), R.id.ted_unanswered));
            assertEquals("1", text(end.getWindow().getDecorView(), R.id.ted_marked));
            assertEquals("3", text(end.getWindow().getDecorView(), R.id.ted_notVisited));
            end.findViewById(R.id.ted_submit).performClick();
            Intent feedbackIntent = nextStartedActivity();
            assertEquals(Feedback.class.getName(), feedbackIntent.getComponent().getClassName());

            Feedback feedback = start(Feedback.class, feedbackIntent);
            feedback.findViewById(R.id.tf_submit).performClick();
            // Submitting feedback without any rating is refused with rate_test.
            assertEquals(app().getString(R.string.rate_test), latestToast());
            feedback.findViewById(R.id.tf_star4).performClick();
            feedback.findViewById(R.id.tf_smile5).performClick();
            feedback.findViewById(R.id.tf_hand3).performClick();
            feedback.findViewById(R.id.tf_check4).performClick();
            ((TextView) feedback.findViewById(R.id.tf_suggestion)).setText("More passages");
            feedback.findViewById(R.id.tf_submit).performClick();
            Intent summaryIntent = nextStartedActivity();
            assertEquals(TestSummary.class.getName(), summaryIntent.getComponent().getClassName());
            assertEquals("portal", summaryIntent.getStringExtra("path"));
            assertEquals(app().getString(R.string.test_submitted), latestToast());
            // Once submitted, test 501 no longer has saved answers in TestDatabase.
            assertFalse(new TestDatabase(app()).getAllRecord().contains(501));

            JsonObject stored = TestRoutes.submission(501, 101);
            assertNotNull(stored);
            // The stored submission is scored by TestRoutes.score, and the feedback's quality
            // rating matches the fourth star tapped.
            assertEquals(1.5 + 1, TestRoutes.score(TestRoutes.test(501), stored), 0.001);
            assertEquals(4, stored.getAsJsonArray("Feedback").get(0).getAsJsonObject().get("TestQuality").getAsInt());
            TestSummary summary = start(TestSummary.class, summaryIntent);
            // The expected rank is computed from the same stored submissions, so the text follows
            // whatever else is stored for test 501.
            assertEquals("Your Current Rank is: " + TestRoutes.rank(TestRoutes.test(501), 101) + " out of 5",
                    text(summary.getWindow().getDecorView(), R.id.ts_rankId));
        } finally {
            // Removing the submission keeps test 501 untaken by user 101 for the other tests.
            Data.array("submissions").remove(TestRoutes.submission(501, 101));
        }
    }

    @Test
    public void theSummaryCountsEachSubjectAndTotalsThemAndOpensTheAnalytics() {
        MyTest screen = myTest(105);
        tapRow(screen, "SSC Speed Test 1");
        ((AlertDialog) latestDialog()).getListView().performItemClick(null, 0, 0);
        Intent intent = nextStartedActivity();
        assertEquals(TestSummary.class.getName(), intent.getComponent().getClassName());
        assertEquals("online", intent.getStringExtra("path"));
        assertTrue(screen.isFinishing());

        TestSummary summary = start(TestSummary.class, intent);
        RecyclerView rows = summary.findViewById(R.id.ts_recycler);
        waitFor(() -> rows.getAdapter() != null);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 3000);
        assertEquals(4, rows.getChildCount());
        // answered, not answered, review later, not visited
        String[] expected = {"Total Question: 8|6|0|1|1", "Reasoning|2|0|1|0", "Quantitative Aptitude|3|0|0|0", "English|1|0|0|1"};
        for (int i = 0; i < 4; i++) {
            View row = rows.getChildAt(i);
            assertEquals(expected[i], text(row, R.id.ts_child_title) + "|" + text(row, R.id.ts_child_answered) + "|" + text(row, R.id.ts_child_unanswered)
                    + "|" + text(row, R.id.ts_child_reviewLater) + "|" + text(row, R.id.ts_child_notVisited));
        }
        summary.findViewById(R.id.ts_viewAnalytic).performClick();
        Intent analysis = nextStartedActivity();
        assertEquals(TestAnalysis.class.getName(), analysis.getComponent().getClassName());
        assertEquals(501, analysis.getIntExtra("testId", 0));
        summary.findViewById(R.id.ts_viewSolution).performClick();
        assertEquals(MyResult.class.getName(), nextStartedActivity().getComponent().getClassName());

        // Someone who never took the test gets the error, not a summary.
        signIn(101);
        TestSummary none = start(TestSummary.class, new Intent(app(), TestSummary.class).putExtra("path", "online").putExtra("testId", 503));
        waitFor(() -> app().getString(R.string.error_occurred).equals(latestToast()));
        // User 101 has no submission for test 503, so the summary toasts the error and never gets
        // an adapter.
        assertEquals(null, ((RecyclerView) none.findViewById(R.id.ts_recycler)).getAdapter());
    }

    @Test
    public void aTestLeftHalfwayResumesWhereItStoodInItsLanguage() {
        signIn(104);
        // Language position 1 starts test 502 in Hindi.
        GiveTest first = takeTest(instructionsThenStart(502, "SSC Mock Test 1", 1, true));
        assertTrue(html(page(first, 1), R.id.gt_child_questionWeb).contains("भारत की राजधानी"));
        page(first, 1).findViewById(R.id.gt_child_optionLayout1).performClick();
        first.findViewById(R.id.gt_saveNext).performClick();
        first.findViewById(R.id.gt_changeLanguage).performClick();
        idleFor(2);
        // Q1 is answered with option 1, and after a language switch a second save-and-next leaves
        // the test at index 2 before it is left through the back dialog.
        first.findViewById(R.id.gt_saveNext).performClick();
        first.onBackPressed();
        ((android.app.AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isFinishing());

        MyTest list = myTest(104);
        list.findViewById(R.id.mt_mockTest).performClick();
        waitFor(() -> rows(list).size() == 2 && rows(list).get(0).startsWith("SSC Mock"));
        // The left test's row now offers "Resume", and its intent carries "resumeTest" true.
        assertTrue(rows(list).get(0).endsWith("|Resume"));
        tapRow(list, "SSC Mock Test 1");
        Intent intent = nextStartedActivity();
        assertTrue(intent.getBooleanExtra("resumeTest", false));
        TestInstruction instruction = start(TestInstruction.class, intent);
        Spinner language = instruction.findViewById(R.id.ti_languageSpinner);
        waitFor(() -> language.getCount() == 2);
        // When resuming, the language spinner is dimmed to 0.3 alpha and stays on the language the
        // test was left in, so GiveTest gets "hi".
        assertEquals(0.3f, language.getAlpha(), 0.001);
        assertEquals("HI", language.getSelectedItem());
        instruction.findViewById(R.id.ti_startTest).performClick();
        Intent give = nextStartedActivity();
        assertEquals("hi", give.getStringExtra("langCode"));

        GiveTest again = takeTest(give);
        // The resumed test reopens at index 2 with Q1's option kept and less than a minute of time
        // recorded for it; mainList is the static question list grouped by section.
        assertEquals(2, current(again));
        assertEquals(1, GiveTest.mainList.get(0).get(0).getSelectedOption());
        assertTrue(GiveTest.mainList.get(0).get(0).getTimeTaken() < 60);
        assertTrue(html(page(again, 3), R.id.gt_child_questionWeb).contains("भारत के पहले राष्ट्रपति"));
        again.findViewById(R.id.gt_changeLanguage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The resumed test still switches to English.
        assertTrue(html(page(again, 3), R.id.gt_child_questionWeb).contains("first President of India"));
    }

    @Test
    public void timeBoundSectionsOpenOneAfterAnotherAndAnExpiredTestIsNotTaken() {
        signIn(101);
        // Pass 0 takes test 503 to its end; pass 1 shows it can be opened again afterwards and is
        // left at once through the back dialog.
        for (int run = 0; run < 2; run++) {
            Intent give = instructionsThenStart(503, "Bank PO Sectional Test", 0, true);
            assertTrue(give.getBooleanExtra("isTimeBound", false));
            // Each section is limited to 300000 ms, five minutes, which is why the clock is
            // advanced by 300 seconds below.
            assertEquals("[300000,300000]", give.getStringExtra("subjectTimes"));
            GiveTest screen = takeTest(give);
            // Submit starts disabled for a time-bound test.
            assertFalse(screen.findViewById(R.id.gt_submit).isEnabled());
            screen.findViewById(R.id.gt_saveNext).performClick();
            assertEquals(1, current(screen));
            if (run == 1) {
                screen.onBackPressed();
                ((android.app.AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                break;
            }
            screen.findViewById(R.id.gt_saveNext).performClick();
            screen.findViewById(R.id.gt_saveNext).performClick();
            assertEquals(2, current(screen));
            // Index 2 is the last question of the first section, so a further save-and-next stays
            // there with timeBound_error.
            assertEquals(app().getString(R.string.timeBound_error), latestToast());

            idleFor(300);
            // Once the first section's 300 seconds pass, the pager moves on to index 3, the second
            // section's first question.
            assertEquals(3, current(screen));
            idleFor(190);
            assertTrue(screen.findViewById(R.id.gt_submit).isEnabled());
            screen.findViewById(R.id.gt_submit).performClick();
            latestDialog().findViewById(R.id.ted_submit).performClick();
            Feedback feedback = start(Feedback.class, nextStartedActivity());
            for (int id : new int[]{R.id.tf_star3, R.id.tf_smile3, R.id.tf_hand3, R.id.tf_check3, R.id.tf_submit}) {
                feedback.findViewById(id).performClick();
            }
            // After all ratings are given, submitting is refused with test_schedule, nothing is
            // stored, and no loading dialog is left showing.
            waitFor(() -> app().getString(R.string.test_schedule).equals(latestToast()));
            assertEquals(null, TestRoutes.submission(503, 101));
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                assertFalse(dialog instanceof LoadingDialog && dialog.isShowing());
            }
        }
    }

    @Test
    public void failedOrEmptyBundlesAndAResumeAfterThePermissionPrompt() throws Exception {
        signIn(101);
        Intent give = instructionsThenStart(503, "Bank PO Sectional Test", 0, true);
        ShadowApplication permissions = shadowOf(RuntimeEnvironment.getApplication());
        permissions.grantPermissions(WRITE, READ);
        // Requests to this host fail, so starting GiveTest ends in the error toast; the host is
        // cleared right away so later downloads work.
        StandInServer.downHost = "stapi.exam-portal.example";
        start(GiveTest.class, give);
        waitFor(() -> app().getString(R.string.error_occurred).equals(latestToast()));
        StandInServer.downHost = null;
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LoadingDialog && d.isShowing()));

        // Zero-byte bundle files already in place must not block a start: takeTest still reaches
        // the instructions dialog.
        new File(app().getDir("MahendrasTests", 0), "ST_eng_503").createNewFile();
        new File(app().getDir("MahendrasTests_Alternate", 0), "ST_hi_503").createNewFile();
        GiveTest first = takeTest(give);
        idleFor(300);
        // After 300 seconds the test is at index 3; it is then left through the back dialog so a
        // resume is possible.
        assertEquals(3, current(first));
        first.onBackPressed();
        ((android.app.AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        permissions.denyPermissions(WRITE, READ);
        // With permissions denied GiveTest prompts; the result callback is then called by hand
        // with both granted, as the system would after the prompt, and a new GiveTest start is
        // expected.
        GiveTest prompt = start(GiveTest.class, give.putExtra("resumeTest", true));
        permissions.grantPermissions(WRITE, READ);
        prompt.onRequestPermissionsResult(21, new String[]{WRITE, READ}, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent reopened = nextStartedActivity();
        assertEquals(GiveTest.class.getName(), reopened.getComponent().getClassName());
        // The reopened test resumes at index 3.
        assertEquals(3, current(takeTest(reopened)));
    }

    @Test
    public void aBundleCutShortIsDownloadedAgainOnTheNextStart() throws Exception {
        signIn(101);
        Intent give = instructionsThenStart(503, "Bank PO Sectional Test", 0, true);
        takeTest(give);
        // The Hindi bundle ends inside its first file, as a download broken off leaves it, and
        // is not extracted yet.
        File alternate = app().getDir("MahendrasTests_Alternate", 0), bundle = new File(alternate, "ST_hi_503"), folder = new File(alternate, "StBundle_TID503");
        // Keeping only the first 200 bytes leaves the archive cut off inside its first entry.
        Files.write(bundle.toPath(), Arrays.copyOf(Files.readAllBytes(bundle.toPath()), 200));
        // The files go first because File.delete does not remove a directory that still has
        // entries.
        for (File file : folder.listFiles()) {
            file.delete();
        }
        folder.delete();
        // Clearing toasts keeps the wait from matching an earlier error toast.
        ShadowToast.reset();
        start(GiveTest.class, give);
        waitFor(() -> app().getString(R.string.error_occurred).equals(latestToast()));
        // The cut-off bundle makes this start fail, but the next start downloads it again and
        // reaches the instructions dialog.
        takeTest(give);
    }

    @Test
    public void startTappedOfflineOnlyShowsTheError() {
        signIn(101);
        // With no active network, tapping start only toasts check_internet and starts no activity.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        TestInstruction screen = start(TestInstruction.class, new Intent(app(), TestInstruction.class).putExtra("testId", 503)
                .putExtra("testName", "Bank PO Sectional Test").putExtra("testDuration", 10).putExtra("testType", "online"));
        ShadowToast.reset();
        screen.findViewById(R.id.ti_startTest).performClick();
        assertEquals(app().getString(R.string.check_internet), latestToast());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void turningTheScreenWhileTheScheduleIsChecked() {
        signIn(102);
        ActivityController<MyTest> controller = Robolectric.buildActivity(MyTest.class, myTestIntent()).setup();
        waitFor(() -> rows(controller.get()).size() > 0);
        controller.get().findViewById(R.id.mt_mockTest).performClick();
        waitFor(() -> rows(controller.get()).size() == 2 && rows(controller.get()).get(1).startsWith("Bank PO Mock"));
        tapRow(controller.get(), "Bank PO Mock Test 1");
        // The activity is recreated while the schedule of the far-dated mock test is being
        // checked; the refusal toast still arrives and the new activity lists the online tests
        // again.
        controller.recreate();
        waitFor(() -> app().getString(R.string.test_schedule).equals(latestToast()));
        waitFor(() -> rows(controller.get()).size() == 2);
        assertTrue(rows(controller.get()).get(0).startsWith("SSC Speed Test 1"));
    }

    @Test
    public void theQuestionGridWithoutATestInProgressClosesWithAnError() {
        // mainList is static and filled by a running test; with it cleared, the grid finishes at
        // once with the error toast.
        GiveTest.mainList = null;
        TestAttemptDetail grid = start(TestAttemptDetail.class, new Intent(app(), TestAttemptDetail.class));
        assertTrue(grid.isFinishing());
        assertEquals(app().getString(R.string.error_occurred), latestToast());
    }
}

