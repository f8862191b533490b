/*
 * Stand-in for the TastyToast library (com.sdsmdg.tastytoast), which no registry serves.
 * This is not the maker's code: it is written from the app's calls and holds only what they use.
 *
 * makeText(...) builds a plain android.widget.Toast with the text and length, shows it at once
 * and returns it. Some callers call show() again on the result; that second call does not show
 * the toast a second time, as re-showing an already shown toast does not on a phone either.
 * The type (SUCCESS, WARNING, ...) only picks the icon and colour in the real library; here it is
 * kept on the toast and the text shows as a normal system toast.
 */
package com.sdsmdg.tastytoast;

import android.content.Context;
import android.widget.Toast;

public class TastyToast {

    public static final int LENGTH_SHORT = 0;
    public static final int LENGTH_LONG = 1;

    public static final int SUCCESS = 1;
    public static final int WARNING = 2;
    public static final int ERROR = 3;
    public static final int INFO = 4;
    public static final int DEFAULT = 5;
    public static final int CONFUSING = 6;

    private TastyToast() {
    }

    /**
     * Shows msg as a toast and returns it. length is LENGTH_SHORT or LENGTH_LONG (any other value
     * counts as short); type is one of the type constants.
     */
    public static Toast makeText(Context context, String msg, int length, int type) {
        ShownOnceToast toast = new ShownOnceToast(context.getApplicationContext() != null
                ? context.getApplicationContext() : context, type);
        toast.setText(msg == null ? "" : msg);
        toast.setDuration(length == LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }

    /** A toast that ignores show() once it has been shown. */
    private static final class ShownOnceToast extends Toast {
        private final int type;
        private boolean shown;

        ShownOnceToast(Context context, int type) {
            super(context);
            this.type = type;
        }

        @Override
        public void show() {
            if (shown) {
                return;
            }
            shown = true;
            super.show();
        }

        @Override
        public String toString() {
            return "TastyToast(type=" + type + ")";
        }
    }
}
