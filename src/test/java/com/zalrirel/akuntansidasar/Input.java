package com.zalrirel.akuntansidasar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

/** Typing into a screen's field, shared by the screens' tests. */
final class Input {

    private Input() {
    }

    /** Focuses the field first, since Robolectric's getCurrentFocus() answers only what a test sets. */
    static void type(Activity a, int id, String text) {
        TextView field = a.findViewById(id);
        field.requestFocus();
        shadowOf(a).setCurrentFocus(field);
        field.setText(text);
    }
}
