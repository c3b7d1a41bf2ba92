/*
 * Hides the soft keyboard through the privacy view's window token whenever the box becomes
 * checked; unchecking has no effect.
 */
package ads.listeners;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;

import brinoria.localads_lib.Main_Ads_num;

public final class PrivacyKeyboardHideListenerAlt implements CompoundButton.OnCheckedChangeListener {

    public final Main_Ads_num activity;

    public PrivacyKeyboardHideListenerAlt(Main_Ads_num activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The null check skips the hide when no input service is returned.
            if (imm != null) {
                imm.hideSoftInputFromWindow(activity.privacy.getWindowToken(), 0);
            }
        }
    }
}
