/*
 * Shows a two-column grid of video entries supplied by VideosListAdapter. onCreateView resolves
 * the context, inflates the layout, finds the recycler and attaches the adapter to it.
 */
package com.brinetec.keye5bb63c9.DashBoardScreen.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinetec.keye5bb63c9.DashBoardScreen.Adapters.VideosListAdapter;
import com.brinetec.keye5bb63c9.R;

public class VideosFragment extends Fragment {

    private RecyclerView recyclerView;
    private Context context;

    public VideosFragment(){

    }

    public VideosFragment(Context context){
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment the framework re-created through the no-argument constructor takes its host.
        if (context == null) context = getActivity();
        // Inflates through the stored context rather than the inflater argument, which is why
        // context must be non-null first.
        View view = LayoutInflater.from(context).inflate(R.layout.videos_fragment,container,false);

        recyclerView = view.findViewById(R.id.vf_recycler);

        bindRecyclerData();

        return view;
    }

    private void bindRecyclerData(){

        VideosListAdapter videosListAdapter = new VideosListAdapter(context);
        // Two columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(context,2));
        recyclerView.setAdapter(videosListAdapter);

    }
}
