/*
 * Shows the portal dashboard as a set of tile layouts, dims the tiles that the current user's
 * roles don't cover, and routes each tile tap to a screen or a toast. findIds looks up the tiles
 * and sets their alpha from the roles in MyConstants.userInfo. onCreate then makes this activity
 * the click listener of all eleven tiles. Dimming only changes the look, so onClick repeats the
 * role tests before it starts an activity. The up arrow and the back key both leave through
 * onBackPressed, which adds a slide-out animation.
 */
package com.brinetec.keye5bb63c9.STPortal.Home;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.EMicaScreen.EMica;
import com.brinetec.keye5bb63c9.STPortal.MembershipScreen.Activities.Membership;
import com.brinetec.keye5bb63c9.STPortal.MyFriendsScreen.Activities.MyFriends;
import com.brinetec.keye5bb63c9.STPortal.NoticeBoardSTSchedule.NoticeBoard;
import com.brinetec.keye5bb63c9.STPortal.ReserveSeatScreen.Activities.ReserveSeat;
import com.brinetec.keye5bb63c9.Utilities.MyConstants;

public class STPortal extends AppCompatActivity implements View.OnClickListener {
    /**
     * Tile containers from the dashboard layout, assigned in findIds; an alpha of 0.3 marks a tile
     * as unavailable to this user.
     */
    LinearLayout mca_layout, notice_layout, myClass_layout, membership_layout, myRequest_layout, lab_layout, seatST_layout;
    LinearLayout stResults_layout, speedTest_layout, myFriends_layout, viewMica_layout;
    String myrolesarray[] = new String[]{"MIBS","ALL", "MIBS", "PRIME", "MIBS", "MIBS", "MIBS", "OST", "OST", "ALL","EMICA"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stportal_dashboard);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle("My Portal");
        }
        findIds();
        // If reading the roles throws, findIds calls finish() and returns early, and the tiles
        // after membership_layout stay unassigned; stopping here keeps setOnClickListener from
        // running on those null fields.
        if (isFinishing()) return;
        mca_layout.setOnClickListener(this);
        myClass_layout.setOnClickListener(this);
        notice_layout.setOnClickListener(this);
        membership_layout.setOnClickListener(this);
        myRequest_layout.setOnClickListener(this);
        lab_layout.setOnClickListener(this);
        seatST_layout.setOnClickListener(this);
        stResults_layout.setOnClickListener(this);
        speedTest_layout.setOnClickListener(this);
        myFriends_layout.setOnClickListener(this);
        viewMica_layout.setOnClickListener(this);
    }
    boolean categoryStatus[] = new boolean[]{false,true,false,false,true,false,false,false,true,false};
    /**
     * Must run after setContentView, because each lookup reads the inflated dashboard. mca_layout,
     * myClass_layout and myRequest_layout are dimmed whatever the roles. Membership needs PRIME,
     * the lab and seat tiles need MIBS, and the results and speed-test tiles need OST.
     */
    private void findIds(){
        mca_layout = findViewById(R.id.mca_layout);mca_layout.setAlpha(0.3f);
        notice_layout = findViewById(R.id.notice_layout);
        myClass_layout = findViewById(R.id.myClass_layout);myClass_layout.setAlpha(0.3f);
        membership_layout = findViewById(R.id.membership_layout);
        // Only this first roles read is guarded. Any exception here, such as one thrown when
        // userInfo is null, closes the screen instead of showing the dashboard.
        try {
            if(!MyConstants.userInfo.getRoles().contains("PRIME"))
                membership_layout.setAlpha(0.3f);
        }catch (Exception e){
            finish();
            return;
        }
        myRequest_layout = findViewById(R.id.myRequest_layout);
        lab_layout = findViewById(R.id.lab_layout);
        seatST_layout = findViewById(R.id.seatST_layout);
        stResults_layout = findViewById(R.id.stResults_layout);
        speedTest_layout = findViewById(R.id.speedTest_layout);
        myFriends_layout = findViewById(R.id.myFriends_layout);
        viewMica_layout = findViewById(R.id.viewMica_layout);

        myRequest_layout.setAlpha(0.3f);

        if(!MyConstants.userInfo.getRoles().contains("MIBS")) {
            myRequest_layout.setAlpha(0.3f);
            lab_layout.setAlpha(0.3f);
            seatST_layout.setAlpha(0.3f);
        }
        if(!MyConstants.userInfo.getRoles().contains("OST")){
            stResults_layout.setAlpha(0.3f);
            speedTest_layout.setAlpha(0.3f);
        }
        // The tile stays bright if either test passes. For example, roles without EMICA but a
        // student id of "123" leave it at full alpha, while no EMICA role and an empty id dim it.
        if(!MyConstants.userInfo.getRoles().contains("EMICA") && MyConstants.userInfo.getMibsStudId().length()<=0){
            viewMica_layout.setAlpha(0.3f);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each role check mirrors the dimming test in findIds, so a dimmed tile answers with a
        // toast and a bright one opens its screen. The mca_layout, myClass_layout,
        // myRequest_layout and seatST_layout branches only ever show a toast.
        switch (v.getId()){
            case R.id.mca_layout :
                Toast.makeText(this,"This facility currently not available",Toast.LENGTH_SHORT).show();
                break;
            case R.id.membership_layout:
                if(MyConstants.userInfo.getRoles().contains("PRIME")) {
                    intent = new Intent(this, Membership.class);
                    startActivity(intent);
                }else {
                    Toast.makeText(this,"You have not permission to avail this facility",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.notice_layout:
                // NoticeBoard serves three tiles, and the targetType extra (NoticeBoard, STResult
                // or STSchedule) selects which content it is asked for.
                intent = new Intent(this, NoticeBoard.class);
                intent.putExtra("targetType","NoticeBoard");
                startActivity(intent);
                break;
            case R.id.myClass_layout:
                Toast.makeText(this,"This facility currently not available",Toast.LENGTH_SHORT).show();
                break;
            case R.id.myRequest_layout:
                Toast.makeText(this,"This facility is currently unavailable.",Toast.LENGTH_LONG).show();
                break;
            case R.id.seatST_layout:
                Toast.makeText(this,"This facility is currently unavailable.",Toast.LENGTH_LONG).show();
                break;
            case R.id.lab_layout:
                if(MyConstants.userInfo.getRoles().contains("MIBS")) {
                    // The same ReserveSeat screen is opened here with the flag extra set to "Lab".
                    intent = new Intent(this, ReserveSeat.class);
                    intent.putExtra("flag", "Lab");
                    startActivity(intent);
                }else {
                    Toast.makeText(this,"You have not permission to avail this facility",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.stResults_layout:
                if(MyConstants.userInfo.getRoles().contains("OST")) {
                    intent = new Intent(this, NoticeBoard.class);
                    intent.putExtra("targetType", "STResult");
                    startActivity(intent);
                }else {
                    Toast.makeText(this,"You have not permission to avail this facility",Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.speedTest_layout:
                if(MyConstants.userInfo.getRoles().contains("OST")) {
                    intent = new Intent(this, NoticeBoard.class);
                    intent.putExtra("targetType", "STSchedule");
                    startActivity(intent);
                }else {
                    Toast.makeText(this,"You have not permission to avail this facility",Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.myFriends_layout:
                intent = new Intent(this, MyFriends.class);
                startActivity(intent);
                break;
            case R.id.viewMica_layout:
                // Same test as the dimming in findIds, inverted: either the EMICA role or a
                // non-empty student id grants access.
                if((MyConstants.userInfo.getRoles().contains("EMICA") || MyConstants.userInfo.getMibsStudId().length()>0)){
                    intent = new Intent(this, EMica.class);
                    startActivity(intent);
                }else {
                    Toast.makeText(this,"You have not permission to avail this facility",Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action-bar up arrow is routed to onBackPressed so that both ways out use the same
        // exit animation.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super, so the transition applies to the finish that the default back
        // handling has just started.
        overridePendingTransition(R.anim.hold, R.anim.exit_to_left);
    }
}
