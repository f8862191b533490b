/*
 * Shows a list of content files, fetched from a server, in a RecyclerView. onCreate reads a
 * pdfLink path and an activityName title from the intent extras, shows a LoadingDialog and calls
 * fetchData. fetchData appends the path to pdfBaseUrl and sends a Volley GET. On success the JSON
 * is parsed into a PDFModel and its getPdfData list goes to a PDFAdapter; on failure an error
 * toast is shown. Both paths dismiss the dialog, so it stays up until the request ends.
 */
package com.brinetec.keye5bb63c9.PDFZoneScreen;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.SingleTon.MyGson;
import com.brinetec.keye5bb63c9.Utilities.LoadingDialog;
import com.brinetec.keye5bb63c9.Utilities.Utility;

public class PDFActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    PDFModel pdfModel;
    String pdfEndUrl;
    LoadingDialog loadingDialog;
    String activityName;
    /**
     * The base for every request. pdfEndUrl, query string included, is joined directly after it,
     * and PDFZone supplies paths that start with a slash.
     */
    String pdfBaseUrl = "https://content.example";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);


        // Both extras are set by PDFZone's onClick, and activityName becomes the action bar title
        // below.
        if(getIntent().getExtras()!=null){
            pdfEndUrl = getIntent().getExtras().getString("pdfLink");
            activityName = getIntent().getExtras().getString("activityName");
        }

        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle("My Free Services");
            // This second setTitle replaces the first, so the bar shows the title passed in the
            // intent.
            getSupportActionBar().setTitle(activityName);
        }

        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        recyclerView = findViewById(R.id.pdf_recyclerView);

        // The request starts only after the recycler view is found, because the success callback
        // sets its layout manager and adapter.
        fetchData();

    }

    private void fetchData() {

        String url = pdfBaseUrl + pdfEndUrl;

        // The two-argument StringRequest constructor sends a GET. Volley delivers both callbacks
        // on the main thread, which lets them touch views and the dialog directly.
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                pdfModel = MyGson.myGson().fromJson(response, PDFModel.class);

                recyclerView.setLayoutManager(new LinearLayoutManager(PDFActivity.this));
                PDFAdapter adapter = new PDFAdapter(PDFActivity.this, pdfModel.getPdfData());
                recyclerView.setAdapter(adapter);

                loadingDialog.dismiss();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utility.errorToast(PDFActivity.this);
                loadingDialog.dismiss();
                Log.v("devlog","pdf error == "+error.toString());
            }
        });

        Volley.newRequestQueue(this).add(stringRequest);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow closes the activity and plays the hold and slide_down exit animation, which
        // reverses the slide_up1 entry used by PDFZone.
        if (item.getItemId() == android.R.id.home) {

            finish();
            overridePendingTransition(R.anim.hold, R.anim.slide_down);

        }
        return super.onOptionsItemSelected(item);
    }
}
