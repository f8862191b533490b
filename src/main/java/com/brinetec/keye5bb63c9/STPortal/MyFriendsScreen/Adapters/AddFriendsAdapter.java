/*
 * Binds a list of FriendsListModel to my_friends_child rows. Each row shows the name and loads the
 * friend's picture with Glide from the friend image base URL plus the model's ID. The join date is
 * formatted but its view is hidden, and each row runs a slide animation when it is bound.
 */
package com.brinetec.keye5bb63c9.STPortal.MyFriendsScreen.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.FriendsListModel;
import com.brinetec.keye5bb63c9.Utilities.Utility;

import java.util.List;

public class AddFriendsAdapter extends RecyclerView.Adapter<AddFriendsAdapter.AddFriendsHolder> {

    private Context context;
    private List<FriendsListModel> friendsList;
    /**
     * Starts at -1, so the first bind at position 0 counts as moving forward.
     */
    private int lastPosition = -1;

    public AddFriendsAdapter(Context context, List<FriendsListModel> friendsList) {
        this.context = context;
        this.friendsList = friendsList;
    }

    @Override
    public AddFriendsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.my_friends_child, parent, false);
        return new AddFriendsHolder(v);
    }

    @Override
    public void onBindViewHolder(AddFriendsHolder holder, int position) {
        FriendsListModel model = friendsList.get(position);
        holder.name.setText(model.getName());
        // getDate must be non-null; a value with a T between the date and time parts becomes
        // space-separated.
        String date = model.getDate().replace("T"," ");
        holder.joinDate.setText(date);
        // The text is still set, but the row hides it, so only the name and picture are visible.
        holder.joinDate.setVisibility(View.GONE);
        Glide.with(context).load(Utility.friendImageURL + model.getId()).into(holder.imageView);

        Animation animation;
        if(position > lastPosition) {
            animation = AnimationUtils.loadAnimation(context, R.anim.slide_up);
        }
        else {
            animation = AnimationUtils.loadAnimation(context, R.anim.slide_up);
        }
        holder.itemView.startAnimation(animation);
        // Remembers the last bound position so the next bind can be compared with it.
        lastPosition = position;
    }

    @Override
    public int getItemCount() {
        return friendsList.size();
    }

    class AddFriendsHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView name, joinDate;

        AddFriendsHolder(View v){
            super(v);
            imageView = v.findViewById(R.id.mf_child_image);
            name = v.findViewById(R.id.mf_child_name);
            joinDate = v.findViewById(R.id.mf_child_joinDate);
        }
    }
}
