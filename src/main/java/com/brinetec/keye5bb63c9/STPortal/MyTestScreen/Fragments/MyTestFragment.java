/*
 * Lists the tests of a package in a RecyclerView through MTFAdapter, and filters them by title
 * from a SearchView. When a test is tapped, the adapter calls testClicked, which branches on the
 * test's status text. A test taken on the web only shows a warning. A taken test opens a dialog to
 * choose between summary and analytics. A test to resume opens TestInstruction directly. Any other
 * test first has its schedule checked over Volley. The fields newList and allTestModel carry state
 * between these callbacks: the filtered list, and the test last tapped. onCreateView must run
 * before any search or click, because it creates the request queue, the loading dialog and the
 * adapter.
 */
package com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Activities.TestAnalysis;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.BasicApiModel;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Activities.TestInstruction;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Activities.TestSummary;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Adapters.MTFAdapter;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Interfaces.MyTestInterface;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Models.AllTestModel;
import com.brinetec.keye5bb63c9.SingleTon.MyGson;
import com.brinetec.keye5bb63c9.Utilities.LoadingDialog;
import com.brinetec.keye5bb63c9.Utilities.MyConstants;
import com.brinetec.keye5bb63c9.Utilities.Utility;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.ArrayList;
import java.util.List;

public class MyTestFragment extends Fragment implements MyTestInterface, SearchView.OnQueryTextListener, DialogInterface.OnClickListener {

    private RecyclerView mtf_recycler;
    private MTFAdapter mtfAdapter;
    private SearchView searchView;
    private Activity activity;
    private RequestQueue requestQueue;
    LoadingDialog loadingDialog;
    private boolean isMockTest;
    /**
     * Defaults to an empty list, so a fragment built without arguments shows the "no test" warning
     * instead of a list.
     */
    private List<AllTestModel> testLists = new ArrayList<>();
    AllTestModel allTestModel;
    /**
     * The order of these items fixes what onClick does: index 0 opens the summary and index 1
     * opens the analytics.
     */
    private String[] listItems = {"View Summary", "View Analytic"};
    /**
     * Stays null until the first search. After that, the positions the adapter reports index into
     * this filtered list rather than into testLists.
     */
    private List<AllTestModel> newList = null;
    private int selectedPosition = 0;
    private String langCode;

    public MyTestFragment() {

    }

    /**
     * langCode is always "eng" here. The no-argument constructor leaves activity null, so
     * onCreateView takes it from the framework, and testLists empty until the host loads the
     * lists again.
     */
    public MyTestFragment(Activity activity, List<AllTestModel> testLists, boolean isMockTest) {
        this.activity = activity;
        this.testLists = testLists;
        this.isMockTest = isMockTest;
        this.langCode = "eng";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_test_fragment, container, false);
        // Covers the no-argument constructor, which leaves activity unset.
        if (activity == null) activity = getActivity();
        requestQueue = Volley.newRequestQueue(activity);
        loadingDialog = new LoadingDialog(activity);
        findIds(view);

        // With an empty list no adapter is created and mtfAdapter stays null. The search callbacks
        // test the same size condition, so they never call filterLists on it.
        if (testLists.size() > 0) {
            mtf_recycler.setLayoutManager(new LinearLayoutManager(activity));
            mtfAdapter = new MTFAdapter(activity, testLists, this);
            mtf_recycler.setAdapter(mtfAdapter);
        } else {
            TastyToast.makeText(activity, "No Test available in this package", TastyToast.LENGTH_LONG, TastyToast.WARNING);
        }

        searchView.setOnQueryTextListener(this);
        // Keeps the search field expanded instead of collapsed to an icon.
        searchView.setIconifiedByDefault(false);
        return view;
    }

    private void findIds(View view) {

        mtf_recycler = view.findViewById(R.id.mtf_recycler);
        searchView = view.findViewById(R.id.mtf_testSearch);

    }

    @Override
    public void testClicked(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // For example, with tests A, B, C and the query "c", newList is [C], so a tap at position
        // 0 picks C, not A.
        if (newList == null) {
            allTestModel = testLists.get(selectedPosition);
        } else {
            allTestModel = newList.get(selectedPosition);
        }
        switch (allTestModel.getText()) {
            case "TakenFromWeb":
                TastyToast.makeText(activity, "You have already attempted/opened this test on www.testportal.example, to resume this test, you need to visit www.testportal.example", TastyToast.LENGTH_LONG, TastyToast.WARNING);
                break;
            case "Taken":
                try {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                    alertDialogBuilder.setTitle("Choose Action");
                    // Passing -1 leaves no item preselected. The fragment itself receives the
                    // choice in onClick, which reads allTestModel.
                    alertDialogBuilder.setSingleChoiceItems(listItems, -1, this);
                    alertDialogBuilder.show();
                } catch (Exception e) {
                    Toast.makeText(activity, "You had already given this test", Toast.LENGTH_LONG).show();
                }
                break;
            case "Resume":
                Intent intent = new Intent(activity, TestInstruction.class);
                intent.putExtra("testId", allTestModel.getId());
                intent.putExtra("testName", allTestModel.getTitle());
                intent.putExtra("testDuration", allTestModel.getDuration());
                intent.putExtra("testType", "online");
                // Request code 101 marks a resumed attempt and 121 marks a fresh start. The
                // results go to the host activity, because it is the activity that starts them.
                intent.putExtra("resumeTest", true);
                intent.putExtra("isMockTest", isMockTest);
                activity.startActivityForResult(intent, 101);
                activity.overridePendingTransition(R.anim.slide_left, R.anim.hold);
                break;
            default:
                // The dialog stays up until one of the two Volley listeners dismisses it.
                loadingDialog.show();
                checkTestSchedule(allTestModel.getId());
                break;
        }
    }

    private void checkTestSchedule(int testId) {

        // The URL combines the test id with the logged-in user's id.
        String url = Utility.stpBaseApi + Utility.checkscheduleApi(testId, MyConstants.userInfo.getUserID());
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                BasicApiModel basicApiModel = MyGson.myGson().fromJson(response, BasicApiModel.class);
                loadingDialog.dismiss();
                // Only a data value of "1" (compared ignoring case) allows the test. The intent
                // reads allTestModel when the response arrives, not the testId that was passed in.
                if (basicApiModel.getData().equalsIgnoreCase("1")) {
                    Intent intent = new Intent(activity, TestInstruction.class);
                    intent.putExtra("testId", allTestModel.getId());
                    intent.putExtra("testName", allTestModel.getTitle());
                    intent.putExtra("testDuration", allTestModel.getDuration());
                    intent.putExtra("testType", "online");
                    activity.startActivityForResult(intent, 121);
                    activity.overridePendingTransition(R.anim.slide_left, R.anim.hold);
                } else {
                    TastyToast.makeText(activity, activity.getResources().getString(R.string.test_schedule), TastyToast.LENGTH_LONG, TastyToast.WARNING);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure shows the same schedule message as a refusal.
                loadingDialog.dismiss();
                TastyToast.makeText(activity, activity.getResources().getString(R.string.test_schedule), TastyToast.LENGTH_LONG, TastyToast.WARNING);
            }
        });

        // Volley sends the request in the background and delivers both listeners on the main
        // thread.
        requestQueue.add(stringRequest);

    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        if (testLists.size() > 0) {
            newList = new ArrayList<>();
            for (int i = 0; i < testLists.size(); i++) {
                if (testLists.get(i).getTitle().toLowerCase().contains(query.toLowerCase())) {
                    newList.add(testLists.get(i));
                }
            }
            mtfAdapter.filterLists(newList);
            return true;
        }
        // Returning false leaves the SearchView to its default handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (testLists.size() > 0) {
            newList = new ArrayList<>();
            for (int i = 0; i < testLists.size(); i++) {
                if (testLists.get(i).getTitle().toLowerCase().contains(newText.toLowerCase())) {
                    newList.add(testLists.get(i));
                }
            }
            mtfAdapter.filterLists(newList);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        // For the summary, the host activity is finished first. TestSummary is then started from
        // the stored activity reference, so it replaces the list screen.
        if (which == 0) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            Intent intent = new Intent(activity, TestSummary.class);
            intent.putExtra("path", "online");
            intent.putExtra("testId", allTestModel.getId());
            activity.startActivity(intent);
        } else if (which == 1) {
            Intent intent = new Intent(activity, TestAnalysis.class);
            intent.putExtra("testId", allTestModel.getId());
            intent.putExtra("flag", "OnlineTest");
            activity.startActivity(intent);
        }
    }
}
