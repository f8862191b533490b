/*
 * Renders the membership screen list. Position 0 is the card of membership details in
 * upper_layout; each later position is one feature group in lower_layout with a nested horizontal
 * MemberShipClubAdapter. The groups are a snapshot of the map's values taken in the constructor,
 * while the count reads the map size, so there are groups plus one rows. Taps report the bound
 * position through MembershipClick, and each bind plays a slide animation chosen by scroll
 * direction.
 */
package com.brinetec.keye5bb63c9.STPortal.MembershipScreen.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.MembershipScreen.MembershipClick;
import com.brinetec.keye5bb63c9.STPortal.MembershipScreen.Models.FeaturesModel;
import com.brinetec.keye5bb63c9.STPortal.MembershipScreen.Models.MembershipModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MembershipAdapter extends RecyclerView.Adapter<MembershipAdapter.MembershipHolder> {
    private Context context;
    private MembershipModel membershipModel;
    private HashMap<String,List<FeaturesModel>> listHashMap;
    /**
     * Row n (n at least 1) shows featureList.get(n - 1); the count reads the live map size, so the
     * two agree only while the map is not changed after construction.
     */
    private List<List<FeaturesModel>> featureList;
    private MembershipClick membershipClick;
    /**
     * Starts at -1 so the first bound row, position 0, counts as moving down the list.
     */
    private int lastPosition = -1;

    public MembershipAdapter(Context context, MembershipModel membershipModel, HashMap<String, List<FeaturesModel>> listHashMap,MembershipClick click) {
        this.context = context;
        this.membershipModel = membershipModel;
        this.membershipClick = click;
        this.listHashMap = listHashMap;
        featureList = new ArrayList<>();
        featureList.addAll(listHashMap.values());
    }

    @NonNull
    @Override
    public MembershipHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.membership_child, parent, false);
        return new MembershipHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MembershipHolder holder, final int position) {
        // Both row kinds share one layout, and holders are reused between them, so each branch
        // sets the visibility of both halves.
        if (position==0){
            holder.upper_layout.setVisibility(View.VISIBLE);
            holder.lower_layout.setVisibility(View.GONE);

            holder.membership_center.setText("Center : "+membershipModel.getCenter());

            // Parts p0/p1/p2 of the date are shown as p1-p0-p2, so a month/day/year value reads
            // day-month-year; with fewer than three parts the index error is caught and the label
            // is left empty.
            String[] strings = membershipModel.getEffectiveFrom().split(" ")[0].split("/");
            try {
                holder.membership_effectiveFrom.setText("Effective From : "+strings[1]+"-"+strings[0]+"-"+strings[2]);
            }catch (Exception e){
                holder.membership_effectiveFrom.setText("Effective From : ");
            }

            holder.membership_number.setText("Membership No. : "+membershipModel.getMembershipNo());
            holder.membership_title.setText(membershipModel.getMembershipType());
            holder.membership_mobileNo.setText("Mobile No. : "+membershipModel.getMobileNo());
            holder.membership_rewardPoint.setText("Reward Point : "+membershipModel.getRewardPoint());
            holder.membership_minimum.setText("Minimum Reward Point To Redeem : "+membershipModel.getMinimumRewardPointToRedeem());
            holder.membership_name.setText("Name : "+membershipModel.getName());
            holder.membership_status.setText("Status : "+membershipModel.getStatus());


            // Same parsing as in Membership: the yyyy-MM-dd part is kept, and an unparseable value
            // leaves only the label.
            String date = membershipModel.getValidity().split(" ")[0].split("T")[0];
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date d = null;
            try {
                d = sdf.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd MMMM, yyyy", Locale.getDefault());
            String futureDate = "";
            if (d!=null){
                futureDate = "Valid Upto : " + sdf1.format(d);
            }
            holder.membership_validity.setText("Validity : "+futureDate);
        }
        else{
            // Minus one skips the card row at position 0.
            List<FeaturesModel> featuresModels = featureList.get(position-1);
            holder.upper_layout.setVisibility(View.GONE);
            holder.lower_layout.setVisibility(View.VISIBLE);

            // The title comes from the first entry; each group list is created with one entry, so
            // it is never empty.
            holder.membership_featureTitle.setText(featuresModels.get(0).getFeatureType());

            // A new layout manager and inner adapter are set on every bind, replacing what a
            // reused holder had.
            holder.membership_clubList.setLayoutManager(new LinearLayoutManager(context,RecyclerView.HORIZONTAL,false));
            MemberShipClubAdapter adapter = new MemberShipClubAdapter(context,featuresModels);
            holder.membership_clubList.setAdapter(adapter);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time; a later bind of the same holder
                // replaces this listener.
                membershipClick.memberItemClicked(position);
            }
        });
        // Moving from position 4 to 5 gives slide_up1; scrolling back from 5 to 2 gives
        // slide_down1.
        Animation animation = AnimationUtils.loadAnimation(context,(position > lastPosition) ? R.anim.slide_up1 : R.anim.slide_down1);
        holder.itemView.startAnimation(animation);
        lastPosition = position;

    }

    @Override
    public int getItemCount() {
        // One extra row for the card, so an empty map still shows the card alone.
        return listHashMap.size()+1;
    }

    class MembershipHolder extends RecyclerView.ViewHolder{
        RecyclerView membership_clubList;
        TextView membership_featureTitle;
        TextView membership_center,membership_effectiveFrom,membership_minimum,membership_title,membership_mobileNo,membership_number,
                membership_name,membership_validity,membership_rewardPoint,membership_status;
        FrameLayout upper_layout,lower_layout;

        MembershipHolder(@NonNull View itemView) {
            super(itemView);
            membership_clubList = itemView.findViewById(R.id.membership_clubList);
            membership_featureTitle = itemView.findViewById(R.id.membership_featureTitle);
            membership_center = itemView.findViewById(R.id.membership_center);
            membership_effectiveFrom = itemView.findViewById(R.id.membership_effectiveFrom);
            membership_minimum = itemView.findViewById(R.id.membership_minimum);
            membership_title = itemView.findViewById(R.id.membership_title);
            membership_mobileNo = itemView.findViewById(R.id.membership_mobileNo);
            membership_number = itemView.findViewById(R.id.membership_number);
            membership_name = itemView.findViewById(R.id.membership_name);
            membership_validity = itemView.findViewById(R.id.membership_validity);
            membership_rewardPoint = itemView.findViewById(R.id.membership_rewardPoint);
            membership_status = itemView.findViewById(R.id.membership_status);
            lower_layout = itemView.findViewById(R.id.membership_lower);
            upper_layout = itemView.findViewById(R.id.membership_upper);
        }
    }
}
