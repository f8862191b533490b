package com.brinetec.keye5bb63c9.DashBoardScreen.Activities;

import android.os.Bundle;

/**
 * Opened from a subject card of the Classroom tab, which does not say which subject: the
 * classroom choice under its own title.
 */
public class SelectClass extends ClassroomSelect {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Select Class");
        }
    }
}
