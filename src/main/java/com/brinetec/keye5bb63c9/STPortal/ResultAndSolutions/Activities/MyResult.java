/*
 * Shows the user's results in two tabs. onCreate shows a loading dialog and reads userId from
 * loginPref. When the device is online, fetchData sends a GET whose reply fills the speed test and
 * mock test lists and puts a ResultFragment for the speed list in result_frameLayout. onClick
 * later swaps the tab styles and replaces the fragment with the chosen list, labelled Online or
 * Mock. The request is kept in a field so onDestroy can cancel it.
 */
package com.brinetec.keye5bb63c9.STPortal.ResultAndSolutions.Activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.BasicApiModel;
import com.brinetec.keye5bb63c9.STPortal.ResultAndSolutions.Fragments.ResultFragment;
import com.brinetec.keye5bb63c9.STPortal.ResultAndSolutions.Models.ResultExamModel;
import com.brinetec.keye5bb63c9.STPortal.ResultAndSolutions.Models.ResultModel;
import com.brinetec.keye5bb63c9.SingleTon.MyGson;
import com.brinetec.keye5bb63c9.Utilities.LoadingDialog;
import com.brinetec.keye5bb63c9.Utilities.Utility;

import java.util.List;

public class MyResult extends AppCompatActivity implements View.OnClickListener {

    TextView speedTest, mockTest;
    SharedPreferences sharedPreferences;
    LoadingDialog loadingDialog;
    int userId;
    ResultModel resultModel;
    /**
     * Both lists are set only in the success path of fetchData, and onClick reads them whenever a
     * tab is tapped.
     */
    List<ResultExamModel> speedTestList;
    List<ResultExamModel> mockTestList;
    StringRequest request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_result);
        if(getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // show loading dialog here
        loadingDialog= new LoadingDialog(MyResult.this);
        loadingDialog.show();

        // get userId from sharedPreference
        sharedPreferences = getSharedPreferences("loginPref", MODE_PRIVATE);
        // 0 is used when no userId was stored, and that 0 goes into the request URL.
        userId = sharedPreferences.getInt("userId",0);

        speedTest=findViewById(R.id.result_speedTest);
        mockTest=findViewById(R.id.result_mockTest);

        // Offline, the dialog is closed at once and no request is made, so the frame stays empty
        // until the screen is opened again.
        if(Utility.isNetworkConnected(this)){
            fetchData();
        }
        else{
            loadingDialog.dismiss();
            Toast.makeText(this, getResources().getString(R.string.check_internet), Toast.LENGTH_LONG).show();
        }

        // The listeners are set after the request is queued, but Volley delivers the reply later
        // on the main thread, so they are in place before it is handled.
        speedTest.setOnClickListener(this);
        mockTest.setOnClickListener(this);

    }
    // fetch result data
    private void fetchData() {

        try {
            String url = Utility.stpBaseApi + Utility.resultListApi(userId);
            // A StringRequest built from a URL alone uses GET and hands the raw reply text to
            // onResponse.
            request = new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        BasicApiModel model = MyGson.myGson().fromJson(response,BasicApiModel.class);
                        // The reply is an envelope; its data field is parsed a second time into
                        // ResultModel. A reply without data, or not JSON, ends in the error toast.
                        resultModel = MyGson.myGson().fromJson(model.getData(),ResultModel.class);
                        speedTestList = resultModel.getExams();
                        mockTestList = resultModel.getMocks();
                    } catch (Exception e) {
                        Utility.errorToast(MyResult.this);
                        loadingDialog.dismiss();
                        return;
                    }
                    // This is reached only when both lists were read; any parse failure returns
                    // above after its own dismiss.
                    loadingDialog.dismiss();
                    // The speed test list opens first, labelled Online. A reply that comes while
                    // the screen is stopped is still shown when the user comes back.
                    getSupportFragmentManager().beginTransaction().replace(R.id.result_frameLayout,new ResultFragment(MyResult.this,speedTestList,"Online")).commitAllowingStateLoss();

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network or HTTP error the lists stay unset and only the toast shows.
                    Utility.errorToast(MyResult.this);
                    loadingDialog.dismiss();
                }
            });

            // A new queue is created on each call.
            RequestQueue queue = Volley.newRequestQueue(this);
            queue.add(request);
        }catch (Exception e){
            Toast.makeText(this, R.string.check_internet, Toast.LENGTH_SHORT).show();
            loadingDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar arrow runs the same close path as the back key, including the slide-out.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MyResult.this.finish();
        // The outgoing screen slides out to the right while the one beneath holds still.
        overridePendingTransition(R.anim.hold,R.anim.exit_to_right);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A reply that comes after this would touch the closed screen.
        if (request != null) request.cancel();
    }

    @Override
    public void onClick(View view) {
        // The picked tab gets the select drawable and white text, and the other tab gets the
        // unselect drawable and black text.
        if(view.getId()==R.id.result_speedTest){
            speedTest.setBackgroundResource(R.drawable.tab_online_textview_select);
            speedTest.setTextColor(getResources().getColor(R.color.white));
            mockTest.setBackgroundResource(R.drawable.tab_mock_textview_unselect);
            mockTest.setTextColor(getResources().getColor(R.color.black));
            // This closes the loading dialog even if the fetch is still running.
            loadingDialog.dismiss();
            // Each tap builds a fresh ResultFragment around the list field as it is at that
            // moment.
            getSupportFragmentManager().beginTransaction().replace(R.id.result_frameLayout,new ResultFragment(MyResult.this,speedTestList,"Online")).commit();
        }
        else if(view.getId()==R.id.result_mockTest) {
            speedTest.setBackgroundResource(R.drawable.tab_mock_textview_unselect);
            speedTest.setTextColor(getResources().getColor(R.color.black));
            mockTest.setBackgroundResource(R.drawable.tab_online_textview_select);
            mockTest.setTextColor(getResources().getColor(R.color.white));
            loadingDialog.dismiss();
            // These are the same steps as the speed tab, with the mock list and the Mock label.
            getSupportFragmentManager().beginTransaction().replace(R.id.result_frameLayout,new ResultFragment(MyResult.this,mockTestList,"Mock")).commit();
        }
    }
}
