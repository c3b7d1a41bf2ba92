/*
 * Handles the buy button on a product details screen and takes one of three paths on each tap.
 * With no network it only shows a toast. When actionText1 equals "View PDF2" it downloads the PDF
 * stored at pdfPath1. Otherwise it either writes the purchase details to prefs and starts
 * MainActivity, or opens a full-screen payment dialog. In that dialog all five option rows receive
 * the same four one-slot arrays, and the pay button receives previousViews, so the current choice
 * lives in one shared place.
 */
package app.quadevik;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinoria.mirelia.MainActivity;
import com.brinoria.mirelia.WebDetails;

import app.util.StringUtils;

public final class BuyButtonClickListener implements View.OnClickListener {
    /**
     * The screen that drives every branch: the network check, PDF path, product data, prefs and
     * dialog slot are all read from it at click time, and it is also the Context for toasts,
     * preferences and the Intent.
     */
    public final WebDetails details;

    public BuyButtonClickListener(WebDetails details) {
        this.details = details;
    }

    @Override
    public final void onClick(View view) {
        // The network test comes first, so neither the download nor any purchase step runs
        // offline.
        if (!QuadeVikUtils.isNetworkAvailable(details)) {
            QuadeVikUtils.showToast(details, details.getResources().getString(brinoria.tamilcalender.R.string.no_network_pdf));
        } else if (StringUtils.textEquals(details.actionText1, "View PDF2")) {
            // pdfPath1 is appended to a fixed server prefix, and its second slash-separated
            // segment becomes the file name, so "books/a.pdf" gives "a.pdf"; pdfPath1 must contain
            // at least one slash or index 1 does not exist.
            details.downloadPdf("https://www.store.example/mirelia/admin/" + details.pdfPath1, details.pdfPath1.split("/")[1],
                    "download_pdf1", details.downloadProgress);
        } else {
            // An empty saved "status" sends the purchase to MainActivity; any other value opens
            // the in-place payment dialog below.
            if (details.prefs.getString3(details, "status").equals("")) {
                // These keys are written before MainActivity starts so it can read the purchase
                // URL, product id, flags, amounts and title back from prefs.
                details.prefs.putString3(details, "PDR_STORE_BUY_url", "https://store.example/mirelia/paytm/pgRedirect_app.php");
                details.prefs.putString3(details, "PDR_STORE_BUY_product_id", details.productId);
                details.prefs.putString3(details, "PDR_STORE_BUY", "yes");
                details.prefs.putString3(details, "view_pdf", "yes");
                // Concatenating with "" stores each value as text, e.g. 150 becomes "150", and a
                // null reference would be stored as "null".
                details.prefs.putString3(details, "PDR_STORE_BUY_amount", "" + details.amount);
                details.prefs.putString3(details, "PDR_STORE_BUY_dis_amount", "" + details.discountAmount);
                details.prefs.putString3(details, "PDR_STORE_BUY_title", "" + details.title);
                // Started only after every key above has been written.
                details.startActivity(new Intent(details, MainActivity.class));
            } else {
                // The dialog is kept on details rather than in a local, so
                // DismissDialogClickListener can later reach it through details.dialog.
                details.dialog = new Dialog(details, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                details.dialog.setContentView(brinoria.tamilcalender.R.layout.payment_dialog);
                // Each array is a one-slot box that starts null, meaning nothing is chosen yet;
                // every listener below gets the same instances, so a write by one is seen by all.
                View[] selectedViews = {null};
                View[] previousViews = {null};
                ImageView[] selectedChecks = {null};
                ImageView[] previousChecks = {null};
                ImageView closeImage = details.dialog.findViewById(brinoria.tamilcalender.R.id.img_close);
                LinearLayout gPayLayout = details.dialog.findViewById(brinoria.tamilcalender.R.id.g_pay);
                LinearLayout phonePayLayout = details.dialog.findViewById(brinoria.tamilcalender.R.id.p_pay);
                LinearLayout otherPayLayout = details.dialog.findViewById(brinoria.tamilcalender.R.id.other_pay);
                LinearLayout netPayLayout = details.dialog.findViewById(brinoria.tamilcalender.R.id.net_pay);
                LinearLayout cardPayLayout = details.dialog.findViewById(brinoria.tamilcalender.R.id.card_pay);
                ImageView gPayCheck = details.dialog.findViewById(brinoria.tamilcalender.R.id.select_gpay_img);
                ImageView phonePayCheck = details.dialog.findViewById(brinoria.tamilcalender.R.id.select_ppay_img);
                ImageView otherPayCheck = details.dialog.findViewById(brinoria.tamilcalender.R.id.select_othpay_img);
                ImageView netPayCheck = details.dialog.findViewById(brinoria.tamilcalender.R.id.select_netpay_img);
                ImageView cardPayCheck = details.dialog.findViewById(brinoria.tamilcalender.R.id.select_cardpay_img);
                TextView intimateText = details.dialog.findViewById(brinoria.tamilcalender.R.id.intimate_text);
                TextView payButton = details.dialog.findViewById(brinoria.tamilcalender.R.id.btn_ok);

                // The label is the builder returned by setTextAndNewBuilder with the discounted
                // amount appended; that helper also receives intimateText and a "₹ " builder.
                payButton.setText(StringUtils.setTextAndNewBuilder(new StringBuilder("₹ "), details.discountAmount, intimateText, "PAY ₹ ").append(details.discountAmount).toString());

                // Hide the Google Pay and PhonePe options when those apps are not installed
                PackageManager pm = details.getPackageManager();
                boolean app_installed;
                // getPackageInfo throws NameNotFoundException when the package is absent, so the
                // catch branch means not installed.
                try {
                    pm.getPackageInfo("com.google.android.apps.nbu.paisa.user", PackageManager.GET_ACTIVITIES);
                    app_installed = true;
                } catch (PackageManager.NameNotFoundException e) {
                    app_installed = false;
                }
                if (!app_installed)
                    gPayLayout.setVisibility(View.GONE);
                // The same installed-package test for the second row; a row set to GONE cannot be
                // tapped, so its listener below never fires.
                PackageManager pm1 = details.getPackageManager();
                boolean app_installed1;
                try {
                    pm1.getPackageInfo("com.phonepe.app", PackageManager.GET_ACTIVITIES);
                    app_installed1 = true;
                } catch (PackageManager.NameNotFoundException e) {
                    app_installed1 = false;
                }
                if (!app_installed1)
                    phonePayLayout.setVisibility(View.GONE);
                // Each row has its own listener class but receives the same four holder arrays
                // plus its own check image.
                gPayLayout.setOnClickListener(new ThirdPaymentOptionSelector(details, previousViews, selectedViews, previousChecks, gPayCheck, selectedChecks));

                phonePayLayout.setOnClickListener(new WebPaymentOptionListener(details, previousViews, selectedViews, previousChecks, phonePayCheck, selectedChecks));

                otherPayLayout.setOnClickListener(new WebPaymentOptionSelector(details, previousViews, selectedViews, previousChecks, otherPayCheck, selectedChecks));

                netPayLayout.setOnClickListener(new PaymentOptionClickListener2(details, previousViews, selectedViews, previousChecks, netPayCheck, selectedChecks));

                cardPayLayout.setOnClickListener(new PaymentSelectListener(details, previousViews, selectedViews, previousChecks, cardPayCheck, selectedChecks));

                closeImage.setOnClickListener(new DismissDialogClickListener(details));

                // The pay listener receives only previousViews, the slot holding the last row
                // picked; if pay is tapped before any row, that slot is still null.
                payButton.setOnClickListener(new PaymentConfirmListener(details, previousViews));
                // Shown only after every row, the close icon and the pay button are wired.
                details.dialog.show();
            }
        }
    }
}
