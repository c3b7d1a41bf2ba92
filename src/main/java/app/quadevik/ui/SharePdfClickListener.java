/*
 * Shares a PDF item by opening a browsable VIEW intent whose URI carries a message, a campaign
 * code and the product id. onClick builds the message from the item's title and url.
 * newShareIntent turns it into the URI, using a prefix read from the app's meta-data.
 */
package app.quadevik.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import app.util.StringUtils;

public final class SharePdfClickListener implements View.OnClickListener {
  public final PdfListAdapter adapter;
  public final int position;

  public SharePdfClickListener(PdfListAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override public void onClick(View v) {
    // Each "&" in the title becomes "-", and the url value follows two newlines.
    String title1 = StringUtils.concatThreeStrings("Click below link to purchase PDF " + adapter.items.get(position).get("title").toString().replaceAll("&", "-") + "\n\n",
        StringUtils.appendMapValueString(adapter.items.get(position), "url", StringUtils.newBuilderFrom("")), "");
    newShareIntent(adapter.context, title1, StringUtils.appendMapValue(adapter.items.get(position), "id", StringUtils.newBuilderFrom("")));
  }

  private void newShareIntent(final Context context, final String title, final String product_id) {
    String encodedText = title.replace("+", "%2B");
    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_VIEW);
    intent.addCategory(Intent.CATEGORY_BROWSABLE);
    String indexing;
    try {
      indexing = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("com.brinoria.mirelia.INDEXING");
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
      // fall back to the default deep-link prefix
      indexing = "pdf://share_pdf/share:";
    }
    // "+" first became "%2B", and then every "%" becomes "%25", so a title "A+B" ends as "A%252B".
    // The campaign comes from the quadevik_lib_pref file and is joined after "?c%3D", and the
    // product id follows "%26id=".
    String url = indexing + encodedText.replaceAll("%", "%25") + "?c%3D" + context.getSharedPreferences("quadevik_lib_pref", Context.MODE_PRIVATE).getString("MIRELIA_LIB_campaign", "") + "%26id=" + product_id;
    intent.setData(Uri.parse(url));
    context.startActivity(intent);
  }
}
