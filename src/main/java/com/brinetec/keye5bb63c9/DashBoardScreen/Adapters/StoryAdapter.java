/*
 * Shows story rows in a RecyclerView, each with an image from a drawable resource ID and a
 * caption. The images and texts arrays are matched by index. Tapping a row's image reports its
 * position through the StoryClicked callback, and the caption is not clickable.
 */
package com.brinetec.keye5bb63c9.DashBoardScreen.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinetec.keye5bb63c9.DashBoardScreen.Interfaces.StoryClicked;
import com.brinetec.keye5bb63c9.R;

public class StoryAdapter extends RecyclerView.Adapter<StoryAdapter.StoryViewHolder> {


    static class StoryViewHolder extends RecyclerView.ViewHolder{

        ImageView imageView;
        TextView textView;

        StoryViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView=itemView.findViewById(R.id.story_child_img);
            textView=itemView.findViewById(R.id.story_child_text);
        }
    }

    private StoryClicked storyClicked;
    private Context context;
    private int[] images;
    private String[] texts;

    /**
     * The two arrays are parallel. The row count comes from images, so texts must be at least as
     * long.
     */
    public StoryAdapter(Context context, int[] images, String[] texts,StoryClicked storyClicked) {
        this.context = context;
        this.images = images;
        this.texts=texts;
        this.storyClicked=storyClicked;
    }

    @NonNull
    @Override
    public StoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(context).inflate(R.layout.story_child,parent,false);
        return new StoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StoryViewHolder holder, int position) {

        // images holds resource IDs, which are set directly without loading.
        holder.imageView.setImageResource(images[position]);
        holder.textView.setText(texts[position]);

        // The listener is set only on the image and replaced on each bind, so a recycled row
        // reports its new position.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The position is captured when the row is bound, giving the callback an index
                // into both arrays.
                storyClicked.onStoryClicked(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A longer texts array is cut to images.length. A shorter one makes binding throw once the
        // position passes its end.
        return images.length;
    }
}
