/*
 * Binds each request to a row showing its type, date, reason, status and approval remark, and
 * animates rows as they are bound. Taps on a row's button are forwarded to the host through
 * MyRequestInterface together with the row's position. The list is stored by reference, so the
 * host can index the same list with the reported position.
 */
package com.brinetec.keye5bb63c9.STPortal.MyRequestScreen.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.MyRequestScreen.Model.MyRequestModel;
import com.brinetec.keye5bb63c9.STPortal.MyRequestScreen.MyRequestInterface;

import java.util.List;

public class MyRequestAdapter extends RecyclerView.Adapter<MyRequestAdapter.MyRequestHolder> {
    private Context context;
    private List<MyRequestModel> requestModelList;
    /**
     * Position of the most recently bound row; it starts at -1 so the first bind counts as moving
     * down the list.
     */
    private int lastPosition = -1;
    private MyRequestInterface requestInterface;

    public MyRequestAdapter(Context context, List<MyRequestModel> requestModelList, MyRequestInterface requestInterface) {
        this.context = context;
        this.requestModelList = requestModelList;
        this.requestInterface = requestInterface;
    }

    @Override
    public MyRequestHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.my_request_child, parent, false);
        return new MyRequestHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyRequestHolder holder, final int position) {
        MyRequestModel requestModel = requestModelList.get(position);
        holder.title.setText(requestModel.getRequestType());
        holder.date.setText(requestModel.getRequestDate());
        holder.reason.setText(requestModel.getReason());
        holder.status.setText(requestModel.getStatus());
        holder.remark.setText(requestModel.getApprovedNarration());

        // Rows bound at a higher position than the last one slide up and the others slide down.
        // Binding rows 0, 1 and 2, then row 1 again while scrolling back, gives three slide-ups
        // and then a slide-down.
        Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.slide_up1 : R.anim.slide_down1);
        holder.itemView.startAnimation(animation);
        lastPosition = position;

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured when the row was bound, which the host then uses to
                // index its list.
                requestInterface.itemClicked(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return requestModelList.size();
    }

    class MyRequestHolder extends RecyclerView.ViewHolder {
        TextView date, reason, status, remark, title;
        Button view;

        MyRequestHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.mr_child_date);
            reason = itemView.findViewById(R.id.mr_child_reason);
            status = itemView.findViewById(R.id.mr_child_status);
            remark = itemView.findViewById(R.id.mr_child_remark);
            title = itemView.findViewById(R.id.mr_child_title);
            view = itemView.findViewById(R.id.mr_child_view);
        }
    }
}
