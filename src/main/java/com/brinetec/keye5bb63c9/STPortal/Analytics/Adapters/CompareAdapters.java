/*
 * Builds a side-by-side comparison of test attempts out of nested RecyclerView adapters.
 * CompareParentAdapter shows column 0 as a header that lists question numbers through
 * CompareHeaderAdapter. Each later column shows one AnalyticsData record's per-question results
 * through its own CompareChildAdapter. Header rows and answer rows are both 60dp tall, so question
 * numbers line up with the answers beside them. Participant columns from the third record on, and
 * every card in CompareNamesAdapter, can be long-pressed to start a drag whose plain-text ClipData
 * has the form "index,kind,name".
 */
package com.brinetec.keye5bb63c9.STPortal.Analytics.Adapters;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.AnalyticsData;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.UserResp;
import com.brinetec.keye5bb63c9.Utilities.Utility;

import java.util.ArrayList;
import java.util.List;

public class CompareAdapters {

    /**
     * View types shared by CompareParentAdapter's getItemViewType, onCreateViewHolder and
     * ParentHolder: adapter position 0 is HEADER_ITEM and every other position is LIST_ITEM.
     */
    private final int HEADER_ITEM = 0;
    private final int LIST_ITEM = 1;

    public CompareAdapters() {
    }

    /**
     * Inner (non-static) adapter, so it can only be created through a CompareAdapters instance; in
     * the shown code only CompareParentAdapter creates it, for its header column.
     */
    class CompareHeaderAdapter extends RecyclerView.Adapter<CompareHeaderAdapter.HeaderHolder>{

        private Context context;
        private int headerCount;

        CompareHeaderAdapter(Context context, int headerCount) {
            this.context = context;
            this.headerCount = headerCount;
        }

        @Override
        public HeaderHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Both the header rows and the CompareChildAdapter rows are fixed at 60dp converted to
            // pixels, which keeps each question number level with its answer row in the
            // neighbouring columns.
            View view = LayoutInflater.from(context).inflate(R.layout.compare_attempts_header_child, parent, false);
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, (int) Utility.dpToPixels(60, context));
            Log.v("harsh", "px --> "+(int) Utility.dpToPixels(60, context));
            // setMargins takes pixels, so each row gets a 1px gap on every side, whatever the
            // screen density.
            layoutParams.setMargins(1, 1, 1, 1);
            view.setLayoutParams(layoutParams);
            return new HeaderHolder(view);
        }

        @Override
        public void onBindViewHolder(HeaderHolder holder, int position) {
            // Positions are zero-based and labels one-based, so position 0 shows "1" and position
            // 9 shows "10".
            holder.header_text_child.setText(String.valueOf(position+1));
        }

        @Override
        public int getItemCount() {
            // The parent adapter passes the response count of the first record here, so that count
            // decides how many question numbers appear.
            return headerCount;
        }

        class HeaderHolder extends RecyclerView.ViewHolder{

            TextView header_text_child;

            HeaderHolder(View itemView) {
                super(itemView);
                header_text_child = itemView.findViewById(R.id.ca_header_text_child);
            }
        }
    }

    /**
     * Renders one participant's answers, where row i binds dataRecord.getUserResp().get(i).
     */
    class CompareChildAdapter extends RecyclerView.Adapter<CompareChildAdapter.ChildHolder>{

        private Context context;
        private AnalyticsData dataRecord;

        CompareChildAdapter(Context context, AnalyticsData dataRecord) {
            this.context = context;
            this.dataRecord = dataRecord;
        }

        @Override
        public ChildHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(context).inflate(R.layout.compare_attempts_child_child, parent, false);
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, (int) Utility.dpToPixels(60, context));
            layoutParams.setMargins(1, 1, 1, 1);
            view.setLayoutParams(layoutParams);
            return new ChildHolder(view);
        }

        @Override
        public void onBindViewHolder(ChildHolder holder, int position) {

            // A correct answer gets the tick icon. Otherwise the two placeholder statuses "(not
            // attempted)" and "(not visited)" get the not-attempted icon, and any other status
            // gets the incorrect icon. The string comparisons call equals on getTimestatStr, so it
            // must be non-null for answers that are not correct.
            if (dataRecord.getUserResp().get(position).getIscorrect()) {
                holder.ca_correct_img.setImageResource(R.drawable.ic_correct);
            } else {
                if ((dataRecord.getUserResp().get(position).getTimestatStr().equals("(not attempted)")) ||
                        (dataRecord.getUserResp().get(position).getTimestatStr().equals("(not visited)"))) {
                    holder.ca_correct_img.setImageResource(R.drawable.ic_not_attempted);
                } else {
                    holder.ca_correct_img.setImageResource(R.drawable.ic_incorrect);
                }
            }

            // Worked examples of the mm:ss formatting: 125 gives minutes 2 and seconds 5, so
            // "02:05". 600 gives "10:00". 45 takes the middle branch and gives "00:45". 7 takes
            // the last branch and gives "00:07". Minutes are not capped, so 6000 gives "100:00".
            int timeTakenInSec = dataRecord.getUserResp().get(position).getTimetaken();
            String timeStr = "";

            // Formats the time as mm:ss
            if (timeTakenInSec >= 60) {
                // Integer division and remainder split the total: 61 seconds gives 1 minute and 1
                // second, which pads to "01:01".
                int minutes = timeTakenInSec/60;
                int seconds = timeTakenInSec % 60;

                if (minutes > 9) {
                    timeStr+=minutes+":";
                } else {
                    timeStr+="0"+minutes+":";
                }

                if (seconds > 9) {
                    timeStr+=seconds;
                } else {
                    timeStr+="0"+seconds;
                }
            } else if (timeTakenInSec > 9) {
                timeStr += "00:" + timeTakenInSec;
            } else {
                timeStr += "00:0" + timeTakenInSec;
            }

            holder.ca_timeTaken.setText(timeStr);

            // The status string picks both an icon and a localized label. Every comparison is
            // exact and case-sensitive except "PERFECT", which is matched after toUpperCase, so
            // "Perfect" and "perfect" also match. "(not attempted)" and "(not visited)" share the
            // same icon and label.
            if (dataRecord.getUserResp().get(position).getTimestatStr().equals("Weak")) {
                holder.ca_attempt_img.setImageResource(R.drawable.ic_weak);
                holder.ca_attempt_text.setText(context.getResources().getString(R.string.weak));
            } else if (dataRecord.getUserResp().get(position).getTimestatStr().equals("Guessed")) {
                holder.ca_attempt_img.setImageResource(R.drawable.ic_guessed);
                holder.ca_attempt_text.setText(context.getResources().getString(R.string.guessed));
            } else if (dataRecord.getUserResp().get(position).getTimestatStr().equals("Bogus")) {
                holder.ca_attempt_img.setImageResource(R.drawable.ic_bogus);
                holder.ca_attempt_text.setText(context.getResources().getString(R.string.bogus));
            } else if (dataRecord.getUserResp().get(position).getTimestatStr().equals("(not attempted)")) {
                holder.ca_attempt_img.setImageResource(R.drawable.ic_not_attempted);
                holder.ca_attempt_text.setText(context.getResources().getString(R.string.not_attempted_));
            } else if (dataRecord.getUserResp().get(position).getTimestatStr().equals("Super")) {
                holder.ca_attempt_img.setImageResource(R.drawable.ic_super);
                holder.ca_attempt_text.setText(context.getResources().getString(R.string.super_text));
            } else if (dataRecord.getUserResp().get(position).getTimestatStr().equals("(not visited)")) {
                holder.ca_attempt_img.setImageResource(R.drawable.ic_not_attempted);
                holder.ca_attempt_text.setText(context.getResources().getString(R.string.not_attempted_));
            } else if (dataRecord.getUserResp().get(position).getTimestatStr().equals("Wasted")) {
                holder.ca_attempt_img.setImageResource(R.drawable.ic_wasted_bin);
                holder.ca_attempt_text.setText(context.getResources().getString(R.string.wasted));
            } else if (dataRecord.getUserResp().get(position).getTimestatStr().toUpperCase().equals("PERFECT")) {
                holder.ca_attempt_img.setImageResource(R.drawable.ic_perfect);
                holder.ca_attempt_text.setText(context.getResources().getString(R.string.perfect));
            } else {
                // Resource id 0 clears the image, so a recycled row does not keep a previous row's
                // status icon. The raw status text is shown as its label instead.
                holder.ca_attempt_img.setImageResource(0);
                holder.ca_attempt_text.setText(dataRecord.getUserResp().get(position).getTimestatStr());
            }
        }

        @Override
        public int getItemCount() {
            // The row count is this record's own response count. Rows line up with the header's
            // numbers as long as it equals the first record's count.
            return dataRecord.getUserResp().size();
        }

        class ChildHolder extends RecyclerView.ViewHolder{

            TextView ca_timeTaken;
            TextView ca_attempt_text;
            ImageView ca_correct_img;
            ImageView ca_attempt_img;

            ChildHolder(View itemView) {
                super(itemView);
                ca_timeTaken = itemView.findViewById(R.id.ca_timeTaken_child_child);
                ca_attempt_text = itemView.findViewById(R.id.ca_attempt_text_child);
                ca_correct_img = itemView.findViewById(R.id.ca_correct_child);
                ca_attempt_img = itemView.findViewById(R.id.ca_attempt_img_child);
            }
        }
    }

    /**
     * Adapter position 0 is the header column and positions 1..n show dataRecords.get(position -
     * 1). The column colour comes from the same index into the darkColor and lightColor lists.
     */
    public class CompareParentAdapter extends RecyclerView.Adapter<CompareParentAdapter.ParentHolder>{

        Context context;
        List<AnalyticsData> dataRecords;
        List<String> names;
        CompareHeaderAdapter headerAdapter;
        CompareChildAdapter childAdapter;
        RecyclerView ca_recyclerView_child;
        int screenWidth;
        /**
         * darkColor and lightColor hold color resource ids in matching order, so index pos picks a
         * pair: record 0 gets green and lightGreen, record 1 gets blue and lightBlue. Each list
         * holds seven entries, covering pos 0 to 6.
         */
        List<Integer> darkColor = new ArrayList<>();
        List<Integer> lightColor = new ArrayList<>();

        public CompareParentAdapter(Context context, List<AnalyticsData> dataRecords, List<String> names, int screenWidth) {
            this.context = context;
            this.screenWidth = screenWidth;
            this.dataRecords = dataRecords;
            this.names = names;

            darkColor.add(R.color.green); darkColor.add(R.color.blue); darkColor.add(R.color.orange2);
            darkColor.add(R.color.pink); darkColor.add(R.color.yellow); darkColor.add(R.color.purple);
            darkColor.add(R.color.skyBlue);

            lightColor.add(R.color.lightGreen); lightColor.add(R.color.lightBlue); lightColor.add(R.color.lightOrange);
            lightColor.add(R.color.lightPink); lightColor.add(R.color.lightYellow); lightColor.add(R.color.lightPurple);
            lightColor.add(R.color.lightSkyBlue);
        }

        @Override
        public ParentHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            LayoutInflater inflater = LayoutInflater.from(context);
            // The header column is a fixed 60dp wide. Participant columns are screenWidth/3 pixels
            // wide, for example 360px when screenWidth is 1080, and their height follows their
            // content.
            if (viewType == HEADER_ITEM) {
                View view = inflater.inflate(R.layout.compare_attempts_header, parent, false);
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams((int) (Utility.dpToPixels(60, context)), RecyclerView.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(1,1,1,1);
                view.setLayoutParams(layoutParams);
                return new ParentHolder(view, viewType);
            } else if (viewType == LIST_ITEM) {
                View view = inflater.inflate(R.layout.compare_attempts_child, parent, false);
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(screenWidth/3, RecyclerView.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(1,1,1,1);
                view.setLayoutParams(layoutParams);
                // This field is shared by all holders and only points at the most recently created
                // view. onBindViewHolder looks it up again from the holder it is binding before
                // using it.
                ca_recyclerView_child = view.findViewById(R.id.ca_recyclerView_child);
                return new ParentHolder(view, viewType);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(ParentHolder holder, int position) {

            // pos converts an adapter position into a dataRecords index: position 1 becomes record
            // 0. For the header it is -1, and the header branch does not use it.
            int pos = position - 1;
            if (holder.view_type == LIST_ITEM) {

                // The dark colour tints the column's frame and its three label cells. The nested
                // answer list gets the matching light shade.
                holder.ca_big_ll.setBackgroundResource(darkColor.get(pos));
                holder.ca_timeTaken_child.setBackgroundResource(darkColor.get(pos));
                holder.ca_correct_child.setBackgroundResource(darkColor.get(pos));
                holder.ca_attempts_child.setBackgroundResource(darkColor.get(pos));
                // The nested list of the holder being bound, not of the last one created.
                ca_recyclerView_child = holder.itemView.findViewById(R.id.ca_recyclerView_child);
                ca_recyclerView_child.setBackgroundResource(lightColor.get(pos));

                // Only positions 3 and up, meaning pos 2 onward and therefore after the "You" and
                // "Topper 1" columns, start a drag on long press.
                if (position > 2) {
                    holder.ca_big_ll.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // position - 1 equals pos, so for position 3 with nickname "Ann" the
                            // tag is "2,recycler,Ann". The tag serves as both the ClipData label
                            // and its single plain-text item.
                            String recyclerTag = (position-1)+",recycler,";
                            recyclerTag+=dataRecords.get(pos).getNickName();
                            Log.v("splitData", "recyclerTag ==> "+recyclerTag);
                            ClipData.Item item = new ClipData.Item(recyclerTag);

                            String[] mimeType = {ClipDescription.MIMETYPE_TEXT_PLAIN};
                            ClipData data = new ClipData(recyclerTag, mimeType, item);
                            // The shadow is drawn from the whole column. The column view is passed
                            // as the drag's local state.
                            View.DragShadowBuilder myShadow = new View.DragShadowBuilder(holder.ca_big_ll);

                            // startDragAndDrop only exists from API 24 (N). Older devices use
                            // startDrag with the same arguments.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                holder.ca_big_ll.startDragAndDrop(data, myShadow, holder.ca_big_ll, 0);
                            } else {
                                holder.ca_big_ll.startDrag(data, myShadow, holder.ca_big_ll, 0);
                            }

                            // Returning true tells the framework the long press was handled.
                            return true;
                        }
                    });
                } else {
                    // A holder bound further on earlier drops its drag listener here.
                    holder.ca_big_ll.setOnLongClickListener(null);
                }

                // The first two columns get fixed labels. Nicknames are only shown from pos 2
                // onward.
                if (pos == 0) {
                    holder.ca_name.setText("You");
                } else if (pos == 1) {
                    holder.ca_name.setText("Topper 1");
                } else {
                    holder.ca_name.setText(dataRecords.get(pos).getNickName());
                }

                // "%.2f" uses the default locale, so 7.5 shows as "7.50", or "7,50" in locales
                // that use a decimal comma.
                holder.ca_score.setText(String.format("%.2f", dataRecords.get(pos).getScores()));

                // A new child adapter and LinearLayoutManager are attached on every bind, so a
                // recycled column always shows the record now at its position. The childAdapter
                // field only keeps the latest one.
                childAdapter = new CompareChildAdapter(context, dataRecords.get(pos));
                ca_recyclerView_child.setLayoutManager(new LinearLayoutManager(context));
                ca_recyclerView_child.setAdapter(childAdapter);

            } else if (holder.view_type == HEADER_ITEM) {

                // position is 0 here, so the header length comes from the first record.
                // dataRecords must be non-empty, because getItemCount still returns 1 for an empty
                // list and this get(0) would then throw.
                int size = dataRecords.get(position).getUserResp().size();
                headerAdapter = new CompareHeaderAdapter(context, size);
                holder.header_recyclerView.setLayoutManager(new LinearLayoutManager(context));
                holder.header_recyclerView.setAdapter(headerAdapter);
            }
        }

        @Override
        public int getItemCount() {
            // One extra item for the header column: three records give four columns.
            return dataRecords.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return HEADER_ITEM;
            } else {
                return LIST_ITEM;
            }
        }

        /**
         * Serves both view types, but only the views belonging to its view_type are looked up. The
         * other fields stay null.
         */
        class ParentHolder extends RecyclerView.ViewHolder{

            TextView ca_name;
            LinearLayout ca_big_ll;
            TextView ca_score;
            LinearLayout ca_child_layout;
            RecyclerView header_recyclerView;
            TextView ca_timeTaken_child;
            TextView ca_correct_child;
            TextView ca_attempts_child;
            int view_type;

            ParentHolder(View itemView, int viewType) {
                super(itemView);
                if (viewType == LIST_ITEM) {
                    ca_child_layout = itemView.findViewById(R.id.ca_child_layout);
                    ca_name = itemView.findViewById(R.id.ca_name_child);
                    ca_score = itemView.findViewById(R.id.ca_score_child);
                    ca_big_ll = itemView.findViewById(R.id.ca_big_ll);
                    ca_timeTaken_child = itemView.findViewById(R.id.ca_timeTaken_child);
                    ca_correct_child = itemView.findViewById(R.id.ca_correct_child);
                    ca_attempts_child = itemView.findViewById(R.id.ca_attempts_child);
                    view_type = LIST_ITEM;
                } else if (viewType == HEADER_ITEM) {
                    header_recyclerView = itemView.findViewById(R.id.ca_recyclerView_header);
                    view_type = HEADER_ITEM;
                }
            }
        }
    }

    /**
     * Lists names as cards. A long press on a card drags a tag of the form "position,names,name",
     * for example "0,names,You" for the first entry.
     */
    public class CompareNamesAdapter extends RecyclerView.Adapter<CompareNamesAdapter.NamesHolder>{

        Context context;
        List<String> namesList;

        public CompareNamesAdapter(Context context, List<String> namesList) {
            this.context = context;
            this.namesList = namesList;
        }

        @Override
        public NamesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.compare_attempts_name_child, parent, false);
            // Cards are as wide as their text and 40dp tall, with 5dp side margins converted to
            // pixels because setMargins expects pixels.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, (int) Utility.dpToPixels(40, context));
            layoutParams.setMargins((int) Utility.dpToPixels(5, context), 0, (int) Utility.dpToPixels(5, context), 0);
            view.setLayoutParams(layoutParams);
            return new NamesHolder(view);
        }

        @Override
        public void onBindViewHolder(NamesHolder holder, int position) {
            holder.ca_name_text.setText(namesList.get(position));

            // The listener is replaced on every bind and captures the current position, so a
            // recycled card drags the name it now shows rather than an earlier one.
            holder.ca_names_card.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    String nameTag = position+",names,";
                    nameTag+=namesList.get(position);
                    Log.v("splitData", "nameTag ==> "+nameTag);
                    ClipData.Item item = new ClipData.Item(nameTag);

                    String[] mimeType = {ClipDescription.MIMETYPE_TEXT_PLAIN};
                    ClipData data = new ClipData(nameTag, mimeType, item);
                    View.DragShadowBuilder myShadow = new View.DragShadowBuilder(holder.ca_names_card);

                    // Same API 24 split as the column drag: startDragAndDrop on N and later,
                    // startDrag before that.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        holder.ca_names_card.startDragAndDrop(data, myShadow, holder.ca_names_card, 0);
                    } else {
                        holder.ca_names_card.startDrag(data, myShadow, holder.ca_names_card, 0);
                    }

                    return true;
                }
            });

        }

        @Override
        public int getItemCount() {
            return namesList.size();
        }

        class NamesHolder extends RecyclerView.ViewHolder{

            TextView ca_name_text;
            CardView ca_names_card;

            NamesHolder(View itemView) {
                super(itemView);
                ca_name_text = itemView.findViewById(R.id.ca_name_text_child);
                ca_names_card = itemView.findViewById(R.id.ca_names_card);
            }
        }
    }
}
