/*
 * Runs a sign-up screen that gets the user into an account, either by checking a six-digit SMS
 * code sent to an entered mobile number or through Google sign-in, and then opens DashBoard. Each
 * path is a chain of Volley callbacks. A lookup decides between doLogin and registerToSTPortal;
 * both fetch MIBS data and then call fetchCustomerId, which may fall back to SavecustomerId. The
 * steps share mutable fields instead of parameters: mobilenumber and logintype pick the login
 * endpoint, the saved loginVia value and the follow-up SMS, and loginflag marks a fresh
 * registration. Results are stored in MyConstants statics and in the loginPref SharedPreferences
 * file.
 */
package com.brinetec.keye5bb63c9.LoginScreen;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.facebook.CallbackManager;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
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
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReferralActivity extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Request code for the Google sign-in intent. onActivityResult compares against it to send the
     * result to handleGoogleSignInResult.
     */
    private static final int RC_SIGN_IN = 45;
    /**
     * Created on the first Google sign-in tap and reused afterwards. enableAutoManage ties its
     * connection to this activity's lifecycle.
     */
    private GoogleApiClient googleApiClient;
    LinearLayout llgooglesignin;
    RequestQueue requestQueue;
    LoadingDialog loadingDialog;
    CallbackManager facebookCallbackManager;
    TwitterLoginButton twitter_default;
    LoginButton facebook_default;
    TextView txtalreadyaccount;
    EditText edtmobilenumber;
    /**
     * Six-digit code drawn in CheckNumberExistOnServerOrNot. The SMS, the resend link and the OTP
     * check all read this field, so a resend repeats the same code. It holds 0 until the first
     * lookup succeeds.
     */
    int generatedotp;
    Button btncontinue;
    /**
     * Static flag, set true in onStart and false in onStop. Sendotp reads it before opening the
     * OTP dialog.
     */
    static boolean active;
    /**
     * While false, onActivityResult forwards non-Google results to twitter_default instead of
     * facebookCallbackManager.
     */
    boolean facebook_clicked = false;
    /**
     * Holds the entered number, or empty for Google sign-in. Later steps test length() > 2 to tell
     * a mobile login from an email one when choosing the saved loginVia value, the login-failure
     * message and the credentials SMS.
     */
    String mobilenumber = "";
    /**
     * Set to "register" after a successful registration and to "login" when registration finds an
     * existing account. Only "register" triggers the credentials SMS after the customer id step.
     */
    String loginflag = "";
    /**
     * Either "mobile" or "gmail", set in onClick. In doLogin, "mobile" selects the plain login
     * endpoint without a hash; any other value goes to SocialLogin with a hash.
     */
    String logintype = "";
    /**
     * Password sent on registration and login for these accounts. It is part of the SHA1 hash
     * input and is saved to preferences.
     */
    String defaultPass = "DEFAULT_PASSWORD";
    /**
     * Reflective type for an ArrayList of MobileUser, the form Gson needs to deserialize a generic
     * list.
     */
    private Type Userlist = new TypeToken<ArrayList<MobileUser>>(){}.getType();
    /**
     * Accounts returned for the entered number. Its size decides between registering, logging in
     * directly and offering a chooser.
     */
    List<MobileUser> mobileuserlist = new ArrayList<>();



    /**
     * Display values for the account chooser. It is resized to mobileuserlist's size when the OTP
     * is accepted, and the chooser callback reads the picked entry by index.
     */
    String listItems[] = new String[0];
    /**
     * Builds the loading dialog and the Volley queue most requests share, then wires the three
     * clickable views. findIds must run before the listeners are set, or the view fields are still
     * null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refreral_activity_new);
        loadingDialog = new LoadingDialog(ReferralActivity.this);
        requestQueue = Volley.newRequestQueue(ReferralActivity.this);
        findIds();
        llgooglesignin.setOnClickListener(this);
        txtalreadyaccount.setOnClickListener(this);
        btncontinue.setOnClickListener(this);
    }
    /**
     * Binds the layout's views. This mobile EditText is the field onClick reads; it is separate
     * from the one inside loginWithMobile's dialog.
     */
    private void findIds() {
        llgooglesignin = findViewById(R.id.googlesighnin);
        edtmobilenumber = findViewById(R.id.mobilenumberedt);
        txtalreadyaccount = findViewById(R.id.alreadyaccount);
        btncontinue = findViewById(R.id.continuedone);
    }

    /**
     * Dispatches on the clicked view's id. The Google branch clears mobilenumber so that later
     * length checks treat the account as email-based.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.googlesighnin:
                mobilenumber = "";
                logintype = "gmail";
                loginWithGoogle();
                break;
            case R.id.continuedone:
                logintype = "mobile";
                mobilenumber = edtmobilenumber.getText().toString();
                // Accepts 10 or more characters, so a 10-digit number passes and a 9-digit one
                // shows the error. No check that the characters are digits is made here.
                if (mobilenumber.length() > 9)
                {
                    // The loading dialog stays up across the lookup and SMS requests; their
                    // callbacks dismiss it.
                    loadingDialog.show();
                    CheckNumberExistOnServerOrNot();
                }
                else
                {
                    edtmobilenumber.setError("Please enter valid mobile number");
                    TastyToast.makeText(getApplicationContext(), "Please enter valid mobile number", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                }
                break;
            case R.id.alreadyaccount:

                // Opens the login screen without finishing this one, so Back returns here.
                Intent i = new Intent(ReferralActivity.this,LoginActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_up1,R.anim.hold);
                break;
        }
    }
    /**
     * Dialog version of the number entry. It reads its own EditText, which shadows the field, and
     * on a valid number runs the same lookup as the Continue button.
     */
    private void loginWithMobile() {

        View view = LayoutInflater.from(this).inflate(R.layout.mobile_number, null, false);

        EditText edtmobilenumber = view.findViewById(R.id.mobilenumber);
        TextView promoNoText = view.findViewById(R.id.mobile_promoNo);
        TextView promoOkText = view.findViewById(R.id.mobile_promoOk);

        final Dialog mobileDialog = new Dialog(this, R.style.DialogAnimation);
        mobileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mobileDialog.setCancelable(true);
        mobileDialog.setCanceledOnTouchOutside(false);
        mobileDialog.setContentView(view);
        mobileDialog.show();

        Window window = mobileDialog.getWindow();
        if (window != null) {
            // Sets the dialog to full width and 300dp high, converted to pixels by
            // Utility.dpToPixels.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int)Utility.dpToPixels(300, this));
        }
        promoNoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobileDialog.dismiss();
            }
        });
        promoOkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobilenumber = edtmobilenumber.getText().toString();
                // Rejects fewer than 10 characters, the same threshold as the Continue button's
                // length() > 9.
                if (mobilenumber.length() < 10) {
                    edtmobilenumber.setError("Please Enter valid mobile number");
                }
                else {
                    mobileDialog.dismiss();
                        loadingDialog.show();
                        CheckNumberExistOnServerOrNot();
                }
            }
        });
    }
    /**
     * Looks up the accounts registered to mobilenumber. On success it stores the user list, draws
     * a fresh code and hands over to Sendotp. On failure it only hides the loading dialog, with no
     * message.
     */
    private void CheckNumberExistOnServerOrNot() {
        // mobilenumber is URL-encoded so characters such as + or spaces stay inside the query
        // value.
        String checkemailorMobile = Utility.eMicaBaseApi + "/stpapi/API/Auth/GetUserByMobile?mobile=" + Uri.encode(mobilenumber);
        StringRequest request = new StringRequest(checkemailorMobile, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The response is parsed as a MobileUserModel, and its users list replaces any
                // list from an earlier lookup.
                MobileUserModel model = MyGson.myGson().fromJson(response, MobileUserModel.class);
                mobileuserlist = model.getUsers();
                SecureRandom rd = new SecureRandom();
                // nextInt(900000) yields 0 to 899999, so the code runs from 100000 to 999999 and
                // always has six digits.
                generatedotp = 100000 + rd.nextInt(900000);
                Sendotp();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog.dismiss();
            }
        });
        requestQueue.add(request);
    }
    /**
     * Texts the current generatedotp to mobilenumber through the SMS endpoint. The number and the
     * message go through Uri.encode so spaces and the colon stay within their query values.
     */
    public void Sendotp()
    {
        String message = "Dear User, your otp is :"+generatedotp;
        String sendotp = "http://sms-gateway.example/sms_api/sendsms.php?username=SMS_USERNAME&password=SMS_PASSWORD&mobile="+Uri.encode(mobilenumber)+"&sendername=SENDER&message="+Uri.encode(message);
        StringRequest request = new StringRequest(sendotp, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loadingDialog.dismiss();
                // only show the dialog while the activity is visible
                if(active==true)
                {
                    OpenOtpDialog();
                }

                Log.v("ReferralActivity", response);

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog.dismiss();
                Utility.errorToast(ReferralActivity.this);
            }
        });
        requestQueue.add(request);
    }
    /**
     * Shows the code-entry dialog. Cancel closes it, Resend sends the same generatedotp again, and
     * OK checks the code and picks the next step by how many accounts the lookup returned.
     */
    private void OpenOtpDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.otp_dialog, null, false);

        EditText edtotpnumber = view.findViewById(R.id.otpnumber);
        TextView promoNoText = view.findViewById(R.id.otp_promoNo);
        TextView promoOkText = view.findViewById(R.id.otp_promoOk);
        TextView resendtext = view.findViewById(R.id.resenotp);

        final Dialog otpDialog = new Dialog(this, R.style.DialogAnimation);
        otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        otpDialog.setCancelable(true);
        otpDialog.setCanceledOnTouchOutside(false);
        otpDialog.setContentView(view);
        otpDialog.show();

        Window window = otpDialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int)Utility.dpToPixels(300, this));
        }
        promoNoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otpDialog.dismiss();
            }
        });
        resendtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingDialog.show();
                // Rebuilds the same message as Sendotp without drawing a new code, so an earlier
                // SMS stays valid.
                String message = "Dear User, your otp is :"+generatedotp;
                String sendotp = "http://sms-gateway.example/sms_api/sendsms.php?username=SMS_USERNAME&password=SMS_PASSWORD&mobile="+Uri.encode(mobilenumber)+"&sendername=SENDER&message="+Uri.encode(message);
                StringRequest request = new StringRequest(sendotp, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Only hides the spinner; the OTP dialog is still open for the user to
                        // type the code.
                        loadingDialog.dismiss();

                    }

                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loadingDialog.dismiss();
                        Utility.errorToast(ReferralActivity.this);
                    }
                });
                requestQueue.add(request);
            }
        });
        promoOkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String matchotp = edtotpnumber.getText().toString();
                // Entries shorter than 5 characters get a field error. Anything else is compared
                // as text with the six-digit code, so a 5-character entry reaches the comparison
                // and fails there.
                if (matchotp.length() < 5) {
                    edtotpnumber.setError("Please Enter valid otp");
                } else {
                    if (matchotp.equalsIgnoreCase(""+generatedotp))
                    {
                        otpDialog.dismiss();
                        // With no existing account, these two values become the new account's
                        // email and display name: the number plus a fixed suffix.
                        String email = mobilenumber+"@examplestore";
                        String displayName = mobilenumber+"@examplestore";
                        loadingDialog.show();
                        // Sized before branching. In the single-account and no-account branches it
                        // stays filled with nulls.
                        listItems = new String[mobileuserlist.size()];
                        if(mobileuserlist.size()>0)
                        {
                            if(mobileuserlist.size()>1)
                            {
                                // several accounts share this number: let the user pick one
                                for (int i = 0; i < mobileuserlist.size(); i++) {
                                    // Each entry is the user's getValue(), which is both the text
                                    // shown and the value passed on.
                                    listItems[i] = mobileuserlist.get(i).getValue();
                                }
                                AlertDialog.Builder mBuilder = new AlertDialog.Builder(ReferralActivity.this);
                                mBuilder.setTitle("This mobile number attach with following email id : Select one");
                                // -1 means no item is preselected. Tapping an item closes the
                                // chooser and opens LoginActivity with that value as the userid
                                // extra.
                                mBuilder.setSingleChoiceItems(listItems, -1, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        startActivity(new Intent(ReferralActivity.this, LoginActivity.class).putExtra("userid",listItems[i]));
                                        overridePendingTransition(R.anim.slide_down1,R.anim.hold);
                                    }
                                });
                                AlertDialog mDialog = mBuilder.create();
                                // The spinner shown earlier is hidden here because no request
                                // follows in this branch.
                                loadingDialog.dismiss();
                                mDialog.show();
                            }
                            else
                            {
                                // Exactly one account: logs in with the number itself as Username,
                                // on the mobile endpoint, because logintype is still "mobile".
                                doLogin(mobilenumber);
                            }
                        }
                        else
                        {
                            // No account: registers. On success registration sets loginflag to
                            // "register", so the credentials SMS is sent later.
                            registerToSTPortal(email,displayName);
                        }
                    }
                    else
                    {
                        TastyToast.makeText(getApplicationContext(), "Please Enter Valid otp", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                    }


                }
            }
        });
    }
    /**
     * Shows the spinner, builds sign-in options that request the email, and launches the Google
     * sign-in activity. The result comes back through onActivityResult with RC_SIGN_IN. If
     * building or launching throws, only the spinner is hidden.
     */
    private void loginWithGoogle() {
        loadingDialog.show();
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        try {
            if (googleApiClient == null) {
                googleApiClient = new GoogleApiClient.Builder(this)
                        .enableAutoManage(this, this)
                        .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                        .build();
            }
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
            startActivityForResult(signInIntent, RC_SIGN_IN);
        } catch (Exception e) {
            loadingDialog.dismiss();
        }
    }
    /**
     * Routes results by request code. RC_SIGN_IN goes to Google handling; any other code goes to
     * the Facebook or Twitter handler, depending on facebook_clicked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleGoogleSignInResult(result);
        } else {
            if (facebook_clicked) {
                facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
            } else {
                twitter_default.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
    /**
     * Required by OnConnectionFailedListener, which enableAutoManage takes as its failure
     * callback. Nothing is done here.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
    /**
     * A null account means sign-in did not succeed. Otherwise the email and display name go to the
     * existence check, and the spinner stays up until that chain ends.
     */
    private void handleGoogleSignInResult(GoogleSignInResult result) {
        try {
            GoogleSignInAccount acct = result.getSignInAccount();
            if (acct != null) {
                String email = acct.getEmail();
                String displayName = acct.getDisplayName();
                Log.v("ReferralActivity", "google email == " + email);
                Log.v("ReferralActivity", "google name == " + displayName);
                CheckEmailIdExistOnserverOrNot(email,displayName);
            } else {
                TastyToast.makeText(this, "Sign In failed", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                loadingDialog.dismiss();
            }

        } catch (Exception e) {
        }
    }
    /**
     * Asks the server about the Google email, with the path built by
     * Utility.sendEmailInvitationApi. A response longer than 6 characters counts as an existing
     * account and leads to doLogin; anything shorter leads to registerToSTPortal.
     */
    private void CheckEmailIdExistOnserverOrNot(final String email, final String displayName) {
        final String checkemail = Utility.eMicaImageUrl+Utility.sendEmailInvitationApi(email);
        StringRequest request = new StringRequest(checkemail, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.v("ReferralActivity", response);
                // For example, an empty body or a 4-character reply registers, while a 7-character
                // reply logs in.
                if(response.length()>6)
                {
                    doLogin(email);
                }
                else
                {
                    registerToSTPortal(email,displayName);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog.dismiss();
                Utility.errorToast(ReferralActivity.this);
            }
        });
        requestQueue.add(request);
    }
    /**
     * Registers an account with defaultPass and a timestamped hash. On success it loads MIBS data
     * for the returned student id, saves the session to loginPref and continues with
     * fetchCustomerId. Both requests here go on a queue created inside this method, not on the
     * activity's field.
     */
    private void registerToSTPortal(final String email,final String displayName) {
        Date date = new Date(System.currentTimeMillis());
        // 14-digit local timestamp, sent as ts and also used in the hash input, so both come from
        // this one value.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
        String ts = simpleDateFormat.format(date);

        HashMap<String, String> data = new HashMap<>();
        String hashValue = "";

        // retry the hash a few times before giving up
        int count = 0;
        // Stops at the first hash other than "error", or once count reaches 5. makeSHA1Hash
        // returns "error" only when SHA1 is unavailable.
        while (true) {
            hashValue = makeSHA1Hash(defaultPass + ts + email);
            if(count == 5 || !hashValue.equalsIgnoreCase("error"))
                break;
            count++;
        }

        // count is 5 only when the loop ran out, and then registration is abandoned with a toast.
        if (count == 5) {
            Toast.makeText(ReferralActivity.this, "Some error occurred, please try again later", Toast.LENGTH_LONG).show();
            return;
        }

        RequestQueue requestQueue = Volley.newRequestQueue(ReferralActivity.this);

        data.put("Email", email);
        data.put("Username", email);
        data.put("DisplayName", displayName);
        data.put("Mobile", mobilenumber);
        data.put("Password", defaultPass);
        data.put("LoginType", "stportal");
        // makeSHA1Hash produces lower-case hex; it is sent upper-cased.
        data.put("Hash", hashValue.toUpperCase());
        data.put("ts", ts);
        String url = Utility.eMicaBaseApi + Utility.registerUserApi;
        try {
            // The map's Gson JSON, re-parsed and re-serialized through JSONObject. The request is
            // built with a null JSONObject, so this text reaches the server through the getBody
            // override.
            final String myResult = new JSONObject(MyGson.myGson().toJson(data)).toString();
            final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // The registration response is read as the user record and stored
                            // globally before the MIBS lookup, because that lookup's URL needs the
                            // record's student id.
                            MyConstants.userInfo = MyGson.myGson().fromJson(response.toString(), STPUserInfo.class);
                            String mibsUrl = Utility.mibsBaseApi + Utility.mibsApi(MyConstants.userInfo.getMibsStudId());
                            Log.v("ReferralActivity", "response == " + response.toString());
                            Log.v("ReferralActivity", "mibsUrl + " + mibsUrl);
                            StringRequest request = new StringRequest(mibsUrl, new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    BasicApiModel basicApiModel = MyGson.myGson().fromJson(response, BasicApiModel.class);
                                    MyConstants.mibsModel = MyGson.myGson().fromJson(basicApiModel.getData(), MIBSModel.class);
                                    Log.v("ReferralActivity", "package length == " + MyConstants.userInfo.getPackagesList().size());
                                    String userInfo = MyGson.myGson().toJson(MyConstants.userInfo);
                                    String mibsDetail = MyGson.myGson().toJson(MyConstants.mibsModel);
                                    SharedPreferences sharedPreferences = getSharedPreferences("loginPref", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    // clear() drops every earlier key in loginPref, so the file
                                    // holds only this new session.
                                    editor.clear();
                                    editor.putString("username", MyConstants.userInfo.getDisplayName());
                                    editor.putInt("userId", MyConstants.userInfo.getUserID());
                                    editor.putString("profilePath", MyConstants.userInfo.getImageURL());
                                    editor.putBoolean("plusCard", MyConstants.userInfo.getPlusCard());
                                    editor.putBoolean("banned", MyConstants.userInfo.getBanned());
                                    editor.putString("studentId", MyConstants.userInfo.getMibsStudId());
                                    editor.putString("emailId", email);
                                    editor.putString("password", defaultPass);
                                    editor.putString("roles", MyConstants.userInfo.getRoles());
                                    // A number of 3 or more characters marks a mobile login. The
                                    // Google path leaves mobilenumber empty and saves "email".
                                    if (mobilenumber.length() > 2) {
                                        editor.putString("loginVia", "mobile");

                                    } else {
                                        editor.putString("loginVia", "email");
                                    }
                                    editor.putString("userInfo", userInfo);
                                    editor.putString("mibsDetail", mibsDetail);
                                    editor.apply();
                                    loginflag = "register";
                                    // Passes the user and MIBS data as JSON strings.
                                    // fetchCustomerId clears loginPref again and rewrites these
                                    // keys together with the customer id.
                                    fetchCustomerId(MyGson.myGson().toJson(MyConstants.userInfo), MyGson.myGson().toJson(MyConstants.mibsModel), email, defaultPass);

                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    error.printStackTrace();
                                    Log.v("ReferralActivity", "volley == " + error.toString());
                                    loadingDialog.dismiss();
                                    // If MIBS data cannot be loaded, the user still goes to
                                    // DashBoard and this screen finishes, skipping the customer id
                                    // step.
                                    startActivity(new Intent(ReferralActivity.this, DashBoard.class));
                                    finish();

                                }
                            });
                            requestQueue.add(request);

                        }

                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Maps the server's error text to a next step. If the message cannot be
                    // parsed, the code falls back to a login attempt.
                    String errorMessage = "";
                    try {
                        errorMessage = MyConstants.parseVolleyError(error);
                    } catch (Exception e) {
                        doLogin(email);
                        return;
                    }


                    // an already registered account falls back to a login
                    if (errorMessage.toLowerCase().contains("registered") || errorMessage.toLowerCase().contains("duplicateemail") || errorMessage.toLowerCase().contains("duplicateusername") || errorMessage.toLowerCase().contains("usernamealreadyexists")) {
                        // Marks this as a login, so no credentials SMS is sent after the customer
                        // id step.
                        loginflag = "login";
                        doLogin(email);
                    } else if (errorMessage.contains("Login Failed or account locked")){
                        doLogin(email);
                        loadingDialog.dismiss();

                    } else {
                        Utility.errorToast(ReferralActivity.this);
                        Log.v("ReferralActivity", "volley == " + error.getMessage());
                        error.printStackTrace();
                        loadingDialog.dismiss();
                    }
                }
            }) {


                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    headers.put("Accept", "application/json; charset=utf-8");
                    return headers;
                }


                @Override
                public byte[] getBody() {
                    try {
                        return myResult == null ? null : myResult.getBytes("utf-8");
                    } catch (UnsupportedEncodingException uee) {
                        VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", myResult, "utf-8");
                        return null;
                    }
                }
            };
            requestQueue.add(jsonObjectRequest);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.v("ReferralActivity", "JSON == " + e.toString());
            Utility.errorToast(ReferralActivity.this);
            loadingDialog.dismiss();
        }



    }
    /**
     * Creates a customer record when fetchCustomerId found id 0. It posts the user's name, email,
     * mobile and user id with id 0 and a bearer token, then saves the id the server returns. Both
     * outcomes end on DashBoard. It throws JSONException only if the model's JSON cannot be parsed
     * into a JSONObject.
     */
    public void SavecustomerId(final String emailid) throws JSONException {
        String url = Utility.newApiBaseApi + "/v1/customers/savecustomer";
        CustomerIdModel customerIdModel = new CustomerIdModel();
        customerIdModel.setDisplayName(MyConstants.userInfo.getDisplayName());
        customerIdModel.setEmail(emailid);
        customerIdModel.setId(0);
        customerIdModel.setMobile(MyConstants.userInfo.getMobile());
        customerIdModel.setSource("STPORTAL");
        customerIdModel.setProviderId(MyConstants.userInfo.getUserID());
        final String myResult = new JSONObject(MyGson.myGson().toJson(customerIdModel)).toString();
        Log.v("ReferralActivity", "myResult == " + myResult);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                loadingDialog.dismiss();
                Log.v("ReferralActivity", "" + response);
                // The JSONObject is turned back into text so Gson can map it to BasicApiModel.
                BasicApiModel basicApiModel = MyGson.myGson().fromJson("" + response, BasicApiModel.class);
                CustomerIdModel customerIdModel = new CustomerIdModel();
                customerIdModel.setProviderId(MyConstants.userInfo.getUserID());
                customerIdModel.setSource("STPORTAL");
                customerIdModel.setMobile(MyConstants.userInfo.getMobile());
                // The response's data field must hold the new id as a decimal integer string;
                // otherwise Integer.parseInt throws.
                customerIdModel.setId(Integer.parseInt(basicApiModel.getData()));
                // This stored model takes its email from the user record's username, not from the
                // emailid argument posted above.
                customerIdModel.setEmail(MyConstants.userInfo.getUsername());
                customerIdModel.setDisplayName(MyConstants.userInfo.getDisplayName());
                MyConstants.customerIdModel = customerIdModel;
                String customer_Id = MyGson.myGson().toJson(customerIdModel);
                SharedPreferences sharedPreferences = getSharedPreferences("loginPref", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Only customerId is written. Unlike fetchCustomerId, this edit does not clear the
                // file, so the keys saved earlier stay.
                editor.putString("customerId", customer_Id);
                editor.apply();
                TastyToast.makeText(ReferralActivity.this, getResources().getString(R.string.login_success), TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
                startActivity(new Intent(ReferralActivity.this, DashBoard.class));
                finish();
                // The credentials SMS is queued after finish(). It goes only to fresh
                // registrations that used a mobile number.
                if(loginflag.equalsIgnoreCase("register"))
                {
                    if (mobilenumber.length() > 2) {
                        sendmessage(emailid);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog.dismiss();
                Log.v("ReferralActivity", "error->" + MyConstants.parseVolleyError(error));
                // The failure path shows the same login_success text and opens DashBoard, leaving
                // MyConstants.customerIdModel as fetchCustomerId set it, with id 0.
                TastyToast.makeText(getApplicationContext(), getResources().getString(R.string.login_success), TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
                startActivity(new Intent(ReferralActivity.this, DashBoard.class));
                finish();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> mParams = new HashMap<>();
                // MyConstants.bearerToken is read when Volley asks for headers while sending the
                // request, not when this method runs.
                mParams.put("Authorization", "Bearer " + MyConstants.bearerToken);
                return mParams;
            }

            @Override
            public byte[] getBody() {
                try {
                    return myResult == null ? null : myResult.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", myResult, "utf-8");
                    return null;
                }
            }
        };
        requestQueue.add(request);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Texts the new account's user id and the default password to mobilenumber. It is called only
     * after a registration on the mobile path.
     */
    private void sendmessage(String email) {
        String message = "Dear User, your user id is :"+email+" and your password : DEFAULT_PASSWORD . you may use it for login on web/app, you may reset your password on web";
        String sendotp = "http://sms-gateway.example/sms_api/sendsms.php?username=SMS_USERNAME&password=SMS_PASSWORD&mobile="+Uri.encode(mobilenumber)+"&sendername=SENDER&message="+Uri.encode(message);
        StringRequest request = new StringRequest(sendotp, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loadingDialog.dismiss();
                Log.v("ReferralActivity", response);

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog.dismiss();
                Utility.errorToast(ReferralActivity.this);
            }
        });
        requestQueue.add(request);
    }
    /**
     * Returns the SHA1 digest of input's UTF-8 bytes as 40 lower-case hex characters, or the text
     * "error" if the algorithm is unavailable.
     */
    public String makeSHA1Hash(String input) {

        try {
            MessageDigest md = MessageDigest.getInstance("SHA1");
            md.reset();

            byte[] buffer = input.getBytes(StandardCharsets.UTF_8);
            md.update(buffer);

            byte[] digest = md.digest();
            String hexStr = "";
            for (byte aDigest : digest) {
                // Adding 0x100 forces three hex digits, and substring(1) drops the leading 1,
                // leaving two digits per byte. Byte 0x0a becomes 266, "10a", then "0a"; byte -1
                // becomes 255 + 256 = 511, "1ff", then "ff".
                hexStr += Integer.toString((aDigest & 0xff) + 0x100, 16).substring(1);
            }
            return hexStr;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "error";

    }

    /**
     * Logs in with defaultPass. Mobile logins post Username and Password to the plain login
     * endpoint. Other logins add a 14-digit ts and an upper-case SHA1 of password, ts and
     * username, and go to SocialLogin. On success it loads MIBS data and continues with
     * fetchCustomerId; failures are sorted by the server's message text.
     */
    private void doLogin(String username) {

        String loginUrl = "";
        HashMap<String, String> data = new HashMap<>();
        if (!logintype.equalsIgnoreCase("mobile")) {
            Date date = new Date(System.currentTimeMillis());

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
            String ts = simpleDateFormat.format(date);

            String hashValue = "";

            // retry the hash a few times before giving up
            int count = 0;
            // Same retry rule as in registerToSTPortal: stop on the first non-"error" hash or when
            // count reaches 5.
            while (true) {
                hashValue = makeSHA1Hash(defaultPass + ts + username);

                if(count == 5 || !hashValue.equalsIgnoreCase("error"))
                    break;
                count++;
            }

            // Gives up before any request is sent.
            if (count == 5) {
                Toast.makeText(ReferralActivity.this, "Some error occurred, please try again later", Toast.LENGTH_LONG).show();
                return;
            }
            data.put("Username", username);
            data.put("Password", defaultPass);
            data.put("Hash", hashValue.toUpperCase());
            data.put("ts", ts);

        } else {
            data.put("Username", username);
            data.put("Password", defaultPass);
        }
        // Serialized once here and captured by getBody below.
        final String myResult = MyGson.myGson().toJson(data);
        if (logintype.equalsIgnoreCase("mobile")) {
            // loginLastApi is appended to portalBaseApi; the social path uses a fixed path on the
            // same base.
            loginUrl = Utility.portalBaseApi + Utility.loginLastApi;

        } else {
            loginUrl = Utility.portalBaseApi + "/DesktopModules/stpapi/API/Auth/SocialLogin";


        }
        Log.v("ReferralActivity", "loginUrl + " + loginUrl);
        StringRequest request = new StringRequest(Request.Method.POST, loginUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.v("ReferralActivity", "response + " + response);

                // Stores the user record globally and also records defaultPass in
                // MyConstants.password.
                MyConstants.userInfo = MyGson.myGson().fromJson(response, STPUserInfo.class);
                MyConstants.password = defaultPass;
                String mibsUrl = Utility.mibsBaseApi + Utility.mibsApi(MyConstants.userInfo.getMibsStudId());
                Log.v("ReferralActivity", "mibsUrl + " + mibsUrl);
                Log.v("ReferralActivity", "userInfo + " + MyConstants.userInfo.getMibsStudId());
                Log.v("ReferralActivity", "userInfo + " + MyConstants.userInfo.getUserID());

                StringRequest request = new StringRequest(mibsUrl, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        BasicApiModel basicApiModel = MyGson.myGson().fromJson(response, BasicApiModel.class);
                        MyConstants.mibsModel = MyGson.myGson().fromJson(basicApiModel.getData(), MIBSModel.class);

                        // username is passed through unchanged, so for a mobile login the number
                        // is saved under emailId.
                        fetchCustomerId(MyGson.myGson().toJson(MyConstants.userInfo), MyGson.myGson().toJson(MyConstants.mibsModel), username, defaultPass);

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String errorMessage = MyConstants.parseVolleyError(error);
                        // The full phrase is tested first because it also contains "account
                        // locked", which the next branch would match.
                        if (errorMessage.contains("Login Failed or account locked")) {
                            Toast.makeText(ReferralActivity.this,"An account already exists with this email,please login from login screen or use another email for register. if you forgot password of this mail then you may retrieve password through Forgot password",Toast.LENGTH_LONG).show();
                            loadingDialog.dismiss();
                        } else if (errorMessage.contains("account locked")) {
                            Toast.makeText(ReferralActivity.this, "This account has been locked", Toast.LENGTH_LONG).show();

                           loadingDialog.dismiss();

                            // wipe the app's data
                            String packageName = getApplicationContext().getPackageName();
                            Runtime runtime = Runtime.getRuntime();
                            try {
                                // runtime.exec starts the pm clear command for this package's
                                // name. An IOException from starting it is only printed.
                                runtime.exec("pm clear " + packageName);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Utility.errorToast(ReferralActivity.this);
                            Log.v("ReferralActivity", "volley == " + errorMessage);
                            error.printStackTrace();
                            loadingDialog.dismiss();
                        }
                    }
                });

                requestQueue.add(request);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String errorMessage = MyConstants.parseVolleyError(error);

                // Checked before the lower-cased "account locked" test below, which would also
                // match this phrase.
                if (errorMessage.contains("Login Failed or account locked")) {
                    AlertDialog.Builder builder;
                    builder = new AlertDialog.Builder(ReferralActivity.this,R.style.DialogAnimation);
                    builder.setTitle("Login Message");
                    // The wording depends on whether a mobile number was entered, meaning a length
                    // above 2.
                    builder.setMessage(mobilenumber.length()>2?"This mobile number already exists or you may changed password,please login from Username/mobile screen with this mobile number with your password or use another mobile number for registration. if you forgot password of this mobile number then you may retrieve password through Forgot password":"This emil id already exists or you may changed password,please login from Username/mobile screen with this email id  with your password or use another email id for registration. if you forgot password of this email id  then you may retrieve password through Forgot password");

                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            // Mobile users go to LoginActivity with the number as the userid
                            // extra; email users get the package data clear instead.
                            if (mobilenumber.length() > 2) {
                                startActivity(new Intent(ReferralActivity.this,LoginActivity.class).putExtra("userid", mobilenumber));
                                overridePendingTransition(R.anim.slide_down1,R.anim.hold);
                            }

                            else
                            {
                                // wipe the app's data
                                String packageName = getApplicationContext().getPackageName();
                                Runtime runtime = Runtime.getRuntime();
                                try {
                                    runtime.exec("pm clear " + packageName);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    // Not cancellable, so OK is the only way to close it.
                    builder.setCancelable(false);
                    builder.create().show();
                    loadingDialog.dismiss();

                } else if (errorMessage.toLowerCase().contains("account locked")) {
                    loadingDialog.dismiss();
                    TastyToast.makeText(getApplicationContext(), "This account has been locked", TastyToast.LENGTH_LONG, TastyToast.ERROR);

                } else if (errorMessage.contains("Account Not Exist")) {
                    TastyToast.makeText(getApplicationContext(), "This account has been corrupted,Try another one", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                    // wipe the app's data
                    String packageName = getApplicationContext().getPackageName();
                    Runtime runtime = Runtime.getRuntime();
                    try {
                        runtime.exec("pm clear " + packageName);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    Utility.errorToast(ReferralActivity.this);
                    Log.v("ReferralActivity", "volley == " + errorMessage);
                    error.printStackTrace();
                    loadingDialog.dismiss();
                }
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
                    return myResult == null ? null : myResult.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", myResult, "utf-8");
                    return null;
                }
            }
        };
        requestQueue.add(request);
    }
    /**
     * Looks up the customer record for MyConstants.userInfo's user id, with a bearer token. On
     * success it rewrites loginPref from scratch, including the raw customerId JSON. A non-zero id
     * finishes on DashBoard, and id 0 hands over to SavecustomerId. The userInfo and mibsModel
     * arguments are JSON strings and are saved as they are.
     */
    private void fetchCustomerId(final String userInfo, final String mibsModel, final String username, final String password) {
        String customer_id = Utility.newApiBaseApi + Utility.customerIdApi(MyConstants.userInfo.getUserID());
        Log.v("ReferralActivity", "customerId url = " + customer_id);
        StringRequest request = new StringRequest(customer_id, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.v("ReferralActivity", "response == " + response);
                BasicApiModel basicApiModel = MyGson.myGson().fromJson(response, BasicApiModel.class);
                // The data field is itself JSON text, so it is parsed a second time into the
                // model.
                MyConstants.customerIdModel = MyGson.myGson().fromJson(basicApiModel.getData(), CustomerIdModel.class);
                SharedPreferences sharedPreferences = getSharedPreferences("loginPref", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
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
                if (mobilenumber.length() > 2) {
                    editor.putString("loginVia", "mobile");

                } else {
                    editor.putString("loginVia", "email");
                }
                editor.putString("userInfo", userInfo);
                editor.putString("mibsDetail", mibsModel);
                // Saved as the raw data string, whereas SavecustomerId saves a re-serialized model
                // under the same key.
                editor.putString("customerId", basicApiModel.getData());
                editor.apply();
                // an id of 0 means no customer record exists yet
                if (MyConstants.customerIdModel.getId() != 0) {
                    loadingDialog.dismiss();
                    TastyToast.makeText(ReferralActivity.this, getResources().getString(R.string.login_success), TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
                    startActivity(new Intent(ReferralActivity.this, DashBoard.class));
                    finish();
                    // A registration that already has a customer record still gets the credentials
                    // SMS when a number was used.
                    if(loginflag.equalsIgnoreCase("register"))
                    {
                        if(mobilenumber.length()>2)
                    {
                        sendmessage(username);
                    }
                }
                } else {
                    try {
                        // A JSONException from building the request body is only printed.
                        SavecustomerId(username);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Unlike SavecustomerId's failure path, this one stays on this screen and shows an
                // error toast.
                Utility.errorToast(ReferralActivity.this);
                Log.v("ReferralActivity", "fetchCustomerId error = " + error.toString());
                loadingDialog.dismiss();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> mParams = new HashMap<>();
                mParams.put("Authorization", "Bearer " + MyConstants.bearerToken);
                return mParams;
            }
        };
        requestQueue.add(request);
    }
    /**
     * Marks the activity as visible for Sendotp's dialog check; onStop resets the flag.
     */
    @Override
    public void onStart()
    {
        super.onStart();
        active = true;
    }
    @Override
     public void onStop()
     {
         super.onStop();
         active = false;
     }
}
