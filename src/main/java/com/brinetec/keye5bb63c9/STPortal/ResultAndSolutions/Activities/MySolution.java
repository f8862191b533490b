/*
 * Shows a finished test one question group at a time with result, timings, marks, passage and
 * worked solution, and lets the learner tap options to reveal the correct one. onCreate parses two
 * JSON strings from ResultFragment's static fields into mainList and passage_models, and
 * bindNumberData gives mainList to a NumSliderAdapter and draws group 0. numClicked, the
 * SolutionInterface callback, draws a group and reinstalls option listeners that call the
 * optionNClick painters. Filters rebuild filteredMainList and set isFiltered, which with
 * selectedPosition picks the group every lookup reads. The reAttempt switch chooses tap-to-reveal
 * or answers shown at once.
 */
package com.brinetec.keye5bb63c9.STPortal.ResultAndSolutions.Activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Models.TestPassageModel;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Models.TestQuestionModel;
import com.brinetec.keye5bb63c9.STPortal.ResultAndSolutions.Adapters.NumSliderAdapter;
import com.brinetec.keye5bb63c9.STPortal.ResultAndSolutions.Fragments.ResultFragment;
import com.brinetec.keye5bb63c9.STPortal.ResultAndSolutions.Interfaces.SolutionInterface;
import com.brinetec.keye5bb63c9.SingleTon.MyGson;
import com.brinetec.keye5bb63c9.Utilities.MyConstants;
import com.brinetec.keye5bb63c9.Utilities.Utility;
import com.sdsmdg.tastytoast.TastyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * As a View.OnClickListener, the activity receives clicks from the rating icons, the info, filter,
 * show-solution and report buttons and the eight filter tabs through one onClick that dispatches
 * on the view id. The option rows and their WebViews do not use it; numClicked gives each its own
 * anonymous listener bound to the group on screen.
 */
public class MySolution extends AppCompatActivity implements View.OnClickListener, SolutionInterface {

    /**
     * Status banner above the options. numClicked sets its text and colours from the group's
     * question entry: green Correct, red Wrong or grey Unattempted.
     */
    TextView solutionAnswerAction;

    /**
     * The six speed-rating icons. For each question entry drawn, numClicked shakes the icon
     * matching getSpeedIndicator() and clears the other five; tapping any icon builds a dialog
     * with that rating's definition.
     */
    ImageView super_image;
    ImageView perfect_image;
    ImageView guessed_image;
    ImageView weak_image;
    ImageView wasted_image;
    ImageView bogus_image;

    /**
     * Time and marks readouts, rewritten by numClicked for every question entry it meets. Both
     * times arrive as whole seconds and are shown as 0:MM:SS text.
     */
    TextView your_time;
    TextView avg_time;
    TextView your_marks;

    /**
     * testId comes from the launching intent; it names the local folders the HTML images are read
     * from and is passed to ReportIssue. questionId is the id of the question entry numClicked
     * drew last, so a report always refers to the group on screen.
     */
    int testId;
    int questionId;

    /**
     * The eight filter tabs. changeBackground and changeTextColor take the chosen tab first and
     * the other seven after it, so one tab gets the selected look and the rest the unselected one.
     */
    TextView solutionFilterAll;
    TextView solutionFilterAnswered;
    TextView solutionFilterUnanswered;
    TextView solutionFilterReview;
    TextView solutionFilterAnswerReview;
    TextView solutionFilterNotVisited;
    TextView solutionFilterCorrect;
    TextView solutionFilterWrong;

    /**
     * solutionInfo opens SolutionInfoDialog for the current group, solutionSwitch drives
     * reAttempt, and solutionReportIssue opens ReportIssue.
     */
    LinearLayout solutionInfo;
    Switch solutionSwitch;
    TextView solutionReportIssue;

    /**
     * solutionFilter toggles solutionFilterLayout, the panel holding the eight tabs.
     * solutionScroll is moved to its bottom once the solution HTML has finished loading, and the
     * passage panel is shown only for questions with a positive passage id.
     */
    RecyclerView solutionRecycler;
    LinearLayout solutionFilter;
    LinearLayout solutionFilterLayout;
    ScrollView solutionScroll;
    WebView solutionQuestionWeb;
    LinearLayout solutionPassageLayout;
    WebView solutionPassageWeb;

    /**
     * Option row N, made of a layout, a circle, an HTML WebView and a label, shows the option
     * entry whose getOptionSeqno() is N. The label carries either the share who answered correctly
     * on green or the previous-attempt text on blue.
     */
    LinearLayout solutionAnswerLayout1;
    TextView solutionAnswerCircle1;
    WebView solutionAnswerWeb1;
    TextView solutionCorrectAnswer1;

    LinearLayout solutionAnswerLayout2;
    TextView solutionAnswerCircle2;
    WebView solutionAnswerWeb2;
    TextView solutionCorrectAnswer2;

    LinearLayout solutionAnswerLayout3;
    TextView solutionAnswerCircle3;
    WebView solutionAnswerWeb3;
    TextView solutionCorrectAnswer3;

    LinearLayout solutionAnswerLayout4;
    TextView solutionAnswerCircle4;
    WebView solutionAnswerWeb4;
    TextView solutionCorrectAnswer4;

    LinearLayout solutionAnswerLayout5;
    TextView solutionAnswerCircle5;
    WebView solutionAnswerWeb5;
    TextView solutionCorrectAnswer5;

    /**
     * solutionShowSolution reveals solution_text and solutionLayout and fills solutionSolutionWeb;
     * numClicked hides the text and layout again on every call.
     */
    TextView solutionShowSolution;
    LinearLayout solutionLayout;
    TextView solution_text;
    WebView solutionSolutionWeb;

    /**
     * Outer index is the slider position; each inner list is one group holding a question entry
     * (getDataType() 1) and option entries keyed by getOptionSeqno(). The groups are read here but
     * never edited.
     */
    List<List<TestQuestionModel>> mainList = new ArrayList<>();
    /**
     * Read only while isFiltered is true. The filters fill it with the same group lists held in
     * mainList rather than copies, so both views share their entries.
     */
    List<List<TestQuestionModel>> filteredMainList = new ArrayList<>();
    /**
     * Passages for grouped questions; numClicked loads those whose getGroupId() equals the
     * question entry's getPassageId().
     */
    List<TestPassageModel> passage_models = new ArrayList<>();
    /**
     * Gson needs the full generic type captured by a TypeToken to build nested lists of
     * TestQuestionModel; a plain class argument loses the element types to erasure.
     */
    Type main_type = new TypeToken<ArrayList<ArrayList<TestQuestionModel>>>() {
    }.getType();
    Type passage_type = new TypeToken<ArrayList<TestPassageModel>>() {
    }.getType();

    /**
     * Created once in bindNumberData. The filters swap its data through filterData and read its
     * current list back through getList().
     */
    NumSliderAdapter numSliderAdapter;
    /**
     * Chooses which list selectedPosition indexes: filteredMainList when true, mainList when
     * false. Every filter except All sets it true, and only filterAll sets it false.
     */
    boolean isFiltered = false;
    /**
     * Starts true, so until the switch changes it numClicked leaves the options neutral and option
     * taps do the painting. When false, numClicked paints the correct and previous answers itself
     * and the option listeners ignore taps.
     */
    boolean reAttempt = true;
    /**
     * Slider position of the group on screen, set first thing in numClicked and reused by the
     * switch, showSolutionInfo and showSolution.
     */
    int selectedPosition = 0;
    /**
     * Percentage text of the last question entry drawn; getCorrectPer() 42 gives "42%", which the
     * painters show as "42% answered correctly" on the green label.
     */
    String myPercentage = "";

    /**
     * Order matters here: the JSON is parsed before findIds, and findIds runs before
     * bindNumberData, which draws group 0 at once and so needs every view field set. Click
     * listeners and WebView settings are attached only after that first draw.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_solution);

        // Without extras there is no testId, so the screen shows an error toast and closes. The
        // return is needed because finish() does not stop the rest of onCreate from running.
        if (getIntent().getExtras() == null) {
            Utility.errorToast(MySolution.this);
            finish();
            return;
        }
        // Bundle.getInt yields 0 when the key is missing, so extras without testId still let the
        // screen open with test id 0.
        testId = getIntent().getExtras().getInt("testId");

        // The data comes through ResultFragment's static fields, not the intent, so ResultFragment
        // must fill them before this screen starts. The parsed mainList must hold at least one
        // group, since bindNumberData reads group 0 straight away.
        String data = ResultFragment.mainData;
        String passageData = ResultFragment.passageData;
        mainList = MyGson.myGson().fromJson(data, main_type);
        passage_models = MyGson.myGson().fromJson(passageData, passage_type);
        findIds();
        bindNumberData();

        // Every listener registered in this block is this activity, so each click arrives in
        // onClick and is told apart by the view id.
        super_image.setOnClickListener(this);
        perfect_image.setOnClickListener(this);
        guessed_image.setOnClickListener(this);
        weak_image.setOnClickListener(this);
        wasted_image.setOnClickListener(this);
        bogus_image.setOnClickListener(this);

        solutionInfo.setOnClickListener(this);
        solutionFilter.setOnClickListener(this);
        solutionShowSolution.setOnClickListener(this);
        solutionReportIssue.setOnClickListener(this);

        solutionFilterAll.setOnClickListener(this);
        solutionFilterAnswered.setOnClickListener(this);
        solutionFilterUnanswered.setOnClickListener(this);
        solutionFilterReview.setOnClickListener(this);
        solutionFilterAnswerReview.setOnClickListener(this);
        solutionFilterNotVisited.setOnClickListener(this);
        solutionFilterCorrect.setOnClickListener(this);
        solutionFilterWrong.setOnClickListener(this);

        // All eight WebViews get the same three settings: DOM storage on, mixed http and https
        // content allowed, and images loaded automatically so the rewritten local image paths
        // inside the HTML are displayed.
        solutionPassageWeb.getSettings().setDomStorageEnabled(true);
        solutionQuestionWeb.getSettings().setDomStorageEnabled(true);
        solutionAnswerWeb1.getSettings().setDomStorageEnabled(true);
        solutionAnswerWeb2.getSettings().setDomStorageEnabled(true);
        solutionAnswerWeb3.getSettings().setDomStorageEnabled(true);
        solutionAnswerWeb4.getSettings().setDomStorageEnabled(true);
        solutionAnswerWeb5.getSettings().setDomStorageEnabled(true);
        solutionSolutionWeb.getSettings().setDomStorageEnabled(true);

        solutionPassageWeb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        solutionQuestionWeb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        solutionAnswerWeb1.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        solutionAnswerWeb2.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        solutionAnswerWeb3.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        solutionAnswerWeb4.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        solutionAnswerWeb5.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        solutionSolutionWeb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        solutionPassageWeb.getSettings().setLoadsImagesAutomatically(true);
        solutionQuestionWeb.getSettings().setLoadsImagesAutomatically(true);
        solutionAnswerWeb1.getSettings().setLoadsImagesAutomatically(true);
        solutionAnswerWeb2.getSettings().setLoadsImagesAutomatically(true);
        solutionAnswerWeb3.getSettings().setLoadsImagesAutomatically(true);
        solutionAnswerWeb4.getSettings().setLoadsImagesAutomatically(true);
        solutionAnswerWeb5.getSettings().setLoadsImagesAutomatically(true);
        solutionSolutionWeb.getSettings().setLoadsImagesAutomatically(true);

        // Only the solution WebView receives the app cache setting; the others use their defaults.
        solutionSolutionWeb.getSettings().setAppCacheEnabled(true);

        // reAttempt mirrors the switch. Both branches set the five rows and circles clickable or
        // not, then redraw the current group with numClicked so the new mode shows at once: on
        // returns the options to neutral, off paints the correct answer and previous attempt. The
        // option listeners also test reAttempt, so taps do nothing while it is false.
        solutionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                reAttempt = isChecked;
                if (isChecked) {
                    solutionAnswerLayout1.setClickable(true);
                    solutionAnswerLayout2.setClickable(true);
                    solutionAnswerLayout3.setClickable(true);
                    solutionAnswerLayout4.setClickable(true);
                    solutionAnswerLayout5.setClickable(true);

                    solutionAnswerCircle1.setClickable(true);
                    solutionAnswerCircle2.setClickable(true);
                    solutionAnswerCircle3.setClickable(true);
                    solutionAnswerCircle4.setClickable(true);
                    solutionAnswerCircle5.setClickable(true);

                    numClicked(selectedPosition);
                } else {
                    solutionAnswerLayout1.setClickable(false);
                    solutionAnswerLayout2.setClickable(false);
                    solutionAnswerLayout3.setClickable(false);
                    solutionAnswerLayout4.setClickable(false);
                    solutionAnswerLayout5.setClickable(false);

                    solutionAnswerCircle1.setClickable(false);
                    solutionAnswerCircle2.setClickable(false);
                    solutionAnswerCircle3.setClickable(false);
                    solutionAnswerCircle4.setClickable(false);
                    solutionAnswerCircle5.setClickable(false);

                    numClicked(selectedPosition);
                }
            }
        });
    }

    /**
     * Wires the horizontal number slider to mainList with this activity as its SolutionInterface,
     * then draws group 0 so the screen opens with content; an empty mainList makes that first draw
     * fail.
     */
    private void bindNumberData() {
        numSliderAdapter = new NumSliderAdapter(MySolution.this, mainList, this);
        solutionRecycler.setLayoutManager(new LinearLayoutManager(MySolution.this, LinearLayoutManager.HORIZONTAL, false));
        solutionRecycler.setAdapter(numSliderAdapter);
        numClicked(0);
    }

    /**
     * Each field's type must match the view type in R.layout.my_solution. If a type changes there,
     * the assignment here throws ClassCastException.
     */
    private void findIds() {
        // Until this method runs every view field is null, which is why onCreate calls it before
        // the first numClicked and before any listener or WebView setting is attached.
        solutionInfo = findViewById(R.id.solution_info);
        solutionSwitch = findViewById(R.id.solution_reattempt);
        solutionReportIssue = findViewById(R.id.solution_reportIssue);

        solutionRecycler = findViewById(R.id.solution_recycler);
        solutionFilter = findViewById(R.id.solution_filter);
        solutionFilterLayout = findViewById(R.id.solution_filterLayout);

        solutionFilterAll = findViewById(R.id.solution_filterAll);
        solutionFilterAnswered = findViewById(R.id.solution_filterAnswered);
        solutionFilterUnanswered = findViewById(R.id.solution_filterUnanswered);
        solutionFilterReview = findViewById(R.id.solution_filterReview);
        solutionFilterAnswerReview = findViewById(R.id.solution_filterAnswerReview);
        solutionFilterNotVisited = findViewById(R.id.solution_filterNotVisited);
        solutionFilterCorrect = findViewById(R.id.solution_filterCorrect);
        solutionFilterWrong = findViewById(R.id.solution_filterWrong);

        solutionScroll = findViewById(R.id.solution_scroll);

        solutionPassageLayout = findViewById(R.id.solution_passageLayout);
        solutionPassageWeb = findViewById(R.id.solution_passageWeb);
        solutionQuestionWeb = findViewById(R.id.solution_questionWeb);
        solutionAnswerAction = findViewById(R.id.solution_answerAction);

        solutionShowSolution = findViewById(R.id.solution_showSolution);

        solutionAnswerLayout1 = findViewById(R.id.solution_answerLayout1);
        solutionLayout = findViewById(R.id.solution_solutionLayout);
        solutionAnswerCircle1 = findViewById(R.id.solution_answerCircle1);
        solutionAnswerWeb1 = findViewById(R.id.solution_answerWeb1);
        solutionCorrectAnswer1 = findViewById(R.id.solution_correctAnswer1);

        solutionAnswerLayout2 = findViewById(R.id.solution_answerLayout2);
        solutionAnswerCircle2 = findViewById(R.id.solution_answerCircle2);
        solutionAnswerWeb2 = findViewById(R.id.solution_answerWeb2);
        solutionCorrectAnswer2 = findViewById(R.id.solution_correctAnswer2);

        solutionAnswerLayout3 = findViewById(R.id.solution_answerLayout3);
        solutionAnswerCircle3 = findViewById(R.id.solution_answerCircle3);
        solutionAnswerWeb3 = findViewById(R.id.solution_answerWeb3);
        solutionCorrectAnswer3 = findViewById(R.id.solution_correctAnswer3);

        solutionAnswerLayout4 = findViewById(R.id.solution_answerLayout4);
        solutionAnswerCircle4 = findViewById(R.id.solution_answerCircle4);
        solutionAnswerWeb4 = findViewById(R.id.solution_answerWeb4);
        solutionCorrectAnswer4 = findViewById(R.id.solution_correctAnswer4);

        solutionAnswerLayout5 = findViewById(R.id.solution_answerLayout5);
        solutionAnswerCircle5 = findViewById(R.id.solution_answerCircle5);
        solutionAnswerWeb5 = findViewById(R.id.solution_answerWeb5);
        solutionCorrectAnswer5 = findViewById(R.id.solution_correctAnswer5);

        solution_text = findViewById(R.id.solution_solutionText);
        solutionSolutionWeb = findViewById(R.id.solution_solutionWeb);

        your_time = findViewById(R.id.solution_yourTime);
        avg_time = findViewById(R.id.solution_avgTime);
        your_marks = findViewById(R.id.solution_yourMarks);

        super_image = findViewById(R.id.solution_superImage);
        perfect_image = findViewById(R.id.solution_perfectImage);
        guessed_image = findViewById(R.id.solution_guessedImage);
        weak_image = findViewById(R.id.solution_weakImage);
        wasted_image = findViewById(R.id.solution_wastedImage);
        bogus_image = findViewById(R.id.solution_bogusImage);
    }

    /**
     * Ids without a case fall through the switch and are ignored. The option rows never reach this
     * method, as they carry their own listeners from numClicked.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.solution_superImage:
                // Each rating icon builds SolutionInformationDialog with a fixed English
                // definition followed by escaped text and shows it. Going by the English, the six
                // ratings split correct or wrong answers by time: within standard time, over it,
                // or answered very quickly.
                new SolutionInformationDialog(MySolution.this, "Super Attempts: Attempts you made within standard time and is correct.\n\n \u0938\u0941\u092A\u0930 \u092A\u094D\u0930\u092F\u093E\u0938: \u092E\u093E\u0928\u0915 \u0938\u092E\u092F \u0915\u0947 \u092D\u0940\u0924\u0930 \u0906\u092A\u0915\u0947 \u0926\u094D\u0935\u093E\u0930\u093E \u0915\u093F\u092F\u093E \u0917\u092F\u093E \u092A\u094D\u0930\u092F\u093E\u0938 \u0938\u0939\u0940 \u0939\u0948 | ").show();
                break;
            case R.id.solution_perfectImage:
                new SolutionInformationDialog(MySolution.this, "Perfect Attempts: Attempts you made correct but took more than standard time. \n\n\u092A\u0930\u092B\u0947\u0915\u094D\u091F \u092A\u094D\u0930\u092F\u093E\u0938: \u0906\u092A\u0915\u0947 \u0926\u094D\u0935\u093E\u0930\u093E \u0915\u093F\u092F\u093E \u0917\u092F\u093E \u092A\u094D\u0930\u092F\u093E\u0938 \u0938\u0939\u0940 \u0939\u0948, \u0932\u0947\u0915\u093F\u0928 \u0932\u093F\u092F\u093E \u0917\u092F\u093E \u0938\u092E\u092F \u092E\u093E\u0928\u0915 \u0938\u092E\u092F \u0938\u0947 \u0905\u0927\u093F\u0915 \u0939\u0948 | ").show();
                break;
            case R.id.solution_guessedImage:
                new SolutionInformationDialog(MySolution.this, "Guessed Attempts: Attempts you made correct but answered very quickly.\n\n\u0917\u0947\u0938\u094D\u0921 \u092A\u094D\u0930\u092F\u093E\u0938: \u0906\u092A\u0915\u0947 \u0926\u094D\u0935\u093E\u0930\u093E \u0915\u093F\u092F\u093E \u0917\u092F\u093E \u092A\u094D\u0930\u092F\u093E\u0938 \u0938\u0939\u0940 \u0939\u0948, \u0932\u0947\u0915\u093F\u0928 \u0909\u0924\u094D\u0924\u0930 \u092C\u0939\u0941\u0924 \u091C\u0932\u094D\u0926\u0940 \u0926\u093F\u092F\u093E \u0939\u0948 | ").show();
                break;
            case R.id.solution_weakImage:
                new SolutionInformationDialog(MySolution.this, "Weak Attempts: Attempts you made within standard time but is wrong.\n\n \u0935\u0940\u0915 \u092A\u094D\u0930\u092F\u093E\u0938: \u092E\u093E\u0928\u0915 \u0938\u092E\u092F \u0915\u0947 \u092D\u0940\u0924\u0930 \u0906\u092A\u0915\u0947 \u0926\u094D\u0935\u093E\u0930\u093E \u0915\u093F\u092F\u093E \u0917\u092F\u093E \u092A\u094D\u0930\u092F\u093E\u0938 \u0917\u0932\u0924 \u0939\u0948 | ").show();
                break;
            case R.id.solution_wastedImage:
                new SolutionInformationDialog(MySolution.this, "Wasted Attempts: Attempts you made wrong and also took more than standard time.\n\n \u0935\u0947\u0938\u094D\u091F\u0947\u0921 \u092A\u094D\u0930\u092F\u093E\u0938: \u0906\u092A\u0915\u0947 \u0926\u094D\u0935\u093E\u0930\u093E \u0915\u093F\u092F\u093E \u0917\u092F\u093E \u092A\u094D\u0930\u092F\u093E\u0938 \u0917\u0932\u0924 \u0939\u0948, \u0932\u0947\u0915\u093F\u0928 \u0932\u093F\u092F\u093E \u0917\u092F\u093E \u0938\u092E\u092F \u092E\u093E\u0928\u0915 \u0938\u092E\u092F \u0938\u0947 \u0905\u0927\u093F\u0915 \u0939\u0948 | ").show();
                break;
            case R.id.solution_bogusImage:
                new SolutionInformationDialog(MySolution.this, "Bogus Attempts : Attempts you made wrong and answered very quickly.\n\n \u092C\u094B\u0917\u0938 \u092A\u094D\u0930\u092F\u093E\u0938: \u0906\u092A\u0915\u0947 \u0926\u094D\u0935\u093E\u0930\u093E \u0915\u093F\u092F\u093E \u0917\u092F\u093E \u092A\u094D\u0930\u092F\u093E\u0938 \u0917\u0932\u0924 \u0939\u0948, \u0914\u0930 \u0909\u0924\u094D\u0924\u0930 \u092C\u0939\u0941\u0924 \u091C\u0932\u094D\u0926\u0940 \u0926\u093F\u092F\u093E \u0939\u0948 | ").show();
                break;
            // The remaining cases only route to the helper named after the button: info dialog,
            // filter panel toggle, solution, one filter per tab, and issue report.
            case R.id.solution_info:
                showSolutionInfo();
                break;
            case R.id.solution_filter:
                showFilter();
                break;
            case R.id.solution_showSolution:
                showSolution();
                break;
            case R.id.solution_filterAll:
                filterAll();
                break;
            case R.id.solution_filterAnswered:
                filterAnswered();
                break;
            case R.id.solution_filterAnswerReview:
                filterAnswerReview();
                break;
            case R.id.solution_filterUnanswered:
                filterUnanswered();
                break;
            case R.id.solution_filterReview:
                filterReview();
                break;
            case R.id.solution_filterNotVisited:
                filterNotVisited();
                break;
            case R.id.solution_filterCorrect:
                filterCorrect();
                break;
            case R.id.solution_filterWrong:
                filterWrong();
                break;
            case R.id.solution_reportIssue:
                reportIssue();
                break;
        }
    }

    /**
     * Builds SolutionInfoDialog for each question entry of the group on screen and shows it, so a
     * group without one opens nothing. selectedPosition must be in range of the list isFiltered
     * selects, as this lookup has no fallback.
     */
    private void showSolutionInfo() {
        List<TestQuestionModel> myModelList;
        if (isFiltered) {
            myModelList = filteredMainList.get(selectedPosition);
        } else {
            myModelList = mainList.get(selectedPosition);
        }
        for (int i = 0; i < myModelList.size(); i++) {
            if (myModelList.get(i).getDataType() == 1) {
                new SolutionInfoDialog(MySolution.this, myModelList.get(i)).show();
            }
        }
    }

    /**
     * Draws the group at position and rewires option taps: it clears shared views, loads each
     * entry's HTML, fills the header from the question entry, loads the matching passage, installs
     * listeners bound to this group's model and, when reAttempt is false, paints the answer state.
     * Reached from the adapter, bindNumberData, the switch, setFilterRecord and setAllRecord.
     */
    @Override
    public void numClicked(int position) {
        // Stored first so the switch, showSolution, showSolutionInfo and reportIssue all refer to
        // this group afterwards.
        selectedPosition = position;
        int questionGroup = 0;
        // Transparent WebViews let the row drawables set by resetOptionView and the painters show
        // behind the HTML instead of a white page.
        solutionAnswerWeb1.setBackgroundColor(Color.TRANSPARENT);
        solutionAnswerWeb2.setBackgroundColor(Color.TRANSPARENT);
        solutionAnswerWeb3.setBackgroundColor(Color.TRANSPARENT);
        solutionAnswerWeb4.setBackgroundColor(Color.TRANSPARENT);
        solutionAnswerWeb5.setBackgroundColor(Color.TRANSPARENT);
        solutionPassageWeb.setBackgroundColor(Color.TRANSPARENT);
        solutionQuestionWeb.setBackgroundColor(Color.TRANSPARENT);
        // A solution opened for the previous group must not stay visible on the new one; the
        // button opens it again on request.
        solution_text.setVisibility(View.GONE);
        solutionLayout.setVisibility(View.GONE);

        // Clears all green, red and blue painting and hides row 5, so the painting below starts
        // from the neutral look.
        resetOptionView();

        List<TestQuestionModel> myModelList;
        // Stays this empty model when the group has no question entry, yet the answer code after
        // the loop still reads it.
        TestQuestionModel myModel = new TestQuestionModel();
        // When filtered, a position past the end of filteredMainList yields an empty group instead
        // of an exception, so nothing is drawn. The unfiltered branch has no such guard and needs
        // a valid position.
        if (isFiltered) {
            try {
                myModelList = filteredMainList.get(position);
            } catch (Exception e) {
                myModelList = new ArrayList<>();
            }
        } else {
            myModelList = mainList.get(position);
        }

        // Image URLs in the HTML are pointed at the locally downloaded test bundle
        boolean isPassage = false;
        // Each entry is handled by kind: the question entry fills the question WebView and the
        // header, and every other entry goes to the option row given by getOptionSeqno(); sequence
        // numbers outside 1 to 5 match no case and are skipped.
        for (int i = 0; i < myModelList.size(); i++) {
            if (myModelList.get(i).getDataType() == 1) {
                // Remembered for reportIssue, while myModel keeps the whole entry for the
                // listeners and the answer painting after the loop.
                questionId = myModelList.get(i).getqId();
                myModel = myModelList.get(i);
                // Only one prefix is rewritten per entry: HTML mentioning /ostimg has its ostimg
                // prefix swapped, any other has its Images prefix swapped. Both map into the same
                // local test folder whose name ends in testId, so tests 57 and 58 never share
                // images.
                if (myModelList.get(i).getQdata().contains("/ostimg")) {
                    String data = myModelList.get(i).getQdata().replace("https://ostcdn.testportal.example/ostimg/", "file:///" + "data" + "/" + "user/0" + "/" + "com.brinetec.keye5bb63c9" + "/" + "app_MahendrasTests" + "/" + "StBundle_TID" + testId + "/");
                    solutionQuestionWeb.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
                } else {
                    String data = myModelList.get(i).getQdata().replace("https://ostcdn.testportal.example/Images/", "file:///" + "data" + "/" + "user/0" + "/" + "com.brinetec.keye5bb63c9" + "/" + "app_MahendrasTests" + "/" + "StBundle_TID" + testId + "/");
                    solutionQuestionWeb.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
                }

                // A positive passage id shows the passage panel, keeps the id in questionGroup and
                // turns isPassage on for the lookup after the loop; zero or below hides the panel
                // and turns it off.
                if (myModelList.get(i).getPassageId() > 0) {
                    solutionPassageLayout.setVisibility(View.VISIBLE);
                    questionGroup = myModelList.get(i).getPassageId();
                    isPassage = true;
                } else {
                    solutionPassageLayout.setVisibility(View.GONE);
                    questionGroup = myModelList.get(i).getPassageId();
                    isPassage = false;
                }

                // The comparison ignores case. startAnimation shakes its first argument and clears
                // the other five; a value matching none of the six calls nothing, so the previous
                // question's shake keeps running.
                if (myModelList.get(i).getSpeedIndicator().equalsIgnoreCase("Guessed")) {
                    startAnimation(guessed_image, super_image, weak_image, bogus_image, wasted_image, perfect_image);
                } else if (myModelList.get(i).getSpeedIndicator().equalsIgnoreCase("Super")) {
                    startAnimation(super_image, guessed_image, weak_image, bogus_image, wasted_image, perfect_image);
                } else if (myModelList.get(i).getSpeedIndicator().equalsIgnoreCase("Weak")) {
                    startAnimation(weak_image, super_image, guessed_image, bogus_image, wasted_image, perfect_image);
                } else if (myModelList.get(i).getSpeedIndicator().equalsIgnoreCase("Bogus")) {
                    startAnimation(bogus_image, super_image, weak_image, guessed_image, wasted_image, perfect_image);
                } else if (myModelList.get(i).getSpeedIndicator().equalsIgnoreCase("Wasted")) {
                    startAnimation(wasted_image, super_image, weak_image, bogus_image, guessed_image, perfect_image);
                } else if (myModelList.get(i).getSpeedIndicator().equalsIgnoreCase("Perfect")) {
                    startAnimation(perfect_image, super_image, weak_image, bogus_image, wasted_image, guessed_image);
                }

                // With ayaTha() true the banner compares the stored selection with the parsed
                // correct answer: equal gives green Correct, 0 gives grey Unattempted and anything
                // else red Wrong, so correct "3" with selection 4 shows Wrong. With ayaTha() false
                // it is grey Unattempted whatever the stored selection.
                if (myModelList.get(i).ayaTha()) {
                    if (myModelList.get(i).getSelectedOption() == Integer.parseInt(myModelList.get(i).getCorrectAns())) {
                        solutionAnswerAction.setBackgroundColor(getResources().getColor(R.color.green));
                        solutionAnswerAction.setText(R.string.correct);
                        solutionAnswerAction.setTextColor(getResources().getColor(R.color.white));
                    } else if (myModelList.get(i).getSelectedOption() == 0) {
                        solutionAnswerAction.setBackgroundColor(getResources().getColor(R.color.light_grey));
                        solutionAnswerAction.setText(R.string.unattempted);
                        solutionAnswerAction.setTextColor(getResources().getColor(R.color.black));
                    } else {
                        solutionAnswerAction.setBackgroundColor(getResources().getColor(R.color.red));
                        solutionAnswerAction.setText(R.string.wronganswer);
                        solutionAnswerAction.setTextColor(getResources().getColor(R.color.white));
                    }
                } else {
                    solutionAnswerAction.setBackgroundColor(getResources().getColor(R.color.light_grey));
                    solutionAnswerAction.setText(R.string.unattempted);
                    solutionAnswerAction.setTextColor(getResources().getColor(R.color.black));
                }

                // Above 60 seconds the value is split into minutes and seconds, and each part gets
                // a leading 0 when it is one character long; the hour field is a fixed 0. Example:
                // 125 seconds gives minute "2" and second "5", so "Your Time 0:02:05"; 754 gives
                // "0:12:34".
                if (myModelList.get(i).getTimeTaken() > 60) {
                    String minute = "" + myModelList.get(i).getTimeTaken() / 60;
                    if (minute.length() <= 1) {
                        String second = "" + myModelList.get(i).getTimeTaken() % 60;
                        if (second.length() <= 1) {
                            your_time.setText("Your Time 0:0" + minute + ":0" + second);
                        } else {
                            your_time.setText("Your Time 0:0" + minute + ":" + second);
                        }
                    } else {
                        String second = "" + myModelList.get(i).getTimeTaken() % 60;
                        if (second.length() <= 1) {
                            your_time.setText("Your Time 0:" + minute + ":0" + second);
                        } else {
                            your_time.setText("Your Time 0:" + minute + ":" + second);
                        }
                    }
                } else {
                    // Up to 60 seconds the whole value is the seconds field, so 7 gives "Your Time
                    // 0:00:07" and 45 gives "Your Time 0:00:45".
                    String second = "" + myModelList.get(i).getTimeTaken();
                    if (second.length() <= 1) {
                        your_time.setText("Your Time 0:00:0" + second);
                    } else {
                        your_time.setText("Your Time 0:00:" + second);
                    }

                }
                // Same layout for the average time: 95 seconds gives minute "1" and second "35",
                // so "Avg Time 0:01:35".
                if (myModelList.get(i).getAvgTime() > 60) {
                    String minute = "" + myModelList.get(i).getAvgTime() / 60;
                    if (minute.length() <= 1) {
                        String second = "" + myModelList.get(i).getAvgTime() % 60;
                        if (second.length() <= 1) {
                            avg_time.setText("Avg Time 0:0" + minute + ":0" + second);
                        } else {
                            avg_time.setText("Avg Time 0:0" + minute + ":" + second);
                        }
                    } else {
                        String second = "" + myModelList.get(i).getAvgTime() % 60;
                        if (second.length() <= 1) {
                            avg_time.setText("Avg Time 0:" + minute + ":0" + second);
                        } else {
                            avg_time.setText("Avg Time 0:" + minute + ":" + second);
                        }
                    }
                } else {
                    String second = "" + myModelList.get(i).getAvgTime();
                    if (second.length() <= 1) {
                        avg_time.setText("Avg Time 0:00:0" + second);
                    } else {
                        avg_time.setText("Avg Time 0:00:" + second);
                    }
                }
                // Kept in a field because the option painters read it later, when the learner
                // taps, long after this loop has ended.
                myPercentage = myModelList.get(i).getCorrectPer() + "%";

                // Positive marks sit on a green circle, zero or below on a red one; the number
                // itself is shown in both cases.
                if (myModelList.get(i).getMarks() > 0) {
                    your_marks.setText("" + myModelList.get(i).getMarks());
                    your_marks.setBackgroundResource(R.drawable.green_circle);
                } else {
                    your_marks.setText("" + myModelList.get(i).getMarks());
                    your_marks.setBackgroundResource(R.drawable.red_circle);
                }
            } else {
                // Rows 1 to 4 stay visible after the reset; each case loads its entry's HTML into
                // its own WebView with the same single-prefix rewrite used for the question.
                switch (myModelList.get(i).getOptionSeqno()) {
                    case 1:
                        if (myModelList.get(i).getQdata().contains("/ostimg")) {
                            String data = myModelList.get(i).getQdata().replace("https://ostcdn.testportal.example/ostimg/", "file:///" + "data" + "/" + "user/0" + "/" + "com.brinetec.keye5bb63c9" + "/" + "app_MahendrasTests" + "/" + "StBundle_TID" + testId + "/");
                            solutionAnswerWeb1.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
                        } else {
                            String data = myModelList.get(i).getQdata().replace("https://ostcdn.testportal.example/Images/", "file:///" + "data" + "/" + "user/0" + "/" + "com.brinetec.keye5bb63c9" + "/" + "app_MahendrasTests" + "/" + "StBundle_TID" + testId + "/");
                            solutionAnswerWeb1.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
                        }
                        break;
                    case 2:
                        if (myModelList.get(i).getQdata().contains("/ostimg")) {
                            String data = myModelList.get(i).getQdata().replace("https://ostcdn.testportal.example/ostimg/", "file:///" + "data" + "/" + "user/0" + "/" + "com.brinetec.keye5bb63c9" + "/" + "app_MahendrasTests" + "/" + "StBundle_TID" + testId + "/");
                            solutionAnswerWeb2.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
                        } else {
                            String data = myModelList.get(i).getQdata().replace("https://ostcdn.testportal.example/Images/", "file:///" + "data" + "/" + "user/0" + "/" + "com.brinetec.keye5bb63c9" + "/" + "app_MahendrasTests" + "/" + "StBundle_TID" + testId + "/");
                            solutionAnswerWeb2.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
                        }
                        break;
                    case 3:
                        if (myModelList.get(i).getQdata().contains("/ostimg")) {
                            String data = myModelList.get(i).getQdata().replace("https://ostcdn.testportal.example/ostimg/", "file:///" + "data" + "/" + "user/0" + "/" + "com.brinetec.keye5bb63c9" + "/" + "app_MahendrasTests" + "/" + "StBundle_TID" + testId + "/");
                            solutionAnswerWeb3.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
                        } else {
                            String data = myModelList.get(i).getQdata().replace("https://ostcdn.testportal.example/Images/", "file:///" + "data" + "/" + "user/0" + "/" + "com.brinetec.keye5bb63c9" + "/" + "app_MahendrasTests" + "/" + "StBundle_TID" + testId + "/");
                            solutionAnswerWeb3.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
                        }
                        break;
                    case 4:
                        if (myModelList.get(i).getQdata().contains("/ostimg")) {
                            String data = myModelList.get(i).getQdata().replace("https://ostcdn.testportal.example/ostimg/", "file:///" + "data" + "/" + "user/0" + "/" + "com.brinetec.keye5bb63c9" + "/" + "app_MahendrasTests" + "/" + "StBundle_TID" + testId + "/");
                            solutionAnswerWeb4.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
                        } else {
                            String data = myModelList.get(i).getQdata().replace("https://ostcdn.testportal.example/Images/", "file:///" + "data" + "/" + "user/0" + "/" + "com.brinetec.keye5bb63c9" + "/" + "app_MahendrasTests" + "/" + "StBundle_TID" + testId + "/");
                            solutionAnswerWeb4.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
                        }
                        break;
                    case 5:
                        // Row 5 shows only for a fifth option; resetOptionView hides it again.
                        solutionAnswerLayout5.setVisibility(View.VISIBLE);
                        if (myModelList.get(i).getQdata().contains("/ostimg")) {
                            String data = myModelList.get(i).getQdata().replace("https://ostcdn.testportal.example/ostimg/", "file:///" + "data" + "/" + "user/0" + "/" + "com.brinetec.keye5bb63c9" + "/" + "app_MahendrasTests" + "/" + "StBundle_TID" + testId + "/");
                            solutionAnswerWeb5.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
                        } else {
                            String data = myModelList.get(i).getQdata().replace("https://ostcdn.testportal.example/Images/", "file:///" + "data" + "/" + "user/0" + "/" + "com.brinetec.keye5bb63c9" + "/" + "app_MahendrasTests" + "/" + "StBundle_TID" + testId + "/");
                            solutionAnswerWeb5.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
                        }
                        break;
                }
            }
        }

        // Loads the passage for the question's group. Every passage with a matching group id is
        // loaded in turn, so with duplicates the last one stays; with no match the panel is shown
        // but its WebView keeps whatever it held before.
        if (isPassage) {
            for (int i = 0; i < passage_models.size(); i++) {
                if (passage_models.get(i).getGroupId() == questionGroup) {
                    if (passage_models.get(i).getPassage().contains("/ostimg")) {
                        String data = passage_models.get(i).getPassage().replace("https://ostcdn.testportal.example/ostimg/", "file:///" + "data" + "/" + "user/0" + "/" + "com.brinetec.keye5bb63c9" + "/" + "app_MahendrasTests" + "/" + "StBundle_TID" + testId + "/");
                        solutionPassageWeb.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
                    } else {
                        String data = passage_models.get(i).getPassage().replace("https://ostcdn.testportal.example/Images/", "file:///" + "data" + "/" + "user/0" + "/" + "com.brinetec.keye5bb63c9" + "/" + "app_MahendrasTests" + "/" + "StBundle_TID" + testId + "/");
                        solutionPassageWeb.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
                    }
                }
            }
        }

        // getCorrectAns() must hold an integer; otherwise Integer.parseInt throws
        // NumberFormatException here and numClicked ends before any listener below is installed.
        int correctAnswer = Integer.parseInt(myModel.getCorrectAns());
        // A copy is needed because myModel is reassigned inside the loop, and anonymous classes
        // may capture only effectively final locals. Every call replaces all ten listeners below,
        // so taps always use the group on screen.
        TestQuestionModel finalMyModel = myModel;
        // Row taps paint over the current look without resetOptionView, unlike WebView taps.
        // Example with correct 3 and no stored choice: tapping row 2 paints row 2 red and row 3
        // green, then tapping row 4 paints row 4 red while row 2 stays red.
        solutionAnswerLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reAttempt) {
                    option1Click(finalMyModel, correctAnswer);
                }
            }
        });
        // A tap on the HTML is handled by the WebView rather than by the row's click listener, so
        // this repeats the row action on ACTION_UP after a reset. Returning false leaves the event
        // unconsumed, so the WebView still scrolls and handles the touch itself.
        solutionAnswerWeb1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (reAttempt) {
                        resetOptionView();
                        option1Click(finalMyModel, correctAnswer);
                    }
                }
                return false;
            }
        });

        // Same listener pair for option 2; rows 3, 4 and 5 below follow the identical pattern with
        // their own painter.
        solutionAnswerLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reAttempt) {
                    option2Click(finalMyModel, correctAnswer);
                }
            }
        });
        solutionAnswerWeb2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (reAttempt) {
                        resetOptionView();
                        option2Click(finalMyModel, correctAnswer);
                    }
                }
                return false;
            }
        });

        solutionAnswerLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reAttempt) {
                    option3Click(finalMyModel, correctAnswer);
                }
            }
        });
        solutionAnswerWeb3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (reAttempt) {
                        resetOptionView();
                        option3Click(finalMyModel, correctAnswer);
                    }
                }
                return false;
            }
        });

        solutionAnswerLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reAttempt) {
                    option4Click(finalMyModel, correctAnswer);
                }
            }
        });
        solutionAnswerWeb4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (reAttempt) {
                        resetOptionView();
                        option4Click(finalMyModel, correctAnswer);
                    }
                }
                return false;
            }
        });

        // Row 5 may be hidden by resetOptionView; its listeners are installed anyway but can only
        // fire while numClicked has shown the row for a fifth option.
        solutionAnswerLayout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reAttempt) {
                    option5Click(finalMyModel, correctAnswer);
                }
            }
        });
        solutionAnswerWeb5.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (reAttempt) {
                        resetOptionView();
                        option5Click(finalMyModel, correctAnswer);
                    }
                }
                return false;
            }
        });

        // Review mode paints the answer without waiting for a tap: the correct row goes green with
        // the percentage label, then a stored choice that differs turns its row blue with the
        // previous-attempt label. Example: correct "3", selection 1 gives row 3 green with "42%
        // answered correctly" and row 1 blue.
        if (!reAttempt) {
            solutionCorrectAnswer1.setVisibility(View.GONE);
            solutionCorrectAnswer2.setVisibility(View.GONE);
            solutionCorrectAnswer3.setVisibility(View.GONE);
            solutionCorrectAnswer4.setVisibility(View.GONE);
            solutionCorrectAnswer5.setVisibility(View.GONE);

            // Maps the answer text "1" to "5" onto a zero-based row index; any other text leaves
            // -1, which matches no case below, so no row turns green.
            int correctIndex = -1;
            switch (myModel.getCorrectAns()) {
                case "1":
                    correctIndex = 0;
                    break;
                case "2":
                    correctIndex = 1;
                    break;
                case "3":
                    correctIndex = 2;
                    break;
                case "4":
                    correctIndex = 3;
                    break;
                case "5":
                    correctIndex = 4;
            }
            switch (correctIndex) {
                case 0:
                    solutionAnswerLayout1.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                    solutionAnswerCircle1.setBackgroundResource(R.drawable.green_circle);

                    solutionCorrectAnswer1.setVisibility(View.VISIBLE);
                    solutionCorrectAnswer1.setBackgroundColor(getResources().getColor(R.color.green));
                    solutionCorrectAnswer1.setText(myPercentage + " answered correctly");
                    break;
                case 1:
                    solutionAnswerLayout2.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                    solutionAnswerCircle2.setBackgroundResource(R.drawable.green_circle);

                    solutionCorrectAnswer2.setVisibility(View.VISIBLE);
                    solutionCorrectAnswer2.setBackgroundColor(getResources().getColor(R.color.green));
                    solutionCorrectAnswer2.setText(myPercentage + " answered correctly");
                    break;
                case 2:
                    solutionAnswerLayout3.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                    solutionAnswerCircle3.setBackgroundResource(R.drawable.green_circle);

                    solutionCorrectAnswer3.setVisibility(View.VISIBLE);
                    solutionCorrectAnswer3.setBackgroundColor(getResources().getColor(R.color.green));
                    solutionCorrectAnswer3.setText(myPercentage + " answered correctly");
                    break;
                case 3:
                    solutionAnswerLayout4.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                    solutionAnswerCircle4.setBackgroundResource(R.drawable.green_circle);

                    solutionCorrectAnswer4.setVisibility(View.VISIBLE);
                    solutionCorrectAnswer4.setBackgroundColor(getResources().getColor(R.color.green));
                    solutionCorrectAnswer4.setText(myPercentage + " answered correctly");
                    break;
                case 4:
                    solutionAnswerLayout5.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                    solutionAnswerCircle5.setBackgroundResource(R.drawable.green_circle);

                    solutionCorrectAnswer5.setVisibility(View.VISIBLE);
                    solutionCorrectAnswer5.setBackgroundColor(getResources().getColor(R.color.green));
                    solutionCorrectAnswer5.setText(myPercentage + " answered correctly");
                    break;
            }

            // A stored choice of 0 or above 5 matches no case below, so an unanswered question
            // shows only the green row.
            if (myModel.getSelectedOption() != Integer.parseInt(myModel.getCorrectAns())) {
                switch (myModel.getSelectedOption()) {
                    case 1:
                        solutionAnswerLayout1.setBackgroundResource(R.drawable.blue_fill_rectangle_stroke);
                        solutionAnswerCircle1.setBackgroundResource(R.drawable.blue_circle);

                        solutionCorrectAnswer1.setVisibility(View.VISIBLE);
                        solutionCorrectAnswer1.setBackgroundColor(getResources().getColor(R.color.blue));
                        solutionCorrectAnswer1.setText(R.string.previous_attempt);
                        break;
                    case 2:
                        solutionAnswerLayout2.setBackgroundResource(R.drawable.blue_fill_rectangle_stroke);
                        solutionAnswerCircle2.setBackgroundResource(R.drawable.blue_circle);

                        solutionCorrectAnswer2.setVisibility(View.VISIBLE);
                        solutionCorrectAnswer2.setBackgroundColor(getResources().getColor(R.color.blue));
                        solutionCorrectAnswer2.setText(R.string.previous_attempt);
                        break;
                    case 3:
                        solutionAnswerLayout3.setBackgroundResource(R.drawable.blue_fill_rectangle_stroke);
                        solutionAnswerCircle3.setBackgroundResource(R.drawable.blue_circle);

                        solutionCorrectAnswer3.setVisibility(View.VISIBLE);
                        solutionCorrectAnswer3.setBackgroundColor(getResources().getColor(R.color.blue));
                        solutionCorrectAnswer3.setText(R.string.previous_attempt);
                        break;
                    case 4:
                        solutionAnswerLayout4.setBackgroundResource(R.drawable.blue_fill_rectangle_stroke);
                        solutionAnswerCircle4.setBackgroundResource(R.drawable.blue_circle);

                        solutionCorrectAnswer4.setVisibility(View.VISIBLE);
                        solutionCorrectAnswer4.setBackgroundColor(getResources().getColor(R.color.blue));
                        solutionCorrectAnswer4.setText(R.string.previous_attempt);
                        break;
                    case 5:
                        solutionAnswerLayout5.setBackgroundResource(R.drawable.blue_fill_rectangle_stroke);
                        solutionAnswerCircle5.setBackgroundResource(R.drawable.blue_circle);

                        solutionCorrectAnswer5.setVisibility(View.VISIBLE);
                        solutionCorrectAnswer5.setBackgroundColor(getResources().getColor(R.color.blue));
                        solutionCorrectAnswer5.setText(R.string.previous_attempt);
                        break;
                }
            }
        }

    }

    /**
     * Paints the result of tapping option 1 while reAttempt is true. The correct row always gets
     * green and the percentage label, and row 1 gets red unless it is the correct row. When the
     * stored choice was wrong, showPreviousAttempt then marks it blue, last so blue wins. Example:
     * correct 3, stored 1 gives row 1 red, row 3 green, then row 1 blue.
     */
    private void option1Click(TestQuestionModel finalMyModel, int correctAnswer) {
        if (finalMyModel.getSelectedOption() > 0) {
            // Stored choice was right, so only the tapped row and the correct row change: correct
            // 2 with stored 2 gives row 1 red and row 2 green with the label, and no blue mark.
            if (finalMyModel.getSelectedOption() == correctAnswer) {
                switch (correctAnswer) {
                    case 1:
                        solutionAnswerLayout1.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                        solutionAnswerCircle1.setBackgroundResource(R.drawable.green_circle);

                        solutionCorrectAnswer1.setVisibility(View.VISIBLE);
                        solutionCorrectAnswer1.setBackgroundColor(getResources().getColor(R.color.green));
                        solutionCorrectAnswer1.setText(myPercentage + " answered correctly");
                        break;
                    case 2:
                        solutionAnswerLayout1.setBackgroundResource(R.drawable.red_rectangle_with_stroke);
                        solutionAnswerCircle1.setBackgroundResource(R.drawable.red_circle);
                        solutionAnswerLayout2.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                        solutionAnswerCircle2.setBackgroundResource(R.drawable.green_circle);

                        solutionCorrectAnswer2.setVisibility(View.VISIBLE);
                        solutionCorrectAnswer2.setBackgroundColor(getResources().getColor(R.color.green));
                        solutionCorrectAnswer2.setText(myPercentage + " answered correctly");
                        break;
                    case 3:
                        solutionAnswerLayout1.setBackgroundResource(R.drawable.red_rectangle_with_stroke);
                        solutionAnswerCircle1.setBackgroundResource(R.drawable.red_circle);
                        solutionAnswerLayout3.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                        solutionAnswerCircle3.setBackgroundResource(R.drawable.green_circle);

                        solutionCorrectAnswer3.setVisibility(View.VISIBLE);
                        solutionCorrectAnswer3.setBackgroundColor(getResources().getColor(R.color.green));
                        solutionCorrectAnswer3.setText(myPercentage + " answered correctly");
                        break;
                    case 4:
                        solutionAnswerLayout1.setBackgroundResource(R.drawable.red_rectangle_with_stroke);
                        solutionAnswerCircle1.setBackgroundResource(R.drawable.red_circle);
                        solutionAnswerLayout4.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                        solutionAnswerCircle4.setBackgroundResource(R.drawable.green_circle);

                        solutionCorrectAnswer4.setVisibility(View.VISIBLE);
                        solutionCorrectAnswer4.setBackgroundColor(getResources().getColor(R.color.green));
                        solutionCorrectAnswer4.setText(myPercentage + " answered correctly");
                        break;
                    case 5:
                        solutionAnswerLayout1.setBackgroundResource(R.drawable.red_rectangle_with_stroke);
                        solutionAnswerCircle1.setBackgroundResource(R.drawable.red_circle);
                        solutionAnswerLayout5.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                        solutionAnswerCircle5.setBackgroundResource(R.drawable.green_circle);

                        solutionCorrectAnswer5.setVisibility(View.VISIBLE);
                        solutionCorrectAnswer5.setBackgroundColor(getResources().getColor(R.color.green));
                        solutionCorrectAnswer5.setText(myPercentage + " answered correctly");
                        break;
                }
            } else {
                // Stored choice was wrong: the same green and red painting as the branch above,
                // then the stored choice is overlaid in blue.
                switch (correctAnswer) {
                    case 1:
                        solutionAnswerLayout1.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                        solutionAnswerCircle1.setBackgroundResource(R.drawable.green_circle);

                        solutionCorrectAnswer1.setVisibility(View.VISIBLE);
                        solutionCorrectAnswer1.setBackgroundColor(getResources().getColor(R.color.green));
                        solutionCorrectAnswer1.setText(myPercentage + " answered correctly");
                        break;
                    case 2:
                        solutionAnswerLayout1.setBackgroundResource(R.drawable.red_rectangle_with_stroke);
                        solutionAnswerCircle1.setBackgroundResource(R.drawable.red_circle);
                        solutionAnswerLayout2.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                        solutionAnswerCircle2.setBackgroundResource(R.drawable.green_circle);

                        solutionCorrectAnswer2.setVisibility(View.VISIBLE);
                        solutionCorrectAnswer2.setBackgroundColor(getResources().getColor(R.color.green));
                        solutionCorrectAnswer2.setText(myPercentage + " answered correctly");
                        break;
                    case 3:
                        solutionAnswerLayout1.setBackgroundResource(R.drawable.red_rectangle_with_stroke);
                        solutionAnswerCircle1.setBackgroundResource(R.drawable.red_circle);
                        solutionAnswerLayout3.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                        solutionAnswerCircle3.setBackgroundResource(R.drawable.green_circle);

                        solutionCorrectAnswer3.setVisibility(View.VISIBLE);
                        solutionCorrectAnswer3.setBackgroundColor(getResources().getColor(R.color.green));
                        solutionCorrectAnswer3.setText(myPercentage + " answered correctly");
                        break;
                    case 4:
                        solutionAnswerLayout1.setBackgroundResource(R.drawable.red_rectangle_with_stroke);
                        solutionAnswerCircle1.setBackgroundResource(R.drawable.red_circle);
                        solutionAnswerLayout4.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                        solutionAnswerCircle4.setBackgroundResource(R.drawable.green_circle);

                        solutionCorrectAnswer4.setVisibility(View.VISIBLE);
                        solutionCorrectAnswer4.setBackgroundColor(getResources().getColor(R.color.green));
                        solutionCorrectAnswer4.setText(myPercentage + " answered correctly");
                        break;
                    case 5:
                        solutionAnswerLayout1.setBackgroundResource(R.drawable.red_rectangle_with_stroke);
                        solutionAnswerCircle1.setBackgroundResource(R.drawable.red_circle);
                        solutionAnswerLayout5.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                        solutionAnswerCircle5.setBackgroundResource(R.drawable.green_circle);

                        solutionCorrectAnswer5.setVisibility(View.VISIBLE);
                        solutionCorrectAnswer5.setBackgroundColor(getResources().getColor(R.color.green));
                        solutionCorrectAnswer5.setText(myPercentage + " answered correctly");
                        break;
                }
                // Runs after the green and red so the stored choice ends blue. It cannot land on
                // the green row, because this branch is reached only when the stored choice and
                // the correct answer differ.
                showPreviousAttempt(finalMyModel);
            }
        } else {
            // No stored choice: green for the correct row and red for row 1 unless it is correct,
            // with no blue mark. A correct answer outside 1 to 5 paints nothing in any of the
            // three branches.
            switch (correctAnswer) {
                case 1:
                    solutionAnswerLayout1.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                    solutionAnswerCircle1.setBackgroundResource(R.drawable.green_circle);

                    solutionCorrectAnswer1.setVisibility(View.VISIBLE);
                    solutionCorrectAnswer1.setBackgroundColor(getResources().getColor(R.color.green));
                    solutionCorrectAnswer1.setText(myPercentage + " answered correctly");
                    break;
                case 2:
                    solutionAnswerLayout2.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                    solutionAnswerCircle2.setBackgroundResource(R.drawable.green_circle);

                    solutionCorrectAnswer2.setVisibility(View.VISIBLE);
                    solutionCorrectAnswer2.setBackgroundColor(getResources().getColor(R.color.green));
                    solutionCorrectAnswer2.setText(myPercentage + " answered correctly");

                    // Order inside a case does not matter, since the green and the red go to
                    // different rows.
                    solutionAnswerLayout1.setBackgroundResource(R.drawable.red_rectangle_with_stroke);
                    solutionAnswerCircle1.setBackgroundResource(R.drawable.red_circle);
                    break;
                case 3:
                    solutionAnswerLayout3.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                    solutionAnswerCircle3.setBackgroundResource(R.drawable.green_circle);

                    solutionCorrectAnswer3.setVisibility(View.VISIBLE);
                    solutionCorrectAnswer3.setBackgroundColor(getResources().getColor(R.color.green));
                    solutionCorrectAnswer3.setText(myPercentage + " answered correctly");

                    solutionAnswerLayout1.setBackgroundResource(R.drawable.red_rectangle_with_stroke);
                    solutionAnswerCircle1.setBackgroundResource(R.drawable.red_circle);
                    break;
                case 4:
                    solutionAnswerLayout4.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                    solutionAnswerCircle4.setBackgroundResource(R.drawable.green_circle);

                    solutionCorrectAnswer4.setVisibility(View.VISIBLE);
                    solutionCorrectAnswer4.setBackgroundColor(getResources().getColor(R.color.green));
                    solutionCorrectAnswer4.setText(myPercentage + " answered correctly");

                    solutionAnswerLayout1.setBackgroundResource(R.drawable.red_rectangle_with_stroke);
                    solutionAnswerCircle1.setBackgroundResource(R.drawable.red_circle);
                    break;
                case 5:
                    solutionAnswerLayout5.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                    solutionAnswerCircle5.setBackgroundResource(R.drawable.green_circle);

                    solutionCorrectAnswer5.setVisibility(View.VISIBLE);
                    solutionCorrectAnswer5.setBackgroundColor(getResources().getColor(R.color.green));
                    solutionCorrectAnswer5.setText(myPercentage + " answered correctly");

                    solutionAnswerLayout1.setBackgroundResource(R.drawable.red_rectangle_with_stroke);
                    solutionAnswerCircle1.setBackgroundResource(R.drawable.red_circle);
                    break;
            }
        }
    }

    /**
     * Option 2 counterpart of option1Click: correct row green with the label, row 2 red unless it
     * is correct, and a stored wrong choice blue on top. Example: correct 4, stored 5 gives row 2
     * red, row 4 green with "42% answered correctly", then row 5 blue with the previous-attempt
     * label.
     */
    private void option2Click(TestQuestionModel finalMyModel, int correctAnswer) {
        if (finalMyModel.getSelectedOption() > 0) {
            // Stored choice right: correct 1 with stored 1 gives row 2 red and row 1 green, and no
            // blue mark since nothing was missed.
            if (finalMyModel.getSelectedOption() == correctAnswer) {
                switch (correctAnswer) {
                    case 1:
                        solutionAnswerLayout2.setBackgroundResource(R.drawable.red_rectangle_with_stroke);
                        solutionAnswerCircle2.setBackgroundResource(R.drawable.red_circle);
                        solutionAnswerLayout1.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                        solutionAnswerCircle1.setBackgroundResource(R.drawable.green_circle);

                        solutionCorrectAnswer1.setVisibility(View.VISIBLE);
                        solutionCorrectAnswer1.setBackgroundColor(getResources().getColor(R.color.green));
                        solutionCorrectAnswer1.setText(myPercentage + " answered correctly");
                        break;
                    case 2:
                        solutionAnswerLayout2.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                        solutionAnswerCircle2.setBackgroundResource(R.drawable.green_circle);

                        solutionCorrectAnswer2.setVisibility(View.VISIBLE);
                        solutionCorrectAnswer2.setBackgroundColor(getResources().getColor(R.color.green));
                        solutionCorrectAnswer2.setText(myPercentage + " answered correctly");
                        break;
                    case 3:
                        solutionAnswerLayout2.setBackgroundResource(R.drawable.red_rectangle_with_stroke);
                        solutionAnswerCircle2.setBackgroundResource(R.drawable.red_circle);
                        solutionAnswerLayout3.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                        solutionAnswerCircle3.setBackgroundResource(R.drawable.green_circle);

                        solutionCorrectAnswer3.setVisibility(View.VISIBLE);
                        solutionCorrectAnswer3.setBackgroundColor(getResources().getColor(R.color.green));
                        solutionCorrectAnswer3.setText(myPercentage + " answered correctly");
                        break;
                    case 4:
                        solutionAnswerLayout2.setBackgroundResource(R.drawable.red_rectangle_with_stroke);
                        solutionAnswerCircle2.setBackgroundResource(R.drawable.red_circle);
                        solutionAnswerLayout4.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                        solutionAnswerCircle4.setBackgroundResource(R.drawable.green_circle);

                        solutionCorrectAnswer4.setVisibility(View.VISIBLE);
                        solutionCorrectAnswer4.setBackgroundColor(getResources().getColor(R.color.green));
                        solutionCorrectAnswer4.setText(myPercentage + " answered correctly");
                        break;
                    case 5:
                        solutionAnswerLayout2.setBackgroundResource(R.drawable.red_rectangle_with_stroke);
                        solutionAnswerCircle2.setBackgroundResource(R.drawable.red_circle);
                        solutionAnswerLayout5.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                        solutionAnswerCircle5.setBackgroundResource(R.drawable.green_circle);

                        solutionCorrectAnswer5.setVisibility(View.VISIBLE);
                        solutionCorrectAnswer5.setBackgroundColor(getResources().getColor(R.color.green));
                        solutionCorrectAnswer5.setText(myPercentage + " answered correctly");
                        break;
                }
            } else {
                switch (correctAnswer) {
                    case 1:
                        solutionAnswerLayout2.setBackgroundResource(R.drawable.red_rectangle_with_stroke);
                        solutionAnswerCircle2.setBackgroundResource(R.drawable.red_circle);
                        solutionAnswerLayout1.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                        solutionAnswerCircle1.setBackgroundResource(R.drawable.green_circle);

                        solutionCorrectAnswer1.setVisibility(View.VISIBLE);
                        solutionCorrectAnswer1.setBackgroundColor(getResources().getColor(R.color.green));
                        solutionCorrectAnswer1.setText(myPercentage + " answered correctly");
                        break;
                    case 2:
                        solutionAnswerLayout2.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                        solutionAnswerCircle2.setBackgroundResource(R.drawable.green_circle);

                        solutionCorrectAnswer2.setVisibility(View.VISIBLE);
                        solutionCorrectAnswer2.setBackgroundColor(getResources().getColor(R.color.green));
                        solutionCorrectAnswer2.setText(myPercentage + " answered correctly");
                        break;
                    case 3:
                        solutionAnswerLayout2.setBackgroundResource(R.drawable.red_rectangle_with_stroke);
                        solutionAnswerCircle2.setBackgroundResource(R.drawable.red_circle);
                        solutionAnswerLayout3.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                        solutionAnswerCircle3.setBackgroundResource(R.drawable.green_circle);

                        solutionCorrectAnswer3.setVisibility(View.VISIBLE);
                        solutionCorrectAnswer3.setBackgroundColor(getResources().getColor(R.color.green));
                        solutionCorrectAnswer3.setText(myPercentage + " answered correctly");
                        break;
                    case 4:
                        solutionAnswerLayout2.setBackgroundResource(R.drawable.red_rectangle_with_stroke);
                        solutionAnswerCircle2.setBackgroundResource(R.drawable.red_circle);
                        solutionAnswerLayout4.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                        solutionAnswerCircle4.setBackgroundResource(R.drawable.green_circle);

                        solutionCorrectAnswer4.setVisibility(View.VISIBLE);
                        solutionCorrectAnswer4.setBackgroundColor(getResources().getColor(R.color.green));
                        solutionCorrectAnswer4.setText(myPercentage + " answered correctly");
                        break;
                    case 5:
                        solutionAnswerLayout2.setBackgroundResource(R.drawable.red_rectangle_with_stroke);
                        solutionAnswerCircle2.setBackgroundResource(R.drawable.red_circle);
                        solutionAnswerLayout5.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                        solutionAnswerCircle5.setBackgroundResource(R.drawable.green_circle);

                        solutionCorrectAnswer5.setVisibility(View.VISIBLE);
                        solutionCorrectAnswer5.setBackgroundColor(getResources().getColor(R.color.green));
                        solutionCorrectAnswer5.setText(myPercentage + " answered correctly");
                        break;
                }
                // Reached only when the stored choice and the correct answer differ, so the blue
                // never covers the green row.
                showPreviousAttempt(finalMyModel);
            }
        } else {
            // Nothing stored before: correct 5 gives row 5 green with the label and row 2 red;
            // correct 2 gives only row 2 green.
            switch (correctAnswer) {
                case 1:
                    solutionAnswerLayout1.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                    solutionAnswerCircle1.setBackgroundResource(R.drawable.green_circle);

                    solutionCorrectAnswer1.setVisibility(View.VISIBLE);
                    solutionCorrectAnswer1.setBackgroundColor(getResources().getColor(R.color.green));
                    solutionCorrectAnswer1.setText(myPercentage + " answered correctly");

                    solutionAnswerLayout2.setBackgroundResource(R.drawable.red_rectangle_with_stroke);
                    solutionAnswerCircle2.setBackgroundResource(R.drawable.red_circle);
                    break;
                case 2:
                    solutionAnswerLayout2.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                    solutionAnswerCircle2.setBackgroundResource(R.drawable.green_circle);

                    solutionCorrectAnswer2.setVisibility(View.VISIBLE);
                    solutionCorrectAnswer2.setBackgroundColor(getResources().getColor(R.color.green));
                    solutionCorrectAnswer2.setText(myPercentage + " answered correctly");
                    break;
                case 3:
                    solutionAnswerLayout3.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                    solutionAnswerCircle3.setBackgroundResource(R.drawable.green_circle);

                    solutionCorrectAnswer3.setVisibility(View.VISIBLE);
                    solutionCorrectAnswer3.setBackgroundColor(getResources().getColor(R.color.green));
                    solutionCorrectAnswer3.setText(myPercentage + " answered correctly");

                    solutionAnswerLayout2.setBackgroundResource(R.drawable.red_rectangle_with_stroke);
                    solutionAnswerCircle2.setBackgroundResource(R.drawable.red_circle);
                    break;
                case 4:
                    solutionAnswerLayout4.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                    solutionAnswerCircle4.setBackgroundResource(R.drawable.green_circle);

                    solutionCorrectAnswer4.setVisibility(View.VISIBLE);
                    solutionCorrectAnswer4.setBackgroundColor(getResources().getColor(R.color.green));
                    solutionCorrectAnswer4.setText(myPercentage + " answered correctly");

                    solutionAnswerLayout2.setBackgroundResource(R.drawable.red_rectangle_with_stroke);
                    solutionAnswerCircle2.setBackgroundResource(R.drawable.red_circle);
                    break;
                case 5:
                    solutionAnswerLayout5.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                    solutionAnswerCircle5.setBackgroundResource(R.drawable.green_circle);

                    solutionCorrectAnswer5.setVisibility(View.VISIBLE);
                    solutionCorrectAnswer5.setBackgroundColor(getResources().getColor(R.color.green));
                    solutionCorrectAnswer5.setText(myPercentage + " answered correctly");

                    solutionAnswerLayout2.setBackgroundResource(R.drawable.red_rectangle_with_stroke);
                    solutionAnswerCircle2.setBackgroundResource(R.drawable.red_circle);
                    break;
            }
        }
    }

    /**
     * Option 3 counterpart of option1Click. Example: correct 1, stored 3, tap row 3 gives row 3
     * red and row 1 green, then showPreviousAttempt repaints row 3 blue, so a tap on one's own old
     * wrong choice ends blue rather than red.
     */
    private void option3Click(TestQuestionModel finalMyModel, int correctAnswer) {
        if (finalMyModel.getSelectedOption() > 0) {
            // Stored choice right: correct 3 with stored 3 and tap row 3 paints only row 3 green
            // with the label, since it is both the tapped and the correct row.
            if (finalMyModel.getSelectedOption() == correctAnswer) {
                switch (correctAnswer) {
                    case 1:
                        solutionAnswerLayout3.setBackgroundResource(R.drawable.red_rectangle_with_stroke);
                        solutionAnswerCircle3.setBackgroundResource(R.drawable.red_circle);
                        solutionAnswerLayout1.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                        solutionAnswerCircle1.setBackgroundResource(R.drawable.green_circle);

                        solutionCorrectAnswer1.setVisibility(View.VISIBLE);
                        solutionCorrectAnswer1.setBackgroundColor(getResources().getColor(R.color.green));
                        solutionCorrectAnswer1.setText(myPercentage + " answered correctly");
                        break;
                    case 2:
                        solutionAnswerLayout3.setBackgroundResource(R.drawable.red_rectangle_with_stroke);
                        solutionAnswerCircle3.setBackgroundResource(R.drawable.red_circle);
                        solutionAnswerLayout2.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                        solutionAnswerCircle2.setBackgroundResource(R.drawable.green_circle);

                        solutionCorrectAnswer2.setVisibility(View.VISIBLE);
                        solutionCorrectAnswer2.setBackgroundColor(getResources().getColor(R.color.green));
                        solutionCorrectAnswer2.setText(myPercentage + " answered correctly");
                        break;
                    case 3:
                        solutionAnswerLayout3.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                        solutionAnswerCircle3.setBackgroundResource(R.drawable.green_circle);

                        solutionCorrectAnswer3.setVisibility(View.VISIBLE);
                        solutionCorrectAnswer3.setBackgroundColor(getResources().getColor(R.color.green));
                        solutionCorrectAnswer3.setText(myPercentage + " answered correctly");
                        break;
                    case 4:
                        solutionAnswerLayout3.setBackgroundResource(R.drawable.red_rectangle_with_stroke);
                        solutionAnswerCircle3.setBackgroundResource(R.drawable.red_circle);
                        solutionAnswerLayout4.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                        solutionAnswerCircle4.setBackgroundResource(R.drawable.green_circle);

                        solutionCorrectAnswer4.setVisibility(View.VISIBLE);
                        solutionCorrectAnswer4.setBackgroundColor(getResources().getColor(R.color.green));
                        solutionCorrectAnswer4.setText(myPercentage + " answered correctly");
                        break;
                    case 5:
                        solutionAnswerLayout3.setBackgroundResource(R.drawable.red_rectangle_with_stroke);
                        solutionAnswerCircle3.setBackgroundResource(R.drawable.red_circle);
                        solutionAnswerLayout5.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                        solutionAnswerCircle5.setBackgroundResource(R.drawable.green_circle);

                        solutionCorrectAnswer5.setVisibility(View.VISIBLE);
                        solutionCorrectAnswer5.setBackgroundColor(getResources().getColor(R.color.green));
                        solutionCorrectAnswer5.setText(myPercentage + " answered correctly");
                        break;
                }
            } else {
                switch (correctAnswer) {
                    case 1:
                        solutionAnswerLayout3.setBackgroundResource(R.drawable.red_rectangle_with_stroke);
                        solutionAnswerCircle3.setBackgroundResource(R.drawable.red_circle);
                        solutionAnswerLayout1.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                        solutionAnswerCircle1.setBackgroundResource(R.drawable.green_circle);

                        solutionCorrectAnswer1.setVisibility(View.VISIBLE);
                        solutionCorrectAnswer1.setBackgroundColor(getResources().getColor(R.color.green));
                        solutionCorrectAnswer1.setText(myPercentage + " answered correctly");
                        break;
                    case 2:
                        solutionAnswerLayout3.setBackgroundResource(R.drawable.red_rectangle_with_stroke);
                        solutionAnswerCircle3.setBackgroundResource(R.drawable.red_circle);
                        solutionAnswerLayout2.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                        solutionAnswerCircle2.setBackgroundResource(R.drawable.green_circle);

                        solutionCorrectAnswer2.setVisibility(View.VISIBLE);
                        solutionCorrectAnswer2.setBackgroundColor(getResources().getColor(R.color.green));
                        solutionCorrectAnswer2.setText(myPercentage + " answered correctly");
                        break;
                    case 3:
                        solutionAnswerLayout3.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                        solutionAnswerCircle3.setBackgroundResource(R.drawable.green_circle);

                        solutionCorrectAnswer3.setVisibility(View.VISIBLE);
                        solutionCorrectAnswer3.setBackgroundColor(getResources().getColor(R.color.green));
                        solutionCorrectAnswer3.setText(myPercentage + " answered correctly");
                        break;
                    case 4:
                        solutionAnswerLayout3.setBackgroundResource(R.drawable.red_rectangle_with_stroke);
                        solutionAnswerCircle3.setBackgroundResource(R.drawable.red_circle);
                        solutionAnswerLayout4.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                        solutionAnswerCircle4.setBackgroundResource(R.drawable.green_circle);

                        solutionCorrectAnswer4.setVisibility(View.VISIBLE);
                        solutionCorrectAnswer4.setBackgroundColor(getResources().getColor(R.color.green));
                        solutionCorrectAnswer4.setText(myPercentage + " answered correctly");
                        break;
                    case 5:
                        solutionAnswerLayout3.setBackgroundResource(R.drawable.red_rectangle_with_stroke);
                        solutionAnswerCircle3.setBackgroundResource(R.drawable.red_circle);
                        solutionAnswerLayout5.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                        solutionAnswerCircle5.setBackgroundResource(R.drawable.green_circle);

                        solutionCorrectAnswer5.setVisibility(View.VISIBLE);
                        solutionCorrectAnswer5.setBackgroundColor(getResources().getColor(R.color.green));
                        solutionCorrectAnswer5.setText(myPercentage + " answered correctly");
                        break;
                }
                // The blue overlay is applied last here as well, so the stored wrong choice is
                // always distinguishable from the red tapped row.
                showPreviousAttempt(finalMyModel);
            }
        } else {
            // Nothing stored before: correct 2 gives row 2 green with the label and row 3 red;
            // correct 3 gives only row 3 green.
            switch (correctAnswer) {
                case 1:
                    solutionAnswerLayout1.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                    solutionAnswerCircle1.setBackgroundResource(R.drawable.green_circle);

                    solutionCorrectAnswer1.setVisibility(View.VISIBLE);
                    solutionCorrectAnswer1.setBackgroundColor(getResources().getColor(R.color.green));
                    solutionCorrectAnswer1.setText(myPercentage + " answered correctly");

                    solutionAnswerLayout3.setBackgroundResource(R.drawable.red_rectangle_with_stroke);
                    solutionAnswerCircle3.setBackgroundResource(R.drawable.red_circle);
                    break;
                case 2:
                    solutionAnswerLayout2.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                    solutionAnswerCircle2.setBackgroundResource(R.drawable.green_circle);

                    solutionCorrectAnswer2.setVisibility(View.VISIBLE);
                    solutionCorrectAnswer2.setBackgroundColor(getResources().getColor(R.color.green));
                    solutionCorrectAnswer2.setText(myPercentage + " answered correctly");

                    solutionAnswerLayout3.setBackgroundResource(R.drawable.red_rectangle_with_stroke);
                    solutionAnswerCircle3.setBackgroundResource(R.drawable.red_circle);
                    break;
                case 3:
                    solutionAnswerLayout3.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                    solutionAnswerCircle3.setBackgroundResource(R.drawable.green_circle);

                    solutionCorrectAnswer3.setVisibility(View.VISIBLE);
                    solutionCorrectAnswer3.setBackgroundColor(getResources().getColor(R.color.green));
                    solutionCorrectAnswer3.setText(myPercentage + " answered correctly");
                    break;
                case 4:
                    solutionAnswerLayout4.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                    solutionAnswerCircle4.setBackgroundResource(R.drawable.green_circle);

                    solutionCorrectAnswer4.setVisibility(View.VISIBLE);
                    solutionCorrectAnswer4.setBackgroundColor(getResources().getColor(R.color.green));
                    solutionCorrectAnswer4.setText(myPercentage + " answered correctly");

                    solutionAnswerLayout3.setBackgroundResource(R.drawable.red_rectangle_with_stroke);
                    solutionAnswerCircle3.setBackgroundResource(R.drawable.red_circle);
                    break;
                case 5:
                    solutionAnswerLayout5.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                    solutionAnswerCircle5.setBackgroundResource(R.drawable.green_circle);

                    solutionCorrectAnswer5.setVisibility(View.VISIBLE);
                    solutionCorrectAnswer5.setBackgroundColor(getResources().getColor(R.color.green));
                    solutionCorrectAnswer5.setText(myPercentage + " answered correctly");

                    solutionAnswerLayout3.setBackgroundResource(R.drawable.red_rectangle_with_stroke);
                    solutionAnswerCircle3.setBackgroundResource(R.drawable.red_circle);
                    break;
            }
        }
    }

    /**
     * Option 4 counterpart of option1Click. Example: correct 4, stored 2, tap row 4 gives row 4
     * green with the label and no red, since the tap hit the correct row, then row 2 blue with the
     * previous-attempt label.
     */
    private void option4Click(TestQuestionModel finalMyModel, int correctAnswer) {
        if (finalMyModel.getSelectedOption() > 0) {
            // Stored choice right: correct 5 with stored 5 gives row 4 red and row 5 green; row 5
            // is visible only when the question has a fifth option.
            if (finalMyModel.getSelectedOption() == correctAnswer) {
                switch (correctAnswer) {
                    case 1:
                        solutionAnswerLayout4.setBackgroundResource(R.drawable.red_rectangle_with_stroke);
                        solutionAnswerCircle4.setBackgroundResource(R.drawable.red_circle);
                        solutionAnswerLayout1.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                        solutionAnswerCircle1.setBackgroundResource(R.drawable.green_circle);

                        solutionCorrectAnswer1.setVisibility(View.VISIBLE);
                        solutionCorrectAnswer1.setBackgroundColor(getResources().getColor(R.color.green));
                        solutionCorrectAnswer1.setText(myPercentage + " answered correctly");
                        break;
                    case 2:
                        solutionAnswerLayout4.setBackgroundResource(R.drawable.red_rectangle_with_stroke);
                        solutionAnswerCircle4.setBackgroundResource(R.drawable.red_circle);
                        solutionAnswerLayout2.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                        solutionAnswerCircle2.setBackgroundResource(R.drawable.green_circle);

                        solutionCorrectAnswer2.setVisibility(View.VISIBLE);
                        solutionCorrectAnswer2.setBackgroundColor(getResources().getColor(R.color.green));
                        solutionCorrectAnswer2.setText(myPercentage + " answered correctly");
                        break;
                    case 3:
                        solutionAnswerLayout4.setBackgroundResource(R.drawable.red_rectangle_with_stroke);
                        solutionAnswerCircle4.setBackgroundResource(R.drawable.red_circle);
                        solutionAnswerLayout3.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                        solutionAnswerCircle3.setBackgroundResource(R.drawable.green_circle);

                        solutionCorrectAnswer3.setVisibility(View.VISIBLE);
                        solutionCorrectAnswer3.setBackgroundColor(getResources().getColor(R.color.green));
                        solutionCorrectAnswer3.setText(myPercentage + " answered correctly");
                        break;
                    case 4:
                        solutionAnswerLayout4.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                        solutionAnswerCircle4.setBackgroundResource(R.drawable.green_circle);

                        solutionCorrectAnswer4.setVisibility(View.VISIBLE);
                        solutionCorrectAnswer4.setBackgroundColor(getResources().getColor(R.color.green));
                        solutionCorrectAnswer4.setText(myPercentage + " answered correctly");
                        break;
                    case 5:
                        solutionAnswerLayout4.setBackgroundResource(R.drawable.red_rectangle_with_stroke);
                        solutionAnswerCircle4.setBackgroundResource(R.drawable.red_circle);
                        solutionAnswerLayout5.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                        solutionAnswerCircle5.setBackgroundResource(R.drawable.green_circle);

                        solutionCorrectAnswer5.setVisibility(View.VISIBLE);
                        solutionCorrectAnswer5.setBackgroundColor(getResources().getColor(R.color.green));
                        solutionCorrectAnswer5.setText(myPercentage + " answered correctly");
                        break;
                }
            } else {
                switch (correctAnswer) {
                    case 1:
                        solutionAnswerLayout4.setBackgroundResource(R.drawable.red_rectangle_with_stroke);
                        solutionAnswerCircle4.setBackgroundResource(R.drawable.red_circle);
                        solutionAnswerLayout1.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                        solutionAnswerCircle1.setBackgroundResource(R.drawable.green_circle);

                        solutionCorrectAnswer1.setVisibility(View.VISIBLE);
                        solutionCorrectAnswer1.setBackgroundColor(getResources().getColor(R.color.green));
                        solutionCorrectAnswer1.setText(myPercentage + " answered correctly");
                        break;
                    case 2:
                        solutionAnswerLayout4.setBackgroundResource(R.drawable.red_rectangle_with_stroke);
                        solutionAnswerCircle4.setBackgroundResource(R.drawable.red_circle);
                        solutionAnswerLayout2.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                        solutionAnswerCircle2.setBackgroundResource(R.drawable.green_circle);

                        solutionCorrectAnswer2.setVisibility(View.VISIBLE);
                        solutionCorrectAnswer2.setBackgroundColor(getResources().getColor(R.color.green));
                        solutionCorrectAnswer2.setText(myPercentage + " answered correctly");
                        break;
                    case 3:
                        solutionAnswerLayout4.setBackgroundResource(R.drawable.red_rectangle_with_stroke);
                        solutionAnswerCircle4.setBackgroundResource(R.drawable.red_circle);
                        solutionAnswerLayout3.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                        solutionAnswerCircle3.setBackgroundResource(R.drawable.green_circle);

                        solutionCorrectAnswer3.setVisibility(View.VISIBLE);
                        solutionCorrectAnswer3.setBackgroundColor(getResources().getColor(R.color.green));
                        solutionCorrectAnswer3.setText(myPercentage + " answered correctly");
                        break;
                    case 4:
                        solutionAnswerLayout4.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                        solutionAnswerCircle4.setBackgroundResource(R.drawable.green_circle);

                        solutionCorrectAnswer4.setVisibility(View.VISIBLE);
                        solutionCorrectAnswer4.setBackgroundColor(getResources().getColor(R.color.green));
                        solutionCorrectAnswer4.setText(myPercentage + " answered correctly");
                        break;
                    case 5:
                        solutionAnswerLayout4.setBackgroundResource(R.drawable.red_rectangle_with_stroke);
                        solutionAnswerCircle4.setBackgroundResource(R.drawable.red_circle);
                        solutionAnswerLayout5.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                        solutionAnswerCircle5.setBackgroundResource(R.drawable.green_circle);

                        solutionCorrectAnswer5.setVisibility(View.VISIBLE);
                        solutionCorrectAnswer5.setBackgroundColor(getResources().getColor(R.color.green));
                        solutionCorrectAnswer5.setText(myPercentage + " answered correctly");
                        break;
                }
                // Overlays the stored wrong choice in blue after the red and green painting above.
                showPreviousAttempt(finalMyModel);
            }
        } else {
            // Nothing stored before: correct 1 gives row 1 green with the label and row 4 red.
            switch (correctAnswer) {
                case 1:
                    solutionAnswerLayout1.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                    solutionAnswerCircle1.setBackgroundResource(R.drawable.green_circle);

                    solutionCorrectAnswer1.setVisibility(View.VISIBLE);
                    solutionCorrectAnswer1.setBackgroundColor(getResources().getColor(R.color.green));
                    solutionCorrectAnswer1.setText(myPercentage + " answered correctly");

                    solutionAnswerLayout4.setBackgroundResource(R.drawable.red_rectangle_with_stroke);
                    solutionAnswerCircle4.setBackgroundResource(R.drawable.red_circle);
                    break;
                case 2:
                    solutionAnswerLayout2.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                    solutionAnswerCircle2.setBackgroundResource(R.drawable.green_circle);

                    solutionCorrectAnswer2.setVisibility(View.VISIBLE);
                    solutionCorrectAnswer2.setBackgroundColor(getResources().getColor(R.color.green));
                    solutionCorrectAnswer2.setText(myPercentage + " answered correctly");

                    solutionAnswerLayout4.setBackgroundResource(R.drawable.red_rectangle_with_stroke);
                    solutionAnswerCircle4.setBackgroundResource(R.drawable.red_circle);
                    break;
                case 3:
                    solutionAnswerLayout3.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                    solutionAnswerCircle3.setBackgroundResource(R.drawable.green_circle);

                    solutionCorrectAnswer3.setVisibility(View.VISIBLE);
                    solutionCorrectAnswer3.setBackgroundColor(getResources().getColor(R.color.green));
                    solutionCorrectAnswer3.setText(myPercentage + " answered correctly");

                    solutionAnswerLayout4.setBackgroundResource(R.drawable.red_rectangle_with_stroke);
                    solutionAnswerCircle4.setBackgroundResource(R.drawable.red_circle);
                    break;
                case 4:
                    solutionAnswerLayout4.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                    solutionAnswerCircle4.setBackgroundResource(R.drawable.green_circle);

                    solutionCorrectAnswer4.setVisibility(View.VISIBLE);
                    solutionCorrectAnswer4.setBackgroundColor(getResources().getColor(R.color.green));
                    solutionCorrectAnswer4.setText(myPercentage + " answered correctly");
                    break;
                case 5:
                    solutionAnswerLayout5.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                    solutionAnswerCircle5.setBackgroundResource(R.drawable.green_circle);

                    solutionCorrectAnswer5.setVisibility(View.VISIBLE);
                    solutionCorrectAnswer5.setBackgroundColor(getResources().getColor(R.color.green));
                    solutionCorrectAnswer5.setText(myPercentage + " answered correctly");

                    solutionAnswerLayout4.setBackgroundResource(R.drawable.red_rectangle_with_stroke);
                    solutionAnswerCircle4.setBackgroundResource(R.drawable.red_circle);
                    break;
            }
        }
    }

    /**
     * Option 5 counterpart of option1Click, reachable only while row 5 is shown. Example: correct
     * 2, stored 3, tap row 5 gives row 5 red and row 2 green with the label, then row 3 blue with
     * the previous-attempt label.
     */
    private void option5Click(TestQuestionModel finalMyModel, int correctAnswer) {
        if (finalMyModel.getSelectedOption() > 0) {
            // Stored choice right: correct 4 with stored 4 gives row 5 red and row 4 green, with
            // no blue mark.
            if (finalMyModel.getSelectedOption() == correctAnswer) {
                switch (correctAnswer) {
                    case 1:
                        solutionAnswerLayout5.setBackgroundResource(R.drawable.red_rectangle_with_stroke);
                        solutionAnswerCircle5.setBackgroundResource(R.drawable.red_circle);
                        solutionAnswerLayout1.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                        solutionAnswerCircle1.setBackgroundResource(R.drawable.green_circle);

                        solutionCorrectAnswer1.setVisibility(View.VISIBLE);
                        solutionCorrectAnswer1.setBackgroundColor(getResources().getColor(R.color.green));
                        solutionCorrectAnswer1.setText(myPercentage + " answered correctly");
                        break;
                    case 2:
                        solutionAnswerLayout5.setBackgroundResource(R.drawable.red_rectangle_with_stroke);
                        solutionAnswerCircle5.setBackgroundResource(R.drawable.red_circle);
                        solutionAnswerLayout2.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                        solutionAnswerCircle2.setBackgroundResource(R.drawable.green_circle);

                        solutionCorrectAnswer2.setVisibility(View.VISIBLE);
                        solutionCorrectAnswer2.setBackgroundColor(getResources().getColor(R.color.green));
                        solutionCorrectAnswer2.setText(myPercentage + " answered correctly");
                        break;
                    case 3:
                        solutionAnswerLayout5.setBackgroundResource(R.drawable.red_rectangle_with_stroke);
                        solutionAnswerCircle5.setBackgroundResource(R.drawable.red_circle);
                        solutionAnswerLayout3.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                        solutionAnswerCircle3.setBackgroundResource(R.drawable.green_circle);

                        solutionCorrectAnswer3.setVisibility(View.VISIBLE);
                        solutionCorrectAnswer3.setBackgroundColor(getResources().getColor(R.color.green));
                        solutionCorrectAnswer3.setText(myPercentage + " answered correctly");
                        break;
                    case 4:
                        solutionAnswerLayout5.setBackgroundResource(R.drawable.red_rectangle_with_stroke);
                        solutionAnswerCircle5.setBackgroundResource(R.drawable.red_circle);
                        solutionAnswerLayout4.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                        solutionAnswerCircle4.setBackgroundResource(R.drawable.green_circle);

                        solutionCorrectAnswer4.setVisibility(View.VISIBLE);
                        solutionCorrectAnswer4.setBackgroundColor(getResources().getColor(R.color.green));
                        solutionCorrectAnswer4.setText(myPercentage + " answered correctly");
                        break;
                    case 5:
                        solutionAnswerLayout5.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                        solutionAnswerCircle5.setBackgroundResource(R.drawable.green_circle);

                        solutionCorrectAnswer5.setVisibility(View.VISIBLE);
                        solutionCorrectAnswer5.setBackgroundColor(getResources().getColor(R.color.green));
                        solutionCorrectAnswer5.setText(myPercentage + " answered correctly");
                        break;
                }
            } else {
                switch (correctAnswer) {
                    case 1:
                        solutionAnswerLayout5.setBackgroundResource(R.drawable.red_rectangle_with_stroke);
                        solutionAnswerCircle5.setBackgroundResource(R.drawable.red_circle);
                        solutionAnswerLayout1.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                        solutionAnswerCircle1.setBackgroundResource(R.drawable.green_circle);

                        solutionCorrectAnswer1.setVisibility(View.VISIBLE);
                        solutionCorrectAnswer1.setBackgroundColor(getResources().getColor(R.color.green));
                        solutionCorrectAnswer1.setText(myPercentage + " answered correctly");
                        break;
                    case 2:
                        solutionAnswerLayout5.setBackgroundResource(R.drawable.red_rectangle_with_stroke);
                        solutionAnswerCircle5.setBackgroundResource(R.drawable.red_circle);
                        solutionAnswerLayout2.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                        solutionAnswerCircle2.setBackgroundResource(R.drawable.green_circle);

                        solutionCorrectAnswer2.setVisibility(View.VISIBLE);
                        solutionCorrectAnswer2.setBackgroundColor(getResources().getColor(R.color.green));
                        solutionCorrectAnswer2.setText(myPercentage + " answered correctly");
                        break;
                    case 3:
                        solutionAnswerLayout5.setBackgroundResource(R.drawable.red_rectangle_with_stroke);
                        solutionAnswerCircle5.setBackgroundResource(R.drawable.red_circle);
                        solutionAnswerLayout3.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                        solutionAnswerCircle3.setBackgroundResource(R.drawable.green_circle);

                        solutionCorrectAnswer3.setVisibility(View.VISIBLE);
                        solutionCorrectAnswer3.setBackgroundColor(getResources().getColor(R.color.green));
                        solutionCorrectAnswer3.setText(myPercentage + " answered correctly");
                        break;
                    case 4:
                        solutionAnswerLayout5.setBackgroundResource(R.drawable.red_rectangle_with_stroke);
                        solutionAnswerCircle5.setBackgroundResource(R.drawable.red_circle);
                        solutionAnswerLayout4.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                        solutionAnswerCircle4.setBackgroundResource(R.drawable.green_circle);

                        solutionCorrectAnswer4.setVisibility(View.VISIBLE);
                        solutionCorrectAnswer4.setBackgroundColor(getResources().getColor(R.color.green));
                        solutionCorrectAnswer4.setText(myPercentage + " answered correctly");
                        break;
                    case 5:
                        solutionAnswerLayout5.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                        solutionAnswerCircle5.setBackgroundResource(R.drawable.green_circle);

                        solutionCorrectAnswer5.setVisibility(View.VISIBLE);
                        solutionCorrectAnswer5.setBackgroundColor(getResources().getColor(R.color.green));
                        solutionCorrectAnswer5.setText(myPercentage + " answered correctly");
                        break;
                }
                // Blue overlay of the stored wrong choice, painted last like in the other four
                // painters.
                showPreviousAttempt(finalMyModel);
            }
        } else {
            // Nothing stored before: correct 3 gives row 3 green with the label and row 5 red;
            // correct 5 gives only row 5 green.
            switch (correctAnswer) {
                case 1:
                    solutionAnswerLayout1.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                    solutionAnswerCircle1.setBackgroundResource(R.drawable.green_circle);

                    solutionCorrectAnswer1.setVisibility(View.VISIBLE);
                    solutionCorrectAnswer1.setBackgroundColor(getResources().getColor(R.color.green));
                    solutionCorrectAnswer1.setText(myPercentage + " answered correctly");

                    solutionAnswerLayout5.setBackgroundResource(R.drawable.red_rectangle_with_stroke);
                    solutionAnswerCircle5.setBackgroundResource(R.drawable.red_circle);
                    break;
                case 2:
                    solutionAnswerLayout2.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                    solutionAnswerCircle2.setBackgroundResource(R.drawable.green_circle);

                    solutionCorrectAnswer2.setVisibility(View.VISIBLE);
                    solutionCorrectAnswer2.setBackgroundColor(getResources().getColor(R.color.green));
                    solutionCorrectAnswer2.setText(myPercentage + " answered correctly");

                    solutionAnswerLayout5.setBackgroundResource(R.drawable.red_rectangle_with_stroke);
                    solutionAnswerCircle5.setBackgroundResource(R.drawable.red_circle);
                    break;
                case 3:
                    solutionAnswerLayout3.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                    solutionAnswerCircle3.setBackgroundResource(R.drawable.green_circle);

                    solutionCorrectAnswer3.setVisibility(View.VISIBLE);
                    solutionCorrectAnswer3.setBackgroundColor(getResources().getColor(R.color.green));
                    solutionCorrectAnswer3.setText(myPercentage + " answered correctly");

                    solutionAnswerLayout5.setBackgroundResource(R.drawable.red_rectangle_with_stroke);
                    solutionAnswerCircle5.setBackgroundResource(R.drawable.red_circle);
                    break;
                case 4:
                    solutionAnswerLayout4.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                    solutionAnswerCircle4.setBackgroundResource(R.drawable.green_circle);

                    solutionCorrectAnswer4.setVisibility(View.VISIBLE);
                    solutionCorrectAnswer4.setBackgroundColor(getResources().getColor(R.color.green));
                    solutionCorrectAnswer4.setText(myPercentage + " answered correctly");

                    solutionAnswerLayout5.setBackgroundResource(R.drawable.red_rectangle_with_stroke);
                    solutionAnswerCircle5.setBackgroundResource(R.drawable.red_circle);
                    break;
                case 5:
                    solutionAnswerLayout5.setBackgroundResource(R.drawable.green_rectangle_with_stroke);
                    solutionAnswerCircle5.setBackgroundResource(R.drawable.green_circle);

                    solutionCorrectAnswer5.setVisibility(View.VISIBLE);
                    solutionCorrectAnswer5.setBackgroundColor(getResources().getColor(R.color.green));
                    solutionCorrectAnswer5.setText(myPercentage + " answered correctly");
                    break;
            }
        }
    }

    /**
     * Marks the stored choice blue with the previous-attempt label; a choice of 0 or above 5 marks
     * nothing. Its only callers are the wrong-choice branches of the five option painters, after
     * their green and red.
     */
    private void showPreviousAttempt(TestQuestionModel finalMyModel) {
        switch (finalMyModel.getSelectedOption()) {
            case 1:
                solutionAnswerLayout1.setBackgroundResource(R.drawable.blue_fill_rectangle_stroke);
                solutionAnswerCircle1.setBackgroundResource(R.drawable.blue_circle);

                solutionCorrectAnswer1.setVisibility(View.VISIBLE);
                solutionCorrectAnswer1.setBackgroundColor(getResources().getColor(R.color.blue));
                solutionCorrectAnswer1.setText(R.string.previous_attempt);
                break;
            case 2:
                solutionAnswerLayout2.setBackgroundResource(R.drawable.blue_fill_rectangle_stroke);
                solutionAnswerCircle2.setBackgroundResource(R.drawable.blue_circle);

                solutionCorrectAnswer2.setVisibility(View.VISIBLE);
                solutionCorrectAnswer2.setBackgroundColor(getResources().getColor(R.color.blue));
                solutionCorrectAnswer2.setText(R.string.previous_attempt);
                break;
            case 3:
                solutionAnswerLayout3.setBackgroundResource(R.drawable.blue_fill_rectangle_stroke);
                solutionAnswerCircle3.setBackgroundResource(R.drawable.blue_circle);

                solutionCorrectAnswer3.setVisibility(View.VISIBLE);
                solutionCorrectAnswer3.setBackgroundColor(getResources().getColor(R.color.blue));
                solutionCorrectAnswer3.setText(R.string.previous_attempt);
                break;
            case 4:
                solutionAnswerLayout4.setBackgroundResource(R.drawable.blue_fill_rectangle_stroke);
                solutionAnswerCircle4.setBackgroundResource(R.drawable.blue_circle);

                solutionCorrectAnswer4.setVisibility(View.VISIBLE);
                solutionCorrectAnswer4.setBackgroundColor(getResources().getColor(R.color.blue));
                solutionCorrectAnswer4.setText(R.string.previous_attempt);
                break;
            case 5:
                solutionAnswerLayout5.setBackgroundResource(R.drawable.blue_fill_rectangle_stroke);
                solutionAnswerCircle5.setBackgroundResource(R.drawable.blue_circle);

                solutionCorrectAnswer5.setVisibility(View.VISIBLE);
                solutionCorrectAnswer5.setBackgroundColor(getResources().getColor(R.color.blue));
                solutionCorrectAnswer5.setText(R.string.previous_attempt);
                break;
        }
    }

    /**
     * Opens the solution panel and loads the solution HTML of the first question entry in the
     * group on screen. The list lookup sits before the try, so an out-of-range selectedPosition
     * still throws; only failures inside the loop, such as a missing solution string, become an
     * error toast.
     */
    public void showSolution() {
        solution_text.setVisibility(View.VISIBLE);
        solutionLayout.setVisibility(View.VISIBLE);
        solutionSolutionWeb.setBackgroundColor(Color.TRANSPARENT);
        List<TestQuestionModel> myModelList;
        if (isFiltered) {
            myModelList = filteredMainList.get(selectedPosition);
        } else {
            myModelList = mainList.get(selectedPosition);
        }
        try {
            for (int i = 0; i < myModelList.size(); i++) {
                if (myModelList.get(i).getDataType() == 1) {
                    // The same settings onCreate applied are set again right before each load.
                    solutionSolutionWeb.getSettings().setDomStorageEnabled(true);
                    solutionSolutionWeb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                    solutionSolutionWeb.getSettings().setLoadsImagesAutomatically(true);
                    String data = myModelList.get(i).getSolution();
                    // Same single-prefix rewrite as numClicked, but into a separate local solution
                    // folder whose name also ends in testId, so solution images are looked up
                    // apart from question images.
                    if (data.contains("/ostimg")) {
                        String modifyData = data.replace("https://ostcdn.testportal.example/ostimg/", "file:///" + "data" + "/" + "user/0" + "/" + "com.brinetec.keye5bb63c9" + "/" + "app_MahendrasSolution" + "/" + "StSolBundle_TID" + testId + "/");
                        solutionSolutionWeb.loadDataWithBaseURL(null, modifyData, "text/html", "utf-8", null);
                    } else {
                        String modifyData = data.replace("https://ostcdn.testportal.example/Images/", "file:///" + "data" + "/" + "user/0" + "/" + "com.brinetec.keye5bb63c9" + "/" + "app_MahendrasSolution" + "/" + "StSolBundle_TID" + testId + "/");
                        solutionSolutionWeb.loadDataWithBaseURL(null, modifyData, "text/html", "utf-8", null);
                    }

                    // Once the page has loaded, the ScrollView jumps to its bottom so the newly
                    // opened solution comes into view. The client is replaced on each call.
                    solutionSolutionWeb.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageFinished(WebView view, String url) {

                            super.onPageFinished(view, url);
                            solutionScroll.fullScroll(View.FOCUS_DOWN);
                        }
                    });
                    // Stops at the first question entry; a group without one loads nothing, yet
                    // the panel stays open and shows whatever the WebView held before.
                    break;
                }
            }
        } catch (Exception e) {
            Utility.errorToast(MySolution.this);
        }
    }

    /**
     * Shakes the first view with an animation loaded anew on each call and clears the other five.
     * Every caller passes all six rating icons, so after a call at most one of them shakes.
     */
    private void startAnimation(ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6) {
        imageView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_smile));
        imageView2.clearAnimation();
        imageView3.clearAnimation();
        imageView4.clearAnimation();
        imageView5.clearAnimation();
        imageView6.clearAnimation();
    }

    /**
     * Opens ReportIssue for the question drawn last, passing testId and its id as qId, with
     * request code 111 and a slide-down entry over a held exit transition.
     */
    private void reportIssue() {
        Intent intent = new Intent(MySolution.this, ReportIssue.class);
        intent.putExtra("testId", testId);
        intent.putExtra("qId", questionId);
        startActivityForResult(intent, 111);
        overridePendingTransition(R.anim.slide_down2, R.anim.hold);
    }

    /**
     * Toggles the filter panel: GONE becomes VISIBLE, and any other state, INVISIBLE included,
     * becomes GONE. Every filter action hides the panel again.
     */
    private void showFilter() {
        if (solutionFilterLayout.getVisibility() == View.GONE) {
            solutionFilterLayout.setVisibility(View.VISIBLE);
        } else {
            solutionFilterLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves filtered mode: clears isFiltered, highlights All and gives mainList back to the
     * slider, drawing group 0. filteredMainList keeps its old content but is not read while
     * isFiltered is false.
     */
    private void filterAll() {
        solutionFilterLayout.setVisibility(View.GONE);
        isFiltered = false;
        changeBackground(solutionFilterAll, solutionFilterAnswered, solutionFilterUnanswered, solutionFilterReview, solutionFilterAnswerReview, solutionFilterNotVisited, solutionFilterCorrect, solutionFilterWrong);
        changeTextColor(solutionFilterAll, solutionFilterAnswered, solutionFilterUnanswered, solutionFilterReview, solutionFilterAnswerReview, solutionFilterNotVisited, solutionFilterCorrect, solutionFilterWrong);
        setAllRecord();
    }

    /**
     * Every filter scans the same way. For each group it finds the first question entry
     * (getDataType() 1), tests it and breaks, so a group is added at most once and option entries
     * are never tested. The added lists are the same objects held in mainList. isFiltered is set
     * before the scan and stays true when nothing matches. In that case the toast reports it, the
     * slider keeps its previous content and filteredMainList is set back to the slider's list, so
     * every lookup still finds the groups shown. Answered keeps any stored selection above 0,
     * whatever ayaTha() returns, so it covers Correct and Wrong together.
     */
    private void filterAnswered() {
        isFiltered = true;
        solutionFilterLayout.setVisibility(View.GONE);
        filteredMainList = new ArrayList<>();
        for (int i = 0; i < mainList.size(); i++) {
            List<TestQuestionModel> myModelList = mainList.get(i);
            for (int j = 0; j < myModelList.size(); j++) {
                if (myModelList.get(j).getDataType() == 1) {
                    if (myModelList.get(j).getSelectedOption() > 0) {
                        filteredMainList.add(myModelList);
                    }
                    break;
                }
            }
        }
        // On a match the tab gets the selected look and the slider is refilled; with no match the
        // tab highlight is not changed either.
        if (filteredMainList.size() > 0) {
            changeBackground(solutionFilterAnswered, solutionFilterAll, solutionFilterUnanswered, solutionFilterReview, solutionFilterAnswerReview, solutionFilterNotVisited, solutionFilterCorrect, solutionFilterWrong);
            changeTextColor(solutionFilterAnswered, solutionFilterAll, solutionFilterUnanswered, solutionFilterReview, solutionFilterAnswerReview, solutionFilterNotVisited, solutionFilterCorrect, solutionFilterWrong);
            setFilterRecord();
        } else {
            filteredMainList = numSliderAdapter.getList();
            TastyToast.makeText(getApplicationContext(), "Attempted question Not Found", TastyToast.LENGTH_LONG, TastyToast.INFO);
        }
    }

    /**
     * Keeps groups whose question entry has ayaTha() true and a stored selection of 0. Scanning
     * and the no-match path work as described for filterAnswered.
     */
    private void filterUnanswered() {
        isFiltered = true;
        solutionFilterLayout.setVisibility(View.GONE);
        filteredMainList = new ArrayList<>();
        for (int i = 0; i < mainList.size(); i++) {
            List<TestQuestionModel> myModelList = mainList.get(i);
            for (int j = 0; j < myModelList.size(); j++) {
                if (myModelList.get(j).getDataType() == 1) {
                    if (myModelList.get(j).ayaTha()) {
                        if (myModelList.get(j).getSelectedOption() == 0) {
                            filteredMainList.add(myModelList);
                        }
                    }
                    break;
                }
            }
        }
        if (filteredMainList.size() > 0) {
            changeBackground(solutionFilterUnanswered, solutionFilterAnswered, solutionFilterAll, solutionFilterReview, solutionFilterAnswerReview, solutionFilterNotVisited, solutionFilterCorrect, solutionFilterWrong);
            changeTextColor(solutionFilterUnanswered, solutionFilterAnswered, solutionFilterAll, solutionFilterReview, solutionFilterAnswerReview, solutionFilterNotVisited, solutionFilterCorrect, solutionFilterWrong);
            setFilterRecord();
        } else {
            filteredMainList = numSliderAdapter.getList();
            TastyToast.makeText(getApplicationContext(), "Unattempted question Not Found", TastyToast.LENGTH_LONG, TastyToast.INFO).show();
        }
    }

    /**
     * Narrows Unanswered to questions also marked for review: ayaTha() true, getMarkForReview()
     * above 0 and selection 0. Answered questions marked for review belong to filterAnswerReview
     * instead.
     */
    private void filterReview() {
        isFiltered = true;
        solutionFilterLayout.setVisibility(View.GONE);
        filteredMainList = new ArrayList<>();
        for (int i = 0; i < mainList.size(); i++) {
            List<TestQuestionModel> myModelList = mainList.get(i);
            for (int j = 0; j < myModelList.size(); j++) {
                if (myModelList.get(j).getDataType() == 1) {
                    if (myModelList.get(j).ayaTha()) {
                        if (myModelList.get(j).getMarkForReview() > 0) {
                            if (myModelList.get(j).getSelectedOption() == 0) {
                                filteredMainList.add(myModelList);
                            }
                        }
                    }
                    break;
                }
            }
        }
        if (filteredMainList.size() > 0) {
            changeBackground(solutionFilterReview, solutionFilterAnswered, solutionFilterAll, solutionFilterUnanswered, solutionFilterAnswerReview, solutionFilterNotVisited, solutionFilterCorrect, solutionFilterWrong);
            changeTextColor(solutionFilterReview, solutionFilterAnswered, solutionFilterAll, solutionFilterUnanswered, solutionFilterAnswerReview, solutionFilterNotVisited, solutionFilterCorrect, solutionFilterWrong);
            setFilterRecord();
        } else {
            filteredMainList = numSliderAdapter.getList();
            TastyToast.makeText(getApplicationContext(), "Review question Not Found", TastyToast.LENGTH_LONG, TastyToast.INFO);
        }
    }

    /**
     * Keeps groups with a stored selection above 0 and getMarkForReview() above 0; as in Answered,
     * ayaTha() is not checked.
     */
    private void filterAnswerReview() {
        isFiltered = true;
        solutionFilterLayout.setVisibility(View.GONE);
        filteredMainList = new ArrayList<>();
        for (int i = 0; i < mainList.size(); i++) {
            List<TestQuestionModel> myModelList = mainList.get(i);
            for (int j = 0; j < myModelList.size(); j++) {
                if (myModelList.get(j).getDataType() == 1) {
                    if (myModelList.get(j).getSelectedOption() > 0) {
                        if (myModelList.get(j).getMarkForReview() > 0) {
                            filteredMainList.add(myModelList);
                        }
                    }
                    break;
                }
            }
        }
        if (filteredMainList.size() > 0) {
            changeBackground(solutionFilterAnswerReview, solutionFilterAnswered, solutionFilterAll, solutionFilterUnanswered, solutionFilterReview, solutionFilterNotVisited, solutionFilterCorrect, solutionFilterWrong);
            changeTextColor(solutionFilterAnswerReview, solutionFilterAnswered, solutionFilterAll, solutionFilterUnanswered, solutionFilterReview, solutionFilterNotVisited, solutionFilterCorrect, solutionFilterWrong);
            setFilterRecord();
        } else {
            filteredMainList = numSliderAdapter.getList();
            TastyToast.makeText(getApplicationContext(), "Answer and Review question Not Found", TastyToast.LENGTH_LONG, TastyToast.INFO);
        }
    }

    /**
     * Keeps groups whose question entry has ayaTha() false, whatever its stored selection.
     * Unanswered and Not Visited never share a group, since one requires ayaTha() true and the
     * other false.
     */
    private void filterNotVisited() {
        isFiltered = true;
        solutionFilterLayout.setVisibility(View.GONE);
        filteredMainList = new ArrayList<>();
        for (int i = 0; i < mainList.size(); i++) {
            List<TestQuestionModel> myModelList = mainList.get(i);
            for (int j = 0; j < myModelList.size(); j++) {
                if (myModelList.get(j).getDataType() == 1) {
                    if (!myModelList.get(j).ayaTha()) {
                        filteredMainList.add(myModelList);
                    }
                    break;
                }
            }
        }
        if (filteredMainList.size() > 0) {
            changeBackground(solutionFilterNotVisited, solutionFilterAnswered, solutionFilterAll, solutionFilterUnanswered, solutionFilterReview, solutionFilterAnswerReview, solutionFilterCorrect, solutionFilterWrong);
            changeTextColor(solutionFilterNotVisited, solutionFilterAnswered, solutionFilterAll, solutionFilterUnanswered, solutionFilterReview, solutionFilterAnswerReview, solutionFilterCorrect, solutionFilterWrong);
            setFilterRecord();
        } else {
            filteredMainList = numSliderAdapter.getList();
            TastyToast.makeText(getApplicationContext(), "Not Visited question Not Found", TastyToast.LENGTH_LONG, TastyToast.INFO);
        }
    }

    /**
     * Keeps answered groups whose selection equals the parsed correct answer. The nesting parses
     * getCorrectAns() only for groups with a selection above 0. Example: selections 2, 0 and 3
     * against correct answers 2, 1 and 1 keep only the first group.
     */
    private void filterCorrect() {
        isFiltered = true;
        solutionFilterLayout.setVisibility(View.GONE);
        filteredMainList = new ArrayList<>();
        for (int i = 0; i < mainList.size(); i++) {
            List<TestQuestionModel> myModelList = mainList.get(i);
            for (int j = 0; j < myModelList.size(); j++) {
                if (myModelList.get(j).getDataType() == 1) {
                    if (myModelList.get(j).getSelectedOption() > 0) {
                        if (myModelList.get(j).getSelectedOption() == Integer.parseInt(myModelList.get(j).getCorrectAns())) {
                            filteredMainList.add(myModelList);
                        }
                    }
                    break;
                }
            }
        }
        if (filteredMainList.size() > 0) {
            changeBackground(solutionFilterCorrect, solutionFilterAnswered, solutionFilterAll, solutionFilterUnanswered, solutionFilterReview, solutionFilterAnswerReview, solutionFilterNotVisited, solutionFilterWrong);
            changeTextColor(solutionFilterCorrect, solutionFilterAnswered, solutionFilterAll, solutionFilterUnanswered, solutionFilterReview, solutionFilterAnswerReview, solutionFilterNotVisited, solutionFilterWrong);
            setFilterRecord();
        } else {
            filteredMainList = numSliderAdapter.getList();
            TastyToast.makeText(getApplicationContext(), "Correct question Not Found", TastyToast.LENGTH_LONG, TastyToast.INFO);
        }
    }

    /**
     * Keeps answered groups whose selection differs from the parsed correct answer, so Correct and
     * Wrong together make up Answered. With selections 2, 0 and 3 against correct answers 2, 1 and
     * 1 only the third group is kept.
     */
    private void filterWrong() {
        isFiltered = true;
        solutionFilterLayout.setVisibility(View.GONE);
        filteredMainList = new ArrayList<>();
        for (int i = 0; i < mainList.size(); i++) {
            List<TestQuestionModel> myModelList = mainList.get(i);
            for (int j = 0; j < myModelList.size(); j++) {
                if (myModelList.get(j).getDataType() == 1) {
                    if (myModelList.get(j).getSelectedOption() > 0) {
                        if (myModelList.get(j).getSelectedOption() != Integer.parseInt(myModelList.get(j).getCorrectAns())) {
                            filteredMainList.add(myModelList);
                        }
                    }
                    break;
                }
            }
        }
        if (filteredMainList.size() > 0) {
            changeBackground(solutionFilterWrong, solutionFilterAnswered, solutionFilterAll, solutionFilterUnanswered, solutionFilterReview, solutionFilterAnswerReview, solutionFilterNotVisited, solutionFilterCorrect);
            changeTextColor(solutionFilterWrong, solutionFilterAnswered, solutionFilterAll, solutionFilterUnanswered, solutionFilterReview, solutionFilterAnswerReview, solutionFilterNotVisited, solutionFilterCorrect);
            setFilterRecord();
        } else {
            filteredMainList = numSliderAdapter.getList();
            TastyToast.makeText(getApplicationContext(), "Wrong question Not Found", TastyToast.LENGTH_LONG, TastyToast.INFO);
        }
    }

    /**
     * Hands filteredMainList to the adapter through filterData and draws its first group;
     * isFiltered is already true here, so numClicked(0) reads the same list the slider now shows.
     */
    public void setFilterRecord() {
        if (filteredMainList.size() > 0) {
            numSliderAdapter.filterData(filteredMainList);
            numClicked(0);
        } else {
            TastyToast.makeText(getApplicationContext(), "Record Not Found", TastyToast.LENGTH_LONG, TastyToast.INFO);
        }
    }

    /**
     * Puts the full mainList back into the slider and draws group 0; filterAll clears isFiltered
     * before calling this, so numClicked reads mainList too.
     */
    public void setAllRecord() {
        numSliderAdapter.filterData(mainList);
        numClicked(0);
    }

    /**
     * The first tab gets the selected drawable and the other seven the unselected one; each caller
     * passes all eight filter tabs.
     */
    private void changeBackground(TextView selectedView, TextView unselectedView1, TextView unselectedView2, TextView unselectedView3, TextView unselectedView4, TextView unselectedView5, TextView unselectedView6, TextView unselectedView7) {
        selectedView.setBackgroundResource(R.drawable.tab_online_textview_select);
        unselectedView1.setBackgroundResource(R.drawable.tab_mock_textview_unselect);
        unselectedView2.setBackgroundResource(R.drawable.tab_mock_textview_unselect);
        unselectedView3.setBackgroundResource(R.drawable.tab_mock_textview_unselect);
        unselectedView4.setBackgroundResource(R.drawable.tab_mock_textview_unselect);
        unselectedView5.setBackgroundResource(R.drawable.tab_mock_textview_unselect);
        unselectedView6.setBackgroundResource(R.drawable.tab_mock_textview_unselect);
        unselectedView7.setBackgroundResource(R.drawable.tab_mock_textview_unselect);
    }

    /**
     * White text for the chosen tab and black for the rest; every caller passes the tabs in the
     * same order as to changeBackground, so colour and background agree.
     */
    private void changeTextColor(TextView selectedView, TextView unselectedView1, TextView unselectedView2, TextView unselectedView3, TextView unselectedView4, TextView unselectedView5, TextView unselectedView6, TextView unselectedView7) {
        selectedView.setTextColor(getResources().getColor(R.color.white));
        unselectedView1.setTextColor(getResources().getColor(R.color.black));
        unselectedView2.setTextColor(getResources().getColor(R.color.black));
        unselectedView3.setTextColor(getResources().getColor(R.color.black));
        unselectedView4.setTextColor(getResources().getColor(R.color.black));
        unselectedView5.setTextColor(getResources().getColor(R.color.black));
        unselectedView6.setTextColor(getResources().getColor(R.color.black));
        unselectedView7.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * The neutral look for all five options: grey rows, white circles, hidden labels and row 5
     * hidden. Every painting path assumes it starts from this state.
     */
    private void resetOptionView() {
        solutionAnswerLayout1.setBackgroundResource(R.drawable.light_grey_background);
        solutionAnswerLayout2.setBackgroundResource(R.drawable.light_grey_background);
        solutionAnswerLayout3.setBackgroundResource(R.drawable.light_grey_background);
        solutionAnswerLayout4.setBackgroundResource(R.drawable.light_grey_background);
        solutionAnswerLayout5.setBackgroundResource(R.drawable.light_grey_background);

        solutionAnswerCircle1.setBackgroundResource(R.drawable.white_circle);
        solutionAnswerCircle2.setBackgroundResource(R.drawable.white_circle);
        solutionAnswerCircle3.setBackgroundResource(R.drawable.white_circle);
        solutionAnswerCircle4.setBackgroundResource(R.drawable.white_circle);
        solutionAnswerCircle5.setBackgroundResource(R.drawable.white_circle);

        solutionCorrectAnswer1.setVisibility(View.GONE);
        solutionCorrectAnswer2.setVisibility(View.GONE);
        solutionCorrectAnswer3.setVisibility(View.GONE);
        solutionCorrectAnswer4.setVisibility(View.GONE);
        solutionCorrectAnswer5.setVisibility(View.GONE);
        solutionAnswerLayout5.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * MyConstants.tokenTimer is a static field, so cancelling it here stops it for all code that
     * uses it, not only this screen. The null check covers the case where no timer was ever set.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.v("dev", "main destroyed");
        if (MyConstants.tokenTimer != null) {
            MyConstants.tokenTimer.cancel();
        }
    }

}
