/*
 * Checks the class-schedule screen, whose today, tomorrow and next tabs split a centre's schedule
 * by date. The screen field holds the current activity for tab and the wait lambdas, so each test
 * reassigns it after a new sign-in or a recreation. tab taps a tab, waits until its list shows
 * exactly the given number of rows, and returns all row text; day builds the expected date string
 * for today plus an offset.
 */
package com.brinetec.keye5bb63c9.STPortal.MyClassSchedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.brinetec.keye5bb63c9.AppTestBase;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.Home.Screens;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import standin.Data;

public class MyScheduleTest extends AppTestBase {

    private MySchedule screen;

    private String tab(int id, int classes) {
        screen.findViewById(id).performClick();
        waitFor(() -> {
            RecyclerView list = screen.findViewById(R.id.ms_recycler);
            // An adapter count alone is not enough: the rows are read only after Screens.rows has
            // laid out the same number of children.
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == classes && Screens.rows(list) == classes;
        });
        return Screens.text(screen.findViewById(R.id.ms_recycler));
    }

    private static String day(int offset) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, offset);
        // Calendar.add rolls over month and year ends and Locale.US keeps the digits fixed, so an
        // offset of 1 gives the next day in yyyy/MM/dd form.
        return new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(cal.getTime());
    }

    @Test
    public void splitsTheCentresScheduleIntoTodayTomorrowAndNext() {
        signIn(101);
        screen = Robolectric.buildActivity(MySchedule.class).setup().get();
        // Tabs are tapped only once the latest dialog, the loader, is hidden.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        String today = tab(R.id.ms_today, 2);
        // The expected block follows the row's view order: hall heading, subject, topic, date,
        // then time range.
        assertTrue(today.contains("Schedule For Hall A\nQuantitative Aptitude\nPercentages\n" + day(0) + "\n08:00 AM To 10:00 AM\n"));
        assertTrue(tab(R.id.ms_tomorrow, 1).contains("Syllogism\n" + day(1)));
        assertTrue(tab(R.id.ms_next, 1).contains("Indian polity\n" + day(2)));

        signIn(104);
        screen = Robolectric.buildActivity(MySchedule.class).setup().get();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // User 104's schedule has a class only under the next tab, so the split follows each
        // signed-in student's centre.
        assertTrue(tab(R.id.ms_next, 1).contains("Time and work\n"));
    }

    @Test
    public void aCentreWithoutScheduleSaysSoAndClosesTheLoader() {
        signIn(102);
        screen = Robolectric.buildActivity(MySchedule.class).setup().get();
        waitFor(() -> screen.getString(R.string.schedule_not_available).equals(latestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Even with no schedule the frame still holds a fragment.
        assertNotNull(screen.getSupportFragmentManager().findFragmentById(R.id.ms_frameLayout));

        // A centre the schedule service does not know: no list at all.
        JsonObject student = Data.find("students", "StudentID", "ST1002");
        // The student record in Data is changed in place so the screen asks for centre 175; the
        // finally block puts back 172 because later tests read the same record.
        student.addProperty("CenterID", 175);
        try {
            // Clearing toasts keeps the next wait from matching the toast the first screen already
            // showed.
            ShadowToast.reset();
            screen = Robolectric.buildActivity(MySchedule.class).setup().get();
            waitFor(() -> screen.getString(R.string.schedule_not_available).equals(latestToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            student.addProperty("CenterID", 172);
        }
    }

    @Test
    public void theShownTabSurvivesRecreation() {
        signIn(101);
        ActivityController<MySchedule> controller = Robolectric.buildActivity(MySchedule.class).setup();
        screen = controller.get();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        tab(R.id.ms_next, 1);
        // recreate yields a new activity; the field must point at it because the old one's views
        // are gone.
        screen = controller.recreate().get();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(tab(R.id.ms_next, 1).contains("Indian polity"));
    }
}
