/*
 * Shows a student's analysis of one test from an AnalyticsData report, the topper results and a
 * test id. In onCreateView it sums the per-subject summaries into totals, builds one performance
 * row per subject and three topic lists (right, wrong, not attempted), and animates percentage
 * markers along a slider. Two column charts start on the first subject and are redrawn through
 * subjectNameClick when a subject is picked in either horizontal name list. A subject spinner
 * recounts the individual responses into nine time buckets, and a tab bar swaps a
 * TestBottomTabFragment for tricky, difficult or easy questions. Every step writes into views
 * looked up by findIds, so findIds must run first and the binding helpers must run after the
 * summing loops.
 */
package com.brinetec.keye5bb63c9.STPortal.Analytics.Fragments;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.florent37.viewtooltip.ViewTooltip;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Activities.AttemptsScreen.AttemptActivity;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Adapters.ExpandRecyclerAdapter;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Adapters.PerformanceAdapter;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Adapters.SubjectNameRecyclerAdapters;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Interfaces.AnalyticsInterfaces;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.AnalyticsData;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.ExpandRecyclerModels;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.PerformanceModel;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.SubjectSummery;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.TopicSummery;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.TopperData;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.UserResp;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.view.ColumnChartView;

/**
 * Acts as its own click, tab and AnalyticsInterfaces listener, so info taps, tab changes and
 * subject-name picks all come back into this instance and its fields.
 */
public class TestAnalysisFragment extends Fragment implements View.OnClickListener, AnalyticsInterfaces,TabLayout.BaseOnTabSelectedListener {
    private Context context;
    /**
     * Spinner entries, with "All" at index 0 followed by each subject name in summary order;
     * filled in onCreateView.
     */
    private List<String> subject_spinner_list = new ArrayList<>();
    private Spinner subject_spinner;
    private TextView view_explanation,attempted_number, correct_number, incorrect_number, score_number;
    private TextView accuracy_number,percentile_number,outOfScore_number;
    private TextView bogus_number, guessed_number,wasted_number, weak_number, perfect_number,super_number;
    private TextView unattempted_number, currentRank_number, percentage_text, topper_percentage,time_right1,time_right2,time_right3;
    private TextView time_wrong1,time_wrong2,time_wrong3,time_unAttempt1,time_unAttempt2,time_unAttempt3;
    private TextView attempted_number2,attempted_text2;
    /**
     * Sum of the subject scores, shown with two decimals by setFetchedData.
     */
    private float totalScore;
    private TabLayout tabLayout;
    private String totalPercentile;
    private int totalQuestions;
    private float totalOutOfScore;
    /**
     * Topper's marks as a percentage of their total marks, or 0 when no topper entry can be read;
     * drives the topper marker's position and label.
     */
    private float topperPercentage;
    private int testId;
    private LinearLayout info_bogus_layout,info_guessed_layout,info_weak_layout,info_wasted_layout,info_perfect_layout,info_super_layout;
    private RelativeLayout topper_layout,howWasAttempt_rl,right_recyclerView_rl,wrong_recyclerView_rl,notAttempt_recyclerView_rl;
    private LinearLayout right_recyclerView_ll, wrong_recyclerView_ll, notAttempt_recyclerView_ll;
    private RecyclerView subjectName_recyclerView1,subjectName_recyclerView2,performance_recyclerView,right_recyclerView, wrong_recyclerView, notAttempt_recyclerView;
    private View slide_view;
    /**
     * User's marks as a percentage of total marks from the user performance block; stays 0 when
     * total marks are 0.
     */
    private float userPercentage;
    private int totalAttempted;
    private int totalCorrect;
    private int totalIncorrect;
    private int totalUnattempted;
    private int totalSuper;
    private int totalPerfect;
    private int totalWeak;
    private int totalWasted;
    private int totalGuessed;
    private int totalBogus;
    private float totalAccuracy;
    private ColumnChartView columnChartView;
    private ColumnChartView columnChartView2;
    private ImageView child_img, topicsRight_indicator,topicsWrong_indicator,topicsNotAttempt_indicator;
    private List<TopperData> topperData = new ArrayList<>();
    private AnalyticsData analyticsData = new AnalyticsData();
    private String currentSpinnerItem;
    /**
     * Chooses whether the two charts get a Y axis; it is only assigned here.
     */
    private boolean hasAxes = true;
    /**
     * Each flag records whether its topic list is collapsed; all start true, and every header tap
     * flips the flag together with the list's visibility.
     */
    private boolean rightHidden = true;
    private boolean wrongHidden = true;
    private boolean notAttemptHidden= true;
    /**
     * Last topic image url longer than three characters met while walking the topics; attached to
     * the list entries of that topic and of later topics.
     */
    private String imageUrl;
    private String explanationText;
    /**
     * Tab content fragment most recently placed in tabFrame_layout.
     */
    private Fragment fragment2 = null;
    private FragmentTransaction fragmentTransaction2;
    /**
     * Subject names in summary order; both name lists share it, so a tapped position is the same
     * index in getSubjectSummery.
     */
    private List<String> subjectNameModel = new ArrayList<>();
    private List<PerformanceModel> performanceModel = new ArrayList<>();
    private List<ExpandRecyclerModels> rightModelList = new ArrayList<>();
    private List<ExpandRecyclerModels> wrongModelList = new ArrayList<>();
    private List<ExpandRecyclerModels> notAttemptModelList = new ArrayList<>();
    /**
     * Response counts by outcome and time taken: suffix 1 is up to 30, suffix 2 is over 30 up to
     * 60, suffix 3 is over 60; zeroed on every spinner selection.
     */
    private int timeRight1=0,timeRight2=0,timeRight3=0,timeWrong1=0,timeWrong2=0,timeWrong3=0,timeUnattempt1=0,timeUnattempt2=0,timeUnattempt3=0;

    public TestAnalysisFragment() {
        // Required empty public constructor
    }
    /**
     * Keeps the given context and data in fields for onCreateView; "analyticsData" and
     * "topperData" as Gson JSON plus the int "testId" are the argument keys that onCreateView
     * reads back when context is null.
     */
    public TestAnalysisFragment(Context context, AnalyticsData analyticsData,List<TopperData> topperData,int testId){
        this.context=context;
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
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // findIds runs first because every later step writes into the views it looks up.
        View view = inflater.inflate(R.layout.test_analysis_fragment, container, false);
        findIds(view);
        // Recreated through the empty constructor: the data comes from the arguments.
        if (context == null) {
            context = getContext();
            analyticsData = new Gson().fromJson(getArguments().getString("analyticsData"), AnalyticsData.class);
            // The TypeToken carries the list's element type, which is lost at runtime; with a bare
            // list class Gson would not build TopperData objects.
            topperData = new Gson().fromJson(getArguments().getString("topperData"), new TypeToken<ArrayList<TopperData>>(){}.getType());
            testId = getArguments().getInt("testId");
        }

        // Index 0 is "All", so a spinner position p above 0 names subject p-1.
        subject_spinner_list.add("All");
        for (int i = 0; i < analyticsData.getSubjectSummery().size(); i++){
            // Test-wide total, the same on every pass; it is only set when there is at least one
            // subject.
            totalQuestions = analyticsData.getTestInfo().getTotalQues();
            int answered = analyticsData.getSubjectSummery().get(i).getAnswered();


            // The product is cast to double before the division, so 7 correct of 10 answered gives
            // 70.0 rather than a truncated whole number.
            double correctPercentage = (double) ((analyticsData.getSubjectSummery().get(i).getCorrect()) * 100)/(answered);
            double timeTaken_percentage = (analyticsData.getSubjectSummery().get(i).getGiventime())*100/((analyticsData.getSubjectSummery().get(i).getTotalTime()));
            // The 100f makes the division floating point: a score of 45 out of 60 marks gives
            // 75.0.
            double score_percentage = ((analyticsData.getSubjectSummery().get(i).getScore()) *100f)/(analyticsData.getSubjectSummery().get(i).getTotalMarks());
            double attempt_percentage = (analyticsData.getSubjectSummery().get(i).getAnswered())*100/((analyticsData.getSubjectSummery().get(i).getTotalQues()));
            // Incorrect is derived as answered minus correct, so 10 answered with 7 correct adds
            // 3; unattempted comes straight from the summary's notanswered.
            this.totalAttempted+=answered;
            totalCorrect += analyticsData.getSubjectSummery().get(i).getCorrect();
            totalIncorrect += answered - analyticsData.getSubjectSummery().get(i).getCorrect();
            totalUnattempted += analyticsData.getSubjectSummery().get(i).getNotanswered();
            // Each time-class total adds its matching summary field: ontimeC to super, overtimeC
            // to perfect, ontimeW to weak, overtimeW to wasted, quickC to guessed and quickW to
            // bogus.
            totalSuper += analyticsData.getSubjectSummery().get(i).getOntimeC();
            totalPerfect += analyticsData.getSubjectSummery().get(i).getOvertimeC();
            totalWeak += analyticsData.getSubjectSummery().get(i).getOntimeW();
            totalWasted += analyticsData.getSubjectSummery().get(i).getOvertimeW();
            totalGuessed += analyticsData.getSubjectSummery().get(i).getQuickC();
            totalBogus += analyticsData.getSubjectSummery().get(i).getQuickW();
            totalScore += analyticsData.getSubjectSummery().get(i).getScore();
            totalOutOfScore += analyticsData.getSubjectSummery().get(i).getTotalMarks();

            subjectNameModel.add(analyticsData.getSubjectSummery().get(i).getSubject());
            subject_spinner_list.add(analyticsData.getSubjectSummery().get(i).getSubject());
            // One performance row per subject, in the same order as the names, later shown by
            // performanceRecyclerViewBind.
            PerformanceModel subjectPerformance = new PerformanceModel();
            subjectPerformance.setPerf_section_name(analyticsData.getSubjectSummery().get(i).getSubject());
            subjectPerformance.setPerf_score(analyticsData.getSubjectSummery().get(i).getScore());
            subjectPerformance.setPerf_totalScore(analyticsData.getSubjectSummery().get(i).getTotalMarks());
            subjectPerformance.setPerf_attempted(answered);
            subjectPerformance.setPerf_totalAttempted(analyticsData.getSubjectSummery().get(i).getTotalQues());
            subjectPerformance.setPerf_accuracy(correctPercentage);
            subjectPerformance.setPerf_time(analyticsData.getSubjectSummery().get(i).getGiventime());
            subjectPerformance.setPerf_totalTime(analyticsData.getSubjectSummery().get(i).getTotalTime());
            subjectPerformance.setPerf_scorePercentage(score_percentage);
            subjectPerformance.setPerf_attemptedPercentage(attempt_percentage);
            subjectPerformance.setPerf_timePercentage(timeTaken_percentage);
            performanceModel.add(subjectPerformance);

        }
        

        for (int i=0; i<analyticsData.getTopicSummery().size(); i++){
            // Only urls longer than three characters replace imageUrl; otherwise the previous
            // topic's url stays and goes onto this topic's entries, and before any match it is
            // null.
            if (analyticsData.getTopicSummery().get(i).getVideoImgUrl().length()>3) {
                Log.v("length", "" + analyticsData.getTopicSummery().size());
                imageUrl = analyticsData.getTopicSummery().get(i).getVideoImgUrl();
            }

            // Not attempted leaves out questions never visited: 5 not answered with 2 not visited
            // gives 3.
            int notAttempted = analyticsData.getTopicSummery().get(i).getNotanswered() - analyticsData.getTopicSummery().get(i).getNotvisited();
            int wrongAttempt = analyticsData.getTopicSummery().get(i).getAnswered() - analyticsData.getTopicSummery().get(i).getCorrect();
            // A topic can land in several lists: 4 answered with 3 correct puts it in the wrong
            // list as "1 wrong out of 4 attempted" and also in the right list.
            if (wrongAttempt > 0){
                ExpandRecyclerModels obj = new ExpandRecyclerModels();
                obj.setExpand_topicId(analyticsData.getTopicSummery().get(i).getTopicid());
                obj.setExpand_top_text(analyticsData.getTopicSummery().get(i).getSubject() + " > " + analyticsData.getTopicSummery().get(i).getTopic());
                obj.setExpand_image_url(imageUrl);
                obj.setExpand_bottom_text(wrongAttempt +" wrong out of "+ analyticsData.getTopicSummery().get(i).getAnswered() +" attempted"+" of "+ analyticsData.getTopicSummery().get(i).getTotalQues() +" available"+" questions");
                wrongModelList.add(obj);
            }

            if (analyticsData.getTopicSummery().get(i).getCorrect() > 0){
                ExpandRecyclerModels obj = new ExpandRecyclerModels();
                obj.setExpand_topicId(analyticsData.getTopicSummery().get(i).getTopicid());
                obj.setExpand_top_text(analyticsData.getTopicSummery().get(i).getSubject() + " > " + analyticsData.getTopicSummery().get(i).getTopic());
                obj.setExpand_image_url(imageUrl);
                obj.setExpand_bottom_text(analyticsData.getTopicSummery().get(i).getCorrect() +" correct out of "+ analyticsData.getTopicSummery().get(i).getAnswered() +" attempted"+" of "+ analyticsData.getTopicSummery().get(i).getTotalQues() +" available"+" questions");
                rightModelList.add(obj);
            }

            if (notAttempted > 0){
                ExpandRecyclerModels obj = new ExpandRecyclerModels();
                obj.setExpand_topicId(analyticsData.getTopicSummery().get(i).getTopicid());
                obj.setExpand_top_text(analyticsData.getTopicSummery().get(i).getSubject() + " > " + analyticsData.getTopicSummery().get(i).getTopic());
                obj.setExpand_image_url(imageUrl);
                obj.setExpand_bottom_text(notAttempted+" not attempted out of "+ analyticsData.getTopicSummery().get(i).getTotalQues()+" available"+" questions");
                notAttemptModelList.add(obj);
            }

        }


        // The guard leaves accuracy at 0 when nothing was attempted; otherwise 42 correct of 60
        // attempted gives 70.0.
        if (totalAttempted>0)
            totalAccuracy = ((totalCorrect * 100f)/totalAttempted);
        // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale, so a
        // percentile of 87.456 shows as "87.46".
        totalPercentile = String.format(Locale.ENGLISH, "%.2f",analyticsData.getUserPerf().getPercentile());

        if (analyticsData.getUserPerf().getTotalMarks() != 0)
            userPercentage = (analyticsData.getUserPerf().getMarks() * 100f)/analyticsData.getUserPerf().getTotalMarks();

        // Starts on "All", so the first count covers every response.
        currentSpinnerItem = subject_spinner_list.get(0);

        explanationText = analyticsData.getExplanation();

        // topperPercentage starts at 0, so the += simply sets it; a null or empty topper list
        // throws and the catch leaves 0, and total marks of 0 or less leave it at 0 as well.
        try {
            if (topperData.get(0).getTotalMarks() > 0)
                topperPercentage += (topperData.get(0).getMarks() * 100f)/topperData.get(0).getTotalMarks();
        }
        catch (Exception e){
            topperPercentage = 0.0f;
        }

        // Markers are positioned after a delay so slide_view has been laid out and has a width
        final DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                float topperLayoutTranslation ;
                // The percentage is held between 3 and 97 so the marker stays on the slider, then
                // 15 dp is taken off; with width 1000 px, 50 % and density 2 that is 500 - 30 =
                // 470 px.
                if (topperPercentage >= 97) {
                    topperLayoutTranslation = (slide_view.getWidth() * 97) / 100;
                }
                else if(topperPercentage <= 3){
                    topperLayoutTranslation = (slide_view.getWidth() * 3) / 100;
                }
                else{
                    topperLayoutTranslation = (slide_view.getWidth() * topperPercentage) / 100;
                }
                topperLayoutTranslation = topperLayoutTranslation-(15*metrics.density);
                ObjectAnimator translator1 = ObjectAnimator.ofFloat(topper_layout, "translationX", topperLayoutTranslation);
                translator1.start();
            }
        }, 100);

        Handler handler2 = new Handler();
        // The user marker runs later, at 1000 ms, and moves the image and its percentage label by
        // the same offset so they stay together.
        handler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                float graphTranslation;
                if (userPercentage >= 97) {
                    graphTranslation = (slide_view.getWidth() * 97) / 100;
                }
                else if(userPercentage <= 3){
                    graphTranslation = (slide_view.getWidth() * 3) / 100;
                }
                else{
                    graphTranslation = (slide_view.getWidth() * userPercentage) / 100;
                }

                graphTranslation = graphTranslation-(15*metrics.density);
                ObjectAnimator translator2 = ObjectAnimator.ofFloat(child_img, "translationX",graphTranslation);
                ObjectAnimator translator3 = ObjectAnimator.ofFloat(percentage_text, "translationX",graphTranslation);
                translator2.start();
                translator3.start();
            }
        }, 1000);


        // Both charts open on the first subject summary, which needs at least one subject; wrong
        // is again answered minus correct.
        GenerateSubColumnsData(analyticsData.getSubjectSummery().get(0).getCorrect(),(analyticsData.getSubjectSummery().get(0).getAnswered()) - (analyticsData.getSubjectSummery().get(0).getCorrect()),(analyticsData.getSubjectSummery().get(0).getNotanswered()));
        GenerateSubColumnsData2((analyticsData.getSubjectSummery().get(0).getOntimeC()),(analyticsData.getSubjectSummery().get(0).getOvertimeC()),(analyticsData.getSubjectSummery().get(0).getOntimeW()),analyticsData.getSubjectSummery().get(0).getOvertimeW(),analyticsData.getSubjectSummery().get(0).getQuickC(),analyticsData.getSubjectSummery().get(0).getQuickW());


        // Order matters: the lists, charts and listeners are bound first, then setFetchedData
        // fills the text views and spinnerDataChange fills the time buckets for "All".
        performanceRecyclerViewBind();
        rightRecyclerViewBind();
        wrongRecyclerViewBind();
        notAttemptRecyclerViewBind();
        setSubjectNameRecyclerViews();
        fragmentTransactions2();
        subjectSpinnerBind();
        howWasAttempt_rl.setOnClickListener(this);
        info_super_layout.setOnClickListener(this);
        info_perfect_layout.setOnClickListener(this);
        info_weak_layout.setOnClickListener(this);
        info_wasted_layout.setOnClickListener(this);
        info_guessed_layout.setOnClickListener(this);
        info_bogus_layout.setOnClickListener(this);
        view_explanation.setOnClickListener(this);
        topper_layout.setOnClickListener(this);
        setFetchedData();
        // Counts once straight away; the spinner's own selection callback zeroes the counters
        // before counting again, so a later callback does not add to these totals.
        spinnerDataChange();

        return view;
    }

    /**
     * Writes the totals and percentages computed in onCreateView into the text views.
     */
    private void setFetchedData() {
        // The int cast truncates, so 74.9 shows as "74%".
        percentage_text.setText(String.format(Locale.ENGLISH,"%d%%",(int)userPercentage));
        topper_percentage.setText(String.format(Locale.ENGLISH,"%d%%",(int)topperPercentage));
        attempted_number.setText(String.valueOf(totalAttempted));
        unattempted_number.setText(String.valueOf(totalUnattempted));
        correct_number.setText(String.valueOf(totalCorrect));
        incorrect_number.setText(String.valueOf(totalIncorrect));
        super_number.setText(String.valueOf(totalSuper));
        perfect_number.setText(String.valueOf(totalPerfect));
        weak_number.setText(String.valueOf(totalWeak));
        wasted_number.setText(String.valueOf(totalWasted));
        guessed_number.setText(String.valueOf(totalGuessed));
        bogus_number.setText(String.valueOf(totalBogus));
        currentRank_number.setText(String.valueOf(analyticsData.getUserPerf().getRank()));
        attempted_number2.setText(String.valueOf(totalAttempted));
        attempted_text2.setText("/ "+totalQuestions+" Attempted");
        // Score and accuracy use two decimals, while the out-of total goes through float string
        // conversion, so 200 marks shows as "/ 200.0 Score".
        score_number.setText(String.format(Locale.ENGLISH, "%.2f",totalScore));
        accuracy_number.setText(String.format(Locale.ENGLISH, "%.2f",totalAccuracy));
        percentile_number.setText(totalPercentile);
        outOfScore_number.setText("/ "+totalOutOfScore+" Score");

    }

    /**
     * Looks up every view the fragment later writes to or listens on; the ids come from
     * test_analysis_fragment.
     */
    private void findIds(View view) {
        child_img = view.findViewById(R.id.child_img);
        slide_view = view.findViewById(R.id.slide_view);
        percentage_text = view.findViewById(R.id.percentage_text);
        topper_layout = view.findViewById(R.id.topper_layout);
        topper_percentage = view.findViewById(R.id.topper_percentage);
        attempted_number = view.findViewById(R.id.attempted_number);
        correct_number = view.findViewById(R.id.correct_number);
        incorrect_number = view.findViewById(R.id.incorrect_number);
        unattempted_number = view.findViewById(R.id.unattempted_number);
        subjectName_recyclerView1 = view.findViewById(R.id.subjectName_recyclerView1);
        columnChartView = view.findViewById(R.id.chart);
        view_explanation = view.findViewById(R.id.view_explanation);
        info_super_layout = view.findViewById(R.id.info_super_layout);
        super_number = view.findViewById(R.id.super_number);
        info_perfect_layout = view.findViewById(R.id.info_perfect_layout);
        perfect_number = view.findViewById(R.id.perfect_number);
        info_weak_layout = view.findViewById(R.id.info_weak_layout);
        weak_number = view.findViewById(R.id.weak_number);
        info_wasted_layout = view.findViewById(R.id.info_wasted_layout);
        wasted_number = view.findViewById(R.id.wasted_number);
        info_guessed_layout = view.findViewById(R.id.info_guessed_layout);
        guessed_number = view.findViewById(R.id.guessed_number);
        info_bogus_layout = view.findViewById(R.id.info_bogus_layout);
        bogus_number = view.findViewById(R.id.bogus_number);
        subjectName_recyclerView2 = view.findViewById(R.id.subjectName_recyclerView2);
        columnChartView2 = view.findViewById(R.id.chart2);

        //performance
        currentRank_number = view.findViewById(R.id.currentRank_number);
        score_number = view.findViewById(R.id.score_number);
        outOfScore_number= view.findViewById(R.id.outOfScore_number);
        attempted_number2 = view.findViewById(R.id.attempted_number2);
        attempted_text2 = view.findViewById(R.id.attempted_text2);
        accuracy_number = view.findViewById(R.id.accuracy_number);
        percentile_number = view.findViewById(R.id.percentile_number);
        performance_recyclerView = view.findViewById(R.id.performance_recyclerView);

        right_recyclerView_rl = view.findViewById(R.id.right_recyclerView_rl);
        topicsRight_indicator = view.findViewById(R.id.topicsRight_indicator);
        right_recyclerView_ll = view.findViewById(R.id.right_recyclerView_ll);
        right_recyclerView = view.findViewById(R.id.right_recyclerView);

        wrong_recyclerView_rl = view.findViewById(R.id.wrong_recyclerView_rl);
        topicsWrong_indicator = view.findViewById(R.id.topicsWrong_indicator);
        wrong_recyclerView_ll = view.findViewById(R.id.wrong_recyclerView_ll);
        wrong_recyclerView = view.findViewById(R.id.wrong_recyclerView);

        notAttempt_recyclerView_rl = view.findViewById(R.id.notAttempt_recyclerView_rl);
        topicsNotAttempt_indicator = view.findViewById(R.id.topicsNotAttempt_indicator);
        notAttempt_recyclerView_ll = view.findViewById(R.id.notAttempt_recyclerView_ll);
        notAttempt_recyclerView = view.findViewById(R.id.notAttempt_recyclerView);

        howWasAttempt_rl = view.findViewById(R.id.howWasAttempt_rl);
        tabLayout = view.findViewById(R.id.test_bottom_tabLayout);
        subject_spinner = view.findViewById(R.id.subject_spinner);

        //Time attempt stats
        time_right1 = view.findViewById(R.id.time_right1);
        time_wrong1 = view.findViewById(R.id.time_wrong1);
        time_unAttempt1 = view.findViewById(R.id.time_unAttempt1);
        time_right2 = view.findViewById(R.id.time_right2);
        time_wrong2 = view.findViewById(R.id.time_wrong2);
        time_unAttempt2 = view.findViewById(R.id.time_unAttempt2);
        time_right3 = view.findViewById(R.id.time_right3);
        time_wrong3 = view.findViewById(R.id.time_wrong3);
        time_unAttempt3 = view.findViewById(R.id.time_unAttempt3);

    }

    /**
     * Draws the first chart as a single column of three coloured subcolumns (green correct, light
     * red wrong, dark grey not attempted) and replaces the chart's data outright, so calling it
     * for another subject fully redraws it.
     */
    private void GenerateSubColumnsData(int correct,int wrong,int notAttempt) {

        List<Column> columns = new ArrayList<>();
        List<SubcolumnValue> values;

        //column 1
            values = new ArrayList<>();
            values.add(new SubcolumnValue(correct,getResources().getColor(R.color.green)));
            values.add(new SubcolumnValue(wrong,getResources().getColor(R.color.light_red)));
            values.add(new SubcolumnValue(notAttempt,getResources().getColor(R.color.dark_grey)));



        Column column = new Column(values);
        // Values are labelled on every subcolumn, not only on a touched one.
        column.setHasLabels(true);
        column.setHasLabelsOnlyForSelected(false);
        columns.add(column);
        ColumnChartData data = new ColumnChartData(columns);
        // With hasAxes true only a left Y axis with grid lines is set; the other branch removes
        // both axes.
        if (hasAxes) {

            Axis axisY = new Axis().setHasLines(true);
            data.setAxisYLeft(axisY);

        } else {
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
        }

        columnChartView.setColumnChartData(data);
        columnChartView.setZoomEnabled(false);
    }

    /**
     * Same scheme for the second chart with six subcolumns in fixed order and colour: super blue,
     * perfect green, weak brown, wasted light red, guessed yellow, bogus grey.
     */
    private void GenerateSubColumnsData2(int super_number,int perfect_number,int weak_number,int wasted_number,int guessed_number,int bogus_number) {

        List<Column> columns = new ArrayList<>();
        List<SubcolumnValue> values;

        //column 1

        values = new ArrayList<>();
        values.add(new SubcolumnValue(super_number,getResources().getColor(R.color.blue)));
        values.add(new SubcolumnValue(perfect_number,getResources().getColor(R.color.green)));
        values.add(new SubcolumnValue(weak_number,getResources().getColor(R.color.brown)));
        values.add(new SubcolumnValue(wasted_number,getResources().getColor(R.color.light_red)));
        values.add(new SubcolumnValue(guessed_number,getResources().getColor(R.color.yellow)));
        values.add(new SubcolumnValue(bogus_number,getResources().getColor(R.color.grey)));


        Column column = new Column(values);
        column.setHasLabels(true);
        column.setHasLabelsOnlyForSelected(false);
        columns.add(column);
        ColumnChartData data = new ColumnChartData(columns);
        if (hasAxes) {

            Axis axisY = new Axis().setHasLines(true);
            data.setAxisYLeft(axisY);

        } else {
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
        }

        columnChartView2.setColumnChartData(data);
        columnChartView2.setZoomEnabled(false);
    }

    /**
     * Shows subject_spinner_list through a plain ArrayAdapter; on each selection the nine counters
     * are zeroed before spinnerDataChange, because that method only adds to them.
     */
    private void subjectSpinnerBind() {
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, subject_spinner_list);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subject_spinner.setAdapter(arrayAdapter);
        subject_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                timeRight1=0;timeRight2=0;timeRight3=0;timeWrong1=0;timeWrong2=0;timeWrong3=0;timeUnattempt1=0;timeUnattempt2=0;timeUnattempt3=0;
                // The position indexes the spinner list, so the filter becomes "All" or one
                // subject name.
                currentSpinnerItem = subject_spinner_list.get(position);
                spinnerDataChange();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Walks every user response, counting each one under "All" and otherwise only those whose
     * subject equals the selected name exactly, then shows the nine counters.
     */
    private void spinnerDataChange() {
        for (int i=0; i<analyticsData.getUserResp().size(); i++){
            if (currentSpinnerItem.equals("All")){
                incrementingValues(i);
            }
            else if (analyticsData.getUserResp().get(i).getSubject().equals(currentSpinnerItem)){
               incrementingValues(i);
            }
        }
        time_right1.setText(String.valueOf(timeRight1));
        time_right2.setText(String.valueOf(timeRight2));
        time_right3.setText(String.valueOf(timeRight3));
        time_wrong1.setText(String.valueOf(timeWrong1));
        time_wrong2.setText(String.valueOf(timeWrong2));
        time_wrong3.setText(String.valueOf(timeWrong3));
        time_unAttempt1.setText(String.valueOf(timeUnattempt1));
        time_unAttempt2.setText(String.valueOf(timeUnattempt2));
        time_unAttempt3.setText(String.valueOf(timeUnattempt3));
    }

    /**
     * Puts response i into at most one time bucket per group, by time taken: up to 30, over 30 up
     * to 60, over 60. Correct responses go to timeRight, incorrect ones with a non-empty response
     * to timeWrong, and empty responses to timeUnattempt; for example 45 with a wrong non-empty
     * answer adds to timeWrong2, and 30 with an empty answer adds to timeUnattempt1.
     */
    private void incrementingValues(int i) {
        if ((analyticsData.getUserResp().get(i).getTimetaken()<=30) && (analyticsData.getUserResp().get(i).getIscorrect()))
            timeRight1++;
        if ((analyticsData.getUserResp().get(i).getTimetaken()>30) && ((analyticsData.getUserResp().get(i).getTimetaken()<=60) && (analyticsData.getUserResp().get(i).getIscorrect())))
            timeRight2++;
        if ((analyticsData.getUserResp().get(i).getTimetaken()>60) && (analyticsData.getUserResp().get(i).getIscorrect()))
            timeRight3++;

        if ((analyticsData.getUserResp().get(i).getTimetaken()<=30) && (!analyticsData.getUserResp().get(i).getIscorrect()) && (analyticsData.getUserResp().get(i).getResponse().length()>0))
            timeWrong1++;
        if ((analyticsData.getUserResp().get(i).getTimetaken()>30) && ((analyticsData.getUserResp().get(i).getTimetaken()<=60) && (!analyticsData.getUserResp().get(i).getIscorrect()) && (analyticsData.getUserResp().get(i).getResponse().length()>0)))
            timeWrong2++;
        if ((analyticsData.getUserResp().get(i).getTimetaken()>60) && (!analyticsData.getUserResp().get(i).getIscorrect()) && (analyticsData.getUserResp().get(i).getResponse().length()>0))
            timeWrong3++;

        if ((analyticsData.getUserResp().get(i).getResponse().length()<1) && (analyticsData.getUserResp().get(i).getTimetaken()<=30))
            timeUnattempt1++;
        if ((analyticsData.getUserResp().get(i).getResponse().length()<1) && (analyticsData.getUserResp().get(i).getTimetaken()>30) && ((analyticsData.getUserResp().get(i).getTimetaken()<=60)))
            timeUnattempt2++;
        if ((analyticsData.getUserResp().get(i).getResponse().length()<1) && (analyticsData.getUserResp().get(i).getTimetaken()>60 ))
            timeUnattempt3++;
    }

    /**
     * Both horizontal name lists share subjectNameModel and get this fragment as their
     * AnalyticsInterfaces listener, whose subjectNameClick redraws the first chart for tag "name1"
     * and the second for "name2".
     */
    private void setSubjectNameRecyclerViews(){
        SubjectNameRecyclerAdapters recyclerAdapters = new SubjectNameRecyclerAdapters();
        SubjectNameRecyclerAdapters.SubjectNameAdapter1 subjectNameAdapter = recyclerAdapters.new SubjectNameAdapter1(context,subjectNameModel,this);
        subjectName_recyclerView1.setLayoutManager(new LinearLayoutManager(context,RecyclerView.HORIZONTAL,false));
        subjectName_recyclerView1.setHasFixedSize(true);
        subjectName_recyclerView1.setAdapter(subjectNameAdapter);
        SubjectNameRecyclerAdapters.SubjectNameAdapter2 subjectNameAdapter2 = recyclerAdapters.new SubjectNameAdapter2(context,subjectNameModel,this);
        subjectName_recyclerView2.setLayoutManager(new LinearLayoutManager(context,RecyclerView.HORIZONTAL,false));
        subjectName_recyclerView2.setHasFixedSize(true);
        subjectName_recyclerView2.setAdapter(subjectNameAdapter2);
    }

    /**
     * Shows topics with correct answers in a two-column grid, tagged "green" for the adapter;
     * nested scrolling is off so the grid moves with the outer page.
     */
    private void rightRecyclerViewBind(){
        ExpandRecyclerAdapter recyclerAdapter = new ExpandRecyclerAdapter(context,rightModelList,"green");
        right_recyclerView.setLayoutManager(new GridLayoutManager(context,2));
        right_recyclerView.setAdapter(recyclerAdapter);
        right_recyclerView.setNestedScrollingEnabled(false);
        RightRecyclerAnimation();
    }

    /**
     * Sets the indicator to its collapsed angle of 90 degrees and toggles the list on header taps:
     * shown with the indicator at 270 degrees, or GONE at 90 degrees.
     */
    private void RightRecyclerAnimation() {
        topicsRight_indicator.setRotation(90f);
        right_recyclerView_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             if (rightHidden) {
                 right_recyclerView_ll.setVisibility(View.VISIBLE);
                 topicsRight_indicator.setRotation(270f);
                 rightHidden = false;
             }
             else {
                 right_recyclerView_ll.setVisibility(View.GONE);
                 topicsRight_indicator.setRotation(90f);
                 rightHidden = true;
             }
            }
        });
    }


    /**
     * Topics with wrong answers, same grid set-up, tagged "red".
     */
    private void wrongRecyclerViewBind(){
        ExpandRecyclerAdapter recyclerAdapter = new ExpandRecyclerAdapter(context,wrongModelList,"red");
        wrong_recyclerView.setLayoutManager(new GridLayoutManager(context,2));
        wrong_recyclerView.setAdapter(recyclerAdapter);
        wrong_recyclerView.setNestedScrollingEnabled(false);
        wrongRecyclerAnimation();
    }

    /**
     * Same toggle as the right list, driven by wrongHidden.
     */
    private void wrongRecyclerAnimation() {
        topicsWrong_indicator.setRotation(90f);
        wrong_recyclerView_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (wrongHidden) {
                    wrong_recyclerView_ll.setVisibility(View.VISIBLE);
                    topicsWrong_indicator.setRotation(270f);
                    wrongHidden = false;
                }
                else {
                    wrong_recyclerView_ll.setVisibility(View.GONE);
                    topicsWrong_indicator.setRotation(90f);
                    wrongHidden = true;
                }
            }
        });
    }


    /**
     * Topics with unattempted questions, same grid set-up, tagged "grey".
     */
    private void notAttemptRecyclerViewBind(){
        ExpandRecyclerAdapter recyclerAdapter = new ExpandRecyclerAdapter(context,notAttemptModelList,"grey");
        notAttempt_recyclerView.setLayoutManager(new GridLayoutManager(context,2));
        notAttempt_recyclerView.setAdapter(recyclerAdapter);
        notAttempt_recyclerView.setNestedScrollingEnabled(false);
        notAttemptRecyclerAnimation();
    }

    /**
     * Same toggle, driven by notAttemptHidden.
     */
    private void notAttemptRecyclerAnimation() {
        topicsNotAttempt_indicator.setRotation(90f);
        notAttempt_recyclerView_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (notAttemptHidden) {
                    notAttempt_recyclerView_ll.setVisibility(View.VISIBLE);
                    topicsNotAttempt_indicator.setRotation(270f);
                    notAttemptHidden = false;
                }
                else {
                    notAttempt_recyclerView_ll.setVisibility(View.GONE);
                    topicsNotAttempt_indicator.setRotation(90f);
                    notAttemptHidden = true;
                }
            }
        });
    }
    /**
     * One row per subject from performanceModel in a vertical list, with fixed size and no nested
     * scrolling.
     */
    private void performanceRecyclerViewBind(){
        PerformanceAdapter performanceAdapter = new PerformanceAdapter(context,performanceModel);
        performance_recyclerView.setLayoutManager(new LinearLayoutManager(context));
        performance_recyclerView.setHasFixedSize(true);
        performance_recyclerView.setNestedScrollingEnabled(false);
        performance_recyclerView.setAdapter(performanceAdapter);
    }


    /**
     * Puts the "tricky" content into tabFrame_layout as the first tab, colours tab text black when
     * idle and blue when selected, and only then registers this fragment for tab changes.
     */
    private void fragmentTransactions2() {
        fragment2 = new TestBottomTabFragment(context,analyticsData,"tricky");
        FragmentManager manager2 = getFragmentManager();
        if (manager2 != null) {
            fragmentTransaction2 = manager2.beginTransaction();
        }
        fragmentTransaction2.replace(R.id.tabFrame_layout,fragment2);
        // This view may be created after the host saved its state (see TestAnalysis).
        fragmentTransaction2.commitAllowingStateLoss();
        tabLayout.setTabTextColors(Color.parseColor("#000000"), Color.parseColor("#3498db"));
        tabLayout.addOnTabSelectedListener(this);

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Positions 0, 1 and 2 map to "tricky", "difficult" and "easy"; each tap builds a new
        // fragment from the same report.
        switch (tab.getPosition()){
            case 0: fragment2 = new TestBottomTabFragment(context,analyticsData,"tricky");
                break;
            case 1: fragment2 = new TestBottomTabFragment(context,analyticsData,"difficult");
                break;
            case 2: fragment2 = new TestBottomTabFragment(context,analyticsData,"easy");
                break;
        }
        FragmentManager manager2 = getFragmentManager();
        if (manager2 != null) {
            FragmentTransaction transaction = manager2.beginTransaction();
            transaction.replace(R.id.tabFrame_layout,fragment2);
            transaction.commit();
        }
    }

    /**
     * Only a new selection swaps the content; unselect and reselect do nothing.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }


    /**
     * Each info box shows a tooltip made of the shared parent text, a blank line and its own text,
     * hidden after 5000 ms or on tap; the side it opens on differs per box.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.info_super_layout : ViewTooltip.on(view).autoHide(true, 5000).corner(30).clickToHide(true).position(ViewTooltip.Position.RIGHT).text(getResources().getString(R.string.parent_toolTip_text)+"\n\n"+getResources().getString(R.string.super_toolTip_text)).show();
                break;
            case R.id.info_perfect_layout :  ViewTooltip.on(view).autoHide(true, 5000).corner(30).clickToHide(true).position(ViewTooltip.Position.BOTTOM).text(getResources().getString(R.string.parent_toolTip_text)+"\n\n"+getResources().getString(R.string.perfect_toolTip_text)).show();
                break;
            case R.id.info_weak_layout : ViewTooltip.on(view).autoHide(true, 5000).corner(30).clickToHide(true).position(ViewTooltip.Position.LEFT).text(getResources().getString(R.string.parent_toolTip_text)+"\n\n"+getResources().getString(R.string.weak_toolTip_text)).show();
                break;
            case R.id.info_bogus_layout : ViewTooltip.on(view).autoHide(true, 5000).corner(30).clickToHide(true).position(ViewTooltip.Position.LEFT).text(getResources().getString(R.string.parent_toolTip_text)+"\n\n"+getResources().getString(R.string.bogus_toolTip_text)).show();
                break;
            case R.id.info_guessed_layout : ViewTooltip.on(view).autoHide(true, 5000).corner(30).clickToHide(true).position(ViewTooltip.Position.BOTTOM).text(getResources().getString(R.string.parent_toolTip_text)+"\n\n"+getResources().getString(R.string.guessed_toolTip_text)).show();
                break;
            case R.id.info_wasted_layout : ViewTooltip.on(view).autoHide(true, 5000).corner(30).clickToHide(true).position(ViewTooltip.Position.RIGHT).text(getResources().getString(R.string.parent_toolTip_text)+"\n\n"+getResources().getString(R.string.wasted_toolTip_text)).show();
                break;
            case R.id.view_explanation : explanationDialog();
                break;
            // Shows the unrounded float, e.g. "Topper 82.5%", unlike the truncated label on the
            // slider.
            case R.id.topper_layout : ViewTooltip.on(view).autoHide(true, 5000).corner(30).clickToHide(true).position(ViewTooltip.Position.BOTTOM).text("Topper "+topperPercentage+"%").show();
                break;
            // Passes the whole report as Gson JSON plus the test id to AttemptActivity, then
            // finishes the host activity when there is one.
            case R.id.howWasAttempt_rl :
                Intent intent = new Intent(context, AttemptActivity.class);
                intent.putExtra("analyticsData",new Gson().toJson(analyticsData));
                intent.putExtra("testId", testId);
                startActivity(intent);
                if (getActivity() != null)
                    getActivity().finish();

        }
    }

    /**
     * Turns explanationText into bullets by splitting on literal dots (split takes a regex, hence
     * the escape) and dropping blank pieces; "Read well. Skip hard." gives "•  Read well." and "•
     * Skip hard.", the kept leading space included, each followed by a blank line.
     */
    private void explanationDialog(){
        StringBuilder sb = new StringBuilder();
        String[] temp ;
        String delimeter = "\\.";
        temp = explanationText.trim().split(delimeter);
        for(String aTemp : temp) {
            if (aTemp.trim().length() > 0) {
                sb.append("\u2022  ").append(aTemp).append(".\n\n");
            }
        }
        // Inflated with a null parent because the AlertDialog supplies the container through
        // setView.
        View view = LayoutInflater.from(context).inflate(R.layout.explanation_dialog,null);
        AlertDialog.Builder explanationDialog = new AlertDialog.Builder(context);
        explanationDialog.setView(view);
        TextView explanation_text = view.findViewById(R.id.explanation_text);
        ImageView explanation_close = view.findViewById(R.id.explanation_close_image);
        Button explanation_button = view.findViewById(R.id.explanation_close_button);
        explanation_text.setText(sb.toString());
        // The dialog is created and held in a final local so the close image and close button
        // listeners can both dismiss it.
        final AlertDialog explanation = explanationDialog.create();
        explanation.show();
        explanation_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                explanation.dismiss();
            }
        });
        explanation_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                explanation.dismiss();
            }
        });
    }

    /**
     * Redraws the first chart for listTag "name1" or the second for "name2" from the summary at
     * position, and does nothing for any other tag; positions match because the names were added
     * in summary order.
     */
    @Override
    public void subjectNameClick(int position, String listTag) {
        if (listTag.equals("name1")) {
            GenerateSubColumnsData(analyticsData.getSubjectSummery().get(position).getCorrect(),(analyticsData.getSubjectSummery().get(position).getAnswered()) - (analyticsData.getSubjectSummery().get(position).getCorrect()),(analyticsData.getSubjectSummery().get(position).getNotanswered()));
        }
        else if (listTag.equals("name2")){
            GenerateSubColumnsData2((analyticsData.getSubjectSummery().get(position).getOntimeC()),(analyticsData.getSubjectSummery().get(position).getOvertimeC()),(analyticsData.getSubjectSummery().get(position).getOntimeW()),analyticsData.getSubjectSummery().get(position).getOvertimeW(),analyticsData.getSubjectSummery().get(position).getQuickC(),analyticsData.getSubjectSummery().get(position).getQuickW());
        }

    }
}
