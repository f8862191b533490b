/*
 * Fills a summary table in which row 0 holds totals for the whole test and each later row holds
 * one subject from summaryList. The constructor sums each count over the list once, and
 * onBindViewHolder shows those totals on row 0 and reads a subject's counts on the other rows.
 * Rows marked for review count both reviewanswered and review, in the totals and in each subject
 * row alike. The row count is always one more than the list size to make room for the totals row.
 */
package com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.SubjectSummery;

import java.util.List;

public class SummaryAdapter extends RecyclerView.Adapter<SummaryAdapter.SummaryHolder> {

    private int lastPosition = -1;
    private Context context;
    private List<SubjectSummery> summaryList;
    /**
     * Running sums filled only in the constructor; two subjects with 10 and 15 questions give
     * totalQuestion 25.
     */
    private int totalQuestion = 0, totalAnswered = 0, totalUnanswered = 0, totalNotVisited = 0, totalMarkReview = 0;

    public SummaryAdapter(Context context, List<SubjectSummery> summaryList) {
        this.context = context;
        this.summaryList = summaryList;

        // An empty list leaves every total at 0, and the table then shows just the totals row.
        for (SubjectSummery summery : summaryList) {
            totalQuestion = totalQuestion + summery.getTotalQues();
            totalAnswered = totalAnswered + summery.getAnswered();
            totalUnanswered = totalUnanswered + summery.getNotanswered();
            totalNotVisited = totalNotVisited + summery.getNotvisited();
            // A subject with reviewanswered 2 and review 3 adds 5 to this total.
            totalMarkReview = totalMarkReview + summery.getReviewanswered() + summery.getReview();
        }
    }

    @NonNull
    @Override
    public SummaryHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {

        View view = LayoutInflater.from(context).inflate(R.layout.test_summary_child,parent,false);
        return new SummaryHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SummaryHolder holder, int i) {

        if (i != 0) {

            // Row 0 is the totals row, so row i shows list index i - 1; row 3 shows
            // summaryList.get(2).
            int pos = i - 1;

            String title = summaryList.get(pos).getSubject();
            // Each count starts at 0 and stays 0 if its getter throws, so one bad field does not
            // stop the rest of the row from binding. The title read above has no such guard.
            int answered = 0,unanswered = 0, notVisited = 0, reviewLater = 0;
            try {
                answered = summaryList.get(pos).getAnswered();
            } catch (Exception e) {
            }

            try {
                unanswered = summaryList.get(pos).getNotanswered();
            } catch (Exception e) {
            }

            try {
                notVisited = summaryList.get(pos).getNotvisited();
            } catch (Exception e) {
            }

            try {
                // For a subject row, "review later" is reviewanswered plus review, as in the totals
                // row.
                reviewLater = summaryList.get(pos).getReviewanswered() + summaryList.get(pos).getReview();
            } catch (Exception e) {
            }

            holder.sub_title.setText(title);
            holder.sub_answered.setText("" + answered);
            holder.sub_unanswered.setText("" + unanswered);
            holder.sub_reviewLater.setText("" + reviewLater);
            holder.sub_notVisited.setText("" + notVisited);

        } else {

            // The total question count is put in the title cell, since the other cells hold the
            // status columns.
            holder.sub_title.setText("Total Question: " + totalQuestion);
            holder.sub_answered.setText("" + totalAnswered);
            holder.sub_unanswered.setText("" + totalUnanswered);
            holder.sub_reviewLater.setText("" + totalMarkReview);
            holder.sub_notVisited.setText("" + totalNotVisited);

            // Only the totals row sets this background; subject rows leave the layout's own
            // background in place.
            holder.card_lowerLayout.setBackground(context.getResources().getDrawable(R.drawable.blue_fill_rectangle_stroke));

        }

        // Anamation code

        Animation animation = AnimationUtils.loadAnimation(context,(i>lastPosition) ? R.anim.slide_up
                :R.anim.slide_up);
        // Both branches of the condition above load slide_up, so every row gets the same animation
        // whatever the scroll direction.
        holder.itemView.startAnimation(animation);
        // Kept for the direction check above, though it has no effect on the animation chosen.
        lastPosition = i;

    }

    @Override
    public int getItemCount() {
        // One extra row for the totals at position 0.
        return summaryList.size() + 1;
    }

    class SummaryHolder extends RecyclerView.ViewHolder
    {
        TextView sub_answered,sub_unanswered,sub_notVisited,sub_reviewLater,sub_title;
        LinearLayout card_lowerLayout;

        SummaryHolder(@NonNull View itemView) {
            super(itemView);

            sub_answered = itemView.findViewById(R.id.ts_child_answered);
            sub_unanswered = itemView.findViewById(R.id.ts_child_unanswered);
            sub_notVisited = itemView.findViewById(R.id.ts_child_notVisited);
            sub_reviewLater = itemView.findViewById(R.id.ts_child_reviewLater);
            sub_title = itemView.findViewById(R.id.ts_child_title);
            card_lowerLayout = itemView.findViewById(R.id.ts_child_lowerLayout);


        }
    }

}
