/*
 * Robolectric tests for the compare-toppers tab of TestAnalysis and for the Top 20 screen it leads
 * to. compareTab is shared with TestAnalysisTest: it taps the compare tab, waits until the report
 * list has rows attached, and can also check the row count. Each test first opens the analysis
 * through TestAnalysisTest.open, so the ranks, charts and figures all come from the stored results
 * of test 501. The second test follows the whole round trip: compare tab, then the Top 20 screen,
 * then its chart dialog, then back into a new TestAnalysis that opens on the compare tab.
 */
package com.brinetec.keye5bb63c9.STPortal.Analytics;

import static com.brinetec.keye5bb63c9.STPortal.Analytics.TestAnalysisTest.open;
import static com.brinetec.keye5bb63c9.STPortal.Analytics.TestAnalysisTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brinetec.keye5bb63c9.AppTestBase;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Activities.TestAnalysis;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Activities.Top20RecordsScreen.Top20Records;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Fragments.CompareToppersFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.SelectedValue;
import lecho.lib.hellocharts.view.ComboLineColumnChartView;

public class CompareToppersTest extends AppTestBase {

    /** Opens the compare tab; rows: the report rows expected, or -1 for any. */
    static RecyclerView compareTab(TestAnalysis activity, int rows) {
        activity.findViewById(R.id.compare_text).performClick();
        // The list is created and filled asynchronously, so the wait needs both the view to exist
        // and at least one child to be attached before the list can be read.
        waitFor(() -> activity.findViewById(R.id.report_recyclerView) != null
                && ((RecyclerView) activity.findViewById(R.id.report_recyclerView)).getChildCount() > 0);
        RecyclerView report = activity.findViewById(R.id.report_recyclerView);
        // A negative rows skips both checks. Otherwise the adapter count and the attached child
        // count must both match, which holds only while every row fits on screen.
        if (rows >= 0) {
            assertEquals(rows, report.getAdapter().getItemCount());
            assertEquals(rows, report.getChildCount());
        }
        return report;
    }

    @Test
    public void compareTabShowsEachTopperAndTheUser() {
        // Priya (102) tops test 501; Amit, Suresh and Neha follow.
        TestAnalysis activity = open(102, 501);
        // Five rows: the four ranked students of test 501, then the signed-in user's own row at
        // index 4.
        RecyclerView report = compareTab(activity, 5);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof CompareToppersFragment);
        // Switching tabs enables the tab that is not shown and disables the one that is.
        assertTrue(activity.findViewById(R.id.test_analysis_text).isEnabled());
        assertFalse(activity.findViewById(R.id.compare_text).isEnabled());

        // Row 1 holds the second-ranked student. The six expected strings pair index by index with
        // the ids on the next line, so both arrays must stay the same length.
        View amit = report.getChildAt(1);
        String[] expected = {"Rank 2 of 4\nAmit Verma", "8.25/14.0", "71.0%", "5/7", "2/7", "5:40/20:00 min"};
        int[] ids = {R.id.report_topperName, R.id.report_score, R.id.report_accuracy, R.id.report_correct, R.id.report_incorrect, R.id.report_time};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(expected[i], text(amit, ids[i]));
        }
        // The correct bar is the share of attempted questions answered right, like its text.
        int width = amit.findViewById(R.id.report_score_rl).getWidth();
        assertTrue(width > 0);
        // width / 100 is integer division, so the scale factor drops the remainder. With a width
        // of 350 the factor is 3, and 5 of 7 correct gives (int)(71.43 × 3) = 214 pixels. The
        // incorrect bar uses 2 of 7 in the same way.
        assertEquals((int) (5 * 100f / 7 * (width / 100)), amit.findViewById(R.id.report_correct_ll).getLayoutParams().width);
        assertEquals((int) (2 * 100f / 7 * (width / 100)), amit.findViewById(R.id.report_incorrect_ll).getLayoutParams().width);

        View you = report.getChildAt(4);
        assertEquals("You\nPriya Sharma", text(you, R.id.report_topperName));
        assertEquals("8/8", text(you, R.id.report_correct));
        assertEquals("6:20/20:00", text(you, R.id.report_time));

        // The Top 20 tap passes the test's total marks and its id, and it finishes the analysis
        // screen.
        activity.findViewById(R.id.top20_layout).performClick();
        Intent top20 = nextStartedActivity();
        assertEquals(Top20Records.class.getName(), top20.getComponent().getClassName());
        assertEquals(14f, top20.getFloatExtra("totalMarks", 0), 0);
        assertEquals(501, top20.getIntExtra("testId", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void top20ChartsMarksAndPercentagesAndBackReturnsToTheCompareTab() {
        TestAnalysis analysis = open(103, 501);
        compareTab(analysis, 5);
        analysis.findViewById(R.id.top20_layout).performClick();
        // The captured intent is handed to a new Top20Records, so its extras reach that activity
        // in the same way a real launch would deliver them.
        Top20Records activity = Robolectric.buildActivity(Top20Records.class, nextStartedActivity()).setup().get();
        waitFor(() -> activity.findViewById(R.id.top20_layout).getVisibility() == View.VISIBLE);

        ComboLineColumnChartView chart = activity.findViewById(R.id.combo_chart);
        StringBuilder columns = new StringBuilder();
        for (Column c : chart.getComboLineColumnChartData().getColumnChartData().getColumns()) {
            columns.append(c.getValues().get(0).getValue()).append(' ');
        }
        // Columns run from the highest mark to the lowest, with one value in each column.
        assertEquals("14.0 8.25 7.25 7.0 ", columns.toString());
        // The line's second point is the second mark as a percentage of 14: 8.25 / 14 × 100 =
        // 58.93.
        assertEquals(58.93f, chart.getComboLineColumnChartData().getLineChartData().getLines().get(0).getValues().get(1).getY(), 0.01f);

        // Selecting column index 2 opens the dialog for the third-ranked student. Its percentage
        // is 7.25 / 14 × 100 = 51.79.
        chart.selectValue(new SelectedValue(2, 0, SelectedValue.SelectedValueType.COLUMN));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        assertEquals("Suresh Yadav", text(root, R.id.top20_dialog_name));
        assertEquals("7.25", text(root, R.id.top20_dialog_marks));
        assertEquals("51.79", text(root, R.id.top20_dialog_percentage));
        assertEquals("3", text(root, R.id.top20_dialog_rank));

        activity.onBackPressed();
        // Back press starts TestAnalysis again with a "compare" extra, which makes the new screen
        // open on the compare tab.
        Intent back = nextStartedActivity();
        assertEquals("compare", back.getStringExtra("compare"));
        TestAnalysis reopened = Robolectric.buildActivity(TestAnalysis.class, back).setup().get();
        waitFor(() -> reopened.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof CompareToppersFragment);
        assertFalse(reopened.findViewById(R.id.compare_text).isEnabled());
        assertTrue(reopened.findViewById(R.id.test_analysis_text).isEnabled());
    }
}
