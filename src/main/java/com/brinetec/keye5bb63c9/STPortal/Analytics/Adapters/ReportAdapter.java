/*
 * Shows one row per ReportModel with a topper name, score, accuracy, correct, incorrect and time
 * as text, and five bars sized from the model's values. onCreateViewHolder inflates the row and
 * sets its margins; onBindViewHolder sets the texts at once and posts a Runnable that sizes the
 * bars once score_rl has a width. The four double fields are shared by all rows: each Runnable
 * overwrites them from its own model and reads them straight back.
 */
package com.brinetec.keye5bb63c9.STPortal.Analytics.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.ReportModel;
import com.brinetec.keye5bb63c9.Utilities.Utility;

import java.util.List;

public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ReportHolder> {

    private Context context;
    private List<ReportModel> reportModels;
    /**
     * Scratch values for the bar widths, shared by every row; they only hold the current row's
     * numbers inside the Runnable that just assigned them, which works because posted Runnables
     * run one at a time on the main thread.
     */
    private double scorePercentage , correctPercentage , wrongPercentage , timePercentage;

    public ReportAdapter(Context context, List<ReportModel> reportModel) {
        this.context = context;
        this.reportModels = reportModel;
    }

    @NonNull
    @Override
    public ReportHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.report_child,parent,false);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        // Margins are none on the left, dp on the right and half of dp above and below; e.g. if dp
        // is 30 the top and bottom margins are 15 each. dp/2 is integer division, so an odd dp of
        // 31 also gives 15.
        int dp = (int) Utility.dpToPixels(10,context);
        params.setMargins(0,dp/2,dp,dp/2);
        view.setLayoutParams(params);
        return new ReportHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ReportHolder holder,  final int position) {

        holder.report_topperName.setText(reportModels.get(position).getTopper_name());
        holder.report_score.setText(reportModels.get(position).getReport_score());
        // Only the accuracy text gets a percent sign appended; the other texts are set from the
        // getters as they come.
        holder.report_accuracy.setText(reportModels.get(position).getReport_accuracy()+"%");
        holder.report_correct.setText(reportModels.get(position).getReport_correct());
        holder.report_incorrect.setText(reportModels.get(position).getReport_wrong());
        holder.report_time.setText(reportModels.get(position).getReport_time());

        holder.score_rl.post(new Runnable() {
            @Override
            public void run() {

                // Read after layout; width/100 truncates, so a 250 px container gives 2 px per
                // percent and a correct percentage of 40 becomes an 80 px bar.
                int width = holder.score_rl.getWidth();

                // Score :

                scorePercentage = reportModels.get(position).getScore_percentage();
                correctPercentage = reportModels.get(position).getCorrect_percentage();
                wrongPercentage = reportModels.get(position).getWrong_percentage();
                timePercentage = reportModels.get(position).getTime_percentage();

                ViewGroup.LayoutParams score_params = holder.score_ll.getLayoutParams();
                score_params.width = (int)(scorePercentage * (width/100));
                holder.score_ll.requestLayout();

                //Accuracy :

                ViewGroup.LayoutParams accuracy_params = holder.accuracy_ll.getLayoutParams();
                // The accuracy bar is sized from the same value shown as text above, not from a
                // separate percentage field.
                accuracy_params.width = (int)(reportModels.get(position).getReport_accuracy() * (width/100));
                holder.accuracy_ll.requestLayout();

                //Correct :

                ViewGroup.LayoutParams correct_params = holder.correct_ll.getLayoutParams();
                correct_params.width = (int)(correctPercentage * (width/100));
                holder.correct_ll.requestLayout();

                //Incorrect :

                ViewGroup.LayoutParams incorrect_params = holder.incorrect_ll.getLayoutParams();
                incorrect_params.width = (int)(wrongPercentage * (width/100));
                holder.incorrect_ll.requestLayout();

                //Time :

                ViewGroup.LayoutParams time_params = holder.time_ll.getLayoutParams();
                time_params.width = (int)(timePercentage * (width/100));
                holder.time_ll.requestLayout();

            }
        });

    }

    @Override
    public int getItemCount() {
        return reportModels.size();
    }

    /**
     * Caches the row's six labels, its five bars and the score_rl container whose width sizes the
     * bars.
     */
    class ReportHolder extends RecyclerView.ViewHolder {

        TextView report_topperName , report_score , report_accuracy , report_correct , report_incorrect , report_time;
        LinearLayout score_ll , accuracy_ll , correct_ll ,incorrect_ll , time_ll;
        RelativeLayout score_rl;
        ReportHolder(@NonNull View itemView) {
            super(itemView);

            report_topperName = itemView.findViewById(R.id.report_topperName);
            report_score = itemView.findViewById(R.id.report_score);
            report_accuracy = itemView.findViewById(R.id.report_accuracy);
            report_correct = itemView.findViewById(R.id.report_correct);
            report_incorrect = itemView.findViewById(R.id.report_incorrect);
            report_time = itemView.findViewById(R.id.report_time);

            score_ll = itemView.findViewById(R.id.report_score_ll);
            accuracy_ll = itemView.findViewById(R.id.report_accuracy_ll);
            correct_ll = itemView.findViewById(R.id.report_correct_ll);
            incorrect_ll = itemView.findViewById(R.id.report_incorrect_ll);
            time_ll = itemView.findViewById(R.id.report_time_ll);
            score_rl = itemView.findViewById(R.id.report_score_rl);
        }
    }
}
