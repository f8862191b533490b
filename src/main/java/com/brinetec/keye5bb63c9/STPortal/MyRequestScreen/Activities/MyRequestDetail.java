/*
 * Shows one request's full details by parsing the request JSON and profile JSON extras sent from
 * the list screen, then filling fixed, labelled text views. Extras are parsed first and views are
 * looked up next. bindData runs last because it reads both parsed models and writes to the
 * looked-up views. The six note lines carry one set of conditions for rejoining-batch requests and
 * another for branch-transfer requests.
 */
package com.brinetec.keye5bb63c9.STPortal.MyRequestScreen.Activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brinetec.keye5bb63c9.LoginScreen.Models.MIBSModel;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.MyRequestScreen.Model.MyRequestModel;
import com.brinetec.keye5bb63c9.SingleTon.MyGson;
import com.brinetec.keye5bb63c9.Utilities.Utility;

public class MyRequestDetail extends AppCompatActivity {

    MyRequestModel myRequestModel;
    MIBSModel mibsModel;

    /**
     * Each of these views is found in findIds and written once in bindData.
     */
    TextView branchName, contactNumber, title, name, date, status, rollNo, admissionDate, reason, cardType;
    TextView note1, note2, note3, note4, note5, note6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_request_detail);
        // Setting up the toolbar according to the requirements
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // Get all the intent data first
        if (getIntent().getExtras() != null) {
            // Both keys must match the names MyRequest.itemClicked uses when it puts the profile
            // and request JSON into the intent.
            String mibsDetailString = getIntent().getExtras().getString("mibsDetail");
            String myRequestDetailString = getIntent().getExtras().getString("requestDetail");
            mibsModel = MyGson.myGson().fromJson(mibsDetailString, MIBSModel.class);
            myRequestModel = MyGson.myGson().fromJson(myRequestDetailString, MyRequestModel.class);
        } else {
            Utility.errorToast(this);
            finish();
        }

        // Find all the ids
        findIds();

        // Fill all the data according to models
        bindData();
    }

    private void bindData() {
        // The request type picks the note text; for any other type the notes keep whatever text
        // the layout gives them.
        if (myRequestModel.getRequestType().equals("Rejoining Batch")) {
            note1.setText("* Submission the form doesn't mean that the allotment will be done, as Rejoining decision is based on Management discretion.");
            note2.setText("* The allotted batch time can vary as requested in some circumstances.");
            note3.setText("* If the re-joiner is found to create disturbance in the Class as He/She had already done the classes, their candidature will be cancelled.");
            note4.setText("* It is mandatory to keep this slip along within institute premises (Show the receipt whenever you asked to do so).");
            note5.setText("* Your Batch Rejoining request status will change in 4 working days.");
            note6.setText("Batch allotment is subject to availability of seats in the Batch.");
        } else if (myRequestModel.getRequestType().equals("Branch Transfer")) {
            // Branch transfers fill five of the six note views and hide note5, while the rejoining
            // case fills all six.
            note1.setText("* The Branch Transfer is only possible after the completion of 3 months classes.");
            note2.setText("* The Branch Transfer amount within city is Rs 500/- and outside city is Rs 1000/- .");
            note3.setText("* The supporting document is mandatory.");
            note4.setText("* In case of fee difference as per location the candidate has to bear it.");
            note6.setText("Note: Revised Center Transfer Fees is applicable from 1st OCT 2016");
            note5.setVisibility(View.GONE);
        }

        // Profile fields come from the list screen's second request and request fields from the
        // chosen row, each prefixed with its label.
        branchName.setText("Branch : " + mibsModel.getCenter());
        contactNumber.setText("Contact Number : " + mibsModel.getMobile());
        cardType.setText("Card Type : " + mibsModel.getCardType());
        date.setText("Request Date : " + myRequestModel.getRequestDate());
        admissionDate.setText("Date of Admission : " + mibsModel.getDOA());
        name.setText("Name : " + mibsModel.getName());
        reason.setText("Reason : " + myRequestModel.getReason());
        rollNo.setText("Roll Number : " + mibsModel.getRollNo());
        status.setText("Status : " + myRequestModel.getStatus());
        // The title shows the raw request type, the same value compared against at the top of this
        // method.
        title.setText(myRequestModel.getRequestType());
    }

    /**
     * Must run before bindData, which writes to every view found here.
     */
    private void findIds() {
        branchName = findViewById(R.id.mrd_branchName);
        contactNumber = findViewById(R.id.mrd_contactNumber);
        title = findViewById(R.id.mrd_title);
        name = findViewById(R.id.mrd_name);
        date = findViewById(R.id.mrd_date);
        status = findViewById(R.id.mrd_status);
        rollNo = findViewById(R.id.mrd_rollNo);
        cardType = findViewById(R.id.mrd_cardType);
        admissionDate = findViewById(R.id.mrd_admissionDate);
        reason = findViewById(R.id.mrd_reason);
        note1 = findViewById(R.id.mrd_note1);
        note2 = findViewById(R.id.mrd_note2);
        note3 = findViewById(R.id.mrd_note3);
        note4 = findViewById(R.id.mrd_note4);
        note5 = findViewById(R.id.mrd_note5);
        note6 = findViewById(R.id.mrd_note6);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            // Called right after finish so the hold/slide-down pair applies to this screen's exit.
            overridePendingTransition(R.anim.hold, R.anim.slide_down);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.hold, R.anim.slide_down);

    }
}
