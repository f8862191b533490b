package com.brinetec.keye5bb63c9.DashBoardScreen.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinetec.keye5bb63c9.DashBoardScreen.Adapters.LiveClassAdapter;
import com.brinetec.keye5bb63c9.R;

/**
 * Shows the fixed subjects list as one horizontal row of live-class cards.
 */
public class ClassroomFragment extends Fragment {

    private RecyclerView cf_recycler;

    private String[] subjects = {"Railway Maths","Railway Train","Railway GK","SSC"};

    private Context context;
    public ClassroomFragment() {
    }

    /**
     * The adapter and layout manager use this stored context, not the fragment's host; a fragment
     * re-created through the no-argument constructor takes its host in onCreateView.
     */
    public ClassroomFragment(Context context){
        this.context=context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (context == null) context = getActivity();
        // Inflate the layout for this fragment

        View view=inflater.inflate(R.layout.classroom_fragment, container, false);
        cf_recycler=view.findViewById(R.id.cf_recycler);
        bindSubjectsRecycler();
        return view;
    }

    /**
     * Must run after cf_recycler is found in onCreateView, or the field is still null.
     */
    private void bindSubjectsRecycler(){

        LiveClassAdapter liveClassAdapter = new LiveClassAdapter(context,subjects);
        cf_recycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        cf_recycler.setAdapter(liveClassAdapter);

    }
}
