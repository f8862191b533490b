/*
 * RecyclerView adapter that inflates one my_schedule_child row per MyScheduleModel, fills its five
 * text views from the item and slides each row in as it is bound. The holder looks up the views
 * once when it is created, so binding only sets text.
 */
package com.brinetec.keye5bb63c9.STPortal.MyClassSchedule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinetec.keye5bb63c9.R;

import java.util.List;

public class MyScheduleAdapter extends RecyclerView.Adapter<MyScheduleAdapter.MyScheduleHolder> {

    private Context context;
    private List<MyScheduleModel> scheduleList;
    /**
     * Position bound most recently; it is -1 before any binding, so the first row always counts as
     * moving forward.
     */
    private int lastPosition = -1;

    MyScheduleAdapter(Context context, List<MyScheduleModel> scheduleList) {

        this.context = context;
        this.scheduleList = scheduleList;
    }

    @NonNull
    @Override
    public MyScheduleHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_schedule_child, viewGroup, false);
        return new MyScheduleHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyScheduleHolder myScheduleHolder, int i) {

        MyScheduleModel currentItem = scheduleList.get(i);
        // The hall value is appended to fixed English text rather than to a string resource.
        myScheduleHolder.title.setText("Schedule For Hall " + currentItem.getHall());
        myScheduleHolder.subject.setText(currentItem.getSubject());
        myScheduleHolder.date.setText(currentItem.getScheduleDate());
        myScheduleHolder.timing.setText(currentItem.getTimeFrom() + " To " + currentItem.getTimeTo());
        myScheduleHolder.topic.setText(currentItem.getTopic());

        // The animation follows the scroll direction: binding position 5 after 4 plays slide_up1,
        // while binding 2 after 9, as when scrolling back, plays slide_down1.
        Animation animation = AnimationUtils.loadAnimation(context, (i > lastPosition) ? R.anim.slide_up1 : R.anim.slide_down1);
        myScheduleHolder.itemView.startAnimation(animation);
        lastPosition = i;
    }

    @Override
    public int getItemCount() {return scheduleList.size();}

    class MyScheduleHolder extends RecyclerView.ViewHolder{

        TextView title, date, subject, topic, timing;

        MyScheduleHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.ms_child_title);
            date = itemView.findViewById(R.id.ms_child_date);
            timing = itemView.findViewById(R.id.ms_child_timing);
            subject = itemView.findViewById(R.id.ms_child_subject);
            topic = itemView.findViewById(R.id.ms_child_topic);
        }
    }
}
