/*
 * Shows one numbered circle per inner list of TestQuestionModel entries, coloured from the first
 * entry whose data type is 1, with a stripe marking the selected item. A tap resets the stripe
 * held in previousView, highlights the tapped stripe, stores selectedPosition and reports the
 * adapter position to SolutionInterface.numClicked. Binding restores the highlight from
 * selectedPosition and greys every other stripe. filterData swaps the list and resets the
 * selection to 0, so the next bind highlights item 0.
 */
package com.brinetec.keye5bb63c9.STPortal.ResultAndSolutions.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Models.TestQuestionModel;
import com.brinetec.keye5bb63c9.STPortal.ResultAndSolutions.Interfaces.SolutionInterface;

import java.util.List;

public class NumSliderAdapter extends RecyclerView.Adapter<NumSliderAdapter.NumSliderHolder> {

    private Context context;
    private List<List<TestQuestionModel>> mainList;
    private int lastPosition = -1;
    private SolutionInterface solutionInterface;
    /**
     * Stripe of the currently highlighted item; null until item selectedPosition is first bound or
     * an item is tapped.
     */
    private View previousView = null;
    /**
     * Adapter position whose stripe is highlighted; starts at 0 and is reset to 0 by filterData.
     */
    private int selectedPosition = 0;

    public NumSliderAdapter(Context context, List<List<TestQuestionModel>> mainList, SolutionInterface solutionInterface) {
        this.context = context;
        this.mainList = mainList;
        this.solutionInterface = solutionInterface;
    }


    // Each item gets its own view type, so views are not shared between positions
    @Override
    public int getItemViewType(int position) {
        // With one type per position, a holder is reused only for the same position, so 40 items
        // need 40 separate holders.
        return position;
    }

    @Override
    public NumSliderHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context)
                .inflate(R.layout.num_slider_child, parent, false);
        return new NumSliderHolder(view);
    }

    @Override
    public void onBindViewHolder(NumSliderHolder holder, final int position) {

        List<TestQuestionModel> qList = mainList.get(position);

        // Fallback number when no entry has data type 1 (an empty inner list included): position 3
        // then shows "3".
        int pos = position;

        // The first question entry (data type 1) decides the number shown and its colour
        for (int i = 0; i < qList.size(); i++) {
            TestQuestionModel q = qList.get(i);
            if (q.getDataType() == 1) {
                // The entry's seqno replaces the position as the displayed number.
                pos = q.getSeqno();


                // When ayaTha() is false the colour string is not read and the circle is grey with
                // white text.
                if (q.ayaTha()) {
                    // A colour string other than these three leaves the circle's background and
                    // text colour unchanged by this bind.
                    switch (q.getBagColor()) {
                        case "green":
                            holder.numText.setBackgroundResource(R.drawable.green_circle);
                            holder.numText.setTextColor(context.getResources().getColor(R.color.white));
                            break;
                        case "red":
                            holder.numText.setBackgroundResource(R.drawable.red_circle);
                            holder.numText.setTextColor(context.getResources().getColor(R.color.white));
                            break;
                        case "white":
                            holder.numText.setBackgroundResource(R.drawable.white_circle_black_stroke);
                            holder.numText.setTextColor(context.getResources().getColor(R.color.black));
                            break;
                    }
                } else {
                    holder.numText.setBackgroundResource(R.drawable.grey_circle);
                    holder.numText.setTextColor(context.getResources().getColor(R.color.white));
                }
                break;
            }
        }

        // The tapped position (0 at first) is highlighted and remembered as previousView, so the
        // next tap elsewhere clears its stripe. A rebound holder keeps its colour, so any other
        // stripe is cleared here.
        if (position==selectedPosition){
            previousView = holder.numStripe;
            holder.numStripe.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));

        } else {
            holder.numStripe.setBackgroundColor(context.getResources().getColor(R.color.lightest_grey));
        }

        holder.numText.setText(String.valueOf(pos));

        Animation animation = AnimationUtils.loadAnimation(context,
                R.anim.scale500);

        // Runs on every bind, including the rebinds caused by notifyDataSetChanged.
        holder.itemView.startAnimation(animation);

        lastPosition = pos;

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clears only the one stripe remembered from the last highlight; other items are
                // handled by the else branch at bind time.
                if (previousView != null) {

                    NumSliderAdapter.this.previousView.setBackgroundColor(context.getResources().
                            getColor(R.color.lightest_grey));
                }

                holder.numStripe.setBackgroundColor(context.getResources().
                        getColor(R.color.colorPrimary));

                previousView = holder.numStripe;
                // Stored so that a later bind of this position restores the highlight.
                selectedPosition = position;
                // Reports the adapter position, not the displayed seqno.
                solutionInterface.numClicked(position);

            }
        });
    }

    /**
     * Stores the given list itself and rebinds every item, its first one highlighted.
     */
    public void filterData(List<List<TestQuestionModel>> list) {
        this.mainList = list;
        selectedPosition = 0;
        notifyDataSetChanged();
    }

    /**
     * The list the slider shows.
     */
    public List<List<TestQuestionModel>> getList() {
        return mainList;
    }

    @Override
    public int getItemCount() {
        // One circle per inner list, however many entries each holds.
        return mainList.size();
    }

    /**
     * Holds the number circle and the selection stripe for one item.
     */
    class NumSliderHolder extends RecyclerView.ViewHolder {

        TextView numText;
        View numStripe;

        NumSliderHolder(View itemView) {
            super(itemView);

            numText = itemView.findViewById(R.id.ns_child_text);
            numStripe = itemView.findViewById(R.id.ns_child_stripe);
        }
    }
}
