/*
 * Shows the outcome of a submitted test in one of two modes, chosen by the intent's "path" extra.
 * "portal" reads the rank and submission details from the model held in Feedback's static field
 * and shows them with a completion animation. "online" hides the rank card and loads the
 * per-subject summary straight away. The summary request is keyed by the user id from the
 * "loginPref" preferences and the test id. Its response is parsed into a subject-summary list and
 * shown in a RecyclerView, and tapping view-summary runs the same fetch again. One request queue
 * is created on first fetch and stopped in onDestroy.
 */
package com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.reflect.TypeToken;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Activities.TestAnalysis;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.BasicApiModel;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.SubjectSummery;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Adapters.SummaryAdapter;
import com.brinetec.keye5bb63c9.STPortal.ResultAndSolutions.Activities.MyResult;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Models.SubmitTestResponseModel;
import com.brinetec.keye5bb63c9.SingleTon.MyGson;
import com.brinetec.keye5bb63c9.Utilities.LoadingDialog;
import com.brinetec.keye5bb63c9.Utilities.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TestSummary extends AppCompatActivity implements View.OnClickListener {
    int testId;
    private int userId;
    LottieAnimationView lottieAnimationView;
    TextView viewSummary, viewSolution, viewAnalytic, rankId, updatedOn;
    CardView rankLayout;
    SubmitTestResponseModel submitTestResponseModel;
    String path;

    SharedPreferences sharedPreferences;
    RecyclerView recyclerView;
    /**
     * Captures the generic type ArrayList<SubjectSummery> so Gson can build list elements of the
     * right class, which a plain class literal could not express.
     */
    private Type summaryType = new TypeToken<ArrayList<SubjectSummery>>() {
    }.getType();
    private List<SubjectSummery> summaryList;
    LoadingDialog loadingDialog;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_summary);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        // finish() only schedules closing, so onCreate keeps running below with path null; the
        // outer catch then shows another error toast.
        if (getIntent().getExtras() != null) {
            path = getIntent().getExtras().getString("path");
            testId = getIntent().getExtras().getInt("testId", 0);
        } else {
            Utility.errorToast(this);
            finish();
        }
        sharedPreferences = getSharedPreferences("loginPref", Context.MODE_PRIVATE);
        // Defaults to 0 when no user id is stored.
        userId = sharedPreferences.getInt("userId", 0);
        loadingDialog = new LoadingDialog(this);
        findIds();
        viewSummary.setOnClickListener(this);
        viewSolution.setOnClickListener(this);
        viewAnalytic.setOnClickListener(this);
        try {
            // Any other path value leaves both the rank card and the summary untouched.
            if (path.equals("portal")) {
                rankLayout.setVisibility(View.VISIBLE);
                // If Feedback's static model is null, the calls below throw and the outer catch
                // shows an error toast.
                submitTestResponseModel = Feedback.submitTestResponseModel;
                // For example, rank 5 of 120 reads "Your Current Rank is: 5 out of 120".
                String rank = "Your Current Rank is: " + (submitTestResponseModel.getRank() + "" +
                        " out of " + submitTestResponseModel.getOutOf());
                rankId.setText(rank);
                String submitOn = submitTestResponseModel.getSubmitOn() + "";
                // Drop the fractional seconds and the ISO 'T' separator
                try {
                    // Keeps the text before the first '.', then replaces 'T' with a space. With no
                    // '.', the split returns the whole string unchanged.
                    String[] array = submitOn.split("\\.");
                    submitOn = array[0];
                    submitOn = submitOn.replace("T", " ");
                } catch (Exception ex) {
                    submitOn = submitOn.replace("T", " ");
                }
                // The result reads like "Submitted on  : <date> <time> From <source>".
                submitOn = "Submitted on " + " : " + submitOn + " From " +
                        submitTestResponseModel.getSource();
                updatedOn.setText(submitOn);
                lottieAnimationView.setVisibility(View.VISIBLE);
            } else if (path.equals("online")) {
                rankLayout.setVisibility(View.GONE);
                fetchData();
            }
        } catch (Exception ex) {
            Utility.errorToast(this);
        }
    }

    private void fetchData() {
        String url = Utility.stpBaseApi + Utility.testSummaryApi(userId, testId);
        Log.v("apiTrace->", url);
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                BasicApiModel basicApiModel = MyGson.myGson().fromJson(response, BasicApiModel
                        .class);
                // The envelope's data field holds the JSON array of subject summaries.
                summaryList = MyGson.myGson().fromJson(basicApiModel.getData(), summaryType);
                bindData();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the loading dialog closes and the list keeps its previous contents.
                loadingDialog.dismiss();
                Utility.errorToast(TestSummary.this);
            }
        });
        // One queue serves every fetch of this screen.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }


    /**
     * Each fetch replaces the previous adapter, so repeated taps show fresh data instead of
     * appending to it.
     */
    private void bindData() {
        SummaryAdapter summaryAdapter = new SummaryAdapter(this, summaryList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(summaryAdapter);
        loadingDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue's dispatcher threads end with the screen.
        if (requestQueue != null) requestQueue.stop();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ts_viewSummary) {
            // The animation gives way to the list, and the dialog stays up until bindData or the
            // error listener dismisses it.
            lottieAnimationView.setVisibility(View.GONE);
            loadingDialog.show();
            fetchData();
        } else if (v.getId() == R.id.ts_viewAnalytic) {
            Intent intent = new Intent(this, TestAnalysis.class);
            intent.putExtra("testId", testId);
            // The flag "testSummary" goes along with testId to TestAnalysis.
            intent.putExtra("flag", "testSummary");
            startActivity(intent);
        } else if (v.getId() == R.id.ts_viewSolution) {
            startActivity(new Intent(this, MyResult.class));
        }

    }

    private void findIds() {
        lottieAnimationView = findViewById(R.id.ts_complete);
        viewSummary = findViewById(R.id.ts_viewSummary);
        viewAnalytic = findViewById(R.id.ts_viewAnalytic);
        viewSolution = findViewById(R.id.ts_viewSolution);
        rankLayout = findViewById(R.id.ts_cardView);
        rankId = findViewById(R.id.ts_rankId);
        updatedOn = findViewById(R.id.ts_submittedOn);
        recyclerView = findViewById(R.id.ts_recycler);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button closes the screen and consumes the event.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);

    }
}
