/*
 * Shows a test's instructions before the test starts and launches GiveTest with the chosen
 * language. onCreate reads the test id, duration, type, name and resume flag from the launching
 * intent. For a resumed test it also looks up the stored language code in the local test database.
 * It then fetches the test record with Volley, and bindData fills the language spinner and builds
 * per-section lists from the subject sections sorted by sequence number. onClick either starts
 * GiveTest at once when the spinner is locked or asks the user to confirm the language first; both
 * paths pass the same lists as JSON extras and close this screen.
 */
package com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.BasicApiModel;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Adapters.TestInstructionAdapter;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.HelperClasses.TestDatabase;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Models.TestInfoModel;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Models.TestRecordModel;
import com.brinetec.keye5bb63c9.SingleTon.MyGson;
import com.brinetec.keye5bb63c9.Utilities.LoadingDialog;
import com.brinetec.keye5bb63c9.Utilities.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TestInstruction extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View
        .OnClickListener {

    Spinner language_spinner;
    TextView total_questions, total_marks, test_time, test_name;
    Button start_test;
    String testName, testType;
    RecyclerView recyclerView;
    int testId, testDuration;
    /**
     * Running index of each section's first question; bindData adds the previous section's
     * question count before recording each later section's start.
     */
    int myCounter = 0;
    TestRecordModel testRecordModel;
    List<TestInfoModel> testInfoList;
    /**
     * allSubjects, negativeMarks, subjectId and startingQuestionPos get one entry per section in
     * seqNo order. subjectTimes only gets entries for sections with a positive duration, so its
     * indices can differ from the others.
     */
    List<String> allSubjects = new ArrayList<>();
    List<Float> negativeMarks = new ArrayList<>();
    List<Integer> subjectId = new ArrayList<>();
    List<Long> subjectTimes = new ArrayList<>();
    List<Integer> startingQuestionPos = new ArrayList<>();
    /**
     * Stays empty until a resumed test's stored code is found or the spinner reports a selection;
     * bindData locks the spinner when it is non-empty.
     */
    String langCode = "";
    List<String> languageList = new ArrayList<>(), languageListCode = new ArrayList<>();
    boolean isTimeBound = false, resumeTest = false;
    /**
     * Stays null until bindData runs, and onClick uses that to tell that no test info has arrived.
     */
    ArrayAdapter<String> langAdapter = null;
    TestDatabase database;
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_instruction);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        findIds();
        // Without extras, testId and testDuration keep 0 and the name and type stay null.
        if (getIntent().getExtras() != null) {
            testId = getIntent().getExtras().getInt("testId", 0);
            testDuration = getIntent().getExtras().getInt("testDuration", 0);
            testType = getIntent().getExtras().getString("testType");
            testName = getIntent().getExtras().getString("testName");
            resumeTest = getIntent().getExtras().getBoolean("resumeTest", false);
        }
        if (resumeTest) {
            // A resumed test keeps the language it was started with
            database = new TestDatabase(this);
            Cursor cursor = database.getTestData();
            if (cursor != null) {
                // Scans the stored rows and stops at the first one whose _id equals testId; if
                // none matches, langCode stays empty and the user picks a language.
                while (cursor.moveToNext()) {
                    int rowId = cursor.getInt(cursor.getColumnIndex("_id"));
                    if (testId == rowId) {
                        langCode = cursor.getString(cursor.getColumnIndex("langcode"));
                        break;
                    }
                }
                cursor.close();
            }
        }

        test_name.setText(testName);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.shake);
        start_test.startAnimation(anim);
        start_test.setOnClickListener(this);
        // The dialog stays up until bindData or an error path dismisses it; offline, it is
        // dismissed straight away.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        if (Utility.isNetworkConnected(this)) {
            fetchData();
        } else {
            loadingDialog.dismiss();
            Toast.makeText(this, getResources().getString(R.string.check_internet),
                    Toast.LENGTH_LONG).show();
        }
        // Once bindData sets the adapter and a selection, the spinner can report it through
        // onItemSelected, which sets langCode from languageListCode.
        language_spinner.setOnItemSelectedListener(this);
    }

    private void findIds() {
        language_spinner = findViewById(R.id.ti_languageSpinner);
        total_questions = findViewById(R.id.ti_totalQuestions);
        test_time = findViewById(R.id.ti_questionTime);
        total_marks = findViewById(R.id.ti_totalMarks);
        test_name = findViewById(R.id.ti_testName);
        start_test = findViewById(R.id.ti_startTest);
        recyclerView = findViewById(R.id.ti_recycler);
    }

    private void fetchData() {
        try {
            // The request URL is the base API plus the per-test info path for testId.
            String url = Utility.stpBaseApi + Utility.stInfoApi(testId);
            StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // The response is an envelope whose data field holds the test record as JSON,
                    // so it is parsed twice: first the envelope, then TestRecordModel.
                    BasicApiModel basicApiModel = MyGson.myGson().fromJson(response, BasicApiModel
                            .class);
                    testRecordModel = MyGson.myGson().fromJson(basicApiModel.getData(),
                            TestRecordModel.class);
                    bindData();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Utility.errorToast(TestInstruction.this);
                    loadingDialog.dismiss();
                }
            });
            // Each call builds its own request queue.
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(stringRequest);
        } catch (Exception ex) {
            Utility.errorToast(TestInstruction.this);
            loadingDialog.dismiss();
        }
    }

    private void bindData() {
        // Languages arrive as one comma-separated string. For example, "eng,hi" gives codes
        // ["eng","hi"] and labels ["ENG","HI"], so a spinner position indexes both lists alike.
        String[] languageArray = testRecordModel.getLanguages().split(",");
        for (String languageCode : languageArray) {
            languageListCode.add(languageCode);
            languageList.add(languageCode.toUpperCase());
        }
        langAdapter = new ArrayAdapter<String>(this, R.layout.spinner_child, languageList);
        langAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        language_spinner.setAdapter(langAdapter);
        if (langCode.length() > 0) {
            // Language already fixed: lock the spinner (alpha 0.3 marks it as locked)
            int pos = langAdapter.getPosition(langCode.toUpperCase());
            language_spinner.setSelection(pos);
            language_spinner.setClickable(false);
            language_spinner.setAlpha(0.3f);
            language_spinner.setEnabled(false);
        } else {
            language_spinner.setSelection(0);
            language_spinner.setClickable(true);
            language_spinner.setEnabled(true);
        }

        // If the section pattern can't be read, the screen returns RESULT_OK with the test type to
        // its caller and closes without showing instructions.
        try {
            testInfoList = testRecordModel.getSubPattern();
        } catch (Exception ex) {
            Intent intent = new Intent();
            intent.putExtra("testType", testType);
            setResult(Activity.RESULT_OK, intent);
            finish();
            overridePendingTransition(R.anim.hold, R.anim.slide_right);
            return;
        }
        // The first section always starts at question 0.
        startingQuestionPos.add(myCounter);
        Comparator<TestInfoModel> comparator = new Comparator<TestInfoModel>() {
            @Override
            public int compare(TestInfoModel o1, TestInfoModel o2) {
                return Integer.compare(o1.getSeqNo(), o2.getSeqNo());
            }
        };
        // Sorting by seqNo in ascending order makes the per-section lists and start positions
        // follow the test's section order.
        Collections.sort(testInfoList, comparator);
        for (int i = 0; i < testInfoList.size(); i++) {
            TestInfoModel testInfoModel = testInfoList.get(i);
            if (testInfoModel.getDuration() > 0) {
                isTimeBound = true;
                // Minutes become milliseconds; for example, 30 gives 30*60*1000 = 1,800,000. Any
                // section with a positive duration makes the whole test time-bound.
                subjectTimes.add((long) (testInfoModel.getDuration() * 60 * 1000));
            }
            // For sections with 10, 15 and 20 questions, the starts become [0, 10, 25]; the last
            // section's count is never added.
            if (i != 0) {
                myCounter = myCounter + testInfoList.get(i - 1).getTotalQuestion();
                startingQuestionPos.add(myCounter);
            }

            allSubjects.add(testInfoModel.getSubjectTitle());
            subjectId.add(testInfoModel.getSubjectID());
            negativeMarks.add(testInfoModel.getNegativeMarks());
        }
        // Appending "" turns the numbers into text, so setText does not treat them as resource
        // ids.
        total_questions.setText(testRecordModel.getTotalQuestions() + "");
        test_time.setText(testRecordModel.getDuration() + "");
        total_marks.setText(testRecordModel.getTotalMarks() + "");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        TestInstructionAdapter adapter = new TestInstructionAdapter(this, testInfoList);
        recyclerView.setAdapter(adapter);
        loadingDialog.dismiss();

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only the language spinner's selections change langCode.
        if (parent.getId() == R.id.ti_languageSpinner) {
            langCode = languageListCode.get(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onClick(View v) {
        // Alpha 0.3 is set only by bindData when the language was already known, so it marks a
        // locked spinner and skips the confirmation. The exact float comparison holds because the
        // same literal is assigned.
        if (language_spinner.getAlpha() == 0.3f) {
            // Blocks repeat taps while GiveTest opens.
            start_test.setClickable(false);
            Intent intent = new Intent(this, GiveTest.class);
            // Start positions and per-section lists go as JSON strings; the total duration comes
            // from the fetched record, not from the intent's testDuration.
            intent.putExtra("testID", testId);
            intent.putExtra("negativeMarks", MyGson.myGson().toJson(negativeMarks));
            intent.putExtra("subjectTimes", MyGson.myGson().toJson(subjectTimes));
            intent.putExtra("totalTime", testRecordModel.getDuration());
            intent.putExtra("allSubjects", MyGson.myGson().toJson(allSubjects));
            intent.putExtra("langCode", langCode);
            intent.putExtra("startPosition", MyGson.myGson().toJson(startingQuestionPos));
            intent.putExtra("isTimeBound", isTimeBound);
            intent.putExtra("testType", testType);
            intent.putExtra("resumeTest", resumeTest);

            startActivityForResult(intent, 111);
            overridePendingTransition(R.anim.slide_up1, R.anim.hold);
            finish();
        } else if (langAdapter == null) {
            // No test info arrived (offline or a failed request), so there is no language to
            // start in.
            Utility.errorToast(this);
        } else {
            // Maps the current code back to its label for the dialog; "ENG" and "HI" become full
            // names, and other labels are shown as they are.
            int pos = langAdapter.getPosition(langCode.toUpperCase());
            String from = languageList.get(pos);
            if (from.equalsIgnoreCase("ENG")) {
                from = "ENGLISH";
            } else if (from.equalsIgnoreCase("HI")) {
                from = "HINDI";
            }

            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("Test Language");
            dialog.setMessage("Your Selected Language for Test is : " + from + ". Are you  sure " +
                    "to continue with this language.");
            // Continue launches GiveTest with the same extras as the locked path.
            dialog.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    start_test.setClickable(false);
                    Intent intent = new Intent(TestInstruction.this, GiveTest.class);
                    intent.putExtra("testID", testId);
                    intent.putExtra("negativeMarks", MyGson.myGson().toJson(negativeMarks));
                    intent.putExtra("subjectTimes", MyGson.myGson().toJson(subjectTimes));
                    intent.putExtra("totalTime", testRecordModel.getDuration());
                    intent.putExtra("allSubjects", MyGson.myGson().toJson(allSubjects));
                    intent.putExtra("langCode", langCode);
                    intent.putExtra("startPosition", MyGson.myGson().toJson(startingQuestionPos));
                    intent.putExtra("isTimeBound", isTimeBound);
                    intent.putExtra("testType", testType);
                    intent.putExtra("resumeTest", resumeTest);
                    startActivityForResult(intent, 111);
                    overridePendingTransition(R.anim.slide_up1, R.anim.hold);
                    finish();
                }
            });
            // Change reopens the spinner so a new pick flows through onItemSelected; the user then
            // taps start again.
            dialog.setNegativeButton("Change", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    language_spinner.performClick();
                }
            });
            dialog.create().show();

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button closes with a slide-down transition, and the item still goes to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.hold, R.anim.slide_down);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The caller gets RESULT_OK with an empty intent.
        super.onBackPressed();
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.hold, R.anim.slide_down);
    }
}
