/*
 * Hides the soft keyboard of Mat_Mobile_Number each time the button turns checked and never shows
 * it; unchecking has no effect.
 */
package app.matrimony.listeners;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;

import brinoria.matrimony_lib.Mat_Mobile_Number;

/** Hides the soft keyboard when the button gets checked. */
public final class SoftInputToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final Mat_Mobile_Number mobileNumber;
    public SoftInputToggleListener(Mat_Mobile_Number mobileNumber) { this.mobileNumber = mobileNumber; }

    @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            InputMethodManager imm = (InputMethodManager) mobileNumber.getSystemService(Context.INPUT_METHOD_SERVICE);
            // hideSoftInputFromWindow needs a window token, taken here from the privacy view, and
            // the null check skips the call if the service is unavailable.
            if (imm != null) imm.hideSoftInputFromWindow(mobileNumber.privacy.getWindowToken(), 0);
        }
    }
}
