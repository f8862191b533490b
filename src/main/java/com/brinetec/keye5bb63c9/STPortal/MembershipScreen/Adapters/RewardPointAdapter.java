/*
 * Binds each reward point record to a card of labelled fields. The list comes from the parsed
 * reply in RewardPointDetail and is used as given, so the row count is its size. Each bind plays
 * slide_up1 or slide_down1 depending on whether the list is being scrolled forward or back.
 */
package com.brinetec.keye5bb63c9.STPortal.MembershipScreen.Adapters;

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
import com.brinetec.keye5bb63c9.STPortal.MembershipScreen.Models.RewardPointModel;

import java.util.List;

public class RewardPointAdapter extends RecyclerView.Adapter<RewardPointAdapter.RewardPointHolder> {
    private Context context;
    private List<RewardPointModel> rewardPointList;
    private int lastPosition = -1;

    public RewardPointAdapter(Context context, List<RewardPointModel> rewardPointList) {
        this.context = context;
        this.rewardPointList = rewardPointList;
    }

    @NonNull
    @Override
    public RewardPointHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.reward_point_detail_child, parent, false);
        return new RewardPointHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RewardPointHolder holder, int position) {
        // Each field is shown as a label plus the value; string concatenation shows a null value
        // as the text null.
        RewardPointModel rewardPointModel = rewardPointList.get(position);
        holder.rp_planType.setText("Plan Type : "+rewardPointModel.getPlanType());
        holder.rp_serviceType.setText("Service Type : "+rewardPointModel.getServicetype());
        holder.rp_point.setText("Point : "+rewardPointModel.getPoints());
        holder.rp_amount.setText("Amount : "+rewardPointModel.getAmount());
        holder.rp_dateCreated.setText("Created On : "+rewardPointModel.getDateCreated());
        holder.rp_source.setText("Source : "+rewardPointModel.getSource());
        holder.rp_transType.setText("Trans Type : "+rewardPointModel.getTransType());

        // Binding position 3 after 2 gives slide_up1; binding 1 after 3 gives slide_down1, and
        // lastPosition then becomes 1.
        Animation animation = AnimationUtils.loadAnimation(context,(position > lastPosition) ? R.anim.slide_up1 : R.anim.slide_down1);
        holder.itemView.startAnimation(animation);
        lastPosition = position;
    }

    @Override
    public int getItemCount() {
        // One row per record in the parsed list.
        return rewardPointList.size();
    }


    class RewardPointHolder extends RecyclerView.ViewHolder{
        TextView rp_planType,rp_serviceType,rp_point,rp_amount,rp_transType,rp_source,rp_dateCreated;
        RewardPointHolder(@NonNull View itemView) {
            super(itemView);
            rp_planType = itemView.findViewById(R.id.rp_planType);
            rp_serviceType = itemView.findViewById(R.id.rp_serviceType);
            rp_point = itemView.findViewById(R.id.rp_point);
            rp_amount = itemView.findViewById(R.id.rp_amount);
            rp_transType = itemView.findViewById(R.id.rp_transType);
            rp_source = itemView.findViewById(R.id.rp_source);
            rp_dateCreated = itemView.findViewById(R.id.rp_dateCreated);
        }
    }
}
