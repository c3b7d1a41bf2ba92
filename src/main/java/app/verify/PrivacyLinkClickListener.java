/*
 * Opens the privacy-policy page from the verify screen's privacy link, passing
 * UseString.URL_PRIVACY as the "url" extra to DiyaPrivacyPolicy, but only when the network is
 * available.
 */
package app.verify;

import android.content.Intent;
import android.view.View;

import brinoria.diya_library.UseMe;
import brinoria.diya_library.UseString;
import brinoria.diya_library.activity.DiyaPrivacyPolicy;
import brinoria.diya_library.register.DiyaActivityMobileVerify;

public final class PrivacyLinkClickListener implements View.OnClickListener {
    public final DiyaActivityMobileVerify verifyActivity;

    public PrivacyLinkClickListener(DiyaActivityMobileVerify verifyActivity) {
        this.verifyActivity = verifyActivity;
    }

    @Override
    public void onClick(View v) {
        DiyaActivityMobileVerify verifyActivity = this.verifyActivity;
        if (!UseMe.isNetworkAvailable(verifyActivity.text_checkboxPrivacy.getContext())) {
            UseMe.toast_center(verifyActivity.text_checkboxPrivacy.getContext(), UseString.NET_CHECK);
            // Offline, besides the toast, the privacy box is cleared so it is not left checked.
            verifyActivity.checkboxPrivacy.setChecked(false);
        } else {
            Intent intent = new Intent(verifyActivity.text_checkboxPrivacy.getContext(), DiyaPrivacyPolicy.class);
            intent.putExtra("url", UseString.URL_PRIVACY);
            verifyActivity.startActivity(intent);
        }
    }
}
