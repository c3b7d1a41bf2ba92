/*
 * Handles the action button of one PDF list item, and only acts when a network connection is
 * available. If the action text reads View PDF2, it builds the full PDF URL from filename1 and
 * starts the adapter's download. If no status preference is stored, it saves the item's purchase
 * details under the PDR_STORE_BUY keys and opens MainActivity. Otherwise it builds a payment
 * dialog. The dialog's option listeners share one-element arrays for the current and previous
 * selection, and its pay button reads the shared selected view when tapped.
 */
package app.quadevik.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinoria.mirelia.MainActivity;

import brinoria.tamilcalender.R;

import app.quadevik.QuadeVikUtils;
import app.util.StringUtils;

/**
 * Listener for item purchase or view actions.
 * Handles both download and purchase flows, including payment dialog setup.
 */
public final class PurchaseClickListener implements View.OnClickListener {
    // --- Listener Fields ---
    public final PdfListAdapter owner;    // Reference to the adapter
    public final int position;            // Position of the item in the adapter's data list
    public final PdfListAdapter.ItemHolder itemHolder;  // View holder for the item

    // --- Listener Constructor ---
    // Initializes the listener with adapter, view holder, and item position.
    public PurchaseClickListener(PdfListAdapter ownerAdapter, PdfListAdapter.ItemHolder holderRef, int itemPosition) {
        owner = ownerAdapter;
        itemHolder = holderRef;
        position = itemPosition;
    }

    // --- Click Event Handling Logic ---
    // Handles download/view or purchase flows based on network and item state.
    // Initiates download or opens payment dialog as needed.
    @Override
    public final void onClick(View ignoredView) {
        // position indexes instance.items, so the adapter's list must still hold an item at that
        // index when the click arrives.
        PdfListAdapter instance = owner;
        PdfListAdapter.ItemHolder variable = itemHolder;
        int position = this.position;

        if (QuadeVikUtils.isNetworkAvailable(instance.context)) {
            // The action reads "View PDF2": download and open the full PDF
            if (StringUtils.textEquals(variable.actionText1, "View PDF2")) {
                // StringBuilder holding the base URL
                StringBuilder base = StringUtils.newBuilderFrom("https://www.pdfshop.example/mirelia/admin/");
                // Append the item's file name to build the PDF URL
                String url = StringUtils.appendMapValue(instance.items.get(position), "filename1", base);
                // strings[1] is passed on as the file name, so splitting filename1 on "/" must
                // yield at least two parts.
                String[] strings = StringUtils.splitMapValue(instance.items.get(position), "filename1", "/");
                // The size comes from the item's filename1_size entry, converted to a string and
                // passed with the download kind download_pdf1.
                instance.startDownload(url, strings[1], "download_pdf1", instance.items.get(position).get("filename1_size").toString());
            } else if (instance.prefs.getString3(instance.context, "status").equals("")) {
                // No status saved: store purchase details and open MainActivity
                instance.prefs.putString3(instance.context, "view_pdf", "yes");
                instance.prefs.putString3(instance.context, "PDR_STORE_BUY_url", "https://pdfshop.example/mirelia/paytm/pgRedirect_app.php");
                // PDR_STORE_BUY_product_id is the value the purchase success task later appends to
                // purchased_book, so it is written here before any payment starts.
                instance.prefs.putString3(instance.context, "PDR_STORE_BUY_product_id", StringUtils.appendMapValue(instance.items.get(position), "id", StringUtils.newBuilderFrom("")));
                instance.prefs.putString3(instance.context, "PDR_STORE_BUY", "yes");
                instance.prefs.putString3(instance.context, "PDR_STORE_BUY_amount", StringUtils.appendMapValue(instance.items.get(position), "amount", StringUtils.newBuilderFrom("")));
                instance.prefs.putString3(instance.context, "PDR_STORE_BUY_dis_amount", StringUtils.appendMapValue(instance.items.get(position), "discount_amount", StringUtils.newBuilderFrom("")));
                instance.prefs.putString3(instance.context, "PDR_STORE_BUY_title", StringUtils.appendMapValue(instance.items.get(position), "title", StringUtils.newBuilderFrom("")));
                // The activity is started only after every PDR_STORE_BUY value has been written.
                instance.context.startActivity(new Intent(instance.context, MainActivity.class));
            } else {
                // view_pdf is set to yes in both purchase branches before any screen or dialog
                // opens.
                instance.prefs.putString3(instance.context, "view_pdf", "yes");
                // Show payment dialog for purchase
                instance.dialog = new Dialog(instance.context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                // The new dialog is stored on the adapter, replacing any earlier reference, so
                // that DialogCloseListener and the pay button dismiss this dialog.
                instance.dialog.setContentView(R.layout.payment_dialog);
                // Each array is a one-element cell shared by all five option listeners and the pay
                // button. The pay button reads slot 0 of selectedView, and null there means no
                // option has been chosen yet.
                View[] previousView = new View[]{null};
                View[] selectedView = new View[]{null};
                ImageView[] previousCheck = new ImageView[]{null};
                ImageView[] selectedCheck = new ImageView[]{null};
                ImageView img_close = instance.dialog.findViewById(R.id.img_close);
                LinearLayout g_pay = instance.dialog.findViewById(R.id.g_pay);
                LinearLayout p_pay = instance.dialog.findViewById(R.id.p_pay);
                LinearLayout other_pay = instance.dialog.findViewById(R.id.other_pay);
                LinearLayout net_pay = instance.dialog.findViewById(R.id.net_pay);
                LinearLayout card_pay = instance.dialog.findViewById(R.id.card_pay);
                ImageView select_gpay_img = instance.dialog.findViewById(R.id.select_gpay_img);
                ImageView select_ppay_img = instance.dialog.findViewById(R.id.select_ppay_img);
                ImageView select_othpay_img = instance.dialog.findViewById(R.id.select_othpay_img);
                ImageView select_netpay_img = instance.dialog.findViewById(R.id.select_netpay_img);
                ImageView select_cardpay_img = instance.dialog.findViewById(R.id.select_cardpay_img);
                TextView intimate_text = instance.dialog.findViewById(R.id.intimate_text);
                TextView btn_ok = instance.dialog.findViewById(R.id.btn_ok);
                // Set amount text in dialog
                intimate_text.setText(StringUtils.newBuilderFrom("\u20b9 ").append(instance.items.get(position).get("discount_amount")).toString());
                // Both texts show discount_amount after a rupee sign, so a value of 49 gives "₹
                // 49" in the message and "PAY ₹ 49" on the button.
                StringUtils.setTextFromMap(instance.items.get(position), "discount_amount", new StringBuilder().append("PAY \u20b9 "), btn_ok);
                // Hide payment options if app is not installed
                if (!QuadeVikUtils.isPackageInstalled("com.google.android.apps.nbu.paisa.user", instance.context)) {
                    // Only the first two options are hidden, each when its package is not
                    // installed; the other three options stay visible.
                    g_pay.setVisibility(View.GONE);
                }
                if (!QuadeVikUtils.isPackageInstalled("com.phonepe.app", instance.context)) {
                    p_pay.setVisibility(View.GONE);
                }
                // Set listeners for payment options
                g_pay.setOnClickListener(new PaymentOptionClickHandler(instance, selectedView, previousView, selectedCheck, select_gpay_img, previousCheck));
                // Every option listener receives the same selection arrays, so all of them share
                // one current selection and one previous selection.
                p_pay.setOnClickListener(new PaymentOptionClickHandlerTwo(instance, selectedView, previousView, selectedCheck, select_ppay_img, previousCheck));
                other_pay.setOnClickListener(new PaymentOptionClickHandlerThree(instance, selectedView, previousView, selectedCheck, select_othpay_img, previousCheck));
                net_pay.setOnClickListener(new PaymentOptionClickListener(instance, selectedView, previousView, selectedCheck, select_netpay_img, previousCheck));
                card_pay.setOnClickListener(new CardOptionListener(instance, selectedView, previousView, selectedCheck, select_cardpay_img, previousCheck));
                img_close.setOnClickListener(new DialogCloseListener(owner));
                // The pay button gets selectedView and position, so it acts on whichever option
                // sits in slot 0 at the moment it is tapped.
                btn_ok.setOnClickListener(new PaymentButtonListener(owner, selectedView, position));
                instance.dialog.show();
            }
        } else {
            // Without network nothing is stored and no dialog opens; only a toast with the
            // no_network_pdf string is shown.
            Context context = instance.context;
            QuadeVikUtils.showToast(context, context.getResources().getString(R.string.no_network_pdf));
        }
    }
}
