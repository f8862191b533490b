/*
 * Shows the signed-in user's E-Mica items in a two-column grid. onCreate shows a loading dialog,
 * looks up the views and starts fetchData, which builds the request URL from the user and student
 * IDs in MyConstants.userInfo and sends it through Volley. On success the JSON array is parsed
 * into EMicaModel objects and handed to EMicaAdapter, and the list replaces the progress bar;
 * either outcome dismisses the dialog.
 */
package com.brinetec.keye5bb63c9.STPortal.EMicaScreen;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.sdsmdg.tastytoast.TastyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class EMica extends AppCompatActivity {

    List<EMicaModel> micaList;
    RecyclerView recyclerView;
    EMicaAdapter eMicaAdapter;
    /**
     * Captures the full generic type ArrayList<EMicaModel> so Gson can build typed elements
     * despite erasure; a plain class literal would give it no element type.
     */
    Type listMica = new TypeToken<ArrayList<EMicaModel>>() {
    }.getType();
    ProgressBar e_mica_progress;
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e_mica);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle("E-Mica");
        }

        loadingDialog = new LoadingDialog(this);
        // Shown before the request is queued so the dialog covers the whole fetch; each Volley
        // callback dismisses it.
        loadingDialog.show();

        findIds();

        fetchData();
    }
    private void findIds() {
        recyclerView = findViewById(R.id.e_mic_recyclerView);
        e_mica_progress = findViewById(R.id.e_mica_progress);
    }

    private void fetchData() {

        // MyConstants.userInfo must already be set when this screen opens, because both IDs for
        // the query are read from it here.
        String url = Utility.eMicaBaseApi + Utility.eMicaApi(MyConstants.userInfo.getUserID() , MyConstants.userInfo.getMibsStudId());

        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.v("devlog", "volley == " + response);

                Gson gson = new GsonBuilder().create();
                micaList = gson.fromJson(response, listMica);


                // An empty array still goes on to build the adapter, so the user sees the toast
                // over an empty grid.
                if (micaList.size() <= 0) {
                    TastyToast.makeText(EMica.this, "There are no any E-Mica available", TastyToast.LENGTH_LONG, TastyToast.INFO);
                }

                eMicaAdapter = new EMicaAdapter(EMica.this, micaList);
                recyclerView.setLayoutManager(new GridLayoutManager(EMica.this, 2));
                recyclerView.setAdapter(eMicaAdapter);

                e_mica_progress.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                loadingDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the dialog is dismissed here; the progress bar stays visible and the list
                // keeps its layout visibility.
                Utility.errorToast(EMica.this);
                loadingDialog.dismiss();
            }
        });

        Volley.newRequestQueue(this).add(request);

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's up arrow closes this activity and returns to the screen that opened it.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
