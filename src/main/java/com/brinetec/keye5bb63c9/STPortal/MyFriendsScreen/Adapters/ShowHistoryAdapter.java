/*
 * Renders friend-request history rows from PendingRequestModel. Each row shows the name, the date
 * with its T replaced by a space, the model's action text, and a status label derived from the
 * numeric status. Rows animate in by scroll direction, tracked through lastPosition.
 */
package com.brinetec.keye5bb63c9.STPortal.MyFriendsScreen.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.MyFriendsScreen.Models.PendingRequestModel;

import java.util.List;

public class ShowHistoryAdapter extends RecyclerView.Adapter<ShowHistoryAdapter.ShowHistoryHolder> {

    private Context context;
    private List<PendingRequestModel> requestsList;
    /**
     * Starts at -1, so the first bind at position 0 counts as scrolling forward and uses
     * slide_up1.
     */
    private int lastPosition = -1;

    public ShowHistoryAdapter(Context context, List<PendingRequestModel> requestsList) {
        this.context = context;
        this.requestsList = requestsList;
    }

    @Override
    public ShowHistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.show_history_child, parent, false);
        return new ShowHistoryHolder(v);
    }

    @Override
    public void onBindViewHolder(ShowHistoryHolder holder, int position) {
        PendingRequestModel model = requestsList.get(position);
        holder.name.setText(model.getName());
        // getDate must be non-null.
        String date = model.getDate().replace("T"," ");
        holder.date.setText(date);
        holder.action.setText(model.getAction());
        // Only a status of exactly 1 shows "Accepted"; any other value, such as 0 or 2, shows
        // "Rejected".
        if (model.getStatus() == 1){
            holder.status.setText("Accepted");
        } else {
            holder.status.setText("Rejected");
        }

        Animation animation;
        // Binding 6 after 5 slides up, while rebinding 1 after 8, when scrolling back, slides
        // down.
        if(position > lastPosition) {
            animation = AnimationUtils.loadAnimation(context, R.anim.slide_up1);
        }
        else {
            animation = AnimationUtils.loadAnimation(context, R.anim.slide_down1);
        }
        holder.itemView.startAnimation(animation);
        lastPosition = position;
    }

    @Override
    public int getItemCount() {
        return requestsList.size();
    }

    class ShowHistoryHolder extends RecyclerView.ViewHolder {
        TextView name, date, action, status;

        ShowHistoryHolder(View view){
            super(view);
            name = view.findViewById(R.id.sh_child_name);
            date = view.findViewById(R.id.sh_child_date);
            // The model's action text goes into sh_child_status, and the derived label into
            // sh_child_myStatus.
            action = view.findViewById(R.id.sh_child_status);
            status = view.findViewById(R.id.sh_child_myStatus);
        }
    }
}
