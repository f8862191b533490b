/*
 * Shows a grid of a test's question items, six per row, and lets the user narrow it to one subject
 * with a spinner. Tapping an item returns its position to the caller with RESULT_OK, while close
 * and back return RESULT_CANCELED. All data comes from static fields of GiveTest: the item list,
 * the subject names, the index where each subject starts, and whether the test is time bound. For
 * a time-bound test the spinner has no All entry and is locked on GiveTest.timeBoundPosition, so
 * only that subject's slice is shown.
 */
package com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Adapters.TestAttemptDetailAdapter;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Interfaces.TestAttemptDetailInterface;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Models.TestQuestionModel;
import com.brinetec.keye5bb63c9.Utilities.LoadingDialog;
import com.brinetec.keye5bb63c9.Utilities.Utility;

import java.util.ArrayList;
import java.util.List;

public class TestAttemptDetail extends AppCompatActivity implements TestAttemptDetailInterface, AdapterView.OnItemSelectedListener {

    RecyclerView recyclerView;
    TestAttemptDetailAdapter testAttemptAdapter;
    Spinner subjectSpinner;
    LinearLayout close;
    List<String> subjectList;
    List<List<TestQuestionModel>> mainList, newList;
    List<Integer> subjectStart_position;
    int spinnerCount = 0;
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_attempt_detail);


        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // The static list is read directly; if GiveTest has not filled it, the screen closes with
        // an error toast.
        mainList = GiveTest.mainList;

        if (mainList == null) {
            Utility.errorToast(TestAttemptDetail.this);
            finish();
            loadingDialog.dismiss();
            overridePendingTransition(R.anim.hold, R.anim.slide_right);
            return;
        }

        subjectList = new ArrayList<>();
        // The All entry is added only when the test is not time bound, and it shifts every
        // subject's spinner position up by one.
        if (!GiveTest.isTimeBound) {
            subjectList.add("All");
        }
        subjectList.addAll(GiveTest.totalSubjects);
        subjectStart_position = new ArrayList<>();
        // Entry k is the index in mainList where subject k begins. Subject k ends where subject
        // k+1 begins, and the last subject ends at the end of mainList.
        subjectStart_position.addAll(GiveTest.subjectsStartPosition);

        findIds();
        //--------------Bind Data-----------------------
        if (!GiveTest.isTimeBound) {
            newList = mainList;
        }
        bindData();

        //------On Click On Close--------
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
                overridePendingTransition(R.anim.hold, R.anim.slide_right);
            }
        });
    }

    private void bindData() {

        //------SPINNER--------
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, subjectList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subjectSpinner.setAdapter(dataAdapter);
        subjectSpinner.setOnItemSelectedListener(this);
        if (GiveTest.isTimeBound) {
            // Setting the selection makes the spinner report that position, so the grid narrows to
            // the locked subject.
            subjectSpinner.setSelection(GiveTest.timeBoundPosition);
            subjectSpinner.setEnabled(false);
            subjectSpinner.setAlpha(0.5f);
        }
        //-------RECYCLER VIEW---------
        testAttemptAdapter = new TestAttemptDetailAdapter(TestAttemptDetail.this, mainList, TestAttemptDetail.this);
        recyclerView.setLayoutManager(new GridLayoutManager(TestAttemptDetail.this, 6));
        recyclerView.setAdapter(testAttemptAdapter);
        loadingDialog.dismiss();
    }

    private void findIds() {

        recyclerView = findViewById(R.id.tad_recycler);
        subjectSpinner = findViewById(R.id.tad_spinner);
        close = findViewById(R.id.tad_close);
    }

    @Override
    public void itemClicked(int pos) {
        Intent intent = new Intent();
        intent.putExtra("selectedItem", pos);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.hold, R.anim.slide_right);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
        overridePendingTransition(R.anim.hold, R.anim.slide_right);
        finish();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.tad_spinner) {
            if (!GiveTest.isTimeBound) {
                // The spinner reports its first selection by itself; spinnerCount absorbs that
                // call so the full list set in bindData stays in place.
                if (spinnerCount > 0) {
                    if (position == 0) {
                        newList = mainList;
                    } else {
                        int start, end;
                        // Removes the All offset. Example: subjects A, B and C start at 0, 10 and
                        // 25 in a 40-item list. Choosing B (position 2) gives 1, which is not the
                        // last index 2, so items 10 to 24 are shown. Choosing C gives 2, the last
                        // index, so items 25 to 39 are shown.
                        --position;
                        newList = new ArrayList<>();

                        if (position == subjectList.size() - 2) {
                            start = subjectStart_position.get(position);
                            end = mainList.size();
                        } else {
                            start = subjectStart_position.get(position);
                            end = subjectStart_position.get(position + 1);
                        }
                        for (int i = start; i < end; i++) {
                            newList.add(mainList.get(i));
                        }
                    }
                    testAttemptAdapter.filterData(newList);
                } else {
                    ++spinnerCount;
                }
            } else {
                // Without the All entry the position maps straight to a subject. With the same
                // example, position 2 is the last one and gives items 25 to 39.
                newList = new ArrayList<>();
                int start, end;
                if (position == subjectList.size() - 1) {
                    start = subjectStart_position.get(position);
                    end = mainList.size();
                } else {
                    start = subjectStart_position.get(position);
                    end = subjectStart_position.get(position + 1);
                }
                for (int i = start; i < end; i++) {
                    newList.add(mainList.get(i));
                }
                testAttemptAdapter.filterData(newList);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
