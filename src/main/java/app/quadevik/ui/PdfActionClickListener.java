/*
 * Runs the action button of a PDF list row, choosing what to do from the button's current text.
 * For "View PDF" or "View PDF1" it builds a download URL from the item's filename and calls
 * adapter.startDownload. Any other text starts a purchase. With an empty "status" preference it
 * stores the item's details and opens MainActivity; otherwise it shows a full-screen payment
 * dialog wired to the option listeners. Without a network only a toast is shown.
 */
package app.quadevik.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinoria.mirelia.MainActivity;

import brinoria.tamilcalender.R;

import app.quadevik.QuadeVikUtils;
import app.util.StringUtils;

public final class PdfActionClickListener implements View.OnClickListener {
  public final PdfListAdapter adapter;
  public final int position;
  public final PdfListAdapter.ItemHolder item;

  public PdfActionClickListener(PdfListAdapter adapter, PdfListAdapter.ItemHolder item, int position) {
    this.adapter = adapter;
    this.item = item;
    this.position = position;
  }

  @Override public void onClick(View v) {
    if (QuadeVikUtils.isNetworkAvailable(adapter.context)) {
      String url_pdf, pdf_name;
      // Both labels lead to the same download. Example: filename "pdfs/book.pdf" gives the base
      // URL plus "pdfs/book.pdf" and pdf_name "book.pdf". With "a/b/c.pdf", index 1 yields "b",
      // and a filename needs at least one "/" for index 1 to exist.
      if (StringUtils.textEquals(item.actionText, "View PDF")) {
        url_pdf = StringUtils.appendMapValue(adapter.items.get(position), "filename", StringUtils.newBuilderFrom("https://www.pdfshop.example/mirelia/admin/"));
        pdf_name = StringUtils.splitMapValue(adapter.items.get(position), "filename", "/")[1];
      } else if (StringUtils.textEquals(item.actionText, "View PDF1")) {
        url_pdf = StringUtils.appendMapValue(adapter.items.get(position), "filename", StringUtils.newBuilderFrom("https://www.pdfshop.example/mirelia/admin/"));
        pdf_name = StringUtils.splitMapValue(adapter.items.get(position), "filename", "/")[1];
      } else {
        // With an empty status the view_pdf flag and the PDR_STORE_BUY entries (checkout URL, id,
        // amounts, title) are written first, so they are stored before MainActivity starts.
        if (adapter.prefs.getString3(adapter.context, "status").equals("")) {
          adapter.prefs.putString3(adapter.context, "view_pdf", "yes");
          adapter.prefs.putString3(adapter.context, "PDR_STORE_BUY_url", "https://pdfshop.example/mirelia/paytm/pgRedirect_app.php");
          adapter.prefs.putString3(adapter.context, "PDR_STORE_BUY_product_id", StringUtils.appendMapValue(adapter.items.get(position), "id", StringUtils.newBuilderFrom("")));
          adapter.prefs.putString3(adapter.context, "PDR_STORE_BUY", "yes");
          adapter.prefs.putString3(adapter.context, "PDR_STORE_BUY_amount", StringUtils.appendMapValue(adapter.items.get(position), "amount", StringUtils.newBuilderFrom("")));
          adapter.prefs.putString3(adapter.context, "PDR_STORE_BUY_dis_amount", StringUtils.appendMapValue(adapter.items.get(position), "discount_amount", StringUtils.newBuilderFrom("")));
          adapter.prefs.putString3(adapter.context, "PDR_STORE_BUY_title", StringUtils.appendMapValue(adapter.items.get(position), "title", StringUtils.newBuilderFrom("")));
          adapter.context.startActivity(new Intent(adapter.context, MainActivity.class));
        } else {
          adapter.prefs.putString3(adapter.context, "view_pdf", "yes");
          // The dialog is kept on adapter.dialog so PaymentConfirmClickListener can dismiss it
          // after opening the payment URL. DialogDismissListener receives the adapter for the
          // close icon.
          adapter.dialog = new Dialog(adapter.context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
          adapter.dialog.setContentView(R.layout.payment_dialog);
          // One-element arrays serve as mutable holders shared by all five option listeners.
          // selectedView and checkIcons take the newest choice, while previousView and
          // previousCheckIcons hold the one to reset. Only selectedView also goes to
          // PaymentConfirmClickListener, and it stays null until a row is tapped.
          View[] selectedView = {null};
          View[] previousView = {null};
          ImageView[] checkIcons = {null};
          ImageView[] previousCheckIcons = {null};
          ImageView img_close = adapter.dialog.findViewById(R.id.img_close);
          LinearLayout ll_g_pay = adapter.dialog.findViewById(R.id.g_pay);
          LinearLayout ll_p_pay = adapter.dialog.findViewById(R.id.p_pay);
          LinearLayout ll_other_pay = adapter.dialog.findViewById(R.id.other_pay);
          LinearLayout ll_net_pay = adapter.dialog.findViewById(R.id.net_pay);
          LinearLayout ll_card_pay = adapter.dialog.findViewById(R.id.card_pay);
          ImageView check_gpay_view = adapter.dialog.findViewById(R.id.select_gpay_img);
          ImageView check_gpay_view2 = adapter.dialog.findViewById(R.id.select_ppay_img);
          ImageView check_gpay_view3 = adapter.dialog.findViewById(R.id.select_othpay_img);
          ImageView check_gpay_view4 = adapter.dialog.findViewById(R.id.select_netpay_img);
          ImageView check_gpay_view5 = adapter.dialog.findViewById(R.id.select_cardpay_img);
          TextView txt_intimate = adapter.dialog.findViewById(R.id.intimate_text);
          TextView btn_ok = adapter.dialog.findViewById(R.id.btn_ok);
          // Both the notice text and the OK label show the item's discount_amount after a rupee
          // sign.
          txt_intimate.setText(StringUtils.newBuilderFrom("₹ ").append(adapter.items.get(position).get("discount_amount")).toString());
          StringUtils.setTextFromMap(adapter.items.get(position), "discount_amount", new StringBuilder().append("PAY ₹ "), btn_ok);
          // The g_pay and p_pay rows are hidden when the package checked for is not installed, so
          // those rows cannot be tapped.
          if (!QuadeVikUtils.isPackageInstalled("com.google.android.apps.nbu.paisa.user", adapter.context))
            ll_g_pay.setVisibility(View.GONE);
          if (!QuadeVikUtils.isPackageInstalled("com.phonepe.app", adapter.context))
            ll_p_pay.setVisibility(View.GONE);
          ll_g_pay.setOnClickListener(new GPayOptionClickListener(adapter, selectedView, previousView, checkIcons, check_gpay_view, previousCheckIcons));
          ll_p_pay.setOnClickListener(new PhonePeOptionClickListener(adapter, selectedView, previousView, checkIcons, check_gpay_view2, previousCheckIcons));
          ll_other_pay.setOnClickListener(new OtherPaymentOptionClickListener(adapter, selectedView, previousView, checkIcons, check_gpay_view3, previousCheckIcons));
          ll_net_pay.setOnClickListener(new NetBankingOptionClickListener(adapter, selectedView, previousView, checkIcons, check_gpay_view4, previousCheckIcons));
          ll_card_pay.setOnClickListener(new CardOptionClickListener(adapter, selectedView, previousView, checkIcons, check_gpay_view5, previousCheckIcons));
          img_close.setOnClickListener(new DialogDismissListener(adapter));
          btn_ok.setOnClickListener(new PaymentConfirmClickListener(adapter, selectedView, position));
          adapter.dialog.show();
        }
        // Both purchase paths end here, so startDownload below runs only for the two view labels.
        return;
      }

      // The item must hold a filename_size entry, since toString is called on it.
      adapter.startDownload(url_pdf, pdf_name, "download_pdf", adapter.items.get(position).get("filename_size").toString());
    } else {
      QuadeVikUtils.showToast(adapter.context, adapter.context.getResources().getString(R.string.no_network_pdf));
    }
  }
}
