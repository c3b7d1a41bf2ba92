/*
 * Starts a download of the sample PDF of a WebDetailsSingle screen after a network check; a null
 * or empty sample URL makes the click do nothing.
 */
package app.quadevik;

import android.view.View;

import com.brinoria.mirelia.WebDetailsSingle;

import brinoria.tamilcalender.R;

public final /* synthetic */ class SamplePdfClickListener implements View.OnClickListener {
    public final /* synthetic */ WebDetailsSingle details;

    @Override
    public final void onClick(final View view) {
        final WebDetailsSingle details = this.details;
        if (!QuadeVikUtils.isNetworkAvailable(details)) {
            QuadeVikUtils.showToast(details, details.getResources().getString(R.string.no_network_pdf));
        } else if (details.samplePdfUrl != null && !details.samplePdfUrl.equals("")) {
            String url = details.samplePdfUrl;
            // The file name is the text after the last slash, e.g. ".../files/sample.pdf" gives
            // "sample.pdf". A URL ending in "/" gives the segment before it, since split drops
            // trailing empty strings.
            String[] split = url.split("/");
            details.downloadPdf(details.samplePdfUrl, split[split.length - 1], "sample_pdf", details.sampleSize);
        }
    }

    public /* synthetic */ SamplePdfClickListener(WebDetailsSingle details) {
        this.details = details;
    }
}
