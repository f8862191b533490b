/*
 * Shows one feature group's entries as cards with a title and a status. MembershipAdapter creates
 * one per feature row and gives it a horizontal layout manager; the package-private constructor
 * keeps creation within this package. The list is used as given, so the row count is its size.
 */
package com.brinetec.keye5bb63c9.STPortal.MembershipScreen.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.MembershipScreen.Models.FeaturesModel;

import java.util.List;

public class MemberShipClubAdapter extends RecyclerView.Adapter<MemberShipClubAdapter.ClubHolder> {
    private Context context;
    private List<FeaturesModel> modelList;

    MemberShipClubAdapter(Context context, List<FeaturesModel> modelList) {
        this.context = context;
        this.modelList = modelList;
    }

    @NonNull
    @Override
    public ClubHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.membership_club_child, parent, false);
        return new ClubHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ClubHolder holder, int position) {
        // Each card shows the entry's title and status as returned, without labels.
        holder.mc_title.setText(modelList.get(position).getTitle());
        holder.mc_status.setText(modelList.get(position).getStatus());
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    class ClubHolder extends RecyclerView.ViewHolder{
        TextView mc_title,mc_status;

        ClubHolder(@NonNull View itemView) {
            super(itemView);
            mc_title = itemView.findViewById(R.id.mc_title);
            mc_status = itemView.findViewById(R.id.mc_status);
        }
    }
}
