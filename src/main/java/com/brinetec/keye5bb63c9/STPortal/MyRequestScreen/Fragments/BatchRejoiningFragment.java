/*
 * Collects a student's batch-rejoining request on a form and posts it as JSON through Volley.
 * onCreateView shows the student record and fills the four spinners. One click handler either
 * validates the form and calls submitData or opens a date picker that writes the previous join
 * date. onClick stores other_reason before submitData reads it, and the loading dialog shown
 * before the send is dismissed on response, error or exception. A successful answer returns
 * RESULT_OK with a "flag" extra to the host activity and finishes it.
 */
package com.brinetec.keye5bb63c9.STPortal.MyRequestScreen.Fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.brinetec.keye5bb63c9.LoginScreen.Models.MIBSModel;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.MyRequestScreen.Model.BatchRejoiningModel;
import com.brinetec.keye5bb63c9.SingleTon.MyGson;
import com.brinetec.keye5bb63c9.Utilities.LoadingDialog;
import com.brinetec.keye5bb63c9.Utilities.Utility;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * One instance listens both to the reason spinner and to the date and submit views, so each
 * callback branches on the view id.
 */
public class BatchRejoiningFragment extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    private Context context;
    private TextView brName, brInquiryNumber, brCardType, brBranchName, brDoa, brJoiningDate;
    private EditText brContactNumber, brOtherReason;
    private Spinner brReason, brBatchCourse, brTiming1, brTiming2;
    private Button brSubmit;
    private LoadingDialog loadingDialog;
    /**
     * Set in onClick right before submitData reads it: the typed text when the reason is "Others",
     * else an empty string.
     */
    private String other_reason;
    private MIBSModel mibsModel;
    /**
     * Index 0 "Select" is the unset choice that onClick rejects; the chosen label itself is sent
     * as the rejoin course.
     */
    private String[] listBR = {"Select", "BPO", "SSC"};
    private String[] listTiming1 = {"Select", "6:00AM - 8:00AM", "1:00PM - 3:00PM", "3:00PM - 5:00PM", "5:30PM - " +
            "7:30PM", "7:30PM - 9:30PM"};
    /**
     * Same entries as listTiming1, but onClick never checks this spinner, so "Select" can be sent
     * as the second timing.
     */
    private String[] listTiming2 = {"Select", "6:00AM - 8:00AM", "1:00PM - 3:00PM", "3:00PM - 5:00PM", "5:30PM - " +
            "7:30PM", "7:30PM - 9:30PM"};
    /**
     * The "Others" entry must match the literal compared in onItemSelected and onClick, or the
     * extra reason field never appears or is never required.
     */
    private String[] listReason = {"Select", "Batch Discontinued", "Wants to repeat for exam preparation", "Repeat " +
            "batch due to long gap", "Discontinued classes due to medical reason", "Discontinued due to exams",
            "Others"};

    /**
     * The student record is also kept in the arguments, for a recreation through the empty
     * constructor.
     */
    public BatchRejoiningFragment(Context context, MIBSModel mibsModel) {
        this.context = context;
        this.mibsModel = mibsModel;
        Bundle args = new Bundle();
        args.putString("mibsDetail", MyGson.myGson().toJson(mibsModel));
        setArguments(args);
    }

    /**
     * With this constructor, context and mibsModel stay null until onCreateView restores them.
     */
    public BatchRejoiningFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.branch_rejoining_fragment, container, false);
        // Recreated by the framework through the empty constructor: the context comes from it and
        // the student record from the arguments.
        if (context == null) {
            context = getActivity();
            // Relies on the "mibsDetail" argument written by the two-argument constructor.
            mibsModel = MyGson.myGson().fromJson(getArguments().getString("mibsDetail"), MIBSModel.class);
        }
        findIds(view);
        // Built only after context is resolved, since it needs a non-null context.
        loadingDialog = new LoadingDialog(context);
        brName.setText(mibsModel.getName());
        brInquiryNumber.setText(mibsModel.getInquiryFormNo());
        brDoa.setText(mibsModel.getDOA());
        brCardType.setText(mibsModel.getCardType());
        brBranchName.setText(mibsModel.getBatchName());
        // Each spinner starts on index 0, "Select", so the user must pick before submit passes.
        ArrayAdapter<String> brAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, listBR);
        brAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        brBatchCourse.setAdapter(brAdapter);
        ArrayAdapter<String> timing1Adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item,
                listTiming1);
        timing1Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        brTiming1.setAdapter(timing1Adapter);
        ArrayAdapter<String> timing2Adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item,
                listTiming2);
        timing2Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        brTiming2.setAdapter(timing2Adapter);
        ArrayAdapter<String> reasonAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item,
                listReason);
        reasonAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        brReason.setAdapter(reasonAdapter);
        // Only the reason spinner needs a live listener; the others are just read at submit time.
        brReason.setOnItemSelectedListener(this);
        brJoiningDate.setOnClickListener(this);
        brSubmit.setOnClickListener(this);
        return view;
    }

    private void findIds(View view) {
        brName = view.findViewById(R.id.br_name);
        brInquiryNumber = view.findViewById(R.id.br_inquiryNumber);
        brCardType = view.findViewById(R.id.br_cardType);
        brBranchName = view.findViewById(R.id.br_branchName);
        brDoa = view.findViewById(R.id.br_doa);
        brContactNumber = view.findViewById(R.id.br_contactNumber);
        brReason = view.findViewById(R.id.br_reason);
        brOtherReason = view.findViewById(R.id.br_otherReason);
        brJoiningDate = view.findViewById(R.id.br_joiningDate);
        brBatchCourse = view.findViewById(R.id.br_batchCourse);
        brTiming1 = view.findViewById(R.id.br_timing1);
        brTiming2 = view.findViewById(R.id.br_timing2);
        brSubmit = view.findViewById(R.id.br_submit);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.br_reason) {
            // Spinners also report their initial selection, so "Select" at start keeps the extra
            // reason field hidden until "Others" is picked.
            if (brReason.getSelectedItem().equals("Others")) {
                brOtherReason.setVisibility(View.VISIBLE);
            } else {
                brOtherReason.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.br_submit) {
            // Checks run in order: contact number, course, reason, first timing, join date, then
            // the extra reason for "Others". The first failure shows its toast and stops. The
            // contact number is only checked for being non-empty.
            if (brContactNumber.getText().length() > 0) {
                if (!brBatchCourse.getSelectedItem().equals("Select")) {
                    if (!brReason.getSelectedItem().equals("Select")) {
                        if (!brTiming1.getSelectedItem().equals("Select")) {
                            if (brJoiningDate.getText().length() > 0) {
                                if (brReason.getSelectedItem().equals("Others")) {
                                    if (brOtherReason.getText().toString().length() > 0) {
                                        other_reason = brOtherReason.getText().toString();
                                        // The dialog is shown before the send; submitData
                                        // dismisses it on response, on error or when building the
                                        // request throws.
                                        loadingDialog.show();
                                        submitData();
                                    } else {
                                        Toast.makeText(context, context.getResources().getString(R.string.enter_reason), Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    other_reason = "";
                                    loadingDialog.show();
                                    submitData();
                                }

                            } else {
                                // An empty join-date field is reported with the
                                // select_previous_batch message.
                                Toast.makeText(context, context.getResources().getString(R.string.select_previous_batch), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(context, context.getResources().getString(R.string.select_timing1), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.select_reason), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.select_rejoining), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.enter_mobile), Toast.LENGTH_LONG).show();
            }
        } else if (v.getId() == R.id.br_joiningDate) {
            // Today's date is the picker's first selection.
            final Calendar calendar = Calendar.getInstance();
            DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    String formattedDay, formattedMonth;
                    // monthOfYear is zero-based
                    formattedMonth = (monthOfYear + 1) + "";
                    // Pads to two digits so the text is yyyy-MM-dd: month index 2 becomes "3" and
                    // then "03", and day 5 becomes "05".
                    if (formattedMonth.length() <= 1) {
                        formattedMonth = "0" + formattedMonth;
                    }
                    formattedDay = dayOfMonth + "";
                    if (formattedDay.length() <= 1) {
                        formattedDay = "0" + formattedDay;
                    }
                    brJoiningDate.setText(year + "-" + formattedMonth + "-" + formattedDay);
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            // Caps the picker at the present moment, so a future join date cannot be chosen.
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            datePickerDialog.show();
        }
    }

    // Submits the rejoining request to the API as a JSON body.
    private void submitData() {
        try {
            // Copies the ids from the student record and the form values into the request model.
            BatchRejoiningModel model = new BatchRejoiningModel();
            model.setExamRollno(mibsModel.getRollNo());
            model.setStudentID(mibsModel.getStudentID());
            model.setMobileNo(brContactNumber.getText().toString());
            model.setPreviousBatchJoinDate(brJoiningDate.getText().toString());
            model.setRejoinCourse(brBatchCourse.getSelectedItem().toString());
            model.setRejoinTime1(brTiming1.getSelectedItem().toString());
            model.setRejoinTime2(brTiming2.getSelectedItem().toString());
            model.setReason(brReason.getSelectedItem().toString());
            // Fields this form does not collect are sent as fixed zeros, empty strings or a fixed
            // date literal.
            model.setReqType(0);
            model.setHaving_Icard_Receipts("");
            model.setNewBranch(0);
            model.setOtherReason(other_reason);
            model.setPreviousBatchTime("");
            model.setStatus(0);
            model.setTakenStudyMaterial("");
            model.setTentativeDateIvw("1987-10-19");
            model.setTh_Mnth_QE_Comp("");
            model.setTh_Mnth_QE_Comp_Reason_Name("");
            // Serialized once here; getBody sends these bytes instead of the null JSON body passed
            // to the constructor.
            final String myRequest = MyGson.myGson().toJson(model);
            String url = Utility.mibsBaseApi + Utility.submitRequestApi();
            JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.POST, url,
                    null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // A pending request is detected only by this substring in the whole
                            // response text; any other successful response counts as submitted.
                            if (response.toString().contains("Another request already pending for approval."))
                                Toast.makeText(context, context.getResources().getString(R.string.request_pending),
                                        Toast.LENGTH_LONG).show();
                            else {
                                Toast.makeText(context, context.getResources().getString(R.string.request_submitted),
                                        Toast.LENGTH_LONG).show();
                                // The "flag" extra and RESULT_OK go back to the activity that
                                // started this one for a result.
                                Intent intent = new Intent();
                                intent.putExtra("flag", "true");
                                // The response can arrive after the fragment is detached, when
                                // getActivity returns null; the toast is still shown but nothing
                                // is finished.
                                if (getActivity() != null) {
                                    getActivity().setResult(Activity.RESULT_OK, intent);
                                    getActivity().finish();
                                }
                            }
                            // Runs after either branch, so the dialog closes whether or not a
                            // request was already pending.
                            loadingDialog.dismiss();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network or server failures only show the shared error toast; the
                            // form stays open for another try.
                            Utility.errorToast(context);
                            loadingDialog.dismiss();
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() {
                    HashMap<String, String> headers = new HashMap<>();
                    // Tells the server the posted body is JSON.
                    headers.put("Content-Type", "application/json");
                    return headers;
                }

                @Override
                public byte[] getBody() {
                    try {
                        // Encodes the prepared JSON string as UTF-8 for the POST body.
                        return myRequest.getBytes("utf-8");
                    } catch (UnsupportedEncodingException uee) {
                        VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s",
                                myRequest, "utf-8");
                        // After the logged failure the request goes out with no body.
                        return null;
                    }
                }
            };
            // A new queue is created for each submission and the request is added to it straight
            // away.
            RequestQueue requestQueue = Volley.newRequestQueue(context);
            requestQueue.add(objectRequest);
        } catch (Exception e) {
            // Any exception while building the request only closes the dialog; no message is
            // shown.
            loadingDialog.dismiss();
        }
    }
}
