/*
 * Robolectric tests for the EMica booklet grid. open starts the screen for whichever student is
 * signed in, waits for the grid's adapter, checks that the progress view is gone, and lays the
 * grid out at 1080 × 4000 so each booklet has a bound view holder. The tests check the booklets
 * and download links for each student, and the toast shown when a student has none.
 */
package com.brinetec.keye5bb63c9.STPortal.EMicaScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinetec.keye5bb63c9.AppTestBase;
import com.brinetec.keye5bb63c9.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class EMicaTest extends AppTestBase {

    private static RecyclerView open() {
        // No extras are passed, so the signed-in student alone decides which booklets are listed.
        EMica screen = Robolectric.buildActivity(EMica.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.e_mic_recyclerView);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(View.GONE, screen.findViewById(R.id.e_mica_progress).getVisibility());
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        return grid;
    }

    @Test
    public void listsTheStudentsBookletsAndOpensTheirDownloadLinks() {
        signIn(101);
        RecyclerView grid = open();
        assertEquals(3, grid.getAdapter().getItemCount());
        View second = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("English Language Booklet", ((TextView) second.findViewById(R.id.e_mica_text)).getText().toString());
        ImageView image = second.findViewById(R.id.e_mica_image);
        // The cover image is set asynchronously, so the test waits for a drawable.
        waitFor(() -> image.getDrawable() != null);

        // Download opens the booklet's PDF link through ACTION_VIEW.
        second.findViewById(R.id.e_mica_download).performClick();
        Intent download = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://www.portal.example/Portals/0/EMica/Files/ST1001-en.pdf", download.getDataString());

        signIn(102);
        grid = open();
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.e_mica_download).performClick();
        // The second student's only booklet links to a file named for that student.
        assertTrue(nextStartedActivity().getDataString().endsWith("/ST1002-re.pdf"));
    }

    @Test
    public void aStudentWithoutBookletsIsTold() {
        signIn(104);
        // With no booklets the adapter is still set, but it is empty, and a toast is shown.
        assertEquals(0, open().getAdapter().getItemCount());
        assertEquals("There are no any E-Mica available", latestToast());
    }
}
