/*
 * Binds a list of LiveClassModel entries to live_class_child rows that show subject, topic, dates
 * and times. The tab type passed in decides how rows behave: only an adapter built for the live
 * tab makes its rows clickable. A tap opens YouTube links in the in-app player together with a
 * chat URL. Other links are opened through the external meeting app, and if that app is missing
 * the user is sent to the store. Rows with a YouTube link get a red play icon.
 */
package com.brinetec.keye5bb63c9.STPortal.LiveClassScreen;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.LiveClassScreen.Models.LiveClassModel;
import com.brinetec.keye5bb63c9.Utilities.MyConstants;
import com.brinetec.keye5bb63c9.VideoPlayerScreen.YoutubePlayerActivity;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.List;

public class LiveClassAdapter extends RecyclerView.Adapter<LiveClassAdapter.LiveClassHolder> {
    private Context context;
    private List<LiveClassModel> liveClasses;
    private String tabType;

    public LiveClassAdapter(Context context, List<LiveClassModel> liveClasses, String tabType) {
        this.context = context;
        this.liveClasses = liveClasses;
        this.tabType = tabType;
    }

    @Override
    public LiveClassHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.live_class_child,parent,false);
        return new LiveClassHolder(view);
    }

    @Override
    public void onBindViewHolder(LiveClassHolder holder, int position) {
		final LiveClassModel model = liveClasses.get(position);
		final String videoUrl = model.getVideoUrl();
		holder.subject.setText(model.getSubject());
		holder.topic.setText(model.getTopic());
		holder.startDate.setText(model.getStartDate());
		holder.endDate.setText(model.getEndDate());
		holder.startTime.setText(model.getStartTime());
		holder.endTime.setText(model.getEndTime());
		Log.v("harsh","videoUrl == "+videoUrl);
		// Any URL containing "youtube" counts as a YouTube stream; every other URL is treated as a
		// meeting link.
		if(videoUrl.contains("youtube")){
		    holder.play_image.setBackgroundColor(context.getResources().getColor(R.color.red));
        }
        // The comparison ignores case, so "Live" also matches. Rows built for any other tab get no
        // click listener.
        if(tabType.equalsIgnoreCase("live")) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (videoUrl.contains("youtube")) {
                        Intent intent = new Intent(context, YoutubePlayerActivity.class);
                        intent.putExtra("videoUrl", videoUrl);
                        // The chat address is the model's chat URL with its chat id appended; for
                        // example, a base of "x/chat/" and an id of "42" give "x/chat/42".
                        intent.putExtra("chatUrl", model.getChatUrl() + model.getChatId());
                        context.startActivity(intent);
                    } else {
                        // Non-YouTube links need the meeting app installed. When it is installed,
                        // the URL is handed to the system as a view intent.
                        boolean isInstalled = MyConstants.isAppInstalled("us.zoom.videomeetings", context.getPackageManager());
                        Log.v("harsh", "isInstalled == " + isInstalled);

                        if (isInstalled) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl)));
                        } else {
                            TastyToast.makeText(context, "First You need to download Zoom Meetings App", TastyToast.LENGTH_LONG, TastyToast.INFO);
                            try {
                                // The market: scheme opens the store app. If no app handles that
                                // scheme, the catch block retries with the store's web address.
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=us.zoom.videomeetings")));
                            } catch (ActivityNotFoundException anfe) {
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=us.zoom.videomeetings")));

                            }
                        }
                    }
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return liveClasses.size();
    }

    /**
     * Returning the position gives every row its own view type, so a holder is reused only for the
     * same position. The red play background set on a YouTube row therefore cannot carry over to
     * another row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Looks up the row's text views and play icon once per holder, so that binding only has to set
     * values.
     */
    static class  LiveClassHolder extends RecyclerView.ViewHolder{
		TextView subject,topic,startDate,endDate,startTime,endTime;
		ImageView play_image;
        LiveClassHolder(View itemView) {
            super(itemView);
            topic = itemView.findViewById(R.id.lc_child_topic);
			subject = itemView.findViewById(R.id.lc_child_subject);
			startDate = itemView.findViewById(R.id.lc_child_startDate);
			endDate = itemView.findViewById(R.id.lc_child_endDate);
			startTime = itemView.findViewById(R.id.lc_child_startTime);
			endTime = itemView.findViewById(R.id.lc_child_endTime);
			play_image = itemView.findViewById(R.id.lc_child_play);
        }
    }
}
