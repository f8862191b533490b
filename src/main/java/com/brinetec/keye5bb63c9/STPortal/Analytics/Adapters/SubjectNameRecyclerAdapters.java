/*
 * Wraps two adapters that each show a list of subject-name strings, paint one row as selected and
 * report taps to an AnalyticsInterfaces listener. Both are non-static inner classes, so an
 * instance of SubjectNameRecyclerAdapters is needed to create either one. Binding paints the row
 * whose position equals selected and records its view in selected_view; a tap repaints
 * selected_view as unselected, paints the tapped view, stores it and its position, then calls
 * subjectNameClick. The two adapters differ only in the tag passed with that call, "name1" or
 * "name2".
 */
package com.brinetec.keye5bb63c9.STPortal.Analytics.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Interfaces.AnalyticsInterfaces;

import java.util.List;

/**
 * Holds no state of its own; it only serves as the outer instance needed to create the two
 * adapters.
 */
public class SubjectNameRecyclerAdapters {


    /**
     * Horizontal-style list of subject names where exactly one entry is shown as selected.
     * selected_view tracks that entry.
     */
    public class SubjectNameAdapter1 extends RecyclerView.Adapter<SubjectNameAdapter1.SubjectNameViewHolder1> {

        private Context context;
        private List<String> subjectNameModel;
        private AnalyticsInterfaces analyticsInterfaces;
        /**
         * Starts null and is set first by onBindViewHolder for the selected row, then by each
         * click.
         */
        View selected_view;
        /**
         * An int field defaulting to 0, compared with each bound position to decide which row is
         * painted selected.
         */
        int selected;

        public SubjectNameAdapter1(Context context, List<String> subjectNameModel, AnalyticsInterfaces analyticsInterfaces) {
            this.context = context;
            this.subjectNameModel = subjectNameModel;
            this.analyticsInterfaces = analyticsInterfaces;
        }

        @NonNull
        @Override
        public SubjectNameViewHolder1 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // Inflated without attaching; both adapters use this same row layout and the same
            // subject_name_text view.
            View view = LayoutInflater.from(context).inflate(R.layout.subject_name_recycler_child,parent,false);
            return new SubjectNameViewHolder1(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final SubjectNameViewHolder1 holder, final int position) {

            holder.subject_name_text1.setText(subjectNameModel.get(position));

            // Row 0 starts selected. Binding the selected row is what sets selected_view; a
            // recycled view bound to any other row is painted unselected.
            if (position == selected) {
                selected_view = holder.subject_name_text1;
                holder.subject_name_text1.setTextColor(context.getResources().getColor(R.color.white));
                holder.subject_name_text1.setBackground(context.getResources().getDrawable(R.drawable.tab_online_textview_select));
            } else {
                holder.subject_name_text1.setTextColor(context.getResources().getColor(R.color.black));
                holder.subject_name_text1.setBackground(context.getResources().getDrawable(R.drawable.tab_mock_textview_unselect));
            }

            holder.subject_name_text1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // selected_view must already hold a TextView, i.e. row 0 must have been bound,
                    // before any click is handled.
                    TextView previous_textView = (TextView) selected_view;
                    // The previous selection is painted unselected first, then the tapped row is
                    // painted selected, so tapping the selected row keeps it selected.
                    previous_textView.setBackground(context.getResources().getDrawable(R.drawable.tab_mock_textview_unselect));
                    previous_textView.setTextColor(context.getResources().getColor(R.color.black));
                    holder.subject_name_text1.setTextColor(context.getResources().getColor(R.color.white));
                    holder.subject_name_text1.setBackground(context.getResources().getDrawable(R.drawable.tab_online_textview_select));

                    selected_view = holder.subject_name_text1;
                    // Storing position means a later rebind of this index paints it selected again
                    // and points selected_view at whichever view then holds it.
                    selected = position;

                    // Called after repainting, so the listener is notified with the new selection
                    // already shown; the tag "name1" marks taps from this adapter.
                    analyticsInterfaces.subjectNameClick(position,"name1");

                }
            });



        }

        @Override
        public int getItemCount() {
            return subjectNameModel.size();
        }

        class SubjectNameViewHolder1 extends RecyclerView.ViewHolder {

            TextView subject_name_text1;

            SubjectNameViewHolder1(@NonNull View itemView) {
                super(itemView);

                subject_name_text1 = itemView.findViewById(R.id.subject_name_text);
            }
        }
    }


    /**
     * Same selection and click logic as SubjectNameAdapter1, with its own list, listener,
     * selected_view and selected; only the tag passed to subjectNameClick differs.
     */
    public class SubjectNameAdapter2 extends RecyclerView.Adapter<SubjectNameAdapter2.SubjectNameViewHolder2> {


        private Context context;
        private List<String> subjectNameModel;
        private AnalyticsInterfaces analyticsInterfaces;
        View selected_view;
        /**
         * Starts at 0 as in SubjectNameAdapter1, so row 0 is painted selected on the first bind.
         */
        int selected;

        public SubjectNameAdapter2(Context context, List<String> subjectNameModel, AnalyticsInterfaces analyticsInterfaces) {
            this.context = context;
            this.subjectNameModel = subjectNameModel;
            this.analyticsInterfaces = analyticsInterfaces;
        }

        @NonNull
        @Override
        public SubjectNameViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(context).inflate(R.layout.subject_name_recycler_child, parent, false);
            return new SubjectNameViewHolder2(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final SubjectNameViewHolder2 holder, final int position) {

            holder.subject_name_text2.setText(subjectNameModel.get(position));

            // The matching row becomes selected_view; every other row is painted unselected so a
            // recycled view drops an earlier highlight.
            if (position == selected) {
                selected_view = holder.subject_name_text2;
                holder.subject_name_text2.setTextColor(context.getResources().getColor(R.color.white));
                holder.subject_name_text2.setBackground(context.getResources().getDrawable(R.drawable.tab_online_textview_select));
            } else {
                holder.subject_name_text2.setTextColor(context.getResources().getColor(R.color.black));
                holder.subject_name_text2.setBackground(context.getResources().getDrawable(R.drawable.tab_mock_textview_unselect));
            }


            holder.subject_name_text2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // As in SubjectNameAdapter1, the row at selected must have been bound before
                    // this runs so that selected_view holds a TextView.
                    TextView previous_textView = (TextView) selected_view;
                    previous_textView.setBackground(context.getResources().getDrawable(R.drawable.tab_mock_textview_unselect));
                    previous_textView.setTextColor(context.getResources().getColor(R.color.black));
                    holder.subject_name_text2.setTextColor(context.getResources().getColor(R.color.white));
                    holder.subject_name_text2.setBackground(context.getResources().getDrawable(R.drawable.tab_online_textview_select));

                    selected_view = holder.subject_name_text2;
                    selected = position;


                    // Tag "name2" marks taps from this adapter; position is the value captured
                    // when this row was bound.
                    analyticsInterfaces.subjectNameClick(position, "name2");
                }
            });


        }

        @Override
        public int getItemCount() {
            return subjectNameModel.size();
        }

        class SubjectNameViewHolder2 extends RecyclerView.ViewHolder {

            TextView subject_name_text2;

            SubjectNameViewHolder2(@NonNull View itemView) {
                super(itemView);

                subject_name_text2 = itemView.findViewById(R.id.subject_name_text);
            }
        }
    }
}
