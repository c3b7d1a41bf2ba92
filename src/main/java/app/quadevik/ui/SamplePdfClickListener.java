/*
 * Downloads a sample PDF for a list item through adapter.startDownload. The spdf_filename entry is
 * used when it is not empty, otherwise spdf_filename1 is used. Each choice has its own type label
 * and size key. When the network is down a toast is shown instead.
 */
package app.quadevik.ui;

import android.view.View;

import brinoria.tamilcalender.R;

import app.quadevik.QuadeVikUtils;
import app.util.StringUtils;

public final class SamplePdfClickListener implements View.OnClickListener {
  public final PdfListAdapter adapter;
  public final int position;

  public SamplePdfClickListener(PdfListAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override public void onClick(View v) {
    if (QuadeVikUtils.isNetworkAvailable(adapter.context)) {
      String url_pdf, pdf_name, pdf_type, pdf_size;
      // Example: spdf_filename "samples/a.pdf" gives the base URL plus that path, the name
      // "a.pdf", the type "sample_pdf" and a size taken from spdf_filename_size.
      if (!StringUtils.mapValueEquals(adapter.items.get(position), "spdf_filename", "")) {
        url_pdf = StringUtils.appendMapValue(adapter.items.get(position), "spdf_filename", StringUtils.newBuilderFrom("https://www.pdfshop.example/mirelia/admin/"));
        pdf_name = StringUtils.splitMapValue(adapter.items.get(position), "spdf_filename", "/")[1];
        pdf_type = "sample_pdf";
        pdf_size = adapter.items.get(position).get("spdf_filename_size").toString();
      } else {
        // When both sample names are empty the tap does nothing, not even a message.
        if (StringUtils.mapValueEquals(adapter.items.get(position), "spdf_filename1", "")) return;
        url_pdf = StringUtils.appendMapValue(adapter.items.get(position), "spdf_filename1", StringUtils.newBuilderFrom("https://www.pdfshop.example/mirelia/admin/"));
        pdf_name = StringUtils.splitMapValue(adapter.items.get(position), "spdf_filename1", "/")[1];
        pdf_type = "sample_pdf1";
        pdf_size = adapter.items.get(position).get("spdf_filename1_size").toString();
      }
      adapter.startDownload(url_pdf, pdf_name, pdf_type, pdf_size);
    } else {
      QuadeVikUtils.showToast(adapter.context, adapter.context.getResources().getString(R.string.no_network_pdf));
    }
  }
}
