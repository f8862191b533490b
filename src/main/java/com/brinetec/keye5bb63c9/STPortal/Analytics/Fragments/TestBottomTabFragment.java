/*
 * Lists the questions of one category (tricky, difficult or easy, chosen by the tab type), each
 * paired with the user's answer to it. The constructor keeps the analytics data and tab type in
 * fields, and also in the fragment arguments as JSON and a string. When the empty constructor was
 * used, onCreateView restores them from those arguments. onCreateView then clears the shared row
 * list, lets one of the three bind methods fill it and set its placeholder message, and finally
 * attaches an adapter over that list. Each row carries the question content, the sequence number
 * from the user's response and a color naming how that response went.
 */
package com.brinetec.keye5bb63c9.STPortal.Analytics.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Adapters.TestBottomTabAdapter;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.AnalyticsData;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.TestBottomTabModels;

import java.util.ArrayList;
import java.util.List;

public class TestBottomTabFragment extends Fragment {
    private Context context;
    private RecyclerView recyclerView;
    private AnalyticsData analyticsData;
    /**
     * Shared by all three bind methods despite its name; it holds the rows of whichever category
     * this tab shows.
     */
    private List<TestBottomTabModels> trickyModelList = new ArrayList<>();
    /**
     * Placeholder message shown when the chosen category has no questions.
     */
    private TextView tricky_textView;
    private String tabType;

    /**
     * Used by the system when it recreates the fragment; context then stays null until
     * onCreateView reads the arguments.
     */
    public TestBottomTabFragment() {
    }

    /**
     * Package-private, so only classes in this package can create tabs this way; the switch in
     * onCreateView acts only on "tricky", "difficult" or "easy".
     */
    TestBottomTabFragment(Context context, AnalyticsData analyticsData, String tabType) {
        this.context = context;
        this.analyticsData = analyticsData;
        this.tabType = tabType;
        // Also kept in the arguments, for the copy the system makes through the empty constructor
        // when it recreates the screen.
        Bundle arguments = new Bundle();
        arguments.putString("analyticsData", new Gson().toJson(analyticsData));
        arguments.putString("tabType", tabType);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.top_fragment, container, false);
        // The views are looked up before binding, since each bind method writes the placeholder's
        // text and visibility.
        recyclerView = view.findViewById(R.id.top_recyclerView);
        tricky_textView = view.findViewById(R.id.top_textView);
        // Recreated through the empty constructor: the data comes from the arguments.
        if (context == null) {
            // Only on this path does context come from the host; a context given to the
            // constructor is kept otherwise.
            context = getContext();
            analyticsData = new Gson().fromJson(getArguments().getString("analyticsData"), AnalyticsData.class);
            tabType = getArguments().getString("tabType");
        }
        // A view created again on this instance lists its rows once.
        trickyModelList.clear();

        // Default message for a tab type that matches no case, in which no rows are added and the
        // list is bound empty.
        tricky_textView.setText(getResources().getString(R.string.no_tricky_question));

        switch (tabType) {
            case "tricky":
                trickyDataBind();
                break;
            case "difficult":
                difficultDataBind();
                break;
            case "easy":
                easyDataBind();
                break;
        }

        // Runs for every tab type, so an empty category still gets an adapter with no rows.
        trickyRecyclerBind();

        return view;
    }

    private void trickyRecyclerBind() {
        TestBottomTabAdapter trickyAdapter = new TestBottomTabAdapter(context, trickyModelList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(trickyAdapter);
    }

    /**
     * Sets its own placeholder text first; the placeholder is made visible only when the category
     * list is null or empty, and otherwise keeps the visibility it was inflated with.
     */
    private void trickyDataBind() {
        tricky_textView.setText(getResources().getString(R.string.no_tricky_question));
        if (analyticsData.getTopQuestions().getTricky() != null) {
            if (analyticsData.getTopQuestions().getTricky().size() > 0) {
                // For each question in category order, every response with an equal qid adds one
                // row, so a question without a response adds nothing and a repeated qid adds
                // several; the work grows with questions times responses.
                for (int i = 0; i < analyticsData.getTopQuestions().getTricky().size(); i++) {
                    for (int j = 0; j < analyticsData.getUserResp().size(); j++) {
                        if (analyticsData.getUserResp().get(j).getQid().equals(analyticsData.getTopQuestions().getTricky().get(i).getQid())) {
                            String qData = analyticsData.getTopQuestions().getTricky().get(i).getQdata();
                            int seqNo = analyticsData.getUserResp().get(j).getSeqno();
                            // An empty response gives grey, a correct one green and any other red;
                            // a response "B" marked incorrect, for example, gives red.
                            String circleColor = analyticsData.getUserResp().get(j).getResponse().length() < 1 ? "grey"
                                    : analyticsData.getUserResp().get(j).getIscorrect() ? "green" : !analyticsData.getUserResp().get(j).getIscorrect() ? "red" : "";

                            TestBottomTabModels trickyModels = new TestBottomTabModels();
                            trickyModels.setTricky_webView_data(qData);
                            trickyModels.setTricky_circle_num(seqNo);
                            trickyModels.setTricky_circle_color(circleColor);

                            trickyModelList.add(trickyModels);
                        }
                    }
                }
            } else {
                tricky_textView.setVisibility(View.VISIBLE);
            }
        } else {
            tricky_textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same steps as trickyDataBind, but over the tough list and with the no-difficult message; a
     * change to the row format must be made in all three methods.
     */
    private void difficultDataBind() {
        tricky_textView.setText(getResources().getString(R.string.no_difficult));
        if (analyticsData.getTopQuestions().getTough() != null) {
            if (analyticsData.getTopQuestions().getTough().size() > 0) {
                // Rows follow the order of the tough list, not the sequence numbers of the test.
                for (int i = 0; i < analyticsData.getTopQuestions().getTough().size(); i++) {
                    for (int j = 0; j < analyticsData.getUserResp().size(); j++) {
                        if (analyticsData.getUserResp().get(j).getQid().equals(analyticsData.getTopQuestions().getTough().get(i).getQid())) {
                            String qData = analyticsData.getTopQuestions().getTough().get(i).getQdata();
                            int seqNo = analyticsData.getUserResp().get(j).getSeqno();
                            String circleColor = analyticsData.getUserResp().get(j).getResponse().length() < 1 ? "grey"
                                    : analyticsData.getUserResp().get(j).getIscorrect() ? "green" : !analyticsData.getUserResp().get(j).getIscorrect() ? "red" : "";

                            TestBottomTabModels trickyModels = new TestBottomTabModels();
                            trickyModels.setTricky_webView_data(qData);
                            trickyModels.setTricky_circle_num(seqNo);
                            trickyModels.setTricky_circle_color(circleColor);

                            trickyModelList.add(trickyModels);
                        }
                    }
                }
            } else {
                tricky_textView.setVisibility(View.VISIBLE);
            }
        } else {
            tricky_textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same steps over the easy list, with the no-easy message.
     */
    private void easyDataBind() {
        tricky_textView.setText(getResources().getString(R.string.no_easy));
        if (analyticsData.getTopQuestions().getEasy() != null) {
            if (analyticsData.getTopQuestions().getEasy().size() > 0) {
                for (int i = 0; i < analyticsData.getTopQuestions().getEasy().size(); i++) {
                    for (int j = 0; j < analyticsData.getUserResp().size(); j++) {
                        if (analyticsData.getUserResp().get(j).getQid().equals(analyticsData.getTopQuestions().getEasy().get(i).getQid())) {
                            String qData = analyticsData.getTopQuestions().getEasy().get(i).getQdata();
                            int seqNo = analyticsData.getUserResp().get(j).getSeqno();
                            String circleColor = analyticsData.getUserResp().get(j).getResponse().length() < 1 ? "grey"
                                    : analyticsData.getUserResp().get(j).getIscorrect() ? "green" : !analyticsData.getUserResp().get(j).getIscorrect() ? "red" : "";

                            TestBottomTabModels trickyModels = new TestBottomTabModels();
                            trickyModels.setTricky_webView_data(qData);
                            trickyModels.setTricky_circle_num(seqNo);
                            trickyModels.setTricky_circle_color(circleColor);

                            trickyModelList.add(trickyModels);
                        }
                    }
                }
            } else {
                // With no easy questions only the placeholder shows; rows from other categories
                // cannot appear, because onCreateView cleared the list before binding.
                tricky_textView.setVisibility(View.VISIBLE);
            }
        } else {
            tricky_textView.setVisibility(View.VISIBLE);
        }
    }
}
