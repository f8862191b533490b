/*
 * Shows the current user's friend-request history. onCreate shows a loading dialog and calls
 * fetchData, which sends a Volley GET to the portal friend-request endpoint with the user's ID and
 * the flag "false". On success Gson parses the body into a list of PendingRequestModel and
 * bindData either attaches a ShowHistoryAdapter or shows a no-data toast. On a network error a
 * generic error toast appears instead. The dialog is dismissed in the error callback and in both
 * branches of bindData, and leaving by the up button or back plays a hold/slide-down exit
 * transition.
 */
package com.brinetec.keye5bb63c9.STPortal.MyFriendsScreen.Activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.reflect.TypeToken;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.MyFriendsScreen.Adapters.ShowHistoryAdapter;
import com.brinetec.keye5bb63c9.STPortal.MyFriendsScreen.Models.PendingRequestModel;
import com.brinetec.keye5bb63c9.SingleTon.MyGson;
import com.brinetec.keye5bb63c9.Utilities.LoadingDialog;
import com.brinetec.keye5bb63c9.Utilities.MyConstants;
import com.brinetec.keye5bb63c9.Utilities.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ShowHistory extends AppCompatActivity {

    LoadingDialog loadingDialog;
    RecyclerView recyclerView;
    List<PendingRequestModel> requestsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_history);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // The dialog is shown before the request starts, so it stays up until one of the callbacks
        // dismisses it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        // bindData uses this view later, so it must be looked up before fetchData can deliver a
        // result.
        recyclerView = findViewById(R.id.sh_recycler);

        fetchData();
    }

    /**
     * The TypeToken keeps the generic element type that erasure would lose, so Gson builds
     * PendingRequestModel elements rather than generic maps.
     */
    Type requestType = new TypeToken<ArrayList<PendingRequestModel>>() {}.getType();

    private void fetchData() {
        // MyConstants.userInfo must already be set when this screen opens, because its user ID
        // goes into the query.
        String url = Utility.portalBaseApi + Utility.friendRequestApi(MyConstants.userInfo.getUserID(),"false");

        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Volley delivers responses on the main thread, which is why bindData can touch
                // views straight from here.
                requestsList = MyGson.myGson().fromJson(response,requestType);

                bindData();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog.dismiss();
                Utility.errorToast(ShowHistory.this);
            }
        });

        Volley.newRequestQueue(this).add(stringRequest);
    }

    private void bindData() {
        // Null covers a body Gson turns into no list, and an empty JSON array "[]" gives size 0;
        // both fall through to the no-data toast.
        if (requestsList!=null&&requestsList.size()>0){
            ShowHistoryAdapter showHistoryAdapter = new ShowHistoryAdapter(this,requestsList);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(showHistoryAdapter);

            loadingDialog.dismiss();
        }else {
            loadingDialog.dismiss();
            Toast.makeText(this, getResources().getString(R.string.no_data),
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate.
        if (item.getItemId() == android.R.id.home){
            finish();
            overridePendingTransition(R.anim.hold,R.anim.slide_down);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.hold,R.anim.slide_down);
    }
}
