/*
 * Lists one card per TestInfoModel, showing its subject title, marks for a correct answer,
 * negative marks, total marks and question count. The list is fixed at construction, and rows have
 * no click handling or animation. Each bind reads one model by position and writes five text views
 * looked up once when the holder was created.
 */
package com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Models.TestInfoModel;

import java.util.List;

public class TestInstructionAdapter extends RecyclerView.Adapter<TestInstructionAdapter.InstructionHolder> {

    private Context context;
    private List<TestInfoModel> testInfoList;

    public TestInstructionAdapter(Context context, List<TestInfoModel> testInfoList) {
        this.context = context;
        this.testInfoList = testInfoList;
    }

    @NonNull
    @Override
    public InstructionHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {

        View view = LayoutInflater.from(context).inflate(R.layout.test_instruction_child,parent,false);
        return new InstructionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull InstructionHolder holder, int i) {

        TestInfoModel model = testInfoList.get(i);
        holder.title.setText(model.getSubjectTitle());
        // The sign is added as text in front of the raw value, so correct marks of 4 and negative
        // marks of 1 show as "+4" and "-1".
        holder.positive_marks.setText("+"+model.getCorrectMarks());
        holder.negative_marks.setText("-"+model.getNegativeMarks());
        // Labels are joined straight to the numbers, so 100 shows as "Total Marks 100".
        holder.total_marks.setText("Total Marks "+model.getTotalMarks());
        holder.total_questions.setText("Total Question "+model.getTotalQuestion());

    }

    @Override
    public int getItemCount() {
        // One card per model; an empty list shows no cards.
        return testInfoList.size();
    }

    /**
     * Looks up the five text views once when the holder is created so that binding only sets their
     * text.
     */
    class InstructionHolder extends RecyclerView.ViewHolder
    {
        TextView title,positive_marks,negative_marks,total_marks,total_questions;

        InstructionHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.ti_child_title);
            positive_marks = itemView.findViewById(R.id.ti_child_positiveMark);
            negative_marks = itemView.findViewById(R.id.ti_child_negativeMark);
            total_marks = itemView.findViewById(R.id.ti_child_totalMarks);
            total_questions = itemView.findViewById(R.id.ti_child_totalQuestion);
        }
    }

}
