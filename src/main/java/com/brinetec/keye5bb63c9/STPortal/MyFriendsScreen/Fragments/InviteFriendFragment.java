/*
 * Searches the backend for a user by the text typed into one field and, once a match is shown,
 * posts a friend request from the signed-in user to that match. A click on search runs
 * searchFriend, which checks the text and passes it to getFriend. getFriend picks the e-mail or
 * number lookup, parses the plain-text reply, stores the match in friendId and reveals its name,
 * picture and buttons. A click on send runs sendRequestApi, which uses whatever friendId the last
 * successful search stored. The loading dialog is shown before each request and dismissed inside
 * each listener.
 */
package com.brinetec.keye5bb63c9.STPortal.MyFriendsScreen.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.BasicApiModel;
import com.brinetec.keye5bb63c9.STPortal.MyFriendsScreen.Models.SendRequestModel;
import com.brinetec.keye5bb63c9.SingleTon.MyGson;
import com.brinetec.keye5bb63c9.Utilities.LoadingDialog;
import com.brinetec.keye5bb63c9.Utilities.MyConstants;
import com.brinetec.keye5bb63c9.Utilities.Utility;
import com.sdsmdg.tastytoast.TastyToast;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Lets the user look someone up by e-mail or by a numeric phone value, shows the match, and sends
 * them a friend request. Every request goes through the queue that the Context constructor
 * creates (onCreateView after a recreation); it is stopped when the fragment is destroyed.
 */
public class InviteFriendFragment extends Fragment implements View.OnClickListener {

    private Button search, cancel, send_invitation;
    private ImageView image;
    private Context context;
    private LoadingDialog loadingDialog;
    /**
     * Device ANDROID_ID from Settings.Secure, read in onCreateView and sent as the IP-address
     * field of the friend request.
     */
    private String android_id;

    private RequestQueue requestQueue;
    /**
     * Read once when the fragment object is built, so MyConstants.userInfo must already be set
     * then; it is the sender of every request and is compared with friendId to block requesting
     * oneself.
     */
    private int userId = MyConstants.userInfo.getUserID();
    /**
     * Id of the user found by the last successful search; stays 0 until one succeeds and is
     * overwritten by each later match.
     */
    private int friendId;

    //views
    private EditText email;
    /**
     * Hidden by cancel and shown together with button_layout when a search finds a match.
     */
    private CardView friend_layout;
    private LinearLayout button_layout;
    private TextView friend_name;


    /**
     * Leaves context and requestQueue null until onCreateView sets them, when the framework
     * recreates the fragment through this constructor.
     */
    public InviteFriendFragment() {
    }

    public InviteFriendFragment(Context context) {
        this.context = context;
        requestQueue = Volley.newRequestQueue(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.invite_friends_fragment, container, false);
        // Without this branch every later dialog, image load and request would meet a null
        // context.
        if (context == null) {
            context = getActivity();
            requestQueue = Volley.newRequestQueue(context);
        }

        loadingDialog = new LoadingDialog(context);
        findIds(view);
        android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        //click listeners
        send_invitation.setOnClickListener(this);
        cancel.setOnClickListener(this);
        search.setOnClickListener(this);
        return view;
    }


    /**
     * Must run before the listeners are attached, since onCreateView sets them on the buttons
     * looked up here.
     */
    private void findIds(View view) {

        search = view.findViewById(R.id.if_search);
        image = view.findViewById(R.id.if_friendImage);
        cancel = view.findViewById(R.id.if_cancel);
        send_invitation = view.findViewById(R.id.if_sendInvitation);
        email = view.findViewById(R.id.if_email);
        friend_layout = view.findViewById(R.id.if_friendLayout);
        button_layout = view.findViewById(R.id.if_buttonLayout);
        friend_name = view.findViewById(R.id.if_friendName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.if_cancel:
                // Cancel only hides the match; friendId keeps its value.
                button_layout.setVisibility(View.GONE);
                friend_layout.setVisibility(View.GONE);
                break;
            case R.id.if_search:
                searchFriend();
                break;
            case R.id.if_sendInvitation:
                // Shown here and dismissed inside sendRequestApi on each outcome, including the
                // self-request check.
                loadingDialog.show();
                sendRequestApi();
                break;
        }
    }

    private void searchFriend() {
        String searchText;
        // An empty field gets an error on the field instead of a request, so the dialog is shown
        // only when a lookup will start.
        if (email.getText() != null) {
            searchText = email.getText().toString();
            if (searchText.length() > 0) {
                loadingDialog.show();
                getFriend(searchText);
            } else {
                email.setError(getString(R.string.enter_email), null);
            }

        }
    }

    /**
     * Text matching the e-mail pattern uses the e-mail lookup. Anything else must parse as a long,
     * so text with spaces or other non-digits is reported as an invalid e-mail; the number is
     * looked up as typed, leading zeros included.
     */
    private void getFriend(String searchText) {

        String apiUrl;
        // Accepts one or more letters, digits or + _ . - before an @ and anything after it, so
        // 'a@b' counts as an e-mail while '@b' does not.
        String regex = "^[A-Za-z0-9+_.-]+@(.+)$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(searchText);
        boolean matchFound = matcher.matches();
        if (matchFound) {
            apiUrl = Utility.eMicaImageUrl + Utility.sendEmailInvitationApi(searchText);
        } else {
            try {
                // The result is discarded; the parse is only a check, and digit strings beyond the
                // range of long fail it as well.
                Long.parseLong(searchText);
            } catch (NumberFormatException e) {
                // neither an e-mail nor a number
                loadingDialog.dismiss();
                this.email.setError(getString(R.string.enter_valid_email), null);
                return;
            }
            apiUrl = Utility.eMicaImageUrl + Utility.sendNumberInvitationApi(searchText);
        }

        StringRequest request = new StringRequest(apiUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A reply of four characters or fewer is treated as no match and shown as a
                // general error.
                if (response.length() > 4) {
                    loadingDialog.dismiss();
                    try {
                        // The reply is split on commas: the first part without its first character
                        // is the id, the second without its last character is the name. For
                        // '[12,Ann]' that gives id 12 and name 'Ann'; a reply without a comma or
                        // with a non-numeric id lands in the catch below.
                        String[] parts = response.split(",");
                        String namePart = parts[1];
                        String idPart = parts[0];
                        friend_name.setText(namePart.substring(0, namePart.length() - 1));
                        friendId = Integer.parseInt(idPart.substring(1));
                        // The picture URL is the friend-image base followed by the numeric id.
                        Glide.with(context).load(Utility.friendImageURL + friendId).into(image);
                        button_layout.setVisibility(View.VISIBLE);
                        friend_layout.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        loadingDialog.dismiss();
                        InviteFriendFragment.this.email.setError(context.getResources().getString(R.string.enter_valid_email), null);
                    }

                } else {
                    loadingDialog.dismiss();
                    Utility.errorToast(context);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog.dismiss();
                Utility.errorToast(context);
            }
        });
        requestQueue.add(request);

    }


    private void sendRequestApi() {
        // Compares the signed-in id with the last match so a user cannot send a request to
        // themself; the dialog opened by onClick is closed on this path too.
        if (userId == friendId) {
            loadingDialog.dismiss();
            TastyToast.makeText(context, getResources().getString(R.string.request_yourself), TastyToast.LENGTH_LONG, TastyToast.ERROR);
        } else {
            // The target goes into UserID and the signed-in user into SenderID.
            SendRequestModel model = new SendRequestModel();
            model.setUserID(friendId);
            model.setIpAddress(android_id);
            model.setSenderID(userId);

            String url = Utility.portalBaseApi + Utility.sendFriendRequestApi();
            try {
                final String requestBody = MyGson.myGson().toJson(model);
                // The JSON body argument is null because getBody below supplies the
                // Gson-serialized model instead.
                JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        BasicApiModel basicApiModel = MyGson.myGson().fromJson(response.toString(), BasicApiModel.class);
                        loadingDialog.dismiss();
                        // Only 'False' and 'True' produce a message; for 'True' the server's
                        // errText is shown, and any other value shows nothing although the dialog
                        // is still closed.
                        if (basicApiModel.getData().equals("False")) {

                            TastyToast.makeText(context, context.getResources().getString(R.string.server_error), TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
                        } else if (basicApiModel.getData().equals("True")) {
                            Toast.makeText(context, basicApiModel.getErrText(), Toast.LENGTH_SHORT).show();

                        }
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
                        Map<String, String> headers = new HashMap<String, String>();
                        headers.put("Content-Type", "application/json");
                        return headers;
                    }

                    @Override
                    public byte[] getBody() {
                        try {
                            // Encodes the JSON built above as UTF-8; the catch is required by
                            // getBytes(String), and returning null sends no body.
                            return requestBody.getBytes("utf-8");
                        } catch (UnsupportedEncodingException uee) {
                            VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                            return null;
                        }
                    }
                };
                requestQueue.add(request);

            } catch (Exception e) {
                loadingDialog.dismiss();
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The queue is null only if onCreateView never ran on a recreated fragment; stopping it
        // halts dispatch of requests still waiting.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }
}
