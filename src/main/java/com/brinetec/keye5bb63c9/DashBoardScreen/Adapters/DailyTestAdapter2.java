/*
 * Fills a RecyclerView with one row per string in the given array. onCreateViewHolder inflates a
 * row layout and wraps it in a holder that finds the text view once. onBindViewHolder then only
 * writes the string for the bound position into that cached view.
 */
package com.brinetec.keye5bb63c9.DashBoardScreen.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinetec.keye5bb63c9.R;

public class DailyTestAdapter2 extends RecyclerView.Adapter<DailyTestAdapter2.DailyTestHolder> {

    /**
     * Looks up the text view once, when the holder is created, so rebinding a recycled row skips
     * the findViewById search.
     */
    static class DailyTestHolder extends RecyclerView.ViewHolder{

        TextView test_text;

         DailyTestHolder(@NonNull View itemView) {
            super(itemView);
            test_text=itemView.findViewById(R.id.daily_test_child_2_text);
        }
    }

    private Context context;
    private String texts[];

    public DailyTestAdapter2(Context context, String[] texts) {
        this.context = context;
        this.texts = texts;
    }

    @NonNull
    @Override
    public DailyTestHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        View view= LayoutInflater.from(context).inflate(R.layout.daily_test_child_2,parent,false);
        return new DailyTestHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DailyTestHolder holder, int position) {

         // The position always falls within texts, because getItemCount reports exactly
         // texts.length.
         holder.test_text.setText(texts[position]);

    }

    @Override
    public int getItemCount() {
        // The array is read on every call, so a null array passed to the constructor throws here
        // as soon as the list asks for its size.
        return texts.length;
    }
}
