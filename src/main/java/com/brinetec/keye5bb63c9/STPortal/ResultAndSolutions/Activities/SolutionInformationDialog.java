/*
 * Dialog with no title that shows the message given to its constructor and closes when the OK text
 * is tapped.
 */
package com.brinetec.keye5bb63c9.STPortal.ResultAndSolutions.Activities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.brinetec.keye5bb63c9.R;

public class SolutionInformationDialog extends Dialog {

    private String message;

    SolutionInformationDialog(Context context, String message) {
        super(context);
        this.message=message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as in SolutionInfoDialog.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.solution_information_dialog);
        TextView sid_ok=findViewById(R.id.sid_ok);
        TextView sid_text = findViewById(R.id.sid_text);
        // The message is shown as passed, and a null message leaves the field empty.
        sid_text.setText(message);
        sid_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
