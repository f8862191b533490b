/*
 * Loads the signed-in user's friends from the portal and lists them in a RecyclerView.
 * onCreateView shows the loading dialog and calls fetchData, whose listener parses the JSON array
 * into friendsList and hands it to bindData. bindData attaches an AddFriendsAdapter and dismisses
 * the dialog; a network error dismisses it with an error toast instead.
 */
package com.brinetec.keye5bb63c9.STPortal.MyFriendsScreen.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.reflect.TypeToken;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.FriendsListModel;
import com.brinetec.keye5bb63c9.STPortal.MyFriendsScreen.Adapters.AddFriendsAdapter;
import com.brinetec.keye5bb63c9.SingleTon.MyGson;
import com.brinetec.keye5bb63c9.Utilities.LoadingDialog;
import com.brinetec.keye5bb63c9.Utilities.MyConstants;
import com.brinetec.keye5bb63c9.Utilities.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MyFriendsFragment extends Fragment {
    private Context context;
    private LoadingDialog loadingDialog;
    private List<FriendsListModel> friendsList;
    /**
     * Built through an anonymous TypeToken subclass because generics are erased at run time; it
     * tells Gson to produce an ArrayList of FriendsListModel.
     */
    private Type listFriendsType = new TypeToken<ArrayList<FriendsListModel>>() {
    }.getType();

    //views
    private RecyclerView mf_recycler;


    /**
     * For the framework's recreation; onCreateView then takes the context from the framework.
     */
    public MyFriendsFragment() {
    }

    /**
     * The context is used for the dialog, layout manager, request queue and adapter.
     */
    public MyFriendsFragment(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_friends_fragment, container, false);
        if (context == null) {
            context = getActivity();
        }

        mf_recycler = view.findViewById(R.id.mf_recycler);
        mf_recycler.setLayoutManager(new LinearLayoutManager(context));
        loadingDialog = new LoadingDialog(context);
        // Stays up until bindData or the error listener dismisses it.
        loadingDialog.show();
        fetchData();
        return view;
    }

    private void fetchData() {
        // Uses the user id held in MyConstants when the fetch runs, so a user must be signed in by
        // then.
        String apiUrl = Utility.portalBaseApi + Utility.friendsListApi(MyConstants.userInfo.getUserID());
        StringRequest request = new StringRequest(apiUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                friendsList = MyGson.myGson().fromJson(response, listFriendsType);
                bindData();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utility.errorToast(context);
                loadingDialog.dismiss();

            }
        });
        // A fresh queue is made on every fetch; no field keeps it.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(request);
    }

    private void bindData() {
        // The adapter gets the parsed list itself; an empty JSON array yields an empty list with
        // no further message.
        AddFriendsAdapter adapter = new AddFriendsAdapter(context, friendsList);
        mf_recycler.setLayoutManager(new LinearLayoutManager(context));
        mf_recycler.setAdapter(adapter);
        loadingDialog.dismiss();
    }
}
