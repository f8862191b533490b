/*
 * Shows store items in a two-column grid with a search box, a stream spinner and a product-type
 * spinner, where choosing a stream also lists that stream's exams as checkable filters. The first
 * start loads items, streams, exams and product types as a chain of Volley requests. Each request
 * starts from the previous one's success callback and saves its raw response in the "myshopshared"
 * preferences; later starts rebuild the same lists from those saved responses in a background
 * task. Both paths end in binddataasync, which attaches the adapters and only then wires the
 * search box. Filtering shares four lists: storeAllItem (everything), streamStoreList (current
 * stream), newStoreList (current filter result) and finalStoreList (newStoreList narrowed by
 * search text, the list the grid shows).
 */
package com.brinetec.keye5bb63c9.MahendrasStorePackage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.github.florent37.expansionpanel.ExpansionLayout;
import com.google.gson.reflect.TypeToken;
import com.brinetec.keye5bb63c9.MahendrasStorePackage.Adapters.ExamFilterAdapter;
import com.brinetec.keye5bb63c9.MahendrasStorePackage.Adapters.MahendrasStoreAdapter;
import com.brinetec.keye5bb63c9.MahendrasStorePackage.Models.MahendrasStoreModel;
import com.brinetec.keye5bb63c9.MahendrasStorePackage.Models.ProductTypeModel;
import com.brinetec.keye5bb63c9.MahendrasStorePackage.Models.StoreFilterModel;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.BasicApiModel;
import com.brinetec.keye5bb63c9.SingleTon.MyGson;
import com.brinetec.keye5bb63c9.Utilities.LoadingDialog;
import com.brinetec.keye5bb63c9.Utilities.MyConstants;
import com.brinetec.keye5bb63c9.Utilities.Utility;
import com.sdsmdg.tastytoast.TastyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives exam checkbox changes through FilterStoreInterface.filterStore and both spinners'
 * selections through one OnItemSelectedListener.
 */
public class MahendrasStoreFragment extends AppCompatActivity implements FilterStoreInterface, AdapterView.OnItemSelectedListener {
    private RecyclerView storeRecyclerView, examRecyclerView;
    private Spinner streamSpinner, productTypeSpinner;
    private ExpansionLayout expansionExam;
    private MahendrasStoreAdapter mahendrasStoreAdapter;
    private RequestQueue requestQueue;
    private LoadingDialog loadingDialog;
    /**
     * Parsed from the streams and exams responses; streamsList entry i belongs to stream spinner
     * position i + 1, because position 0 is the "All Streams" label.
     */
    private List<StoreFilterModel> streamsList, allExamsList;
    /**
     * Parsed from the product-types response; entry i belongs to product spinner position i + 1,
     * after the "All Category" label.
     */
    private List<ProductTypeModel> productTypeList;
    private EditText search;
    private TextView filterHint;
    private Activity activity;
    private LinearLayout streamLayout;
    /**
     * These two fields hold this activity so code inside the anonymous Runnable in binddataasync
     * can pass it as a listener without a qualified this.
     */
    FilterStoreInterface filterinterface = this;
    AdapterView.OnItemSelectedListener onitemselectedlistener = this;

    /**
     * Gson needs these TypeTokens to keep the element type when parsing the response's data into
     * generic lists.
     */
    private Type storeItemType = new TypeToken<ArrayList<MahendrasStoreModel>>() {
    }.getType();
    private Type storeFilterType = new TypeToken<ArrayList<StoreFilterModel>>() {
    }.getType();
    private Type productTypeType = new TypeToken<ArrayList<ProductTypeModel>>() {
    }.getType();
    /**
     * Spinner labels, each filled with a header entry first and then one title per parsed item.
     */
    private List<String> streamSpinnerList = new ArrayList<>();
    private List<String> productTypeSpinnerList = new ArrayList<>();
    /**
     * Lower-cased names of the currently checked exams; filterStoreItems matches item exam names
     * against it.
     */
    private List<String> activeExamList = new ArrayList<>();
    /**
     * Exams offered for the selected stream; it stays empty until a stream other than "All
     * Streams" is chosen.
     */
    private List<StoreFilterModel> newExamList = new ArrayList<>();
    /**
     * storeAllItem is the full list, newStoreList the current filter result, finalStoreList what
     * the grid shows after search, streamStoreList the items of the selected stream.
     */
    private List<MahendrasStoreModel> storeAllItem, newStoreList = new ArrayList<>(),
            finalStoreList = new ArrayList<>(),
            streamStoreList = new ArrayList<>();
    /**
     * Makes onItemSelected ignore exactly one callback, then act on every later one.
     */
    private boolean isFirstTime = true;
    /**
     * Both indices are spinner positions, where 0 means the "All" entry; they are kept so a mode
     * switch from the menu reapplies the last choice.
     */
    private int productSpinnerIndex = 0;
    private int streamSpinnerIndex = 0;
    /**
     * Taken from the launching intent and put into the search box once binding ends, so the grid
     * opens already filtered by it.
     */
    String searchvalue = "";

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    /**
     * Shows the loading dialog, then either reads the cached responses or starts the network
     * chain; the dialog is dismissed by binddataasync or by a failing request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mahendras_store_fragment);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle("My Shop");
        }

        Intent intent = getIntent();
        searchvalue = intent.getStringExtra("searchvalue");

        loadingDialog = new LoadingDialog(this);
        try {
            // A failure to show the dialog is ignored, so loading still goes on.
            loadingDialog.show();
        } catch (Exception e) {

        }
        TastyToast.makeText(this, "Be cool ,My shop preparing...", TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
        // This preferences file holds the raw responses under "myshop", "streamdata", "examdata"
        // and "productdata".
        sharedPreferences = getSharedPreferences("myshopshared", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        findIds();
        requestQueue = Volley.newRequestQueue(this);

        // The filter controls stay hidden until the user picks product-wise or course-wise
        // filtering from the menu.
        streamLayout.setVisibility(View.GONE);
        productTypeSpinner.setVisibility(View.GONE);
        filterHint.setVisibility(View.GONE);

        // Use the cached responses when the whole chain was saved (the product types come last),
        // otherwise load them from the server
        if(sharedPreferences.getString("myshop","").length()>5 && sharedPreferences.getString("productdata","").length()>5){
            new loadcacheasync().execute();
        }else{
            fetchStoreData();
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.store_filter_menu, menu);
        return true;
    }

    /**
     * The two filter items each show one control, hide the other and refilter from scratch with
     * the stored index; the result of one mode is not combined with the other.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.nav_productWise) {
            streamLayout.setVisibility(View.GONE);
            productTypeSpinner.setVisibility(View.VISIBLE);
            filterHint.setVisibility(View.VISIBLE);
            filterHint.setText(getResources().getString(R.string.filter_product));

            productTypeSpinner.setSelection(productSpinnerIndex);
            filterByProductType();
        } else if (item.getItemId() == R.id.nav_courseWise) {
            productTypeSpinner.setVisibility(View.GONE);
            streamLayout.setVisibility(View.VISIBLE);
            filterHint.setVisibility(View.VISIBLE);
            filterHint.setText(getResources().getString(R.string.filter_course));

            streamSpinner.setSelection(streamSpinnerIndex);
            filterByStream();
        } else if (item.getItemId() == R.id.nav_refresh) {

            // clear() removes every key of the file. If the refetch then fails partway, for
            // example at the exams request, "myshop" is saved but "productdata" is not, so the
            // next start takes the network path again.
            editor.clear();
            editor.apply();


            TastyToast.makeText(this, "Be cool ,My shop preparing...", TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
            try {
                loadingDialog.show();
            } catch (Exception e) {

            }
            // New lists are needed because the chain appends to the spinner lists; keeping the old
            // ones would show "All Streams" and every stream title twice.
            streamSpinnerList = new ArrayList<>();
            productTypeSpinnerList = new ArrayList<>();
            activeExamList = new ArrayList<>();
            newExamList = new ArrayList<>();
            newStoreList = new ArrayList<>();
            finalStoreList = new ArrayList<>();
            streamStoreList = new ArrayList<>();
            // Resetting the flag lets the spinners' first callback after rebinding be ignored
            // again.
            isFirstTime = true;
            productSpinnerIndex = 0;
            streamSpinnerIndex = 0;
            searchvalue = "";

            streamLayout.setVisibility(View.INVISIBLE);
            productTypeSpinner.setVisibility(View.GONE);
            filterHint.setVisibility(View.INVISIBLE);
            fetchStoreData();
        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // The superclass result is returned for every item, handled or not.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Must run before anything touches the views; onCreate calls it before any request or cache
     * load starts.
     */
    private void findIds() {
        storeRecyclerView = findViewById(R.id.mahendras_store_recycler);
        streamSpinner = findViewById(R.id.store_streamSpinner);
        streamSpinner = findViewById(R.id.store_streamSpinner);
        productTypeSpinner = findViewById(R.id.store_productTypeSpinner);
        examRecyclerView = findViewById(R.id.store_examsRecycler);
        expansionExam = findViewById(R.id.expansionLayoutExams);
        streamLayout = findViewById(R.id.store_streamLayout);
        filterHint = findViewById(R.id.store_filterHint);
        search = findViewById(R.id.store_search);
    }

    /**
     * Last link of the chain. "productdata" is saved before parsing, and onCreate treats its
     * presence as proof that the earlier steps saved theirs too. Success hands over to
     * binddataasync; an error stops the chain with no adapters attached.
     */
    private void fetchProductData() {
        String url = Utility.newApiBaseApi + Utility.productTypeEndApi;
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                editor.putString("productdata",response);
                editor.apply();
                BasicApiModel apiModel = MyGson.myGson().fromJson(response, BasicApiModel.class);
                productTypeList = MyGson.myGson().fromJson(apiModel.getData(), productTypeType);
                productTypeSpinnerList.add("All Category");
                for (int i = 0; i < productTypeList.size(); i++) {
                    productTypeSpinnerList.add(productTypeList.get(i).getData());
                }

                new binddataasync().execute();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utility.errorToast(MahendrasStoreFragment.this);
                Log.v("shoplog", "fetchProductData error = " + error.toString());
                loadingDialog.dismiss();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> authorizationHeader = new HashMap<>();
                // Volley asks for headers when it runs the request, so the bearer token is read at
                // send time, not when the request is built.
                authorizationHeader.put("Authorization", "Bearer " + MyConstants.bearerToken);
                return authorizationHeader;
            }
        };
        requestQueue.add(request);
    }

    /**
     * Third link: saves the exams response, keeps every exam in allExamsList for later per-stream
     * selection, then requests product types.
     */
    private void fetchExamsData() {
        String url = Utility.newApiBaseApi + Utility.examsApi;
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                editor.putString("examdata",response);
                editor.apply();

                BasicApiModel basicApiModel = MyGson.myGson().fromJson(response, BasicApiModel.class);
                allExamsList = MyGson.myGson().fromJson(basicApiModel.getData(), storeFilterType);
                fetchProductData();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utility.errorToast(MahendrasStoreFragment.this);
                Log.v("shoplog", "shop = " + error.toString());
                loadingDialog.dismiss();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> authorizationHeader = new HashMap<>();
                authorizationHeader.put("Authorization", "Bearer " + MyConstants.bearerToken);
                return authorizationHeader;
            }
        };
        requestQueue.add(request);
    }

    /**
     * Second link: saves the streams response and builds the stream spinner labels, then requests
     * exams.
     */
    private void fetchStreamsData() {
        String url = Utility.newApiBaseApi + Utility.streamsApi;
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                editor.putString("streamdata",response);
                editor.apply();
                BasicApiModel basicApiModel = MyGson.myGson().fromJson(response, BasicApiModel.class);
                streamsList = MyGson.myGson().fromJson(basicApiModel.getData(), storeFilterType);


                streamSpinnerList.add("All Streams");
                for (int i = 0; i < streamsList.size(); i++) {
                    streamSpinnerList.add(streamsList.get(i).getTitle());
                }
                fetchExamsData();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utility.errorToast(MahendrasStoreFragment.this);
                Log.v("shoplog", "shop = " + error.toString());
                loadingDialog.dismiss();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> authorizationHeader = new HashMap<>();
                authorizationHeader.put("Authorization", "Bearer " + MyConstants.bearerToken);
                return authorizationHeader;
            }
        };
        requestQueue.add(request);
    }

    /**
     * First link of the chain. It builds the filter path with null stream and null product, while
     * the spinner filters pass one id and an empty string for the other.
     */
    private void fetchStoreData() {
        String url = "https://www.shop.example/DesktopModules" + Utility.storeFilterApi(null, null);
        Log.v("shoplog", "url == " + url);
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.v("shoplog", "response == " + response);
                editor.putString("myshop",response);
                editor.apply();
                BasicApiModel basicApiModel = MyGson.myGson().fromJson(response, BasicApiModel.class);
                // When the response's data parses to null, storeAllItem is null until the check
                // below replaces it.
                storeAllItem = MyGson.myGson().fromJson(basicApiModel.getData(), storeItemType);
                newStoreList.clear();
                finalStoreList.clear();

                // A null item list shows a toast and becomes an empty list. The chain continues and
                // the grid starts empty.
                if(storeAllItem==null){
                    TastyToast.makeText(MahendrasStoreFragment.this, "No item found for this product type", TastyToast.LENGTH_LONG, TastyToast.WARNING);
                    storeAllItem = new ArrayList<>();
                }
                else{
                    newStoreList.addAll(storeAllItem);
                    finalStoreList.addAll(storeAllItem);
                    Log.v("shoplog","list length = "+storeAllItem.size());
                }


                // The next request starts only on success, so the four responses always load in
                // the order items, streams, exams, product types.
                fetchStreamsData();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utility.errorToast(MahendrasStoreFragment.this);
                Log.v("shoplog", "shop = " + error.toString());
                loadingDialog.dismiss();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> authorizationHeader = new HashMap<>();
                authorizationHeader.put("Authorization", "Bearer " + MyConstants.bearerToken);
                return authorizationHeader;
            }
        };
        // Volley's DefaultRetryPolicy: a 300000 ms timeout, one retry, and with multiplier 1.0 the
        // retry's timeout doubles to 600000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        requestQueue.add(request);
    }

    /**
     * Must run after mahendrasStoreAdapter exists, because the watcher calls it on every change,
     * including programmatic setText calls.
     */
    private void searchConfigure() {
        search.setImeOptions(EditorInfo.IME_ACTION_DONE);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // Rebuilds finalStoreList from newStoreList on each change, so search only narrows
                // the current stream, exam or product result. For example, "math" keeps an item
                // titled "Advanced Maths" through a case-insensitive substring match.
                finalStoreList.clear();
                if(s.length()==0){
                    finalStoreList.addAll(newStoreList);
                }
                else{
                    for (MahendrasStoreModel item : newStoreList) {
                        if(item.getTitle().toLowerCase().contains(s.toString().toLowerCase())){
                            finalStoreList.add(item);
                        }
                    }
                }

                mahendrasStoreAdapter.filterStoreItem(finalStoreList);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Called by the exam adapter when a checkbox changes; each change refilters from
     * streamStoreList.
     */
    @Override
    public void filterStore(boolean checked, String examName) {
        Log.v("shoplog", "exam callback " + examName);
        if (checked) {
            // Lower-cased here because item exam names are lower-cased before the contains check.
            activeExamList.add(examName.toLowerCase());
        } else {
            // List.remove(Object) drops only the first equal entry.
            activeExamList.remove(examName.toLowerCase());
        }
        Log.v("shoplog", "exams == " + Arrays.toString(activeExamList.toArray()));
        Log.v("shoplog", "exams size == " + activeExamList.size());
        filterStoreItems();
    }

    /**
     * Applies the checked exams to the selected stream's items. With none checked it falls back to
     * the whole stream list.
     */
    private void filterStoreItems() {
        // Clearing the text fires the watcher, which copies the old newStoreList into
        // finalStoreList before the steps below replace both.
        search.setText("");
        expansionExam.collapse(true);
        if (activeExamList.size() == 0) {
            // A copy, so a later clear of newStoreList cannot empty streamStoreList.
            newStoreList = new ArrayList<>(streamStoreList);
            mahendrasStoreAdapter.filterStoreItem(streamStoreList);
        } else {
            newStoreList.clear();
            finalStoreList.clear();

            // Each item's exam field is comma separated. "SSC CGL, Banking" splits into "SSC CGL"
            // and " Banking", and trimming and lower-casing gives "banking", which matches a
            // checked Banking.
            for (MahendrasStoreModel model : streamStoreList) {
                String[] exams = model.getExam().split(",");
                for (String e : exams) {
                    // The contains check keeps an item once even when two of its exams are
                    // checked.
                    if (activeExamList.contains(e.trim().toLowerCase()) && !newStoreList.contains(model)) {
                        newStoreList.add(model);
                    }
                }
            }
            finalStoreList.addAll(newStoreList);
            Log.v("shoplog","final filter size = "+newStoreList.size());

            if(newStoreList.size()==0){
                TastyToast.makeText(MahendrasStoreFragment.this, "No any item available for selected exam", TastyToast.LENGTH_LONG, TastyToast.WARNING);
            }
            mahendrasStoreAdapter.filterStoreItem(finalStoreList);
        }
    }

    /**
     * Records the spinner position and refilters for whichever spinner sent the event.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
        Log.v("shoplog","\nonItemSelected\n");
        // The first callback comes from setting up the spinners, not from the user
        if (isFirstTime) {
            isFirstTime = false;
        } else {
            // One listener serves both spinners, so the sender is told apart by its view id.
            if (parent.getId() == R.id.store_streamSpinner) {
                streamSpinnerIndex = position;
                filterByStream();
            } else if (parent.getId() == R.id.store_productTypeSpinner) {
                productSpinnerIndex = position;
                filterByProductType();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Position 0 restores the full list and empties the exam panel; any other position queries the
     * server for that stream and rebuilds the exam filters.
     */
    private void filterByStream() {
        search.setText("");

        if (streamSpinnerIndex == 0) {
            newStoreList.clear();
            finalStoreList.clear();
            newStoreList.addAll(storeAllItem);
            finalStoreList.addAll(storeAllItem);
            mahendrasStoreAdapter.filterStoreItem(finalStoreList);
            newExamList.clear();
            // A fresh adapter over the cleared exam list removes any exam checkboxes left from the
            // previous stream.
            ExamFilterAdapter filterAdapter = new ExamFilterAdapter(this, newExamList, this);
            examRecyclerView.setAdapter(filterAdapter);
        } else {
            loadingDialog.show();
            // Minus one skips the "All Streams" label; spinner position 3 reads
            // streamsList.get(2).
            StoreFilterModel tempStream = streamsList.get(streamSpinnerIndex - 1);
            String streamId = String.valueOf(tempStream.getId());
            Log.v("shoplog", "streamId == " + streamId);
            // This request passes the stream id and an empty product id.
            String url = Utility.eMicaBaseApi + Utility.storeFilterApi(streamId, "");
            Log.v("shoplog", "stream url == " + url);
            StringRequest request = new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    BasicApiModel basicApiModel = MyGson.myGson().fromJson(response, BasicApiModel.class);
                    streamStoreList = MyGson.myGson().fromJson(basicApiModel.getData(), storeItemType);
                    if (streamStoreList == null) {
                        TastyToast.makeText(MahendrasStoreFragment.this, "No item found for this stream", TastyToast.LENGTH_LONG, TastyToast.WARNING);
                        streamStoreList = new ArrayList<>();
                    }
                    Log.v("shoplog", "stream size == " + streamStoreList.size());

                    newExamList.clear();
                    // Old exam choices are dropped, so they stop filtering once the exam panel is
                    // rebuilt for the new stream.
                    activeExamList.clear();
                    for (StoreFilterModel exam : allExamsList) {
                        String[] streamIds = exam.getStreamIds().split(",");
                        for (String s : streamIds) {
                            // An exam belongs to the stream when any comma-separated entry of its
                            // stream field equals the stream title, ignoring case and surrounding
                            // spaces; the contains check keeps each exam once.
                            if (s.trim().equalsIgnoreCase(tempStream.getTitle().trim()) && !newExamList.contains(exam)) {
                                newExamList.add(exam);
                            }
                        }
                    }

                    ExamFilterAdapter filterAdapter = new ExamFilterAdapter(MahendrasStoreFragment.this, newExamList, MahendrasStoreFragment.this);
                    examRecyclerView.setAdapter(filterAdapter);

                    // A copy becomes the search base, so clearing newStoreList later leaves
                    // streamStoreList intact for exam filtering.
                    newStoreList = new ArrayList<>(streamStoreList);
                    mahendrasStoreAdapter.filterStoreItem(streamStoreList);
                    loadingDialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Utility.errorToast(MahendrasStoreFragment.this);
                    Log.v("shoplog", "shop = " + error.toString());
                    loadingDialog.dismiss();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> authorizationHeader = new HashMap<>();
                    authorizationHeader.put("Authorization", "Bearer " + MyConstants.bearerToken);
                    return authorizationHeader;
                }
            };
            // A 30000 ms timeout with one retry, whose timeout the 1.0 multiplier doubles to 60000
            // ms.
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
            requestQueue.add(request);
        }
    }

    /**
     * Position 0 restores the full list; any other position replaces the grid with the server's
     * items for that product type. This filter ignores any stream and exam choice.
     */
    private void filterByProductType() {
        search.setText("");

        if (productSpinnerIndex == 0) {
            newStoreList.clear();
            finalStoreList.clear();
            newStoreList.addAll(storeAllItem);
            finalStoreList.addAll(storeAllItem);
            mahendrasStoreAdapter.filterStoreItem(finalStoreList);

        } else {
            loadingDialog.show();
            // Minus one skips the "All Category" label.
            String productId = productTypeList.get(productSpinnerIndex - 1).getId();
            Log.v("shoplog", "productId == " + productId);
            String url = Utility.eMicaBaseApi + Utility.storeFilterApi("", productId);
            Log.v("shoplog", "productType url == " + url);
            StringRequest request = new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    BasicApiModel basicApiModel = MyGson.myGson().fromJson(response, BasicApiModel.class);
                    // The response list itself becomes newStoreList, so later searches narrow
                    // within this product type.
                    newStoreList = MyGson.myGson().fromJson(basicApiModel.getData(), storeItemType);
                    if (newStoreList == null) {
                        TastyToast.makeText(MahendrasStoreFragment.this, "No item found for this product type", TastyToast.LENGTH_LONG, TastyToast.WARNING);
                        newStoreList = new ArrayList<>();
                    }
                    Log.v("shoplog", "productType size == " + newStoreList.size());
                    finalStoreList.clear();
                    finalStoreList.addAll(newStoreList);
                    mahendrasStoreAdapter.filterStoreItem(finalStoreList);
                    loadingDialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Utility.errorToast(MahendrasStoreFragment.this);
                    Log.v("shoplog", "shop = " + error.toString());
                    loadingDialog.dismiss();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> authorizationHeader = new HashMap<>();
                    authorizationHeader.put("Authorization", "Bearer " + MyConstants.bearerToken);
                    return authorizationHeader;
                }
            };
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
            requestQueue.add(request);
        }
    }

    /**
     * The superclass is not called, so finish() is the only exit step; the dialog is dismissed and
     * a slide-down exit animation replaces the default one.
     */
    @Override
    public void onBackPressed() {
        finish();
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }
        overridePendingTransition(R.anim.hold, R.anim.slide_down);
    }

    /**
     * Dismisses the dialog and cancels the shared MyConstants.tokenTimer each time the activity
     * leaves the foreground. onDestroy repeats the null-checked cancel.
     */
    @Override
    protected void onStop() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (MyConstants.tokenTimer != null) {
            MyConstants.tokenTimer.cancel();
        }
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.v("shoplog","main destroyed");
        if (MyConstants.tokenTimer != null) {
            MyConstants.tokenTimer.cancel();
        }
    }

    private void bindData(){


    }


    // Rebuilds the store, stream, exam and product lists from the cached responses
    public class loadcacheasync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            BasicApiModel basicApiModel = MyGson.myGson().fromJson(sharedPreferences.getString("myshop",""), BasicApiModel.class);
            storeAllItem = MyGson.myGson().fromJson(basicApiModel.getData(), storeItemType);
            newStoreList.clear();
            finalStoreList.clear();



            BasicApiModel streamApiModel = MyGson.myGson().fromJson(sharedPreferences.getString("streamdata",""), BasicApiModel.class);
            streamsList = MyGson.myGson().fromJson(streamApiModel.getData(), storeFilterType);


            // Built the same way as in fetchStreamsData, so spinner position i + 1 still matches
            // streamsList entry i.
            streamSpinnerList.add("All Streams");
            for (int i = 0; i < streamsList.size(); i++) {
                streamSpinnerList.add(streamsList.get(i).getTitle());
            }

            BasicApiModel examApiModel = MyGson.myGson().fromJson(sharedPreferences.getString("examdata",""), BasicApiModel.class);
            allExamsList = MyGson.myGson().fromJson(examApiModel.getData(), storeFilterType);


            BasicApiModel productApiModel = MyGson.myGson().fromJson(sharedPreferences.getString("productdata",""), BasicApiModel.class);
            productTypeList = MyGson.myGson().fromJson(productApiModel.getData(), productTypeType);

            productTypeSpinnerList.add("All Category");
            for (int i = 0; i < productTypeList.size(); i++) {
                productTypeSpinnerList.add(productTypeList.get(i).getData());
            }




            return null;
        }

        @Override
        protected void onPostExecute(String s) {

            // Same null handling as the network path, run on the main thread before binding.
            if(storeAllItem==null){
                TastyToast.makeText(MahendrasStoreFragment.this, "No item found for this product type", TastyToast.LENGTH_LONG, TastyToast.WARNING);
                storeAllItem = new ArrayList<>();
            }
            else{
                newStoreList.addAll(storeAllItem);
                finalStoreList.addAll(storeAllItem);
                Log.v("shoplog","list length = "+storeAllItem.size());
            }

            new binddataasync().execute();

            super.onPostExecute(s);
        }
    }


    /**
     * Finishes both load paths: sets the layout managers, attaches the adapters, then enables
     * search and dismisses the dialog.
     */
    public class binddataasync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            // Items show in a two-column grid, and exams in a vertical list.
            storeRecyclerView.setLayoutManager(new GridLayoutManager(MahendrasStoreFragment.this, 2));
            storeRecyclerView.setHasFixedSize(true);

            examRecyclerView.setLayoutManager(new LinearLayoutManager(MahendrasStoreFragment.this));
            examRecyclerView.setHasFixedSize(true);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // The adapter is built over finalStoreList; later filters pass it their lists through
            // filterStoreItem.
            mahendrasStoreAdapter = new MahendrasStoreAdapter(MahendrasStoreFragment.this, finalStoreList);
            // Views are touched on the main thread only.
            MahendrasStoreFragment.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try{
                        storeRecyclerView.setAdapter(mahendrasStoreAdapter);
                    }
                    catch (Exception e){

                    }


                    ArrayAdapter<String> streamAdapter = new ArrayAdapter<String>(MahendrasStoreFragment.this,
                            android.R.layout.simple_spinner_item, streamSpinnerList);
                    streamAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    streamSpinner.setAdapter(streamAdapter);
                    // The listener is set after the adapter, so the first selection event arrives
                    // with labels in place and is the one isFirstTime skips.
                    streamSpinner.setOnItemSelectedListener(onitemselectedlistener);


                    // The exam list is empty at this point and is filled once a stream is chosen.
                    ExamFilterAdapter filterAdapter = new ExamFilterAdapter(MahendrasStoreFragment.this, newExamList, filterinterface);
                    examRecyclerView.setAdapter(filterAdapter);

                    ArrayAdapter<String> productAdapter = new ArrayAdapter<>(MahendrasStoreFragment.this,
                            android.R.layout.simple_spinner_item, productTypeSpinnerList);
                    productAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    productTypeSpinner.setAdapter(productAdapter);
                    productTypeSpinner.setOnItemSelectedListener(onitemselectedlistener);
                }
            });

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // onPostExecute is posted to the main thread after the Runnable above, so the adapters
            // are attached before the search text is applied.
            loadingDialog.dismiss();

            // searchConfigure runs only now because its watcher calls mahendrasStoreAdapter, which
            // doInBackground has just created.
            searchConfigure();
            // Setting the text fires the watcher, which narrows finalStoreList to the incoming
            // search value.
            search.setText(searchvalue);

            super.onPostExecute(s);
        }
    }
}
