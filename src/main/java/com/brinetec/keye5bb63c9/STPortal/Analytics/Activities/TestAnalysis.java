/*
 * Loads one test's analytics for the logged-in user, then its topper data, and shows either an
 * analysis fragment or a toppers comparison fragment in frame_layout. onCreate reads the test id
 * and the optional "compare" flag from the intent and the user id from the "loginPref"
 * preferences. fetchData then sends the analytics request. Only its success queues the topper
 * request, and either outcome of that second request calls fragmentTransaction. The two text tabs
 * switch fragments through onClick. If the analytics request fails, only a toast appears and no
 * fragment is shown.
 */
package com.brinetec.keye5bb63c9.STPortal.Analytics.Activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.reflect.TypeToken;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Fragments.CompareToppersFragment;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Fragments.TestAnalysisFragment;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.AnalyticsData;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.BasicApiModel;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.TopperData;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.TopperModel;
import com.brinetec.keye5bb63c9.SingleTon.MyGson;
import com.brinetec.keye5bb63c9.Utilities.MyConstants;
import com.brinetec.keye5bb63c9.Utilities.Utility;
import com.sdsmdg.tastytoast.TastyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TestAnalysis extends AppCompatActivity implements View.OnClickListener{
    AnalyticsData analyticsData;
    BasicApiModel basicApiModel;
    TopperModel topperModel;
    StringRequest topperRequest ;
    /**
     * Captured generic type so Gson builds an ArrayList of TopperData.
     */
    Type listTopperData=new TypeToken<ArrayList<TopperData>>(){}.getType();
    List<TopperData> topperData;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    /**
     * The fragment last chosen; both fragmentTransaction and onClick put it into frame_layout.
     */
    Fragment fragment=null;

    SharedPreferences sharedPreferences;
    /**
     * Static, so the values outlive this instance. onCreate always rewrites userId but keeps the
     * previous testId when the intent has no extras.
     */
    public static int testId,userId;

    /**
     * Stays empty without extras, and getString gives null when the extra is missing. Any value
     * other than "compare" opens the analysis tab.
     */
    String compare="";
    TextView testAnalysisText,compareText;
    FrameLayout frameLayout;
    ProgressBar testAnalysisProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_analysis_main);

        AppCompatActivity activity = TestAnalysis.this;
        if (activity.getSupportActionBar()!= null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            activity.getSupportActionBar().setHomeButtonEnabled(true);

        }

        if (getIntent().getExtras()!=null){
            testId=getIntent().getExtras().getInt("testId",0);
            compare=getIntent().getExtras().getString("compare");
        }

        // for sharedPreferences
        sharedPreferences=getSharedPreferences("loginPref", MODE_PRIVATE);
        // Falls back to 0 when no user id was saved.
        userId=sharedPreferences.getInt("userId",0);

        findIds();

        // Catches only what is thrown while building and queueing the requests; the callbacks run
        // later, outside this try.
        try {
            fetchData();
        }catch (Exception e){
            TastyToast.makeText(TestAnalysis.this,""+e.getMessage(),TastyToast.LENGTH_LONG,TastyToast.ERROR);
        }

        testAnalysisText.setOnClickListener(this);
        compareText.setOnClickListener(this);
    }

    private void findIds(){
        testAnalysisText=findViewById(R.id.test_analysis_text);
        compareText=findViewById(R.id.compare_text);
        frameLayout=findViewById(R.id.frame_layout);
        testAnalysisProgress=findViewById(R.id.testAnalysis_progress);
    }

    private void fetchData() {
        // One queue per call carries both requests; the callbacks capture it to queue the topper
        // request.
        RequestQueue requestQueue= Volley.newRequestQueue(TestAnalysis.this);
        String analyticsDataUrl=Utility.stpBaseApi+Utility.analyticsDataApi(testId,userId);

        final String topperDataUrl=Utility.stpBaseApi+Utility.topperDataApi(testId);

        StringRequest analyticsRequest = new StringRequest(analyticsDataUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                basicApiModel=MyGson.myGson().fromJson(response,BasicApiModel.class);
                // Data is a JSON string inside the envelope, so it is parsed a second time.
                analyticsData=MyGson.myGson().fromJson(basicApiModel.getData(),AnalyticsData.class);
                AppCompatActivity activity = TestAnalysis.this;
                if (activity.getSupportActionBar() != null) {
                    activity.getSupportActionBar().setTitle(analyticsData.getTestInfo().getTestTitle());
                }


                // Queued only from the analytics success, so analyticsData is set before this path
                // builds any fragment.
                topperRequest = new StringRequest(topperDataUrl, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        topperModel=MyGson.myGson().fromJson(response,TopperModel.class);
                        topperData=MyGson.myGson().fromJson(topperModel.getData(),listTopperData);


                        // set visibility of progress bar
                        testAnalysisProgress.setVisibility(View.GONE);
                        fragmentTransaction();

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // A topper failure still opens a fragment. topperData keeps whatever it
                        // held, null on a first load, and is passed on like that.
                        String errorMessage=MyConstants.parseVolleyError(error);
                        testAnalysisProgress.setVisibility(View.GONE);
                        Log.v(""+"harsh",errorMessage);
                        fragmentTransaction();
                    }
                });
                requestQueue.add(topperRequest);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                String errorMessage=MyConstants.parseVolleyError(error);
                Log.v(""+"harsh", "Analytic->"+errorMessage) ;
                // On this path no fragment is shown and the progress bar stays visible.
                Utility.errorToast(TestAnalysis.this);
            }
        });
        requestQueue.add(analyticsRequest);

    }

    /**
     * Builds the first fragment once the topper request has finished, whether it succeeded or
     * failed.
     */
    private void fragmentTransaction(){
        fragmentManager=getSupportFragmentManager();
        fragmentTransaction=fragmentManager.beginTransaction();
        // Only the exact value "compare" picks CompareToppersFragment, through the compare tab so
        // that the tabs show it. Null or any other value gives TestAnalysisFragment.
        if (compare!=null&&compare.equals("compare")){
            // onClick builds CompareToppersFragment, restyles the tabs and commits its own
            // transaction, so the transaction begun above is dropped without a commit.
            onClick(compareText);
            return;
        }else {
            fragment=new TestAnalysisFragment(TestAnalysis.this,analyticsData,topperData,testId);
        }
        // The answer may arrive after the screen saved its state (in the background or while
        // rotating); the fragment is then added without being part of that saved state.
        fragmentTransaction.replace(R.id.frame_layout,fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Each tap builds a new fragment from the current analyticsData and topperData. The chosen tab
     * is disabled, and a disabled view gets no clicks, so tapping the active tab again does
     * nothing until the other tab is chosen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.test_analysis_text:
                fragment=new TestAnalysisFragment(TestAnalysis.this,analyticsData,topperData,testId);
                compareText.setEnabled(true);
                testAnalysisText.setEnabled(false);
                testAnalysisText.setTextColor(getResources().getColor(R.color.white));
                compareText.setTextColor(getResources().getColor(R.color.black));
                testAnalysisText.setBackground(getResources().getDrawable(R.drawable.tab_online_textview_select));
                compareText.setBackground(getResources().getDrawable(R.drawable.tab_mock_textview_unselect));
                break;
            case R.id.compare_text:
                fragment=new CompareToppersFragment(TestAnalysis.this,analyticsData,topperData,testId);
                compareText.setEnabled(false);
                testAnalysisText.setEnabled(true);
                compareText.setTextColor(getResources().getColor(R.color.white));
                testAnalysisText.setTextColor(getResources().getColor(R.color.black));
                compareText.setBackground(getResources().getDrawable(R.drawable.tab_online_textview_select));
                testAnalysisText.setBackground(getResources().getDrawable(R.drawable.tab_mock_textview_unselect));
                break;
            default:
                break;
        }
        fragmentManager=getSupportFragmentManager();
        fragmentTransaction=fragmentManager.beginTransaction();
        // Also reached from the answer's callback (fragmentTransaction), so state loss is allowed.
        fragmentTransaction.replace(R.id.frame_layout,fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow closes this screen with the same slide-down exit as back.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.hold, R.anim.slide_down);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Closes with the slide-down exit animation, matching the up arrow.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.hold, R.anim.slide_down);

    }
}
