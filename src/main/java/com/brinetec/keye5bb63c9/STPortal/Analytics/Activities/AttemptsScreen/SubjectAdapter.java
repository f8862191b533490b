/*
 * Shows one row per subject, each row holding a nested list of that subject's question attempts.
 * Each element of the list is a map from subject name to its attempts. Binding takes the name for
 * the row's title and hands the attempts, with the shared click callback, to a new
 * SubjectChildAdapter on the row's inner RecyclerView.
 */
package com.brinetec.keye5bb63c9.STPortal.Analytics.Activities.AttemptsScreen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Interfaces.AttemptsViewClick;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SubjectAdapter extends RecyclerView.Adapter<SubjectAdapter.SubjectHolder> {

    private Context context;
    private List<HashMap<String, List<AttemptsModel>>> valuePairs;
    /**
     * Scratch slot written on every bind, so it keeps the last bound list between calls.
     */
    private List<AttemptsModel> attemptsModels;
    private AttemptsViewClick attemptsViewClick;
    private RecyclerView subjectChild_recyclerView;

    SubjectAdapter(Context context, List<HashMap<String, List<AttemptsModel>>> valuePairs, AttemptsViewClick attemptsViewClick) {
        this.context = context;
        this.valuePairs = valuePairs;
        this.attemptsViewClick = attemptsViewClick;
    }

    @NonNull
    @Override
    public SubjectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.attempts_subject_child, parent, false);
        subjectChild_recyclerView = itemView.findViewById(R.id.subjectChild_recyclerView);
        return new SubjectHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SubjectHolder holder, final int position) {

        String subjectName = "";
        // The loop keeps the last key seen. With a one-entry map that is its only subject name,
        // and an empty map leaves the name blank.
        Iterator<String> keyIterator = valuePairs.get(position).keySet().iterator();
        while (keyIterator.hasNext()) {
            subjectName = keyIterator.next();
        }

        // The same scan over the values keeps the last list. An empty map leaves attemptsModels
        // holding the list from the previous bind.
        Iterator<List<AttemptsModel>> valueIterator = valuePairs.get(position).values().iterator();
        while (valueIterator.hasNext()) {
            attemptsModels = valueIterator.next();
        }

        holder.subject_text.setText(subjectName);

        SubjectChildAdapter attemptsChildAdapter = new SubjectChildAdapter(context, attemptsModels, attemptsViewClick);
        // Looked up again from this holder's own view, because each onCreateViewHolder overwrites
        // the field and it may point at another row.
        subjectChild_recyclerView = holder.itemView.findViewById(R.id.subjectChild_recyclerView);
        subjectChild_recyclerView.setLayoutManager(new LinearLayoutManager(context));
        subjectChild_recyclerView.setAdapter(attemptsChildAdapter);

    }

    @Override
    public int getItemCount() {
        return valuePairs.size();
    }

    /**
     * Returning the position gives every row its own view type, so a holder is only reused for the
     * same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class SubjectHolder extends RecyclerView.ViewHolder {

        TextView subject_text;

        SubjectHolder(View itemView) {
            super(itemView);

            subject_text = itemView.findViewById(R.id.subject_text);

        }

    }

}
