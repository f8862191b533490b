/*
 * Shows one tab of live classes. When the view is created, it opens a loading dialog, fetches a
 * JSON array of classes from a URL built from the static LiveClass.myPackage and the tab type, and
 * parses it with Gson. It then hands the list to a LiveClassAdapter. Both the success and the
 * error listener close the dialog, and on error a toast is shown instead of a list.
 */
package com.brinetec.keye5bb63c9.STPortal.LiveClassScreen.Fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.LiveClassScreen.LiveClass;
import com.brinetec.keye5bb63c9.STPortal.LiveClassScreen.LiveClassAdapter;
import com.brinetec.keye5bb63c9.STPortal.LiveClassScreen.Models.LiveClassModel;
import com.brinetec.keye5bb63c9.SingleTon.MyGson;
import com.brinetec.keye5bb63c9.Utilities.LoadingDialog;
import com.brinetec.keye5bb63c9.Utilities.Utility;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The classes of LiveClass.myPackage on one tab ("live" or "upcoming"), loaded from the server
 * each time the tab is shown.
 */
@SuppressLint("ValidFragment")
public class LiveClassFragment extends Fragment {

    /**
     * Set only by the two-argument constructor; the no-argument one leaves context and tabType
     * null, and onCreateView uses both.
     */
    private Context context;
    private String tabType;
    /**
     * The TypeToken keeps the generic ArrayList<LiveClassModel> type that erasure would otherwise
     * lose, so Gson builds LiveClassModel elements and not maps.
     */
    private Type liveClassType = new TypeToken<ArrayList<LiveClassModel>>() {
    }.getType();

    public LiveClassFragment() {}

    public LiveClassFragment(Context context, String tabType) {
        this.context = context;
        this.tabType = tabType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.live_class_fragment, container, false);
        final RecyclerView recyclerView = view.findViewById(R.id.lc_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Shown before the request is queued; each of the two listeners dismisses it, so the
        // dialog closes whether the call succeeds or fails.
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        // LiveClass.myPackage is read each time the view is created, so a changed package is
        // picked up on the next creation.
        String url = Utility.eMicaBaseApi + Utility.liveClassApi(LiveClass.myPackage, tabType);
        // Volley calls both listeners on the main thread, so the adapter can be set on the
        // RecyclerView directly.
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<LiveClassModel> liveClasses = MyGson.myGson().fromJson(response, liveClassType);
                recyclerView.setAdapter(new LiveClassAdapter(context, liveClasses, tabType));
                loadingDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utility.errorToast(context);
                loadingDialog.dismiss();
            }
        });
        // A new request queue is created for each view creation rather than shared.
        Volley.newRequestQueue(context).add(request);
        return view;
    }
}
