/*
 * Lets a student file one of three kinds of request, each in its own tab. The student record is
 * parsed from the intent once, before any tab exists, and every tab fragment receives that same
 * MIBSModel. Tab selection replaces the frame's fragment with a new one for that position. Home
 * and back share onBackPressed, which closes the screen with a slide-down animation.
 */
package com.brinetec.keye5bb63c9.STPortal.MyRequestScreen.Activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.brinetec.keye5bb63c9.LoginScreen.Models.MIBSModel;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.MyRequestScreen.Fragments.BatchRejoiningFragment;
import com.brinetec.keye5bb63c9.STPortal.MyRequestScreen.Fragments.BranchTransferFragment;
import com.brinetec.keye5bb63c9.STPortal.MyRequestScreen.Fragments.DuplicateIcardFragment;
import com.brinetec.keye5bb63c9.SingleTon.MyGson;
import com.brinetec.keye5bb63c9.Utilities.Utility;
import com.google.android.material.tabs.TabLayout;

/**
 * A new request of one of three kinds, one tab each, built on the student record passed as the
 * JSON extra "mibsDetail". The forms set the result ("flag" = "true") and finish on a submit.
 */
public class NewRequest extends AppCompatActivity implements TabLayout.OnTabSelectedListener {
    /**
     * Assigned once in onCreate before showTab runs, so every fragment gets a non-null record.
     */
    MIBSModel mibsModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_request);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle("New Request");
        }
        // Gson's fromJson returns null for a null string, so a missing extra reaches the null
        // check below instead of throwing here.
        mibsModel = MyGson.myGson().fromJson(getIntent().getStringExtra("mibsDetail"), MIBSModel.class);
        // MyRequest passes null until the student record has arrived; the forms need it.
        if (mibsModel == null) {
            Utility.errorToast(this);
            finish();
            // Returning here skips setting up the tabs, so no form is ever built without a record.
            return;
        }
        TabLayout tabs = findViewById(R.id.nr_tabs);
        tabs.addOnTabSelectedListener(this);
        showTab(0);
    }

    /**
     * Position 0 gives branch transfer, 1 gives batch rejoining, and any other value gives
     * duplicate I-card.
     */
    private void showTab(int position) {
        Fragment fragment;
        if (position == 0) {
            fragment = new BranchTransferFragment(this, mibsModel);
        } else if (position == 1) {
            fragment = new BatchRejoiningFragment(this, mibsModel);
        } else {
            fragment = new DuplicateIcardFragment(this, mibsModel);
        }
        // Not added to the back stack, so back closes the activity rather than returning to an
        // earlier tab.
        getSupportFragmentManager().beginTransaction().replace(R.id.nr_frame, fragment).commit();
    }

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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed so the closing activity uses the hold and slide_down
        // animations.
        overridePendingTransition(R.anim.hold, R.anim.slide_down);
    }
}
