/*
 * Shows a vertical list of rewards: onCreateView inflates the layout, finds the recycler, and
 * binds a RewardAdapter built from the stored context.
 */
package com.brinetec.keye5bb63c9.DashBoardScreen.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinetec.keye5bb63c9.DashBoardScreen.Adapters.RewardAdapter;
import com.brinetec.keye5bb63c9.R;

public class MyRewardFragment extends Fragment {

    private Context context;
    private RecyclerView recyclerView;
    public MyRewardFragment() {
    }

    public MyRewardFragment(Context context){
        this.context=context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.my_reward_fragment, container, false);
        recyclerView = view.findViewById(R.id.reward_recycler);
        bindRecyclerData();
        return view;
    }

    private void bindRecyclerData(){
        // No data is passed in, so what the list shows is decided inside RewardAdapter.
        RewardAdapter adapter = new RewardAdapter(context);
        // A LinearLayoutManager given only a context lays items out vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }
}
