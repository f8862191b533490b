/*
 * Shows one row per PerformanceModel: section name, score, attempted count, accuracy and time as
 * text, plus four bars whose widths follow the model's percentages. onBindViewHolder sets the
 * texts at once but sizes the bars in a Runnable posted to score_rl, because that container's
 * width is only known after layout. The list given to the constructor is kept as is and read by
 * position on every bind.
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
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.PerformanceModel;
import com.brinetec.keye5bb63c9.Utilities.Utility;

import java.util.List;
import java.util.Locale;

public class PerformanceAdapter extends RecyclerView.Adapter<PerformanceAdapter.PerformanceViewHolder> {


    private Context context;
    private List<PerformanceModel> performanceModel;

    public PerformanceAdapter(Context context, List<PerformanceModel> performanceModel) {
        this.context = context;
        this.performanceModel = performanceModel;
    }

    @NonNull
    @Override
    public PerformanceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated without attaching to the parent; the params are then replaced so each row fills
        // the list's width and wraps its height.
        View view = LayoutInflater.from(context).inflate(R.layout.performace_child,parent,false);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        return new PerformanceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final PerformanceViewHolder holder, final int position) {

        final int timeTaken = performanceModel.get(position).getPerf_time();
        final int totalTime = performanceModel.get(position).getPerf_totalTime();
        holder.section_name.setText(performanceModel.get(position).getPerf_section_name());
        holder.perf_score.setText(performanceModel.get(position).getPerf_score() + "/" +
                performanceModel.get(position).getPerf_totalScore());
        holder.perf_attempted.setText(performanceModel.get(position).getPerf_attempted() + "/" +
                performanceModel.get(position).getPerf_totalAttempted());

        // Locale.ENGLISH keeps '.' as the decimal mark, so 45.5 becomes "45.50" on any device; a
        // NaN accuracy formats as the text "NaN", which the next line turns into "0.00".
        final String temp_Accuracy = String.format(Locale.ENGLISH,"%.2f",performanceModel.get(position).getPerf_accuracy());

        final String temp_Accuracy_change = temp_Accuracy.equals("NaN") ? "0.00" : temp_Accuracy;

        holder.perf_accuracy.setText("+"+ temp_Accuracy_change + "%");
        holder.perf_time.setText(Utility.formattedTime(timeTaken) + "/" +
                Utility.formattedTime(totalTime) +"min");


        // post queues the Runnable on the main thread, so getWidth is read once the row has been
        // measured rather than during bind, where a new row can still report 0. position is
        // captured at bind time, so the Runnable reads the model at that index when it runs.
        holder.score_rl.post(new Runnable() {
            @Override
            public void run() {

        // Width read once the row is laid out. The four bar widths below all scale from this one
        // value.
        int temp_width = holder.score_rl.getWidth();

        //Score Section :
        ViewGroup.LayoutParams score_params = holder.score_ll.getLayoutParams();
        // temp_width/100 is integer division, so pixels per percent are truncated: a 350 px width
        // gives 3, and a 50 percent score gives a 150 px bar. A width under 100 px gives 0 for
        // every bar.
        score_params.width = (int)(performanceModel.get(position).getPerf_scorePercentage() * (temp_width/100));
        holder.score_ll.requestLayout();

        //Attempted Section :
        ViewGroup.LayoutParams attempted_params = holder.attempted_ll.getLayoutParams();
        attempted_params.width = (int)(performanceModel.get(position).getPerf_attemptedPercentage() * (temp_width/100));
        holder.attempted_ll.requestLayout();


        //Accuracy Section :
        ViewGroup.LayoutParams accuracy_params = holder.accuracy_ll.getLayoutParams();
        // This bar uses the raw accuracy, not the checked text; a NaN value times the width casts
        // to int 0, so the bar then has zero width.
        accuracy_params.width = (int)(performanceModel.get(position).getPerf_accuracy() * (temp_width/100));
        holder.accuracy_ll.requestLayout();


        //Time Section :
        ViewGroup.LayoutParams time_params = holder.time_ll.getLayoutParams();
        time_params.width = (int)(performanceModel.get(position).getPerf_timePercentage() * (temp_width/100));
        holder.time_ll.requestLayout();
            }
        });


    }

    @Override
    public int getItemCount() {
        return performanceModel.size();
    }

    /**
     * Looks up the row's views once per inflated row; score_rl is the container whose width scales
     * all four bars.
     */
    class PerformanceViewHolder extends RecyclerView.ViewHolder {

        TextView section_name , perf_score , perf_attempted , perf_accuracy , perf_time;
        LinearLayout score_ll , attempted_ll , accuracy_ll , time_ll;
        RelativeLayout score_rl;
        PerformanceViewHolder(@NonNull View itemView) {
            super(itemView);

            section_name = itemView.findViewById(R.id.section_name_child);
            perf_score = itemView.findViewById(R.id.score_child);
            perf_attempted = itemView.findViewById(R.id.attempted_child);
            perf_accuracy = itemView.findViewById(R.id.accuracy_child);
            perf_time = itemView.findViewById(R.id.time_child);

            score_ll = itemView.findViewById(R.id.score_ll);
            attempted_ll = itemView.findViewById(R.id.attempted_ll);
            accuracy_ll = itemView.findViewById(R.id.accuracy_ll);
            time_ll = itemView.findViewById(R.id.time_ll);

            score_rl = itemView.findViewById(R.id.score_rl);

        }
    }
}
