/*
 * Drives the PDF zone screens under Robolectric, from the tile grid to the list screen and on to
 * the file itself. A tile click on PDFZone starts PDFActivity with an "activityName" extra. list()
 * builds that activity from the captured intent, checks the title, waits for the list and lays it
 * out. The first test follows a row tap to a view intent and downloads its URL. The second passes
 * a link with a rejected key and expects the error toast.
 */
package com.brinetec.keye5bb63c9.PDFZoneScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinetec.keye5bb63c9.AppTestBase;
import com.brinetec.keye5bb63c9.DashBoardScreen.DashBoardTest;
import com.brinetec.keye5bb63c9.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class PDFZoneTest extends AppTestBase {

    private RecyclerView list(Intent intent) {
        PDFActivity screen = Robolectric.buildActivity(PDFActivity.class, intent).setup().get();
        // The screen takes its action-bar title straight from the "activityName" extra set by the
        // tile that started it.
        assertEquals(intent.getStringExtra("activityName"), screen.getSupportActionBar().getTitle());
        RecyclerView recycler = screen.findViewById(R.id.pdf_recyclerView);
        // The adapter is attached only once the list has loaded, so reading it right after setup
        // could still see null.
        waitFor(() -> recycler.getAdapter() != null);
        // The layout pass gives the lookups below attached view holders for the first positions.
        DashBoardTest.layout(recycler);
        return recycler;
    }

    @Test
    public void tileListsTheMenusPdfsAndATapOpensTheFile() throws Exception {
        PDFZone zone = Robolectric.buildActivity(PDFZone.class).setup().get();
        zone.findViewById(R.id.pz_ca).performClick();
        Intent intent = nextStartedActivity();
        assertEquals(PDFActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Current Affairs", intent.getStringExtra("activityName"));

        RecyclerView recycler = list(intent);
        assertEquals(3, recycler.getAdapter().getItemCount());
        assertEquals("Current Affairs: November 2026", ((TextView) recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pdf_text)).getText().toString());
        recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent view = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://content.example/files/4401.pdf", view.getDataString());
        // Reading the bytes as ISO_8859_1 maps each byte to one char, so the PDF header and the
        // title text stored inside the file can be matched as plain strings.
        try (InputStream in = new URL(view.getDataString()).openStream()) {
            String file = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
            assertTrue(file.startsWith("%PDF-"));
            assertTrue(file.contains("(Current Affairs: November 2026)"));
        }

        // A different tile gives a different count (2 against 3), which shows that each tile loads
        // its own menu's list.
        zone.findViewById(R.id.pz_vocabulary).performClick();
        assertEquals(2, list(nextStartedActivity()).getAdapter().getItemCount());
    }

    @Test
    public void rejectedRequestShowsTheErrorToast() {
        // The link carries a key the server refuses, so the load fails and the screen has to
        // report it.
        Intent intent = new Intent(app(), PDFActivity.class)
                .putExtra("pdfLink", "/api-mob-22-oct/mah-exam.php?api_key=WRONG&action=data_list_menu&menu_id=45")
                .putExtra("activityName", "Free PDF");
        Robolectric.buildActivity(PDFActivity.class, intent).setup();
        // The toast comes only after the failed response arrives, so the test waits for it.
        waitFor(() -> latestToast() != null);
        assertEquals(app().getString(R.string.error_occurred), latestToast());
    }
}
