/*
 * Loads the signed-in student's class schedule through two chained Volley requests: the first
 * fetches a record for studentId and reads its center id, and the second fetches that center's
 * schedule, which Gson parses into MyScheduleModel items. bindData sorts those items by date into
 * three static lists for today, tomorrow and the day after, and MyScheduleFragment reads these
 * lists directly, so they must be filled before a fragment can show data. The three tab views
 * change which tab is highlighted and replace the fragment with one for the matching flag. A
 * loading dialog opened in onCreate is closed on either request's error or during binding.
 */
package com.brinetec.keye5bb63c9.STPortal.MyClassSchedule;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.reflect.TypeToken;
import com.brinetec.keye5bb63c9.LoginScreen.Models.MIBSModel;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.BasicApiModel;
import com.brinetec.keye5bb63c9.SingleTon.MyGson;
import com.brinetec.keye5bb63c9.Utilities.LoadingDialog;
import com.brinetec.keye5bb63c9.Utilities.MyConstants;
import com.brinetec.keye5bb63c9.Utilities.Utility;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MySchedule extends AppCompatActivity implements View.OnClickListener {

    TextView today, next, tomorrow;
    FrameLayout frameLayout;
    RequestQueue requestQueue;
    LoadingDialog loadingDialog;
    /**
     * Evaluated when the activity object is constructed, before onCreate, so userInfo must already
     * be set by then.
     */
    String studentId = MyConstants.userInfo.getMibsStudId();
    MIBSModel mibsModel;
    int centerId;
    List<MyScheduleModel> scheduleList;
    /**
     * The TypeToken keeps the generic element type, so Gson builds an ArrayList of MyScheduleModel
     * instead of generic maps.
     */
    Type scheduleType = new TypeToken<ArrayList<MyScheduleModel>>(){}.getType();

    /**
     * Static so MyScheduleFragment can read them by class name; they outlive this activity, and
     * each bindData call replaces them with fresh lists.
     */
    static List<MyScheduleModel> todayList, tomorrowList, nextList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_schedule);

        if (getSupportActionBar() != null){

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        findIds();
        loadingDialog = new LoadingDialog(this);
        // Each error listener dismisses the dialog, and so does binding the schedule.
        loadingDialog.show();

        requestQueue = Volley.newRequestQueue(this);
        fetchData();

        today.setOnClickListener(this);
        tomorrow.setOnClickListener(this);
        next.setOnClickListener(this);
    }

    private void fetchData(){

        try{

            String url = Utility.mibsBaseApi + Utility.mibsApi(studentId);

            StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    // The response is an envelope, and its data payload is parsed a second time to
                    // get the MIBSModel that holds the center id.
                    BasicApiModel basicApiModel = MyGson.myGson().fromJson(response, BasicApiModel.class);
                    mibsModel = MyGson.myGson().fromJson(basicApiModel.getData(), MIBSModel.class);
                    centerId = mibsModel.getCenterID();
                    String scheduleUrl = Utility.scheduleURL + Utility.scheduleCenterApi(centerId);

                    // The schedule request is built and queued only inside the first success
                    // callback, because its URL needs the center id.
                    StringRequest scheduleRequest = new StringRequest(scheduleUrl, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            // Gson yields null for an empty or literal null body, and bindData
                            // reports that case as schedule not available.
                            scheduleList = MyGson.myGson().fromJson(response, scheduleType);
                            bindData();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            Utility.errorToast(MySchedule.this);
                            loadingDialog.dismiss();
                        }
                    });

                    requestQueue.add(scheduleRequest);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    Utility.errorToast(MySchedule.this);
                    loadingDialog.dismiss();
                }
            });

            // The try block guards only building and queuing the request; the listeners run later
            // on the main thread, outside it.
            requestQueue.add(stringRequest);
        }
        catch (Exception e){

            Toast.makeText(this, getResources().getString(R.string.error_message), Toast.LENGTH_SHORT).show();
        }
    }

    private void bindData(){

        // A null list means nothing was parsed; an empty list skips the loop and opens the empty
        // today tab below.
        if (scheduleList == null){

            loadingDialog.dismiss();
            Toast.makeText(this, getResources().getString(R.string.schedule_not_available), Toast.LENGTH_LONG).show();
        }
        else {

            todayList = new ArrayList<>();
            tomorrowList = new ArrayList<>();
            nextList = new ArrayList<>();

            for (int i = 0; i < scheduleList.size(); i++){
                try {

                    // Formatting today as yyyy-MM-dd and parsing it back drops the time of day,
                    // leaving midnight of today in the default time zone to compare with the
                    // parsed schedule dates.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    Calendar cal = Calendar.getInstance();
                    String todays = simpleDateFormat.format(cal.getTime());
                    Date currentDate = simpleDateFormat.parse(todays);

                    MyScheduleModel myScheduleModel = scheduleList.get(i);
                    String date = myScheduleModel.getScheduleDate();

                    // Schedule dates are expected with slashes; any other shape throws
                    // ParseException and lands in the catch below.
                    SimpleDateFormat scheduleDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
                    Date scheduleDate = scheduleDateFormat.parse(date);
                    if (scheduleDate != null  && currentDate != null) {

                        // dayAfterTomorrow is today plus two days.
                        cal.setTime(currentDate);
                        cal.add(Calendar.DATE, 2);
                        Date dayAfterTomorrow = cal.getTime();

                        // Both sides are midnights, so plain millisecond comparisons sort by
                        // calendar day. With today as day D, a date of D goes to today. D+1 is the
                        // only day strictly between D and D+2, so it goes to tomorrow, and D+2
                        // goes to next. Past dates and anything after D+2 match no branch and are
                        // dropped.
                        if (scheduleDate.getTime() == currentDate.getTime()) {

                            todayList.add(myScheduleModel);
                        }
                        else if (scheduleDate.getTime() > currentDate.getTime() && scheduleDate.getTime() < dayAfterTomorrow.getTime()) {

                            tomorrowList.add(myScheduleModel);
                        } else if (scheduleDate.getTime() == dayAfterTomorrow.getTime()) {

                            nextList.add(myScheduleModel);
                        }

                        // The today fragment is committed again after each valid item, and the
                        // dialog is dismissed each time; the last commit is the one left in the
                        // frame.
                        getSupportFragmentManager().beginTransaction().replace(R.id.ms_frameLayout, new MyScheduleFragment(this, "today")).commit();
                        loadingDialog.dismiss();
                    }
                    else{

                        Utility.errorToast(this);
                        loadingDialog.dismiss();
                    }
                }
                catch (ParseException e){

                    // A bad date skips only this item, and the loop goes on with the rest.
                    Utility.errorToast(this);
                    loadingDialog.dismiss();
                }

            }
            // With an empty list the loop never commits a fragment, so the today tab is shown
            // here.
            if (scheduleList.isEmpty()) {
                getSupportFragmentManager().beginTransaction().replace(R.id.ms_frameLayout, new MyScheduleFragment(this, "today")).commit();
                loadingDialog.dismiss();
            }
        }
    }

    private void findIds(){

        today = findViewById(R.id.ms_today);
        next = findViewById(R.id.ms_next);
        tomorrow = findViewById(R.id.ms_tomorrow);
        frameLayout = findViewById(R.id.ms_frameLayout);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar up arrow closes the screen with the same slide-down exit animation as the
        // back key.
        if (item.getItemId() == android.R.id.home) {

            finish();
            overridePendingTransition(R.anim.hold, R.anim.slide_down);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
        overridePendingTransition(R.anim.hold ,R.anim.slide_down);
    }

    @Override
    public void onClick(View v) {

        // Each case highlights the clicked tab with the select drawable and white text, resets the
        // other two to the unselect drawable and black text, and shows a fragment whose flag
        // string picks which static list it reads.
        switch (v.getId()) {

            case R.id.ms_today:

                today.setBackgroundResource(R.drawable.tab_online_textview_select);
                today.setTextColor(getResources().getColor(R.color.white));

                tomorrow.setBackgroundResource(R.drawable.tab_mock_textview_unselect);
                tomorrow.setTextColor(getResources().getColor(R.color.black));

                next.setBackgroundResource(R.drawable.tab_mock_textview_unselect);
                next.setTextColor(getResources().getColor(R.color.black));
                getSupportFragmentManager().beginTransaction().replace(R.id.ms_frameLayout, new MyScheduleFragment(this, "today")).commit();

                break;

            case R.id.ms_tomorrow:

                today.setBackgroundResource(R.drawable.tab_mock_textview_unselect);
                today.setTextColor(getResources().getColor(R.color.black));

                tomorrow.setBackgroundResource(R.drawable.tab_online_textview_select);
                tomorrow.setTextColor(getResources().getColor(R.color.white));

                next.setBackgroundResource(R.drawable.tab_mock_textview_unselect);
                next.setTextColor(getResources().getColor(R.color.black));
                getSupportFragmentManager().beginTransaction().replace(R.id.ms_frameLayout, new MyScheduleFragment(this, "tomorrow")).commit();
                break;

            case R.id.ms_next:

                today.setBackgroundResource(R.drawable.tab_mock_textview_unselect);
                today.setTextColor(getResources().getColor(R.color.black));

                tomorrow.setBackgroundResource(R.drawable.tab_mock_textview_unselect);
                tomorrow.setTextColor(getResources().getColor(R.color.black));

                next.setBackgroundResource(R.drawable.tab_online_textview_select);
                next.setTextColor(getResources().getColor(R.color.white));
                getSupportFragmentManager().beginTransaction().replace(R.id.ms_frameLayout, new MyScheduleFragment(this, "next")).commit();
                break;
        }
    }
}
