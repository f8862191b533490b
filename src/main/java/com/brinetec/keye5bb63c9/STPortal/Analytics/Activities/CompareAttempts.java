/*
 * Loads a test's score records for the signed-in user, up to three toppers and any friends who
 * took the test, then shows them in two horizontal lists whose items can be dragged between them.
 * onCreate reads the user's record and the topper ids from the intent, and fetchData starts a
 * chain of Volley requests in which each reply queues the next: friends list, friend filter, user
 * responses, each topper, then each friend, ending in the two bind methods. The steps share
 * topperIds, friendCount, marksSum and the record and name lists, so they must run in this order.
 * Drops then move records between the compare view and the name list.
 */
package com.brinetec.keye5bb63c9.STPortal.Analytics.Activities;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DragEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Adapters.CompareAdapters;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.AnalyticsData;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.BasicApiModel;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.FilterFriends;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.FriendsListModel;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.UserResp;
import com.brinetec.keye5bb63c9.Utilities.MyConstants;
import com.brinetec.keye5bb63c9.Utilities.Utility;
import com.sdsmdg.tastytoast.TastyToast;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is the drag listener for both recycler views, and onDrag routes each event by the
 * view's id.
 */
public class CompareAttempts extends AppCompatActivity implements View.OnDragListener {

    /**
     * Names of every loaded record after Topper 1, in load order. Drags never shrink it, so a
     * dropped name's index here locates its record in dataRecordsStatic. fetchData replaces it
     * with a new list before loading.
     */
    public static List<String> namesStatic;
    private ProgressBar ca_progressBar;
    private RecyclerView ca_recyclerView;
    private LinearLayout ca_mainLayout;
    private RecyclerView ca_list_recyclerView;
    /**
     * Names currently in the draggable list; a drop on the compare view removes a name and a drop
     * on the list adds it back.
     */
    private List<String> names = new ArrayList<>();
    /**
     * Friend ids the filter endpoint accepted for this test; its size bounds the friend loop in
     * fetchFriendsData.
     */
    private List<Integer> validFriends = new ArrayList<>();
    /**
     * Screen width in pixels, measured in onCreate and handed to the compare adapter.
     */
    private int screenWidth;
    CompareAdapters compareAdapters;

    /**
     * JSON strings from the intent extras "toppersIds" and "myDataRecord", parsed in onCreate.
     */
    String topperIdsJson;
    String myDataJson;
    GsonBuilder gsonBuilder;
    Gson gson;
    RequestQueue requestQueue;

    List<FriendsListModel> friendsListModels = new ArrayList<>();
    List<Integer> friendsList = new ArrayList<>();
    FilterFriends filterFriends = new FilterFriends();
    /**
     * Both ids are read when the activity instance is built, before onCreate: the user id from the
     * shared user info and the test id from TestAnalysis's static field.
     */
    int userId = MyConstants.userInfo.getUserID();
    int testId = TestAnalysis.testId;

    /**
     * Reused by every reply handler in the chain to hold the latest parsed reply; only the current
     * step reads it.
     */
    BasicApiModel userResponseModel;
    /**
     * Parsed analytics replies in arrival order. The topper steps read entries 0, 1 and 2, so the
     * topper replies must be the first ones added, in order.
     */
    List<BasicApiModel> basicApiModelList = new ArrayList<>();
    /**
     * Running sum of one person's marks, shared across the chained callbacks; this works only
     * because each step waits for the previous reply.
     */
    float marksSum;
    AnalyticsData userAnalyticsData = new AnalyticsData();
    /**
     * Records shown in the compare view. It starts with the user and Topper 1, then grows and
     * shrinks with drops.
     */
    List<AnalyticsData> dataRecords = new ArrayList<>();
    /**
     * Every loaded record in order: the user at 0, Topper 1 at 1, then the entries named in
     * namesStatic from index 2 on.
     */
    List<AnalyticsData> dataRecordsStatic = new ArrayList<>();
    /**
     * Topper ids from the intent, followed by any valid friend ids appended after the filter
     * reply.
     */
    List<Integer> topperIds = new ArrayList<>();
    /**
     * Number of friend ids at the end of topperIds, so topperIds.size() - friendCount is the
     * number of toppers.
     */
    int friendCount;
    private TextView loading_result_text;
    /**
     * Counts friends skipped because their analytics reply carried a positive error code or
     * building their request threw.
     */
    int errorCount =0;
    List<UserResp> userResponseData = new ArrayList<>();

    /**
     * Gson needs these TypeToken subclasses to keep the list element type that erasure would drop;
     * listIds and validFriendsType both read JSON arrays of ints.
     */
    Type listIds = new TypeToken<ArrayList<Integer>>() {
    }.getType();

    Type listFriendsType = new TypeToken<ArrayList<FriendsListModel>>() {
    }.getType();

    Type validFriendsType = new TypeToken<ArrayList<Integer>>() {
    }.getType();

    Type userResponseType = new TypeToken<ArrayList<UserResp>>() {
    }.getType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.compare_attempts);
        // With no network only a toast is shown; setup and the requests still go ahead.
        if (!Utility.isNetworkConnected(CompareAttempts.this)) {
            Utility.errorToast(CompareAttempts.this);
        }
        findIds();
        compareAdapters = new CompareAdapters();
        gsonBuilder = new GsonBuilder();
        gson = gsonBuilder.create();
        requestQueue = Volley.newRequestQueue(this);

        // The extras are read only when present; otherwise both JSON strings stay null before
        // parsing.
        if (getIntent().getExtras() != null) {
            myDataJson = getIntent().getExtras().getString("myDataRecord");
            topperIdsJson = getIntent().getExtras().getString("toppersIds");
        }

        // userAnalyticsData becomes the user's own record, which is scored later in fetchUserData;
        // topperIds is the list that friend ids get appended to.
        userAnalyticsData = gson.fromJson(myDataJson, AnalyticsData.class);
        topperIds = gson.fromJson(topperIdsJson, listIds);


        // The width is measured here, before the chain ends in caRecyclerBindData.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        // This only queues the first request; both lists are bound later from the last callback of
        // the chain.
        fetchData();

        // both recyclerViews accept drops
        ca_recyclerView.setOnDragListener(this);
        ca_list_recyclerView.setOnDragListener(this);
    }

    private void findIds() {
        ca_progressBar = findViewById(R.id.ca_progressBar);
        ca_recyclerView = findViewById(R.id.ca_recyclerView);
        ca_mainLayout = findViewById(R.id.ca_mainLayout);
        ca_list_recyclerView = findViewById(R.id.ca_list_recyclerView);
        loading_result_text = findViewById(R.id.loadingText);

    }

    /**
     * Starts the chain with the friends-list request. It resets names, namesStatic, marksSum and
     * userResponseData before queuing.
     */
    private void fetchData() {
        try{
        userResponseData = new ArrayList<>();
        marksSum = 0;
        String friendsListUrl = Utility.portalBaseApi + Utility.friendsListApi(userId);
        String filterFriendsURL = Utility.stpBaseApi + Utility.filterFriendsApi(testId);
        userResponseModel = new BasicApiModel();
        names = new ArrayList<>();
        namesStatic = new ArrayList<>();
        // Each error listener in the chain only shows a toast, so a failed request stops the chain
        // and leaves the progress views showing.
        StringRequest friendsListRequest = new StringRequest(friendsListUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                friendsListModels = gson.fromJson(response, listFriendsType);
                // The friends filter runs when there is at least one friend. With none, it goes
                // straight to the user's own data, and topperIds keeps only the toppers.
                if (friendsListModels.size() > 0) {
                    // Friend ids are gathered into friendsList, which is appended to rather than
                    // replaced.
                    for (int i = 0; i < friendsListModels.size(); i++) {
                        friendsList.add(friendsListModels.get(i).getId());
                    }

                    try {
                        // friendsList + "" uses List.toString, e.g. ids 12 and 34 give "[12, 34]".
                        // JSONArray parses that, and toString gives "[12,34]", which becomes the
                        // POST body.
                        JSONArray jsonArray = new JSONArray(friendsList + "");
                        final String myResult = jsonArray.toString();


                        // The body argument is null because getBody below supplies the id array;
                        // the reply is a JSON object parsed into FilterFriends.
                        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, filterFriendsURL, null, new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                filterFriends = gson.fromJson(response.toString(), FilterFriends.class);
                                // data holds a JSON array of friend ids as a string. It is parsed
                                // before the null check, and a literal "null" string is treated
                                // like null.
                                validFriends = gson.fromJson(filterFriends.getData(), validFriendsType);
                                if (filterFriends.getData() != null && !filterFriends.getData().equals("null")) {
                                    if (validFriends != null) {
                                        // Example: topperIds [5, 9, 14] and valid friends [21, 30]
                                        // give [5, 9, 14, 21, 30] with friendCount 2, so the three
                                        // toppers stay in front.
                                        topperIds.addAll(validFriends);
                                        friendCount = validFriends.size();
                                        Log.v("myFriends", validFriends.toString());
                                    }
                                }
                                // The user's data step runs after the filter reply whether or not
                                // any friend was valid.
                                fetchUserData();
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Utility.errorToast(CompareAttempts.this);
                            }
                        }) {
                            @Override
                            public Map<String, String> getHeaders() {
                                HashMap<String, String> headers = new HashMap<>();
                                headers.put("Content-Type", "application/json");
                                return headers;
                            }


                            // getBody is overridden so the id array is sent as UTF-8 bytes instead
                            // of the null body passed to the constructor.
                            @Override
                            public byte[] getBody() {
                                try {
                                    return myResult.getBytes("utf-8");
                                } catch (UnsupportedEncodingException uee) {
                                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", myResult, "utf-8");
                                    return null;
                                }
                            }
                        };

                        // Parsing the JSONArray or building the request can throw; that catch only
                        // shows a toast, and the chain stops there.
                        requestQueue.add(jsonObjectRequest);
                    } catch (Exception e) {
                        Utility.errorToast(CompareAttempts.this);
                    }
                } else {
                    fetchUserData();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utility.errorToast(CompareAttempts.this);
            }
        });
        requestQueue.add(friendsListRequest);

    }
    catch (Exception e){
        // This catches only errors thrown while building and queuing the first request; failures
        // in its replies go to the listeners instead.
        TastyToast.makeText(CompareAttempts.this,"Server not responding, try again later",TastyToast.LENGTH_LONG,TastyToast.ERROR);
    }
    }

    /**
     * Fetches the user's per-question responses, sums their marks into the user's record and then
     * moves on to Topper 1.
     */
    private void fetchUserData() {
        String userResponseUrl = Utility.stpBaseApi + Utility.userResponseApi(testId, userId);
        StringRequest userDataRequest = new StringRequest(userResponseUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                userResponseModel = gson.fromJson(response, BasicApiModel.class);
                // The reply's data field is a JSON string holding the list of UserResp entries,
                // each carrying a mark.
                userResponseData = gson.fromJson(userResponseModel.getData(), userResponseType);
                float marks = 0;

                for (int i = 0; i < userResponseData.size(); i++) {
                    marks = marks + userResponseData.get(i).getMarks();
                }

                // The same userAnalyticsData object goes into both lists, so each setScores call
                // sets one shared record, at index 0 of each list. Example: marks 4, 2 and -1 give
                // a score of 5.
                dataRecords.add(userAnalyticsData);
                dataRecordsStatic.add(userAnalyticsData);
                dataRecords.get(dataRecords.size() - 1).setScores(marks);
                dataRecordsStatic.get(dataRecordsStatic.size() - 1).setScores(marks);
                // Topper 1 is requested only after the user's record is in place, which keeps the
                // user at index 0.
                fetchTopper1Data();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utility.errorToast(CompareAttempts.this);
            }
        });
        requestQueue.add(userDataRequest);
    }
    // also fetch friends data
    private void fetchTopper1Data() {
        // Loads the first topper's marks and then its analytics record, adds the record to both
        // lists as "Topper 1", and picks the next step.
        String topperUrl;
        try{
            // get(0) throws when topperIds is empty or null. The catch then hides the loading
            // views, informs the user and returns without binding either list.
            topperUrl = Utility.stpBaseApi + Utility.userResponseApi(testId, topperIds.get(0));
        }
        catch (Exception e){
            loading_result_text.setVisibility(View.GONE);
            ca_progressBar.setVisibility(View.GONE);
            TastyToast.makeText(getApplicationContext(),"Sorry, No any topper found for this test",TastyToast.LENGTH_LONG,TastyToast.INFO);
            return;
        }
        StringRequest topperRequest = new StringRequest(topperUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Each topper takes two requests: the user-response endpoint gives the marks and
                // the analytics endpoint gives the record.
                userResponseModel = gson.fromJson(response, BasicApiModel.class);
                userResponseData = gson.fromJson(userResponseModel.getData(), userResponseType);
                // marksSum is shared by every step of the chain, so it is reset before summing
                // each person's marks and again after they are stored.
                marksSum = 0;
                for (int i = 0; i < userResponseData.size(); i++) {
                    marksSum = marksSum + userResponseData.get(i).getMarks();
                }
                String analyticsUrl = Utility.stpBaseApi + Utility.analyticsDataApi(testId, topperIds.get(0));

                StringRequest analyticsRequest = new StringRequest(analyticsUrl, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        basicApiModelList.add(gson.fromJson(response, BasicApiModel.class));
                        // Entry 0 of basicApiModelList is the reply just added, since the topper
                        // steps are the first to add to it.
                        AnalyticsData analyticsData = gson.fromJson(basicApiModelList.get(0).getData(), AnalyticsData.class);
                        // Topper 1 goes into both lists, so it shows in the compare view from the
                        // start and is never in the name lists.
                        dataRecords.add(analyticsData);
                        dataRecordsStatic.add(analyticsData);
                        dataRecords.get(dataRecords.size() - 1).setNickName("Topper 1");
                        dataRecordsStatic.get(dataRecordsStatic.size() - 1).setNickName("Topper 1");
                        dataRecords.get(dataRecords.size() - 1).setScores(marksSum);
                        dataRecordsStatic.get(dataRecordsStatic.size() - 1).setScores(marksSum);
                        marksSum = 0;
                        // Friend ids follow the topper ids, so only the ids before them are toppers.
                        if (topperIds.size() - friendCount > 1) {
                            // Example: topperIds [5, 9, 21] with friendCount 1 leaves 2 toppers,
                            // so Topper 2 is loaded.
                            fetchTopper2Data();
                        } else {
                            TastyToast.makeText(getApplicationContext(), "None of your friend given this test", TastyToast.LENGTH_LONG, TastyToast.WARNING);
                            // Friends are loaded only if the filter reply had real data; otherwise
                            // both lists are bound now.
                            if (filterFriends.getData() != null && !filterFriends.getData().equals("null")) {
                                fetchFriendsData(0);
                            } else {
                                    caNameListRecyclerBind();
                                    caRecyclerBindData();
                            }

                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Utility.errorToast(CompareAttempts.this);
                    }
                });
                requestQueue.add(analyticsRequest);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utility.errorToast(CompareAttempts.this);
            }
        });
        requestQueue.add(topperRequest);
    }

    /**
     * Uses the same two-request pattern for the topper at index 1. Its record goes only into
     * dataRecordsStatic and its name into both name lists, so it starts in the draggable list
     * rather than the compare view.
     */
    private void fetchTopper2Data() {
        String topperUrl = Utility.stpBaseApi + Utility.userResponseApi(testId, topperIds.get(1));
        StringRequest topperRequest = new StringRequest(topperUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                userResponseModel = gson.fromJson(response, BasicApiModel.class);
                userResponseData = gson.fromJson(userResponseModel.getData(), userResponseType);
                marksSum = 0;
                for (int i = 0; i < userResponseData.size(); i++) {
                    marksSum = marksSum + userResponseData.get(i).getMarks();
                }
                String analyticsUrl = Utility.stpBaseApi + Utility.analyticsDataApi(testId, topperIds.get(1));

                StringRequest analyticsRequest = new StringRequest(analyticsUrl, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        basicApiModelList.add(gson.fromJson(response, BasicApiModel.class));
                        // Index 1 is the second reply added, since Topper 1's reply sits at 0.
                        AnalyticsData analyticsData = gson.fromJson(basicApiModelList.get(1).getData(), AnalyticsData.class);
                        dataRecordsStatic.add(analyticsData);
                        dataRecordsStatic.get(dataRecordsStatic.size() - 1).setNickName("Topper 2");
                        dataRecordsStatic.get(dataRecordsStatic.size() - 1).setScores(marksSum);
                        marksSum = 0;
                        names.add("Topper 2");
                        namesStatic.add("Topper 2");
                        // A third topper is loaded only when at least three ids come before the
                        // friend ids.
                        if (topperIds.size() - friendCount > 2) {
                            fetchTopper3Data();
                        } else {
                            if (filterFriends.getData() != null && !filterFriends.getData().equals("null")) {
                                fetchFriendsData(0);
                            } else {
                                    caNameListRecyclerBind();
                                    caRecyclerBindData();
                            }

                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Utility.errorToast(CompareAttempts.this);
                    }
                });
                requestQueue.add(analyticsRequest);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utility.errorToast(CompareAttempts.this);
            }
        });
        requestQueue.add(topperRequest);
    }

    /**
     * Loads the topper at index 2 the same way. It ends the topper steps by moving on to friends
     * or binding the lists.
     */
    private void fetchTopper3Data() {
        String topperUrl = Utility.stpBaseApi + Utility.userResponseApi(testId, topperIds.get(2));
        StringRequest topperRequest = new StringRequest(topperUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                userResponseModel = gson.fromJson(response, BasicApiModel.class);
                userResponseData = gson.fromJson(userResponseModel.getData(), userResponseType);
                marksSum = 0;
                for (int i = 0; i < userResponseData.size(); i++) {
                    marksSum = marksSum + userResponseData.get(i).getMarks();
                }
                String analyticsUrl = Utility.stpBaseApi + Utility.analyticsDataApi(testId, topperIds.get(2));
                StringRequest analyticsRequest = new StringRequest(analyticsUrl, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        basicApiModelList.add(gson.fromJson(response, BasicApiModel.class));
                        // Index 2 is the third topper reply, after Topper 1 at 0 and Topper 2 at
                        // 1.
                        AnalyticsData analyticsData = gson.fromJson(basicApiModelList.get(2).getData(), AnalyticsData.class);
                        dataRecordsStatic.add(analyticsData);
                        dataRecordsStatic.get(dataRecordsStatic.size() - 1).setNickName("Topper 3");
                        dataRecordsStatic.get(dataRecordsStatic.size() - 1).setScores(marksSum);
                        marksSum = 0;
                        names.add("Topper 3");
                        namesStatic.add("Topper 3");
                        if (filterFriends.getData() != null && !filterFriends.getData().equals("null")) {
                            fetchFriendsData(0);
                        } else {
                                caNameListRecyclerBind();
                                caRecyclerBindData();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Utility.errorToast(CompareAttempts.this);
                    }
                });
                requestQueue.add(analyticsRequest);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utility.errorToast(CompareAttempts.this);
            }
        });
        requestQueue.add(topperRequest);
    }

    /**
     * Works through friend positions one reply at a time. Each friend needs an analytics reply
     * and, if that has no error code, a user-response reply. Once position passes the last friend,
     * both lists are bound.
     */
    private void fetchFriendsData(final int position) {
        // Ends when position reaches validFriends.size(), which equals friendCount when friends
        // were appended.
        if (position < validFriends.size()) {
            // Friend ids are appended to topperIds after the topper ids, so friend number position
            // is read past the topper ids.
            final int id = topperIds.get(position + topperIds.size() - friendCount);
            // Example: topperIds [5, 9, 14, 21, 30] with friendCount 2: position 0 reads index 3
            // (21) and position 1 reads index 4 (30).
            String analyticsUrl = Utility.stpBaseApi + Utility.analyticsDataApi(testId,id);
            try {
                StringRequest analyticsRequest = new StringRequest(analyticsUrl, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        BasicApiModel basicApiModel = gson.fromJson(response, BasicApiModel.class);
                        // A positive error code counts the friend as failed, and the next position
                        // follows without a user-response request.
                        if(basicApiModel.getErrCode()>0) {
                            // Example: with friends at positions 0 and 1 where 0 has an error
                            // code, errorCount becomes 1 and only friend 1's record is added.
                            errorCount++;
                            fetchFriendsData(position + 1);
                        } else{

                        // marksSum is zeroed here and summed in the nested reply, which works only
                        // because no other step runs in between.
                        marksSum = 0;
                        String userResponseUrl = Utility.stpBaseApi + Utility.userResponseApi(testId, id);

                        StringRequest userResponseRequest = new StringRequest(userResponseUrl, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                userResponseModel = gson.fromJson(response, BasicApiModel.class);
                                userResponseData = gson.fromJson(userResponseModel.getData(), userResponseType);
                                for (int i = 0; i < userResponseData.size(); i++) {
                                    marksSum = marksSum + userResponseData.get(i).getMarks();
                                }
                                // A friend's analytics reply is kept only once their marks are in,
                                // so a skipped friend leaves nothing in any list.
                                basicApiModelList.add(basicApiModel);
                                AnalyticsData analyticsData = gson.fromJson(basicApiModel.getData(), AnalyticsData.class);

                                dataRecordsStatic.add(analyticsData);
                                dataRecordsStatic.get(dataRecordsStatic.size() - 1).setScores(marksSum);
                                marksSum = 0;
                                // Friends are labeled with the name from their own record, and
                                // that same name goes into both name lists.
                                dataRecordsStatic.get(dataRecordsStatic.size() - 1).setNickName(dataRecordsStatic.get(dataRecordsStatic.size() - 1).getUserPerf().getName());
                                names.add(dataRecordsStatic.get(dataRecordsStatic.size() - 1).getUserPerf().getName());
                                namesStatic.add(dataRecordsStatic.get(dataRecordsStatic.size() - 1).getUserPerf().getName());
                                // The next friend is requested only after this one is stored,
                                // which keeps namesStatic and dataRecordsStatic in step.
                                fetchFriendsData(position + 1);
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Utility.errorToast(CompareAttempts.this);
                            }
                        });
                        requestQueue.add(userResponseRequest);
                    }}
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Utility.errorToast(CompareAttempts.this);
                    }
                });

                requestQueue.add(analyticsRequest);
            } catch (Exception e) {
                // When building the request throws, the friend is counted but no next position is
                // requested, so this run of the chain ends here.
                errorCount++;
            }
        } else {
                caNameListRecyclerBind();
                caRecyclerBindData();
        }
    }

    /**
     * Builds a new parent adapter over dataRecords and namesStatic each time, then shows the main
     * layout and hides the loading views; drops call it again to refresh.
     */
    private void caRecyclerBindData() {
        CompareAdapters.CompareParentAdapter compareParentAdapter = compareAdapters.new CompareParentAdapter(CompareAttempts.this, dataRecords, namesStatic, screenWidth);
        ca_recyclerView.setLayoutManager(new LinearLayoutManager(CompareAttempts.this, RecyclerView.HORIZONTAL, false));
        ca_recyclerView.setAdapter(compareParentAdapter);
        ca_mainLayout.setVisibility(View.VISIBLE);
        ca_progressBar.setVisibility(View.GONE);
        loading_result_text.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the name list over names. It runs before caRecyclerBindData at the end of the chain
     * and after it on drops.
     */
    private void caNameListRecyclerBind() {
        CompareAdapters.CompareNamesAdapter compareNamesAdapter = compareAdapters.new CompareNamesAdapter(this, names);
        ca_list_recyclerView.setLayoutManager(new LinearLayoutManager(CompareAttempts.this, RecyclerView.HORIZONTAL, false));
        Log.v("dragDrop", "names => " + names);
        Log.v("dragDrop", "names size => " + names.size());
        Log.v("dragDrop", "names Static => " + namesStatic.size());
        ca_list_recyclerView.setAdapter(compareNamesAdapter);
    }

    /**
     * Handles drag events on the compare view; a drop adds the named record there and removes the
     * name from the draggable list.
     */
    private boolean dragNames(DragEvent event) {
        String[] tagParts;
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                // Determine if this View can accept the dragged data.
                ClipDescription clipDescription = event.getClipDescription();
                // Only plain-text clips are accepted; returning false here means this view gets no
                // drop for that drag.
                return clipDescription.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN);

            case DragEvent.ACTION_DRAG_LOCATION:
                return true;

            case DragEvent.ACTION_DROP:
                // Gets the dragged item
                ClipData.Item item = event.getClipData().getItemAt(0);
                // deserialize the data
                tagParts = item.getText().toString().split(",");
                // The clip text is split as "position,source,name", e.g. "1,names,Topper 3";
                // fromPosition is the item's index in the list the drag started from.
                int fromPosition = Integer.parseInt(tagParts[0]);
                // Removes the name, since it's been added to the recycler
                if (tagParts[1].equals("names")) {
                    // Only clips tagged as coming from the name list are handled here; any other
                    // tag returns false.
                    ca_mainLayout.setVisibility(View.GONE);
                    ca_progressBar.setVisibility(View.VISIBLE);
                    loading_result_text.setVisibility(View.VISIBLE);
                    String name = tagParts[2];
                    // namesStatic leaves out the user and Topper 1, hence the +2. Example: if
                    // Topper 2 loaded, "Topper 3" is at index 1 of namesStatic, which maps to
                    // index 3 of dataRecordsStatic, the Topper 3 record.
                    int pos = CompareAttempts.namesStatic.indexOf(name);
                    dataRecords.add(dataRecordsStatic.get(pos+2));
                    // The name is removed by its position in names, so fromPosition must match the
                    // list shown when the drag began.
                    this.names.remove(fromPosition);
                    caRecyclerBindData();
                    caNameListRecyclerBind();
                    return true;
                }
                return false;

            case DragEvent.ACTION_DRAG_ENDED:
            case DragEvent.ACTION_DRAG_ENTERED:
                // Scrolls the compare view toward its last item when a drag enters it or ends.
                ca_recyclerView.smoothScrollToPosition(dataRecords.size());
                return true;

            case DragEvent.ACTION_DRAG_EXITED:
                TastyToast.makeText(CompareAttempts.this, "Please wait preparing your data", TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
                return true;

            default:
                break;
        }
        return false;
    }

    /**
     * Handles drag events on the name list; a drop tagged "recycler" takes the record out of the
     * compare view and puts its name back into names.
     */
    private boolean DragRecyclerItems(DragEvent event) {
        String[] tagParts;

        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                // Determine if this View can accept the dragged data.
                ClipDescription clipDescription = event.getClipDescription();
                return clipDescription.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN);

            case DragEvent.ACTION_DRAG_LOCATION:
                return true;

            case DragEvent.ACTION_DROP:
                // Gets the dragged item
                ClipData.Item item = event.getClipData().getItemAt(0);
                // deserialize the data
                tagParts = item.getText().toString().split(",");
                int fromPosition = Integer.parseInt(tagParts[0]);
                // Moves the record back to the names list
                if (tagParts[1].equals("recycler")) {
                    ca_mainLayout.setVisibility(View.GONE);
                    ca_progressBar.setVisibility(View.VISIBLE);
                    loading_result_text.setVisibility(View.VISIBLE);
                    String name = tagParts[2];
                    Log.v("dragDrop", "recycler => " + CompareAttempts.namesStatic.indexOf(name));
                    // The name goes to the end of names, while the record is removed by its
                    // compare-view position. It stays in dataRecordsStatic, so it can be dropped
                    // back later.
                    this.names.add(name);
                    this.dataRecords.remove(fromPosition);
                    caRecyclerBindData();
                    caNameListRecyclerBind();
                    return true;
                }
                return false;

            case DragEvent.ACTION_DRAG_ENDED:
            case DragEvent.ACTION_DRAG_ENTERED:
                return true;

            case DragEvent.ACTION_DRAG_EXITED:
                TastyToast.makeText(CompareAttempts.this, "Please wait preparing your data", TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
                return true;

            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Routes by view id: the compare view goes to dragNames and the name list to
        // DragRecyclerItems; any other view declines the event.
        int id = v.getId();
        if (id == R.id.ca_recyclerView) {
            return dragNames(event);
        } else if (id == R.id.ca_list_recyclerView) {
            return DragRecyclerItems(event);
        }
        return false;
    }


    @Override
    public void onBackPressed() {
        // Sets portrait before finishing, and plays the slide-down exit animation instead of the
        // default transition.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        finish();
        overridePendingTransition(R.anim.hold, R.anim.slide_down);
    }
}
