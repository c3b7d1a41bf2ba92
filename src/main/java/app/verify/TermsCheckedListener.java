/*
 * Reacts to the terms checkbox on the mobile-verify screen by brightening or dimming the send-OTP
 * card. The card shows full opacity only when both this box and the privacy box are checked, and
 * 0.5 otherwise.
 */
package app.verify;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;

import brinoria.diya_library.register.DiyaActivityMobileVerify;

public final class TermsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final DiyaActivityMobileVerify verifyActivity;

    public TermsCheckedListener(DiyaActivityMobileVerify verifyActivity) {
        this.verifyActivity = verifyActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        DiyaActivityMobileVerify verifyActivity = this.verifyActivity;
        if (isChecked) {
            verifyActivity.card_send_otp.setAlpha(verifyActivity.checkboxPrivacy.isChecked() ? 1 : 0.5f);
            verifyActivity.card_send_otp.setEnabled(true);
            verifyActivity.text_send_otp.setEnabled(true);
            // On checking, the soft keyboard is closed using the privacy checkbox's window token;
            // the null test covers the case where the service is not returned.
            InputMethodManager inputMethodManager = (InputMethodManager) verifyActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(verifyActivity.checkboxPrivacy.getWindowToken(), 0);
            }
        } else {
            verifyActivity.card_send_otp.setAlpha(0.5f);
            // Both branches leave the card and its text enabled, so only the alpha changes with
            // the box.
            verifyActivity.card_send_otp.setEnabled(true);
            verifyActivity.text_send_otp.setEnabled(true);
        }
    }
}
