/*
 * Shows the user's tests as rows of my_test_fragment_child, each with a title, a duration in
 * minutes, the date part of the test timestamp and a start button whose label and background come
 * from the model. Each bind slides its row in, choosing the direction by comparing its position
 * with the last one bound, which is kept in lastPosition across binds. A tap on the button passes
 * the row position to MyTestInterface. filterLists swaps in a new list and redraws every row, so
 * positions reported after a swap index the new list.
 */
package com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Interfaces.MyTestInterface;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Models.AllTestModel;

import java.util.List;

public class MTFAdapter extends RecyclerView.Adapter<MTFAdapter.MTFHolder> {

    private Context context;
    private List<AllTestModel> testLists;
    /**
     * Starts at -1 so the first row bound, position 0, counts as moving forward and gets
     * slide_up1.
     */
    private int lastPosition =-1;

    private MyTestInterface myTestInterface;

    public MTFAdapter(Context context, List<AllTestModel> testLists, MyTestInterface myTestInterface) {
        this.context = context;
        this.testLists = testLists;
        this.myTestInterface = myTestInterface;
    }

    @NonNull
    @Override
    public MTFHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(context).inflate(R.layout.my_test_fragment_child,viewGroup,false);
        return new MTFHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MTFHolder holder, final int pos) {

        AllTestModel model = testLists.get(pos);
        holder.title.setText(model.getTitle());
        // The raw duration is shown with a fixed suffix, so 30 becomes "30 Mins".
        holder.duration.setText(model.getDuration() + " Mins");

        String s[];
        try{
            // Only the text before the first "T" is kept, so a stamp shaped like
            // yyyy-MM-ddTHH:mm:ss shows as "Date yyyy-MM-dd"; a null date throws and is caught
            // below.
            s = model.getTestDate().split("T");
            holder.date.setText("Date " + s[0]);
        }catch (Exception e)
        {
            // Blanking the field clears any text left from an earlier bind of this holder.
            holder.date.setText("");
        }


        // "Taken" and "TakenFromWeb" show the same button label and differ only in the
        // alreadyOpened label. Any other text is shown as-is, without that label.
        if(model.getText().equals("Taken")) {
            holder.startTest.setText("Taken");
            holder.alreadyOpened.setVisibility(View.GONE);
        }
        else if(model.getText().equals("TakenFromWeb"))
        {
            holder.startTest.setText("Taken");
            holder.alreadyOpened.setVisibility(View.VISIBLE);
        }
        else {
            holder.startTest.setText(model.getText());
            holder.alreadyOpened.setVisibility(View.GONE);
        }
        // The background is applied after every branch, so it always comes from the model whatever
        // label was chosen.
        holder.startTest.setBackgroundResource(model.getBackground());

        // animation code

        Animation animation = AnimationUtils.loadAnimation(context,(pos>lastPosition) ? R.anim.slide_up1
        :R.anim.slide_down1);
        // Moving past the last bound position slides the row up, and going back slides it down;
        // binding 5 after 4 slides up, and binding 3 after 5 slides down.
        holder.itemView.startAnimation(animation);
        // Recorded after each bind so the next bind compares against it.
        lastPosition = pos;

        holder.startTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reports the position captured at bind time, not a model field, so the listener
                // must read from the list the adapter currently holds.
                myTestInterface.testClicked(pos);

            }
        });


    }

    public void filterLists(List<AllTestModel> testModels)
    {
        testLists = testModels;
        // Redraws every row without resetting lastPosition, so the first rows of a new list can
        // animate downward.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return testLists.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Giving each position its own view type means a holder is only reused for the same
        // position.
        return position;
    }

    class MTFHolder extends RecyclerView.ViewHolder
    {
        TextView title,duration,date;
        Button startTest;
        TextView alreadyOpened;

        MTFHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.mtf_title);
            duration = itemView.findViewById(R.id.mtf_duration);
            date = itemView.findViewById(R.id.mtf_date);
            startTest = itemView.findViewById(R.id.mtf_startTest);
            alreadyOpened = itemView.findViewById(R.id.mtf_alreadyOpened);
        }
    }

}
