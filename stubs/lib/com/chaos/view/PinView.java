/*
 * Stand-in for the PinView widget (io.github.chaosleung:pinview). The served AAR can't join this
 * build: its attribute "cursorColor" clashes with Material's under aapt. Here it is a plain
 * EditText in which the OTP is typed; the code reads it with getText() and a TextWatcher.
 */
package com.chaos.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class PinView extends AppCompatEditText {
    public PinView(Context context) {
        super(context);
    }

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
