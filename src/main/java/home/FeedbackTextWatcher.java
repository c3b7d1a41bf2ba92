/*
 * Text watcher for the exit feedback field. After each change, non-empty text removes the error
 * shown on the field. Empty text leaves any error as it is.
 */
package home;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import brinoria.tamilcalender.Main_open_new;

/** Clears the "write something" mark of the feedback field as soon as text is typed. */
public class FeedbackTextWatcher implements TextWatcher {
    public final Main_open_new activity;
    public final EditText editText;

    public FeedbackTextWatcher(Main_open_new activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only afterTextChanged acts. The other two callbacks are required by TextWatcher and do
        // nothing.
        if (s.length() > 0) {
            editText.setError(null);
        }
    }
}
