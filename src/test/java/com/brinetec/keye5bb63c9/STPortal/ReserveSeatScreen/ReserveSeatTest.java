/*
 * Tests the seat reservation list (ReserveSeat) and the booking form (AddReserveSeat) in
 * Robolectric, both driven by a "flag" extra such as "Lab" or "Seat". The helpers open a screen
 * and wait for its loads to finish. They turn list rows into "title | branch | date | timing"
 * strings, read spinner entries, and poll for the entries or seat text a test expects. seats()
 * asks the service for the remaining seats of a slot, as the app does, so a test can compare the
 * screen with the server and see a booking lower the count. The tests share the signed-in state in
 * MyConstants and edit the shared Data records, restoring them afterwards.
 */
package com.brinetec.keye5bb63c9.STPortal.ReserveSeatScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinetec.keye5bb63c9.AppTestBase;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.ReserveSeatScreen.Activities.AddReserveSeat;
import com.brinetec.keye5bb63c9.STPortal.ReserveSeatScreen.Activities.ReserveSeat;
import com.brinetec.keye5bb63c9.Utilities.MyConstants;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import standin.Data;

public class ReserveSeatTest extends AppTestBase {

    private static ReserveSeat openList(String flag) {
        ReserveSeat screen = Robolectric.buildActivity(ReserveSeat.class, new Intent(app(), ReserveSeat.class).putExtra("flag", flag)).setup().get();
        RecyclerView list = screen.findViewById(R.id.reserveSeat_recycler);
        // The adapter is set only once the reservations response has arrived, so its presence
        // marks the end of the load.
        waitFor(() -> list.getAdapter() != null);
        return screen;
    }

    private static List<String> rows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.reserveSeat_recycler);
        // The RecyclerView creates view holders only when it is laid out, so it is measured and
        // laid out at a fixed 1080x4000 size. Any row that does not fit gets no holder, and the
        // lookup below returns null for it.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            rows.add(text(row, R.id.reserve_child_title) + " | " + text(row, R.id.reserve_child_branch) + " | "
                    + text(row, R.id.reserve_child_date) + " | " + text(row, R.id.reserve_child_timing));
        }
        return rows;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static List<String> items(Activity screen, int spinnerId) {
        Spinner spinner = screen.findViewById(spinnerId);
        List<String> items = new ArrayList<>();
        // A spinner with no adapter yields an empty list, so expectItems with no expected entries
        // accepts both a missing and an empty adapter.
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
            items.add(spinner.getAdapter().getItem(i).toString());
        }
        return items;
    }

    /** Opens the add screen and waits until its load chain has shown the remaining seats. */
    private static AddReserveSeat openAdd(Intent intent) {
        AddReserveSeat add = Robolectric.buildActivity(AddReserveSeat.class, intent).setup().get();
        TextView seats = add.findViewById(R.id.remaining_seats);
        Spinner slots = add.findViewById(R.id.add_reserve_timeSlot);
        // Both the seat text and a selected time slot view must exist before the form counts as
        // loaded.
        waitFor(() -> seats.getText().length() > 0 && slots.getSelectedView() != null);
        waitFor(() -> true);
        return add;
    }

    /** Waits for the spinner to list the expected entries. */
    private static void expectItems(Activity screen, int spinnerId, String... expected) {
        try {
            // If the wait times out, the catch repeats the check with assertEquals so the failure
            // shows the expected and actual lists.
            waitFor(() -> items(screen, spinnerId).equals(List.of(expected)), 5000);
        } catch (AssertionError e) {
            assertEquals(List.of(expected), items(screen, spinnerId));
        }
    }

    private static void expectSeats(Activity screen, String expected) {
        TextView seats = screen.findViewById(R.id.remaining_seats);
        try {
            waitFor(() -> seats.getText().toString().equals(expected), 5000);
        } catch (AssertionError e) {
            assertEquals(expected, seats.getText().toString());
        }
    }

    private static void choose(Activity screen, int spinnerId, int position) {
        // Selecting a centre or course reloads the spinners after it, as the tests below show; the
        // callers then wait with expectItems or expectSeats.
        screen.<Spinner>findViewById(spinnerId).setSelection(position, false);
    }

    /** The seats the server now holds in a time slot of a test, asked as the app asks. */
    private static int seats(int seatId, int testId) {
        try {
            // The type parameter is the word Online wrapped in URL-encoded single quotes, matching
            // the app's request.
            URL url = new URL("https://wsa.exam-portal.example/mibsws/api/SpeedTest/RemainingSeats?timeId=" + seatId
                    + "&speedTestId=" + testId + "&type=%27Online%27");
            try (InputStream in = url.openStream()) {
                // The reply is a JSON object whose "Data" field holds the remaining seat count as
                // an integer.
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("Data").getAsInt();
            }
        } catch (Exception e) {
            // Any network or parse failure becomes an AssertionError so the test fails instead of
            // throwing a checked exception.
            throw new AssertionError(e);
        }
    }

    @Test
    public void listsTheStudentsReservationsOfTheTestType() {
        signIn(104);
        // User 104 has one reservation of type "Lab" and none of type "Seat"; user 101 has a
        // "Seat" one at another branch.
        assertEquals(List.of("SSC Speed Test 1 | Branch : Rajouri Garden Lab | Date : 11 Jan 2027 | Timing : 09:00 AM - 10:00 AM"), rows(openList("Lab")));
        assertEquals(List.of(), rows(openList("Seat")));
        signIn(101);
        assertEquals(List.of("SSC Speed Test 1 | Branch : Preet Vihar Hall | Date : 13 Jan 2027 | Timing : 10:00 AM - 11:00 AM"), rows(openList("Seat")));
    }

    @Test
    public void reservesASeatAndListsIt() {
        signIn(101);
        ReserveSeat list = openList("Lab");
        // The count before booking lets the test check that the reloaded list grows by exactly
        // one.
        int before = list.<RecyclerView>findViewById(R.id.reserveSeat_recycler).getAdapter().getItemCount();
        list.findViewById(R.id.add_new).performClick();
        // The add button starts AddReserveSeat for a result and passes on the same flag.
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(AddReserveSeat.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("Lab", started.intent.getStringExtra("flag"));

        AddReserveSeat add = openAdd(started.intent);
        assertEquals("Delhi", add.<TextView>findViewById(R.id.reserve_city).getText().toString());
        assertEquals(List.of("*PLUS*", "SSC CGL Speed Test", "Bank PO Speed Test"), items(add, R.id.add_reserve_course));
        assertEquals(List.of("Laxmi Nagar Lab", "Rajouri Garden Lab"), items(add, R.id.add_reserve_center));
        assertEquals(List.of("SSC Speed Test 1", "SSC Speed Test 2"), items(add, R.id.add_reserve_speedTest));
        assertEquals(List.of("10 Jan 2027", "17 Jan 2027"), items(add, R.id.add_reserve_date));
        assertEquals(List.of("10:00 AM - 11:00 AM", "02:00 PM - 03:00 PM"), items(add, R.id.add_reserve_timeSlot));
        // The count is read from the server before booking. The form must show the same number,
        // and after submitting it must be exactly one lower.
        int left = seats(9001, 301);
        expectSeats(add, "Available seats: " + left);

        add.findViewById(R.id.submit_reserveSeat).performClick();
        waitFor(add::isFinishing);
        assertEquals("Your seat has been reserved", latestToast());
        assertEquals(left - 1, seats(9001, 301));
        Intent result = shadowOf(add).getResultIntent();
        // The form reports success through a "flag" extra holding the string "true", not a
        // boolean.
        assertEquals("true", result.getStringExtra("flag"));

        // Passing the result back to the list makes it reload, which is why the wait below can see
        // the new row.
        shadowOf(list).receiveResult(started.intent, Activity.RESULT_OK, result);
        waitFor(() -> list.<RecyclerView>findViewById(R.id.reserveSeat_recycler).getAdapter().getItemCount() == before + 1);
        assertTrue(rows(list).contains("SSC Speed Test 1 | Branch : Laxmi Nagar Lab | Date : 10 Jan 2027 | Timing : 10:00 AM - 11:00 AM"));
    }

    @Test
    public void anotherCentreCourseAndSlotOfferTheirOwnTestsAndSeats() {
        signIn(104);
        AddReserveSeat add = openAdd(new Intent(app(), AddReserveSeat.class).putExtra("flag", "Lab"));
        // Centre index 1 offers three tests. Switching to course index 2 then narrows them to one,
        // which in turn sets the single date, slot and seat count checked below.
        choose(add, R.id.add_reserve_center, 1);
        expectItems(add, R.id.add_reserve_speedTest, "SSC Speed Test 1", "Bank PO Speed Test 1", "NTPC Speed Test 1");
        choose(add, R.id.add_reserve_course, 2);
        expectItems(add, R.id.add_reserve_speedTest, "Bank PO Speed Test 1");
        expectItems(add, R.id.add_reserve_date, "12 Jan 2027");
        expectItems(add, R.id.add_reserve_timeSlot, "04:00 PM - 05:00 PM");
        expectSeats(add, "Available seats: " + seats(9006, 303));
    }

    @Test
    public void unusableAnswersAndEmptyChoicesAreReported() {
        // No list for a student the service does not know.
        signIn(101);
        // A student ID the service does not know gives an unusable answer, which must end in the
        // error toast with the dialog closed.
        MyConstants.mibsModel.setStudentID("ST1099");
        Robolectric.buildActivity(ReserveSeat.class, new Intent(app(), ReserveSeat.class).putExtra("flag", "Lab")).setup();
        waitFor(() -> app().getString(R.string.error_occurred).equals(latestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A course with no test at the centre leaves nothing to book.
        signIn(101);
        AddReserveSeat add = openAdd(new Intent(app(), AddReserveSeat.class).putExtra("flag", "Lab"));
        // Course index 2 has no test at this student's default centre, so the test spinner ends up
        // empty.
        choose(add, R.id.add_reserve_course, 2);
        expectItems(add, R.id.add_reserve_speedTest);
        add.findViewById(R.id.submit_reserveSeat).performClick();
        // Submitting with nothing selected shows the select-time-slot toast and leaves the form
        // open.
        assertEquals(app().getString(R.string.select_time_slot), latestToast());
        assertFalse(add.isFinishing());

        // A student who owns no course.
        JsonObject priya = Data.find("users", "UserID", 102);
        // The user's packages are swapped for an empty array. The finally block puts the original
        // back so later tests see unchanged data.
        JsonElement owned = priya.remove("PackagesList");
        priya.add("PackagesList", new JsonArray());
        try {
            signIn(102);
            Robolectric.buildActivity(AddReserveSeat.class, new Intent(app(), AddReserveSeat.class).putExtra("flag", "Lab")).setup();
            // With no course owned, the form reports record_not_found instead of loading choices.
            waitFor(() -> app().getString(R.string.record_not_found).equals(latestToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            priya.add("PackagesList", owned);
        }
    }

    @Test
    public void theLastSeatGoesToOneStudentOnly() {
        signIn(101);
        Intent intent = new Intent(app(), AddReserveSeat.class).putExtra("flag", "Lab");
        // Both forms use the same intent and are set to slot index 1, which has one seat left. The
        // second is opened after signing in as another student, so each form books for a different
        // student.
        AddReserveSeat first = openAdd(intent);
        choose(first, R.id.add_reserve_timeSlot, 1);
        expectSeats(first, "Available seats: 1");
        signIn(104);
        AddReserveSeat second = openAdd(intent);
        choose(second, R.id.add_reserve_timeSlot, 1);
        expectSeats(second, "Available seats: 1");

        first.findViewById(R.id.submit_reserveSeat).performClick();
        waitFor(first::isFinishing);
        assertEquals(0, seats(9002, 301));

        String error = app().getString(R.string.error_occurred);
        second.findViewById(R.id.submit_reserveSeat).performClick();
        // The server refuses the second booking of the last seat. The form shows the error toast,
        // stays open, and the count stays at 0.
        waitFor(() -> error.equals(latestToast()));
        assertFalse(second.isFinishing());
        assertEquals(0, seats(9002, 301));

        // Switching to another slot and back reloads the count, so the form now shows 0 as well.
        choose(second, R.id.add_reserve_timeSlot, 0);
        expectSeats(second, "Available seats: " + seats(9001, 301));
        choose(second, R.id.add_reserve_timeSlot, 1);
        expectSeats(second, "Available seats: 0");
        second.findViewById(R.id.submit_reserveSeat).performClick();
        // The toast is checked without waiting, so with 0 seats shown the form refuses on submit
        // before any request completes.
        assertEquals("No seats available", latestToast());
        assertFalse(second.isFinishing());
    }
}
