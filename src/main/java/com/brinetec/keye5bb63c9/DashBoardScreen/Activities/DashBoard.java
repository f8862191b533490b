/*
 * Hosts a tab bar whose selection swaps one fragment at a time into the frame, and on start fires
 * one request for the reward setting. Selecting a tab calls showTab with the tab's position.
 * showTab builds a fresh fragment and replaces whatever the frame held, so no tab keeps its state
 * once left. The reward setting arrives asynchronously into the static MyConstants.rewardSetting,
 * and nothing here waits for it. Fragments call back through DashboardCallback, whose
 * openMahendrasStore starts the store screen.
 */
package com.brinetec.keye5bb63c9.DashBoardScreen.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.brinetec.keye5bb63c9.DashBoardScreen.Fragments.ClassroomFragment;
import com.brinetec.keye5bb63c9.DashBoardScreen.Fragments.HomeFragment;
import com.brinetec.keye5bb63c9.DashBoardScreen.Fragments.MyRewardFragment;
import com.brinetec.keye5bb63c9.DashBoardScreen.Fragments.NewDashboard;
import com.brinetec.keye5bb63c9.DashBoardScreen.Fragments.STPortalFragment;
import com.brinetec.keye5bb63c9.DashBoardScreen.Fragments.SpeedTestFragment;
import com.brinetec.keye5bb63c9.DashBoardScreen.Fragments.VideosFragment;
import com.brinetec.keye5bb63c9.DashBoardScreen.Interfaces.DashboardCallback;
import com.brinetec.keye5bb63c9.MahendrasStorePackage.MahendrasStoreFragment;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.RewardSetting;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.BasicApiModel;
import com.brinetec.keye5bb63c9.SingleTon.MyGson;
import com.brinetec.keye5bb63c9.Utilities.MyConstants;
import com.brinetec.keye5bb63c9.Utilities.Utility;
import com.google.android.material.tabs.TabLayout;

/**
 * Root screen after sign-in: the dashboard and the other tabs, one fragment at a time. It also
 * loads the reward setting the store reads.
 */
public class DashBoard extends AppCompatActivity implements DashboardCallback {

    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard);

        tabLayout = findViewById(R.id.db_tabs);
        // Only a new selection rebuilds the frame; reselecting the current tab does nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Adding the listener does not report the tab already selected, so the first fragment is
        // shown directly here.
        showTab(0);

        fetchRewardSetting();
    }

    /**
     * Positions 1 to 6 map to their fragments; 0 and any other value fall to NewDashboard, which
     * gets this activity as both of its arguments.
     */
    private void showTab(int position) {
        Fragment fragment;
        switch (position) {
            case 1:
                fragment = new HomeFragment(this);
                break;
            case 2:
                fragment = new ClassroomFragment(this);
                break;
            case 3:
                fragment = new VideosFragment(this);
                break;
            case 4:
                fragment = new MyRewardFragment(this);
                break;
            case 5:
                fragment = new SpeedTestFragment(this);
                break;
            case 6:
                fragment = new STPortalFragment(this);
                break;
            default:
                fragment = new NewDashboard(this, this);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.db_frame, fragment).commit();
    }

    private void fetchRewardSetting() {
        StringRequest stringRequest = new StringRequest(Utility.mibsBaseApi + Utility.rewardSettingApi, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The reply is parsed twice: the outer JSON into BasicApiModel, then its data into
                // RewardSetting.
                BasicApiModel basicApiModel = MyGson.myGson().fromJson(response, BasicApiModel.class);
                MyConstants.rewardSetting = MyGson.myGson().fromJson(basicApiModel.getData(), RewardSetting.class);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only a log line is written, and MyConstants.rewardSetting keeps
                // whatever it held before.
                Log.v("devlog", "reward setting error == " + error);
            }
        });
        // A new request queue is made for this one request.
        Volley.newRequestQueue(this).add(stringRequest);
    }

    @Override
    public void openMahendrasStore(String searchValue) {
        // MahendrasStoreFragment is started as an activity, with the search text under the
        // "searchvalue" extra.
        Intent intent = new Intent(this, MahendrasStoreFragment.class);
        intent.putExtra("searchvalue", searchValue);
        startActivity(intent);
        overridePendingTransition(R.anim.enter_from_right, R.anim.hold);
    }
}
