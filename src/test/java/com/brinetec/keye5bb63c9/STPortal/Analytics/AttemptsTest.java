/*
 * Tests the per-question review screen that the analysis screen opens for user 104 in test 501.
 * attempts() opens the analysis, taps the attempts layout, checks the intent's test id and that
 * the analysis finishes, then builds AttemptActivity and waits for its grouped list to have rows.
 * group() scrolls that outer list until a row with the given subject/topic label is attached.
 * icon() reads the drawable resource an ImageView was set from. The tests check row contents, the
 * tap popup, the solution dialog, the toast for a missing solution, and nested lists after
 * recycling on a small screen.
 */
package com.brinetec.keye5bb63c9.STPortal.Analytics;

import static com.brinetec.keye5bb63c9.STPortal.Analytics.TestAnalysisTest.open;
import static com.brinetec.keye5bb63c9.STPortal.Analytics.TestAnalysisTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinetec.keye5bb63c9.AppTestBase;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Activities.AttemptsScreen.AttemptActivity;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Activities.TestAnalysis;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.Data;

public class AttemptsTest extends AppTestBase {

    /** AttemptActivity as the analysis screen starts it for Neha (104) in test 501. */
    static AttemptActivity attempts() {
        TestAnalysis analysis = open(104, 501);
        analysis.findViewById(R.id.howWasAttempt_rl).performClick();
        Intent intent = nextStartedActivity();
        assertEquals(501, intent.getIntExtra("testId", 0));
        // The analysis screen closes itself when it hands over to the attempts screen.
        assertTrue(analysis.isFinishing());
        AttemptActivity activity = Robolectric.buildActivity(AttemptActivity.class, intent).setup().get();
        // Group rows appear only after the attempt data has loaded, so the helpers below must not
        // run before this.
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.subject_recyclerView)).getChildCount() > 0);
        return activity;
    }

    /** The shown row of the subject/topic group, scrolled into view. */
    static View group(AttemptActivity activity, String name) {
        RecyclerView list = activity.findViewById(R.id.subject_recyclerView);
        // getChildAt only sees rows that are attached, not adapter positions, so each position is
        // scrolled into view in turn before the attached children are searched.
        for (int pos = 0; pos < list.getAdapter().getItemCount(); pos++) {
            list.scrollToPosition(pos);
            // With a condition that is already true, this call only gives pending main-thread work
            // a chance to run, so the scrolled-to rows are laid out before they are read.
            waitFor(() -> true, 1000);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (text(list.getChildAt(i), R.id.subject_text).equals(name)) {
                    return list.getChildAt(i);
                }
            }
        }
        // Reached only when no position in the whole list showed a row with that label.
        throw new AssertionError("no group " + name);
    }

    static int icon(View row, int id) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, which the tests
        // compare against R.drawable constants.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void attemptsListEachResponseByTopicAndShowTheSolution() {
        AttemptActivity activity = attempts();
        // Seven subject/topic groups, each row holding its own nested list of questions.
        assertEquals(7, ((RecyclerView) activity.findViewById(R.id.subject_recyclerView)).getAdapter().getItemCount());

        // The first question of this group was answered wrong. Its time shows as mm:ss, its
        // percentage is the class-wide share that answered it correctly, and it is rated weak.
        View series = ((RecyclerView) group(activity, "Reasoning/Series").findViewById(R.id.subjectChild_recyclerView)).getChildAt(0);
        assertEquals("1", text(series, R.id.Q_No_text));
        assertEquals("00:25", text(series, R.id.time_taken_text));
        assertEquals("75% attempted correctly", text(series, R.id.percentage_value));
        assertEquals(R.drawable.ic_incorrect, icon(series, R.id.correct_image));
        assertEquals(R.drawable.ic_weak, icon(series, R.id.your_attempt_image));
        assertEquals(activity.getString(R.string.weak), text(series, R.id.your_attempt_text));

        // A tap shows the class-wide figures of the question.
        series.findViewById(R.id.attempts_child_layout).performClick();
        // findText matches by prefix, so the popup text only has to begin with these two figures.
        assertNotNull(findText(activity.getWindow().getDecorView(), "100% Students Attempted\n    75% Students Attempted Correctly"));

        View perfect = ((RecyclerView) group(activity, "Quantitative Aptitude/Time and Work").findViewById(R.id.subjectChild_recyclerView)).getChildAt(0);
        assertEquals(R.drawable.ic_perfect, icon(perfect, R.id.your_attempt_image));
        View notVisited = ((RecyclerView) group(activity, "Quantitative Aptitude/Percentage").findViewById(R.id.subjectChild_recyclerView)).getChildAt(0);
        // A question that was never visited gets the not-attempted icon in the correctness slot
        // instead of a right or wrong mark.
        assertEquals(R.drawable.ic_not_attempted, icon(notVisited, R.id.correct_image));

        View coding = ((RecyclerView) group(activity, "Reasoning/Coding-Decoding").findViewById(R.id.subjectChild_recyclerView)).getChildAt(0);
        // The view link opens a dialog showing the question number, both answers and two WebViews.
        coding.findViewById(R.id.view_link).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        assertEquals("Solution to question 2", text(root, R.id.solution_to_question));
        assertEquals("Correct answer: 1", text(root, R.id.sd_correct_text));
        assertEquals("Your answer: 1", text(root, R.id.sd_yourAns_text));
        WebView question = root.findViewById(R.id.sd_question_webView);
        // The question HTML is loaded into the WebView after the dialog shows, so the test waits
        // for the shadow to record the load.
        waitFor(() -> shadowOf(question).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(question).getLastLoadDataWithBaseURL().data.contains("how is DOG coded?"));
        WebView solution = root.findViewById(R.id.sd_solution_webView);
        // For the solution the test only requires that some content was loaded.
        assertTrue(shadowOf(solution).getLastLoadDataWithBaseURL().data.length() > 0);
    }

    @Test
    public void aQuestionWithoutSolutionGivesAToast() {
        // Question 1 of test 501 (Reasoning/Series) has no worked solution yet.
        JsonObject series = Data.find("tests", "TestId", 501).getAsJsonArray("Questions").get(0).getAsJsonObject();
        // remove() returns the element, so the finally block can put it back. The Data object is
        // shared by other tests, so it must be restored.
        JsonElement solution = series.remove("Solution");
        try {
            AttemptActivity activity = attempts();
            View row = ((RecyclerView) group(activity, "Reasoning/Series").findViewById(R.id.subjectChild_recyclerView)).getChildAt(0);
            row.findViewById(R.id.view_link).performClick();
            // The message is matched as literal text here, not through a string resource.
            waitFor(() -> "Something went wrong, please try again later".equals(latestToast()));
        } finally {
            // Runs even if the assertions fail, so later tests see the question with its solution
            // again.
            series.add("Solution", solution);
        }
    }

    @Test
    @Config(qualifiers = "w320dp-h240dp")
    public void rowsScrolledBackKeepTheirOwnQuestions() {
        AttemptActivity activity = attempts();
        RecyclerView list = activity.findViewById(R.id.subject_recyclerView);
        // Down to the end, a little way back up, and down again.
        for (int[] move : new int[][]{{30, 200}, {9, -50}, {30, 200}}) {
            for (int i = 0; i < move[0]; i++) {
                list.scrollBy(0, move[1]);
                waitFor(() -> true, 100);
            }
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            RecyclerView questions = row.findViewById(R.id.subjectChild_recyclerView);
            // Only the Reading Comprehension group holds 2 questions and every other group holds
            // 1. A recycled row still showing an earlier group's nested list would fail this
            // count.
            int expected = text(row, R.id.subject_text).equals("English/Reading Comprehension") ? 2 : 1;
            assertEquals(text(row, R.id.subject_text), expected, questions.getAdapter().getItemCount());
        }
        // After the final scroll down, the last attached row has to be the last group.
        assertEquals("English/Reading Comprehension", text(list.getChildAt(list.getChildCount() - 1), R.id.subject_text));
    }

    /**
     * Searches depth-first and returns the first TextView whose text starts with the prefix, or
     * null if none in the tree matches.
     */
    static TextView findText(View view, String prefix) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
