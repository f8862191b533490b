/*
 * Builds the dashboard home: a set of tiles that each open another screen, a notification menu
 * item, and a banner slider whose images and titles come from Firebase Remote Config. onCreateView
 * inflates the layout, takes activity and, if needed, dashboardCallback from the host, finds the
 * views, starts the config fetch and then wires every tile to onClick. When the fetch completes,
 * one callback first compares the app's version name with the configured one to decide on an
 * update prompt. It then splits the comma-separated banner lists into the slider adapter and
 * starts a Timer that advances pages every five seconds. The timer is cancelled in onDestroy, and
 * also whenever a later fetch starts a new one.
 */
package com.brinetec.keye5bb63c9.DashBoardScreen.Fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.brinetec.keye5bb63c9.DashBoardScreen.Activities.ClassroomSelect;
import com.brinetec.keye5bb63c9.DashBoardScreen.Activities.PackageSelect;
import com.brinetec.keye5bb63c9.DashBoardScreen.Adapters.SliderAdapter;
import com.brinetec.keye5bb63c9.DashBoardScreen.Interfaces.DashboardCallback;
import com.brinetec.keye5bb63c9.PDFZoneScreen.PDFActivity;
import com.brinetec.keye5bb63c9.PDFZoneScreen.PDFZone;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.Home.STPortal;
import com.brinetec.keye5bb63c9.STPortal.NoticeBoardSTSchedule.NoticeBoard;
import com.brinetec.keye5bb63c9.STPortal.ResultAndSolutions.Activities.MyResult;

import java.util.Timer;
import java.util.TimerTask;

public class NewDashboard extends Fragment implements View.OnClickListener {

    
    /**
     * The shared Remote Config instance; the completion callback reads every value from it.
     */
    private FirebaseRemoteConfig firebaseRemoteConfig;

    private Activity activity;
    private TextView myTest;
    private TextView resultSolution;
    private TextView stPortal,pdfZone;
    private TextView ms;
    private TextView classroom;
    private TextView txtvacancy;

    private ViewPager slider;
    /**
     * Index of the next page the auto-slide will show; autoSlide resets it to 0 once it reaches
     * the slide count.
     */
    private int currentPosition = 0;
    private Timer timer;
    private LinearLayout dot_linearLayout;

    /**
     * Split from the "imageurl" value on each completed fetch; its length sets the slide count,
     * the dot count and the auto-slide wrap point.
     */
    private String[] image_resources;
    /**
     * Split separately from "product_title", so its length can differ from image_resources; both
     * go to the adapter together.
     */
    private String[] product_title;
    /**
     * The vacancy link is pdfPre, then a menu id, then pdfEnd, so the id lands right after
     * "menu_id=".
     */
    String pdfPre = "/api-mob-22-oct/mah-exam.php?api_key=YOUR_API_KEY&action=data_list_menu&menu_id=";
    String pdfEnd = "&student_id=StudentID&exam_category_id=ExamID&device_id=DeviceID&content_read=ReadType&page_index=0";
    private DashboardCallback dashboardCallback;
    ImageView covidimage;


    public NewDashboard() {
        // Required empty public constructor
    }
    /**
     * dashboardCallback is set here, or from the host in onCreateView when the framework re-created
     * the fragment through the empty constructor. The store tile and the slider adapter call
     * through it.
     */
    public NewDashboard(Activity activity,DashboardCallback dashboardCallback){
        this.activity=activity;
        this.dashboardCallback=dashboardCallback;
        // onCreateView calls this again, so a fragment the framework re-created through the empty
        // constructor still shows the menu.
        setHasOptionsMenu(true);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        setHasOptionsMenu(true);

        View view = inflater.inflate(R.layout.new_dashboard, container, false);
        // Replaces any constructor value with the current host; every Intent, dialog and dot view
        // below uses it.
        activity=getActivity();
        if (dashboardCallback == null && activity instanceof DashboardCallback)
            dashboardCallback = (DashboardCallback) activity;

        findIds(view);
        loadImageSlider();

        myTest.setOnClickListener(this);
        resultSolution.setOnClickListener(this);
        stPortal.setOnClickListener(this);
        ms.setOnClickListener(this);
        classroom.setOnClickListener(this);
        pdfZone.setOnClickListener(this);
        covidimage.setOnClickListener(this);
        txtvacancy.setOnClickListener(this);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The one item handled from this menu is nav_notification, in onOptionsItemSelected.
        inflater.inflate(R.menu.notification_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.nav_notification) {
            // Opens the notice board with targetType "Notification"; any other item goes straight
            // to super. Super's result is returned in both cases.
            Intent intent = new Intent(activity, NoticeBoard.class);
            intent.putExtra("targetType","Notification");
            startActivity(intent);
            // overridePendingTransition applies to the startActivity call just before it, so it
            // has to follow that call.
            activity.overridePendingTransition(R.anim.slide_down1, R.anim.hold);

        }

        return super.onOptionsItemSelected(item);
    }

    private void findIds(View view){
        covidimage=view.findViewById(R.id.covid);
        myTest=view.findViewById(R.id.nd_myTest);
        resultSolution =view.findViewById(R.id.nd_rs);
        stPortal=view.findViewById(R.id.nd_stportal);
        classroom=view.findViewById(R.id.nd_classroom);
        slider=view.findViewById(R.id.nd_slider);
        ms = view.findViewById(R.id.nd_ms);
        dot_linearLayout=view.findViewById(R.id.nd_dot_linearLayout);
        pdfZone=view.findViewById(R.id.nd_pdfZone);
        txtvacancy=view.findViewById(R.id.nd_vacancy);
    }

    private void loadImageSlider() {

        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Within 600 seconds of the last successful fetch, fetchAndActivate uses the cached values
        // instead of fetching again.
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(600).build();
        firebaseRemoteConfig.setConfigSettingsAsync(settings);
        // A listener bound to the activity is removed when that activity stops, so a fetch
        // finishing after that updates nothing.
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(activity, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                // The callback runs on both success and failure of the fetch; the values read are
                // whatever was last activated.
                String updateMessage = firebaseRemoteConfig.getString("msg");
                String newVersion = firebaseRemoteConfig.getString("force_update_current_version");
/*Force Update*/
                try {
                    // A NameNotFoundException only skips the prompt; the banner code after the
                    // catch still runs.
                    String currentVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(),0).versionName;
                    Log.v("update_check","newVersion == "+ newVersion);
                    Log.v("update_check","currentVersion == "+ currentVersion);
                    // An empty value (no fetch has succeeded yet, or the key is absent) shows no
                    // prompt. Any other difference in version name, older or newer, shows it. Only
                    // case is ignored in the comparison.
                    if (!newVersion.isEmpty() && !newVersion.equalsIgnoreCase(currentVersion)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("New Update");
                        builder.setMessage(updateMessage);
                        // Not cancelable, so Back and outside taps leave it up; tapping Update
                        // closes it and opens the store.
                        builder.setCancelable(false);

                        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Tries the Play Store app first. If nothing handles that intent,
                                // the web store page opens instead. The host starts it: the prompt
                                // of a fragment the host has since replaced stays on screen.
                                try {
                                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                                } catch (ActivityNotFoundException exception) {
                                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                                }
                            }
                        });
                        builder.create().show();
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }



                String banner_img = firebaseRemoteConfig.getString("imageurl");
                String banner_title = firebaseRemoteConfig.getString("product_title");

                // No trimming is done: "a.png, b.png" gives "a.png" and " b.png", two slides.
                image_resources=banner_img.split(",");
                product_title=banner_title.split(",");


                if (image_resources.length!=0){
                    // The adapter gets dashboardCallback, so banner taps can reach the host.
                    SliderAdapter sliderAdapter = new SliderAdapter(activity, image_resources,product_title,dashboardCallback);
                    slider.setAdapter(sliderAdapter);
                    autoSlide(image_resources.length);
                    // Any exception from the first dot build is dropped, so the page listener
                    // below is still added.
                    try {
                        addDotsIndicator(0, image_resources.length);
                    }catch (Exception e){

                    }
                    slider.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // Fires for swipes and for auto-slide pages alike, so the highlighted
                            // dot follows either.
                            addDotsIndicator(position, image_resources.length);
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                }

            }
        });
    }

    private void autoSlide(final int size){
        // The Handler binds to the thread running the completion callback, the main thread; the
        // Timer thread only posts to it.
        final Handler slideHandler = new Handler();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // With size 3 the ticks show pages 0, 1 and 2, then the counter resets and page 0
                // shows again.
                if(currentPosition == size ){
                    currentPosition = 0;
                }
                try {
                    // Any exception from the page change is dropped; the next tick tries again.
                    slider.setCurrentItem(currentPosition++, true);
                }catch (Exception e){
                }

            }
        };
        // A fetch completing again for a new view replaces the timer of the old one.
        if (timer != null)
            timer.cancel();
        timer = new Timer();
        // First tick after 300 ms, then one every 5000 ms until cancelled.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                slideHandler.post(runnable);
            }
        },300,5000);
    }

    /**
     * Rebuilds all the dots and greys the one at position. Only a missing colour or resource is
     * caught here.
     */
    private void addDotsIndicator(int position, int noOfSlides){

        try {
            // One dot per slide; the layout is cleared first so repeated calls never add to the
            // old dots.
            TextView[] dots = new TextView[noOfSlides];
            dot_linearLayout.removeAllViews();

            for (int i=0; i<dots.length; i++){
                dots[i] = new TextView(activity);
                dots[i].setText(Html.fromHtml("&#8226"));
                dots[i].setTextSize(35);
                dots[i].setTextColor(getResources().getColor(R.color.light_grey));
                dot_linearLayout.addView(dots[i]);
            }

            // With noOfSlides at 0 there is no dot to index, so the highlight is skipped.
            if (noOfSlides > 0){
                dots[position].setTextColor(getResources().getColor(R.color.grey));
            }
        }catch (Resources.NotFoundException e){
            e.printStackTrace();
        }


    }

    @Override
    public void onClick(View v) {
        // The classroom tile and the covid image share a case and open the same screen.
        switch (v.getId()){
            case R.id.nd_myTest:
                Intent myTestIntent = new Intent(activity, PackageSelect.class);
                startActivity(myTestIntent);
                activity.overridePendingTransition(R.anim.enter_from_left,R.anim.hold);

                break;

            case R.id.nd_classroom:
            case R.id.covid:
                Intent intent = new Intent(activity, ClassroomSelect.class);
                startActivity(intent);
                activity.overridePendingTransition(R.anim.enter_from_right,R.anim.hold);
                break;

            case R.id.nd_rs:
                Intent intentSolution = new Intent(activity, MyResult.class);
                startActivity(intentSolution);
                activity.overridePendingTransition(R.anim.enter_from_right,R.anim.hold);
                break;

            case R.id.nd_ms:
                // The store tile goes to the host through dashboardCallback instead of an Intent,
                // so the callback has to be set by now.
                dashboardCallback.openMahendrasStore("");
                break;

            case R.id.nd_stportal:
                Intent stPortalIntent = new Intent(activity, STPortal.class);
                startActivity(stPortalIntent);
                activity.overridePendingTransition(R.anim.enter_from_left,R.anim.hold);
                break;

            case R.id.nd_pdfZone:
                Intent pdfZoneIntent = new Intent(activity, PDFZone.class);
                startActivity(pdfZoneIntent);
                activity.overridePendingTransition(R.anim.slide_up1,R.anim.hold);
                break;
            case R.id.nd_vacancy:
                Intent vacancyIntent = new Intent(activity, PDFActivity.class);
                // Gives the link as pdfPre + "23" + pdfEnd, and "Vacancies" as the screen name.
                vacancyIntent.putExtra("pdfLink",pdfPre + "23" + pdfEnd);
                vacancyIntent.putExtra("activityName","Vacancies");

                startActivity(vacancyIntent);
                activity.overridePendingTransition(R.anim.slide_up1,R.anim.hold);
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer exists only after a fetch completed with a slider; cancelling it stops further
        // page posts.
        if (timer!=null)
            timer.cancel();
    }
}
