package com.brinetec.keye5bb63c9.STPortal.MyRequestScreen.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DuplicateIcardFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private TextView diName, diInquiryNumber, diCardType, diBranchName, diDoa, diHaveFeeReceiptText;
    private EditText diContactNumber, diOtherReason;
    private Spinner diReason, diHaveFeeReceipt;
    private Button diSubmit;

    /**
     * Set by onClick just before each submitData call: it holds the typed text when the reason is
     * "Others" and an empty string otherwise.
     */
    private String other_reason;
    /**
     * Comes from the second constructor, or from getActivity in onCreateView after the fragment is
     * recreated.
     */
    private Context context;
    private MIBSModel mibsModel;
    private LoadingDialog loadingDialog;

    /**
     * The first entry "Select" is the placeholder that onClick rejects. onClick, onItemSelected
     * and submitData compare against these exact strings, so any change to the wording here must
     * be made there too.
     */
    private String[] listBool = {"Select", "Yes", "No"};
    private String[] listReason = {"Select", "I Have lost/misplaced my I card", "My I Card had got damaged", "Others"};

    /**
     * Used by the framework when it recreates the fragment; context and mibsModel stay null until
     * onCreateView restores them.
     */
    public DuplicateIcardFragment() {
    }

    /**
     * The student record is also kept in the arguments, for a recreation through the empty
     * constructor.
     */
    public DuplicateIcardFragment(Context context, MIBSModel mibsModel) {
        this.context = context;
        this.mibsModel = mibsModel;
        Bundle args = new Bundle();
        args.putString("mibsDetail", MyGson.myGson().toJson(mibsModel));
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.duplicate_icard_fragment, container, false);
        // Recreated by the framework through the empty constructor: the context comes from it and
        // the student record from the arguments.
        if (context == null) {
            context = getActivity();
            mibsModel = MyGson.myGson().fromJson(getArguments().getString("mibsDetail"), MIBSModel.class);
        }
        findIds(view);
        loadingDialog = new LoadingDialog(context);

        //filling data from model
        diName.setText(mibsModel.getName());
        diInquiryNumber.setText(mibsModel.getInquiryFormNo());
        diDoa.setText(mibsModel.getDOA());
        diCardType.setText(mibsModel.getCardType());
        diBranchName.setText(mibsModel.getBatchName());

        //dropdown
        ArrayAdapter arrayAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, listReason);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        diReason.setAdapter(arrayAdapter);

        ArrayAdapter arrayAdapter1 = new ArrayAdapter(context, android.R.layout.simple_spinner_item, listBool);
        arrayAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        diHaveFeeReceipt.setAdapter(arrayAdapter1);
        // Both spinners share this listener, and onItemSelected tells them apart by view id.
        diHaveFeeReceipt.setOnItemSelectedListener(this);
        diReason.setOnItemSelectedListener(this);

        diSubmit.setOnClickListener(this);
        return view;
    }

    private void findIds(View view) {
        diName = view.findViewById(R.id.di_name);
        diInquiryNumber = view.findViewById(R.id.di_inquiryNumber);
        diCardType = view.findViewById(R.id.di_cardType);
        diBranchName = view.findViewById(R.id.di_branchName);
        diDoa = view.findViewById(R.id.di_doa);
        diContactNumber = view.findViewById(R.id.di_contactNumber);
        diReason = view.findViewById(R.id.di_reason);
        diOtherReason = view.findViewById(R.id.di_otherReason);
        diHaveFeeReceipt = view.findViewById(R.id.di_haveFeeReceipt);
        diHaveFeeReceiptText = view.findViewById(R.id.di_haveFeeReceipt_text);
        diSubmit = view.findViewById(R.id.di_submit);
    }

    @Override
    public void onClick(View v) {
        // The checks run in this order: contact number, receipt answer, reason, then the typed
        // text when the reason is "Others". Only the first failing check shows its toast, and
        // nothing is sent. For example, an empty contact number with "Others" chosen shows only
        // enter_mobile.
        if (v.getId() == R.id.di_submit) {
            if (diContactNumber.getText().length() <= 0) {
                Toast.makeText(context, context.getResources().getString(R.string.enter_mobile), Toast.LENGTH_LONG).show();
            } else if (diHaveFeeReceipt.getSelectedItem().equals("Select")) {
                Toast.makeText(context, context.getResources().getString(R.string.select_receipt), Toast.LENGTH_LONG).show();
            } else if (diReason.getSelectedItem().equals("Select")) {
                Toast.makeText(context, context.getResources().getString(R.string.select_duplicate_reason), Toast.LENGTH_LONG).show();
            } else if (diReason.getSelectedItem().equals("Others")) {
                if (diOtherReason.getText().toString().length() > 0) {
                    // The dialog is shown before submitData, and every way out of submitData
                    // dismisses it.
                    loadingDialog.show();
                    other_reason = diOtherReason.getText().toString();
                    submitData();
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.enter_other_reason), Toast.LENGTH_LONG).show();
                }
            } else {
                // Setting an empty string here means OtherReason is never null, and text from an
                // earlier "Others" attempt is not sent with another reason.
                other_reason = "";
                loadingDialog.show();
                submitData();
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

        switch (adapterView.getId()) {
            case R.id.di_reason:
                if (diReason.getSelectedItem().toString().equals("Others")) {
                    diOtherReason.setVisibility(View.VISIBLE);
                } else {
                    diOtherReason.setVisibility(View.GONE);
                }
                break;
            case R.id.di_haveFeeReceipt:
                // The note appears only for "No"; both "Select" and "Yes" hide it.
                if (diHaveFeeReceipt.getSelectedItem().toString().equals("No")) {
                    diHaveFeeReceiptText.setVisibility(View.VISIBLE);
                } else {
                    diHaveFeeReceiptText.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    private void submitData() {
        try {
            String Has_Fee_Receipts;
            // Any choice other than "Yes" becomes "False". onClick has already rejected "Select",
            // so in practice only "No" reaches this branch. The value is sent as a string, not as
            // a JSON boolean.
            if (diHaveFeeReceipt.getSelectedItem().equals("Yes")) {
                Has_Fee_Receipts = "True";
            } else {
                Has_Fee_Receipts = "False";
            }

            // This model is shared with other request types. Fields this form does not use are
            // filled with empty strings, zero or fixed date strings, and ReqType is set to 3.
            BatchRejoiningModel model = new BatchRejoiningModel();
            model.setExamRollno(mibsModel.getRollNo());
            model.setStudentID(mibsModel.getStudentID());
            model.setMobileNo(diContactNumber.getText().toString());
            model.setPreviousBatchJoinDate("1987-10-19");
            model.setRejoinCourse("");
            model.setRejoinTime1("");
            model.setRejoinTime2("");
            // The spinner text itself is sent, for example "Others"; the typed explanation goes
            // separately in OtherReason.
            model.setReason(diReason.getSelectedItem().toString());
            model.setReqType(3);
            model.setHaving_Icard_Receipts(Has_Fee_Receipts);
            model.setNewBranch(0);
            model.setOtherReason(other_reason);
            model.setPreviousBatchTime("");
            model.setStatus(0);
            model.setTakenStudyMaterial("");
            model.setTentativeDateIvw("1987-10-19");
            model.setTh_Mnth_QE_Comp("");
            model.setTh_Mnth_QE_Comp_Reason_Name("");

            String request = MyGson.myGson().toJson(model);
            String url = Utility.mibsBaseApi + Utility.submitRequestApi();

            // The body argument is null because getBody below is overridden to send the Gson
            // string; Volley parses the reply as a JSONObject.
            JsonObjectRequest submitRequest = new JsonObjectRequest(Request.Method.POST, url, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // A pending request is recognised by searching for this phrase in the whole
                    // response text. In that case the activity stays open so the user can see the
                    // toast.
                    if (response.toString().contains("Another request already pending for approval.")) {
                        Toast.makeText(context, context.getResources().getString(R.string.request_pending), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.request_submitted), Toast.LENGTH_LONG).show();
                        Intent intent = new Intent();
                        intent.putExtra("flag", "true");
                        // The fragment may be detached by the time the response arrives, and then
                        // getActivity returns null.
                        if (getActivity() != null) {
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                        }
                    }
                    loadingDialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Utility.errorToast(context);
                    loadingDialog.dismiss();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<>();
                    // This header labels the raw Gson body as JSON.
                    headers.put("Content-Type", "application/json");
                    return headers;
                }

                @Override
                public byte[] getBody() {
                    try {
                        // request is captured from the enclosing method, so the body is exactly
                        // the string built before the request was created.
                        return request.getBytes("utf-8");
                    } catch (UnsupportedEncodingException uee) {
                        VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", request, "utf-8");
                        return null;
                    }
                }

            };
            // A new queue is created from the fragment's context on every submission.
            RequestQueue requestQueue = Volley.newRequestQueue(context);
            requestQueue.add(submitRequest);
        }catch (Exception ex){
            Utility.errorToast(context);
            loadingDialog.dismiss();
        }
    }
}
