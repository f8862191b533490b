/*
 * Binds EMicaModel items to grid cells, each with a title, an image loaded by Glide and a download
 * button. Pressing the button sends a Volley request for that item's link through the one queue
 * the adapter creates and keeps. The returned address is then opened with an ACTION_VIEW intent,
 * so another app on the device handles it.
 */
package com.brinetec.keye5bb63c9.STPortal.EMicaScreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.Utilities.Utility;

import java.util.List;

class EMicaAdapter extends RecyclerView.Adapter<EMicaAdapter.EMicaHolder> {

    private Context context;
    private List<EMicaModel> micaList;
    private RequestQueue requestQueue;

    public EMicaAdapter(Context context, List<EMicaModel> micaList) {
        this.context = context;
        this.micaList = micaList;

        requestQueue = Volley.newRequestQueue(context);
    }

    @NonNull
    @Override
    public EMicaHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout root's own params are dropped; the explicit
        // params below give each cell wrap-content size and a 10-pixel margin on every side.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.e_mica_child, null, false);

        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 10, 10, 10);
        view.setLayoutParams(params);

        return new EMicaHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EMicaHolder holder, final int position) {

        holder.eMicaText.setText(micaList.get(position).getMicaTitle());

        // The model holds only a relative image path, which is appended to a fixed host prefix to
        // form the full image address.
        Glide.with(context).load("https://www.portal.example" + micaList.get(position).getMicaImagePath()).into(holder.eMicaImage);

        holder.eMicaDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time picks the item, so the click downloads the
                // item that was bound into this cell.
                downloadItem(micaList.get(position).getMica());
            }
        });

    }

    private void downloadItem(final String mica) {

        // The item's MICA value is the only input to the download query.
        String url = Utility.eMicaBaseApi + Utility.eMicaDownloadApi(mica);
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // the link comes back as a quoted JSON string; strip the surrounding quotes
                    Uri uri = Uri.parse(response.replaceAll("^\"|\"$", ""));
                    // For a body such as "/files/a.pdf" with its quotes, the stripped text
                    // /files/a.pdf is what gets parsed and viewed.
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);

                } catch (Exception e) {
                    // Failures such as no installed app able to handle the URI end here with a
                    // printed stack trace and nothing shown to the user.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        requestQueue.add(request);

    }

    @Override
    public int getItemCount() {
        // Counts the list the activity passed in, which the adapter reads directly.
        return micaList.size();
    }

    class EMicaHolder extends RecyclerView.ViewHolder {

        ImageView eMicaImage;
        TextView eMicaText;
        Button eMicaDownload;

        EMicaHolder(View itemView) {
            super(itemView);
            eMicaImage = itemView.findViewById(R.id.e_mica_image);
            eMicaText = itemView.findViewById(R.id.e_mica_text);
            eMicaDownload = itemView.findViewById(R.id.e_mica_download);
        }
    }
}
