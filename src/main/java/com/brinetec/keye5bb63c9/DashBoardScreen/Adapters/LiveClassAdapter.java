/*
 * Lists subject names in a RecyclerView, one row per string in the array. Tapping any row starts
 * the SelectClass activity. Holders cache the row's text view, and the click listener is attached
 * each time a row is bound.
 */
package com.brinetec.keye5bb63c9.DashBoardScreen.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinetec.keye5bb63c9.DashBoardScreen.Activities.SelectClass;
import com.brinetec.keye5bb63c9.R;

public class LiveClassAdapter extends RecyclerView.Adapter<LiveClassAdapter.LiveClassHolder> {

    static class LiveClassHolder extends RecyclerView.ViewHolder{

        TextView subject_text;

        LiveClassHolder(@NonNull View itemView) {
            super(itemView);

            subject_text=itemView.findViewById(R.id.clc_child_text);
        }
    }

    private Context context;
    private String[] subjects;

    public LiveClassAdapter(Context context, String[] subjects){
        this.context=context;
        this.subjects=subjects;
    }

    @NonNull
    @Override
    public LiveClassHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(context).inflate(R.layout.classroom_live_class_child, parent,false);
        return new LiveClassHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveClassHolder holder, int position) {

        // Uses the same index as the click below, but the subject text is not passed on anywhere.
        holder.subject_text.setText(subjects[position]);

        // Binding replaces any listener left on a recycled row. Every row opens the same
        // SelectClass screen, with a bare Intent that carries neither the position nor the
        // subject.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                context.startActivity(new Intent(context, SelectClass.class));
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count comes from the subjects array alone.
        return subjects.length;
    }


}
