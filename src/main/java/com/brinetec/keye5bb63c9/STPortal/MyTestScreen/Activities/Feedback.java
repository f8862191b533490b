/*
 * Collects four 1-to-5 ratings and an optional suggestion after a test, then submits them in one
 * JSON POST together with the user's answers and profile details. The answers come from question
 * lists that GiveTest holds in static fields, and the profile comes from MyConstants.mibsModel and
 * the "loginPref" shared preferences. Every rating icon and the submit button route their clicks
 * through onClick. onClick stores a score and repaints that row, or on submit calls
 * validateSubmit. validateSubmit builds the SubmitTestModel, and submitTest sends it with Volley.
 * On success the local copy of the test is deleted and TestSummary is opened; on back press a
 * confirmation dialog lets the user leave without submitting.
 */
package com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.brinetec.keye5bb63c9.LoginScreen.Models.MIBSModel;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.BasicApiModel;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.HelperClasses.TestDatabase;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Models.AnswerDataModel;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Models.FeedbackModel;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Models.SubmitTestModel;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Models.SubmitTestResponseModel;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Models.TestQuestionModel;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Models.UserDetailModel;
import com.brinetec.keye5bb63c9.SingleTon.MyGson;
import com.brinetec.keye5bb63c9.Utilities.LoadingDialog;
import com.brinetec.keye5bb63c9.Utilities.MyConstants;
import com.brinetec.keye5bb63c9.Utilities.Utility;
import com.sdsmdg.tastytoast.TastyToast;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * The activity is its own click listener, so every rating icon and the submit button share the
 * single onClick dispatcher below.
 */
public class Feedback extends AppCompatActivity implements View.OnClickListener{

    /**
     * Four rows of five icons, one row per rating: star for test quality, smile for question
     * quality, hand for time allotted and check for online experience; the number in each name is
     * its position in the row.
     */
    ImageView star1, star2, star3, star4, star5, smile1, smile2, smile3, smile4, smile5, hand1, hand2, hand3, hand4, hand5, check1, check2, check3, check4, check5;
    EditText suggestions;
    Button submit;

    /**
     * Each rating stays 0 until its row is tapped and then holds 1 to 5; validateSubmit treats 0
     * as not yet rated.
     */
    int testQuality=0, questionQuality=0, timeAllotted=0, onlineExperience=0;
    /**
     * testId comes from the launching intent and falls back to 0 when the extra is absent; userId
     * comes from shared preferences with the same 0 default.
     */
    int testId, userId;
    String testType;
    String email, username;

    List<AnswerDataModel> answerDataList;
    SubmitTestModel submitTestModel;
    /**
     * Holds the parsed server reply after a successful submit; being static, it outlives this
     * activity instance once finish() is called.
     */
    public static SubmitTestResponseModel submitTestResponseModel;

    /**
     * Questions grouped by the outer index i used in validateSubmit, with each inner list scanned
     * for its first entry of data type 1; the reference is copied from GiveTest, so both classes
     * see the same lists.
     */
    public static List<List<TestQuestionModel>> mainList;
    /**
     * Ascending outer indexes of mainList at which each subject begins; entry k pairs with
     * negativeMarks entry k.
     */
    List<Integer> subjectsStartPosition;
    /**
     * Penalty per subject, subtracted from zero for a wrong answer in that subject's index range.
     */
    List<Float> negativeMarks;

    LoadingDialog loadingDialog;

    String langCode;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity);

        // Reads testId, testType and langCode only when extras exist; otherwise they keep their
        // defaults (0 and null), and langCode is sent as the default language in the submit
        // payload.
        if (getIntent().getExtras()!=null){
                testId = getIntent().getExtras().getInt("testId");
                testType = getIntent().getExtras().getString("testType");
                langCode = getIntent().getExtras().getString("langCode");
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Feedback");
        }

        // Takes references to the test state GiveTest built; validateSubmit walks these lists, so
        // they must hold the finished test by the time submit is tapped.
        mainList = GiveTest.mainList;
        negativeMarks = GiveTest.negativeMarks;
        subjectsStartPosition = GiveTest.subjectsStartPosition;

        findIds();

        loadingDialog = new LoadingDialog(Feedback.this);

        // Same preference file the login screen writes; empty strings and 0 are used when a key is
        // missing.
        sharedPreferences = getSharedPreferences("loginPref", Context.MODE_PRIVATE);
        email = sharedPreferences.getString("emailId", "");
        username = sharedPreferences.getString("username", "");
        userId = sharedPreferences.getInt("userId", 0);

        // Listeners are attached only after findIds has filled these fields, since each view would
        // still be null before that.
        star1.setOnClickListener(this);
        star2.setOnClickListener(this);
        star3.setOnClickListener(this);
        star4.setOnClickListener(this);
        star5.setOnClickListener(this);

        smile1.setOnClickListener(this);
        smile2.setOnClickListener(this);
        smile3.setOnClickListener(this);
        smile4.setOnClickListener(this);
        smile5.setOnClickListener(this);

        hand1.setOnClickListener(this);
        hand2.setOnClickListener(this);
        hand3.setOnClickListener(this);
        hand4.setOnClickListener(this);
        hand5.setOnClickListener(this);

        check1.setOnClickListener(this);
        check2.setOnClickListener(this);
        check3.setOnClickListener(this);
        check4.setOnClickListener(this);
        check5.setOnClickListener(this);

        submit.setOnClickListener(this);
    }


    /**
     * Binds every view field to its layout id; it must run after setContentView or findViewById
     * returns null.
     */
    private void findIds(){
        star1 = findViewById(R.id.tf_star1);
        star2 = findViewById(R.id.tf_star2);
        star3 = findViewById(R.id.tf_star3);
        star4 = findViewById(R.id.tf_star4);
        star5 = findViewById(R.id.tf_star5);

        smile1 = findViewById(R.id.tf_smile1);
        smile2 = findViewById(R.id.tf_smile2);
        smile3 = findViewById(R.id.tf_smile3);
        smile4 = findViewById(R.id.tf_smile4);
        smile5 = findViewById(R.id.tf_smile5);

        hand1 = findViewById(R.id.tf_hand1);
        hand2 = findViewById(R.id.tf_hand2);
        hand3 = findViewById(R.id.tf_hand3);
        hand4 = findViewById(R.id.tf_hand4);
        hand5 = findViewById(R.id.tf_hand5);

        check1 = findViewById(R.id.tf_check1);
        check2 = findViewById(R.id.tf_check2);
        check3 = findViewById(R.id.tf_check3);
        check4 = findViewById(R.id.tf_check4);
        check5 = findViewById(R.id.tf_check5);

        suggestions = findViewById(R.id.tf_suggestion);
        submit = findViewById(R.id.tf_submit);
    }



    /**
     * Each rating case first clears the foreground image on all five icons so the background shows
     * through, then paints icons 1..n as selected and n+1..5 as unselected, making a row behave
     * like a five-step rating bar; tapping again simply overwrites the score.
     */
    public void onClick(View v) {
        switch (v.getId()){
            // Example: tapping the third star sets testQuality to 3 and gives stars 1 to 3 the
            // star2 background and stars 4 and 5 the star1 background, so star2 is the filled look
            // here.
            case R.id.tf_star1:
                testQuality = 1;
                star1.setImageDrawable(null);
                star2.setImageDrawable(null);
                star3.setImageDrawable(null);
                star4.setImageDrawable(null);
                star5.setImageDrawable(null);

                star1.setBackgroundResource(R.drawable.star2);
                star2.setBackgroundResource(R.drawable.star1);
                star3.setBackgroundResource(R.drawable.star1);
                star4.setBackgroundResource(R.drawable.star1);
                star5.setBackgroundResource(R.drawable.star1);
                break;

            case R.id.tf_star2:
                testQuality = 2;
                star1.setImageDrawable(null);
                star2.setImageDrawable(null);
                star3.setImageDrawable(null);
                star4.setImageDrawable(null);
                star5.setImageDrawable(null);

                star1.setBackgroundResource(R.drawable.star2);
                star2.setBackgroundResource(R.drawable.star2);
                star3.setBackgroundResource(R.drawable.star1);
                star4.setBackgroundResource(R.drawable.star1);
                star5.setBackgroundResource(R.drawable.star1);
                break;

            case R.id.tf_star3:
                testQuality = 3;
                star1.setImageDrawable(null);
                star2.setImageDrawable(null);
                star3.setImageDrawable(null);
                star4.setImageDrawable(null);
                star5.setImageDrawable(null);

                star1.setBackgroundResource(R.drawable.star2);
                star2.setBackgroundResource(R.drawable.star2);
                star3.setBackgroundResource(R.drawable.star2);
                star4.setBackgroundResource(R.drawable.star1);
                star5.setBackgroundResource(R.drawable.star1);
                break;

            case R.id.tf_star4:
                testQuality = 4;
                star1.setImageDrawable(null);
                star2.setImageDrawable(null);
                star3.setImageDrawable(null);
                star4.setImageDrawable(null);
                star5.setImageDrawable(null);

                star1.setBackgroundResource(R.drawable.star2);
                star2.setBackgroundResource(R.drawable.star2);
                star3.setBackgroundResource(R.drawable.star2);
                star4.setBackgroundResource(R.drawable.star2);
                star5.setBackgroundResource(R.drawable.star1);
                break;

            case R.id.tf_star5:
                testQuality = 5;
                star1.setImageDrawable(null);
                star2.setImageDrawable(null);
                star3.setImageDrawable(null);
                star4.setImageDrawable(null);
                star5.setImageDrawable(null);

                star1.setBackgroundResource(R.drawable.star2);
                star2.setBackgroundResource(R.drawable.star2);
                star3.setBackgroundResource(R.drawable.star2);
                star4.setBackgroundResource(R.drawable.star2);
                star5.setBackgroundResource(R.drawable.star2);
                break;

            // Smile row for question quality; here smile1 is the selected background and smile2
            // the unselected one.
            case R.id.tf_smile1:
                questionQuality = 1;
                smile1.setImageDrawable(null);
                smile2.setImageDrawable(null);
                smile3.setImageDrawable(null);
                smile4.setImageDrawable(null);
                smile5.setImageDrawable(null);

                smile1.setBackgroundResource(R.drawable.smile1);
                smile2.setBackgroundResource(R.drawable.smile2);
                smile3.setBackgroundResource(R.drawable.smile2);
                smile4.setBackgroundResource(R.drawable.smile2);
                smile5.setBackgroundResource(R.drawable.smile2);
                break;

            case R.id.tf_smile2:
                questionQuality = 2;
                smile1.setImageDrawable(null);
                smile2.setImageDrawable(null);
                smile3.setImageDrawable(null);
                smile4.setImageDrawable(null);
                smile5.setImageDrawable(null);

                smile1.setBackgroundResource(R.drawable.smile1);
                smile2.setBackgroundResource(R.drawable.smile1);
                smile3.setBackgroundResource(R.drawable.smile2);
                smile4.setBackgroundResource(R.drawable.smile2);
                smile5.setBackgroundResource(R.drawable.smile2);
                break;

            case R.id.tf_smile3:
                questionQuality = 3;
                smile1.setImageDrawable(null);
                smile2.setImageDrawable(null);
                smile3.setImageDrawable(null);
                smile4.setImageDrawable(null);
                smile5.setImageDrawable(null);

                smile1.setBackgroundResource(R.drawable.smile1);
                smile2.setBackgroundResource(R.drawable.smile1);
                smile3.setBackgroundResource(R.drawable.smile1);
                smile4.setBackgroundResource(R.drawable.smile2);
                smile5.setBackgroundResource(R.drawable.smile2);
                break;

            case R.id.tf_smile4:
                questionQuality = 4;
                smile1.setImageDrawable(null);
                smile2.setImageDrawable(null);
                smile3.setImageDrawable(null);
                smile4.setImageDrawable(null);
                smile5.setImageDrawable(null);

                smile1.setBackgroundResource(R.drawable.smile1);
                smile2.setBackgroundResource(R.drawable.smile1);
                smile3.setBackgroundResource(R.drawable.smile1);
                smile4.setBackgroundResource(R.drawable.smile1);
                smile5.setBackgroundResource(R.drawable.smile2);
                break;

            case R.id.tf_smile5:
                questionQuality = 5;
                smile1.setImageDrawable(null);
                smile2.setImageDrawable(null);
                smile3.setImageDrawable(null);
                smile4.setImageDrawable(null);
                smile5.setImageDrawable(null);

                smile1.setBackgroundResource(R.drawable.smile1);
                smile2.setBackgroundResource(R.drawable.smile1);
                smile3.setBackgroundResource(R.drawable.smile1);
                smile4.setBackgroundResource(R.drawable.smile1);
                smile5.setBackgroundResource(R.drawable.smile1);
                break;

            // Hand row for time allotted; hand1 is the selected background and hand2 the
            // unselected one.
            case R.id.tf_hand1:
                timeAllotted = 1;
                hand1.setImageDrawable(null);
                hand2.setImageDrawable(null);
                hand3.setImageDrawable(null);
                hand4.setImageDrawable(null);
                hand5.setImageDrawable(null);

                hand1.setBackgroundResource(R.drawable.hand1);
                hand2.setBackgroundResource(R.drawable.hand2);
                hand3.setBackgroundResource(R.drawable.hand2);
                hand4.setBackgroundResource(R.drawable.hand2);
                hand5.setBackgroundResource(R.drawable.hand2);
                break;

            case R.id.tf_hand2:
                timeAllotted = 2;
                hand1.setImageDrawable(null);
                hand2.setImageDrawable(null);
                hand3.setImageDrawable(null);
                hand4.setImageDrawable(null);
                hand5.setImageDrawable(null);

                hand1.setBackgroundResource(R.drawable.hand1);
                hand2.setBackgroundResource(R.drawable.hand1);
                hand3.setBackgroundResource(R.drawable.hand2);
                hand4.setBackgroundResource(R.drawable.hand2);
                hand5.setBackgroundResource(R.drawable.hand2);
                break;

            case R.id.tf_hand3:
                timeAllotted = 3;
                hand1.setImageDrawable(null);
                hand2.setImageDrawable(null);
                hand3.setImageDrawable(null);
                hand4.setImageDrawable(null);
                hand5.setImageDrawable(null);

                hand1.setBackgroundResource(R.drawable.hand1);
                hand2.setBackgroundResource(R.drawable.hand1);
                hand3.setBackgroundResource(R.drawable.hand1);
                hand4.setBackgroundResource(R.drawable.hand2);
                hand5.setBackgroundResource(R.drawable.hand2);
                break;

            case R.id.tf_hand4:
                timeAllotted = 4;
                hand1.setImageDrawable(null);
                hand2.setImageDrawable(null);
                hand3.setImageDrawable(null);
                hand4.setImageDrawable(null);
                hand5.setImageDrawable(null);

                hand1.setBackgroundResource(R.drawable.hand1);
                hand2.setBackgroundResource(R.drawable.hand1);
                hand3.setBackgroundResource(R.drawable.hand1);
                hand4.setBackgroundResource(R.drawable.hand1);
                hand5.setBackgroundResource(R.drawable.hand2);
                break;

            case R.id.tf_hand5:
                timeAllotted = 5;
                hand1.setImageDrawable(null);
                hand2.setImageDrawable(null);
                hand3.setImageDrawable(null);
                hand4.setImageDrawable(null);
                hand5.setImageDrawable(null);

                hand1.setBackgroundResource(R.drawable.hand1);
                hand2.setBackgroundResource(R.drawable.hand1);
                hand3.setBackgroundResource(R.drawable.hand1);
                hand4.setBackgroundResource(R.drawable.hand1);
                hand5.setBackgroundResource(R.drawable.hand1);
                break;

            // Check row for online experience; right2 is the selected background and right3 the
            // unselected one.
            case R.id.tf_check1:
                onlineExperience = 1;
                check1.setImageDrawable(null);
                check2.setImageDrawable(null);
                check3.setImageDrawable(null);
                check4.setImageDrawable(null);
                check5.setImageDrawable(null);

                check1.setBackgroundResource(R.drawable.right2);
                check2.setBackgroundResource(R.drawable.right3);
                check3.setBackgroundResource(R.drawable.right3);
                check4.setBackgroundResource(R.drawable.right3);
                check5.setBackgroundResource(R.drawable.right3);
                break;

            case R.id.tf_check2:
                onlineExperience = 2;
                check1.setImageDrawable(null);
                check2.setImageDrawable(null);
                check3.setImageDrawable(null);
                check4.setImageDrawable(null);
                check5.setImageDrawable(null);

                check1.setBackgroundResource(R.drawable.right2);
                check2.setBackgroundResource(R.drawable.right2);
                check3.setBackgroundResource(R.drawable.right3);
                check4.setBackgroundResource(R.drawable.right3);
                check5.setBackgroundResource(R.drawable.right3);
                break;

            case R.id.tf_check3:
                onlineExperience = 3;
                check1.setImageDrawable(null);
                check2.setImageDrawable(null);
                check3.setImageDrawable(null);
                check4.setImageDrawable(null);
                check5.setImageDrawable(null);

                check1.setBackgroundResource(R.drawable.right2);
                check2.setBackgroundResource(R.drawable.right2);
                check3.setBackgroundResource(R.drawable.right2);
                check4.setBackgroundResource(R.drawable.right3);
                check5.setBackgroundResource(R.drawable.right3);
                break;

            case R.id.tf_check4:
                onlineExperience = 4;
                check1.setImageDrawable(null);
                check2.setImageDrawable(null);
                check3.setImageDrawable(null);
                check4.setImageDrawable(null);
                check5.setImageDrawable(null);

                check1.setBackgroundResource(R.drawable.right2);
                check2.setBackgroundResource(R.drawable.right2);
                check3.setBackgroundResource(R.drawable.right2);
                check4.setBackgroundResource(R.drawable.right2);
                check5.setBackgroundResource(R.drawable.right3);
                break;

            case R.id.tf_check5:
                onlineExperience = 5;
                check1.setImageDrawable(null);
                check2.setImageDrawable(null);
                check3.setImageDrawable(null);
                check4.setImageDrawable(null);
                check5.setImageDrawable(null);

                check1.setBackgroundResource(R.drawable.right2);
                check2.setBackgroundResource(R.drawable.right2);
                check3.setBackgroundResource(R.drawable.right2);
                check4.setBackgroundResource(R.drawable.right2);
                check5.setBackgroundResource(R.drawable.right2);
                break;

            // Submitting does nothing beyond the validation and send chain in validateSubmit.
            case R.id.tf_submit:
                validateSubmit();
                break;
        }
    }



    /**
     * Checks the four ratings in a fixed order and warns about only the first one still at 0; once
     * all are set it assembles the feedback, the user details and the answer list into
     * submitTestModel and hands off to submitTest.
     */
    private void validateSubmit(){
        if (testQuality == 0){
            TastyToast.makeText(Feedback.this, getResources().getString(R.string.rate_test), TastyToast.LENGTH_LONG, TastyToast.WARNING);
        }else if (questionQuality == 0){
            TastyToast.makeText(Feedback.this, getResources().getString(R.string.rate_question), TastyToast.LENGTH_LONG, TastyToast.WARNING);
        }else if (timeAllotted == 0){
            TastyToast.makeText(Feedback.this, getResources().getString(R.string.rate_time), TastyToast.LENGTH_LONG, TastyToast.WARNING);
        }else if (onlineExperience == 0){
            TastyToast.makeText(Feedback.this, getResources().getString(R.string.rate_online), TastyToast.LENGTH_LONG, TastyToast.WARNING);
        }else {
            // The feedback record carries the four scores and the free-text suggestion; the
            // suggestion may be an empty string.
            FeedbackModel feedbackModel = new FeedbackModel();
            // The feedback record is sent with an empty email, while the stored email goes into
            // the user detail record further down.
            feedbackModel.setEmailId("");
            feedbackModel.setUserId(userId);
            feedbackModel.setTestId(testId);
            feedbackModel.setOnlineExperience(onlineExperience);
            feedbackModel.setQuestionQuality(questionQuality);
            feedbackModel.setTestQuality(testQuality);
            feedbackModel.setTimeAllotted(timeAllotted);
            feedbackModel.setSuggestion(suggestions.getText().toString());

            // The request expects feedback as a list, so the single record is wrapped in a
            // one-element list.
            List<FeedbackModel> list = new ArrayList<>();
            list.add(feedbackModel);

//        Preparing User Detail Data

            MIBSModel mibsModel = MyConstants.mibsModel;
            // Each profile field is read inside its own try so that a null mibsModel or a null
            // field yields a default for that field only, rather than aborting the whole submit.
            UserDetailModel userDetailModel = new UserDetailModel();

            // The branch is the part of the center before the first hyphen, upper-cased:
            // "abc-north" gives "ABC", and a center with no hyphen is used whole.
            try {
                userDetailModel.setBranch(mibsModel.getCenter().split("-")[0].toUpperCase());
            } catch (Exception e) {
                userDetailModel.setBranch("");
            }
            try {
                userDetailModel.setCardType(mibsModel.getCardType());
            } catch (Exception e) {
                userDetailModel.setCardType("");
            }
            try {
                userDetailModel.setCategory(mibsModel.getCategory());
            } catch (Exception e) {
                userDetailModel.setCategory("");
            }


            String dob;
            Date birthDate;

            try {
                // Converts a date such as "12 Mar 2001" into "2001-03-12T00:00:00.000Z"; the month
                // abbreviation is parsed with the device's default locale names.
                birthDate = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).parse(mibsModel.getDOB());
                if (birthDate != null) {
                    dob = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(birthDate) + "T00:00:00.000Z";;
                }else {
                    dob = "";
                }
            } catch (Exception e) {
                // When the stored date is missing or fails to parse, a fixed placeholder date is
                // formatted the same way; only if that also fails is the field sent as "".
                try {
                    birthDate = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).parse("01 Jan 1905");
                } catch (ParseException e1) {
                    birthDate = null;
                    e1.printStackTrace();
                }
                if (birthDate != null) {
                    dob = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(birthDate) + "T00:00:00.000Z";;
                }else {
                    dob = "";
                }
            }
            userDetailModel.setDateOfBirth(dob);

            try {
                userDetailModel.setGender(mibsModel.getGender());
            } catch (Exception e) {
                userDetailModel.setGender("");
            }
            // The inquiry form number is sent as an integer; any null or non-numeric value is
            // replaced with 1.
            try {
                userDetailModel.setInquiryNo(Integer.parseInt(mibsModel.getInquiryFormNo()));
            } catch (Exception e) {
                userDetailModel.setInquiryNo(1);
            }
            try {
                userDetailModel.setMibsRollNo(mibsModel.getRollNo());
            } catch (Exception e) {
                userDetailModel.setMibsRollNo("");
            }
            try {
                userDetailModel.setMobile(mibsModel.getMobile());
            } catch (Exception e) {
                userDetailModel.setMobile("");
            }
            // Email and name come from shared preferences rather than mibsModel, so they are set
            // without a try.
            userDetailModel.setEmail(email);
            userDetailModel.setName(username);
            // Both remaining counts are always sent as 1 from this screen.
            userDetailModel.setRemExams(1);
            userDetailModel.setRemTests(1);

            answerDataList = new ArrayList<>();

            // Builds one answer record per outer entry of mainList, taken from that entry's first
            // question with data type 1; entries with no such question, or whose question was
            // never visited, contribute nothing.
            for (int i = 0; i < mainList.size(); i++) {
                List<TestQuestionModel> subList = mainList.get(i);
                for (int j = 0; j < subList.size(); j++) {
                    // Only the first data-type-1 item in each inner list is examined; the break at
                    // the end of this block stops the scan whether or not a record was added.
                    if (subList.get(j).getDataType() == 1) {
                        TestQuestionModel model = subList.get(j);
                        AnswerDataModel answerDataModel;
                        // Unvisited questions are skipped entirely, so the server receives
                        // responses only for questions the user opened.
                        if (model.getVisited()) {
                            answerDataModel = new AnswerDataModel();
                            answerDataModel.setId(model.getId());
                            answerDataModel.setTestId(testId);
                            answerDataModel.setQId(model.getqId());
                            answerDataModel.setUserId(userId);
                            answerDataModel.setTimeTaken(model.getTimeTaken());

                            // A selected option above 0 means the question was answered; 0 or less
                            // is handled below as unanswered.
                            if (model.getSelectedOption() > 0) {
                                // The correct answer is stored as text and compared as an integer
                                // with the selected option number; a match earns the question's
                                // own correct marks.
                                if (model.getSelectedOption() == Integer.parseInt(model.getCorrectAns())) {
                                    answerDataModel.setCorrect(true);
                                    answerDataModel.setMarks(model.getCorrectMarks());
                                } else {
                                    answerDataModel.setCorrect(false);
                                    float marks = 0;
                                    // Finds the subject whose start-index range contains i and
                                    // uses minus its penalty. Example: starts [0, 10, 25],
                                    // penalties [0.25, 0.5, 1.0], 40 entries: i = 12 falls in [10,
                                    // 25) and gives -0.5, while i = 30 reaches the last subject,
                                    // bounded by the list size, and gives -1.0. If no range
                                    // matches, marks stays 0.
                                    for (int k = 0; k < subjectsStartPosition.size(); k++) {
                                        if (k < subjectsStartPosition.size() - 1) {
                                            if (i >= subjectsStartPosition.get(k) && i < subjectsStartPosition.get(k + 1)) {
                                                marks = 0 - negativeMarks.get(k);
                                                break;
                                            }
                                        } else if (i >= subjectsStartPosition.get(k) && i < mainList.size()) {
                                            marks = 0 - negativeMarks.get(k);
                                            break;
                                        }
                                    }
                                    answerDataModel.setMarks(marks);
                                }
                                answerDataModel.setResponse(model.getSelectedOption() + "");
                            } else {
                                answerDataModel.setCorrect(false);
                                answerDataModel.setMarks(0);
                                answerDataModel.setResponse("");
                            }

                            // Any positive review flag is sent as true.
                            if (model.getMarkForReview() > 0) {
                                answerDataModel.setMarkForReview(true);
                            } else {
                                answerDataModel.setMarkForReview(false);
                            }
                            answerDataList.add(answerDataModel);
                        }
                        // Leaves the inner loop after the first data-type-1 question, so each
                        // outer entry yields at most one answer.
                        break;
                    }
                }
            }

            // Combines feedback, user details and answers into the single object that submitTest
            // serialises; it is kept in a field because submitTest reads it from there.
            submitTestModel = new SubmitTestModel();
            submitTestModel.setFeedbackData(list);
            submitTestModel.setUserDetail(userDetailModel);
            submitTestModel.setUserResponseData(answerDataList);
            submitTestModel.setUserId(userId);
            submitTestModel.setTestId(testId);
            submitTestModel.setDefaultLanguage(langCode);

            // The loading dialog is shown before the connectivity check so that both branches can
            // dismiss it; when offline, nothing is sent and the user can tap submit again.
            loadingDialog.show();
            if (Utility.isNetworkConnected(Feedback.this)) {
                submitTest();
            } else {
                loadingDialog.dismiss();
                TastyToast.makeText(Feedback.this, getResources().getString(R.string.check_internet), TastyToast.LENGTH_LONG, TastyToast.ERROR);
            }
        }
    }


    /**
     * Posts submitTestModel as JSON to the submit endpoint. The success path decides between a
     * completed submission and a server refusal by inspecting the response text, and every path
     * dismisses the loading dialog.
     */
    private void submitTest() {
        try {
            String url = Utility.stpBaseApi + Utility.submitTestApi();

            // The payload is serialised once here and sent through the overridden getBody, because
            // the request is built with a null JSON object.
            final String myRequest = MyGson.myGson().toJson(submitTestModel);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                    url,
                    null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // The server can answer normally yet refuse the submission; the reply
                            // text is searched for this phrase, and if it is found, a schedule
                            // warning is shown and the user stays on this screen.
                            if (!response.toString().contains("Test submit date expired")) {
                                BasicApiModel responseModel = MyGson.myGson().fromJson(response.toString(), BasicApiModel.class);
                                // The reply is parsed in two steps: an outer wrapper, then its
                                // data field as the submit result.
                                submitTestResponseModel = MyGson.myGson().fromJson(responseModel.getData(), SubmitTestResponseModel.class);

                                loadingDialog.dismiss();
                                TastyToast.makeText(Feedback.this, getResources().getString(R.string.test_submitted), TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
                                // After a successful submit the locally saved copy of this test is
                                // removed, so it can no longer be resumed.
                                TestDatabase db = new TestDatabase(Feedback.this);
                                db.deleteTest(testId);
                                db.close();
                                // Opens the summary with the same test id and language, marking
                                // the caller as the portal path.
                                Intent intent = new Intent(Feedback.this, TestSummary.class);
                                intent.putExtra("path", "portal");
                                intent.putExtra("testId", testId);
                                intent.putExtra("lang", langCode);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_left, R.anim.hold);
                                // Finishing removes this screen so back navigation from the
                                // summary cannot resubmit.
                                finish();
                            }else {
                                loadingDialog.dismiss();
                                TastyToast.makeText(Feedback.this, getResources().getString(R.string.test_schedule), TastyToast.LENGTH_LONG, TastyToast.WARNING);
                            }
                        }
                    }, new Response.ErrorListener() {
                // Appends whatever detail parseVolleyError extracts to the generic error text,
                // falling back to no detail if parsing itself throws; the user can retry from this
                // screen.
                @Override
                public void onErrorResponse(VolleyError error) {
                    String message = "";
                    try {
                        message = MyConstants.parseVolleyError(error);
                    } catch (Exception e1) {
                        message = "";
                    }
                    TastyToast.makeText(Feedback.this, getResources().getString(R.string.error_occurred) + message, TastyToast.LENGTH_LONG, TastyToast.ERROR);
                    loadingDialog.dismiss();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json");
                    return headers;
                }

                @Override
                public byte[] getBody() {
                    try {
                        return myRequest.getBytes("utf-8");
                    } catch (UnsupportedEncodingException uee) {
                        VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", myRequest, "utf-8");
                        return null;
                    }
                }

            };

            // A new request queue is created for each submit and the request is queued
            // asynchronously, so the listeners above run later on the main thread.
            RequestQueue queue = Volley.newRequestQueue(Feedback.this);
            queue.add(jsonObjectRequest);
        } catch (Exception e) {
            loadingDialog.dismiss();
            Toast.makeText(Feedback.this, getResources().getString(R.string.error_occurred) + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        showQuitDialog();
    }

    /**
     * Non-cancelable dialog, so the user must choose Yes or No; tapping outside does nothing.
     */
    private void showQuitDialog(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Feedback.this);
        alertDialogBuilder.setTitle(R.string.quit_test_)
                .setMessage(getResources().getString(R.string.quit_test_submit_desc))
                .setCancelable(false)
                .setPositiveButton(R.string.yes,new DialogInterface.OnClickListener() {
                    // Leaves without submitting; this screen deletes nothing, and the toast tells
                    // the user the test can be resumed.
                    public void onClick(DialogInterface dialog,int id) {
                        TastyToast.makeText(Feedback.this, getResources().getString(R.string.test_save_resume), TastyToast.LENGTH_LONG, TastyToast.INFO);
                        finish();
                    }
                })
                .setNegativeButton(R.string.no,new DialogInterface.OnClickListener() {
                    // Closes the dialog and keeps the user on the feedback form with any ratings
                    // already chosen.
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

}
