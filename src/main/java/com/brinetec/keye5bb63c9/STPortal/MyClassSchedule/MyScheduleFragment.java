/*
 * Shows one of the three schedule lists that MySchedule builds, chosen by a flag of today,
 * tomorrow or next, in a vertical RecyclerView, or shows a toast when that list is null or empty.
 * The list is read from MySchedule's static fields when the view is created, so it reflects
 * whatever bindData stored last.
 */
package com.brinetec.keye5bb63c9.STPortal.MyClassSchedule;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinetec.keye5bb63c9.R;

import java.util.List;

/**
 * Build this through the two-argument constructor. It also keeps the flag in the arguments, where
 * onCreateView finds it after the framework recreates the fragment through the no-arg one.
 */
@SuppressLint("ValidFragment")
public class MyScheduleFragment extends Fragment {

    private Context context;
    private String flag;
    private List<MyScheduleModel> scheduleList;

    public MyScheduleFragment() {}

    @SuppressLint("ValidFragment")
    MyScheduleFragment(Context context, String flag) {

        this.context = context;
        this.flag = flag;
        Bundle args = new Bundle();
        args.putString("flag", flag);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.my_schedule_fragment, container, false);
        // When the flag is missing, the context field is lost as well, so the hosting activity is
        // used in its place.
        if (flag == null) {
            flag = getArguments().getString("flag");
            context = getActivity();
        }

        RecyclerView recyclerView = view.findViewById(R.id.ms_recycler);

        // A flag other than the three cases leaves scheduleList null, which falls through to the
        // toast.
        switch (flag){

            case "today":

                scheduleList = MySchedule.todayList;
                break;

            case "tomorrow":

                scheduleList = MySchedule.tomorrowList;
                break;

            case "next":

                scheduleList = MySchedule.nextList;
                break;
        }
        if (scheduleList != null && scheduleList.size() > 0) {
            MyScheduleAdapter myScheduleAdapter = new MyScheduleAdapter(context, scheduleList);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(myScheduleAdapter);
        }
        else{
            Toast.makeText(context, context.getResources().getString(R.string.schedule_not_available), Toast.LENGTH_LONG).show();
        }
        return view;
    }
}
