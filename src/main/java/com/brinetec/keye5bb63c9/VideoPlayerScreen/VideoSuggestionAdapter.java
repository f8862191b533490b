/*
 * Feeds a RecyclerView with a fixed list of five sample video suggestions, each row pairing a
 * drawable with a title, an age and a duration. The values come from parallel arrays read at the
 * row's index. Rows are inflated from one layout, and their child views are looked up once per
 * holder.
 */
package com.brinetec.keye5bb63c9.VideoPlayerScreen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinetec.keye5bb63c9.R;

class VideoSuggestionAdapter extends RecyclerView.Adapter<VideoSuggestionAdapter.MyHolder> {
    /**
     * The four arrays are parallel: entry i of each fills row i. They must keep the same length as
     * images, which sets the item count, or binding a row would index past a shorter array.
     */
    private String[] texts = {"This is a test title 1", "This is a test title 3",
            "This is a long long long long test title 1", "This is a long long long long test title 2",
            "This is a really really really very very very looooooooooong text"};

    private String[] date = {"10 Mins ago", "5 days ago", "20 days ago", "4 hours ago", "10 years ago"};
    private String[] time = {"30 mins", "5 mins", "1 hour 2 mins", "2 hours", "45 mins"};

    private int[] images = {R.drawable.background_blue, R.drawable.green_rectangle, R.drawable.red_rectangle,
            R.drawable.blue_rectangle, R.drawable.orange_rectangle2};

    private Context context;

    VideoSuggestionAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot set to false lets the row take the parent's layout
        // params while RecyclerView does the attaching itself.
        View view = LayoutInflater.from(context).inflate(R.layout.video_suggestion_child, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        holder.child_image.setImageResource(images[position]);
        holder.child_text.setText(texts[position]);
        holder.child_date.setText(date[position]);
        holder.child_time.setText(time[position]);
    }

    @Override
    public int getItemCount() {
        return images.length;
    }


    class MyHolder extends RecyclerView.ViewHolder {
        TextView child_text, child_date, child_time;
        ImageView child_image;
        MyHolder(View view) {
            super(view);

            // Lookups happen once here, so binding a recycled row only has to set its content.
            child_image = view.findViewById(R.id.vs_child_image);
            child_text = view.findViewById(R.id.vs_child_text);
            child_date = view.findViewById(R.id.vs_child_date);
            child_time = view.findViewById(R.id.vs_child_time);
        }
    }
}
