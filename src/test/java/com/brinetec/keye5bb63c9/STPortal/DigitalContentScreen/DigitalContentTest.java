/*
 * Robolectric tests for the DigitalContent screen in its digital and library modes. open starts
 * the screen with a flag and waits until both the package and topic spinners have adapters, and
 * items reads a spinner's entries as strings. grid forces a fixed 1080 × 6000 layout so that every
 * card gets a bound view holder, and cards and card read from those holders. The tests cover
 * filtering by package, by topic and by menu, what a card tap starts for each content type, the
 * list saved in the Digital Content preferences, packages per student, and the refusal of an
 * expired package.
 */
package com.brinetec.keye5bb63c9.STPortal.DigitalContentScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinetec.keye5bb63c9.AppTestBase;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class DigitalContentTest extends AppTestBase {

    private static DigitalContent open(String flag) {
        DigitalContent screen = Robolectric.buildActivity(DigitalContent.class, new Intent(app(), DigitalContent.class).putExtra("flag", flag)).setup().get();
        Spinner packages = screen.findViewById(R.id.dc_packageSpinner);
        waitFor(() -> packages.getAdapter() != null && screen.<Spinner>findViewById(R.id.dc_topicSpinner).getAdapter() != null);
        return screen;
    }

    private static List<String> items(DigitalContent screen, int spinnerId) {
        Spinner spinner = screen.findViewById(spinnerId);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            items.add(spinner.getAdapter().getItem(i).toString());
        }
        return items;
    }

    private static RecyclerView grid(DigitalContent screen) {
        RecyclerView grid = screen.findViewById(R.id.dc_recyclerView);
        // Without a layout large enough for every card, findViewHolderForAdapterPosition returns
        // null for cards that are off screen, and the callers would throw.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 6000);
        return grid;
    }

    private static List<String> cards(DigitalContent screen) {
        RecyclerView grid = grid(screen);
        List<String> cards = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            // Each call lays the grid out again, so the list matches the adapter's current items.
            View card = grid.findViewHolderForAdapterPosition(i).itemView;
            cards.add(((TextView) card.findViewById(R.id.dc_child_contentTitle)).getText() + " | " + ((TextView) card.findViewById(R.id.dc_child_view)).getText());
        }
        return cards;
    }

    private static View card(DigitalContent screen, int position) {
        return grid(screen).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void digitalContentOpensVideosPdfsAndAudio() {
        signIn(101);
        // The Digital Content preferences are cleared so the test starts with no stored list. The
        // end of the test checks that a list was saved.
        app().getSharedPreferences("Digital Content", 0).edit().clear().commit();
        DigitalContent screen = open("digital");
        assertEquals("Digital Content", screen.getSupportActionBar().getTitle());
        assertEquals(List.of("Bank PO Test Series", "SSC Combo"), items(screen, R.id.dc_packageSpinner));
        assertEquals(List.of("All", "Data Interpretation", "Puzzles"), items(screen, R.id.dc_topicSpinner));
        assertEquals(2, cards(screen).size());

        // Selecting the second package reloads the topic spinner, so the test waits for one of
        // that package's topics to appear.
        screen.<Spinner>findViewById(R.id.dc_packageSpinner).setSelection(1, false);
        waitFor(() -> items(screen, R.id.dc_topicSpinner).contains("Arithmetic"));
        assertEquals(List.of("All", "Arithmetic", "Vocabulary"), items(screen, R.id.dc_topicSpinner));
        List<String> cards = cards(screen);
        assertEquals(3, cards.size());
        assertTrue(cards.get(0), cards.get(0).startsWith("Percentages in 20 minutes | Your View: "));

        Spinner resolutions = card(screen, 0).findViewById(R.id.dc_child_spinner);
        // Choosing resolution 1 on the first card changes the URL its tap sends. waitFor with a
        // true condition lets the selection callback run before the tap.
        resolutions.setSelection(1, false);
        waitFor(() -> true);
        card(screen, 0).performClick();
        Intent video = nextStartedActivity();
        assertEquals(WebActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("https://content.example/video/ssc-percentage-720p.mp4", video.getStringExtra("url"));
        assertEquals("video", video.getStringExtra("flag"));

        // The PDF card opens its file through ACTION_VIEW instead of WebActivity.
        card(screen, 1).performClick();
        Intent pdf = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals("https://content.example/pdf/ssc-profit-loss.pdf", pdf.getDataString());

        card(screen, 2).performClick();
        Intent audio = nextStartedActivity();
        assertEquals("https://content.example/audio/ssc-synonyms.mp3", audio.getStringExtra("url"));
        assertEquals("audio", audio.getStringExtra("flag"));

        // The videos menu item narrows the grid to its single video card.
        shadowOf(screen).clickMenuItem(R.id.nav_videos);
        assertEquals(1, cards(screen).size());
        screen.<Spinner>findViewById(R.id.dc_topicSpinner).setSelection(2, false);
        waitFor(() -> grid(screen).getAdapter().getItemCount() == 1 && cards(screen).get(0).startsWith("Synonyms"));
        // The first card's holder last showed the audio item, which has no resolutions.
        screen.<Spinner>findViewById(R.id.dc_topicSpinner).setSelection(0, false);
        waitFor(() -> grid(screen).getAdapter().getItemCount() == 3);
        // Rebinding a video card must show the resolution spinner again, even though the holder's
        // last item had hidden it.
        assertEquals(View.VISIBLE, card(screen, 0).findViewById(R.id.dc_child_spinner_layout).getVisibility());

        assertTrue(app().getSharedPreferences("Digital Content", 0).getString("digitalContentList", "").contains("Percentages in 20 minutes"));
        // A second open after the list was saved must still list the same two packages.
        DigitalContent again = open("digital");
        assertEquals(List.of("Bank PO Test Series", "SSC Combo"), items(again, R.id.dc_packageSpinner));
    }

    @Test
    public void liveClassLibraryListsTheRecordingsOfTheStudentsPackages() {
        signIn(101);
        DigitalContent screen = open("library");
        assertEquals("Live Class Library", screen.getSupportActionBar().getTitle());
        assertEquals(List.of("Bank PO Test Series", "SSC Combo"), items(screen, R.id.dc_packageSpinner));
        assertEquals(List.of("Live class: Syllogism (recording) | Your View: 0/4"), cards(screen));
        // Signing in as another student shows that the package list follows the current session.
        signIn(102);
        assertEquals(List.of("SSC Combo"), items(open("library"), R.id.dc_packageSpinner));
    }

    @Test
    public void anExpiredPackageRefusesItsContent() {
        signIn(104);
        DigitalContent screen = open("digital");
        assertTrue(cards(screen).get(1).startsWith("Data interpretation sets"));
        // Card 1 belongs to an expired package for this student, so the tap shows an AlertDialog
        // instead of opening the content.
        card(screen, 1).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Package has been expired", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The tap on the expired card must not start any activity.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }
}
