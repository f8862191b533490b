/*
 * Feeds a horizontal list of 50 numbered circles and tracks which one is highlighted. The
 * highlighted label is held in previousView. Position 0 is marked on its first bind. Each tap on a
 * different item restores the old label to the primary-colour circle with white text, highlights
 * the tapped one and reports its position through SolutionInterface.numClicked. Every bind also
 * starts a scale animation on the row.
 */
package com.brinetec.keye5bb63c9.DailyGKScreen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.ResultAndSolutions.Interfaces.SolutionInterface;

public class DateSliderAdapter extends RecyclerView.Adapter<DateSliderAdapter.DateHolder> {

    /**
     * Position bound most recently. It is written after each animation starts.
     */
    private int lastPosition = -1;
    /**
     * Label currently drawn highlighted. It stays null until position 0 is first bound or an item
     * is tapped.
     */
    private TextView previousView = null;
    /**
     * Allows the default highlight of position 0 only on its first bind, so a later rebind of row
     * 0 does not take the highlight back from a tapped item.
     */
    private boolean firstTime = true;

    private Context context;
    private SolutionInterface solutionInterface;

    DateSliderAdapter(Context context, SolutionInterface solutionInterface) {
        this.context = context;
        this.solutionInterface = solutionInterface;
    }

    @Override
    public DateHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view =
                LayoutInflater.from(context)
                        .inflate(R.layout.num_slider_child, viewGroup, false);
        return new DateHolder(view);
    }

    @Override
    public void onBindViewHolder(final DateHolder holder, final int position) {

        holder.bottomView.setVisibility(View.GONE);
        // The number shown is the adapter position itself, so labels run from 0 to 49.
        holder.dateText.setText(String.valueOf(position));

        if (position == 0 && firstTime) {
            previousView = holder.dateText;
            holder.dateText.setBackgroundResource(R.drawable.white_circle_black_stroke);
            holder.dateText.setTextColor(context.getResources().getColor(R.color.black));
            firstTime = false;
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Tapping the item that is already highlighted does nothing and does not call
                // numClicked.
                if (previousView != holder.dateText) {
                    // previousView can be null here only if position 0 had not been bound before
                    // the tap.
                    if (previousView != null) {
                        previousView.setBackgroundResource(R.drawable.primary_color_circle);
                        previousView.setTextColor(context.getResources().getColor(R.color.white));
                    }

                    holder.dateText.setBackgroundResource(R.drawable.white_circle_black_stroke);
                    holder.dateText.setTextColor(context.getResources().getColor(R.color.black));
                    previousView = holder.dateText;

                    // position is the value captured at this bind. Because every position has its
                    // own view type, it matches the row tapped.
                    solutionInterface.numClicked(position);
                }
            }
        });

        // Both branches name the same resource, so the same animation plays whether the list
        // scrolls forward or back.
        Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.scale500 : R.anim.scale500);
        holder.itemView.startAnimation(animation);
        lastPosition = position;
    }

    @Override
    public int getItemCount() {
        // Fixed count, giving positions 0 through 49.
        return 50;
    }

    static
    class DateHolder extends RecyclerView.ViewHolder {

        TextView dateText;
        View bottomView;

        DateHolder(View v) {

            super(v);
            dateText = v.findViewById(R.id.ns_child_text);
            bottomView = v.findViewById(R.id.ns_child_stripe);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView never hands a holder made for one
        // number to another row. This keeps previousView and each listener's captured position
        // tied to a single row.
        return position;
    }

}
