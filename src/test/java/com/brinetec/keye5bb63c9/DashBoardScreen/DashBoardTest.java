/*
 * Drives the dashboard after signing in seed user 101: its tiles, navigation menu, banner slider,
 * remote-config update prompt, tabs and recreation. Remote config is read from the file named by
 * the system property remoteconfig.file. Tests that change that property restore it in a finally
 * block, so later tests see the usual file. Each test ends by destroying the controller that open
 * built. The static layout helper is also used by the other screen tests to give views a size
 * outside a real frame.
 */
package com.brinetec.keye5bb63c9.DashBoardScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brinetec.keye5bb63c9.AppTestBase;
import com.brinetec.keye5bb63c9.DailyGKScreen.DailyGK;
import com.brinetec.keye5bb63c9.DashBoardScreen.Activities.ClassroomSelect;
import com.brinetec.keye5bb63c9.DashBoardScreen.Activities.DashBoard;
import com.brinetec.keye5bb63c9.DashBoardScreen.Activities.PackageSelect;
import com.brinetec.keye5bb63c9.DashBoardScreen.Activities.SelectClass;
import com.brinetec.keye5bb63c9.MahendrasStorePackage.MahendrasStoreFragment;
import com.brinetec.keye5bb63c9.PDFZoneScreen.PDFActivity;
import com.brinetec.keye5bb63c9.PDFZoneScreen.PDFZone;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.EMicaScreen.EMica;
import com.brinetec.keye5bb63c9.STPortal.Home.STPortal;
import com.brinetec.keye5bb63c9.STPortal.MembershipScreen.Activities.Membership;
import com.brinetec.keye5bb63c9.STPortal.MyClassSchedule.MySchedule;
import com.brinetec.keye5bb63c9.STPortal.MyFriendsScreen.Activities.MyFriends;
import com.brinetec.keye5bb63c9.STPortal.MyRequestScreen.Activities.MyRequest;
import com.brinetec.keye5bb63c9.STPortal.NoticeBoardSTSchedule.NoticeBoard;
import com.brinetec.keye5bb63c9.STPortal.ReserveSeatScreen.Activities.ReserveSeat;
import com.brinetec.keye5bb63c9.STPortal.ResultAndSolutions.Activities.MyResult;
import com.brinetec.keye5bb63c9.Utilities.MyConstants;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DashBoardTest extends AppTestBase {

    /**
     * Set by open, so a test can recreate or destroy the same activity it started.
     */
    private ActivityController<DashBoard> controller;

    /**
     * setup runs the activity through create, start and resume. The reward setting arrives from
     * the server afterwards, so open waits for MyConstants.rewardSetting before any test reads it.
     */
    private DashBoard open() {
        signIn(101);
        controller = Robolectric.buildActivity(DashBoard.class).setup();
        waitFor(() -> MyConstants.rewardSetting != null);
        return controller.get();
    }

    /**
     * Measures at exactly 1080 px wide and at most 4000 px tall, then lays out at the measured
     * height. RecyclerView and ListView create their rows only during layout, and lookups such as
     * findViewHolderForAdapterPosition or getChildAt need those rows.
     */
    public static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        // What a frame does next: Glide waits for this to learn the size of its view.
        root.getViewTreeObserver().dispatchOnPreDraw();
    }

    /**
     * Clicks the view, then checks the class of the next started activity. nextStartedActivity
     * waits up to 30 seconds and fails if nothing starts.
     */
    private static void assertStarts(View view, Class<?> screen) {
        view.performClick();
        assertEquals(screen.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tilesAndNotificationMenuOpenTheirScreens() {
        DashBoard dashBoard = open();
        // The reward setting in force today (seed Id 2), loaded by the dashboard for the store.
        assertEquals(2, (int) MyConstants.rewardSetting.getId());
        // The redeem limit of that same seed setting, read through the shared constants.
        assertEquals(20, (int) MyConstants.rewardSetting.getMaxPerToRedeem());

        assertStarts(dashBoard.findViewById(R.id.nd_myTest), PackageSelect.class);
        assertStarts(dashBoard.findViewById(R.id.nd_classroom), ClassroomSelect.class);
        // The covid tile opens the same ClassroomSelect screen as the classroom tile.
        assertStarts(dashBoard.findViewById(R.id.covid), ClassroomSelect.class);
        assertStarts(dashBoard.findViewById(R.id.nd_rs), MyResult.class);
        assertStarts(dashBoard.findViewById(R.id.nd_stportal), STPortal.class);
        assertStarts(dashBoard.findViewById(R.id.nd_pdfZone), PDFZone.class);

        dashBoard.findViewById(R.id.nd_ms).performClick();
        Intent store = nextStartedActivity();
        assertEquals(MahendrasStoreFragment.class.getName(), store.getComponent().getClassName());
        // The store tile passes an empty search value. A banner passes a package name instead, as
        // the slider test shows.
        assertEquals("", store.getStringExtra("searchvalue"));

        dashBoard.findViewById(R.id.nd_vacancy).performClick();
        Intent vacancies = nextStartedActivity();
        assertEquals(PDFActivity.class.getName(), vacancies.getComponent().getClassName());
        assertEquals("Vacancies", vacancies.getStringExtra("activityName"));
        // Only the menu id part of the PDF link is checked, not the rest of the URL.
        assertTrue(vacancies.getStringExtra("pdfLink").contains("&menu_id=23&"));

        // Goes through the activity's options-item handling, as a tap on the drawer entry would.
        shadowOf(dashBoard).clickMenuItem(R.id.nav_notification);
        Intent notice = nextStartedActivity();
        assertEquals(NoticeBoard.class.getName(), notice.getComponent().getClassName());
        assertEquals("Notification", notice.getStringExtra("targetType"));
        controller.destroy();
    }

    @Test
    public void bannerSliderFromRemoteConfigOpensTheStoreAndNoUpdatePrompt() {
        DashBoard dashBoard = open();
        ViewPager slider = dashBoard.findViewById(R.id.nd_slider);
        // The adapter is set only once the remote config and banners have loaded, so this waits
        // for both.
        waitFor(() -> slider.getAdapter() != null);
        // Two banners are shown, with one indicator dot added per banner.
        assertEquals(2, slider.getAdapter().getCount());
        assertEquals(2, ((LinearLayout) dashBoard.findViewById(R.id.nd_dot_linearLayout)).getChildCount());
        // With the default remote config file, no update dialog is shown.
        assertNull(ShadowDialog.getLatestDialog());

        // The first layout makes the pager create its pages. After the jump to page 1 without
        // animation, the second layout positions that page.
        layout(slider);
        slider.setCurrentItem(1, false);
        layout(slider);
        ImageView banner = slider.getChildAt(1).findViewById(R.id.slider_child_image);
        // Glide shows the image the stand-in server draws for banner2.png, in place of the placeholder.
        int served = "banner2.png".hashCode() | 0xff000000;
        // Passes only when the centre pixel matches the served image. The placeholder would fail
        // this check. The expected colour is the file name's hash with its top byte forced to
        // 0xff, which makes it a fully opaque ARGB value.
        waitFor(() -> banner.getDrawable() instanceof BitmapDrawable && centre(((BitmapDrawable) banner.getDrawable()).getBitmap()) == served);
        banner.performClick();
        Intent store = nextStartedActivity();
        assertEquals(MahendrasStoreFragment.class.getName(), store.getComponent().getClassName());
        // The banner's search value comes from the remote config entry for banner 2.
        assertEquals("Bank PO Test Series", store.getStringExtra("searchvalue"));
        controller.destroy();
    }

    @Test
    public void otherVersionInRemoteConfigShowsTheUpdatePrompt() throws Exception {
        // The temporary config holds a message and a version for the prompt. The property is then
        // pointed at this file.
        File config = File.createTempFile("remote-config", ".properties");
        Files.write(config.toPath(), "msg=Version 5.0 is out\nforce_update_current_version=5.0.0\n".getBytes());
        // Kept so the finally block can put back the config path the other tests use.
        String original = System.getProperty("remoteconfig.file");
        System.setProperty("remoteconfig.file", config.getPath());
        try {
            open();
            // The prompt appears only after the remote config has been read, which happens
            // asynchronously after open.
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Version 5.0 is out", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Intent market = nextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, market.getAction());
            // The positive button opens the app's store page through a market URI built from the
            // package name.
            assertEquals("market://details?id=com.brinetec.keye5bb63c9", market.getDataString());

            // Recreated, the screen shows the prompt of the fragment the framework restored (which
            // the dashboard replaces at once) under the prompt of the new one.
            controller.recreate();
            // Three dialogs exist in total: the one already answered, plus one for each of the two
            // fragments after recreation. subList(1, 3) skips the first.
            waitFor(() -> ShadowDialog.getShownDialogs().size() == 3);
            for (Dialog shown : ShadowDialog.getShownDialogs().subList(1, 3)) {
                ((AlertDialog) shown).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                assertEquals("market://details?id=com.brinetec.keye5bb63c9", nextStartedActivity().getDataString());
            }
            controller.destroy();
        } finally {
            System.setProperty("remoteconfig.file", original);
            config.delete();
        }
    }

    @Test
    public void noVersionInRemoteConfigShowsNoUpdatePrompt() {
        String original = System.getProperty("remoteconfig.file");
        // Points at a file that does not exist, so no version is read and no prompt may follow.
        System.setProperty("remoteconfig.file", "no-such-remote-config.properties");
        try {
            ViewPager slider = open().findViewById(R.id.nd_slider);
            waitFor(() -> slider.getAdapter() != null);
            // Waiting for the slider first means the remote config has been applied before the
            // absence of a dialog is checked.
            assertNull(ShadowDialog.getLatestDialog());
            controller.destroy();
        } finally {
            System.setProperty("remoteconfig.file", original);
        }
    }

    @Test
    public void homeAndVideoTabsSurviveTheScreenBeingRecreated() {
        open();
        // Tabs 1 and 3 are each selected and then the activity is recreated. Finding nd_myTest
        // afterwards shows that the dashboard rebuilt its content after the restore.
        for (int tab : new int[]{1, 3}) {
            showTab(controller.get(), tab);
            controller.recreate();
            assertNotNull(controller.get().findViewById(R.id.nd_myTest));
        }
        controller.destroy();
    }

    /**
     * Reads the pixel at the middle of the bitmap. Integer division picks the lower middle pixel
     * on even sizes.
     */
    private static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Selects a tab, then idles the main looper so the fragment change is applied. Laying out the
     * frame afterwards lets the tab's lists bind their rows.
     */
    private View showTab(DashBoard dashBoard, int position) {
        ((TabLayout) dashBoard.findViewById(R.id.db_tabs)).getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idle();
        View frame = dashBoard.findViewById(R.id.db_frame);
        layout(frame);
        return frame;
    }

    /**
     * Returns null for rows that are not laid out, so it must be called after showTab.
     */
    private static RecyclerView.ViewHolder row(View tab, int recyclerId, int position) {
        RecyclerView recycler = tab.findViewById(recyclerId);
        return recycler.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void tabsShowTheirContentAndOpenTheirScreens() {
        DashBoard dashBoard = open();

        View home = showTab(dashBoard, 1);
        // Counts come from the seed data: 5 stories and 2 daily tests on the home tab.
        assertEquals(5, ((RecyclerView) home.findViewById(R.id.hf_story_recyclerView)).getAdapter().getItemCount());
        assertEquals(2, ((ListView) home.findViewById(R.id.hf_daily_test_listView)).getAdapter().getCount());
        assertEquals("Daily GK", ((TextView) row(home, R.id.hf_story_recyclerView, 2).itemView.findViewById(R.id.story_child_text)).getText().toString());
        // Story 2 opens the DailyGK screen. Story 0, below, only shows a toast.
        assertStarts(row(home, R.id.hf_story_recyclerView, 2).itemView.findViewById(R.id.story_child_img), DailyGK.class);
        row(home, R.id.hf_story_recyclerView, 0).itemView.findViewById(R.id.story_child_img).performClick();
        assertEquals("Story Clicked", latestToast());

        View classroom = showTab(dashBoard, 2);
        assertEquals("Railway GK", ((TextView) row(classroom, R.id.cf_recycler, 2).itemView.findViewById(R.id.clc_child_text)).getText().toString());
        assertStarts(row(classroom, R.id.cf_recycler, 2).itemView, SelectClass.class);

        // The video tab and the reward tab each show 10 items.
        assertEquals(10, ((RecyclerView) showTab(dashBoard, 3).findViewById(R.id.vf_recycler)).getAdapter().getItemCount());
        assertEquals(10, ((RecyclerView) showTab(dashBoard, 4).findViewById(R.id.reward_recycler)).getAdapter().getItemCount());
        View speed = showTab(dashBoard, 5);
        assertEquals("Reasoning Test", ((TextView) row(speed, R.id.stf_dailyTest_recycler, 3).itemView.findViewById(R.id.daily_test_child_2_text)).getText().toString());

        View portal = showTab(dashBoard, 6);
        // The lab tile opens ReserveSeat with the flag "Lab". The next three tiles all open a
        // screen that differs only by its targetType extra.
        portal.findViewById(R.id.lab_layout).performClick();
        Intent lab = nextStartedActivity();
        assertEquals(ReserveSeat.class.getName(), lab.getComponent().getClassName());
        assertEquals("Lab", lab.getStringExtra("flag"));
        portal.findViewById(R.id.stResults_layout).performClick();
        assertEquals("STResult", nextStartedActivity().getStringExtra("targetType"));
        portal.findViewById(R.id.speedTest_layout).performClick();
        assertEquals("STSchedule", nextStartedActivity().getStringExtra("targetType"));
        portal.findViewById(R.id.notice_layout).performClick();
        assertEquals("NoticeBoard", nextStartedActivity().getStringExtra("targetType"));
        assertStarts(portal.findViewById(R.id.myFriends_layout), MyFriends.class);
        assertStarts(portal.findViewById(R.id.myRequest_layout), MyRequest.class);
        assertStarts(portal.findViewById(R.id.myClass_layout), MySchedule.class);
        assertStarts(portal.findViewById(R.id.membership_layout), Membership.class);
        assertStarts(portal.findViewById(R.id.viewMica_layout), EMica.class);
        // This tile starts no screen and only shows the unavailable message.
        portal.findViewById(R.id.seatST_layout).performClick();
        assertEquals("This facility is currently unavailable.", latestToast());
        assertNotNull(dashBoard.findViewById(R.id.mca_layout));
        controller.destroy();
    }
}
