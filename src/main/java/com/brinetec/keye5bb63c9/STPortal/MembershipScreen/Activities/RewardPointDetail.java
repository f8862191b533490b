/*
 * Lists the reward point transactions of the membership whose id Membership stored in
 * Membership.memberId. onCreate binds the list, shows the loading dialog and calls fetchData,
 * which sends one Volley GET. On success the wrapper is parsed, its data field is parsed again as
 * a list of RewardPointModel, and the list goes to RewardPointAdapter before the dialog is
 * dismissed; a network error shows a toast and dismisses it. Leaving by the up arrow or back plays
 * the hold and slide-up exit animation.
 */
package com.brinetec.keye5bb63c9.STPortal.MembershipScreen.Activities;

import android.os.Bundle;
import android.view.MenuItem;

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
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.BasicApiModel;
import com.brinetec.keye5bb63c9.STPortal.MembershipScreen.Adapters.RewardPointAdapter;
import com.brinetec.keye5bb63c9.STPortal.MembershipScreen.Models.RewardPointModel;
import com.brinetec.keye5bb63c9.Utilities.LoadingDialog;
import com.brinetec.keye5bb63c9.Utilities.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RewardPointDetail extends AppCompatActivity {
    List<RewardPointModel> rewardPointList;
    /**
     * The anonymous TypeToken subclass captures the generic list type, which a class literal
     * cannot carry, so Gson builds RewardPointModel elements instead of plain maps.
     */
    Type pointType = new TypeToken<ArrayList<RewardPointModel>>(){}.getType();
    RecyclerView rp_recycler;
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reward_point_detail);

        if (getSupportActionBar()!=null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        rp_recycler = findViewById(R.id.rp_recycler);
        loadingDialog= new LoadingDialog(RewardPointDetail.this);
        loadingDialog.show();

        fetchData();
    }

    private void fetchData(){
        Gson gson = new GsonBuilder().create();
        // The id is read when the request is built, so it reflects the membership Membership last
        // parsed.
        String url = Utility.mibsBaseApi + Utility.membershipRewardPointApi(Membership.memberId);
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                BasicApiModel apiModel = gson.fromJson(response, BasicApiModel.class);
                // Same two-stage parse as Membership: the data field of the wrapper holds the
                // list.
                rewardPointList = gson.fromJson(apiModel.getData(),pointType);
                RewardPointAdapter adapter = new RewardPointAdapter(RewardPointDetail.this,rewardPointList);
                rp_recycler.setLayoutManager(new LinearLayoutManager(RewardPointDetail.this));
                rp_recycler.setAdapter(adapter);
                loadingDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utility.errorToast(RewardPointDetail.this);
                loadingDialog.dismiss();
            }
        });
        RequestQueue queue = Volley.newRequestQueue(this);
        queue.add(request);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            finish();
            // Called after finish so the exit animation applies to this screen closing.
            overridePendingTransition(R.anim.hold, R.anim.myslideup);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back also finishes and plays the same exit animation as the up arrow, so both ways out
        // look alike.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.hold, R.anim.myslideup);
    }
}
