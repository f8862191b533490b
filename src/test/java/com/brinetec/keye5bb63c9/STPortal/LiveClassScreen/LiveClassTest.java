/*
 * Checks the live-class screen for a signed-in user: which classes its live and upcoming tabs list
 * for a package, and what tapping a row starts. open builds the activity with the package id in
 * the "myPackage" extra, list waits for the recycler's adapter and lays the list out, and topics
 * reads each row's topic by adapter position, so the helpers are used in that order.
 */
package com.brinetec.keye5bb63c9.STPortal.LiveClassScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinetec.keye5bb63c9.AppTestBase;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.VideoPlayerScreen.YoutubePlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class LiveClassTest extends AppTestBase {

    private static LiveClass open(String myPackage) {
        return Robolectric.buildActivity(LiveClass.class, new Intent(app(), LiveClass.class).putExtra("myPackage", myPackage)).setup().get();
    }

    /** The shown tab's list, once loaded. */
    private static RecyclerView list(LiveClass screen) {
        // The recycler is looked up again inside the condition because a tab switch can put a
        // different list view in its place, which the test waits for after tapping the upcoming
        // tab.
        waitFor(() -> {
            RecyclerView list = screen.findViewById(R.id.lc_recycler);
            return list != null && list.getAdapter() != null;
        });
        RecyclerView list = screen.findViewById(R.id.lc_recycler);
        // Rows get view holders only after a measure and layout pass; without it
        // findViewHolderForAdapterPosition returns null for every position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static List<String> topics(RecyclerView list) {
        List<String> topics = new ArrayList<>();
        // Looping over the adapter count relies on every row fitting in the 4000-pixel-high
        // layout, since a row that is not laid out has no view holder.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            topics.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.lc_child_topic)).getText().toString());
        }
        return topics;
    }

    @Test
    public void liveAndUpcomingClassesOfThePackage() {
        signIn(101);
        LiveClass screen = open("_7_");
        RecyclerView live = list(screen);
        assertEquals(List.of("Time and Work", "Error Spotting"), topics(live));

        live.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent player = nextStartedActivity();
        assertEquals(YoutubePlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("https://www.youtube.com/watch?v=ssc-tw-0701", player.getStringExtra("videoUrl"));
        assertEquals("https://www.exam-portal.example/chat/room/7-0701", player.getStringExtra("chatUrl"));

        // The second live row starts no player; it shows an install prompt and opens a store link
        // instead.
        live.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("First You need to download Zoom Meetings App", latestToast());
        assertEquals("market://details?id=us.zoom.videomeetings", nextStartedActivity().getDataString());

        screen.findViewById(R.id.lc_upcoming).performClick();
        waitFor(() -> screen.findViewById(R.id.lc_recycler) != live);
        RecyclerView upcoming = list(screen);
        assertEquals(List.of("Coding Decoding"), topics(upcoming));
        upcoming.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Package 12 lists a different single class, so the rows follow the "myPackage" extra.
        assertEquals(List.of("Puzzles"), topics(list(open("_12_"))));
    }
}
