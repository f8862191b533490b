/*
 * Binds a list of PDFData items to rows inflated from pdf_activity_child, showing each item's
 * title in a single TextView. Tapping a row sends an ACTION_VIEW intent for that item's content
 * file URI, so any installed app that handles it can open the file. The adapter holds the list
 * passed to its constructor as-is, so the item count follows that list's current size.
 */
package com.brinetec.keye5bb63c9.PDFZoneScreen;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.Utilities.Utility;

import java.util.List;

class PDFAdapter extends RecyclerView.Adapter<PDFAdapter.PDFHolder>{

    private Context context;
    private List<PDFData> pdfData;

    /**
     * Keeps references, not copies, to the context and the list. The context is used both to
     * inflate rows and to start the viewer activity.
     */
    PDFAdapter(Context context, List<PDFData> pdfData) {

        this.context = context;
        this.pdfData = pdfData;

    }


    @Override
    public PDFHolder onCreateViewHolder(ViewGroup parent, int i) {

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.pdf_activity_child,parent, false);

        return new PDFHolder(view);
    }

    @Override
    public void onBindViewHolder(final PDFHolder holder, final int position) {

        holder.text.setText(pdfData.get(position).getContentTitle());

        // A new listener is attached on every bind and captures that bind's position, which
        // decides whose file opens on tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Fires ACTION_VIEW on the file URI. With no installed app to handle it, an error
                // toast is shown.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pdfData.get(position).getContentFile()));
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Utility.errorToast(context);
                }

            }
        });
    }

    @Override
    public int getItemCount() {

        return pdfData.size();
    }

    /**
     * Caches the title TextView so findViewById runs once per inflated row, not on every bind.
     */
    static class PDFHolder extends RecyclerView.ViewHolder{

        TextView text;

        public PDFHolder(View itemView) {
            super(itemView);

            text = itemView.findViewById(R.id.pdf_text);

        }
    }
}
