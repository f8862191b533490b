/*
 * Backs a fixed list of twenty identical tiles inflated from demo_child. No data is bound to the
 * views. Binding only attaches a click listener, which picks a player screen based on the tile's
 * position and starts it from the stored context.
 */
package com.brinetec.keye5bb63c9.Demo;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.VideoPlayerScreen.VideoPlayer;
import com.brinetec.keye5bb63c9.VideoPlayerScreen.YoutubePlayerActivity;

public class DemoAdapter extends RecyclerView.Adapter<DemoAdapter.DemoHolder> {

    private Context context;

    public DemoAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public DemoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.demo_child, parent, false);
        return new DemoHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull DemoHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Even positions, such as 0, 2 and 4, open VideoPlayer; odd ones, such as 1 and 3,
                // open YoutubePlayerActivity. The position used is the one captured when the tile
                // was bound.
                if(position%2 == 0) {
                    context.startActivity(new Intent(context, VideoPlayer.class));
                } else {
                    context.startActivity(new Intent(context, YoutubePlayerActivity.class));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is fixed at twenty and does not depend on any data.
        return 20;
    }

    static class DemoHolder extends RecyclerView.ViewHolder {
        DemoHolder(View v){
            super(v);
        }
    }
}
