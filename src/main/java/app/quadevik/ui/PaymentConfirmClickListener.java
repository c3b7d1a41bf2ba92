/*
 * Confirms the payment method picked in the payment dialog, using views, the selectedView holder
 * filled by the option listeners. With nothing chosen it only shows a toast. A view tagged
 * "other_payment" leads to adapter.openPaymentUrl with a query string, after which the dialog
 * closes. Any other tag saves product details in preferences and passes the tag to
 * MainProductView.sendPaymentUpdate.
 */
package app.quadevik.ui;

import android.view.View;
import android.widget.Toast;

import com.brinoria.mirelia.MainProductView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.quadevik.QuadeVikUtils;
import app.util.StringUtils;

public final class PaymentConfirmClickListener implements View.OnClickListener {
  public final PdfListAdapter adapter;
  public final View[] views;
  public final int position;

  public PaymentConfirmClickListener(PdfListAdapter adapter, View[] views, int position) {
    this.adapter = adapter;
    this.views = views;
    this.position = position;
  }

  @Override public void onClick(View v) {
    if (views[0] == null) {
      Toast.makeText(adapter.context, "Please select Any One Payment Method", Toast.LENGTH_SHORT).show();
    } else {
      if (StringUtils.viewTagEquals(views[0], "other_payment")) {
        if (QuadeVikUtils.isNetworkAvailable(adapter.context)) {
          String url = "";
          try {
            // The phone number, action and product id are URL-encoded, and the campaign value is
            // appended as stored. Every Java runtime must support UTF-8, so the catch is not
            // reached in practice; if it were, url would stay empty and still be passed on.
            url = "phonenumber=" + URLEncoder.encode("" + adapter.prefs.getString3(adapter.context, "mobile_no"), "UTF-8") +
                "&action=" + URLEncoder.encode("payment", "UTF-8") +
                "&productid=" + URLEncoder.encode("" + adapter.items.get(position).get("id"), "UTF-8") +
                "&campaign=" + adapter.prefs.getString3(adapter.context, "campaign");
          } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
          }
          adapter.openPaymentUrl(url, StringUtils.newBuilderFrom("").append(adapter.items.get(position).get("id")).toString());
          adapter.dialog.dismiss();
        } else {
          Toast.makeText(adapter.context, "Sorry, You have no internet access", Toast.LENGTH_SHORT).show();
        }
      } else {
        // These three preferences are written before the network check, so they are kept even when
        // the toast below reports no connection.
        adapter.prefs.putString3(adapter.context, "PDR_STORE_BUY_product_id", StringUtils.appendMapValue(adapter.items.get(position), "id", StringUtils.newBuilderFrom("")));
        adapter.prefs.putString3(adapter.context, "PDR_STORE_BUY_dis_amount", StringUtils.appendMapValue(adapter.items.get(position), "discount_amount", StringUtils.newBuilderFrom("")));
        adapter.prefs.putString3(adapter.context, "PDR_STORE_BUY_title", StringUtils.appendMapValue(adapter.items.get(position), "title", StringUtils.newBuilderFrom("")));
        if (QuadeVikUtils.isNetworkAvailable(adapter.context)) {
          MainProductView.sendPaymentUpdate(adapter.context, adapter.dialog, "" + views[0].getTag().toString());
        } else {
          Toast.makeText(adapter.context, "Sorry, You have no internet access", Toast.LENGTH_SHORT).show();
        }
      }
    }
  }
}
