/*
 * Shows a list of notices, results or schedule entries fetched over HTTP, chosen by the
 * "targetType" extra, which also becomes the title. onCreate shows a loading dialog and calls
 * fetchData, which picks the endpoint and queues one Volley request. The response is parsed into
 * mibsDetailModels, and generateDynamicLayout then inflates one card per entry into
 * expandable_mainLayout.
 */
package com.brinetec.keye5bb63c9.STPortal.NoticeBoardSTSchedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.Utilities.LoadingDialog;
import com.brinetec.keye5bb63c9.Utilities.MyConstants;
import com.brinetec.keye5bb63c9.Utilities.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class NoticeBoard extends AppCompatActivity {

    List<MIBSDetailModel> mibsDetailModels;
    /**
     * The TypeToken captures the generic ArrayList<MIBSDetailModel> type, which a plain class
     * literal cannot express, so Gson builds typed elements.
     */
    Type mibsDetailType = new TypeToken<ArrayList<MIBSDetailModel>>() {
    }.getType();
    /**
     * Fallback center ID for the notice endpoint, used only when MyConstants.mibsModel is null.
     */
    int centerId = 168;
    String target;
    LoadingDialog loadingDialog;
    LinearLayout expandable_mainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.expandable_layout);
        if (getIntent().getExtras() != null) {
            target = getIntent().getExtras().getString("targetType");
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle(target);
        }
        loadingDialog = new LoadingDialog(this);
        // Every outcome dismisses this dialog: the end of generateDynamicLayout, the error
        // listener, or the catches in fetchData and around the parse.
        loadingDialog.show();
        expandable_mainLayout = findViewById(R.id.expandable_mainLayout);
        fetchData();
    }

    private void fetchData() {
        try {
            String path;
            // A missing targetType extra leaves target null, so this call throws and the outer
            // catch shows the error toast. "NoticeBoard" and "Notification" share the
            // center-specific notice endpoint; "STResult" gets the result endpoint, and any other
            // value falls through to the full schedule.
            if (target.equalsIgnoreCase("NoticeBoard") || target.equalsIgnoreCase("Notification")) {
                if (MyConstants.mibsModel != null) {
                    centerId = MyConstants.mibsModel.getCenterID();
                }
                path = Utility.noticeApi(centerId);
                path = Utility.portalBaseApi + path;
            } else if (target.equalsIgnoreCase("STResult")) {
                path = Utility.portalBaseApi + Utility.stResultApi;
            } else {
                path = Utility.portalBaseApi + Utility.allSTScheduleApi;
            }
            Gson gson = new GsonBuilder().create();
            StringRequest stringRequest = new StringRequest(path,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Expects a bare JSON array of MIBSDetailModel, not the wrapper object
                            // ReserveSeat unwraps. Any other body, or none, gives the error toast.
                            try {
                                mibsDetailModels = gson.fromJson(response, mibsDetailType);
                                generateDynamicLayout();
                            } catch (Exception e) {
                                Utility.errorToast(NoticeBoard.this);
                                loadingDialog.dismiss();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Utility.errorToast(NoticeBoard.this);
                    loadingDialog.dismiss();
                }
            });

            // A fresh queue is made on each call; this screen calls fetchData once, from onCreate.
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(stringRequest);
        } catch (Exception ex) {
            loadingDialog.dismiss();
            Utility.errorToast(this);
        }
    }

    private void generateDynamicLayout() {
        // Ten dp converted to pixels for the current screen density, used as the bottom gap
        // between cards.
        int marginInPixels = (int) Utility.dpToPixels(10, this);
        // One LayoutParams object is shared by every card, so all cards get the same full width,
        // wrapped height and bottom margin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, marginInPixels);

        // An empty array adds no cards but still reaches the dismiss below. A JSON null body
        // leaves the list null, so this size call throws and the catch in onResponse reports it.
        for (int i = 0; i < mibsDetailModels.size(); i++) {
            // Inflated with attachToRoot false so the view takes the shared LayoutParams before
            // addView attaches it.
            View child = LayoutInflater.from(this).inflate(R.layout.expandable_child_layout, expandable_mainLayout, false);
            TextView expansion_header_text = child.findViewById(R.id.expansion_header_text);
            TextView expansion_header_text2 = child.findViewById(R.id.expansion_header_text2);
            WebView expansion_child_data = child.findViewById(R.id.expansion_child_data);
            expansion_header_text.setText(mibsDetailModels.get(i).getTitle());
            expansion_header_text2.setText(mibsDetailModels.get(i).getPostedOn());
            expansion_child_data.getSettings().setJavaScriptEnabled(true);
            expansion_child_data.getSettings().setDomStorageEnabled(true);
            expansion_child_data.getSettings().setAllowContentAccess(true);
            // The description is rendered as HTML text rather than loaded from a URL; with a null
            // base URL the page is treated as about:blank.
            expansion_child_data.loadDataWithBaseURL(null, mibsDetailModels.get(i).getDescription(), "text/html", "utf-8", null);
            child.setLayoutParams(layoutParams);
            expandable_mainLayout.addView(child);
        }
        loadingDialog.dismiss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through onBackPressed so it plays the same exit animation as the back
        // key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed finishes the activity, so it replaces the default
        // closing transition.
        overridePendingTransition(R.anim.hold, R.anim.slide_up2);
    }
}
