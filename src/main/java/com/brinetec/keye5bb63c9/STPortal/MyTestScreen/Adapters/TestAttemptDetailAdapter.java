/*
 * Draws one numbered circle per question group for a test attempt, coloured by that question's
 * status. Each entry of mainList is a list of TestQuestionModel, and the first item whose dataType
 * is 1 gives the number, the colour and the value a tap reports. A tap passes that item's sequence
 * number, not the row position, to TestAttemptDetailInterface. filterData replaces the groups and
 * redraws every row.
 */
package com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Adapters;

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
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Interfaces.TestAttemptDetailInterface;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Models.TestQuestionModel;

import java.util.List;

public class TestAttemptDetailAdapter extends RecyclerView.Adapter<TestAttemptDetailAdapter.AttemptHolder> {

    private Context context;
    private List<List<TestQuestionModel>> mainList;
    private TestAttemptDetailInterface detailInterface;
    private int lastPosition = -1;

    public TestAttemptDetailAdapter(Context context, List<List<TestQuestionModel>> mainList, TestAttemptDetailInterface detailInterface) {
        this.context = context;
        this.mainList = mainList;
        this.detailInterface = detailInterface;
    }

    @NonNull
    @Override
    public AttemptHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.test_attempt_detail_child,parent,false);
        return new AttemptHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AttemptHolder holder, int position) {

        List<TestQuestionModel> models = mainList.get(position);

        // Falls back to index 0 when no item has dataType 1, so every group must hold at least one
        // item or get(0) throws.
        int finalPos = 0;
        // Stops at the first match: dataTypes 2, 1, 1 give finalPos 1.
        for (int i=0; i< models.size(); i++)
        {
            if(models.get(i).getDataType() == 1)
            {
                finalPos = i;
                break;
            }
        }

        holder.num_text.setText(""+models.get(finalPos).getSeqno());

        // A visited question is answered when selectedOption is above 0 and marked when
        // markForReview is above 0. Answered and marked gives orange with green, answered alone
        // gives green, marked alone gives orange, and neither gives red. An unvisited question
        // gets a white circle with a black stroke.
        if(models.get(finalPos).getVisited()){

            if (models.get(finalPos).getSelectedOption() > 0)
            {
                if(models.get(finalPos).getMarkForReview() > 0 ) // answered and marked for review
                {
                    holder.num_text.setBackgroundResource(R.drawable.orange_circle_with_green);
                }
                else {

                    holder.num_text.setBackgroundResource(R.drawable.green_circle);
                }

            }
            else{

                if(models.get(finalPos).getMarkForReview()>0)
                {
                    holder.num_text.setBackgroundResource(R.drawable.orange_circle);
                }
                else{

                    holder.num_text.setBackgroundResource(R.drawable.red_circle);
                }
            }

            // Filled circles take white text; the unvisited branch below switches back to black,
            // since each bind sets both colour and background.
            holder.num_text.setTextColor(context.getResources().getColor(R.color.white));

        }
        else{

            holder.num_text.setTextColor(context.getResources().getColor(R.color.black));
            holder.num_text.setBackgroundResource(R.drawable.white_circle_black_stroke);
        }


        // Anamation code

        Animation animation = AnimationUtils.loadAnimation(context,(position>lastPosition) ? R.anim.scale
                :R.anim.scale);
        // Both branches of the condition above load the same scale animation, so the direction
        // does not change it.
        holder.itemView.startAnimation(animation);
        lastPosition = position;

        // Copied into a local that is never reassigned, so the anonymous listener below can
        // capture it.
        int finalPos1 = finalPos;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends the question's sequence number, so the receiver must look the question up
                // by seqno rather than by row position.
                detailInterface.itemClicked(models.get(finalPos1).getSeqno());
            }
        });

    }

    public void filterData(List<List<TestQuestionModel>> mainList)
    {
        this.mainList = mainList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mainList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is only reused for the same position.
        return position;
    }

    static class AttemptHolder extends RecyclerView.ViewHolder
    {
        TextView num_text;

        AttemptHolder(@NonNull View itemView) {
            super(itemView);

            num_text = itemView.findViewById(R.id.atd_child_text);
        }
    }
}
