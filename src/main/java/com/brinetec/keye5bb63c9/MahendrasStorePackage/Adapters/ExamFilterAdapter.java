/*
 * Shows each filter entry as a checkbox labelled with its title. Each check or uncheck is passed
 * to the supplied FilterStoreInterface as a (checked, title) pair. The list is read by position on
 * every bind and is never changed here. If the caller edits the list, the caller must notify the
 * adapter.
 */
package com.brinetec.keye5bb63c9.MahendrasStorePackage.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.brinetec.keye5bb63c9.MahendrasStorePackage.FilterStoreInterface;
import com.brinetec.keye5bb63c9.MahendrasStorePackage.Models.StoreFilterModel;
import com.brinetec.keye5bb63c9.R;

import java.util.List;

public class ExamFilterAdapter extends RecyclerView.Adapter<ExamFilterAdapter.StoreFilterHolder> {
    private Context context;
    private List<StoreFilterModel> examFilterList;
    private FilterStoreInterface filterStoreInterface;
    public ExamFilterAdapter(Context context, List<StoreFilterModel> examFilterList, FilterStoreInterface filterStoreInterface) {
        this.context = context;
        this.examFilterList = examFilterList;
        this.filterStoreInterface = filterStoreInterface;
    }


    @Override
    public StoreFilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.store_filter_child, parent, false);
        return new StoreFilterHolder(view);
    }

    @Override
    public void onBindViewHolder(StoreFilterHolder holder, int position) {
        // The title is captured in a final local so the listener below always reports the title of
        // the row it was bound for.
        final String examTitle = examFilterList.get(position).getTitle();
        holder.checkBox.setText(examTitle);
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // This fires on user toggles and on any programmatic setChecked call.
                filterStoreInterface.filterStore(isChecked, examTitle);
                Log.v("devlog", "exam filter = "+examTitle+" checked "+isChecked);
            }
        });
    }


    @Override
    public int getItemCount() {
        return examFilterList.size();
    }

    /**
     * Returning the position makes every row its own view type. RecyclerView therefore only hands
     * a holder back for the same row, and that holder keeps the row's checked state.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    static class StoreFilterHolder extends RecyclerView.ViewHolder{
        CheckBox checkBox;
        StoreFilterHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.sf_child_checkBox);
        }
    }

}
