/*
 * Shows a test's answers grouped by subject and topic, and opens a solution dialog for a single
 * answer. onCreate parses the analytics JSON passed in the intent. fetchData pairs each user
 * response with its question analytics, turns it into an AttemptsModel and groups the models.
 * subjectRecyclerBind hands the groups to SubjectAdapter. Taps come back through viewClicked,
 * which builds the dialog and fetches the question, solution and concept HTML with Volley. Back
 * reopens TestAnalysis for the same test id.
 */
package com.brinetec.keye5bb63c9.STPortal.Analytics.Activities.AttemptsScreen;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Activities.TestAnalysis;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Interfaces.AttemptsViewClick;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.AnalyticsData;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.QuesAnalitic;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.UserResp;
import com.brinetec.keye5bb63c9.Utilities.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AttemptActivity extends AppCompatActivity implements AttemptsViewClick{

    /**
     * Parsed once in onCreate. fetchData and the dialog both read its user response list, so
     * dialog positions refer to that same list order.
     */
    AnalyticsData analyticsData;

    RecyclerView subject_recyclerView;
    /**
     * Used only to reopen TestAnalysis for this test on back press.
     */
    int testId;
    /**
     * qid is set by showSolutionDialog just before fetchSolutionData reads it to build the request
     * URL.
     */
    int qid,seqNo,percent_value;
    String analyticsDataJson,takenTime,correct_text,subject_name,your_attempt_value;

    Gson gson;
    GsonBuilder gsonBuilder;
    AttemptsApi attemptsApi;
    RequestQueue queue;

    /**
     * list is the group being filled. valuePairs holds one single-key map per run of consecutive
     * responses, in response order, and is what the adapter shows.
     */
    List<AttemptsModel>list= null;
    List<HashMap<String,List<AttemptsModel>>>valuePairs=null;
    List<AttemptsData>attemptsDataList;
    /**
     * Filled for each response from the matching QuesAnalitic. These are fields and are never
     * reset, so a response with no matching entry reuses the previous response's values, or zero
     * for the first.
     */
    int percent=0, superAnalytic=0, perfectAnalytic=0,correctAnalytic=0, guessedAnalytic=0;

    /**
     * Gson needs this captured generic type to build an ArrayList of AttemptsData instead of
     * untyped maps.
     */
    Type listAttemptsData=new TypeToken<ArrayList<AttemptsData>>(){}.getType();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features can't be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.attempt_activity);

        gsonBuilder=new GsonBuilder();
        gson=gsonBuilder.create();

        if (getIntent().getExtras()!=null){
            analyticsDataJson=getIntent().getExtras().getString("analyticsData");
        }
        // The user responses and question analytics that fetchData walks both come from this one
        // parse.
        analyticsData=gson.fromJson(analyticsDataJson,AnalyticsData.class);
        testId=getIntent().getExtras().getInt("testId",0);

        subject_recyclerView=findViewById(R.id.subject_recyclerView);

        // fetchData has to fill valuePairs before subjectRecyclerBind passes it to the adapter.
        fetchData();
        subjectRecyclerBind();

    }

    /**
     * Builds valuePairs in one pass over the user responses. The inner loop scans every question
     * analytic for each response, so the cost grows as responses times questions.
     */
    private void fetchData(){
        String previousSubject="";
        valuePairs=new ArrayList<>();

        for (UserResp userResp: analyticsData.getUserResp()){

            // When several entries share the qid, the last one wins.
            for (QuesAnalitic quesAnalitic:analyticsData.getQuesAnalitics()){
                if (userResp.getQid().equals(quesAnalitic.getQid())) {
                    percent = quesAnalitic.getAttemptPer();
                    correctAnalytic = quesAnalitic.getCorrectPer();
                    superAnalytic = quesAnalitic.getOntimeCper();
                    perfectAnalytic = quesAnalitic.getOvertimeCper();
                    guessedAnalytic = quesAnalitic.getQuickCper();
                }
            }

            if (analyticsData.getUserResp().size()>0){
                // Seconds become mm:ss with both parts zero-padded: 125 is 2 min 5 s and gives
                // "02:05"; 45 gives "00:45"; 7 gives "00:07"; 600 gives "10:00". Minutes above 99
                // simply print more digits.
                int time=userResp.getTimetaken();
                if (time>=60){
                    int min=time/60;
                    int sec=time%60;
                    if (min>9){
                        takenTime=min+":";
                    }else {
                        takenTime="0"+min+":";
                    }
                    if (sec>9){
                        takenTime=takenTime+sec;
                    }else {
                        takenTime=takenTime+"0"+sec;
                    }
                }else {
                    if (time>9){
                        takenTime="00"+":"+time;
                    }else {
                        takenTime="00"+":"+"0"+time;
                    }
                }
                // Correctness is checked first. Otherwise both "(not attempted)" and "(not
                // visited)" count as not attempted, and any other status counts as incorrect.
                if (userResp.getIscorrect()){
                    correct_text="correct";
                }else if (userResp.getTimestatStr().equals("(not attempted)")||userResp.getTimestatStr().equals("(not visited)")){
                    correct_text="not attempted";
                }else {
                    correct_text="incorrect";
                }

                // Every branch stores the status text unchanged, so your_attempt_value always
                // equals getTimestatStr().
                if (userResp.getTimestatStr().equals("Weak")){
                    your_attempt_value=userResp.getTimestatStr();
                }else if (userResp.getTimestatStr().equals("Guessed")){
                    your_attempt_value=userResp.getTimestatStr();
                }else if (userResp.getTimestatStr().equals("Bogus")){
                    your_attempt_value=userResp.getTimestatStr();
                }else if (userResp.getTimestatStr().equals("(not attempted)")){
                    your_attempt_value=userResp.getTimestatStr();
                }else if (userResp.getTimestatStr().equals("Super")){
                    your_attempt_value=userResp.getTimestatStr();
                }else if (userResp.getTimestatStr().equals("(not visited)")){
                    your_attempt_value=userResp.getTimestatStr();
                }else if (userResp.getTimestatStr().equals("Wasted")){
                    your_attempt_value=userResp.getTimestatStr();
                }else if (userResp.getTimestatStr().toUpperCase().equals("PERFECT")){
                    your_attempt_value=userResp.getTimestatStr();
                }else {
                    your_attempt_value=userResp.getTimestatStr();
                }

                // The percentage shown for a response is the question's correct percentage;
                // percent separately carries its attempt percentage.
                percent_value=correctAnalytic;

                // Grouping key: subject "Physics" and topic "Optics" give "Physics/Optics".
                subject_name=userResp.getSubject()+"/"+userResp.getTopic();
                seqNo=userResp.getSeqno();

                // Argument order follows the model's constructor, so the ontime percent lands in
                // super_percent and the overtime percent in perfect_percent.
                AttemptsModel attemptsModel=new AttemptsModel(seqNo,correct_text,percent_value,takenTime,your_attempt_value,percent, perfectAnalytic, superAnalytic, guessedAnalytic);
                // Only consecutive responses with the same subject/topic share a group. A subject
                // that returns after another one starts a new group. subject_name always contains
                // "/", so the first response never matches the initial empty previousSubject.
                if (!subject_name.equals(previousSubject)){
                    list=new ArrayList<>();
                    list.add(attemptsModel);
                    HashMap<String,List<AttemptsModel>>hashMap=new HashMap<>();
                    hashMap.put(subject_name,list);
                    valuePairs.add(hashMap);
                    previousSubject=subject_name;
                }else {

                    // Same key as the last group, so this fetches that group's list and appends to
                    // it. The last map is then replaced by a new map holding the same list.
                    list=valuePairs.get(valuePairs.size()-1).get(subject_name);
                    if (list!=null){
                        list.add(attemptsModel);
                    }
                    HashMap<String,List<AttemptsModel>>hashMap=new HashMap<>();
                    hashMap.put(subject_name,list);
                    valuePairs.set(valuePairs.size()-1,hashMap);
                    previousSubject=subject_name;

                }
            }
        }

    }

    private void subjectRecyclerBind(){
        // The activity is also passed as the AttemptsViewClick listener, which is how taps reach
        // viewClicked.
        SubjectAdapter adapter=new SubjectAdapter(AttemptActivity.this,valuePairs, AttemptActivity.this);
        subject_recyclerView.setLayoutManager(new LinearLayoutManager(AttemptActivity.this));
        subject_recyclerView.setAdapter(adapter);
    }

    @Override
    public void viewClicked(int pos) {
        showSolutionDialog(pos);
    }

    /**
     * pos is read as a 1-based index into the full user response list: pos 1 reads entry 0, and
     * the same number is appended to the dialog title.
     */
    private void showSolutionDialog(int pos){
        qid=analyticsData.getUserResp().get(pos-1).getQid();

        View view= LayoutInflater.from(AttemptActivity.this).inflate(R.layout.solution_dialog,null);
        androidx.appcompat.app.AlertDialog.Builder solutionBuilder=new androidx.appcompat.app.AlertDialog.Builder(AttemptActivity.this);
        solutionBuilder.setView(view);

        TextView solution_Q_text=view.findViewById(R.id.solution_to_question);
        TextView sd_correct_text=view.findViewById(R.id.sd_correct_text);
        TextView sd_yourAns_text=view.findViewById(R.id.sd_yourAns_text);

        WebView sd_question_webView=view.findViewById(R.id.sd_question_webView);
        WebView sd_solution_webView=view.findViewById(R.id.sd_solution_webView);
        WebView sd_concept_webView=view.findViewById(R.id.sd_concept_webView);

        ImageView sd_close_image=view.findViewById(R.id.sd_close_image);
        Button sd_close_button=view.findViewById(R.id.sd_close_button);

        solution_Q_text.setText(getResources().getString(R.string.solutionToQuestion)+pos);
        sd_correct_text.setText(getResources().getString(R.string.correct_ans)+" "+analyticsData.getUserResp().get(pos-1).getCorrectans());
        sd_yourAns_text.setText(getResources().getString(R.string.your_ans)+" "+analyticsData.getUserResp().get(pos-1).getResponse());


        // Only starts the request. The web views stay empty until the answer arrives, which may be
        // after the dialog is already showing.
        fetchSolutionData(sd_question_webView,sd_solution_webView,sd_concept_webView);

        androidx.appcompat.app.AlertDialog dialog=solutionBuilder.create();
        dialog.show();

        sd_close_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        sd_close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Requests the "eng" solution for the current qid and fills the three web views. The Data
     * field holds a JSON string, so the answer is parsed twice: first into AttemptsApi, then Data
     * into a list of AttemptsData.
     */
    private void fetchSolutionData(WebView sd_question_webView,WebView sd_solution_webView,WebView sd_concept_WebView){

        try {
            String solutionDataUrl=Utility.stpBaseApi+Utility.solutionDataApi("eng",qid);

            StringRequest request=new StringRequest(solutionDataUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    attemptsApi=gson.fromJson(response,AttemptsApi.class);
                    attemptsDataList=gson.fromJson(attemptsApi.getData(),listAttemptsData);

                    // Only the first entry is used. An empty list or a null first entry shows the
                    // toast instead.
                    if (!attemptsDataList.isEmpty() && attemptsDataList.get(0)!=null){

                        String questionData=attemptsDataList.get(0).getQData();
                        if (!questionData.contains("https")){
                            questionData=attemptsDataList.get(0).getQData().replace("http","https");
                        }
                        sd_question_webView.loadDataWithBaseURL(null,questionData,"text/html; charset = UTF - 8", null,null);

                        String solutionData=attemptsDataList.get(0).getSolution();
                        if (!solutionData.contains("https")){
                            solutionData=attemptsDataList.get(0).getSolution().replace("http","https");
                        }
                        sd_solution_webView.loadDataWithBaseURL(null,solutionData,"text/html; charset = UTF - 8", null,null);

                        String concepts=attemptsDataList.get(0).getConcepts();
                        if (!concepts.contains("https")){
                            concepts=attemptsDataList.get(0).getConcepts().replace("http","https");
                        }
                        sd_concept_WebView.loadDataWithBaseURL(null,concepts,"text/html; charset = UTF - 8", null,null);

                    }else {
                        Toast.makeText(AttemptActivity.this, "Something went wrong, please try again later", Toast.LENGTH_LONG).show();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or server errors end with a toast, and an open dialog keeps its
                    // empty views.
                    Utility.errorToast(AttemptActivity.this);
                }
            });
            // One request queue serves every solution this screen opens.
            if (queue==null){
                queue=Volley.newRequestQueue(AttemptActivity.this);
            }
            queue.add(request);
        }catch (Exception e){
            Toast.makeText(this, "Exception : "+e, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Starts a fresh TestAnalysis with the same testId and no "compare" extra, so it opens on the
     * analysis tab and loads its data again, then finishes this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(this, TestAnalysis.class);
        i.putExtra("testId",testId);
        startActivity(i);
        finish();
        overridePendingTransition(R.anim.hold, R.anim.slide_down);

    }
}
