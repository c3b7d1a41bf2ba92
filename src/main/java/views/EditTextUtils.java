package views;

import android.widget.EditText;

/** Small helpers of the employer's register form's text boxes. */
public final class EditTextUtils {
    private EditTextUtils() {
    }

    /** The length of the text typed, spaces at the ends left out. */
    public static int textLength(EditText editText) {
        return editText.getText().toString().trim().length();
    }
}
