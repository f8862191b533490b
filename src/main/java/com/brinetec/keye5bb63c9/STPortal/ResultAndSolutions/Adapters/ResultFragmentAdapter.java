/*
 * Lists result exams by title, each with a button whose text comes from the view string resource
 * and whose tap reports the adapter position to MyTestInterface.testClicked. Rows slide up when
 * bound at a position after the previously bound one and slide down otherwise, tracked through
 * lastPosition. filterLists replaces the backing list and rebinds every row.
 */
package com.brinetec.keye5bb63c9.STPortal.ResultAndSolutions.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Interfaces.MyTestInterface;
import com.brinetec.keye5bb63c9.STPortal.ResultAndSolutions.Models.ResultExamModel;

import java.util.List;

public class ResultFragmentAdapter extends RecyclerView.Adapter<ResultFragmentAdapter.ResultHolder> {

    private Context context;
    private List<ResultExamModel> resultList;
    /**
     * Last bound position; -1 so that the first bind, at position 0, slides up.
     */
    private int lastPosition = -1;
    private MyTestInterface myTestInterface;

    public ResultFragmentAdapter(Context context, List<ResultExamModel> resultList, MyTestInterface myTestInterface) {
        this.context = context;
        this.resultList = resultList;
        this.myTestInterface = myTestInterface;
    }

    @Override
    public ResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context)
                .inflate(R.layout.my_test_fragment_child, parent, false);
        return new ResultHolder(view);
    }

    @Override
    public void onBindViewHolder(ResultHolder holder, final int position) {

        final ResultExamModel model = resultList.get(position);

        holder.title.setText(model.getTitle());



        Animation animation = AnimationUtils.loadAnimation(context,
                (position > lastPosition) ? R.anim.slide_up1 : R.anim.slide_down1);
        holder.itemView.startAnimation(animation);
        lastPosition = position;

        // The button text is set from the resource on every bind.
        holder.startTest.setText(context.getResources().getString(R.string.view));

        holder.startTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the position captured at bind time; it indexes resultList as it stood
                // then.
                myTestInterface.testClicked(position);

            }
        });


    }

    @Override
    public int getItemCount() {
        return resultList.size();
    }

    public void filterLists(List<ResultExamModel> list) {
        // Keeps the given list itself, with no copy, so the adapter reads from whatever list was
        // passed last.
        resultList = list;
        notifyDataSetChanged();
    }

    class ResultHolder extends RecyclerView.ViewHolder {

        /**
         * Only title and startTest are filled by this adapter; the other views are looked up but
         * left as inflated.
         */
        TextView title, duration, date;
        LinearLayout layout;
        Button startTest;
        TextView alreadyOpened;

        ResultHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.mtf_title);
            duration = itemView.findViewById(R.id.mtf_duration);
            date = itemView.findViewById(R.id.mtf_date);
            layout = itemView.findViewById(R.id.mtf_layout);
            startTest = itemView.findViewById(R.id.mtf_startTest);
            alreadyOpened = itemView.findViewById(R.id.mtf_alreadyOpened);
        }
    }
}
