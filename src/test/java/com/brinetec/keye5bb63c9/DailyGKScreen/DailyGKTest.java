/*
 * Checks the daily GK screen. On start it downloads a PDF into the cache as pdf.pdf and then adds
 * a RemotePDFViewPager to its layout. Its date strip marks the tapped date in black and turns the
 * others white. The second test blocks the download with a non-empty folder at pdf.pdf, then
 * expects the error toast and an empty layout.
 */
package com.brinetec.keye5bb63c9.DailyGKScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinetec.keye5bb63c9.AppTestBase;
import com.brinetec.keye5bb63c9.DashBoardScreen.DashBoardTest;
import com.brinetec.keye5bb63c9.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;

public class DailyGKTest extends AppTestBase {

    /**
     * Returns the date text of one strip row. findViewHolderForAdapterPosition gives null for rows
     * that are not laid out, so the strip must go through DashBoardTest.layout first.
     */
    private static TextView date(RecyclerView strip, int position) {
        return strip.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ns_child_text);
    }

    @Test
    public void downloadsThePdfIntoThePagerAndMarksTheChosenDate() {
        DailyGK screen = Robolectric.buildActivity(DailyGK.class).setup().get();
        LinearLayout pdfLayout = screen.findViewById(R.id.dgk_pdfLayout);
        // The pager is added only after the download has finished, so this wait also covers the
        // whole download.
        waitFor(() -> pdfLayout.getChildCount() == 1);
        RemotePDFViewPager pager = (RemotePDFViewPager) pdfLayout.getChildAt(0);
        assertEquals(R.id.pdfViewPager, pager.getId());
        assertNotNull(pager.getAdapter());
        assertTrue(new File(screen.getCacheDir(), "pdf.pdf").length() > 0);

        RecyclerView strip = screen.findViewById(R.id.dgk_dateRecycler);
        // Measures and lays out the strip so that its view holders exist for the lookups below.
        DashBoardTest.layout(strip);
        assertEquals(50, strip.getAdapter().getItemCount());
        int black = screen.getResources().getColor(R.color.black);
        int white = screen.getResources().getColor(R.color.white);
        // Position 0 starts as the chosen date. After tapping position 3, that row turns black and
        // position 0 turns white.
        assertEquals(black, date(strip, 0).getCurrentTextColor());
        strip.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals("Date : 3 selected.", latestToast());
        assertEquals(black, date(strip, 3).getCurrentTextColor());
        assertEquals(white, date(strip, 0).getCurrentTextColor());
    }

    @Test
    public void failedDownloadShowsTheErrorToast() {
        // A non-empty folder where the download must go: the file cannot be saved.
        File blocked = new File(app().getCacheDir(), "pdf.pdf");
        // Removes any pdf.pdf file an earlier test left, so that mkdirs can create the folder in
        // its place.
        blocked.delete();
        assertTrue(new File(blocked, "in-the-way").mkdirs());
        DailyGK screen = Robolectric.buildActivity(DailyGK.class).setup().get();
        waitFor(() -> latestToast() != null);
        assertEquals(app().getString(R.string.error_occurred), latestToast());
        assertEquals(0, ((LinearLayout) screen.findViewById(R.id.dgk_pdfLayout)).getChildCount());
        // The child goes first because File.delete removes a directory only when it is empty.
        // Otherwise later downloads would stay blocked.
        new File(blocked, "in-the-way").delete();
        blocked.delete();
    }
}
