/*
 * Builds a screen listing the user's online and mock tests, each labelled as startable, taken or
 * resumable. onCreate reads the test type from the launching intent, loads locally saved test ids
 * and starts a chain of Volley requests. The chain asks for the online list, then the mock list,
 * then the user's given tests, and each request is queued only from the previous one's success
 * callback. The given tests feed prepareRecord or prepareMCARecord, which build the two tab lists
 * and call identifyTakenResumeTest to set labels and backgrounds on those same model objects. The
 * two tab views swap which list the fragment shows, and any activity result repeats the whole
 * load.
 */
package com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.reflect.TypeToken;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.BasicApiModel;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Fragments.MyTestFragment;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.HelperClasses.TestDatabase;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Models.AllTestModel;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Models.UserPackageModel;
import com.brinetec.keye5bb63c9.SingleTon.MyGson;
import com.brinetec.keye5bb63c9.Utilities.LoadingDialog;
import com.brinetec.keye5bb63c9.Utilities.MyConstants;
import com.brinetec.keye5bb63c9.Utilities.Utility;
import com.sdsmdg.tastytoast.TastyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MyTest extends AppCompatActivity implements View.OnClickListener {

    TextView mt_onlineTest, mt_mockTest;
    CardView my_test_topTab;
    TestDatabase database;
    /**
     * Ids of tests with locally saved progress, read from TestDatabase; a test whose id appears
     * here is labelled Resume.
     */
    List<Integer> savedTests;
    LoadingDialog loadingDialog;
    RequestQueue requestQueue;
    /**
     * Gson target type shared by every list response, whose data field is parsed as a list of
     * AllTestModel.
     */
    Type testListType = new TypeToken<ArrayList<AllTestModel>>() {
    }.getType();
    /**
     * allTestList and allTestListMock hold the server lists, and the final lists hold what the
     * online and mock tabs show. The final lists hold references to the same model objects, so a
     * label set through one list is seen through the other.
     */
    List<AllTestModel> allTestList, allTestListMock, givenTestList, finalTestList, finalTestListMock;
    UserPackageModel userPackageModel;
    /**
     * Static, so it keeps the last launched type across instances of this screen; "normal" selects
     * the package-filtered flow and any other value the MCA flow.
     */
    public static String testType = "";
    /**
     * packageIds comes from the intent; packageId and packageIdMock are set to that same string
     * once each list arrives and are compared in prepareRecord.
     */
    String packageId, packageIds, packageIdMock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_test);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        Bundle bundle = getIntent().getExtras();
        // Without extras there is no test type to branch on, so the screen closes at once.
        if (bundle == null) {
            finish();
            Utility.errorToast(MyTest.this);
            return;
        }

        testType = getIntent().getExtras().getString("testType");
        // Only the "normal" type reads a serialized package and a package id string; for other
        // types userPackageModel stays null.
        if (testType != null && testType.equals("normal")) {
            String data = getIntent().getExtras().getString("serializedData");
            packageIds = getIntent().getExtras().getString("packageIds");
            userPackageModel = MyGson.myGson().fromJson(data, UserPackageModel.class);
            getSupportActionBar().setTitle("My Test");
        }

        requestQueue = Volley.newRequestQueue(this);
        mt_onlineTest = findViewById(R.id.mt_onlineTest);
        mt_mockTest = findViewById(R.id.mt_mockTest);
        my_test_topTab = findViewById(R.id.mt_topTab);

        mt_onlineTest.setOnClickListener(this);
        mt_mockTest.setOnClickListener(this);

        loadingDialog = new LoadingDialog(MyTest.this);
        // The dialog stays up until the request chain ends in a success or an error callback.
        loadingDialog.show();

        // Offline, database stays unset and no list is requested.
        if (Utility.isNetworkConnected(MyTest.this)) {
            database = new TestDatabase(MyTest.this);
            savedTests = database.getAllRecord();
            fetchTestData();
        }else {
            loadingDialog.dismiss();
            TastyToast.makeText(MyTest.this, getResources().getString(R.string.check_internet),TastyToast.LENGTH_LONG,TastyToast.ERROR);
        }
    }

    /**
     * Queues the first request of the chain for the current test type. Each success callback
     * queues the next request, so mock data is requested only after the online list has parsed,
     * and fetchGivenTest runs only after both. Any error dismisses the dialog and ends the chain.
     * The try block covers only building and queuing the first request, because the callbacks run
     * later.
     */
    private void fetchTestData() {
        try {
            if (testType.equals("normal")) {
                // In the normal flow the online/mock tab bar is shown before any data arrives.
                my_test_topTab.setVisibility(View.VISIBLE);
                String url = (Utility.stpBaseApi + Utility.activeTestApi());
                StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        BasicApiModel basicApiModel = MyGson.myGson().fromJson(response, BasicApiModel.class);
                        allTestList = MyGson.myGson().fromJson(basicApiModel.getData(), testListType);
                        packageId = packageIds;
                        String url1 = (Utility.stpBaseApi + Utility.activeTestMockApi());
                        StringRequest stringRequest1 = new StringRequest(url1, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                BasicApiModel basicApiModel = MyGson.myGson().fromJson(response, BasicApiModel.class);
                                allTestListMock = MyGson.myGson().fromJson(basicApiModel.getData(), testListType);
                                packageIdMock = packageIds;
                                fetchGivenTest();
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                loadingDialog.dismiss();
                                Utility.errorToast(MyTest.this);
                            }
                        });
                        requestQueue.add(stringRequest1);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The prefix in each log message marks which step of the chain failed.
                        Log.v("jdoe", "1->" + MyConstants.parseVolleyError(error));
                        loadingDialog.dismiss();
                        Utility.errorToast(MyTest.this);
                    }
                });
                requestQueue.add(stringRequest);

            } else {
                String url = (Utility.stpBaseApi + Utility.activeMCATestApi());
                StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        BasicApiModel basicApiModel = MyGson.myGson().fromJson(response, BasicApiModel.class);
                        allTestList = MyGson.myGson().fromJson(basicApiModel.getData(), testListType);
                        String url1 = (Utility.stpBaseApi + Utility.activeMCATestMockApi());
                        StringRequest stringRequest1 = new StringRequest(url1, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                BasicApiModel basicApiModel = MyGson.myGson().fromJson(response, BasicApiModel.class);
                                allTestListMock = MyGson.myGson().fromJson(basicApiModel.getData(), testListType);
                                // In the MCA flow the tab bar appears only when at least one mock
                                // test exists.
                                if (allTestListMock.size() > 0) {
                                    my_test_topTab.setVisibility(View.VISIBLE);
                                }
                                fetchGivenTest();
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                loadingDialog.dismiss();
                                Utility.errorToast(MyTest.this);
                            }
                        });
                        requestQueue.add(stringRequest1);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.v("jdoe", "2->" + MyConstants.parseVolleyError(error));
                        loadingDialog.dismiss();
                        Utility.errorToast(MyTest.this);
                    }
                });
                requestQueue.add(stringRequest);

            }
        } catch (Exception e) {
            Log.v("jdoe", "1->" + e.getMessage());
            Utility.errorToast(MyTest.this);
            loadingDialog.dismiss();
        }
    }

    private void fetchGivenTest() {
        // The MCA flow has no package, so the given-test query uses a window of 100 days; in the
        // normal flow the package's valid-days value is used instead.
        int validDays = 100;
        if (userPackageModel != null) {
            validDays = userPackageModel.getValidUpToDays();
        }

        String url = (Utility.stpBaseApi + Utility.givenTestApi(MyConstants.userInfo.getUserID(), validDays));
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                BasicApiModel basicApiModel = MyGson.myGson().fromJson(response, BasicApiModel.class);
                givenTestList = MyGson.myGson().fromJson(basicApiModel.getData(), testListType);
                // This response is the last input of the chain; the chosen method builds the tab
                // lists and shows the online tab.
                if(testType.equals("normal")){
                    prepareRecord();
                }
                else {
                    prepareMCARecord();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.v("jdoe", "3->" + MyConstants.parseVolleyError(error));
                loadingDialog.dismiss();
                Utility.errorToast(MyTest.this);
            }
        });
        requestQueue.add(stringRequest);
    }

    /**
     * Shows every online and mock test with no package filtering. An empty online list only raises
     * a toast, and the method still builds the lists and shows the fragment.
     */
    public void prepareMCARecord() {

        if (allTestList.size() <= 0) {
            TastyToast.makeText(MyTest.this, "Test not scheduled yet.",TastyToast.LENGTH_LONG,TastyToast.ERROR);
        }
        finalTestList = new ArrayList<>();
        finalTestListMock = new ArrayList<>();

        // These labels are reset the same way and then refined by identifyTakenResumeTest.
        for (int i = 0; i < allTestList.size(); i++) {
            finalTestList.add(allTestList.get(i));
            finalTestList.get(i).setText("Start Test");
            finalTestList.get(i).setBackground(R.drawable.mytest_textview);
        }
        for (int i = 0; i < allTestListMock.size(); i++) {
            finalTestListMock.add(allTestListMock.get(i));
            finalTestListMock.get(i).setText("Start Test");
            finalTestListMock.get(i).setBackground(R.drawable.mytest_textview);
        }

        identifyTakenResumeTest();

        mt_onlineTest.setBackgroundResource(R.drawable.tab_online_textview_select);
        mt_onlineTest.setTextColor(getResources().getColor(R.color.white));
        mt_mockTest.setBackgroundResource(R.drawable.tab_mock_textview_unselect);
        mt_mockTest.setTextColor(getResources().getColor(R.color.black));
        loadingDialog.dismiss();
        // The fragment gets allTestList itself, which in this flow holds the same objects as
        // finalTestList.
        getSupportFragmentManager().beginTransaction().replace(R.id.mt_frameLayout, new MyTestFragment(MyTest.this, allTestList, false)).commitAllowingStateLoss();
    }

    /**
     * Filters both server lists down to tests that belong to one of the user's packages, then
     * labels them and shows the online tab.
     */
    public void prepareRecord() {

        //For Normal Test
        finalTestList = new ArrayList<>();
        for (int i = 0; i < allTestList.size(); i++) {
            // A test whose whole packages string, wrapped in underscores, equals the intent's id
            // string is kept directly. Otherwise each comma-separated package id is looked up
            // wrapped in underscores. For example, packageIds "_12_" keeps a test with packages
            // "5,12" because it contains "_12_". A test with packages "2" is dropped because "_2_"
            // does not occur in "_12_".
            if (!("_" + allTestList.get(i).getPackages() + "_").equals(packageId)) {
                String[] packages = allTestList.get(i).getPackages().split(",");
                for (String pkg : packages) {
                    if (packageIds.contains("_" + pkg + "_")) {
                        finalTestList.add(allTestList.get(i));
                        // One matching package is enough, and the break keeps the test from being
                        // added twice.
                        break;
                    }
                }
            } else {
                finalTestList.add(allTestList.get(i));
            }
        }

        // for mock test

        finalTestListMock = new ArrayList<>();
        for (int i = 0; i < allTestListMock.size(); i++) {
            // Same rule as the online list, using packageIdMock.
            if (!("_" + allTestListMock.get(i).getPackages() + "_").equals(packageIdMock)) {
                String[] packages = allTestListMock.get(i).getPackages().split(",");
                for (String pkg : packages) {
                    if (packageIdMock.contains("_" + pkg + "_")) {
                        finalTestListMock.add(allTestListMock.get(i));
                        break;
                    }
                }
            } else {
                finalTestListMock.add(allTestListMock.get(i));
            }
        }

        // Labels are applied after filtering, to the same objects the final lists reference.
        identifyTakenResumeTest();

        mt_onlineTest.setBackgroundResource(R.drawable.tab_online_textview_select);
        mt_onlineTest.setTextColor(getResources().getColor(R.color.white));
        mt_mockTest.setBackgroundResource(R.drawable.tab_mock_textview_unselect);
        mt_mockTest.setTextColor(getResources().getColor(R.color.black));
        loadingDialog.dismiss();
        getSupportFragmentManager().beginTransaction().replace(R.id.mt_frameLayout, new MyTestFragment(MyTest.this, finalTestList, false)).commitAllowingStateLoss();
    }

    /**
     * Recomputes each test's label and background from the given tests and the saved ids. For
     * online tests a taken match is applied first and a saved-progress match then overrides it, so
     * a test that is both taken and saved shows Resume. Mock tests get only Start Test or Resume,
     * since taken tests are not matched against them.
     */
    public void identifyTakenResumeTest() {

        List<AllTestModel> takenTest = new ArrayList<>();

        try {
            for (int i = 0; i < givenTestList.size(); i++) {
                // Only given tests of type "Exam" count as taken. If an exception occurs, the loop
                // stops and the labelling below still runs with whatever was collected.
                if (givenTestList.get(i).getTestType().equals("Exam")) {
                    takenTest.add(givenTestList.get(i));
                }
            }
        } catch (Exception e) {
            Utility.errorToast(MyTest.this);
            loadingDialog.dismiss();
        }

        //Online Test
        for (int i = 0; i < allTestList.size(); i++) {
            // Each label is reset first, so a reload from onActivityResult does not keep an
            // earlier state.
            allTestList.get(i).setText("Start Test");
            allTestList.get(i).setBackground(R.drawable.mytest_textview);

            //Taken Test
            for (int j = 0; j < takenTest.size(); j++) {
                if (allTestList.get(i).getId() == takenTest.get(j).getTestID()) {
                    // Test mode 2 gives Taken and any other mode gives TakenFromWeb, both on the
                    // same orange background.
                    if (takenTest.get(j).getTestMode() == 2) {
                        allTestList.get(i).setText("Taken");
                        allTestList.get(i).setBackground(R.drawable.orange_textview);
                    } else {
                        allTestList.get(i).setText("TakenFromWeb");
                        allTestList.get(i).setBackground(R.drawable.orange_textview);
                    }
                }
            }

            //Resume Test
            if (savedTests != null && savedTests.size() > 0) {
                for (int j = 0; j < savedTests.size(); j++) {
                    if (allTestList.get(i).getId() == savedTests.get(j)) {
                        allTestList.get(i).setText("Resume");
                        allTestList.get(i).setBackground(R.drawable.green_rectangle);
                        break;
                    }
                }
            }
        }

        //Mock Test
        for (int j = 0; j < allTestListMock.size(); j++) {
            // Mock tests are reset to Start Test and can only change to Resume below.
            allTestListMock.get(j).setText("Start Test");
            allTestListMock.get(j).setBackground(R.drawable.mytest_textview);

            //Resume Test
            if (savedTests != null && savedTests.size() > 0) {
                for (int jj = 0; jj < savedTests.size(); jj++) {
                    if (allTestListMock.get(j).getId() == savedTests.get(jj)) {
                        allTestListMock.get(j).setText("Resume");
                        allTestListMock.get(j).setBackground(R.drawable.green_rectangle);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Overrides the persistable variant with an empty body, so nothing is saved through it.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

    /**
     * Each tab restyles both views and replaces the fragment with its own list. The boolean passed
     * to the fragment is true only for the mock list. Both lists come from prepareRecord or
     * prepareMCARecord, so the tabs show data only after the load chain has finished.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mt_onlineTest) {
            mt_onlineTest.setBackgroundResource(R.drawable.tab_online_textview_select);
            mt_onlineTest.setTextColor(getResources().getColor(R.color.white));
            mt_mockTest.setBackgroundResource(R.drawable.tab_mock_textview_unselect);
            mt_mockTest.setTextColor(getResources().getColor(R.color.black));
            loadingDialog.dismiss();
            getSupportFragmentManager().beginTransaction().replace(R.id.mt_frameLayout, new MyTestFragment(MyTest.this, finalTestList, false)).commitAllowingStateLoss();
        } else {
            mt_onlineTest.setBackgroundResource(R.drawable.tab_mock_textview_unselect);
            mt_onlineTest.setTextColor(getResources().getColor(R.color.black));
            mt_mockTest.setBackgroundResource(R.drawable.tab_online_textview_select);
            mt_mockTest.setTextColor(getResources().getColor(R.color.white));
            loadingDialog.dismiss();
            getSupportFragmentManager().beginTransaction().replace(R.id.mt_frameLayout, new MyTestFragment(MyTest.this, finalTestListMock, true)).commitAllowingStateLoss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.hold, R.anim.slide_down);
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        // Finishing after super gives the same slide-down exit animation as the home button.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.hold, R.anim.slide_down);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue's dispatcher threads end with the screen.
        if (requestQueue != null) requestQueue.stop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Any result from a launched activity reloads the saved ids and reruns the whole request
     * chain, so labels reflect tests taken or saved in the meantime.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        loadingDialog.show();
        savedTests = database.getAllRecord();
        fetchTestData();
    }
}
