/*
 * When the checkbox becomes checked, hides the soft keyboard using the window token of the
 * activity's privacy view. Unchecking does nothing.
 */
package ads.listeners;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;

import brinoria.localads_lib.Main_Ads_num;

public final class PrivacyKeyboardHideListener implements CompoundButton.OnCheckedChangeListener {

    public final Main_Ads_num activity;

    public PrivacyKeyboardHideListener(Main_Ads_num activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // getSystemService can return null, so the hide is skipped in that case instead of
            // throwing.
            if (imm != null) {
                imm.hideSoftInputFromWindow(activity.privacy.getWindowToken(), 0);
            }
        }
    }
}
