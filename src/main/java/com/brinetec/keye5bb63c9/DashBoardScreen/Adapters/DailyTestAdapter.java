/*
 * Shows one list row per string. Each row is inflated from a child layout, or reused when the list
 * passes back a recycled view, and its text view is set to the string at that position.
 */
package com.brinetec.keye5bb63c9.DashBoardScreen.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brinetec.keye5bb63c9.R;

public class DailyTestAdapter extends ArrayAdapter<String> {

    private Context context;
    private String []text;

    public DailyTestAdapter(Context context, String[] text) {
        super(context, 0,text);
        this.context=context;
        this.text=text;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A layout is inflated only when no recycled row is supplied. A reused row keeps its old
        // text until the next step overwrites it.
        if (convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.daily_test_child,parent,false);
        }

        TextView test_text=convertView.findViewById(R.id.daily_test_child_text);
        test_text.setText(text[position]);

        return convertView;
    }
}
