/*
 * Lets the user report what is wrong with one question. Each of five checkboxes sets a matching
 * flag through onCheckedChanged, and the Other box also shows or hides a text field. On submit, if
 * any flag is set, onClick fills a ReportIssueModel with those flags, the typed text, testId and
 * qId from the intent and userId from loginPref, and submitReport posts it as JSON. Success shows
 * a thanks toast and closes the screen with a slide; failure shows an error toast and leaves the
 * screen open.
 */
package com.brinetec.keye5bb63c9.STPortal.ResultAndSolutions.Activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.ResultAndSolutions.Models.ReportIssueModel;
import com.brinetec.keye5bb63c9.SingleTon.MyGson;
import com.brinetec.keye5bb63c9.Utilities.LoadingDialog;
import com.brinetec.keye5bb63c9.Utilities.Utility;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONObject;

public class ReportIssue extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    // widget declare
    Button submit;
    EditText otherIssue_edtxt;
    CheckBox spelling_mistake, other_issue, incomplete_qstn, graph_image, no_direction;
    // booleans for checking the mistake type..
    boolean isSpellingMistake = false, isNoGraph = false, isIncompleteQstn = false, isNoDirection = false, isOtherIssue = false;

    /**
     * Holds the last text read at submit. It is replaced only when Other is ticked, and it is sent
     * as "" if Other was never ticked.
     */
    String otherIssue = "";
    // others
    SharedPreferences sharedPreferences;
    /**
     * testId and qId fall back to 0 when their extras are missing, and userId stays 0 when the
     * intent has no extras at all, since loginPref is read only inside that branch.
     */
    int testId, qId, userId;
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_issue);
        if (getSupportActionBar() == null) {
            finish();
            Utility.errorToast(ReportIssue.this);

        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // get testId & qId from intent
        if (getIntent().getExtras() != null) {
            testId = getIntent().getExtras().getInt("testId", 0);
            qId = getIntent().getExtras().getInt("qId", 0);
            //userId get
            sharedPreferences = getSharedPreferences("loginPref", MODE_PRIVATE);
            userId = sharedPreferences.getInt("userId", 0);
        }

        // initial setup
        loadingDialog = new LoadingDialog(ReportIssue.this);
        findIds();
        // checkbox listener set...
        spelling_mistake.setOnCheckedChangeListener(this);
        other_issue.setOnCheckedChangeListener(this);
        incomplete_qstn.setOnCheckedChangeListener(this);
        graph_image.setOnCheckedChangeListener(this);
        no_direction.setOnCheckedChangeListener(this);

        // submit button listener..
        submit.setOnClickListener(this);
    }

    // find the widget ids
    private void findIds() {
        submit = findViewById(R.id.ri_submit);
        otherIssue_edtxt = findViewById(R.id.ri_otherIssueEdtxt);
        spelling_mistake = findViewById(R.id.ri_spellingMistake);
        graph_image = findViewById(R.id.ri_graphImage);
        incomplete_qstn = findViewById(R.id.ri_incompleteQuestion);
        no_direction = findViewById(R.id.ri_directionNot);
        other_issue = findViewById(R.id.ri_otherIssue);
    }

    private void submitReport(ReportIssueModel reportIssueModel) {

        String url = Utility.stpBaseApi + Utility.reportIssueApi();
        // The model is turned into JSON once here, and the final string is captured for getBody.
        final String requestBody = MyGson.myGson().toJson(reportIssueModel);

        // No JSON object is passed, so the body comes only from the getBody override. The reply
        // must parse as a JSON object, or Volley sends it to the error listener.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                loadingDialog.dismiss();
                Toast.makeText(ReportIssue.this, R.string.thanks_suggestion, Toast.LENGTH_LONG).show();
                finishActivity();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The screen stays open with the boxes still ticked, so the user can submit again.
                Utility.errorToast(ReportIssue.this);
                loadingDialog.dismiss();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Returns Volley's default headers; the content type comes from JsonObjectRequest
                // as JSON in UTF-8.
                return super.getHeaders();
            }

            @Override
            public byte[] getBody() {
                try {
                    // Returns the UTF-8 bytes of the JSON built in submitReport.
                    return requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                    return null;
                }
            }
        };

        // A new queue is made for each submit.
        RequestQueue requestQueue = Volley.newRequestQueue(ReportIssue.this);
        requestQueue.add(request);
    }

    @Override
    public void onBackPressed() {
        // Back and the toolbar arrow both close through finishActivity, so the slide animation is
        // the same.
        finishActivity();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finishActivity();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.ri_submit) {
            // At least one box must be ticked; with none, only a prompt to pick a reason is shown
            // and nothing is sent.
            if (isSpellingMistake || isNoDirection || isNoGraph || isOtherIssue || isIncompleteQstn) {

                // read the text typed for "other issue"
                if (isOtherIssue) otherIssue = otherIssue_edtxt.getText().toString();
                // creating model object calling
                ReportIssueModel reportIssueModel = new ReportIssueModel();
                // Id is always sent as 0.
                reportIssueModel.setId(0);
                reportIssueModel.setqId(qId);
                reportIssueModel.setTestId(testId);
                reportIssueModel.setUserId(userId);
                reportIssueModel.setSpellingMistake(isSpellingMistake);
                reportIssueModel.setDirectionNotAvailable(isNoDirection);
                reportIssueModel.setOtherIssue(isOtherIssue);
                reportIssueModel.setOtherText(otherIssue);
                reportIssueModel.setGraphImageNotVisible(isNoGraph);
                reportIssueModel.setIncompleteQuestion(isIncompleteQstn);
                // submit model with api funcation..
                loadingDialog.show();
                submitReport(reportIssueModel);
            } else {
                Toast.makeText(this, R.string.select_reason, Toast.LENGTH_LONG).show();
            }

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
            // checkbox click listener
            case R.id.ri_spellingMistake:
                isSpellingMistake = isChecked;
                break;
            case R.id.ri_graphImage:
                isNoGraph = isChecked;
                break;
            case R.id.ri_incompleteQuestion:
                isIncompleteQstn = isChecked;
                break;
            case R.id.ri_directionNot:
                isNoDirection = isChecked;
                break;
            case R.id.ri_otherIssue:
                isOtherIssue = isChecked;
                // Hiding the field does not clear its text, and that text is only read while Other
                // is ticked.
                if (isChecked)
                    otherIssue_edtxt.setVisibility(View.VISIBLE);
                else
                    otherIssue_edtxt.setVisibility(View.GONE);
                break;
        }
    }

    private void finishActivity(){
        ReportIssue.this.finish();
        // Closes with the myslideup exit animation while the screen beneath holds.
        overridePendingTransition(R.anim.hold,R.anim.myslideup);
    }

}
