/*
 * Shows a two-column grid of content items that can be filtered by package, by topic and by
 * content type. onCreate reads the "flag" extra. For "digital" it either parses the JSON cached in
 * SharedPreferences on a background PrepareRecord task or fetches from the server with Volley; any
 * other flag always fetches. Both paths group items by package into contentHashMap and collect
 * sorted package names, then bindData fills the package spinner. Package, topic and menu
 * selections rebuild contentList from filteredList in place, and the adapter, which was handed the
 * same contentList, is refreshed through filterContent.
 */
package com.brinetec.keye5bb63c9.STPortal.DigitalContentScreen;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.reflect.TypeToken;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.SingleTon.MyGson;
import com.brinetec.keye5bb63c9.Utilities.LoadingDialog;
import com.brinetec.keye5bb63c9.Utilities.MyConstants;
import com.brinetec.keye5bb63c9.Utilities.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class DigitalContent extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    Spinner packageSpinner, topicSpinner;
    RecyclerView recyclerView;
    LoadingDialog loadingDialog;
    DigitalContentAdapter contentAdapter;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    /**
     * Maps each package name to its items in response order; each key is also appended once to
     * packageSpinnerList, so spinner names and map keys always match.
     */
    HashMap<String, List<DigitalContentModel>> contentHashMap;

    List<DigitalContentModel> digitalContentList = new ArrayList<>();
    /**
     * A TypeToken keeps the generic element type so Gson builds DigitalContentModel objects rather
     * than maps.
     */
    Type digitalContentType = new TypeToken<ArrayList<DigitalContentModel>>() {
    }.getType();

    List<String> packageSpinnerList = new ArrayList<>();
    List<String> topicSpinnerList = new ArrayList<>();
    /**
     * The same list object is passed to the adapter in onCreate, so every filter clears and
     * refills it instead of replacing it.
     */
    List<DigitalContentModel> contentList = new ArrayList<>();

    boolean isFirstTime = true;
    /**
     * Items of the selected package. It starts empty, so a topic or menu filter used before any
     * package selection shows nothing.
     */
    List<DigitalContentModel> filteredList = new ArrayList<>();
    String flag = "";
    /**
     * Index into topicSpinnerList, where 0 means "All"; the menu type filters reuse it to keep the
     * topic filter applied.
     */
    int selectedTopicPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharedPreferences = getSharedPreferences("Digital Content", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        setContentView(R.layout.digital_content);

        // Decides the title, the endpoint and whether caching applies: "digital" versus anything
        // else, which is passed on to the library endpoint.
        flag = getIntent().getStringExtra("flag");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            if (flag.equalsIgnoreCase("digital"))
                getSupportActionBar().setTitle("Digital Content");
            else
                getSupportActionBar().setTitle("Live Class Library");
        }

        packageSpinner = findViewById(R.id.dc_packageSpinner);
        topicSpinner = findViewById(R.id.dc_topicSpinner);
        recyclerView = findViewById(R.id.dc_recyclerView);

        loadingDialog = new LoadingDialog(this);

        contentHashMap = new HashMap<>();
        packageSpinnerList = new ArrayList<>();
        topicSpinnerList = new ArrayList<>();

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // contentList is still empty here, so the grid stays blank until a package is selected.
        contentAdapter = new DigitalContentAdapter(this, contentList, loadingDialog);
        recyclerView.setAdapter(contentAdapter);

        // Use the cached list when available, otherwise load from the server
        if (flag.equalsIgnoreCase("digital")) {
            // A cached string counts as present only if it is longer than 5 characters; for
            // example a stored "[]" (length 2) still triggers a fetch.
            if (sharedPreferences.getString("digitalContentList", "").length() > 5) {
                new PrepareRecord().execute();
            } else {
                loadingDialog.show();
                fetchData();
            }
        } else {
            loadingDialog.show();
            fetchData();
        }
    }

    /**
     * Parses the cached JSON off the main thread, then binds the spinner on the main thread in
     * onPostExecute.
     */
    public class PrepareRecord extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            loadingDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Fills contentHashMap and packageSpinnerList on the worker thread; they are only read
            // after onPostExecute runs bindData.
            digitalContentList = MyGson.myGson().fromJson(sharedPreferences.getString("digitalContentList", ""), digitalContentType);

            Log.v("harsh", "length == " + digitalContentList.size());
            for (DigitalContentModel model : digitalContentList) {
                String pack = model.getMyPackage();
                Log.v("harsh", "package == " + pack);
                // Grouping example: items whose packages are B, A, B give {B:[1st,3rd], A:[2nd]},
                // and packageSpinnerList [B, A], which the sort turns into [A, B].
                if (contentHashMap.containsKey(pack)) {
                    List<DigitalContentModel> list = contentHashMap.get(pack);
                    if (list != null) {
                        list.add(model);
                    }
                    contentHashMap.put(pack, list);

                } else {
                    List<DigitalContentModel> list = new ArrayList<>();
                    list.add(model);
                    contentHashMap.put(pack, list);
                    packageSpinnerList.add(pack);
                }
            }

            // Sorting only the names is enough, because items are looked up by name and not by
            // index.
            Collections.sort(packageSpinnerList);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            loadingDialog.dismiss();
            bindData();
            super.onPostExecute(s);
        }
    }

    /**
     * Builds the endpoint from the logged-in user's id, then issues a GET whose callbacks run on
     * the main thread.
     */
    private void fetchData() {

        String url = "";
        if (flag.equalsIgnoreCase("digital")) {
            try {
                url = Utility.eMicaBaseApi + Utility.digitalContentApi(MyConstants.userInfo.getUserID());
            } catch (Exception e) {
                finish();
            }
        } else {
            try {
                url = Utility.eMicaBaseApi + Utility.digitalContentLibraryApi(MyConstants.userInfo.getUserID(), flag);
            } catch (Exception e) {
                finish();
            }
        }
        try {
            StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Appends to contentHashMap and packageSpinnerList, which onCreate created
                    // empty.
                    digitalContentList = MyGson.myGson().fromJson(response, digitalContentType);

                    // Only digital responses are cached, as the raw string, so PrepareRecord can
                    // parse them again later. Library responses are never stored.
                    if (flag.equalsIgnoreCase("digital")) {
                        editor.putString("digitalContentList", response);
                        editor.apply();
                    }
                    Log.v("harsh", "length == " + digitalContentList.size());
                    for (DigitalContentModel model : digitalContentList) {

                        String pack = model.getMyPackage();
                        Log.v("harsh", "package == " + pack);
                        if (contentHashMap.containsKey(pack)) {
                            List<DigitalContentModel> list = contentHashMap.get(pack);
                            if (list != null) {
                                list.add(model);
                            }
                            contentHashMap.put(pack, list);

                        } else {
                            List<DigitalContentModel> list = new ArrayList<>();
                            list.add(model);
                            contentHashMap.put(pack, list);
                            packageSpinnerList.add(pack);
                        }
                    }

                    Collections.sort(packageSpinnerList);
                    bindData();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.v("harsh", "digital content, failure VolleyError == " + error.toString());
                    Utility.errorToast(DigitalContent.this);
                    loadingDialog.dismiss();
                }
            });

            // A new request queue is created for each fetch.
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(stringRequest);
        } catch (Exception e) {
            Log.v("harsh", "digital content, failure error == " + e.toString());
            Utility.errorToast(DigitalContent.this);
            loadingDialog.dismiss();
        }
    }

    /**
     * Attaching the adapter makes the Spinner report its initial selection, position 0, so the
     * first package's items load without user input.
     */
    private void bindData() {
        ArrayAdapter packageAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, packageSpinnerList);
        packageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        packageSpinner.setAdapter(packageAdapter);
        packageSpinner.setOnItemSelectedListener(this);

        // Closes the dialog opened for either the fetch path or the cache path.
        loadingDialog.dismiss();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Both spinners share this listener and are told apart by view id.
        if (parent.getId() == R.id.dc_packageSpinner) {

            topicSpinnerList.clear();
            // position indexes the sorted packageSpinnerList, which is then used as the map key.
            filteredList = contentHashMap.get(packageSpinnerList.get(position));
            if (filteredList == null) return;

            // Topics are collected without duplicates in first-seen order, using an exact-case
            // comparison. For example, Math, Art, Math gives [All, Math, Art], which the sort
            // turns into [All, Art, Math].
            topicSpinnerList.add("All");
            for (DigitalContentModel model : filteredList) {
                if (!topicSpinnerList.contains(model.getMainTopic()))
                    topicSpinnerList.add(model.getMainTopic());
            }

            // "All" stays at position 0, only the topics are sorted
            Collections.sort(topicSpinnerList.subList(1, topicSpinnerList.size()));
            // The spinner gets a copy, so later clearing of topicSpinnerList doesn't change the
            // list backing the adapter.
            List<String> filteredTopicList = new ArrayList<>(topicSpinnerList);
            ArrayAdapter topicAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, filteredTopicList);
            topicAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            topicSpinner.setAdapter(topicAdapter);
            if (isFirstTime)
                topicSpinner.setOnItemSelectedListener(this);

            // A new package shows all of its items, whatever topic was chosen before.
            contentList.clear();
            contentList.addAll(filteredList);
            contentAdapter.filterContent(contentList);
        } else {
            // Saved so the menu type filters can reapply this topic.
            selectedTopicPosition = position;
            if (position == 0) {
                contentList.clear();
                contentList.addAll(filteredList);
                contentAdapter.filterContent(contentList);
            } else {
                contentList.clear();
                for (DigitalContentModel model : filteredList) {
                    // The topic name is read from topicSpinnerList at the same index the spinner
                    // shows, and compared ignoring case.
                    if (model.getMainTopic().equalsIgnoreCase(topicSpinnerList.get(position))) {
                        contentList.add(model);
                    }
                }
                contentAdapter.filterContent(contentList);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow goes through onBackPressed so it gets the same exit animation.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.nav_all) {
            if (selectedTopicPosition == 0) {
                contentList.clear();
                contentList.addAll(filteredList);
            } else {
                contentList.clear();
                for (DigitalContentModel model : filteredList) {
                    if (model.getMainTopic().equalsIgnoreCase(topicSpinnerList.get(selectedTopicPosition))) {
                        contentList.add(model);
                    }
                }
            }
            contentAdapter.filterContent(contentList);
        } else if (item.getItemId() == R.id.nav_videos) {
            if (selectedTopicPosition == 0) {
                contentList.clear();
                for (DigitalContentModel model : filteredList) {
                    if (model.getContentType().equalsIgnoreCase("video")) {
                        contentList.add(model);
                    }
                }
            } else {
                contentList.clear();
                for (DigitalContentModel model : filteredList) {
                    if (model.getMainTopic().equalsIgnoreCase(topicSpinnerList.get(selectedTopicPosition)) && model.getContentType().equalsIgnoreCase("video")) {
                        contentList.add(model);
                    }
                }
            }
            contentAdapter.filterContent(contentList);
        } else if (item.getItemId() == R.id.nav_pdf) {
            if (selectedTopicPosition == 0) {
                contentList.clear();
                for (DigitalContentModel model : filteredList) {
                    if (model.getContentType().equalsIgnoreCase("pdf")) {
                        contentList.add(model);
                    }
                }
            } else {
                contentList.clear();
                for (DigitalContentModel model : filteredList) {
                    if (model.getMainTopic().equalsIgnoreCase(topicSpinnerList.get(selectedTopicPosition)) && model.getContentType().equalsIgnoreCase("pdf")) {
                        contentList.add(model);
                    }
                }
            }
            contentAdapter.filterContent(contentList);
        } else if (item.getItemId() == R.id.nav_audio) {
            if (selectedTopicPosition == 0) {
                contentList.clear();
                for (DigitalContentModel model : filteredList) {
                    if (model.getContentType().equalsIgnoreCase("audio")) {
                        contentList.add(model);
                    }
                }
            } else {
                contentList.clear();
                for (DigitalContentModel model : filteredList) {
                    if (model.getMainTopic().equalsIgnoreCase(topicSpinnerList.get(selectedTopicPosition)) && model.getContentType().equalsIgnoreCase("audio")) {
                        contentList.add(model);
                    }
                }
            }
            contentAdapter.filterContent(contentList);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Supplies the nav_all, nav_videos, nav_pdf and nav_audio items handled above.
        getMenuInflater().inflate(R.menu.dc_filter_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // The transition is overridden after finish() so the exit uses the app's own animation.
        finish();
        overridePendingTransition(R.anim.hold, R.anim.exit_to_left);
    }

}
