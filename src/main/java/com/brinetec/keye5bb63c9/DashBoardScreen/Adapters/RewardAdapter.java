/*
 * Shows a fixed list of ten identical reward rows. Each row is inflated from a layout, then given
 * a height of 70dp and vertical margins of 10dp set in code. Binding writes nothing, so every row
 * shows the inflated layout unchanged.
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

public class RewardAdapter extends RecyclerView.Adapter<RewardAdapter.RewardHolder> {

    static class RewardHolder extends RecyclerView.ViewHolder{


        RewardHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    private Context context;

    public RewardAdapter(Context context){
        this.context=context;

    }

    @NonNull
    @Override
    public RewardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(context).inflate(R.layout.reward_child,parent,false);

        // These params replace the ones from inflation. The row height is 70dp converted to pixels
        // for the device, whatever height the layout root declares.
        RecyclerView.LayoutParams lp=new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, (int) Utility.dpToPixels(70,context));
        int m=(int) Utility.dpToPixels(10,context);
        // The margins go only above and below, so rows are 20dp apart where their margins meet.
        lp.setMargins(0,m,0,m);

        view.setLayoutParams(lp);

        return new RewardHolder(view);
    }

    /**
     * Nothing varies by position, so a recycled row needs no changes.
     */
    @Override
    public void onBindViewHolder(@NonNull RewardHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The count does not depend on any data, so the list always has ten rows.
        return 10;
    }


}
