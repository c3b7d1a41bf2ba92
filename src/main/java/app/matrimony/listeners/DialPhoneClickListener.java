/*
 * Click handler that hands a tel: URI to the system dialer, using the Mat_Mobile_Number activity
 * only as the context that starts it.
 */
package app.matrimony.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import brinoria.matrimony_lib.Mat_Mobile_Number;

/** Opens the dialer with a fixed phone number. */
public final class DialPhoneClickListener implements View.OnClickListener {
    public final Mat_Mobile_Number mobileNumber;
    public DialPhoneClickListener(Mat_Mobile_Number mobileNumber) { this.mobileNumber = mobileNumber; }

    @Override public void onClick(View v) {
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call
        // itself.
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:5550000000"));
        mobileNumber.startActivity(callIntent);
    }
}
