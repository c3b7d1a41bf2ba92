/*
 * Opens the terms page from the verify screen's terms link, passing UseString.URL_TERMS as the
 * "url" extra to DiyaPrivacyPolicy, but only when the network is available.
 */
package app.verify;

import android.content.Intent;
import android.view.View;

import brinoria.diya_library.UseMe;
import brinoria.diya_library.UseString;
import brinoria.diya_library.activity.DiyaPrivacyPolicy;
import brinoria.diya_library.register.DiyaActivityMobileVerify;

public final class TermsLinkClickListener implements View.OnClickListener {
    public final DiyaActivityMobileVerify verifyActivity;

    public TermsLinkClickListener(DiyaActivityMobileVerify verifyActivity) {
        this.verifyActivity = verifyActivity;
    }

    @Override
    public void onClick(View v) {
        DiyaActivityMobileVerify verifyActivity = this.verifyActivity;
        if (!UseMe.isNetworkAvailable(verifyActivity.text_checkboxTerms.getContext())) {
            UseMe.toast_center(verifyActivity.text_checkboxTerms.getContext(), UseString.NET_CHECK);
            // Offline, besides the toast, the terms box is cleared so it is not left checked.
            verifyActivity.checkboxTerms.setChecked(false);
        } else {
            Intent intent = new Intent(verifyActivity.text_checkboxTerms.getContext(), DiyaPrivacyPolicy.class);
            intent.putExtra("url", UseString.URL_TERMS);
            verifyActivity.startActivity(intent);
        }
    }
}
