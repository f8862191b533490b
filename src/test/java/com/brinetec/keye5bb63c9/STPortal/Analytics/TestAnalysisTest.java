/*
 * Robolectric tests for the TestAnalysis screen and its fragments, driven by the stored
 * submissions in Data and the routes in TestRoutes. open and the two text helpers are also used by
 * CompareToppersTest. open signs a user in, starts the activity the way the test summary does, and
 * waits until loading has ended and the score view exists. The tests cover the figures shown for
 * one user, delivery of results while the screen is stopped, recreation, the subject name strips
 * on a narrow screen, and the error paths. subjectStripsKeepOneChosenName edits the shared test
 * data in place and restores it in finally.
 */
package com.brinetec.keye5bb63c9.STPortal.Analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkDispatcher;
import com.brinetec.keye5bb63c9.AppTestBase;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Activities.TestAnalysis;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Fragments.TestAnalysisFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.Data;
import standin.TestRoutes;

import lecho.lib.hellocharts.view.ColumnChartView;

public class TestAnalysisTest extends AppTestBase {

    /** TestAnalysis as TestSummary starts it, once its fragment is shown. */
    static TestAnalysis open(int userId, int testId) {
        signIn(userId);
        Intent intent = new Intent(app(), TestAnalysis.class).putExtra("testId", testId).putExtra("flag", "testSummary");
        TestAnalysis activity = Robolectric.buildActivity(TestAnalysis.class, intent).setup().get();
        // Both conditions are needed: the progress view is hidden when loading ends, and
        // score_number is only found once the analysis fragment's layout is attached.
        waitFor(() -> activity.findViewById(R.id.testAnalysis_progress).getVisibility() == View.GONE
                && activity.findViewById(R.id.score_number) != null);
        return activity;
    }

    static String text(android.app.Activity activity, int id) {
        // The id is looked up from the window's decor view, so views inside fragments are found as
        // well.
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        // Casts without checking, so an id that is missing from root, or that is not a TextView,
        // makes the call throw.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void analysisShowsTheUsersFiguresFromTheStoredSubmissions() {
        // Neha (104) in test 501: 5 right, 2 wrong, 1 not visited; 7 of 14 marks, 4th of 4.
        TestAnalysis activity = open(104, 501);
        // The timing cells may fill later than the other figures, so the test waits, with 3000 as
        // the limit, for one of them before reading any.
        waitFor(() -> text(activity, R.id.time_right2).equals("4"), 3000);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof TestAnalysisFragment);
        assertEquals("SSC Speed Test 1", activity.getSupportActionBar().getTitle());
        // Each row of expected pairs index by index with the same row of ids. Worked figures: 5
        // right + 2 wrong = 7 attempted; 7 of 14 marks is 50%; 5 right of 7 attempted gives 71.43
        // accuracy.
        String[][] expected = {
                {"7", "5", "2", "1"}, {"4", "1", "2", "0", "0", "0"},
                {"4", "7.00", "/ 14.0 Score", "71.43", "0.00", "50%", "100%"},
                {"0", "4", "1", "2", "0", "0", "1", "0", "0"}};
        int[][] ids = {
                {R.id.attempted_number, R.id.correct_number, R.id.incorrect_number, R.id.unattempted_number},
                {R.id.super_number, R.id.perfect_number, R.id.weak_number, R.id.wasted_number, R.id.guessed_number, R.id.bogus_number},
                {R.id.currentRank_number, R.id.score_number, R.id.outOfScore_number, R.id.accuracy_number, R.id.percentile_number,
                        R.id.percentage_text, R.id.topper_percentage},
                {R.id.time_right1, R.id.time_right2, R.id.time_right3, R.id.time_wrong1, R.id.time_wrong2, R.id.time_wrong3,
                        R.id.time_unAttempt1, R.id.time_unAttempt2, R.id.time_unAttempt3}};
        for (int i = 0; i < ids.length; i++) {
            for (int j = 0; j < ids[i].length; j++) {
                assertEquals(expected[i][j], text(activity, ids[i][j]));
            }
        }

        // Per subject: Reasoning 3.5 of 6 marks, 3 of 3 attempted, its bars sized once laid out.
        RecyclerView performance = activity.findViewById(R.id.performance_recyclerView);
        // Row 0 is the first subject in the performance list.
        View row = performance.getChildAt(0);
        assertEquals("3.5/6.0", text(row, R.id.score_child));
        assertEquals("3/3", text(row, R.id.attempted_child));
        assertEquals("+66.67%", text(row, R.id.accuracy_child));
        assertEquals("1:50/7:30min", text(row, R.id.time_child));
        int width = row.findViewById(R.id.score_rl).getWidth();
        assertTrue(width > 0);
        // As in the compare tab, width / 100 truncates. With a width of 350, 3.5 × 100 / 6 =
        // 58.33, and 58.33 × 3 gives 174 pixels.
        assertEquals((int) (3.5f * 100 / 6 * (width / 100)), row.findViewById(R.id.score_ll).getLayoutParams().width);

        // Topics: wrong ones listed, and the list opens on tap.
        activity.findViewById(R.id.wrong_recyclerView_rl).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.wrong_recyclerView_ll).getVisibility());
        RecyclerView wrong = activity.findViewById(R.id.wrong_recyclerView);
        // The adapter count is known as soon as the section opens, but rows attach only after
        // layout, so the child count is awaited next.
        assertEquals(2, wrong.getAdapter().getItemCount());
        waitFor(() -> wrong.getChildCount() == 2, 3000);
        assertEquals("Reasoning > Series", text(wrong.getChildAt(0), R.id.expand_top_text_child));
        assertEquals("1 wrong out of 1 attempted of 1 available questions", text(wrong.getChildAt(0), R.id.expand_bottom_text_child));

        // A topic opens its intro, with its demo video and a Buy Now link.
        wrong.getChildAt(0).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View intro = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("Series", text(intro, R.id.topics_name));
        // The topic text and the demo video are both loaded as HTML data into web views, and the
        // shadow records the last data each view was given.
        assertTrue(shadowOf((WebView) intro.findViewById(R.id.topics_text_webView)).getLastLoadDataWithBaseURL().data.contains("A number series"));
        assertTrue(shadowOf((WebView) intro.findViewById(R.id.topics_video_webView)).getLastLoadDataWithBaseURL().data.contains("<iframe"));
        intro.findViewById(R.id.topics_buyNow_button).performClick();
        Intent buy = nextStartedActivity();
        // Buy Now starts an ACTION_VIEW intent for the topic's store page, keyed by the topic id.
        assertEquals(Intent.ACTION_VIEW, buy.getAction());
        assertEquals("https://www.exam-portal.example/store/topic?id=111", buy.getDataString());
        intro.findViewById(R.id.topics_close_button).performClick();
        // A second tap reuses the cards' request queue: no new dispatcher threads.
        long dispatchers = Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
        Dialog first = ShadowDialog.getLatestDialog();
        wrong.getChildAt(0).performClick();
        // The first dialog is kept so that the wait ends only when a newer dialog is shown.
        waitFor(() -> ShadowDialog.getLatestDialog() != first);
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(dispatchers, Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count());

        // Subject chart follows the tapped subject: Quantitative Aptitude has 1 right, 1 wrong, 1 not answered.
        RecyclerView names = activity.findViewById(R.id.subjectName_recyclerView1);
        // Row 1 of the first strip is the second subject. Tapping its name redraws column 0 with
        // that subject's right, wrong and unanswered counts as its three values.
        names.getChildAt(1).findViewById(R.id.subject_name_text).performClick();
        ColumnChartView chart = activity.findViewById(R.id.chart);
        float[] values = new float[3];
        for (int i = 0; i < 3; i++) {
            values[i] = chart.getColumnChartData().getColumns().get(0).getValues().get(i).getValue();
        }
        assertEquals("[1.0, 1.0, 1.0]", java.util.Arrays.toString(values));

        // Bottom tabs: no tricky question gives its message; the easy tab lists the easy ones.
        TextView tricky = activity.findViewById(R.id.top_textView);
        assertEquals(View.VISIBLE, tricky.getVisibility());
        assertEquals(activity.getString(R.string.no_tricky_question), tricky.getText().toString());
        TabLayout tabs = activity.findViewById(R.id.test_bottom_tabLayout);
        // Index 2 selects the easy tab, and its list fills asynchronously to six questions.
        tabs.getTabAt(2).select();
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.top_recyclerView)).getAdapter().getItemCount() == 6, 3000);

        // The explanation dialog lists the attempt types as bullets.
        activity.findViewById(R.id.view_explanation).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The first bullet is U+2022 followed by two spaces and the second by three, so the prefix
        // check depends on that exact spacing.
        assertTrue(text(dialog.findViewById(R.id.explanation_text).getRootView(), R.id.explanation_text)
                .startsWith("\u2022  Super: 4 right answers within the ideal time.\n\n\u2022   Perfect: 1 right answers"));
    }

    @Test
    public void answersWhileStoppedAndRecreationKeepTheAnalysis() {
        signIn(104);
        Intent intent = new Intent(app(), TestAnalysis.class).putExtra("testId", 501).putExtra("flag", "testSummary");
        ActivityController<TestAnalysis> controller = Robolectric.buildActivity(TestAnalysis.class, intent);
        // The server holds its answers (on the submissions' lock) until the screen is in the background.
        synchronized (TestRoutes.class) {
            controller.setup().pause().stop();
        }
        // Leaving the synchronized block releases the held answers. The wait then shows the
        // fragment was committed while the activity was stopped, and start and resume must display
        // it.
        waitFor(() -> controller.get().getSupportFragmentManager().findFragmentById(R.id.frame_layout) != null);
        controller.start().resume();
        assertEquals("7.00", text(controller.get(), R.id.score_number));

        // Rotated, the system recreates each tab's fragment from its saved state.
        controller.recreate();
        // The score is read straight after recreate, with no wait, so it has to come back from the
        // saved fragment state.
        assertEquals("7.00", text(controller.get(), R.id.score_number));
        assertEquals(controller.get().getString(R.string.no_tricky_question), text(controller.get(), R.id.top_textView));
        // Loading must finish before switching tabs, because compareTab taps a view of the loaded
        // screen.
        waitFor(() -> controller.get().findViewById(R.id.testAnalysis_progress).getVisibility() == View.GONE);
        CompareToppersTest.compareTab(controller.get(), 5);
        // This recreation happens while the compare tab is shown. The test checks only that the
        // analysis figures return once loading ends.
        controller.recreate();
        waitFor(() -> controller.get().findViewById(R.id.testAnalysis_progress).getVisibility() == View.GONE
                && controller.get().findViewById(R.id.score_number) != null);
        assertEquals("7.00", text(controller.get(), R.id.score_number));
    }

    @Test
    @Config(qualifiers = "w80dp")
    public void subjectStripsKeepOneChosenName() {
        // Two of test 501's questions get subjects of their own, so each strip holds five names.
        JsonObject test = Data.find("tests", "TestId", 501);
        // A deep copy of the subjects is kept so that finally can put the original list back into
        // the object that Data.find returned.
        JsonArray subjects = test.getAsJsonArray("Subjects").deepCopy();
        test.getAsJsonArray("Subjects").add(JsonParser.parseString("{\"SubjectId\":14,\"SubjectName\":\"General Awareness\",\"TimeBound\":0}"));
        test.getAsJsonArray("Subjects").add(JsonParser.parseString("{\"SubjectId\":15,\"SubjectName\":\"Banking Awareness\",\"TimeBound\":0}"));
        // Questions at index 2 and 5 move to the new subjects 14 and 15, which gives each strip
        // five names.
        JsonObject figures = test.getAsJsonArray("Questions").get(2).getAsJsonObject();
        JsonObject averages = test.getAsJsonArray("Questions").get(5).getAsJsonObject();
        figures.addProperty("SubjectId", 14);
        averages.addProperty("SubjectId", 15);
        try {
            TestAnalysis activity = open(104, 501);
            for (int id : new int[]{R.id.subjectName_recyclerView1, R.id.subjectName_recyclerView2}) {
                RecyclerView strip = activity.findViewById(id);
                assertEquals(5, strip.getAdapter().getItemCount());
                // A second tap on the chosen name keeps it chosen.
                strip.getChildAt(1).findViewById(R.id.subject_name_text).performClick();
                // The second tap lands on the name that is already chosen, and the choice must
                // survive it.
                strip.getChildAt(1).findViewById(R.id.subject_name_text).performClick();
                assertEquals("Quantitative Aptitude, ", chosen(strip));
                // Scrolled to the end and back, rebound rows show only the chosen name as chosen.
                for (int dx : new int[]{20, -20}) {
                    // Twelve steps of 20 px each way move the strip out and back by 240 px.
                    // waitFor with an always-true condition lets pending layout run between steps.
                    for (int i = 0; i < 12; i++) {
                        strip.scrollBy(dx, 0);
                        waitFor(() -> true, 50);
                    }
                }
                assertEquals("Quantitative Aptitude, ", chosen(strip));
            }
        } finally {
            // Restores the subject list from the copy and moves the two questions back under
            // subjects 11 and 12, whether or not the assertions passed.
            test.add("Subjects", subjects);
            figures.addProperty("SubjectId", 11);
            averages.addProperty("SubjectId", 12);
        }
    }

    /** The names a strip paints as chosen (white text). */
    static String chosen(RecyclerView strip) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView name = strip.getChildAt(i).findViewById(R.id.subject_name_text);
            // A row counts as chosen only when its text colour equals the white colour resource.
            // Rows that are not attached are not checked.
            if (name.getCurrentTextColor() == strip.getContext().getColor(R.color.white)) {
                s.append(name.getText()).append(", ");
            }
        }
        return s.toString();
    }

    @Test
    public void failuresAreReported() {
        // A topic without an introduction gives a toast instead of the dialog.
        TestAnalysis activity = open(104, 501);
        activity.findViewById(R.id.right_recyclerView_rl).performClick();
        RecyclerView right = activity.findViewById(R.id.right_recyclerView);
        // The right-answers section lists four topics, and row 1 is the one with no introduction.
        waitFor(() -> right.getChildCount() == 4, 3000);
        assertEquals("Reasoning > Figures", text(right.getChildAt(1), R.id.expand_top_text_child));
        right.getChildAt(1).performClick();
        waitFor(() -> "Something went wrong, please close and reopen the activity".equals(latestToast()));

        // Analytics of an unknown test: an error toast, and the spinner stays.
        Intent intent = new Intent(app(), TestAnalysis.class).putExtra("testId", 999).putExtra("flag", "OnlineTest");
        TestAnalysis missing = Robolectric.buildActivity(TestAnalysis.class, intent).setup().get();
        waitFor(() -> missing.getString(R.string.error_occurred).equals(latestToast()));
        // On this failure no fragment is committed and the progress view stays visible.
        assertEquals(View.VISIBLE, missing.findViewById(R.id.testAnalysis_progress).getVisibility());
        assertEquals(null, missing.getSupportFragmentManager().findFragmentById(R.id.frame_layout));
    }
}
