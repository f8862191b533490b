/*
 * Shows ten identical video rows that carry no data. Each inflated row gets full width, its own
 * wrapped height and a 10dp margin on every side, all set in code. Binding writes nothing, so each
 * row shows the layout as inflated.
 */
package com.brinetec.keye5bb63c9.DashBoardScreen.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.Utilities.Utility;

public class VideosListAdapter extends RecyclerView.Adapter<VideosListAdapter.VideosListHolder> {

    static class VideosListHolder extends RecyclerView.ViewHolder{


        VideosListHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    private Context context;

    public VideosListAdapter(Context context){
        this.context=context;
    }

    @NonNull
    @Override
    public VideosListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(context).inflate(R.layout.videos_list_child, parent,false);

        // These params replace the ones from inflation. The width fills the list and the height
        // follows the row's content.
        RecyclerView.LayoutParams lp=new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        int m=(int)Utility.dpToPixels(10,context);
        // A 10dp margin on all four sides, converted to pixels, leaves 20dp between neighbouring
        // rows.
        lp.setMargins(m,m,m,m);
        view.setLayoutParams(lp);

        return new VideosListHolder(view);
    }

    /**
     * Nothing depends on position, so recycled rows are shown unchanged.
     */
    @Override
    public void onBindViewHolder(@NonNull VideosListHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The count is fixed and not tied to any data.
        return 10;
    }


}
