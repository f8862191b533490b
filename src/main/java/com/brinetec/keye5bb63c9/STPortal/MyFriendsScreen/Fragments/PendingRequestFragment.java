/*
 * Lists the friend requests still awaiting the signed-in user and lets them accept or reject each
 * one, or open the request history. fetchData loads the list into pendingRequests, and bindData
 * attaches a PendingRequestAdapter that receives this fragment as its MyFriendsInterface. The
 * adapter reports a choice through requestAction with the row position, and requestApi posts it to
 * the server. On success the row at that position is removed from pendingRequests and the adapter
 * is refreshed. pendingRequests, adapter and loadingDialog are shared by these steps, so
 * requestAction relies on bindData having attached the adapter.
 */
package com.brinetec.keye5bb63c9.STPortal.MyFriendsScreen.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.reflect.TypeToken;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.MyFriendsScreen.Activities.ShowHistory;
import com.brinetec.keye5bb63c9.STPortal.MyFriendsScreen.Adapters.PendingRequestAdapter;
import com.brinetec.keye5bb63c9.STPortal.MyFriendsScreen.Models.AcceptRejectModel;
import com.brinetec.keye5bb63c9.STPortal.MyFriendsScreen.Models.PendingRequestModel;
import com.brinetec.keye5bb63c9.STPortal.MyFriendsScreen.MyFriendsInterface;
import com.brinetec.keye5bb63c9.SingleTon.MyGson;
import com.brinetec.keye5bb63c9.Utilities.LoadingDialog;
import com.brinetec.keye5bb63c9.Utilities.MyConstants;
import com.brinetec.keye5bb63c9.Utilities.Utility;
import com.sdsmdg.tastytoast.TastyToast;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PendingRequestFragment extends Fragment implements View.OnClickListener, MyFriendsInterface {
    private Context context;
    private RecyclerView pr_recycler;
    private LoadingDialog loadingDialog;
    private PendingRequestAdapter adapter;
    private List<PendingRequestModel> pendingRequests;
    /**
     * Runtime type for Gson's list parsing, needed because ArrayList<PendingRequestModel> is
     * erased.
     */
    private Type requestType = new TypeToken<ArrayList<PendingRequestModel>>() {
    }.getType();
    /**
     * Refreshed on every requestAction and sent as the IP-address field of the accept or reject
     * body.
     */
    private String android_id;

    /**
     * Leaves context null until onCreateView takes it from the framework, which recreates the
     * fragment through this constructor.
     */
    public PendingRequestFragment() {
    }

    public PendingRequestFragment(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pending_request_fragment, container, false);
        if (context == null) {
            context = getActivity();
        }

        Button showHistory = view.findViewById(R.id.pr_showHistory);
        pr_recycler = view.findViewById(R.id.pr_recycler);

        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        fetchData();
        showHistory.setOnClickListener(this);

        return view;
    }


    private void fetchData() {
        // The 'true' argument goes into the friend-request URL along with the signed-in user's id.
        String apiUrl = Utility.portalBaseApi + Utility.friendRequestApi(MyConstants.userInfo.getUserID(), "true");
        StringRequest request = new StringRequest(apiUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pendingRequests = MyGson.myGson().fromJson(response, requestType);
                bindData();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utility.errorToast(context);
                loadingDialog.dismiss();

            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(request);
    }

    private void bindData() {
        // An empty list dismisses the dialog and leaves the adapter unset, so requestAction can
        // only come from a populated list.
        if (pendingRequests.size() > 0) {
            adapter = new PendingRequestAdapter(context, pendingRequests, this);
            pr_recycler.setLayoutManager(new LinearLayoutManager(context));
            pr_recycler.setAdapter(adapter);
            loadingDialog.dismiss();
        } else {
            loadingDialog.dismiss();
            TastyToast.makeText(context, getResources().getString(R.string.record_not_found), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
        }
    }

    @Override
    public void onClick(View v) {
        // Opens the history screen; the slide transition is applied only while the fragment is
        // still attached to an activity.
        if (v.getId() == R.id.pr_showHistory) {
            startActivity(new Intent(context, ShowHistory.class));
            if (getActivity() != null) {
                getActivity().overridePendingTransition(R.anim.slide_up1, R.anim.hold);
            }
        }
    }


    @Override
    public void requestAction(int position, String action) {
        android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Only the exact string 'Accept' maps to status 1; any other action, including a different
        // case, is sent as status 2.
        if (action.equals("Accept")) {
            loadingDialog.show();
            requestApi(1, pendingRequests.get(position).getId(), position);
        } else {
            loadingDialog.show();
            requestApi(2, pendingRequests.get(position).getId(), position);
        }
    }


    /**
     * status and position are final so the listener can use them; the row removed is whichever
     * sits at that index when the reply arrives.
     */
    private void requestApi(final int status, int requestId, final int position) {

        AcceptRejectModel model = new AcceptRejectModel();
        model.setIpAddress(android_id);
        model.setStatus(status);
        model.setRequestId(requestId);
        String url = Utility.portalBaseApi + Utility.requestActionApi();

        try {
            // The Gson JSON is parsed into a JSONObject and back to text, so output that fails to
            // parse is caught as JSONException below before any request is queued.
            JSONObject jsonObject = new JSONObject(MyGson.myGson().toJson(model));
            final String requestBody = jsonObject.toString();
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    // Both outcomes remove the row and redraw the whole list; only the toast text
                    // and style differ. Accepting row 2 of 5 leaves 4 rows, with the former row 3
                    // now at index 2.
                    if (status == 1) {
                        TastyToast.makeText(context, "Friend Requested Accepted", TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
                        pendingRequests.remove(position);
                        adapter.notifyDataSetChanged();
                    } else {
                        TastyToast.makeText(context, "Friend Requested Rejected", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
                        pendingRequests.remove(position);
                        adapter.notifyDataSetChanged();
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
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/json");
                    return headers;
                }

                @Override
                public byte[] getBody() {
                    try {
                        // Sends the serialized model as UTF-8 instead of the null body passed to
                        // the constructor.
                        return requestBody.getBytes("utf-8");
                    } catch (UnsupportedEncodingException uee) {
                        VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                        return null;
                    }
                }
            };
            // A fresh queue per action, as in fetchData.
            RequestQueue requestQueue = Volley.newRequestQueue(context);
            requestQueue.add(jsonObjectRequest);
        } catch (JSONException e) {
            // Closes the dialog opened by requestAction when the body cannot be built.
            e.printStackTrace();
            loadingDialog.dismiss();
        }

    }
}
