/*
 * Lists incoming friend requests in pending_request_child rows, each with a name, date, picture
 * and Accept/Reject buttons. The adapter itself is the click listener for every button.
 * onBindViewHolder stores the row's position in a tag on both buttons, and onClick reads it back
 * and passes it with "Accept" or "Reject" to the MyFriendsInterface supplied by the owner, which
 * does the real request handling. Rows slide up when the bound position is past the last one bound
 * and slide down when it is not.
 */
package com.brinetec.keye5bb63c9.STPortal.MyFriendsScreen.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.MyFriendsScreen.Models.PendingRequestModel;
import com.brinetec.keye5bb63c9.STPortal.MyFriendsScreen.MyFriendsInterface;
import com.brinetec.keye5bb63c9.Utilities.Utility;

import java.util.List;

public class PendingRequestAdapter extends RecyclerView.Adapter<PendingRequestAdapter.PendingRequestHolder> implements View.OnClickListener {

    private Context context;
    private List<PendingRequestModel> pendingRequests;
    private MyFriendsInterface friendsInterface;
    /**
     * Starts at -1 so the first row bound, at position 0, slides up.
     */
    private int lastPosition = -1;

    public PendingRequestAdapter(Context context, List<PendingRequestModel> pendingRequests,
                                 MyFriendsInterface friendsInterface) {
        this.context = context;
        this.pendingRequests = pendingRequests;
        this.friendsInterface = friendsInterface;
    }

    @Override
    public PendingRequestHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.pending_request_child, parent, false);
        return new PendingRequestHolder(v);
    }

    @Override
    public void onBindViewHolder(PendingRequestHolder holder, int position) {
        PendingRequestModel model = pendingRequests.get(position);
        holder.name.setText(model.getName());
        String date = model.getDate().replace("T"," ");
        holder.joinDate.setText(date);
        Glide.with(context).load(Utility.friendImageURL + model.getId()).into(holder.imageView);

        // Tags are rewritten on every bind because holders are recycled, so each button carries
        // the position of the row it currently shows.
        holder.accept.setTag(R.string.tag,position);
        holder.reject.setTag(R.string.tag,position);
        holder.accept.setOnClickListener(this);
        holder.reject.setOnClickListener(this);

        Animation animation;
        // For example, binding 5 after 4 picks slide_up1, while binding 2 after 7, when scrolling
        // back, picks slide_down1.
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
        return pendingRequests.size();
    }

    @Override
    public void onClick(View v) {
        // One listener serves every button, so the view ID decides which action is reported.
        if (v.getId() == R.id.pr_child_accept){
            // The tag holds a boxed Integer; toString and parseInt turn it back into the int
            // position.
            int position = Integer.parseInt(v.getTag(R.string.tag).toString());
            friendsInterface.requestAction(position,"Accept");
        } else if (v.getId() == R.id.pr_child_reject){
            int position = Integer.parseInt(v.getTag(R.string.tag).toString());
            friendsInterface.requestAction(position,"Reject");
        }
    }

    class PendingRequestHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView name, joinDate;
        Button accept, reject;

        PendingRequestHolder(View v){
            super(v);
            imageView = v.findViewById(R.id.pr_child_image);
            name = v.findViewById(R.id.pr_child_name);
            joinDate = v.findViewById(R.id.pr_child_joinDate);
            accept = v.findViewById(R.id.pr_child_accept);
            reject = v.findViewById(R.id.pr_child_reject);
        }
    }
}
