/*
 * Shows a list of topic cards, each with top and bottom text, an image loaded by Glide and a
 * background tint chosen by a colour name. Tapping a card sends a Volley request to the topic
 * intro API. Gson decodes the response in two steps, first into ExpandRecord and then its data
 * string into ExpandData. Only when the response arrives is an AlertDialog built and shown,
 * holding the title, the HTML intro, an optional embedded video and a buy-now button. The parsed
 * objects live in shared fields that each response overwrites, and the buy-now button reads that
 * shared field when it is clicked.
 */
package com.brinetec.keye5bb63c9.STPortal.Analytics.Adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.ExpandData;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.ExpandRecord;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.ExpandRecyclerModels;
import com.brinetec.keye5bb63c9.Utilities.Utility;

import java.util.List;

public class ExpandRecyclerAdapter  extends RecyclerView.Adapter<ExpandRecyclerAdapter.ExpandViewHolder>{

    /**
     * expandRecord and expandData always hold the most recent response from any card. The buy-now
     * listener reads expandData when it is clicked, not when its dialog was built.
     */
    private List<ExpandRecyclerModels> expandModels;
    private Context context;
    private ExpandData expandData;
    private ExpandRecord expandRecord;
    /**
     * Only "red" and "grey" change the card tint, and any other value keeps the layout's own
     * background. equals is called on it, so it must be non-null.
     */
    private String backgroundColor;
    /**
     * Created lazily on the first tap and then reused for every later request from this adapter.
     */
    private RequestQueue queue;

    public ExpandRecyclerAdapter(Context context, List<ExpandRecyclerModels> expandModels, String backgroundColor) {
        this.context = context;
        this.expandModels = expandModels;
        this.backgroundColor = backgroundColor;
    }

    @Override
    public ExpandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.expand_recycler_child, parent, false);
        return new ExpandViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ExpandViewHolder holder, int position) {

        holder.expand_top_text.setText(expandModels.get(position).getExpand_top_text());

        // Every card in the adapter shares one colour name, so recycled holders never need to
        // reset a different tint.
        if (backgroundColor.equals("red")) {
            holder.expand_child_layout.setBackgroundColor(context.getResources().getColor(R.color.lightRed));
        } else if (backgroundColor.equals("grey")) {
            holder.expand_child_layout.setBackgroundColor(context.getResources().getColor(R.color.lightGrey));
        }

        // Glide loads the image asynchronously and places it into the holder's ImageView once it
        // is ready.
        Glide.with(context)
                .load(expandModels.get(position).getExpand_image_url())
                .into(holder.expand_image);
        holder.expand_bottom_text.setText(expandModels.get(position).getExpand_bottom_text());

        // A new click listener is set on every bind and captures the current position, so a
        // recycled card opens the topic it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Inflated without a parent because the AlertDialog supplies its own container
                // once setView is called.
                final View expandView = LayoutInflater.from(context).inflate(R.layout.topics_video_dialog, null);
                final AlertDialog.Builder expandDialogBuilder = new AlertDialog.Builder(context);
                expandDialogBuilder.setView(expandView);

                final TextView topics_name = expandView.findViewById(R.id.topics_name);
                final ImageView topics_close_image = expandView.findViewById(R.id.topics_close_image);
                final Button topics_close_button = expandView.findViewById(R.id.topics_close_button);
                final Button topics_buyNow_button = expandView.findViewById(R.id.topics_buyNow_button);
                final WebView topics_text_webView = expandView.findViewById(R.id.topics_text_webView);
                final WebView topics_video_webView = expandView.findViewById(R.id.topics_video_webView);

                // The request URL is the portal base address followed by the path Utility builds
                // from the card's topic id.
                String url = Utility.stpBaseApi+ Utility.topicsIntroApi(expandModels.get(position).getExpand_topicId());

                // The URL-only StringRequest constructor sends a GET. Volley delivers both
                // listeners on the main thread, so they can update views directly.
                StringRequest request = new StringRequest(url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Gson gson = new GsonBuilder().create();
                        // The response is decoded in two steps: getData() returns a JSON string
                        // that is itself parsed again into ExpandData.
                        expandRecord = gson.fromJson(response, ExpandRecord.class);
                        expandData = gson.fromJson(expandRecord.getData(), ExpandData.class);

                        // When ExpandData is null, the dialog still opens with the layout's
                        // default content and only the two close controls are wired.
                        if (expandData != null) {

                            topics_name.setText(expandData.getTitle());

                            topics_text_webView.getSettings().setJavaScriptEnabled(true);
                            topics_text_webView.getSettings().setDomStorageEnabled(true);
                            topics_text_webView.getSettings().setLoadsImagesAutomatically(true);
                            // The intro is HTML text loaded with no base URL, with JavaScript and
                            // DOM storage enabled for that content.
                            topics_text_webView.loadDataWithBaseURL(null, expandData.getIntro(), "text/html; charset = UTF - 8", null, null);

                            // The video is embedded only when the link is neither null nor empty.
                            if (expandData.getDemoVideoLink() != null) {
                                if (expandData.getDemoVideoLink() != null) {
                                    if (!expandData.getDemoVideoLink().equals("")) {

                                        // htmlEncode escapes quotes and angle brackets, so the
                                        // link cannot break out of the iframe's src attribute. The
                                        // frame is fixed at 300 by 150.
                                        String video = "<html><body>"+
                                                "<iframe width=\"300\" height=\"150\" src=\"" + TextUtils.htmlEncode(expandData.getDemoVideoLink()) + "\" frameborder=\"0\" allowfullscreen></iframe>" +
                                                "</body></html>";

                                        topics_video_webView.getSettings().setJavaScriptEnabled(true);
                                        topics_video_webView.getSettings().setDomStorageEnabled(true);
                                        // Mixed content is always allowed, so http resources can
                                        // load inside this page.
                                        topics_video_webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                                        topics_video_webView.getSettings().setLoadsImagesAutomatically(true);
                                        topics_video_webView.loadDataWithBaseURL(null, video, "text/html; charset = UTF - 8", null, null);
                                    }
                                }
                            }

                            topics_buyNow_button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // The purchase URL is parsed on every click from whatever
                                    // ExpandData the field holds at that moment.
                                    Uri uri = Uri.parse(expandData.getPurchaseURL());
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    context.startActivity(intent);
                                }
                            });
                        }

                        // The dialog is created only after a response arrives, so nothing appears
                        // until the request finishes. Each tap queues its own request and opens
                        // its own dialog.
                        final AlertDialog expandAlertDialog = expandDialogBuilder.create();
                        expandAlertDialog.show();

                        // The close button and the close image both dismiss the same dialog
                        // instance.
                        topics_close_button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                expandAlertDialog.dismiss();
                            }
                        });

                        topics_close_image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                expandAlertDialog.dismiss();
                            }
                        });
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or server error no dialog is shown; the user only sees this
                        // toast.
                        Toast.makeText(context, "Something went wrong, please close and reopen the activity", Toast.LENGTH_LONG).show();
                    }
                });

                // One request queue serves every tap on this adapter's cards.
                if (queue == null) {
                    queue = Volley.newRequestQueue(context);
                }
                queue.add(request);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One card per model in the list passed to the constructor.
        return expandModels.size();
    }

    /**
     * Caches the four views each card binds, so they are looked up once per created view rather
     * than on every bind.
     */
    class ExpandViewHolder extends RecyclerView.ViewHolder{

        TextView expand_top_text;
        ImageView expand_image;
        TextView expand_bottom_text;
        LinearLayout expand_child_layout;

        ExpandViewHolder(View itemView) {
            super(itemView);
            expand_top_text = itemView.findViewById(R.id.expand_top_text_child);
            expand_image = itemView.findViewById(R.id.expand_image_child);
            expand_bottom_text = itemView.findViewById(R.id.expand_bottom_text_child);
            expand_child_layout = itemView.findViewById(R.id.expand_child_layout);
        }
    }
}
