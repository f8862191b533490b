/*
 * Tests the attempt-comparison screen, which lays the user's answers beside toppers and friends.
 * compare() opens the analysis, switches to the compare tab, taps the compare-attempts layout and
 * builds CompareAttempts from the captured intent, waiting until its main layout is shown.
 * columns() reads the grid columns after the header as "name score, " entries. names() reads the
 * side list of people who can still be added. The tests cover dropping a name onto the grid, a
 * friend link edited in the shared Data, and a submission added through TestRoutes and removed
 * afterwards.
 */
package com.brinetec.keye5bb63c9.STPortal.Analytics;

import static com.brinetec.keye5bb63c9.STPortal.Analytics.TestAnalysisTest.open;
import static com.brinetec.keye5bb63c9.STPortal.Analytics.TestAnalysisTest.text;
import static org.junit.Assert.assertEquals;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Intent;
import android.view.DragEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brinetec.keye5bb63c9.AppTestBase;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Activities.CompareAttempts;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Activities.TestAnalysis;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.DragEventBuilder;

import standin.Data;
import standin.TestRoutes;

public class CompareAttemptsTest extends AppTestBase {

    /** CompareAttempts as the compare tab starts it, once its grid is bound. */
    static CompareAttempts compare(int userId, int testId) {
        TestAnalysis analysis = open(userId, testId);
        CompareToppersTest.compareTab(analysis, -1);
        analysis.findViewById(R.id.compare_attempts_layout).performClick();
        Intent intent = nextStartedActivity();
        CompareAttempts activity = Robolectric.buildActivity(CompareAttempts.class, intent).setup().get();
        // The main layout becomes visible only after the comparison data has loaded. The long
        // timeout covers the first load.
        waitFor(() -> activity.findViewById(R.id.ca_mainLayout).getVisibility() == View.VISIBLE, 30000);
        return activity;
    }

    static String columns(CompareAttempts activity) {
        RecyclerView grid = activity.findViewById(R.id.ca_recyclerView);
        // Waits until every adapter item has an attached view, since getChildAt only reaches
        // attached children.
        waitFor(() -> grid.getChildCount() == grid.getAdapter().getItemCount(), 3000);
        StringBuilder s = new StringBuilder();
        // Child 0 is the header column (its header list is checked below), so the person columns
        // start at index 1.
        for (int i = 1; i < grid.getChildCount(); i++) {
            View column = grid.getChildAt(i);
            s.append(text(column, R.id.ca_name_child)).append(' ').append(text(column, R.id.ca_score_child)).append(", ");
        }
        return s.toString();
    }

    static String names(CompareAttempts activity) {
        RecyclerView names = activity.findViewById(R.id.ca_list_recyclerView);
        waitFor(() -> names.getChildCount() == names.getAdapter().getItemCount(), 3000);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < names.getChildCount(); i++) {
            s.append(text(names.getChildAt(i), R.id.ca_name_text_child)).append(", ");
        }
        return s.toString();
    }

    @Test
    public void compareAttemptsWithToppersAndFriends() {
        // Priya (102) in test 501: toppers 102, 103, 105; friends 101 (has the package but has
        // not taken the test) and 104 (took it).
        CompareAttempts activity = compare(102, 501);
        // Only the user and one topper start in the grid. The other toppers and the friend who
        // took the test are offered in the side list.
        assertEquals("You 14.00, Topper 1 14.00, ", columns(activity));
        assertEquals("Topper 2, Topper 3, Neha Gupta, ", names(activity));
        RecyclerView grid = activity.findViewById(R.id.ca_recyclerView);
        // The header column's own list has 8 entries.
        assertEquals(8, ((RecyclerView) grid.getChildAt(0).findViewById(R.id.ca_recyclerView_header)).getAdapter().getItemCount());
        // Column 1 is the user's own. Its first answer shows a time of 00:30 and the super rating.
        View firstAnswer = ((RecyclerView) grid.getChildAt(1).findViewById(R.id.ca_recyclerView_child)).getChildAt(0);
        assertEquals("00:30", text(firstAnswer, R.id.ca_timeTaken_child_child));
        assertEquals(activity.getString(R.string.super_text), text(firstAnswer, R.id.ca_attempt_text_child));

        // Dragging a name onto the grid adds that person's column.
        ClipData clip = new ClipData("2,names,Neha Gupta", new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, new ClipData.Item("2,names,Neha Gupta"));
        DragEvent drop = DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setClipData(clip).build();
        // The drop is delivered by calling onDrag directly with a built event, without starting a
        // real drag gesture.
        activity.onDrag(grid, drop);
        // The grid is rebuilt after a drop, so the test waits for the main layout to be shown
        // again.
        waitFor(() -> activity.findViewById(R.id.ca_mainLayout).getVisibility() == View.VISIBLE, 3000);
        // The dropped person gets a column with a score of 7.00 and leaves the side list.
        assertEquals("You 14.00, Topper 1 14.00, Neha Gupta 7.00, ", columns(activity));
        assertEquals("Topper 2, Topper 3, ", names(activity));

        // One friend is enough to be offered: without Ravi, Neha is Priya's only friend.
        JsonObject raviAndPriya = Data.object("friends").getAsJsonArray("Friends").get(0).getAsJsonObject();
        raviAndPriya.addProperty("FriendID", 0);
        try {
            // The side list is unchanged: user 101 never appeared in it, because they have not
            // taken the test.
            assertEquals("Topper 2, Topper 3, Neha Gupta, ", names(compare(102, 501)));
        } finally {
            // Restored in finally so later tests see the original friend link.
            raviAndPriya.addProperty("FriendID", 102);
        }
    }

    @Test
    public void fewerThanThreeToppersLeaveFriendsToTheirOwnPlace() {
        // Only Ravi (101) has taken test 503; of his friends only Neha (104) has its package.
        JsonObject sub = JsonParser.parseString("{\"TestId\":503,\"UserId\":101,\"SubmittedOn\":\"2026-02-01 10:00:00\",\"Responses\":["
                + "{\"QId\":5031,\"Answer\":2,\"TimeTaken\":15,\"Review\":false,\"Visited\":true},"
                + "{\"QId\":5032,\"Answer\":3,\"TimeTaken\":20,\"Review\":false,\"Visited\":true},"
                + "{\"QId\":5034,\"Answer\":3,\"TimeTaken\":40,\"Review\":false,\"Visited\":true}]}").getAsJsonObject();
        TestRoutes.addSubmission(sub);
        try {
            CompareAttempts activity = compare(101, 503);
            // With a single submission the user is also topper 1, so both columns show 1.75.
            assertEquals("You 1.75, Topper 1 1.75, ", columns(activity));
            // No other user has submitted this test, so no one is offered for adding.
            assertEquals("", names(activity));
        } finally {
            // The removal holds the TestRoutes class monitor while it edits the shared submissions
            // array, so later tests no longer see this submission.
            synchronized (TestRoutes.class) {
                Data.array("submissions").remove(sub);
            }
        }
    }
}
