/*
 * Copies the name field into ActivityUserReg.Companion on every edit, in both onTextChanged and
 * afterTextChanged. The stored name therefore follows the typed text, and becomes an empty string
 * when the field is cleared.
 */
package solrevia.user_register;

import android.text.Editable;
import android.text.TextWatcher;

public final class NameTextWatcher implements TextWatcher {
    public NameTextWatcher(){

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            ActivityUserReg.Companion.setInput_user_name(s.toString());
        } else {
            ActivityUserReg.Companion.setInput_user_name("");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            ActivityUserReg.Companion.setInput_user_name(s.toString());
        } else {
            ActivityUserReg.Companion.setInput_user_name("");
        }
    }
}
