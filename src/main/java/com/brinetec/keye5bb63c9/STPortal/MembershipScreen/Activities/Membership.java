/*
 * Shows the signed-in student's membership card and its feature groups. onCreate shows the loading
 * dialog, binds the views, then fetchData sends one Volley GET built from the user and student ids
 * held in MyConstants. The success callback parses the reply, groups the features by type into
 * listHashMap, loads the card image, hands the model and groups to MembershipAdapter, formats the
 * validity date and fills the card's text views. Each error path shows a toast and dismisses the
 * dialog. The parsed id is kept in the static memberId for RewardPointDetail, which opens when the
 * adapter reports a tap on row 0.
 */
package com.brinetec.keye5bb63c9.STPortal.MembershipScreen.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.BasicApiModel;
import com.brinetec.keye5bb63c9.STPortal.MembershipScreen.Adapters.MembershipAdapter;
import com.brinetec.keye5bb63c9.STPortal.MembershipScreen.MembershipClick;
import com.brinetec.keye5bb63c9.STPortal.MembershipScreen.Models.FeaturesModel;
import com.brinetec.keye5bb63c9.STPortal.MembershipScreen.Models.MembershipModel;
import com.brinetec.keye5bb63c9.SingleTon.MyGson;
import com.brinetec.keye5bb63c9.Utilities.LoadingDialog;
import com.brinetec.keye5bb63c9.Utilities.MyConstants;
import com.brinetec.keye5bb63c9.Utilities.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class Membership extends AppCompatActivity implements MembershipClick  {
    RecyclerView membership_recycler;
    TextView cardName,cardNumber,cardValidity;
    LoadingDialog loadingDialog;
    ImageView ivmembershipimage;
    /**
     * Static so RewardPointDetail can read it when building its URL; it is set only after a reply
     * parses, and until then in this process it holds 0.
     */
    public static int memberId;
    /**
     * Starts as an empty instance and is replaced by the parsed model in the success callback.
     */
    MembershipModel membershipModel = new MembershipModel();
    /**
     * Maps each feature type to its features; being a HashMap, the order in which the adapter
     * shows the groups follows the map's iteration order, not the server's order.
     */
    HashMap<String,List<FeaturesModel>> listHashMap = new HashMap<>();
    /**
     * Kept in a field so onDestroy can stop it.
     */
    RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.membership_activity);

        if (getSupportActionBar()!=null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle("My Membership");
        }

        // The dialog is dismissed in the callbacks, so it stays up for the whole request.
        loadingDialog= new LoadingDialog(Membership.this);
        loadingDialog.show();

        findIds();
        // Starts the grouping empty so the callback only adds this reply's features.
        listHashMap = new HashMap<>();

        fetchData();
    }

    private void findIds(){
        cardName = findViewById(R.id.membership_cardName);
        cardNumber = findViewById(R.id.membership_cardNumber);
        cardValidity = findViewById(R.id.membership_cardValidity);
        membership_recycler = findViewById(R.id.membership_recycler);
        ivmembershipimage=findViewById(R.id.membership_image);
    }

    private void fetchData(){
        try {
            // If either global model is null, the resulting exception is caught by the outer catch
            // and shown as the error toast.
            String url = Utility.mibsBaseApi + Utility.membershipApi(MyConstants.userInfo.getUserID(),MyConstants.mibsModel.getStudentID());
            StringRequest request = new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // The payload sits in the wrapper's data field and is parsed a second time
                    // into MembershipModel.
                    // A missing data field, or a null or non-numeric id (parseInt throws), is
                    // reported as an error before any view is filled.
                    try {
                        BasicApiModel apiModel = MyGson.myGson().fromJson(response, BasicApiModel.class);
                        membershipModel = MyGson.myGson().fromJson(apiModel.getData(),MembershipModel.class);
                        memberId = Integer.parseInt(membershipModel.getMembershipID());
                    } catch (Exception e) {
                        Utility.errorToast(Membership.this);
                        loadingDialog.dismiss();
                        return;
                    }
                    List<FeaturesModel> featuresModelList = membershipModel.getFeatures();

                    // A missing feature list becomes empty, so the loop runs zero times and the
                    // adapter shows only the card row.
                    if (featuresModelList==null)
                        featuresModelList = new ArrayList<>();

                    // Groups in one pass: features of types A, B, A give {A: [first, third], B:
                    // [second]}, which the adapter shows as three rows (card plus two groups).
                    for (int i=0;i<featuresModelList.size();i++){
                        String featureType = featuresModelList.get(i).getFeatureType();
                        if (!listHashMap.containsKey(featureType)){
                            List<FeaturesModel> list = new ArrayList<>();
                            list.add(featuresModelList.get(i));
                            listHashMap.put(featureType,list);
                        }
                        else{
                            // The key was just found and only non-null lists are ever stored, so
                            // this get does not return null.
                            Objects.requireNonNull(listHashMap.get(featureType)).add(featuresModelList.get(i));
                        }
                    }

                    //Setting Image
                    String imageUrl = "https://www.coaching-portal.example/assets/msimg/"+membershipModel.getPMCardId()+".jpg";
                    // The placeholder shows until the image loads, or stays if it fails.
                    Glide.with(Membership.this).load(imageUrl).placeholder(R.drawable.membership_image).into(ivmembershipimage);

                    //Setting Recycler
                    membership_recycler.setLayoutManager(new LinearLayoutManager(Membership.this));
                    // This activity is passed as the click callback, so row taps come back to
                    // memberItemClicked.
                    MembershipAdapter adapter = new MembershipAdapter(Membership.this,membershipModel,listHashMap,Membership.this);
                    membership_recycler.setAdapter(adapter);

                    //Setting ValidUpto
                    String date = membershipModel.getValidity().split(" ")[0].split("T")[0];
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    Date d = null;
                    try {
                        d = sdf.parse(date);
                    } catch (ParseException e) {
                        // An unparseable date leaves d null, so the validity text is set empty
                        // rather than failing.
                        e.printStackTrace();
                    }
                    // The output uses the full month name in the device locale.
                    SimpleDateFormat sdf1 = new SimpleDateFormat("dd MMMM, yyyy", Locale.getDefault());
                    String futureDate = "";
                    if (d!=null){
                        futureDate = "Valid Upto : " + sdf1.format(d);
                    }

                    cardName.setText(membershipModel.getName());
                    cardValidity.setText(futureDate);
                    cardNumber.setText(membershipModel.getMembershipNo());

                    loadingDialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Utility.errorToast(Membership.this);
                    loadingDialog.dismiss();
                }
            });
            queue = Volley.newRequestQueue(Membership.this);
            queue.add(request);

        }catch (Exception e){
            Utility.errorToast(Membership.this);
            loadingDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen; the result of super is still returned.
        if (item.getItemId() == android.R.id.home){
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's worker threads, which would otherwise outlive the screen.
        if (queue != null)
            queue.stop();
    }

    @Override
    public void memberItemClicked(int position) {
        // Only the card row (position 0) opens the reward point list; taps on feature group rows
        // do nothing. The slide-down entry is reversed by RewardPointDetail's exit animation.
        if (position==0){
            startActivity(new Intent(Membership.this,RewardPointDetail.class));
            overridePendingTransition(R.anim.slide_down2, R.anim.hold);
        }
    }
}
