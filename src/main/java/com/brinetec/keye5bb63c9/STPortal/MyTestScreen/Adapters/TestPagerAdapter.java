/*
 * Builds one ViewPager page per test question, showing the question, up to five options and an
 * optional reading passage in WebViews, and records the chosen option and the review mark as the
 * user taps. The pager calls instantiateItem for each page, which draws text from activeMainList
 * and activePassageList while every listener reads and writes answer state on the models in
 * mainList. changeLanguage swaps the active lists between the primary and alternate copies and
 * calls notifyDataSetChanged. Because getItemPosition returns POSITION_NONE, each page already
 * built is then discarded and rebuilt. setSelection and resetSelection only repaint option
 * backgrounds; the listener that calls them updates the model right after.
 */
package com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Activities.GiveTest;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Models.TestPassageModel;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Models.TestQuestionModel;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer state lives on the model objects the caller passes in, so the caller sees the user's
 * choices through its own mainList, while changeLanguage mutates the adapter's active lists in
 * place.
 */
public class TestPagerAdapter extends PagerAdapter {
    /**
     * Each inner list is one page. mainList is the primary-language page list and the only one
     * whose models receive selected options and review marks; alternateMainList is only ever
     * copied into activeMainList, and activeMainList is what pages draw their HTML from.
     */
    private List<List<TestQuestionModel>> mainList, alternateMainList, activeMainList;
    /**
     * Passages are matched to a question by group id, and only activePassageList is searched when
     * a page is built.
     */
    private List<TestPassageModel> passageList, alternatePassageList, activePassageList;
    /**
     * Used to inflate pages, read string resources and show the toast in changeLanguage.
     */
    private Context context;
    /**
     * Appended straight after the bundle folder prefix when image URLs are rewritten, so a test id
     * of 42 makes the prefix end in StBundle_TID42/.
     */
    private String testid;

    public TestPagerAdapter(Context context, List<List<TestQuestionModel>> mainList, List<List<TestQuestionModel>> alternateMainList, List<TestPassageModel> passageList, List<TestPassageModel> alternatePassageList, String testid) {
        this.context = context;
        this.mainList = mainList;
        this.alternateMainList = alternateMainList;
        this.passageList = passageList;
        this.alternatePassageList = alternatePassageList;
        this.testid = testid;
        // Only passageList gets an empty default when null; the alternate lists are stored as
        // given and are first read when changeLanguage(true) runs.
        if (this.passageList == null){
            this.passageList = new ArrayList<>();
        }
        // The active lists are fresh ArrayLists so changeLanguage can clear and refill them
        // without altering mainList or passageList; addAll copies references, so the inner page
        // lists and passage objects are shared, not duplicated, and the adapter starts in the
        // primary language.
        this.activeMainList = new ArrayList<>();
        this.activePassageList = new ArrayList<>();
        this.activeMainList.addAll(this.mainList);
        this.activePassageList.addAll(this.passageList);
    }

    @Override
    public int getCount() {
        // The page count comes from mainList, not activeMainList, so it stays the same across a
        // language switch; instantiateItem indexes activeMainList with these same positions, which
        // needs the alternate list to have at least as many pages.
        return mainList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the inflated layout itself as the page key, so an identity
        // comparison is enough.
        return view == o;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key object is the page view, so the cast removes exactly the view that
        // instantiateItem added.
        container.removeView((View)object);
    }

    /**
     * Builds the page at position: inflates the layout, configures the seven WebViews, walks the
     * page's entries to fill the question, options and passage, restores the saved selection and
     * mark from mainList, then wires the option and star listeners. Each call creates fresh views
     * and listeners, so nothing is shared between positions.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.give_test_child, container, false);
        // Inflated with attachToRoot false and then added here, because a PagerAdapter must put
        // the page into the container itself before returning it.
        container.addView(layout);

        // Each page's list holds one question entry (data type 1) plus option entries keyed by
        // option seqno 1..5. The page is drawn from activeMainList, but the answer state is read,
        // and written by the listeners below, through mainList at the same position and index, so
        // both lists must line up entry for entry.
        List<TestQuestionModel> questionModelList = activeMainList.get(position);

        // These carry what the loop finds on the question entry to the steps after it; on a page
        // with no question entry they keep their defaults of no star, no passage and no selection.
        boolean mark = false;
        boolean isPassage = false;
        int passageId = 0;

        // A one-element array so the anonymous listeners, which may only capture effectively final
        // locals, can read the question entry's index assigned later in the loop; with no question
        // entry it stays 0.
        final int[] finalQuesPlace = new int[1];

        FloatingActionButton markFab = layout.findViewById(R.id.gt_child_fab);
        LinearLayout passageLayout = layout.findViewById(R.id.gt_child_passageLayout);
        LinearLayout optionLayout1 = layout.findViewById(R.id.gt_child_optionLayout1);
        LinearLayout optionLayout2 = layout.findViewById(R.id.gt_child_optionLayout2);
        LinearLayout optionLayout3 = layout.findViewById(R.id.gt_child_optionLayout3);
        LinearLayout optionLayout4 = layout.findViewById(R.id.gt_child_optionLayout4);
        LinearLayout optionLayout5 = layout.findViewById(R.id.gt_child_optionLayout5);
        TextView questionNo = layout.findViewById(R.id.gt_child_questionNo);
        TextView optionText1 = layout.findViewById(R.id.gt_child_optionText1);
        TextView optionText2 = layout.findViewById(R.id.gt_child_optionText2);
        TextView optionText3 = layout.findViewById(R.id.gt_child_optionText3);
        TextView optionText4 = layout.findViewById(R.id.gt_child_optionText4);
        TextView optionText5 = layout.findViewById(R.id.gt_child_optionText5);
        WebView passageWeb = layout.findViewById(R.id.gt_child_passageWeb);
        WebView questionWeb = layout.findViewById(R.id.gt_child_questionWeb);
        WebView optionWeb1 = layout.findViewById(R.id.gt_child_optionWeb1);
        WebView optionWeb2 = layout.findViewById(R.id.gt_child_optionWeb2);
        WebView optionWeb3 = layout.findViewById(R.id.gt_child_optionWeb3);
        WebView optionWeb4 = layout.findViewById(R.id.gt_child_optionWeb4);
        WebView optionWeb5 = layout.findViewById(R.id.gt_child_optionWeb5);

        // Transparent WebView backgrounds let the option row's selected or grey drawable show
        // through behind the HTML.
        passageWeb.setBackgroundColor(Color.TRANSPARENT);
        questionWeb.setBackgroundColor(Color.TRANSPARENT);
        optionWeb1.setBackgroundColor(Color.TRANSPARENT);
        optionWeb2.setBackgroundColor(Color.TRANSPARENT);
        optionWeb3.setBackgroundColor(Color.TRANSPARENT);
        optionWeb4.setBackgroundColor(Color.TRANSPARENT);
        optionWeb5.setBackgroundColor(Color.TRANSPARENT);

        // Each setting is applied to all seven WebViews so the passage, question and options
        // render with the same abilities.
        passageWeb.getSettings().setDomStorageEnabled(true);
        questionWeb.getSettings().setDomStorageEnabled(true);
        optionWeb1.getSettings().setDomStorageEnabled(true);
        optionWeb2.getSettings().setDomStorageEnabled(true);
        optionWeb3.getSettings().setDomStorageEnabled(true);
        optionWeb4.getSettings().setDomStorageEnabled(true);
        optionWeb5.getSettings().setDomStorageEnabled(true);

        // ALWAYS_ALLOW lets the HTML load subresources whatever their scheme.
        passageWeb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        questionWeb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        optionWeb1.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        optionWeb2.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        optionWeb3.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        optionWeb4.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        optionWeb5.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        passageWeb.getSettings().setLoadsImagesAutomatically(true);
        questionWeb.getSettings().setLoadsImagesAutomatically(true);
        optionWeb1.getSettings().setLoadsImagesAutomatically(true);
        optionWeb2.getSettings().setLoadsImagesAutomatically(true);
        optionWeb3.getSettings().setLoadsImagesAutomatically(true);
        optionWeb4.getSettings().setLoadsImagesAutomatically(true);
        optionWeb5.getSettings().setLoadsImagesAutomatically(true);

        // Remote image URLs are pointed at the locally stored test bundle
        String filePath;
        // The folder follows the static GiveTest.isAlternate flag as it stands when this page is
        // built, which is a separate input from the argument given to changeLanguage.
        if (GiveTest.isAlternate){
            filePath = "file:///data/user/0/com.brinetec.keye5bb63c9/app_MahendrasTests_Alternate/StBundle_TID";
        }
        else {
            filePath = "file:///data/user/0/com.brinetec.keye5bb63c9/app_MahendrasTests/StBundle_TID";
        }

        // Zero means nothing is highlighted, since the switch after the loop has no case for it.
        int selectedOption = 0;

        // Entries may come in any order: the question entry and each option entry are recognised
        // by their fields, not by their index.
        for (int i = 0; i < questionModelList.size(); i++) {
            TestQuestionModel model = questionModelList.get(i);
            // Data type 1 marks the question entry; every other entry is treated as an option and
            // placed by its option seqno.
            if (model.getDataType() == 1) {
                // For seqno 7 this shows the ques string resource followed by ": 7".
                questionNo.setText(context.getResources().getString(R.string.ques) + ": " + model.getSeqno());
                // Only one prefix is rewritten per string: if the HTML contains "/ostimg" only the
                // ostimg prefix is replaced, otherwise only the Images prefix, so a string that
                // uses both keeps the other as a remote URL. A null base URL makes the WebView
                // render the HTML string as given.
                if (model.getQdata().contains("/ostimg")){
                    questionWeb.loadDataWithBaseURL(null,model.getQdata().replace("https://cdn.quizhost.example/ostimg/",filePath+testid+"/"),"text/html","utf-8",null);
                }
                else {
                    questionWeb.loadDataWithBaseURL(null,model.getQdata().replace("https://cdn.quizhost.example/Images/",filePath+testid+"/"),"text/html","utf-8",null);
                }
                // State is read from mainList rather than from model because the listeners write
                // only there, so it reflects answers given in either language.
                mark = mainList.get(position).get(i).getMarkForReview() > 0;
                selectedOption = mainList.get(position).get(i).getSelectedOption();
                // A passage id above zero shows the passage area; zero or less keeps the
                // visibility set in the layout file.
                if (model.getPassageId() > 0) {
                    passageLayout.setVisibility(View.VISIBLE);
                    passageId = model.getPassageId();
                    isPassage = true;
                }
                // Records where the question entry sits so the listeners can reach its model in
                // mainList; if a page held more than one type-1 entry, the last one would be used.
                finalQuesPlace[0] = i;
            } else {
                // Option seqnos outside 1 to 5 match no case and are ignored. Only option 5 is
                // made visible here, so rows 1 to 4 keep the layout's own visibility while row 5
                // appears only when its entry exists.
                switch (model.getOptionSeqno()) {
                    case 1:
                        if (model.getQdata().contains("/ostimg")){
                            optionWeb1.loadDataWithBaseURL(null,model.getQdata().replace("https://cdn.quizhost.example/ostimg/",filePath+testid+"/"),"text/html","utf-8",null);
                        }
                        else {
                            optionWeb1.loadDataWithBaseURL(null,model.getQdata().replace("https://cdn.quizhost.example/Images/",filePath+testid+"/"),"text/html","utf-8",null);
                        }
                        break;
                    case 2:
                        if (model.getQdata().contains("/ostimg")){
                            optionWeb2.loadDataWithBaseURL(null,model.getQdata().replace("https://cdn.quizhost.example/ostimg/",filePath+testid+"/"),"text/html","utf-8",null);
                        }
                        else {
                            optionWeb2.loadDataWithBaseURL(null,model.getQdata().replace("https://cdn.quizhost.example/Images/",filePath+testid+"/"),"text/html","utf-8",null);
                        }
                        break;
                    case 3:
                        if (model.getQdata().contains("/ostimg")){
                            optionWeb3.loadDataWithBaseURL(null,model.getQdata().replace("https://cdn.quizhost.example/ostimg/",filePath+testid+"/"),"text/html","utf-8",null);
                        }
                        else {
                            optionWeb3.loadDataWithBaseURL(null,model.getQdata().replace("https://cdn.quizhost.example/Images/",filePath+testid+"/"),"text/html","utf-8",null);
                        }
                        break;
                    case 4:
                        if (model.getQdata().contains("/ostimg")){
                            optionWeb4.loadDataWithBaseURL(null,model.getQdata().replace("https://cdn.quizhost.example/ostimg/",filePath+testid+"/"),"text/html","utf-8",null);
                        }
                        else {
                            optionWeb4.loadDataWithBaseURL(null,model.getQdata().replace("https://cdn.quizhost.example/Images/",filePath+testid+"/"),"text/html","utf-8",null);
                        }
                        break;
                    case 5:
                        optionLayout5.setVisibility(View.VISIBLE);
                        if (model.getQdata().contains("/ostimg")){
                            optionWeb5.loadDataWithBaseURL(null,model.getQdata().replace("https://cdn.quizhost.example/ostimg/",filePath+testid+"/"),"text/html","utf-8",null);
                        }
                        else {
                            optionWeb5.loadDataWithBaseURL(null,model.getQdata().replace("https://cdn.quizhost.example/Images/",filePath+testid+"/"),"text/html","utf-8",null);
                        }
                        break;
                }
            }
        }

        // Only the filled star is set here; the unmarked look comes from the layout's own image.
        if (mark) {
            markFab.setImageResource(R.drawable.star_filled);
        }

        if (isPassage) {
            // Every passage whose group id matches is loaded into the same WebView, so with
            // duplicate group ids the last match in the list is the one left showing.
            for (TestPassageModel model : activePassageList) {
                if (model.getGroupId() == passageId) {
                    if (model.getPassage().contains("/ostimg")){
                        passageWeb.loadDataWithBaseURL(null,model.getPassage().replace("https://cdn.quizhost.example/ostimg/",filePath+testid+"/"),"text/html","utf-8",null);
                    }
                    else {
                        passageWeb.loadDataWithBaseURL(null,model.getPassage().replace("https://cdn.quizhost.example/Images/",filePath+testid+"/"),"text/html","utf-8",null);
                    }
                }
            }
        }

        // Restores the highlight for a saved answer; values outside 1 to 5, including 0, leave
        // every option in its default look.
        switch (selectedOption) {
            case 1:
                // setSelection takes the chosen layout first, then the four other layouts, the
                // four other number labels, and the chosen label last; for option 1 that is
                // optionLayout1 first and optionText1 last.
                setSelection(optionLayout1, optionLayout2, optionLayout3, optionLayout4, optionLayout5,optionText2, optionText3, optionText4, optionText5,optionText1);
                break;
            case 2:
                setSelection(optionLayout2, optionLayout1, optionLayout3, optionLayout4, optionLayout5,optionText1, optionText3, optionText4, optionText5,optionText2);
                break;
            case 3:
                setSelection(optionLayout3, optionLayout1, optionLayout2, optionLayout4, optionLayout5,optionText1, optionText2, optionText4, optionText5,optionText3);
                break;
            case 4:
                setSelection(optionLayout4, optionLayout1, optionLayout2, optionLayout3, optionLayout5,optionText1, optionText2, optionText3, optionText5,optionText4);
                break;
            case 5:
                setSelection(optionLayout5, optionLayout1, optionLayout2, optionLayout3, optionLayout4,optionText1, optionText2, optionText3, optionText4,optionText5);
                break;
            default:
                break;
        }

        // Tapping an option toggles it: tapping the one already selected clears the model to 0,
        // and tapping any other selects it. The view is repainted before mainList is updated. The
        // five row listeners differ only in the option number and the argument order.
        optionLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainList.get(position).get(finalQuesPlace[0]).getSelectedOption() == 1) {
                    resetSelection(optionLayout1, optionLayout2, optionLayout3, optionLayout4, optionLayout5, optionText2, optionText3, optionText4, optionText5,optionText1);
                    mainList.get(position).get(finalQuesPlace[0]).setSelectedOption(0);
                } else {
                    setSelection(optionLayout1, optionLayout2, optionLayout3, optionLayout4, optionLayout5,optionText2, optionText3, optionText4, optionText5,optionText1);
                    mainList.get(position).get(finalQuesPlace[0]).setSelectedOption(1);
                }
            }
        });

        // Because the WebView fills much of the option row, this touch listener repeats the row's
        // toggle. It acts once per gesture, when the finger lifts, including after a scroll.
        optionWeb1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP){
                    if (mainList.get(position).get(finalQuesPlace[0]).getSelectedOption() == 1) {
                        resetSelection(optionLayout1, optionLayout2, optionLayout3, optionLayout4, optionLayout5, optionText2, optionText3, optionText4, optionText5,optionText1);
                        mainList.get(position).get(finalQuesPlace[0]).setSelectedOption(0);
                    } else {
                        setSelection(optionLayout1, optionLayout2, optionLayout3, optionLayout4, optionLayout5,optionText2, optionText3, optionText4, optionText5,optionText1);
                        mainList.get(position).get(finalQuesPlace[0]).setSelectedOption(1);
                    }
                }
                // Returning false leaves the event unconsumed, so the WebView still handles it for
                // its own scrolling.
                return false;
            }
        });

        // Same toggle for option 2: the model holds 2 when chosen and 0 when cleared.
        optionLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainList.get(position).get(finalQuesPlace[0]).getSelectedOption() == 2) {
                    resetSelection(optionLayout2, optionLayout1, optionLayout3, optionLayout4, optionLayout5, optionText1, optionText3, optionText4, optionText5,optionText2);
                    mainList.get(position).get(finalQuesPlace[0]).setSelectedOption(0);
                } else {
                    setSelection(optionLayout2, optionLayout1, optionLayout3, optionLayout4, optionLayout5,optionText1, optionText3, optionText4, optionText5,optionText2);
                    mainList.get(position).get(finalQuesPlace[0]).setSelectedOption(2);
                }
            }
        });

        optionWeb2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP){
                    if (mainList.get(position).get(finalQuesPlace[0]).getSelectedOption() == 2) {
                        resetSelection(optionLayout2, optionLayout1, optionLayout3, optionLayout4, optionLayout5, optionText1, optionText3, optionText4, optionText5,optionText2);
                        mainList.get(position).get(finalQuesPlace[0]).setSelectedOption(0);
                    } else {
                        setSelection(optionLayout2, optionLayout1, optionLayout3, optionLayout4, optionLayout5,optionText1, optionText3, optionText4, optionText5,optionText2);
                        mainList.get(position).get(finalQuesPlace[0]).setSelectedOption(2);
                    }
                }
                return false;
            }
        });

        // Same toggle for option 3, storing 3 or 0.
        optionLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainList.get(position).get(finalQuesPlace[0]).getSelectedOption() == 3) {
                    resetSelection(optionLayout3, optionLayout1, optionLayout2, optionLayout4, optionLayout5, optionText1, optionText2, optionText4, optionText5,optionText3);
                    mainList.get(position).get(finalQuesPlace[0]).setSelectedOption(0);
                } else {
                    setSelection(optionLayout3, optionLayout1, optionLayout2, optionLayout4, optionLayout5,optionText1, optionText2, optionText4, optionText5,optionText3);
                    mainList.get(position).get(finalQuesPlace[0]).setSelectedOption(3);
                }
            }
        });

        optionWeb3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP){
                    if (mainList.get(position).get(finalQuesPlace[0]).getSelectedOption() == 3) {
                        resetSelection(optionLayout3, optionLayout1, optionLayout2, optionLayout4, optionLayout5, optionText1, optionText2, optionText4, optionText5,optionText3);
                        mainList.get(position).get(finalQuesPlace[0]).setSelectedOption(0);
                    } else {
                        setSelection(optionLayout3, optionLayout1, optionLayout2, optionLayout4, optionLayout5,optionText1, optionText2, optionText4, optionText5,optionText3);
                        mainList.get(position).get(finalQuesPlace[0]).setSelectedOption(3);
                    }
                }
                return false;
            }
        });

        // Same toggle for option 4, storing 4 or 0.
        optionLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainList.get(position).get(finalQuesPlace[0]).getSelectedOption() == 4) {
                    resetSelection(optionLayout4, optionLayout1, optionLayout2, optionLayout3, optionLayout5, optionText1, optionText2, optionText3,optionText5,optionText4);
                    mainList.get(position).get(finalQuesPlace[0]).setSelectedOption(0);
                } else {
                    setSelection(optionLayout4, optionLayout1, optionLayout2, optionLayout3, optionLayout5,optionText1, optionText2, optionText3, optionText5,optionText4);
                    mainList.get(position).get(finalQuesPlace[0]).setSelectedOption(4);
                }
            }
        });

        optionWeb4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP){
                    if (mainList.get(position).get(finalQuesPlace[0]).getSelectedOption() == 4) {
                        resetSelection(optionLayout4, optionLayout1, optionLayout2, optionLayout3, optionLayout5, optionText1, optionText2, optionText3,optionText5,optionText4);
                        mainList.get(position).get(finalQuesPlace[0]).setSelectedOption(0);
                    } else {
                        setSelection(optionLayout4, optionLayout1, optionLayout2, optionLayout3, optionLayout5,optionText1, optionText2, optionText3, optionText5,optionText4);
                        mainList.get(position).get(finalQuesPlace[0]).setSelectedOption(4);
                    }
                }
                return false;
            }
        });

        // Same toggle for option 5, storing 5 or 0; this row is only visible when the page has an
        // option 5 entry.
        optionLayout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainList.get(position).get(finalQuesPlace[0]).getSelectedOption() == 5) {
                    resetSelection(optionLayout5, optionLayout1, optionLayout2, optionLayout3, optionLayout4, optionText1, optionText2, optionText3, optionText4,optionText5);
                    mainList.get(position).get(finalQuesPlace[0]).setSelectedOption(0);
                } else {
                    setSelection(optionLayout5, optionLayout1, optionLayout2, optionLayout3, optionLayout4,optionText1, optionText2, optionText3, optionText4,optionText5);
                    mainList.get(position).get(finalQuesPlace[0]).setSelectedOption(5);
                }
            }
        });

        optionWeb5.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP){
                    if (mainList.get(position).get(finalQuesPlace[0]).getSelectedOption() == 5) {
                        resetSelection(optionLayout5, optionLayout1, optionLayout2, optionLayout3, optionLayout4, optionText1, optionText2, optionText3, optionText4,optionText5);
                        mainList.get(position).get(finalQuesPlace[0]).setSelectedOption(0);
                    } else {
                        setSelection(optionLayout5, optionLayout1, optionLayout2, optionLayout3, optionLayout4,optionText1, optionText2, optionText3, optionText4,optionText5);
                        mainList.get(position).get(finalQuesPlace[0]).setSelectedOption(5);
                    }
                }
                return false;
            }
        });

        // The star toggles only between 0 and 1 on the mainList model: exactly 1 clears it to 0
        // and shows an empty star, and any other value sets it to 1 and shows a filled star.
        markFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainList.get(position).get(finalQuesPlace[0]).getMarkForReview() == 1) {
                    markFab.setImageResource(R.drawable.star_border);
                    mainList.get(position).get(finalQuesPlace[0]).setMarkForReview(0);
                } else {
                    markFab.setImageResource(R.drawable.star_filled);
                    mainList.get(position).get(finalQuesPlace[0]).setMarkForReview(1);
                }
            }
        });

        // The returned layout is the key that isViewFromObject and destroyItem later receive.
        return layout;
    }

    /**
     * Clears and refills the active lists in place, so the adapter's own references stay valid.
     * mainList and passageList are not changed, so answers stay on the primary models.
     * notifyDataSetChanged together with POSITION_NONE from getItemPosition makes the pager
     * rebuild every page in the chosen language.
     */
    public void changeLanguage(boolean isAlternate){
        this.activeMainList.clear();
        this.activePassageList.clear();
        if (isAlternate){
            this.activeMainList.addAll(this.alternateMainList);
            this.activePassageList.addAll(this.alternatePassageList);
        }
        else {
            this.activeMainList.addAll(this.mainList);
            this.activePassageList.addAll(this.passageList);
        }
        // Shows a success-style toast with fixed text before the pages are rebuilt.
        TastyToast.makeText(context,"Changing Language",TastyToast.LENGTH_LONG,TastyToast.SUCCESS);
        notifyDataSetChanged();
    }

    /**
     * Paints one option as chosen and the other four as unchosen, both the row background and the
     * number circle. It does not touch the model, and it relies on the caller passing the chosen
     * row first and its label last.
     */
    private void setSelection(LinearLayout selected, LinearLayout otherOne, LinearLayout otherTwo, LinearLayout otherThree, LinearLayout otherFour, TextView otherOneText, TextView otherTwoText, TextView otherThreeText, TextView otherFourText, TextView selectedText){
        selected.setBackgroundResource(R.drawable.blue_fill_rectangle_stroke);
        otherOne.setBackgroundResource(R.drawable.light_grey_background);
        otherTwo.setBackgroundResource(R.drawable.light_grey_background);
        otherThree.setBackgroundResource(R.drawable.light_grey_background);
        otherFour.setBackgroundResource(R.drawable.light_grey_background);
        selectedText.setBackgroundResource(R.drawable.blue_circle);
        otherOneText.setBackgroundResource(R.drawable.white_circle);
        otherTwoText.setBackgroundResource(R.drawable.white_circle);
        otherThreeText.setBackgroundResource(R.drawable.white_circle);
        otherFourText.setBackgroundResource(R.drawable.white_circle);
    }

    /**
     * Paints all five options as unchosen. Every layout gets the grey drawable and every label the
     * white circle, so the order of the arguments does not change the result.
     */
    private void resetSelection(LinearLayout selected, LinearLayout otherOne, LinearLayout otherTwo, LinearLayout otherThree, LinearLayout otherFour, TextView otherOneText, TextView otherTwoText, TextView otherThreeText, TextView otherFourText, TextView selectedText){
        selected.setBackgroundResource(R.drawable.light_grey_background);
        otherOne.setBackgroundResource(R.drawable.light_grey_background);
        otherTwo.setBackgroundResource(R.drawable.light_grey_background);
        otherThree.setBackgroundResource(R.drawable.light_grey_background);
        otherFour.setBackgroundResource(R.drawable.light_grey_background);
        otherOneText.setBackgroundResource(R.drawable.white_circle);
        otherTwoText.setBackgroundResource(R.drawable.white_circle);
        otherThreeText.setBackgroundResource(R.drawable.white_circle);
        otherFourText.setBackgroundResource(R.drawable.white_circle);
        selectedText.setBackgroundResource(R.drawable.white_circle);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting POSITION_NONE for every page makes the pager destroy and recreate all pages on
        // notifyDataSetChanged, which is how a language switch redraws pages already on screen.
        return POSITION_NONE;
    }
}
