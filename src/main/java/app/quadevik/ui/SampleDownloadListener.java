package app.quadevik.ui;

import android.content.Context;
import android.view.View;

import brinoria.tamilcalender.R;

import app.quadevik.QuadeVikUtils;
import app.util.StringUtils;

/**
 * Listener for download buttons of sample PDFs.
 * Checks network and initiates sample PDF download.
 */
public final class SampleDownloadListener implements View.OnClickListener {
    // --- Listener Fields ---
    public final PdfListAdapter owner; // Reference to the adapter
    public final int position;         // Position of the item in the adapter's data list

    // --- Listener Constructor ---
    // Initializes the listener with the adapter reference and item position.
    public SampleDownloadListener(PdfListAdapter ownerAdapter, int itemPosition) {
        owner = ownerAdapter;
        position = itemPosition;
    }

    // --- Click Event Handling Logic ---
    // Checks network availability and initiates sample PDF download if URL exists.
    // Shows toast if no network.
    @Override
    public final void onClick(View ignoredView) {
        PdfListAdapter instance = owner;
        int position = this.position;

        if (QuadeVikUtils.isNetworkAvailable(instance.context)) {
            // Proceed only if a sample PDF URL is available
            if (!(StringUtils.mapValueEquals(instance.items.get(position), "spdf_filename1", ""))) {
                // StringBuilder holding the base URL
                StringBuilder base = StringUtils.newBuilderFrom("https://www.pdfshop.example/mirelia/admin/");
                // URL for the sample PDF download
                String url = StringUtils.appendMapValue(instance.items.get(position), "spdf_filename1", base);
                // strings[1] is the second part of the split, so the stored name needs at least
                // one "/". For example, "sample/a.pdf" gives "a.pdf", while "x/y/a.pdf" gives "y".
                String[] strings = StringUtils.splitMapValue(instance.items.get(position), "spdf_filename1", "/");
                // Start the download: URL, filename, type identifier, file size
                instance.startDownload(url, strings[1], "sample_pdf1", instance.items.get(position).get("spdf_filename1_size").toString());
            }
        } else {
            // Show no network message
            Context context = instance.context;
            QuadeVikUtils.showToast(context, context.getResources().getString(R.string.no_network_pdf));
        }
    }
}
