/*
 * With network and a non-empty sample URL, it downloads the sample PDF through downloadPdf under
 * the fixed key sample_pdf1. Without network it shows a toast, and with no URL it does nothing.
 */
package app.quadevik;

import android.view.View;

import com.brinoria.mirelia.WebDetails;

import brinoria.tamilcalender.R;

public final class SamplePdfClickListener3 implements View.OnClickListener {
    public final WebDetails details;

    public SamplePdfClickListener3(WebDetails details) {
        this.details = details;
    }

    @Override
    public final void onClick(View view) {
        WebDetails details = this.details;
        if (!QuadeVikUtils.isNetworkAvailable(details)) {
            QuadeVikUtils.showToast(details, details.getResources().getString(R.string.no_network_pdf));
        } else if (details.samplePdfUrl != null && !details.samplePdfUrl.equals("")) {
            String url = details.samplePdfUrl;
            String[] parts = url.split("/");
            // The file name is the text after the last slash: ".../files/sample.pdf" gives
            // "sample.pdf". Because split drops trailing empty strings, "a/b/" gives "b".
            String fileName = parts[parts.length - 1];
            details.downloadPdf(details.samplePdfUrl, fileName, "sample_pdf1", details.downloadTarget);
        }
    }
}
