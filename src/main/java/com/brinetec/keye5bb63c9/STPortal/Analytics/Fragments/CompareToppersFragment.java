/*
 * Shows a table comparing the top scorers of a test with the current user, and opens two follow-up
 * screens. The data arrives through the constructor, which also serializes it with Gson into the
 * fragment arguments. When the fields are empty, onCreateView restores the data from those
 * arguments, finds the views, and has fetchData turn each topper and the user's own result into a
 * ReportModel row before binding the rows to the list. fetchData also collects the first three
 * topper user ids, which onClick passes as JSON to the attempts comparison screen. The other
 * button opens the top-20 screen with the total marks and test id.
 */
package com.brinetec.keye5bb63c9.STPortal.Analytics.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Activities.CompareAttempts;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Activities.Top20RecordsScreen.Top20Records;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Adapters.ReportAdapter;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.AnalyticsData;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.ReportModel;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.TopperData;
import com.brinetec.keye5bb63c9.Utilities.Utility;

import java.util.ArrayList;
import java.util.List;

public class CompareToppersFragment extends Fragment implements View.OnClickListener {
    private List<TopperData> topperData = new ArrayList<>();
    private AnalyticsData analyticsData = new AnalyticsData();
    private List<ReportModel> reportModels = new ArrayList<>();
    /**
     * User ids of at most the first three toppers, filled by fetchData and sent as a JSON array to
     * the attempts comparison screen.
     */
    private List<Integer> topperIds = new ArrayList<>();
    private Context context;
    private RecyclerView report_recyclerView;
    private RelativeLayout top20_layout, compare_attempts_layout;
    /**
     * Created in onCreateView and used only by onClick to build the intent extras.
     */
    private Gson gson;
    private int testId;

    /**
     * Used by the system when it recreates the fragment; context stays null here, which
     * onCreateView takes as the sign to read the arguments.
     */
    public CompareToppersFragment() {
    }

    public CompareToppersFragment(Context context, AnalyticsData analyticsData, List<TopperData> topperData, int testId) {
        this.context = context;
        this.analyticsData = analyticsData;
        this.topperData = topperData;
        this.testId = testId;
        // Also kept in the arguments, for the copy the system makes through the empty constructor
        // when it recreates the screen.
        Bundle arguments = new Bundle();
        arguments.putString("analyticsData", new Gson().toJson(analyticsData));
        arguments.putString("topperData", new Gson().toJson(topperData));
        arguments.putInt("testId", testId);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Recreated through the empty constructor: the data comes from the arguments.
        if (context == null) {
            analyticsData = new Gson().fromJson(getArguments().getString("analyticsData"), AnalyticsData.class);
            topperData = new Gson().fromJson(getArguments().getString("topperData"), new TypeToken<ArrayList<TopperData>>(){}.getType());
            testId = getArguments().getInt("testId");
        }
        // Replaces any context given to the constructor with the host activity, which the adapter
        // and both intents then use.
        context = getActivity();
        View view = inflater.inflate(R.layout.compare_toppers_fragment, container, false);
        // Must run before fetchData, because fetchData binds the rows to report_recyclerView.
        findIds(view);
        fetchData();
        // Built before the click listeners are set, so onClick always finds it.
        gson = new GsonBuilder().create();

        top20_layout.setOnClickListener(this);
        compare_attempts_layout.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.compare_attempts_layout:
                Intent attemptIntent = new Intent(context, CompareAttempts.class);

                // The whole analytics object and the topper id list travel as JSON strings that
                // the target screen must parse; with no topper data the id list is sent as an
                // empty array.
                String myData = gson.toJson(analyticsData);
                String topperIdData = gson.toJson(topperIds);

                attemptIntent.putExtra("myDataRecord", myData);
                attemptIntent.putExtra("toppersIds", topperIdData);
                startActivity(attemptIntent);
                break;
            case R.id.top20_layout:

                Intent top20Intent = new Intent(context, Top20Records.class);
                top20Intent.putExtra("totalMarks", analyticsData.getTestInfo().getTotalmarks());
                top20Intent.putExtra("testId", testId);
                startActivity(top20Intent);

                // Finishing the host activity takes it off the back stack, so going back from the
                // top-20 screen does not return here; getActivity is null once the fragment is
                // detached.
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
        }
    }

    /**
     * Builds a fresh adapter over reportModels on each call; nested scrolling is turned off so the
     * list does not handle nested scroll events itself.
     */
    private void ReportRecyclerViewBind() {
        ReportAdapter reportAdapter = new ReportAdapter(context, reportModels);
        report_recyclerView.setLayoutManager(new LinearLayoutManager(context));
        report_recyclerView.setHasFixedSize(true);
        report_recyclerView.setNestedScrollingEnabled(false);
        report_recyclerView.setAdapter(reportAdapter);
    }

    private void findIds(View view) {
        report_recyclerView = view.findViewById(R.id.report_recyclerView);
        top20_layout = view.findViewById(R.id.top20_layout);
        compare_attempts_layout = view.findViewById(R.id.compare_attempts_layout);
    }


    private void fetchData() {
        // A view created again on this instance builds its rows and topper ids afresh.
        reportModels.clear();
        topperIds.clear();
        // Without topper data no rows are built and the list is never bound, so the table stays
        // empty and no topper ids are collected.
        if (topperData != null) {
            // The test duration times 60 is the scale that each time given is compared against
            // below, and the same formatted total appears in every row.
            String totalTime = Utility.formattedTime(analyticsData.getTestInfo().getDuration() * 60);

            for (int i = 0; i < topperData.size(); i++) {
                // Indexes 0 to 2: only the first three toppers, in list order, are sent to the
                // attempts comparison.
                if (i <= 2) {
                    topperIds.add(topperData.get(i).getUserid());
                }

                String timeGiven = Utility.formattedTime(topperData.get(i).getTimeGiven());
                String studentName = topperData.get(i).getName();
                String topperLabel = topperData.get(i).getContext() + "\n" + studentName;

                // Each row holds score, correct answers, wrong answers and time as "value/total"
                // strings, each followed by its percentage; wrong answers are attempted minus
                // correct, so 18 correct of 20 attempted gives "2/20" and 10.0.
                reportModels.add(new ReportModel(
                        topperLabel,
                        topperData.get(i).getMarks() + "/" + topperData.get(i).getTotalMarks(),
                        calculatePercentage(topperData.get(i).getMarks(), topperData.get(i).getTotalMarks()),
                        topperData.get(i).getAccuracy(),
                        topperData.get(i).getCorrect() + "/" + topperData.get(i).getAttempted(),
                        calculatePercentage(topperData.get(i).getCorrect(), topperData.get(i).getAttempted()),
                        (topperData.get(i).getAttempted() - topperData.get(i).getCorrect()) + "/" + topperData.get(i).getAttempted(),
                        calculatePercentage((topperData.get(i).getAttempted() - topperData.get(i).getCorrect()), topperData.get(i).getAttempted()),
                        timeGiven + "/" + totalTime + " min",
                        calculatePercentage(topperData.get(i).getTimeGiven(), analyticsData.getTestInfo().getDuration() * 60)));
            }

            // The user's own row is added last, after all toppers; its wrong-answer string still
            // subtracts before concatenating, because + and - run left to right and both operands
            // before the "/" are numbers.
            reportModels.add(new ReportModel("You\n" + analyticsData.getUserPerf().getName(),
                    analyticsData.getUserPerf().getMarks() + "/" + analyticsData.getUserPerf().getTotalMarks(),
                    calculatePercentage(analyticsData.getUserPerf().getMarks(), analyticsData.getUserPerf().getTotalMarks()),
                    analyticsData.getUserPerf().getAccuracy(),
                    analyticsData.getUserPerf().getCorrect() + "/" + analyticsData.getUserPerf().getAttempted(),
                    calculatePercentage(analyticsData.getUserPerf().getCorrect(), analyticsData.getUserPerf().getAttempted()),
                    (analyticsData.getUserPerf().getAttempted()) - analyticsData.getUserPerf().getCorrect() + "/" + analyticsData.getUserPerf().getAttempted(),
                    calculatePercentage(analyticsData.getUserPerf().getAttempted() - analyticsData.getUserPerf().getCorrect(), analyticsData.getUserPerf().getAttempted()),
                    Utility.formattedTime(analyticsData.getUserPerf().getTimeGiven()) + "/" + totalTime,
                    calculatePercentage(analyticsData.getUserPerf().getTimeGiven(), (analyticsData.getTestInfo().getDuration() * 60))));
            ReportRecyclerViewBind();
        }
    }

    /**
     * Returns 0 when either value is zero or negative, which also avoids dividing by zero when
     * nothing was attempted; otherwise 45 of 60, for example, gives 0.75 times 100, so 75.0.
     */
    private float calculatePercentage(float obtainedValue, float totalValue) {
        return (!(totalValue <= 0) && !(obtainedValue <= 0)) ? (obtainedValue / totalValue) * 100 : 0;
    }
}
