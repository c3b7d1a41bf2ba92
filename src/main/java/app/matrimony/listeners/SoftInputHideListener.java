/*
 * Checked-change handler that hides the soft keyboard of Mat_Mobile_Number whenever the button
 * becomes checked; unchecking does nothing.
 */
package app.matrimony.listeners;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;

import brinoria.matrimony_lib.Mat_Mobile_Number;

/** Hides the soft keyboard when the button gets checked. */
public final class SoftInputHideListener implements CompoundButton.OnCheckedChangeListener {
    public final Mat_Mobile_Number mobileNumber;
    public SoftInputHideListener(Mat_Mobile_Number mobileNumber) { this.mobileNumber = mobileNumber; }

    @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            android.view.inputmethod.InputMethodManager imm =
                    (android.view.inputmethod.InputMethodManager) mobileNumber.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The privacy view only supplies the window token, and a null input method manager
            // skips the call instead of throwing.
            if (imm != null) imm.hideSoftInputFromWindow(mobileNumber.privacy.getWindowToken(), 0);
        }
    }
}
