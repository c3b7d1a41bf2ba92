/*
 * On click, shows a toast when there is no network. Otherwise, if the activity has a non-empty
 * pdfUrl, it asks the activity to download that file as sample_pdf1 with sampleSize1.
 */
package app.quadevik;

import android.view.View;

import com.brinoria.mirelia.WebDetailsSingle;

import brinoria.tamilcalender.R;

public final class SamplePdfClickListener4 implements View.OnClickListener {
    public final WebDetailsSingle activity;

    @Override
    public final void onClick(View v) {

        if (!QuadeVikUtils.isNetworkAvailable(activity)) {
            QuadeVikUtils.showToast(activity, activity.getResources().getString(R.string.no_network_pdf));
        } else {
            if (activity.pdfUrl != null && !activity.pdfUrl.equals("")) {

                // The file name is the last path segment, so a URL ending in /files/a.pdf gives
                // a.pdf.
                String[] filName = activity.pdfUrl.split("/");
                activity.downloadPdf(activity.pdfUrl, filName[filName.length - 1], "sample_pdf1", activity.sampleSize1);
            }
        }
    }

    public SamplePdfClickListener4(WebDetailsSingle activity) {
        this.activity = activity;
    }
}
