/*
 * Binds content items into grid cells, showing their titles, the view count, a Glide thumbnail and
 * an optional resolution selector. Tapping a cell requests the item's link from the server with
 * the chosen resolution and passes the response through MyConstants.decryptUrl. It then strips the
 * surrounding quotes and opens videos and audio in WebActivity and PDFs through an ACTION_VIEW
 * intent. The list shown is the activity's contentList, which is swapped in through filterContent.
 * The shared loadingDialog stays open while a tap's request is running.
 */
package com.brinetec.keye5bb63c9.STPortal.DigitalContentScreen;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.Utilities.LoadingDialog;
import com.brinetec.keye5bb63c9.Utilities.MyConstants;
import com.brinetec.keye5bb63c9.Utilities.Utility;
import com.brinetec.keye5bb63c9.WebActivity;

import java.util.List;

public class DigitalContentAdapter extends RecyclerView.Adapter<DigitalContentAdapter.DigitalContentHolder> {

    private Context context;
    private List<DigitalContentModel> contentList;
    private String imageBaseUrl;
    private LoadingDialog loadingDialog;
    /**
     * Created on the first tap and reused for all later taps.
     */
    private RequestQueue requestQueue;

    DigitalContentAdapter(Context context, List<DigitalContentModel> contentList, LoadingDialog loadingDialog){
        this.context = context;
        this.contentList = contentList;
        this.loadingDialog = loadingDialog;
        // Thumbnail names from the models are appended to this prefix.
        imageBaseUrl = Utility.digitalImageBaseUrl;
    }

    @Override
    public DigitalContentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.digital_content_child, parent, false);
        return new DigitalContentHolder(view);
    }

    @Override
    public void onBindViewHolder(DigitalContentHolder holder, final int position) {
        final DigitalContentModel model = contentList.get(position);

        holder.topic.setText(model.getTopicTitle());
        holder.content.setText(model.getContentTitle());

        // For example, viewTaken 2 and viewAllowed 5 display "Your View: 2/5".
        String text = "Your View: "+model.getViewTaken()+"/"+model.getViewAllowed();

        holder.view.setText(text);

        Glide.with(context).load(imageBaseUrl+model.getThumbnail()).placeholder(R.drawable.placeholder).into(holder.imageView);

        // A one-element array lets the spinner listener and the click listener of this bind share
        // the choice. It is created fresh on each bind and stays null until the spinner reports a
        // selection.
        final String[] selectedResolution = new String[1];
        // An empty resolution string hides the selector, and the click then sends no resolution
        // unless the item is a video.
        if(model.getResolution().length() == 0 ){
            holder.spinnerLayout.setVisibility(View.GONE);
            holder.spinner.setVisibility(View.GONE);
            Log.v("harsh", "\ndgc item gone\n");
        } else {
            // A holder that last showed an item without resolutions has the selector hidden.
            holder.spinnerLayout.setVisibility(View.VISIBLE);
            holder.spinner.setVisibility(View.VISIBLE);
            // A comma-separated value such as "360p,720p" gives two entries, and the listener maps
            // the spinner index back into this same array.
            final String[] resolutions = model.getResolution().split(",");
            ArrayAdapter resolutionAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, resolutions);
            resolutionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            holder.spinner.setAdapter(resolutionAdapter);

            holder.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    selectedResolution[0] = resolutions[position];
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }

        // The listener captures this bind's model and selection, so it always requests the item
        // that was shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                loadingDialog.show();

                String resolution;
                if(selectedResolution[0] == null)
                    resolution = "";
                else
                    resolution = selectedResolution[0];

                // Videos default to 360p when no resolution was chosen
                if(model.getContentType().equalsIgnoreCase("video")){
                    if(resolution.length() == 0){
                        resolution = "360p";
                    }
                }

                // Items that are not videos and have no selection send an empty resolution.
                String url = Utility.eMicaBaseApi+Utility.digitalVideoApi(model.getId(), model.getPackageId(), resolution);
                Log.v("harsh", "url == "+url);
                StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.v("harsh", "final response == "+response);
                        try {
                            String decryptedUrl = MyConstants.decryptUrl(response);
                            Log.v("harsh", "decryptedUrl == "+decryptedUrl);
                            loadingDialog.dismiss();

                            if (model.getContentType().equalsIgnoreCase("video")){
                                // The regex removes one leading and one trailing double quote, for
                                // example turning "\"abc\"" into abc.
                                String videoUrl = decryptedUrl.replaceAll("^\"|\"$", "");
                                Intent intent = new Intent(context, WebActivity.class);
                                intent.putExtra("url", videoUrl);
                                intent.putExtra("flag", "video");
                                context.startActivity(intent);
                            } else if (model.getContentType().equalsIgnoreCase("pdf")){
                                String pdfUrl = decryptedUrl.replaceAll("^\"|\"$", "");
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(pdfUrl));
                                context.startActivity(browserIntent);
                            } else {
                                String audioUrl = decryptedUrl.replaceAll("^\"|\"$", "");
                                Intent intent = new Intent(context, WebActivity.class);
                                intent.putExtra("url", audioUrl);
                                intent.putExtra("flag", "audio");
                                context.startActivity(intent);
                            }


                        } catch (Exception e){
                            Log.v("harsh", "videoUrl error == "+e.toString());
                            loadingDialog.dismiss();
                            Utility.errorToast(context);
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loadingDialog.dismiss();
                        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogAnimation);
                        builder.setTitle("Message");
                        builder.setMessage("Package has been expired");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();

                        Log.v("harsh", "final error == "+error.toString());
                    }
                });

                // One queue serves every tap, so taps do not each start worker threads.
                if (requestQueue == null)
                    requestQueue = Volley.newRequestQueue(context);
                requestQueue.add(stringRequest);

            }
        });

    }

    @Override
    public int getItemCount() {
        return contentList.size();
    }

    /**
     * Replaces the list reference and redraws every cell.
     */
    void filterContent(List<DigitalContentModel> filterList){
        contentList = filterList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    static class DigitalContentHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView topic, content, view;
        Spinner spinner;
        LinearLayout spinnerLayout;

        DigitalContentHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.dc_child_image);
            topic = itemView.findViewById(R.id.dc_child_topicTitle);
            content = itemView.findViewById(R.id.dc_child_contentTitle);
            view = itemView.findViewById(R.id.dc_child_view);
            spinner = itemView.findViewById(R.id.dc_child_spinner);
            spinnerLayout = itemView.findViewById(R.id.dc_child_spinner_layout);

        }
    }
}
