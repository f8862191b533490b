/*
 * Binds reservation records to RecyclerView rows, filling in title, branch, date and timing, and
 * animates each row as it is bound. The direction of the animation comes from comparing the bound
 * position with lastPosition, which the adapter keeps between binds.
 */
package com.brinetec.keye5bb63c9.STPortal.ReserveSeatScreen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.ReserveSeatScreen.Models.ReserveSeatModel;

import java.util.List;

public class ReserveSeatAdapter extends RecyclerView.Adapter<ReserveSeatAdapter.ReserveSeatHolder> {

    /**
     * Starts at -1, so the first row bound, position 0, counts as moving down the list.
     */
    private int lastPosition = -1;
    private Context context;
    /**
     * The list passed in is kept as given; getItemCount and every bind read it directly.
     */
    private List<ReserveSeatModel> reserveSeatModels;

    public ReserveSeatAdapter(Context context, List<ReserveSeatModel> reserveSeatModels) {
        this.context = context;
        this.reserveSeatModels = reserveSeatModels;
    }

    @NonNull
    @Override
    public ReserveSeatHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.reserve_seat_child, parent, false);
        return new ReserveSeatHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReserveSeatHolder holder, int position) {
        holder.reserve_title.setText(reserveSeatModels.get(position).getTitle());
        holder.reserve_branch.setText("Branch : " + reserveSeatModels.get(position).getCenter());
        holder.reserve_date.setText("Date : " + reserveSeatModels.get(position).getStDate());
        holder.reserve_timing.setText("Timing : " + reserveSeatModels.get(position).getTiming());
        // Binding past the last bound position plays slide_up1, otherwise slide_down1. After row 5
        // is bound, row 6 slides up, while scrolling back to bind row 2 slides down.
        Animation animation = AnimationUtils.loadAnimation(context,
                (position > lastPosition) ? R.anim.slide_up1 : R.anim.slide_down1);
        holder.itemView.startAnimation(animation);
        lastPosition = position;
    }

    @Override
    public int getItemCount() {
        return reserveSeatModels.size();
    }

    class ReserveSeatHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per inflated row and reused on every bind.
         */
        TextView reserve_title, reserve_date, reserve_timing, reserve_branch;

        ReserveSeatHolder(@NonNull View itemView) {
            super(itemView);
            reserve_title = itemView.findViewById(R.id.reserve_child_title);
            reserve_date = itemView.findViewById(R.id.reserve_child_date);
            reserve_timing = itemView.findViewById(R.id.reserve_child_timing);
            reserve_branch = itemView.findViewById(R.id.reserve_child_branch);
        }
    }
}
