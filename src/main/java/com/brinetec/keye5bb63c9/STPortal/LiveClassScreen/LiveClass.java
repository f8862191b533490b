/*
 * Hosts the live-class list as two tabs, live and upcoming, and shows each tab as a
 * LiveClassFragment inside lc_frame_layout. onCreate reads a package name from the launching
 * intent into a static field, shows the live tab and wires both tab labels to onClick. onClick
 * builds a new fragment for the tapped tab, restyles the labels and swaps the fragment in. The up
 * arrow and the back key both finish the activity with a slide-out animation.
 */
package com.brinetec.keye5bb63c9.STPortal.LiveClassScreen;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.LiveClassScreen.Fragments.LiveClassFragment;

public class LiveClass extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so the value outlives this activity instance. A launch without extras keeps whatever
     * an earlier launch stored.
     */
    public static String myPackage = "";
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    Fragment fragment = null;
    TextView lc_live,lc_upcoming;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_class);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        if(getIntent().getExtras()!= null){
            myPackage = getIntent().getExtras().getString("myPackage","");
            // Underscores are stripped, so for example "abc_12" becomes "abc12".
            myPackage = myPackage.replaceAll("_","");
            Log.v("harsh","package == "+myPackage);
        }
        lc_live = findViewById(R.id.lc_live);
        lc_upcoming = findViewById(R.id.lc_upcoming);
        // The live tab is shown first. The fragment is given this activity and the name of the tab
        // it should load.
        fragment = new LiveClassFragment(this,"live");
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.lc_frame_layout,fragment);
        fragmentTransaction.commit();

        lc_live.setOnClickListener(this);
        lc_upcoming.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.hold, R.anim.exit_to_left);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.lc_live :
                // The tapped tab is disabled, so a repeated tap does nothing until the other tab
                // is chosen. Its colours and background mark it as selected, and the other tab is
                // reset.
                fragment = new LiveClassFragment(this,"live");
                lc_upcoming.setEnabled(true);
                lc_live.setEnabled(false);
                lc_live.setTextColor(getResources().getColor(R.color.white));
                lc_upcoming.setTextColor(getResources().getColor(R.color.black));
                lc_live.setBackground(getResources().getDrawable(R.drawable.tab_online_textview_select));
                lc_upcoming.setBackground(getResources().getDrawable(R.drawable.tab_mock_textview_unselect));
                break;
            case R.id.lc_upcoming :
                fragment = new LiveClassFragment(this,"upcoming");
                lc_upcoming.setEnabled(false);
                lc_live.setEnabled(true);
                lc_upcoming.setTextColor(getResources().getColor(R.color.white));
                lc_live.setTextColor(getResources().getColor(R.color.black));
                lc_upcoming.setBackground(getResources().getDrawable(R.drawable.tab_online_textview_select));
                lc_live.setBackground(getResources().getDrawable(R.drawable.tab_mock_textview_unselect));
                break;
        }
        // A transaction can be committed only once, so each switch begins a new one. The replace
        // call removes the previous tab's fragment from the frame.
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.lc_frame_layout,fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        // super is not called. finish() ends the activity directly so that the custom exit
        // animation can follow it.
        finish();
        overridePendingTransition(R.anim.hold, R.anim.exit_to_left);
    }
}
