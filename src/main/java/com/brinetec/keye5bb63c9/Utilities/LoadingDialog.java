package com.brinetec.keye5bb63c9.Utilities;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.brinetec.keye5bb63c9.R;

/**
 * Modal progress dialog shown around network calls; dismiss() is safe when it is not showing.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.loading_dialog);
        setCancelable(false);
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            super.dismiss();
        }
    }
}
