/*
 * Signs a user in against the portal and prepares the session before opening the dashboard. The
 * typed username and password are posted as JSON to the portal login endpoint, and the reply is
 * parsed into the shared MyConstants.userInfo. Each step then queues the next only from its
 * success callback: a MIBS record lookup by student id, then a bearer-authorised customer-id
 * lookup that writes the profile into the "loginPref" preferences. When that customer id is 0,
 * SavecustomerId creates the customer record before the dashboard opens. Later callbacks read
 * fields and MyConstants values set by earlier ones, so the chain's order must hold. If the server
 * reports several accounts for a mobile number, the accounts are listed so the user can pick an
 * email.
 */
package com.brinetec.keye5bb63c9.LoginScreen;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.reflect.TypeToken;
import com.brinetec.keye5bb63c9.DashBoardScreen.Activities.DashBoard;
import com.brinetec.keye5bb63c9.LoginScreen.Models.CustomerIdModel;
import com.brinetec.keye5bb63c9.LoginScreen.Models.MIBSModel;
import com.brinetec.keye5bb63c9.MahendrasStorePackage.Models.MobileUser;
import com.brinetec.keye5bb63c9.MahendrasStorePackage.Models.MobileUserModel;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.BasicApiModel;
import com.brinetec.keye5bb63c9.SingleTon.MyGson;
import com.brinetec.keye5bb63c9.Utilities.LoadingDialog;
import com.brinetec.keye5bb63c9.Utilities.MyConstants;
import com.brinetec.keye5bb63c9.Utilities.Utility;
import com.sdsmdg.tastytoast.TastyToast;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {


    TextView txtforgotpassword;
    RequestQueue requestQueue;
    LoadingDialog loadingDialog;

    TextInputEditText login_username,login_password;
    Button login_button;
    /**
     * Captured in doLogin and read later by asynchronous callbacks: fetchCustomerId saves both,
     * SavecustomerId uses username as the email, and the mobile lookup uses username as the
     * number.
     */
    String username,password;

    private Type Userlist = new TypeToken<ArrayList<MobileUser>>() {}.getType();

    SharedPreferences sharedPreferences;
    /**
     * JSON snapshots of userInfo and the MIBS model, set in the MIBS success callback and written
     * to preferences in fetchCustomerId.
     */
    String mibsModel_data,userInfo_data;


    /**
     * Filled by the mobile-number lookup; listItems is kept as a field so the chooser's click
     * handler indexes the same array the dialog was built from.
     */
    List<MobileUser> mobileuserlist = new ArrayList<>();

    String[] listItems = new String[]{};

    /**
     * Username passed in by the caller as the "userid" extra; it is null when the extra is absent.
     */
    String userid="";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.login_activity);
        // The action bar can be null when the theme has none, so the title and up arrow are set
        // only when it exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle("Login");
        }
        userid = getIntent().getStringExtra("userid");
        // Views must be bound before the listeners below are attached, or setOnClickListener would
        // run on null fields.
        findIds();

        // One queue carries every request this screen makes, so all callbacks share the same
        // activity state.
        requestQueue = Volley.newRequestQueue(this);
        sharedPreferences = getSharedPreferences("loginPref", Context.MODE_PRIVATE);
        loadingDialog = new LoadingDialog(this);

        login_button.setOnClickListener(this);
        txtforgotpassword.setOnClickListener(this);

        // Prefills the username field with the value passed in the intent.
        login_username.setText(userid);

    }


    private void findIds() {
        login_username = findViewById(R.id.login_username);
        login_password = findViewById(R.id.login_password);
        login_button = findViewById(R.id.login_button);
        txtforgotpassword = findViewById(R.id.forgotpass);
    }

    @Override
    public void onClick(View v) {
        // The activity is the listener for both the login button and the forgot-password text, so
        // the view id chooses the action.
        if (v.getId() == R.id.login_button) {
            doLogin();
        } else if (v.getId() == R.id.forgotpass) {
            startActivity(new Intent(this, ForgotPassword.class));
            overridePendingTransition(R.anim.slide_up1, R.anim.hold);
        }
    }

    private void doLogin() {
        // The loading dialog stays up through the whole request chain; each ending branch (error,
        // navigation or chooser) dismisses it.
        loadingDialog.show();
        username = login_username.getText().toString();
        password = login_password.getText().toString();

        // Credentials go out as a JSON object with "Username" and "Password" keys, serialized by
        // the shared Gson instance.
        HashMap<String, String> credentials = new HashMap<>();
        credentials.put("Username", username);
        credentials.put("Password", password);

        String myResult = MyGson.myGson().toJson(credentials);

        String loginUrl = Utility.portalBaseApi + Utility.loginLastApi;


        Log.v("devlog", "loginUrl + "+loginUrl);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, loginUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.v("devlog", "response + "+response);

                // The raw login reply is parsed directly as STPUserInfo and stored statically;
                // every later step reads its user id, student id, mobile and display name.
                MyConstants.userInfo = MyGson.myGson().fromJson(response, STPUserInfo.class);

                String mibsUrl = Utility.mibsBaseApi + Utility.mibsApi(MyConstants.userInfo.getMibsStudId());
                Log.v("devlog", "mibsUrl + "+mibsUrl);
                Log.v("devlog", "userInfo + "+MyConstants.userInfo.getMibsStudId());
                Log.v("devlog", "userInfo + "+MyConstants.userInfo.getUserID());

                // The two-argument StringRequest constructor issues a GET.
                StringRequest mibsRequest = new StringRequest(mibsUrl, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The MIBS reply is a wrapper whose data field holds JSON as a string, so
                        // it is parsed a second time into MIBSModel.
                        BasicApiModel model = MyGson.myGson().fromJson(response,BasicApiModel.class);
                        MyConstants.mibsModel = MyGson.myGson().fromJson(model.getData(), MIBSModel.class);

                        Log.v("devlog", "package length == "+MyConstants.userInfo.getPackagesList().size());

                        // Both models are serialized now so fetchCustomerId can persist them once
                        // the customer id arrives.
                        userInfo_data = MyGson.myGson().toJson(MyConstants.userInfo);
                        mibsModel_data = MyGson.myGson().toJson(MyConstants.mibsModel);

                        // The customer-id lookup starts only after the MIBS data has loaded.
                        fetchCustomerId();


                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A MIBS failure ends the chain: a generic error toast is shown and the
                        // dialog is dismissed.
                        error.printStackTrace();
                        Log.v("devlog", "volley == "+error.toString());
                        Utility.errorToast(LoginActivity.this);
                        loadingDialog.dismiss();
                    }
                });

                requestQueue.add(mibsRequest);


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // If parseVolleyError throws, message stays empty, no text match succeeds, and the
                // generic branch below runs.
                String message = "";
                try {
                    message = MyConstants.parseVolleyError(error);
                } catch (Exception e) {
                }

                // Known failures are recognised by matching text in the server's error message.
                if (message.contains("Login Failed or account locked.")) {
                    TastyToast.makeText(getApplicationContext(), "Email or password is incorrect", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                } else if (message.contains("User having multiple account with current mobile no")) {
                    // The login identifier here is a mobile number linked to several accounts, so
                    // the accounts are fetched for the user to choose one.
                    CheckNumberExistOnServerOrNot();
                } else {
                    error.printStackTrace();
                    Log.v("devlog", "volley outside == "+Arrays.toString(error.getStackTrace()));
                    Utility.errorToast(LoginActivity.this);
                }
                // Runs on every branch; for the multiple-account case the lookup request is only
                // queued at this point, so the dialog closes before its reply arrives.
                loadingDialog.dismiss();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                headers.put("Accept", "application/json; charset=utf-8");
                return headers;
            }

            @Override
            public byte[] getBody() {
                try {
                    // Encodes the serialized credentials as UTF-8; returning null sends no body.
                    return myResult == null ? null : myResult.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", myResult, "utf-8");
                    return null;
                }
            }
        };

        requestQueue.add(stringRequest);
    }

    private void CheckNumberExistOnServerOrNot() {

        // The typed username is used as the mobile number and percent-encoded, so for example "+1
        // 555" becomes "%2B1%20555".
        String eMicaUrl = Utility.eMicaBaseApi + "/stpapi/API/Auth/GetUserByMobile?mobile=" + Uri.encode(username);

        StringRequest request = new StringRequest(eMicaUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                MobileUserModel model = MyGson.myGson().fromJson(response, MobileUserModel.class);
                // Each user's getValue becomes one row of the chooser, in server order, so row
                // index which maps straight to mobileuserlist and listItems.
                mobileuserlist = model.getUsers();

                listItems = new String[mobileuserlist.size()];

                for (int i = 0; i < mobileuserlist.size(); i++) {
                    listItems[i] = mobileuserlist.get(i).getValue();
                }

                AlertDialog.Builder mBuilder = new AlertDialog.Builder(LoginActivity.this);
                mBuilder.setTitle("This mobile number attach with following email id : Select one");
                // Passing -1 leaves no row preselected.
                mBuilder.setSingleChoiceItems(listItems, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loadingDialog.dismiss();
                        dialog.dismiss();
                        // Picking an email only fills the username field; the user must press
                        // login again to retry.
                        login_username.setText(listItems[which]);
                    }
                });

                AlertDialog mDialog = mBuilder.create();
                mDialog.show();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed lookup just closes the loading dialog; the failed-login case gets no
                // message.
                loadingDialog.dismiss();
            }
        });
        requestQueue.add(request);
    }

    private void fetchCustomerId() {
        // Customer ids are looked up by the portal user id that the login reply stored.
        String customerIdUrl = Utility.newApiBaseApi + Utility.customerIdApi(MyConstants.userInfo.getUserID());

        Log.v("devlog", "customerId url = "+customerIdUrl);

        StringRequest stringRequest = new StringRequest(customerIdUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.v("devlog", "response == "+response);
                // Same wrapper format as the MIBS reply: data is itself a JSON string parsed into
                // CustomerIdModel.
                BasicApiModel model = MyGson.myGson().fromJson(response,BasicApiModel.class);
                MyConstants.customerIdModel = MyGson.myGson().fromJson(model.getData(), CustomerIdModel.class);


                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Clearing first removes every key from an earlier session before the new one is
                // written.
                editor.clear();
                editor.putString("username", MyConstants.userInfo.getDisplayName());
                editor.putInt("userId", MyConstants.userInfo.getUserID());
                editor.putString("profilePath", MyConstants.userInfo.getImageURL());
                editor.putBoolean("plusCard", MyConstants.userInfo.getPlusCard());
                editor.putBoolean("banned", MyConstants.userInfo.getBanned());
                editor.putString("studentId", MyConstants.userInfo.getMibsStudId());
                editor.putString("emailId", username);
                editor.putString("password", password);
                editor.putString("roles", MyConstants.userInfo.getRoles());
                editor.putString("loginVia", "login");
                editor.putString("userInfo", userInfo_data);
                editor.putString("mibsDetail", mibsModel_data);
                // The unparsed data string is stored; SavecustomerId later overwrites this key
                // with a full model when it creates a customer.
                editor.putString("customerId", model.getData());

                // apply writes to disk in the background, so the dashboard can start without
                // waiting for the write.
                editor.apply();

                // An id of 0 means no customer record exists yet, so one is created
                if (MyConstants.customerIdModel.getId() != 0) {
                    loadingDialog.dismiss();
                    TastyToast.makeText(getApplicationContext(), getResources().getString(R.string.login_success), TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
                    startActivity(new Intent(LoginActivity.this, DashBoard.class));
                    // Finishing removes the login screen from the back stack, so Back from the
                    // dashboard does not return here.
                    finish();

                } else {
                    try {
                        // Only the JSONObject conversion inside SavecustomerId can throw
                        // JSONException; when it does, no request is queued and the loading dialog
                        // stays open.
                        SavecustomerId();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utility.errorToast(LoginActivity.this);
                Log.v("devlog", "fetchCustomerId error = "+error.toString());
                loadingDialog.dismiss();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> mParam = new HashMap<>();
                // Authorization uses the token held in MyConstants.bearerToken; this screen never
                // sets it.
                mParam.put("Authorization", "Bearer " + MyConstants.bearerToken);
                return mParam;
            }
        };


        requestQueue.add(stringRequest);
    }


    /**
     * Creates a customer record for the signed-in portal user, then stores its new id and opens
     * the dashboard. It must run after userInfo and username are set.
     */
    public void SavecustomerId() throws JSONException {

        String Url = Utility.newApiBaseApi + "/v1/customers/savecustomer";

        // Id 0 marks a new record; the source is "STPORTAL" and the provider id links the customer
        // to the portal user id.
        final CustomerIdModel mModel = new CustomerIdModel();
        mModel.setDisplayName(MyConstants.userInfo.getDisplayName());
        mModel.setEmail(username);
        mModel.setId(0);
        mModel.setMobile(MyConstants.userInfo.getMobile());
        mModel.setSource("STPORTAL");
        mModel.setProviderId(MyConstants.userInfo.getUserID());


        // Converting Gson's output through JSONObject makes sure the body is valid JSON, and
        // throws JSONException if it is not.
        String myResult = new JSONObject(MyGson.myGson().toJson(mModel)).toString();

        Log.v("devlog", "myResult == "+myResult);

        // The request object is null, so Volley takes the body from the getBody override below.
        JsonObjectRequest saveCustomerRequest = new JsonObjectRequest
                (Request.Method.POST, Url, null,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                loadingDialog.dismiss();


                                Log.v("devlog", ""+response);

                                // The reply's data field carries the new customer id as a string,
                                // for example "42", which parseInt turns into 42 for the stored
                                // model.
                                BasicApiModel model = MyGson.myGson().fromJson(response + "", BasicApiModel.class);

                                CustomerIdModel customerIdModel = new CustomerIdModel();
                                customerIdModel.setProviderId(MyConstants.userInfo.getUserID());
                                customerIdModel.setSource("STPORTAL");
                                customerIdModel.setMobile(MyConstants.userInfo.getMobile());
                                customerIdModel.setId(Integer.parseInt(model.getData()));
                                customerIdModel.setEmail(MyConstants.userInfo.getUsername());
                                customerIdModel.setDisplayName(MyConstants.userInfo.getDisplayName());

                                MyConstants.customerIdModel = customerIdModel;
                                String customerId_data = MyGson.myGson().toJson(customerIdModel);

                                // Replaces the "customerId" preference with the full JSON model
                                // built above.
                                SharedPreferences sharedPreferences = getSharedPreferences("loginPref", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("customerId", customerId_data);
                                editor.apply();

                                TastyToast.makeText(LoginActivity.this, getResources().getString(R.string.login_success), TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
                                startActivity(new Intent(LoginActivity.this, DashBoard.class));
                                finish();

                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                loadingDialog.dismiss();
                                TastyToast.makeText(getApplicationContext(), getResources().getString(R.string.login_success), TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
                                startActivity(new Intent(LoginActivity.this, DashBoard.class));
                                finish();
                            }
                        }) {


                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> mParam = new HashMap<>();
                        mParam.put("Authorization", "Bearer " + MyConstants.bearerToken);
                        return mParam;
                    }


                    @Override
                    public byte[] getBody() {
                        try {
                            // Sends the validated JSON as UTF-8 bytes.
                            return myResult.getBytes("utf-8");
                        } catch (UnsupportedEncodingException uee) {
                            VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", myResult, "utf-8");
                            return null;
                        }
                    }
                };


        requestQueue.add(saveCustomerRequest);
    }






    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up arrow in the action bar is handled the same way as the Back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The transition is set right after finish so this screen slides down as it closes.
        finish();
        overridePendingTransition(R.anim.hold, R.anim.slide_down);
    }
}
