/*
 * Dialog that shows one question's attempt and correct percentages, plus three further percentages
 * from a TestQuestionModel, and closes when the OK text is tapped.
 */
package com.brinetec.keye5bb63c9.STPortal.ResultAndSolutions.Activities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Models.TestQuestionModel;

public class SolutionInfoDialog extends Dialog {

    private TextView attempted, correct, super_per, perfect_per, guessed_per, ok_text;
    private TestQuestionModel model;


    /**
     * Package-private, so only classes in this package can create it.
     */
    SolutionInfoDialog(Context context, TestQuestionModel model) {
        super(context);
        this.model=model;
        // Touching outside does not close it, but back still can, since setCancelable is left as
        // is.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, or Android throws when the window feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.solution_info_dialog);
        findIds();

        // Values are joined as given, with no rounding: an attempt value of 40 shows as "Attempted
        // 40%".
        attempted.setText("Attempted "+model.getAttemptPer()+"%");
        super_per.setText(model.getOntimeCper()+"%");
        perfect_per.setText(model.getOvertimeCper()+"%");
        guessed_per.setText(model.getQuickCper()+"%");
        correct.setText("Correct "+model.getCorrectPer()+"%");
        ok_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private void findIds() {
        attempted = findViewById(R.id.sid_attempted);
        correct = findViewById(R.id.sid_correct);
        super_per = findViewById(R.id.sid_super);
        perfect_per = findViewById(R.id.sid_perfect);
        guessed_per = findViewById(R.id.sid_guessed);
        ok_text = findViewById(R.id.sid_cancel);
    }
}
