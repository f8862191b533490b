/*
 * Shows the portal dashboard and sends each tapped option to its own screen. onCreateView inflates
 * the layout, findIds stores every option layout in a field, and the fragment registers itself as
 * the click listener on each one. onClick then switches on the tapped view's id and builds an
 * Intent from the stored context. For some options it also adds an extra that picks what the
 * target screen shows. The context field is shared by both steps, so it has to be set before the
 * first click arrives.
 */
package com.brinetec.keye5bb63c9.DashBoardScreen.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.EMicaScreen.EMica;
import com.brinetec.keye5bb63c9.STPortal.MembershipScreen.Activities.Membership;
import com.brinetec.keye5bb63c9.STPortal.MyClassSchedule.MySchedule;
import com.brinetec.keye5bb63c9.STPortal.MyFriendsScreen.Activities.MyFriends;
import com.brinetec.keye5bb63c9.STPortal.MyRequestScreen.Activities.MyRequest;
import com.brinetec.keye5bb63c9.STPortal.NoticeBoardSTSchedule.NoticeBoard;
import com.brinetec.keye5bb63c9.STPortal.ReserveSeatScreen.Activities.ReserveSeat;

public class STPortalFragment extends Fragment implements View.OnClickListener{

    /**
     * Option layouts, all assigned in findIds; each is null until onCreateView runs.
     */
    private LinearLayout myTest_layout,mca_layout,resultSolution_layout,digital_layout,notice_layout,
                                myClass_layout,membership_layout,myRequest_layout,lab_layout,seatST_layout,
                                stResults_layout,speedTest_layout,myFriends_layout,liveClass_layout,viewMica_layout;
    /**
     * Source of every Intent and Toast built in onClick; it is null when the fragment was made
     * with the no-argument constructor, until onCreateView fills it in.
     */
    private Context context;

    /**
     * The framework re-creates fragments through a public no-argument constructor, so this one
     * must exist; it leaves context unset.
     */
    public STPortalFragment(){

    }


    /**
     * The given context is used to build every Intent and Toast in onClick; a fragment re-created
     * through the no-argument constructor takes its host in onCreateView.
     */
    public STPortalFragment(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to the hosting activity so that onClick never builds an Intent from a null
        // context.
        if (context == null) context = getActivity();
        View view = inflater.inflate(R.layout.stportal_dashboard, container, false);

        // Must run before the listener calls below, which would otherwise call setOnClickListener
        // on null fields.
        findIds(view);

        //Setting click listeners for the portal options.
        myTest_layout.setOnClickListener(this);
        mca_layout.setOnClickListener(this);
        resultSolution_layout.setOnClickListener(this);
        digital_layout.setOnClickListener(this);

        notice_layout.setOnClickListener(this);
        myClass_layout.setOnClickListener(this);
        membership_layout.setOnClickListener(this);
        myRequest_layout.setOnClickListener(this);
        lab_layout.setOnClickListener(this);

        // Every option shares the same listener, so the handling for all of them happens in
        // onClick, keyed by view id.
        seatST_layout.setOnClickListener(this);
        stResults_layout.setOnClickListener(this);
        speedTest_layout.setOnClickListener(this);
        myFriends_layout.setOnClickListener(this);
        viewMica_layout.setOnClickListener(this);
        liveClass_layout.setOnClickListener(this);

        return view;
    }

    private void findIds(View view){
        myTest_layout = view.findViewById(R.id.myTest_layout);
        resultSolution_layout = view.findViewById(R.id.resultSolution_layout);
        digital_layout = view.findViewById(R.id.digital_layout);
        liveClass_layout = view.findViewById(R.id.liveClass_layout);
        mca_layout = view.findViewById(R.id.mca_layout);
        notice_layout = view.findViewById(R.id.notice_layout);
        myClass_layout = view.findViewById(R.id.myClass_layout);
        membership_layout = view.findViewById(R.id.membership_layout);
        myRequest_layout = view.findViewById(R.id.myRequest_layout);
        lab_layout = view.findViewById(R.id.lab_layout);
        seatST_layout = view.findViewById(R.id.seatST_layout);
        stResults_layout = view.findViewById(R.id.stResults_layout);
        speedTest_layout = view.findViewById(R.id.speedTest_layout);
        myFriends_layout = view.findViewById(R.id.myFriends_layout);
        viewMica_layout = view.findViewById(R.id.viewMica_layout);
    }

    @Override
    public void onClick(View v) {

        // The view id decides the destination; an id with no case here does nothing when tapped.
        switch (v.getId()){
            case R.id.lab_layout:
                Intent labIntent = new Intent(context, ReserveSeat.class);
                // The lab option opens the seat reservation screen, distinguished only by this
                // flag extra set to Lab.
                labIntent.putExtra("flag", "Lab");
                startActivity(labIntent);
                break;
            case R.id.myFriends_layout:
                startActivity(new Intent(context, MyFriends.class));
                break;
            case R.id.seatST_layout:
                // This option opens no screen and only shows a long toast.
                Toast.makeText(context, "This facility is currently unavailable.", Toast.LENGTH_LONG).show();
                break;
            case R.id.stResults_layout:
                // NoticeBoard serves three options, and the targetType extra decides which one it
                // shows: STResult here, STSchedule for the speed test option, and NoticeBoard for
                // the notice option.
                Intent i_Result = new Intent(context, NoticeBoard.class);
                i_Result.putExtra("targetType", "STResult");
                startActivity(i_Result);
                break;
            case R.id.speedTest_layout:
                Intent i_speed = new Intent(context, NoticeBoard.class);
                i_speed.putExtra("targetType", "STSchedule");
                startActivity(i_speed);
                break;
            case R.id.myRequest_layout:
                startActivity(new Intent(context, MyRequest.class));
                break;
            case R.id.myClass_layout:
                startActivity(new Intent(context, MySchedule.class));
                break;
            case R.id.notice_layout:
                Intent i_notice = new Intent(context, NoticeBoard.class);
                i_notice.putExtra("targetType", "NoticeBoard");
                startActivity(i_notice);
                break;
            case R.id.membership_layout:
                startActivity(new Intent(context, Membership.class));
                break;
            case R.id.viewMica_layout:
                startActivity(new Intent(context, EMica.class));
                break;
        }
    }

}
