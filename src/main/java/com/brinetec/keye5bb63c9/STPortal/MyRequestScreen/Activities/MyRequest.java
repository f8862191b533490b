/*
 * Shows the logged-in student's requests in a list and opens screens to view one or raise a new
 * one. On creation it shows a loading dialog and runs two chained Volley GETs: the request list
 * first, then, only after that succeeds, the student's profile. The list is bound to the
 * RecyclerView only once both have arrived, and the dialog is dismissed there or by either error
 * handler. The profile is kept as a JSON string and handed to both the detail screen and the
 * new-request screen. Returning from the new-request screen with a "true" flag repeats the whole
 * load.
 */
package com.brinetec.keye5bb63c9.STPortal.MyRequestScreen.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.reflect.TypeToken;
import com.brinetec.keye5bb63c9.LoginScreen.Models.MIBSModel;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.BasicApiModel;
import com.brinetec.keye5bb63c9.STPortal.MyRequestScreen.Adapter.MyRequestAdapter;
import com.brinetec.keye5bb63c9.STPortal.MyRequestScreen.Model.MyRequestModel;
import com.brinetec.keye5bb63c9.STPortal.MyRequestScreen.MyRequestInterface;
import com.brinetec.keye5bb63c9.SingleTon.MyGson;
import com.brinetec.keye5bb63c9.Utilities.LoadingDialog;
import com.brinetec.keye5bb63c9.Utilities.MyConstants;
import com.brinetec.keye5bb63c9.Utilities.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MyRequest extends AppCompatActivity implements View.OnClickListener, MyRequestInterface {
    RecyclerView recyclerView;
    Button button;
    RequestQueue requestQueue;
    List<MyRequestModel> requestList;
    /**
     * Read once when the activity instance is constructed, so a later change to the stored user is
     * not seen by this screen.
     */
    String studentId = MyConstants.userInfo.getMibsStudId();
    /**
     * The anonymous TypeToken subclass keeps the generic element type so Gson can deserialize the
     * data field into a typed list of MyRequestModel.
     */
    Type requestType = new TypeToken<ArrayList<MyRequestModel>>() {
    }.getType();
    MIBSModel mibsModel;
    LoadingDialog loadingDialog;
    /**
     * The profile serialized back to JSON so it can travel as an intent extra; it stays null until
     * the second request succeeds.
     */
    String mibsDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_request);

        // Setting up the toolbar according to the requirements
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle("My Request");
        }

        // Find all the ids
        recyclerView = findViewById(R.id.mr_recycler);
        button = findViewById(R.id.mr_request);

        // Create the loading dialog
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        // Fetch the data to show
        fetchData();

        // All the required listeners
        button.setOnClickListener(this);
    }

    private void fetchData() {
        // A new queue is created on every call, including reloads triggered from onActivityResult.
        requestQueue = Volley.newRequestQueue(this);

        // Creating the api url for fetching the data
        final String url = Utility.mibsBaseApi + Utility.studentRequestApi(studentId);
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The response is an envelope whose data field is parsed a second time, here as
                // the request list.
                BasicApiModel basicApiModel = MyGson.myGson().fromJson(response, BasicApiModel.class);
                requestList = MyGson.myGson().fromJson(basicApiModel.getData(), requestType);
                // The profile request is issued only from inside the list's success handler, so
                // the two loads run strictly in order and bindData never runs without both
                // results.
                final String mibsUrl = Utility.mibsBaseApi + Utility.mibsApi(studentId);
                StringRequest mibsRequest = new StringRequest(mibsUrl, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        BasicApiModel mibsApiModel = MyGson.myGson().fromJson(response, BasicApiModel.class);
                        mibsModel = MyGson.myGson().fromJson(mibsApiModel.getData(), MIBSModel.class);
                        mibsDetail = MyGson.myGson().toJson(mibsModel);
                        // Runs only after both responses have parsed; it binds the list and
                        // dismisses the loading dialog.
                        bindData();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed profile load leaves requestList filled but never bound, so the
                        // list stays empty and mibsDetail keeps its earlier value.
                        Utility.errorToast(MyRequest.this);
                        loadingDialog.dismiss();
                    }
                });
                requestQueue.add(mibsRequest);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utility.errorToast(MyRequest.this);
                loadingDialog.dismiss();
            }
        });
        requestQueue.add(stringRequest);
    }

    private void bindData() {
        MyRequestAdapter requestAdapter;
        // The adapter holds the same list object that itemClicked indexes, so positions reported
        // by the adapter map directly onto requestList.
        requestAdapter = new MyRequestAdapter(this, requestList, this);
        // A fresh layout manager and adapter are set on every load, so a reload replaces the
        // previous rows wholesale.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(requestAdapter);

        loadingDialog.dismiss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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
        // This is the same exit transition as the toolbar's up button, so both ways out look
        // alike.
        overridePendingTransition(R.anim.hold, R.anim.slide_down);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mr_request:
                Intent intent = new Intent(this, NewRequest.class);
                intent.putExtra("mibsDetail", mibsDetail);
                // Request code 112 is what onActivityResult matches to decide whether to reload.
                startActivityForResult(intent, 112);
                overridePendingTransition(R.anim.slide_up1, R.anim.hold);
                break;
        }
    }

    @Override
    public void itemClicked(int pos) {
        // The chosen request travels as JSON and is parsed back into a MyRequestModel by
        // MyRequestDetail, together with the profile JSON.
        String myRequestModelString = MyGson.myGson().toJson(requestList.get(pos));
        Intent intent = new Intent(this, MyRequestDetail.class);
        intent.putExtra("requestDetail", myRequestModelString);
        intent.putExtra("mibsDetail", mibsDetail);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_left, R.anim.hold);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 112:
                // The list reloads only when NewRequest also returns the extra "flag" set to "true".
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        String flag = data.getStringExtra("flag");
                        if (flag != null && flag.equals("true")) {
                            // The dialog is shown again because fetchData never shows it itself;
                            // bindData or an error handler dismisses it again.
                            loadingDialog.show();
                            fetchData();
                        }
                    }
                }
                break;
        }
    }
}
