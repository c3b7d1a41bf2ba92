/*
 * On tap, downloads the sample PDF if the device is online, naming the file after the last path
 * segment of the sample URL. A null or empty URL makes the tap do nothing, and offline it only
 * shows a toast.
 */
package app.quadevik;

import android.view.View;

import com.brinoria.mirelia.WebDetails;

public final class SamplePdfClickListener2 implements View.OnClickListener {
    public final WebDetails details;

    public SamplePdfClickListener2(WebDetails details) {
        this.details = details;
    }

    @Override
    public final void onClick(View view) {
        if (!QuadeVikUtils.isNetworkAvailable(details)) {
            QuadeVikUtils.showToast(details, details.getResources().getString(brinoria.tamilcalender.R.string.no_network_pdf));
        } else if (details.sampleUrl != null && !details.sampleUrl.equals("")) {
            // For example ".../files/sample.pdf" gives "sample.pdf"; with a trailing "/", split
            // drops the empty last piece and the segment before it is used.
            String[] fileName = details.sampleUrl.split("/");
            details.downloadPdf(details.sampleUrl, fileName[fileName.length - 1], "sample_pdf", details.sampleProgress);
        }
    }
}
