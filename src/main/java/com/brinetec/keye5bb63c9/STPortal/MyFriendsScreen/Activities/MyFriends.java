/*
 * Hosts three tabs in one frame. The activity registers itself as the tab listener and fills the
 * frame with the first tab's fragment. Each later tab selection builds a new fragment for that
 * position and replaces whatever the frame held. Home and back both go through onBackPressed, so
 * leaving the screen always plays the same exit animation.
 */
package com.brinetec.keye5bb63c9.STPortal.MyFriendsScreen.Activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.MyFriendsScreen.Fragments.InviteFriendFragment;
import com.brinetec.keye5bb63c9.STPortal.MyFriendsScreen.Fragments.MyFriendsFragment;
import com.brinetec.keye5bb63c9.STPortal.MyFriendsScreen.Fragments.PendingRequestFragment;
import com.google.android.material.tabs.TabLayout;

/**
 * The user's friends, inviting a friend and the pending requests, one tab each; a tab swaps its
 * fragment into the frame.
 */
public class MyFriends extends AppCompatActivity implements TabLayout.OnTabSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_friends);
        // Guarded because getSupportActionBar returns null when the theme has no action bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle("My Friends");
        }
        TabLayout tabs = findViewById(R.id.mf_tabs);
        tabs.addOnTabSelectedListener(this);
        // The first tab is already selected before the listener is added, so no onTabSelected
        // arrives for it; this call fills the frame at start.
        showTab(0);
    }

    /**
     * Position 0 gives friends, 1 gives invite, and any other value falls through to pending
     * requests.
     */
    private void showTab(int position) {
        Fragment fragment;
        if (position == 0) {
            fragment = new MyFriendsFragment(this);
        } else if (position == 1) {
            fragment = new InviteFriendFragment(this);
        } else {
            fragment = new PendingRequestFragment(this);
        }
        // Not added to the back stack, so back leaves the activity instead of stepping through
        // earlier tabs; each switch gives a fresh fragment, and the previous tab's state is
        // dropped.
        getSupportFragmentManager().beginTransaction().replace(R.id.mf_frame, fragment).commit();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        showTab(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    /**
     * Left empty, so tapping the current tab does not reload it.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is sent through onBackPressed so it gets the same transition as the hardware back
        // key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so the finishing activity uses the hold and
        // exit_to_left animations.
        overridePendingTransition(R.anim.hold, R.anim.exit_to_left);
    }
}
