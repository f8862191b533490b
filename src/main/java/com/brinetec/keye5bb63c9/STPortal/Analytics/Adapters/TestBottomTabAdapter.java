/*
 * Shows one row per TestBottomTabModels: a number in a text view, an HTML document rendered in a
 * WebView, and a circle whose drawable is chosen from a color name. All work happens in
 * onBindViewHolder, which reads the model at the bound position each time; the adapter keeps the
 * list it was given and counts it for getItemCount.
 */
package com.brinetec.keye5bb63c9.STPortal.Analytics.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.TestBottomTabModels;

import java.util.List;

public class TestBottomTabAdapter extends RecyclerView.Adapter<TestBottomTabAdapter.TestBottomTabHolder> {

    private Context context;
    private List<TestBottomTabModels> tabModels;

    public TestBottomTabAdapter(Context context, List<TestBottomTabModels> tabModels) {
        this.context = context;
        this.tabModels = tabModels;
    }

    @NonNull
    @Override
    public TestBottomTabHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.top_recycler_child,parent,false);
        return new TestBottomTabHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TestBottomTabHolder holder, int position) {

        holder.tab_num_text.setText(String.valueOf(tabModels.get(position).getTricky_circle_num()));

        String doc = tabModels.get(position).getTricky_webView_data();

        if (!doc.contains("https")) {
            doc = tabModels.get(position).getTricky_webView_data().replace("http","https");
        }

        // These settings are applied before loading, so the document loads with DOM storage,
        // JavaScript and automatic image loading turned on.
        holder.tab_webView.getSettings().setDomStorageEnabled(true);
        holder.tab_webView.getSettings().setLoadsImagesAutomatically(true);
        holder.tab_webView.getSettings().setJavaScriptEnabled(true);
        // A null base URL makes the WebView use about:blank as the page's base, so relative links
        // in doc have no host to resolve against.
        holder.tab_webView.loadDataWithBaseURL(null, doc, "text/html; charset = UTF - 8", null, null);


        // Only "grey", "red" and "green" are matched; any other value leaves the background as it
        // was, which on a recycled row is the previous row's circle.
        switch (tabModels.get(position).getTricky_circle_color()) {
            case "grey":
                holder.tab_circle_view.setBackground(context.getResources().getDrawable(R.drawable.grey_circle));
                break;
            case "red":
                holder.tab_circle_view.setBackground(context.getResources().getDrawable(R.drawable.light_red_circle));
                break;
            case "green":
                holder.tab_circle_view.setBackground(context.getResources().getDrawable(R.drawable.green_circle));
                break;
        }

    }

    @Override
    public int getItemCount() {
        return tabModels.size();
    }

    class TestBottomTabHolder extends RecyclerView.ViewHolder {

        TextView tab_num_text;
        WebView tab_webView;
        View tab_circle_view;

        TestBottomTabHolder(@NonNull View itemView) {
            super(itemView);

            tab_num_text = itemView.findViewById(R.id.top_num_text);
            tab_webView = itemView.findViewById(R.id.top_webView);
            tab_circle_view = itemView.findViewById(R.id.top_circle_view);
        }
    }
}
