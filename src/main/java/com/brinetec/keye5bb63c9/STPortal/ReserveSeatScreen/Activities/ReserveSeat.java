/*
 * Lists the current student's seat reservations for online or offline tests and lets the user add
 * one. The "flag" extra picks the test type for the request and is passed on to AddReserveSeat.
 * fetchData loads the list through a shared Volley queue, and bindRecyclerView hands it to a new
 * ReserveSeatAdapter. When AddReserveSeat returns a "flag" extra of "true", fetchData runs again,
 * so a new reservation appears without reopening the screen.
 */
package com.brinetec.keye5bb63c9.STPortal.ReserveSeatScreen.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.reflect.TypeToken;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.BasicApiModel;
import com.brinetec.keye5bb63c9.STPortal.ReserveSeatScreen.Models.ReserveSeatModel;
import com.brinetec.keye5bb63c9.STPortal.ReserveSeatScreen.ReserveSeatAdapter;
import com.brinetec.keye5bb63c9.SingleTon.MyGson;
import com.brinetec.keye5bb63c9.Utilities.LoadingDialog;
import com.brinetec.keye5bb63c9.Utilities.MyConstants;
import com.brinetec.keye5bb63c9.Utilities.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ReserveSeat extends AppCompatActivity {

    RecyclerView recyclerView;
    TextView add_new;
    List<ReserveSeatModel> seatModels = new ArrayList<>();
    Type seatType = new TypeToken<ArrayList<ReserveSeatModel>>() {
    }.getType();
    LoadingDialog loadingDialog;
    RequestQueue requestQueue;
    /**
     * flag starts empty, so a launch without extras still reaches the Offline branch below.
     * testType stays null only when extras exist but carry no "flag".
     */
    String flag = "", testType;
    /**
     * Passed to startActivityForResult. onActivityResult does not check it, so any returned result
     * that carries the refresh extra reloads the list.
     */
    int requestCode = 123;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reserve_seat);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle("Reserve Seat (LAB)");
        }
        if (getIntent().getExtras() != null) {
            flag = getIntent().getExtras().getString("flag");
        }
        if (flag != null) {
            // Only the exact, case-sensitive "Lab" selects Online; every other value, including
            // the empty default, selects Offline.
            if (flag.equals("Lab")) {
                testType = "Online";
            } else {
                testType = "Offline";
            }
        }
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        findIds();
        fetchData();
        add_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ReserveSeat.this, AddReserveSeat.class);
                intent.putExtra("flag", flag);
                // Opened for a result so the list can refresh once the add screen closes.
                startActivityForResult(intent, requestCode);
            }
        });
    }

    private void findIds() {
        recyclerView = findViewById(R.id.reserveSeat_recycler);
        add_new = findViewById(R.id.add_new);
    }

    private void fetchData() {
        try {
            // Shown again on each call so refreshes also show the dialog; on the first load this
            // repeats the show from onCreate.
            loadingDialog.show();
            // Reads the student ID from MyConstants.mibsModel; if that is null, this throws and
            // the outer catch reports the error.
            String path = Utility.stRegistrationApi(MyConstants.mibsModel.getStudentID(), testType);
            path = Utility.mibsBaseApi + path;
            StringRequest stringRequest = new StringRequest(path,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // The response is a wrapper object. Its data payload is parsed a
                            // second time into the reservation list; anything else gives the
                            // error toast.
                            try {
                                BasicApiModel apiModel = MyGson.myGson().fromJson(response, BasicApiModel.class);
                                seatModels = MyGson.myGson().fromJson(apiModel.getData(), seatType);
                            } catch (Exception e) {
                                // A parse failure is folded into the null check below, so bad JSON
                                // and a null payload both end in the toast.
                                seatModels = null;
                            }
                            if (seatModels != null) {
                                bindRecyclerView();
                            } else {
                                Utility.errorToast(ReserveSeat.this);
                                loadingDialog.dismiss();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Utility.errorToast(ReserveSeat.this);
                    loadingDialog.dismiss();
                }
            });

            // One queue serves the first load and every refresh.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(this);
            }
            requestQueue.add(stringRequest);
        } catch (Exception ex) {
            Utility.errorToast(this);
            loadingDialog.dismiss();
        }
    }

    private void bindRecyclerView() {
        // Runs on every successful load. A refresh replaces both the layout manager and the
        // adapter, so the rows redraw from the new list and row animations start over from a fresh
        // lastPosition.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ReserveSeatAdapter adapter = new ReserveSeatAdapter(this, seatModels);
        recyclerView.setAdapter(adapter);
        loadingDialog.dismiss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue's dispatcher threads end with the screen.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A refresh depends only on the result Intent's "flag" extra being the string "true"; a
        // result with no data does nothing.
        super.onActivityResult(requestCode, resultCode, data);
        String isRefresh = null;
        if (data != null) {
            isRefresh = data.getStringExtra("flag");
        }
        if (isRefresh != null && isRefresh.equals("true")) {
            fetchData();
        }
    }
}
