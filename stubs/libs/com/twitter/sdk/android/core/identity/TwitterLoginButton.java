/*
 * Stand-in for the Twitter Kit's TwitterLoginButton (com.twitter.sdk.android.core.identity), which
 * no registry serves. This is not the maker's code: only the view constructors and
 * onActivityResult, the one member the app's ReferralActivity calls.
 *
 * There is no Twitter sign-in service here. The button shows "Log in with Twitter" and starts no
 * authorization, so no activity result can belong to it: onActivityResult has nothing to finish
 * and leaves every result to the activity's other handlers.
 */
package com.twitter.sdk.android.core.identity;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;

public class TwitterLoginButton extends Button {

    public TwitterLoginButton(Context context) {
        this(context, null);
    }

    public TwitterLoginButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public TwitterLoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getText() == null || getText().length() == 0) {
            setText("Log in with Twitter");
        }
    }

    /** Takes a sign-in activity's result; with no sign-in started here there is none to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
