/*
 * Lets a student reserve a test seat through five dependent spinners, each filled by a chained
 * Volley request. onCreate picks online or offline mode from the "flag" extra and starts the
 * chain. The chain loads the course lists, the student's MIBS record, the branch and city lookup,
 * sub centers, active tests, speed tests, schedule dates, time slots and finally the
 * remaining-seat count, each response filling shared fields and queuing the next request. After
 * the first five spinner callbacks, a selection restarts the chain from that spinner's step.
 * Submit posts the chosen slot and test, and the activity returns a "flag" extra of "true" after a
 * booking or "false" when left by back or home.
 */
package com.brinetec.keye5bb63c9.STPortal.ReserveSeatScreen.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.reflect.TypeToken;
import com.brinetec.keye5bb63c9.LoginScreen.Models.MIBSModel;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.BasicApiModel;
import com.brinetec.keye5bb63c9.STPortal.ReserveSeatScreen.Models.ActiveTestBookingModel;
import com.brinetec.keye5bb63c9.STPortal.ReserveSeatScreen.Models.BranchListModel;
import com.brinetec.keye5bb63c9.STPortal.ReserveSeatScreen.Models.ReserveSeatLabModel;
import com.brinetec.keye5bb63c9.STPortal.ReserveSeatScreen.Models.SubmitReserveSeatModel;
import com.brinetec.keye5bb63c9.STPortal.ReserveSeatScreen.Models.UserSTPackageModel;
import com.brinetec.keye5bb63c9.SingleTon.MyGson;
import com.brinetec.keye5bb63c9.Utilities.LoadingDialog;
import com.brinetec.keye5bb63c9.Utilities.MyConstants;
import com.brinetec.keye5bb63c9.Utilities.Utility;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the submit button and the selection listener for all five
 * spinners, telling views apart by id. Request state lives in fields that later callbacks read and
 * overwrite, so the order in which responses arrive decides which values are used.
 */
public class AddReserveSeat extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    Spinner spinner_course, spinner_center, spinner_speedTest, spinner_timeSlot, spinner_date;

    /**
     * Shown at creation and around requests; most request paths dismiss it in both their success
     * and error listeners.
     */
    LoadingDialog loadingDialog;
    /**
     * Parsed server lists, all typed as BranchListModel with an id, display text and int and
     * string data fields. subCenterListsFinal holds only the sub centers of the student's city, in
     * the same order as branchItem, so a center spinner position indexes both.
     */
    List<BranchListModel> cityListModel, branchList = new ArrayList<>(), subCenterLists, subCenterListsFinal, speedTestList, timeSlotList, scheduleDateList;
    List<String> branchItem;
    RequestQueue requestQueue;
    TextView textView_city, submit_seat, remaining_seats;
    /**
     * type and type1 are quoted, comma-separated mode values for the sub-center and remaining-seat
     * calls, and myType is the bare value sent with a reservation. All three stay null when no
     * "flag" extra arrives. remaining_seats_String starts at "0", so submit is refused until a
     * count has been loaded.
     */
    String studentId, scheduleDate, timeId, centerId, flag, type, type1, myType,
            remaining_seats_String = "0";
    /**
     * Together with centerId, timeId and scheduleDate these hold the current choice; defaults come
     * from the first item of each loaded list, and spinner selections overwrite them.
     */
    int courseId, speedTestId;
    /**
     * Read from the user info; it adds a "*PLUS*" course and is sent with the speed-test query.
     */
    boolean plusCard;
    List<UserSTPackageModel> stCourseList, userCourseList;
    /**
     * enableList holds the catalogue courses the user has a package for, plus any "*PLUS*" entry,
     * in course spinner order; disableList holds the rest. Both are filled once, in callCourseApi.
     */
    List<UserSTPackageModel> enableList = new ArrayList<>();
    List<UserSTPackageModel> disableList = new ArrayList<>();
    /**
     * Gson needs these TypeToken types to parse the JSON data into typed lists, because a plain
     * List class carries no element type.
     */
    Type stUserPackageType = new TypeToken<ArrayList<UserSTPackageModel>>() {
    }.getType();
    Type branchListType = new TypeToken<ArrayList<BranchListModel>>() {
    }.getType();
    List<ActiveTestBookingModel> allTestList;
    Type activeTestType = new TypeToken<ArrayList<ActiveTestBookingModel>>() {
    }.getType();
    /**
     * Static, so it is shared by every instance of this activity. It is true between onStart and
     * onStop, and the fetch methods show the loading dialog only while it is true.
     */
    static  boolean active;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_reserve_seat);
        if(getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        loadingDialog = new LoadingDialog(this);
        // Stays up until the first load chain ends or fails.
        loadingDialog.show();
        requestQueue= Volley.newRequestQueue(this);
        if (getIntent().getExtras() != null) {
            flag = getIntent().getExtras().getString("flag");
        }
        // Any flag other than "Lab" selects offline mode. With no flag at all, the three type
        // strings stay null and reach the sub-center, remaining-seat and reservation calls as
        // null.
        if (flag != null) {
            if (flag.equals("Lab")) {
                type = "'Online','Both'";    //Online or Offline
                type1 = "'Online'";
                myType = "Online"; //used for reservation api
            } else {
                type = "'Offline','Both'";
                type1 = "'Offline'";
                myType = "Offline";
            }
        }
        // Reads the logged-in student and user from MyConstants, which must already be filled
        // before this screen opens.
        studentId= MyConstants.mibsModel.getStudentID();
        plusCard = MyConstants.userInfo.getPlusCard();
        spinner_course = findViewById(R.id.add_reserve_course);
        spinner_center = findViewById(R.id.add_reserve_center);
        spinner_speedTest = findViewById(R.id.add_reserve_speedTest);
        spinner_date = findViewById(R.id.add_reserve_date);
        spinner_timeSlot = findViewById(R.id.add_reserve_timeSlot);
        textView_city = findViewById(R.id.reserve_city);
        remaining_seats = findViewById(R.id.remaining_seats);
        submit_seat = findViewById(R.id.submit_reserveSeat);
        // Starts the request chain. Listeners are attached right after, and their first five
        // callbacks are ignored (see firstTime).
        callCourseApi();
        submit_seat.setOnClickListener(this);
        spinner_date.setOnItemSelectedListener(this);
        spinner_course.setOnItemSelectedListener(this);
        spinner_center.setOnItemSelectedListener(this);
        spinner_timeSlot.setOnItemSelectedListener(this);
        spinner_speedTest.setOnItemSelectedListener(this);
    }
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.submit_reserveSeat) {
            // Submit goes ahead only when the last loaded seat count is above zero; the dialog
            // shown here is dismissed on each path of submitRequest.
            if(Integer.parseInt(remaining_seats_String)>0){
                loadingDialog.show();
                submitRequest();
            }
            else{
                Toast.makeText(this,getResources().getString(R.string.seat_not_available),Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Loads the course catalogue, then the user's packages. They run strictly in sequence because
     * the second handler compares against the stCourseList parsed by the first.
     */
    private void callCourseApi() {
        try{
            final String url= Utility.mibsBaseApi+ Utility.onlineSTCourseApi;
            final String  url1= Utility.mibsBaseApi+ Utility.userSTPackagesApi(MyConstants.userInfo.getUserID());
            StringRequest stringRequest=new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    BasicApiModel basicApiModel = MyGson.myGson().fromJson(response, BasicApiModel.class);
                    stCourseList  = MyGson.myGson().fromJson(basicApiModel.getData(), stUserPackageType);
                    StringRequest stringRequest1=new StringRequest(url1, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            BasicApiModel basicApiModel1 = MyGson.myGson().fromJson(response, BasicApiModel.class);
                            userCourseList = MyGson.myGson().fromJson(basicApiModel1.getData(), stUserPackageType);
                            // Marks each catalogue course with no matching user package as
                            // disabled; e.g. catalogue ids 1, 2, 3 and user package id 2 give
                            // disableList 1, 3.
                            for(int i=0;i<stCourseList.size();i++){
                                int found=0;
                                for(int j=0;j<userCourseList.size();j++){
                                    if(stCourseList.get(i).getCourseID() == userCourseList.get(j).getCourseID()){
                                        found=1;
                                        break;
                                    }
                                }
                                if(found==0){
                                    disableList.add(stCourseList.get(i));
                                }
                            }
                            // Enabled courses are the catalogue courses not in disableList, so the
                            // same example gives enableList 2, in catalogue order.
                            for(int i=0;i<stCourseList.size();i++){
                                int found=0;
                                for(int j=0;j<disableList.size();j++){
                                    if(stCourseList.get(i).getCourseID() == disableList.get(j).getCourseID()){
                                        found=1;
                                        break;
                                    }
                                }
                                if(found==0){
                                    enableList.add(stCourseList.get(i));
                                }
                            }
                            System.out.println(""+disableList.size());
                            System.out.println(""+enableList.size());
                            // Plus card holders get a "*PLUS*" course with id 54 unless an enabled
                            // course already has that exact name. The loop checks every entry
                            // without stopping early.
                            if(plusCard){
                                boolean isPresent = false;
                                for(int i=0;i<enableList.size();i++){
                                    isPresent |= enableList.get(i).getCourseName().equals("*PLUS*");
                                }
                                if(!isPresent){
                                    UserSTPackageModel plusModel = new UserSTPackageModel();
                                    plusModel.setCourseName("*PLUS*");
                                    plusModel.setCourseID(54);
                                    enableList.add(plusModel);
                                }
                            }
                            // Spinner positions match enableList indexes, which onItemSelected
                            // relies on when a course is picked.
                            List<String> courseItem = new ArrayList<>();
                            for (int i = 0; i < enableList.size(); i++) {
                                courseItem.add(enableList.get(i).getCourseName());
                            }
                            ArrayAdapter<String> adapter = new ArrayAdapter<>(AddReserveSeat.this, android.R.layout.simple_spinner_item, courseItem);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner_course.setAdapter(adapter);
                            // The next step starts only once the course spinner has its adapter.
                            fetchMIBSData();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Utility.errorToast(AddReserveSeat.this);
                            loadingDialog.dismiss();
                        }
                    });
                    requestQueue.add(stringRequest1);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Utility.errorToast(AddReserveSeat.this);
                    loadingDialog.dismiss();
                }
            });
            requestQueue.add(stringRequest);
        }
        catch (Exception e){
            // Catches only exceptions thrown while building and queuing the requests; failures
            // inside the response handlers are not caught here.
            Utility.errorToast(this);
            loadingDialog.dismiss();
        }
    }
    /**
     * Fetches the student's MIBS record to get its center id, then fetches the branch list and
     * maps that center to a city id.
     */
    private void fetchMIBSData() {
        final String url= Utility.mibsBaseApi+ Utility.mibsApi(MyConstants.mibsModel.getStudentID());
        StringRequest stringRequest=new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                BasicApiModel basicApiModel1 = MyGson.myGson().fromJson(response, BasicApiModel.class);
                MIBSModel mibsModel = MyGson.myGson().fromJson(basicApiModel1.getData(), MIBSModel.class);
                final String url1 = Utility.mibsBaseApi+ Utility.branchListApi();
                StringRequest stringRequest1 = new StringRequest(Request.Method.GET, url1, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        BasicApiModel basicApiModel = MyGson.myGson().fromJson(response, BasicApiModel.class);
                        branchList = MyGson.myGson().fromJson(basicApiModel.getData(), branchListType);
                        // Created fresh here and filled later by subCenterDataFetch, so the center
                        // entries start empty on each run.
                        branchItem = new ArrayList<>();
                        int cityId=0;
                        for (int i = 0; i < branchList.size(); i++) {
                            // Compares each branch's string id, parsed as an int, with the
                            // student's center. The loop has no break, so the last matching branch
                            // wins, and cityId stays 0 when none matches.
                            if(Integer.parseInt(branchList.get(i).getId())==mibsModel.getCenterID()){
                                cityId =branchList.get(i).getDataInt();
                            }
                        }
                        cityDataFetch(cityId);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Utility.errorToast(AddReserveSeat.this);
                        loadingDialog.dismiss();
                    }
                });
                requestQueue.add(stringRequest1);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utility.errorToast(AddReserveSeat.this);
                loadingDialog.dismiss();
            }
        });
        requestQueue.add(stringRequest);
    }

    /**
     * Looks up the city's display name for the label, then moves on to the sub centers of that
     * city.
     */
    private void cityDataFetch(final int cityId) {
        final String url= Utility.mibsBaseApi+ Utility.cityListApi;
        StringRequest stringRequest=new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String city = "";
                BasicApiModel basicApiModel = MyGson.myGson().fromJson(response, BasicApiModel.class);
                cityListModel = MyGson.myGson().fromJson(basicApiModel.getData(), branchListType);
                for (int i = 0; i < cityListModel.size(); i++) {
                    // The first city with the same id wins. With no match, the label is set to an
                    // empty string and the chain still continues.
                    if (Integer.parseInt(cityListModel.get(i).getId()) == cityId) {
                        city = cityListModel.get(i).getDisplayText();
                        break;
                    }
                }
                textView_city.setText(city);
                subCenterDataFetch(cityId);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utility.errorToast(AddReserveSeat.this);
                loadingDialog.dismiss();
            }
        });
        requestQueue.add(stringRequest);
    }
    /**
     * Lists the sub centers for the current mode (type) and keeps those whose int data equals
     * cityId; their string data become the center spinner entries.
     */
    private void subCenterDataFetch(final int cityId) {
        final String url= Utility.mibsBaseApi+ Utility.subCentersApi(type);
        StringRequest stringRequest=new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                BasicApiModel basicApiModel = MyGson.myGson().fromJson(response, BasicApiModel.class);
                subCenterLists = MyGson.myGson().fromJson(basicApiModel.getData(), branchListType);
                subCenterListsFinal = new ArrayList<>();
                for (int i = 0; i < subCenterLists.size(); i++) {
                    if (subCenterLists.get(i).getDataInt() == cityId) {
                        branchItem.add(subCenterLists.get(i).getDataStr());
                        subCenterListsFinal.add(subCenterLists.get(i));
                    }
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<>(AddReserveSeat.this, android.R.layout.simple_spinner_item, branchItem);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_center.setAdapter(adapter);
                // Defaults come from the first enabled course and the first matching sub center.
                // Without either there is nothing to book.
                if (enableList.isEmpty() || subCenterListsFinal.isEmpty()) {
                    Toast.makeText(AddReserveSeat.this, getResources().getString(R.string.record_not_found), Toast.LENGTH_LONG).show();
                    loadingDialog.dismiss();
                    return;
                }
                // Defaults for the first speed-test query; they match position 0 of the course and
                // center spinners.
                courseId = enableList.get(0).getCourseID();//default
                centerId = subCenterListsFinal.get(0).getId();  //default
                fetchTestList();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utility.errorToast(AddReserveSeat.this);
                loadingDialog.dismiss();
            }
        });
        requestQueue.add(stringRequest);
    }
    /**
     * Fetches active test bookings from the second base API. They are used only to build the test
     * id string for the speed-test request.
     */
    private void fetchTestList() {
        final String url= Utility.stpBaseApi+ Utility.activeTestBookingApi;
        StringRequest stringRequest=new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    BasicApiModel basicApiModel = MyGson.myGson().fromJson(response, BasicApiModel.class);
                    allTestList = MyGson.myGson().fromJson(basicApiModel.getData(), activeTestType);
                    fetchSpeedTestRecord();
                }catch (Exception e){
                    // Parse failures are printed and the chain goes no further.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utility.errorToast(AddReserveSeat.this);
                loadingDialog.dismiss();
            }
        });
        requestQueue.add(stringRequest);
    }
    /**
     * Posts the current center, course, student, test id string and plus-card flag, and gets back
     * the speed tests for that choice. It runs from the load chain and again whenever the course
     * or center changes.
     */
    private void fetchSpeedTestRecord() {
        if(active){
            loadingDialog.show();
        }
        try{
            // Joins each active test as id:packageID:title, separated by commas; e.g. tests (7, 3,
            // A) and (9, 4, B) give "7:3:A,9:4:B". With no active tests the string is empty.
            StringBuilder ids= new StringBuilder();
            for(int i=0;i<allTestList.size();i++){
                if(i==0){
                    ids = new StringBuilder(allTestList.get(i).getId() + ":" + allTestList.get(i).getPackageID() + ":" + allTestList.get(i).getTitle());
                }
                else {
                    ids.append(",").append(allTestList.get(i).getId()).append(":").
                            append(allTestList.get(i).getPackageID()).append(":").append(allTestList.get(i).getTitle());
                }
            }
            final String studentId = MyConstants.mibsModel.getStudentID();
            final ReserveSeatLabModel reserveSeatLabModel=new ReserveSeatLabModel();
            reserveSeatLabModel.setCenter(centerId);
            reserveSeatLabModel.setCourseID(courseId);
            reserveSeatLabModel.setStudentID(studentId);
            reserveSeatLabModel.setTestID(ids.toString());
            reserveSeatLabModel.setHasPlusCard(plusCard);
            final String  url= Utility.mibsBaseApi+ Utility.stBookingApi();
            final String mRequestBody = MyGson.myGson().toJson(reserveSeatLabModel);
            // The constructor gets a null body; getBody below supplies the serialized model
            // instead.
            JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.POST, url, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    BasicApiModel basicApiModel = MyGson.myGson().fromJson(response.toString(), BasicApiModel.class);
                    speedTestList = MyGson.myGson().fromJson(basicApiModel.getData(), branchListType);
                    List<String> item = new ArrayList<>();
                    for (int i = 0; i < speedTestList.size(); i++) {
                        item.add(speedTestList.get(i).getDisplayText());
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(AddReserveSeat.this, android.R.layout.simple_spinner_item, item);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_speedTest.setAdapter(adapter);
                    // speedTestId keeps its previous value when the list comes back empty.
                    if (speedTestList != null && speedTestList.size() > 0) {
                        speedTestId = Integer.parseInt(speedTestList.get(0).getId());
                    }
                    // On the first load, with fewer than five spinner callbacks so far, the chain
                    // goes on to the schedule. After that it stops here, and later steps follow
                    // spinner selections.
                    if(firstTime<5) {
                        fetchSpeedTestSchedule();
                    }
                    loadingDialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Utility.errorToast(AddReserveSeat.this);
                    loadingDialog.dismiss();
                }
            })
            {
                // Marks the request body as JSON.
                @Override
                public Map<String, String> getHeaders()  {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json");
                    return headers;
                }
                // Returns the UTF-8 bytes of the model's JSON, which is built once before the
                // request is queued.
                @Override
                public byte[] getBody() {
                    try {
                        return mRequestBody == null ? null : mRequestBody.getBytes("utf-8");
                    } catch (UnsupportedEncodingException uee) {
                        VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", mRequestBody, "utf-8");
                        return null;
                    }
                }
            };
            requestQueue.add(jsonObjectRequest);
        }
        catch (Exception e){
            Utility.errorToast(this);
            loadingDialog.dismiss();
        }
    }
    /**
     * Loads the schedule dates for the current center and speed test into the date spinner.
     */
    private void fetchSpeedTestSchedule() {
        try{
            if(active){
                loadingDialog.show();
            }
            final String url = Utility.mibsBaseApi+ Utility.stScheduleApi(centerId,speedTestId);
            StringRequest stringRequest=new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    BasicApiModel basicApiModel = MyGson.myGson().fromJson(response, BasicApiModel.class);
                    scheduleDateList = MyGson.myGson().fromJson(basicApiModel.getData(), branchListType);
                    List<String> item = new ArrayList<>();
                    for (int i = 0; i < scheduleDateList.size(); i++) {
                        item.add(scheduleDateList.get(i).getDisplayText());
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(AddReserveSeat.this, android.R.layout.simple_spinner_item, item);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_date.setAdapter(adapter);
                    try {
                        // The first date becomes the default. An empty list throws here, the error
                        // is printed, and time slots are not fetched.
                        scheduleDate = scheduleDateList.get(0).getDisplayText();
                        if(firstTime<5) {
                            fetchTimeSlot();
                        }
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                    loadingDialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Utility.errorToast(AddReserveSeat.this);
                    loadingDialog.dismiss();
                }
            });
            requestQueue.add(stringRequest);
        }
        catch (Exception e){
            Utility.errorToast(this);
            loadingDialog.dismiss();
        }
    }
    /**
     * Converts the chosen date text from dd MMM yyyy form to yyyyMMdd and loads that day's time
     * slots for the current center and speed test.
     */
    private void fetchTimeSlot() {
        try {
            // Does nothing until a schedule has been loaded.
            if (scheduleDateList != null) {
                SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.US);
                // Locale.US makes English month abbreviations parse whatever the device locale.
                // Text in any other form throws ParseException, which is caught below and shown as
                // an error toast.
                Date date = sdf.parse(scheduleDate);
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd", Locale.US);
                String dateToPass = "";
                if (date != null) {
                    dateToPass = sdf1.format(date);
                }
                final String url = Utility.mibsBaseApi + Utility.stScheduleTimingApi(centerId, speedTestId, dateToPass);
                StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        BasicApiModel basicApiModel = MyGson.myGson().fromJson(response, BasicApiModel.class);
                        timeSlotList = MyGson.myGson().fromJson(basicApiModel.getData(), branchListType);
                        List<String> slotsItem = new ArrayList<>();
                        for (int i = 0; i < timeSlotList.size(); i++) {
                            slotsItem.add(timeSlotList.get(i).getDisplayText());
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(AddReserveSeat.this, android.R.layout.simple_spinner_item, slotsItem);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner_timeSlot.setAdapter(adapter);
                        if (timeSlotList != null && timeSlotList.size() > 0) {
                            // timeId keeps its previous value when no slots come back.
                            timeId = timeSlotList.get(0).getId();
                        }
                        if(firstTime<5) {
                            fetchRemainingSeat();
                        }
                        loadingDialog.dismiss();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Utility.errorToast(AddReserveSeat.this);
                        loadingDialog.dismiss();
                    }
                });
                requestQueue.add(stringRequest);
            }
        }
        catch (Exception e){
            Utility.errorToast(this);
            loadingDialog.dismiss();
        }
    }
    /**
     * Queries the free seats for the current slot, speed test and quoted mode type1, and stores
     * the raw data string that onClick parses.
     */
    private void fetchRemainingSeat() {
        if(active){
            loadingDialog.show();
        }
        try{
            final String url = Utility.mibsBaseApi+ Utility.stRemainingSeatsApi(timeId,speedTestId,type1);
            StringRequest stringRequest=new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    BasicApiModel basicApiModel = MyGson.myGson().fromJson(response, BasicApiModel.class);
                    // Kept as text; onClick parses it as an int before allowing a submit.
                    remaining_seats_String = basicApiModel.getData();
                    String remaining = getResources().getString(R.string.available_seat_)+" "+remaining_seats_String;
                    remaining_seats.setText(remaining);
                    loadingDialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Utility.errorToast(AddReserveSeat.this);
                    loadingDialog.dismiss();
                }
            });
            requestQueue.add(stringRequest);
        }
        catch (Exception e){
            Utility.errorToast(this);
            loadingDialog.dismiss();
        }
    }
    /**
     * Posts the chosen slot and test. Ids are read from timeSlotList and speedTestList at the
     * spinners' selected positions, so both lists must still match what the spinners show.
     */
    private void submitRequest() {
        try {
            // Requires a selected item in both spinners. A spinner with no adapter or no items
            // has none (null), and the user is asked for a time slot.
            if(spinner_timeSlot.getSelectedItem()!=null && spinner_speedTest.getSelectedItem()!=null
                    && spinner_timeSlot.getSelectedItem().toString().length()>0 && spinner_speedTest.getSelectedItem().toString().length()>0){
                // The model is turned into Gson JSON and then into a JSONObject, whose string form
                // becomes the request body.
                final SubmitReserveSeatModel submitReserveSeatModel=new SubmitReserveSeatModel();
                submitReserveSeatModel.setSeatID(Integer.parseInt(timeSlotList.get(spinner_timeSlot.getSelectedItemPosition()).getId()));
                submitReserveSeatModel.setSTType(myType);
                submitReserveSeatModel.setStudentID(studentId);
                submitReserveSeatModel.setTestID(Integer.parseInt(speedTestList.get(spinner_speedTest.getSelectedItemPosition()).getId()));
                // JSONException is the only exception caught here.
                JSONObject dataJsonObject = new JSONObject(MyGson.myGson().toJson(submitReserveSeatModel));
                final String url = Utility.mibsBaseApi+ Utility.reserveSTSeatApi();
                final String mRequestBody=dataJsonObject.toString();
                JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.POST, url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        BasicApiModel basicApiModel = MyGson.myGson().fromJson(response.toString(), BasicApiModel.class);
                        // A data value of "1" means the seat was booked: the caller gets flag
                        // "true" and the screen closes. Any other value keeps the screen open with
                        // an error toast.
                        if(basicApiModel.getData().equalsIgnoreCase("1")){
                            Toast.makeText(AddReserveSeat.this,getResources().getString(R.string.seat_reserved),Toast.LENGTH_LONG).show();
                            Intent intent = new Intent();
                            intent.putExtra("flag", "true");
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                        else {
                            Utility.errorToast(AddReserveSeat.this);
                        }
                        loadingDialog.dismiss();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Utility.errorToast(AddReserveSeat.this);
                        loadingDialog.dismiss();
                    }
                })
                {
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> headers = new HashMap<>();
                        headers.put("Content-Type", "application/json");
                        return headers;
                    }
                    @Override
                    public byte[] getBody() {
                        try {
                            return mRequestBody == null ? null : mRequestBody.getBytes("utf-8");
                        } catch (UnsupportedEncodingException uee) {
                            VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", mRequestBody, "utf-8");
                            return null;
                        }
                    }
                };
                requestQueue.add(jsonObjectRequest);
            }
            else{
                Toast.makeText(AddReserveSeat.this,getResources().getString(R.string.select_time_slot),Toast.LENGTH_LONG).show();
                loadingDialog.dismiss();
            }
        } catch(JSONException e){
            Utility.errorToast(this);
            loadingDialog.dismiss();
        }
    }

    /**
     * Counts selection callbacks. The first five (values 0 to 4), matching the five spinners, are
     * ignored, and the load chain cascades past the speed-test step only while the count is below
     * five.
     */
    int firstTime=0;
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // E.g. callbacks arriving with firstTime 0 to 4 only increment it; the sixth, arriving
        // with firstTime 5, is handled.
        if(firstTime>4){
            Log.v("seatlog",view.getId()+"");
            switch (adapterView.getId()){
                // A course change re-queries speed tests for the chosen course; the position
                // indexes enableList.
                case R.id.add_reserve_course:
                    loadingDialog.dismiss();
                    courseId = enableList.get(i).getCourseID();
                    loadingDialog.show();
                    fetchSpeedTestRecord();
                    break;
                // A speed-test change reloads the schedule dates for that test at the current
                // center.
                case R.id.add_reserve_speedTest:
                    loadingDialog.dismiss();
                    speedTestId = Integer.parseInt(speedTestList.get(i).getId());
                    loadingDialog.show();
                    fetchSpeedTestSchedule();
                    break;
                // A slot change refreshes the remaining-seat count that submit checks.
                case R.id.add_reserve_timeSlot:
                    loadingDialog.dismiss();
                    timeId =timeSlotList.get(i).getId();
                    loadingDialog.show();
                    fetchRemainingSeat();
                    break;
                // A date change reloads the time slots for that day.
                case R.id.add_reserve_date:
                    loadingDialog.dismiss();
                    scheduleDate = scheduleDateList.get(i).getDisplayText();
                    loadingDialog.show();
                    fetchTimeSlot();
                    break;
                // A center change re-queries speed tests; the position indexes
                // subCenterListsFinal, which is aligned with the center entries.
                case R.id.add_reserve_center:
                    loadingDialog.dismiss();
                    centerId = subCenterListsFinal.get(i).getId();
                    loadingDialog.show();
                    fetchSpeedTestRecord();
                    break;
            }
        }
        // Increments on every callback, handled or not.
        firstTime++;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
    /**
     * Returns flag "false" so the caller can tell that no seat was booked.
     */
    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so it is the one
        // returned.
        Intent intent = new Intent();
        intent.putExtra("flag", "false");
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
        finish();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button also returns flag "false", and it plays a slide-down exit
        // animation.
        if(item.getItemId()==android.R.id.home) {
            Intent intent = new Intent();
            intent.putExtra("flag", "false");
            setResult(Activity.RESULT_OK, intent);
            finish();
            overridePendingTransition(R.anim.hold,R.anim.slide_down);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        // Sets the flag the fetch methods check before showing the loading dialog.
        super.onStart();
        active=true;
    }
    @Override
    public void onStop() {
        super.onStop();
        active=false;
    }
}
