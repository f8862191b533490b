/*
 * Renders one row per question attempt for a subject: question number, time taken, a correctness
 * icon, a labelled attempt grade, and the share who answered correctly, shown both as text and as
 * a bar, plus a "view" link. Tapping the row shows a tooltip of class-wide attempt percentages.
 * Tapping the link passes the question number to the AttemptsViewClick callback supplied by the
 * parent adapter. Every value is read from the list given at construction, indexed by the bound
 * position.
 */
package com.brinetec.keye5bb63c9.STPortal.Analytics.Activities.AttemptsScreen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.florent37.viewtooltip.ViewTooltip;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Interfaces.AttemptsViewClick;

import java.util.List;

public class SubjectChildAdapter extends RecyclerView.Adapter<SubjectChildAdapter.SubjectChildHolder> {

    private Context context;
    private List<AttemptsModel> childAttemptsModels;
    private AttemptsViewClick attemptsViewClick;
    /**
     * Rebuilt on every row tap, so it holds the text of the most recent tooltip.
     */
    private String toolTipText;

    SubjectChildAdapter(Context context, List<AttemptsModel> childAttemptsModels, AttemptsViewClick attemptsViewClick) {
        this.context = context;
        this.childAttemptsModels = childAttemptsModels;
        this.attemptsViewClick = attemptsViewClick;
    }

    @NonNull
    @Override
    public SubjectChildHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View attemptsChildView = LayoutInflater.from(context).inflate(R.layout.attempts_child_child, parent, false);
        return new SubjectChildHolder(attemptsChildView);
    }

    @Override
    public void onBindViewHolder(@NonNull final SubjectChildHolder holder, final int position) {

        // Only even rows get the shaded background, and odd rows keep the layout's own. Because
        // each position has its own view type, a shaded holder is not reused for an odd row.
        if (position % 2 == 0) {
            holder.attempts_child_layout.setBackgroundColor(context.getResources().getColor(R.color.attempt_child_background));
        }

        holder.q_no_text.setText(String.valueOf(childAttemptsModels.get(position).getQNo_text()));
        holder.time_taken_text.setText(childAttemptsModels.get(position).getTimeTaken_text());

        holder.solution_value.setText(context.getResources().getString(R.string.view));
        // The number and the string resource are joined by string concatenation, so 40 is shown
        // directly followed by the resource text.
        holder.percentage_value.setText(childAttemptsModels.get(position).getPercentage_value() + context.getResources().getString(R.string.attempted_correctly));

        // This is a string switch. An unmatched value leaves the image as inflated, and a null
        // value throws NullPointerException.
        switch (childAttemptsModels.get(position).getCorrect_value()) {

            case "correct":
                holder.correct_image.setImageResource(R.drawable.ic_correct);
                break;

            case "incorrect":
                holder.correct_image.setImageResource(R.drawable.ic_incorrect);
                break;

            case "not attempted":
                holder.correct_image.setImageResource(R.drawable.ic_not_attempted);
                break;

        }

        // Labels must match exactly as delivered; "Perfect" is also taken in upper case
        // ("PERFECT"). "(not attempted)" and "(not visited)" share one look.
        switch (childAttemptsModels.get(position).getYourAttempt_value()) {

            case "Bogus":
                holder.your_attempt_image.setImageResource(R.drawable.ic_bogus);
                holder.your_attempt_text.setText(context.getResources().getString(R.string.bogus));
                break;

            case "Guessed":
                holder.your_attempt_image.setImageResource(R.drawable.ic_guessed);
                holder.your_attempt_text.setText(context.getResources().getString(R.string.guessed));

                break;

            case "Weak":
                holder.your_attempt_image.setImageResource(R.drawable.ic_weak);
                holder.your_attempt_text.setText(context.getResources().getString(R.string.weak));
                break;

            case "Perfect":
            case "PERFECT":
                holder.your_attempt_image.setImageResource(R.drawable.ic_perfect);
                holder.your_attempt_text.setText(context.getResources().getString(R.string.perfect));

                break;

            case "Wasted":
                holder.your_attempt_image.setImageResource(R.drawable.ic_wasted_bin);
                holder.your_attempt_text.setText(context.getResources().getString(R.string.wasted));

                break;

            case "Super":
                holder.your_attempt_image.setImageResource(R.drawable.ic_super);
                holder.your_attempt_text.setText(context.getResources().getString(R.string.super_text));

                break;

            case "(not attempted)":
            case "(not visited)":
                holder.your_attempt_image.setImageResource(R.drawable.ic_not_attempted);
                holder.your_attempt_text.setText(context.getResources().getString(R.string.not_attempted_));

                break;

            // Any other label is shown as delivered, and resource id 0 clears the icon.
            default:
                holder.your_attempt_image.setImageResource(0);
                holder.your_attempt_text.setText(childAttemptsModels.get(position).getYourAttempt_value());

        }


        //PERCENTAGE LINEAR LAYOUT'S DYNAMIC WIDTH SETTING...

        if (childAttemptsModels.get(position).getPercentage_value() > 0 && childAttemptsModels.get(position).getPercentage_value() < 100) {
            // Posted so it runs after layout, when getWidth returns the measured container width
            // rather than 0.
            holder.percentage_rl.post(new Runnable() {
                @Override
                public void run() {
                    int rlWidth = holder.percentage_rl.getWidth();
                    // Integer arithmetic, multiplied before dividing: for example a 1010 px
                    // container and 40 gives 1010 * 40 / 100 = 404 px.
                    holder.percentage_ll.getLayoutParams().width = rlWidth * childAttemptsModels.get(position).getPercentage_value() / 100;
                    holder.percentage_ll.requestLayout();
                }
            });
        }

        holder.attempts_child_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Five percentages from the same model are joined with newlines. The spaces after
                // each newline are part of the shown text.
                toolTipText = childAttemptsModels.get(position).getAttempt_percent() + "% Students Attempted\n    " +
                        childAttemptsModels.get(position).getPercentage_value() + "% Students Attempted Correctly\n        "
                        + childAttemptsModels.get(position).getSuper_percent() + "% Students Made Super Attempts\n        "
                        + childAttemptsModels.get(position).getPerfect_percent() + "% Students Made Perfect Attempts\n        "
                        + childAttemptsModels.get(position).getGuessed_percent() + "% Students Made Guessed Attempts";

                // The tooltip is attached to the tapped row and centred below it, with rounded
                // corners of 30. It hides after 10000 ms or when tapped.
                ViewTooltip.on(v).autoHide(true, 10000).corner(30).clickToHide(true).align(ViewTooltip.ALIGN.CENTER).position(ViewTooltip.Position.BOTTOM).text(toolTipText).show();
            }
        });

        holder.solution_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the final bind-time position, so the question number sent
                // is that of the row as it was bound.
                attemptsViewClick.viewClicked(childAttemptsModels.get(position).getQNo_text());
            }
        });

    }

    @Override
    public int getItemCount() {
        return childAttemptsModels.size();
    }

    /**
     * As in SubjectAdapter, each position gets a distinct view type, so onCreateViewHolder runs
     * once per row and holders are not swapped between positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class SubjectChildHolder extends RecyclerView.ViewHolder {

        /**
         * solution_value is bound to the view_link view and carries both the "view" label and its
         * click handler.
         */
        TextView q_no_text, time_taken_text, solution_value, your_attempt_text, percentage_value;
        ImageView correct_image, your_attempt_image;
        LinearLayout attempts_child_layout, percentage_ll;
        RelativeLayout percentage_rl;

        SubjectChildHolder(View attemptsView) {
            super(attemptsView);

            q_no_text = attemptsView.findViewById(R.id.Q_No_text);
            time_taken_text = attemptsView.findViewById(R.id.time_taken_text);
            solution_value = attemptsView.findViewById(R.id.view_link);
            your_attempt_text = attemptsView.findViewById(R.id.your_attempt_text);
            percentage_value = attemptsView.findViewById(R.id.percentage_value);
            correct_image = attemptsView.findViewById(R.id.correct_image);
            your_attempt_image = attemptsView.findViewById(R.id.your_attempt_image);
            attempts_child_layout = attemptsView.findViewById(R.id.attempts_child_layout);
            percentage_ll = attemptsView.findViewById(R.id.percentage_ll);
            percentage_rl = attemptsView.findViewById(R.id.percentage_rl);
        }

    }

}
