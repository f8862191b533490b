/*
 * Shows a branch-transfer request form for one student record and sends it to the server.
 * onCreateView fills the read-only fields from the MIBSModel, sets up the reason and yes/no
 * spinners, and starts a GET for the branch list; the list's response later fills the new-branch
 * spinner. Spinner changes show or hide the free-text and notice views. The submit button checks
 * the form in a fixed order, and then submitData builds a BatchRejoiningModel and POSTs it as
 * JSON. On success the hosting activity gets RESULT_OK with a "flag" extra and is finished.
 */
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.reflect.TypeToken;
import com.brinetec.keye5bb63c9.LoginScreen.Models.MIBSModel;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.BasicApiModel;
import com.brinetec.keye5bb63c9.STPortal.MyRequestScreen.Model.BatchRejoiningModel;
import com.brinetec.keye5bb63c9.STPortal.ReserveSeatScreen.Models.BranchListModel;
import com.brinetec.keye5bb63c9.SingleTon.MyGson;
import com.brinetec.keye5bb63c9.Utilities.LoadingDialog;
import com.brinetec.keye5bb63c9.Utilities.Utility;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The fragment is itself the click listener and the spinner selection listener for its views, so
 * onClick and onItemSelected both branch on the id of the view that fired.
 */
public class BranchTransferFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private TextView btName, btInquiryNumber, btCardType, btBranchName, btDoa;
    private EditText btContactNumber;
    private Spinner btReason;
    private EditText btOtherReason;
    private Spinner btNewBranch;
    private Spinner bt3Month;
    private EditText btOther3Month;
    private TextView btMonthClass;
    private Spinner btHaveIcard;
    private TextView btSorryTransfer;
    private Spinner btTakenStudy;
    private TextView btTakenStudyText;
    private Button btSubmit;
    private Context context;
    private MIBSModel mibsModel;
    /**
     * Shared by three spinners. Index 0 "Select" means nothing has been chosen yet, and onClick
     * rejects it; submitData sends "Yes" as "True" and any other choice as "False".
     */
    private String[] listBool = {"Select", "Yes", "No"};
    /**
     * Entries are compared by their text. "Others" makes btOtherReason visible and its text
     * required, and the selected string itself is sent as the reason.
     */
    private String[] listReason = {"Select", "Gurdian's Transfer", "Educational Base", "Change in jon location", "Home Town", "Others"};
    /**
     * Empty until the branch list response replaces it. Spinner position p maps to index p - 1
     * here, because "Select" is put in front of the labels.
     */
    private List<BranchListModel> branchListModels = new ArrayList<>();
    /**
     * The TypeToken keeps the generic element type, so Gson builds BranchListModel objects instead
     * of generic maps.
     */
    private Type branchListType = new TypeToken<ArrayList<BranchListModel>>() {
    }.getType();
    /**
     * Spinner labels: "Select" followed by each branch's getDataStr, in the same order as
     * branchListModels.
     */
    private List<String> branchItem;
    /**
     * Created in onCreateView once the context is known; the branch list GET and the submit POST
     * both go through it.
     */
    private RequestQueue requestQueue;
    private LoadingDialog loadingDialog;
    /**
     * Set by onClick just before submitData reads them. Both are reset to "" when no free text
     * applies, so text from an earlier attempt is not sent.
     */
    private String other_transfer_reason = "", other_reason_completed="";


    /**
     * The framework needs an empty public constructor. It leaves context and mibsModel null until
     * onCreateView takes them from the framework and the arguments.
     */
    public BranchTransferFragment() {

    }

    /**
     * The student record is also kept in the arguments, for a recreation through the empty
     * constructor.
     */
    public BranchTransferFragment(Context context, MIBSModel mibsModel) {
        this.context = context;
        this.mibsModel = mibsModel;
        Bundle args = new Bundle();
        args.putString("mibsDetail", MyGson.myGson().toJson(mibsModel));
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        View v = inflater.inflate(R.layout.branch_transfer_fragment, container, false);
        // Recreated by the framework through the empty constructor: the context comes from it and
        // the student record from the arguments.
        if (context == null) {
            context = getActivity();
            // This needs the "mibsDetail" argument that the two-argument constructor stores;
            // without it there is no student record to show.
            mibsModel = MyGson.myGson().fromJson(getArguments().getString("mibsDetail"), MIBSModel.class);
        }
        findIds(v);
        // Volley needs a context, so the queue can only be made after the context has been
        // resolved above.
        requestQueue = Volley.newRequestQueue(context);
        /*
         fill the information from received model
         */
        btName.setText(mibsModel.getName());
        btInquiryNumber.setText(mibsModel.getInquiryFormNo());
        btDoa.setText(mibsModel.getDOA());
        btCardType.setText(mibsModel.getCardType());
        btBranchName.setText(mibsModel.getBatchName());
        // The dialog stays up until one of callBranchList's callbacks or its catch block dismisses
        // it.
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        //call branch list api
        callBranchList();

        //spinner adapters fill
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, listReason);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        btReason.setAdapter(adapter);
        // Three separate adapters are built over the same listBool array, one for each yes/no
        // spinner.
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, listBool);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        btTakenStudy.setAdapter(adapter1);
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, listBool);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        btHaveIcard.setAdapter(adapter2);
        ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, listBool);
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bt3Month.setAdapter(adapter3);

        //spinner selection listeners
        bt3Month.setOnItemSelectedListener(this);
        btReason.setOnItemSelectedListener(this);
        btHaveIcard.setOnItemSelectedListener(this);
        btTakenStudy.setOnItemSelectedListener(this);

        //submit button click listener
        btSubmit.setOnClickListener(this);
        //return final view
        return v;
    }

    /**
     * Binds every widget field and must run before any of them is used; onCreateView calls it
     * right after inflating.
     */
    private void findIds(View v) {
        btName = v.findViewById(R.id.bt_name);
        btInquiryNumber = v.findViewById(R.id.bt_inquiryNumber);
        btCardType = v.findViewById(R.id.bt_cardType);
        btBranchName = v.findViewById(R.id.bt_branchName);
        btDoa = v.findViewById(R.id.bt_doa);
        btContactNumber = v.findViewById(R.id.bt_contactNumber);
        btReason = v.findViewById(R.id.bt_reason);
        btOtherReason = v.findViewById(R.id.bt_otherReason);
        btNewBranch = v.findViewById(R.id.bt_newBranch);
        bt3Month = v.findViewById(R.id.bt_3Month);
        btOther3Month = v.findViewById(R.id.bt_other3Month);
        btMonthClass = v.findViewById(R.id.bt_monthClass);
        btHaveIcard = v.findViewById(R.id.bt_haveIcard);
        btSorryTransfer = v.findViewById(R.id.bt_sorryTransfer);
        btTakenStudy = v.findViewById(R.id.bt_takenStudy);
        btTakenStudyText = v.findViewById(R.id.bt_takenStudyText);
        btSubmit = v.findViewById(R.id.bt_submit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_submit:
                // Only emptiness is checked, so a contact number of any length or format passes.
                if (btContactNumber.getText().length() > 0) {
                    // Each spinner's first entry is "Select", and submission stops at the first
                    // one still on it (or, for the branch, with no list to choose from). The
                    // contact number is checked first, then reason, branch, study material,
                    // I-card and 3-month status.
                    if (!btReason.getSelectedItem().equals("Select")) {
                        // getSelectedItem is null while the branch spinner has no adapter, which
                        // happens before the branch list arrives or after that request fails.
                        if (btNewBranch.getSelectedItem() != null && !btNewBranch.getSelectedItem().equals("Select")) {
                            if (!btTakenStudy.getSelectedItem().equals("Select")) {
                                if (!btHaveIcard.getSelectedItem().equals("Select")) {
                                    if (!bt3Month.getSelectedItem().equals("Select")) {
                                        // When the reason is not "Others" and the 3-month answer
                                        // is not "No", no free text is needed. For example, "Home
                                        // Town" with "Yes" sends both extra reasons as "".
                                        if (!btReason.getSelectedItem().equals("Others") && !bt3Month.getSelectedItem().equals("No")) {
                                            other_transfer_reason = other_reason_completed = "";
                                            loadingDialog.show();
                                            submitData();
                                        } else {
                                            //if reason is Others
                                            if (btReason.getSelectedItem().equals("Others")) {
                                                if (btOtherReason.getText().toString().length() > 0) {
                                                    if (bt3Month.getSelectedItem().equals("No")) {
                                                        if (btOther3Month.getText().toString().length() > 0) {
                                                            other_transfer_reason = btOtherReason.getText().toString();
                                                            other_reason_completed = btOther3Month.getText().toString();
                                                            loadingDialog.show();
                                                            submitData();
                                                        } else {
                                                            Toast.makeText(context, context.getResources().getString(R.string.reason_3_month), Toast.LENGTH_LONG).show();
                                                        }
                                                    } else {
                                                        other_transfer_reason =  btOtherReason.getText().toString();
                                                        other_reason_completed = "";
                                                        loadingDialog.show();
                                                        submitData();
                                                    }

                                                } else {
                                                    Toast.makeText(context, context.getResources().getString(R.string.enter_reason_for_transfer), Toast.LENGTH_LONG).show();
                                                }
                                            }
                                            //if 3 month click No
                                            else if (bt3Month.getSelectedItem().equals("No")) {
                                                if (btOther3Month.getText().toString().length() > 0) {
                                                    if (btReason.getSelectedItem().equals("Others")) {
                                                        if (btOtherReason.getText().toString().length() > 0) {
                                                            other_transfer_reason = btOtherReason.getText().toString();
                                                            other_reason_completed = btOther3Month.getText().toString();
                                                            loadingDialog.show();
                                                            submitData();
                                                        } else {
                                                            Toast.makeText(context, context.getResources().getString(R.string.reason_3_month), Toast.LENGTH_LONG).show();
                                                        }
                                                    } else {
                                                        other_transfer_reason = "";
                                                        other_reason_completed = btOther3Month.getText().toString();
                                                        loadingDialog.show();
                                                        submitData();
                                                    }
                                                } else {
                                                    Toast.makeText(context, context.getResources().getString(R.string.reason_3_month), Toast.LENGTH_LONG).show();
                                                }
                                            }
                                            //call submit method for transfer request
                                            else {
                                                loadingDialog.show();
                                                submitData();
                                            }
                                        }
                                    } else {
                                        Toast.makeText(context, context.getResources().getString(R.string.select_3_month), Toast.LENGTH_LONG).show();
                                    }

                                } else {
                                    Toast.makeText(context, context.getResources().getString(R.string.select_have_icard), Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(context, context.getResources().getString(R.string.select_study_material), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(context, context.getResources().getString(R.string.select_new_branch), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.transfer_reason), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.enter_mobile), Toast.LENGTH_LONG).show();
                }
                break;

            default:
                break;
        }
    }

    //API call for branch transfer submit
    private void submitData() {
        // Any exception while building or queuing the request, such as a branch id that is not a
        // number, shows the error toast and closes the dialog that onClick opened.
        try {
            String th3MonthQeComp = "";
            String haveIcardReceipts = "";
            String takenStudyMaterial = "";

            // onClick has already ruled out "Select", so "False" here stands for "No". The three
            // flags are sent as the strings "True" and "False", not as booleans.
            if (bt3Month.getSelectedItem().equals("Yes")) {
                th3MonthQeComp = "True";
            } else {
                th3MonthQeComp = "False";
            }

            if (btHaveIcard.getSelectedItem().equals("Yes")) {
                haveIcardReceipts = "True";
            } else {
                haveIcardReceipts = "False";
            }

            if (btTakenStudy.getSelectedItem().equals("Yes")) {
                takenStudyMaterial = "True";
            } else {
                takenStudyMaterial = "False";
            }

            // One model type serves several request kinds. For a transfer, the rejoin course and
            // time fields are sent empty.
            BatchRejoiningModel batchRejoiningModel = new BatchRejoiningModel();
            batchRejoiningModel.setExamRollno(mibsModel.getRollNo());
            batchRejoiningModel.setStudentID(mibsModel.getStudentID());
            batchRejoiningModel.setMobileNo(btContactNumber.getText().toString());
            batchRejoiningModel.setPreviousBatchJoinDate("1987-10-19");
            batchRejoiningModel.setRejoinCourse("");
            batchRejoiningModel.setRejoinTime1("");
            batchRejoiningModel.setRejoinTime2("");
            batchRejoiningModel.setReason(btReason.getSelectedItem().toString());
            // Request type 2 and status 0 are fixed values that are sent with every transfer
            // request from this form.
            batchRejoiningModel.setReqType(2);
            batchRejoiningModel.setHaving_Icard_Receipts(haveIcardReceipts);
            // This is where the "Select" offset is removed. For example, spinner position 3 reads
            // branchListModels.get(2), and that branch's id text is parsed to an int.
            batchRejoiningModel.setNewBranch(Integer.parseInt(branchListModels.get(btNewBranch.getSelectedItemPosition() - 1).getId()));
            batchRejoiningModel.setOtherReason(other_transfer_reason);
            batchRejoiningModel.setPreviousBatchTime("");
            batchRejoiningModel.setStatus(0);
            batchRejoiningModel.setTakenStudyMaterial(takenStudyMaterial);
            batchRejoiningModel.setTentativeDateIvw("1987-10-19");
            batchRejoiningModel.setTh_Mnth_QE_Comp(th3MonthQeComp);
            batchRejoiningModel.setTh_Mnth_QE_Comp_Reason_Name(other_reason_completed);

            // The model is serialized once here; the getBody override below sends this string as
            // the POST body.
            String request = MyGson.myGson().toJson(batchRejoiningModel);

            //submit data API
            String postUrl = Utility.mibsBaseApi + Utility.submitRequestApi();
            // A null JSON argument is passed because the body comes from the getBody override. The
            // reply must still parse as a JSONObject; Volley reports a reply that does not parse
            // to the error listener.
            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, postUrl, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // A pending request is detected by searching the whole reply text for
                            // that message; any other parseable reply counts as a success.
                            if (response.toString().contains("Another request already pending for approval.")) {
                                Toast.makeText(context, context.getResources().getString(R.string.request_pending), Toast.LENGTH_LONG).show();

                            } else {
                                Toast.makeText(context, context.getResources().getString(R.string.request_submitted), Toast.LENGTH_LONG).show();
                                //send back result to my request screen
                                Intent intent = new Intent();
                                intent.putExtra("flag", "true");
                                // getActivity is null if the fragment was detached while the
                                // request ran; in that case no result is set.
                                if (getActivity() != null) {
                                    getActivity().setResult(Activity.RESULT_OK, intent);
                                    getActivity().finish();
                                }
                            }
                            // The dialog is dismissed on both branches, after the toast and any
                            // finish call.
                            loadingDialog.dismiss();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Utility.errorToast(context);
                            loadingDialog.dismiss();
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/json");
                    return headers;
                }

                @Override
                public byte[] getBody() {
                    try {
                        // The captured JSON string is encoded as UTF-8. The catch exists only
                        // because getBytes with a charset name declares a checked exception.
                        return request.getBytes("utf-8");
                    } catch (UnsupportedEncodingException uee) {
                        VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", request, "utf-8");
                        return null;
                    }
                }
            };
            // The request runs asynchronously, and Volley delivers both listeners on the main
            // thread, so they can touch views and show toasts directly.
            requestQueue.add(jsonRequest);
        } catch (Exception e) {
            Utility.errorToast(context);
            loadingDialog.dismiss();
        }
    }

    //branch list api call
    private void callBranchList() {
        try {
            String url = Utility.mibsBaseApi + Utility.branchListApi();
            // A StringRequest built with only a URL uses GET.
            StringRequest myReq = new StringRequest(url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // The reply is an envelope whose getData result holds the branch list.
                            // That result is parsed a second time into the typed list.
                            BasicApiModel basicApiModel = MyGson.myGson().fromJson(response, BasicApiModel.class);
                            branchListModels = MyGson.myGson().fromJson(basicApiModel.getData(), branchListType);
                            branchItem = new ArrayList<>();
                            // The placeholder goes first so that the branch spinner, like the
                            // other spinners, starts on "Select". submitData removes this offset
                            // when it picks the branch.
                            branchItem.add("Select");
                            for (int i = 0; i < branchListModels.size(); i++) {
                                branchItem.add(branchListModels.get(i).getDataStr());
                            }
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, branchItem);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            // Until this adapter is set, the branch spinner is empty and onClick's
                            // null check stops submission.
                            btNewBranch.setAdapter(adapter);
                            // This closes the dialog that onCreateView opened before starting this
                            // request.
                            loadingDialog.dismiss();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            loadingDialog.dismiss();
                            Utility.errorToast(context);
                        }
                    });
            requestQueue.add(myReq);
        } catch (Exception e) {
            loadingDialog.dismiss();
            Utility.errorToast(context);
        }
    }

    //visibility change for others fields
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Each case reads its spinner's current item instead of using the position argument. Its
        // "Select" entry falls into the hiding branch, so the extra views stay hidden until a
        // matching choice is made.
        switch (adapterView.getId()) {
            case R.id.bt_reason:
                // Shows the free-text box whose content onClick requires when the reason is
                // "Others".
                if (btReason.getSelectedItem().equals("Others")) {
                    btOtherReason.setVisibility(View.VISIBLE);
                } else {
                    btOtherReason.setVisibility(View.GONE);
                }
                break;
            case R.id.bt_takenStudy:
                // "No" only shows a notice and does not block submission; submitData sends
                // "False".
                if (btTakenStudy.getSelectedItem().equals("No")) {
                    btTakenStudyText.setVisibility(View.VISIBLE);
                } else {
                    btTakenStudyText.setVisibility(View.GONE);
                }
                break;
            case R.id.bt_haveIcard:
                // "No" shows the sorry-transfer notice, but the form can still be submitted and
                // sends "False" for the I-card flag.
                if (btHaveIcard.getSelectedItem().equals("No")) {
                    btSorryTransfer.setVisibility(View.VISIBLE);
                } else {
                    btSorryTransfer.setVisibility(View.GONE);
                }
                break;
            case R.id.bt_3Month:
                // "No" shows both the label and the text box; onClick then requires text in
                // btOther3Month.
                if (bt3Month.getSelectedItem().equals("No")) {
                    btMonthClass.setVisibility(View.VISIBLE);
                    btOther3Month.setVisibility(View.VISIBLE);
                } else {
                    btOther3Month.setVisibility(View.GONE);
                    btMonthClass.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Nothing needs resetting here, because each spinner always has an item, starting with
     * "Select".
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

}
