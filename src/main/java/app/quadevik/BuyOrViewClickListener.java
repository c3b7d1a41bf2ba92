/*
 * Handles the buy-or-view button on a detail screen. With no network it only shows a toast. When
 * the action label reads one of two view labels, it downloads the PDF at the stored path.
 * Otherwise, an empty saved "status" stores the purchase details in preferences and opens
 * MainActivity; any other status opens a full-screen payment dialog. In that dialog, five option
 * rows share single-element holder arrays with their listeners, so choosing one row can reset the
 * previous one, and the pay button reads the same selection holder.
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
import brinoria.tamilcalender.R;

/**
 * Every branch reads the activity's fields (actionText, pdfPath, prefs, product details) at click
 * time, not when this listener is built, so changes made to them after construction still take
 * effect.
 */
public final class BuyOrViewClickListener implements View.OnClickListener {
    public final WebDetails activity;

    @Override
    public final void onClick(View v) {
        boolean success;
        WebDetails activity = this.activity;
        if (!QuadeVikUtils.isNetworkAvailable(activity)) {
            QuadeVikUtils.showToast(activity, activity.getResources().getString(R.string.no_network_pdf));
        } else if (StringUtils.textEquals(activity.actionText, "View PDF")) {
            // The file name passed is the second "/"-separated segment of pdfPath, so
            // "books/a.pdf" gives "a.pdf"; a pdfPath with no "/" makes the index 1 lookup throw
            // ArrayIndexOutOfBoundsException.
            activity.downloadPdf("https://www.pdfshop.example/mirelia/admin/" + activity.pdfPath, activity.pdfPath.split("/")[1], "download_pdf", activity.downloadStatus);
        } else if (StringUtils.textEquals(activity.actionText, "View PDF1")) {
            // This label leads to exactly the same download call as "View PDF".
            activity.downloadPdf("https://www.pdfshop.example/mirelia/admin/" + activity.pdfPath, activity.pdfPath.split("/")[1], "download_pdf", activity.downloadStatus);
        } else {
            // An empty saved status skips the dialog entirely: the purchase is stored under the
            // PDR_STORE_BUY_* keys, MainActivity is started, and the return stops before any
            // dialog setup.
            if (activity.prefs.getString3(activity, "status").equals("")) {
                activity.prefs.putString3(activity, "PDR_STORE_BUY_url", "https://pdfshop.example/mirelia/paytm/pgRedirect_app.php");
                activity.prefs.putString3(activity, "PDR_STORE_BUY_product_id", activity.productId);
                activity.prefs.putString3(activity, "PDR_STORE_BUY", "yes");
                activity.prefs.putString3(activity, "view_pdf", "yes");
                // The numeric amounts are turned into text by concatenating with an empty string
                // because putString3 takes a String.
                activity.prefs.putString3(activity, "PDR_STORE_BUY_amount", "" + activity.amount);
                activity.prefs.putString3(activity, "PDR_STORE_BUY_dis_amount", "" + activity.discountAmount);
                activity.prefs.putString3(activity, "PDR_STORE_BUY_title", "" + activity.title);
                activity.startActivity(new Intent(activity, MainActivity.class));
                return;
            }
            // The dialog is kept on the activity rather than in a local so DialogDismissListener2
            // can close the same instance later.
            activity.dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            activity.dialog.setContentView(R.layout.payment_dialog);
            // Single-element holders shared by the option listeners to track the current selection
            View[] paymentOptionLayout = new View[1];
            View[] previousView = new View[1];
            // Both holders start empty, so the first option tapped has no earlier row to reset.
            paymentOptionLayout[0] = null;
            previousView[0] = null;
            ImageView[] checkImage = new ImageView[1];
            ImageView[] previousImageView = new ImageView[1];
            checkImage[0] = null;
            previousImageView[0] = null;
            ImageView imgBack = (ImageView) activity.dialog.findViewById(R.id.img_close);
            LinearLayout gpay = (LinearLayout) activity.dialog.findViewById(R.id.g_pay);
            LinearLayout ppay = (LinearLayout) activity.dialog.findViewById(R.id.p_pay);
            LinearLayout othpay = (LinearLayout) activity.dialog.findViewById(R.id.other_pay);
            LinearLayout netpay = (LinearLayout) activity.dialog.findViewById(R.id.net_pay);
            LinearLayout cardpay = (LinearLayout) activity.dialog.findViewById(R.id.card_pay);
            ImageView imageViewGPay = (ImageView) activity.dialog.findViewById(R.id.select_gpay_img);
            ImageView imageViewPPay = (ImageView) activity.dialog.findViewById(R.id.select_ppay_img);
            ImageView imageViewOthPay = (ImageView) activity.dialog.findViewById(R.id.select_othpay_img);
            ImageView imageViewNetPay = (ImageView) activity.dialog.findViewById(R.id.select_netpay_img);
            ImageView imageViewCardPay = (ImageView) activity.dialog.findViewById(R.id.select_cardpay_img);
            TextView tv_msg = (TextView) activity.dialog.findViewById(R.id.intimate_text);
            TextView activity_main_PayNowBtn = (TextView) activity.dialog.findViewById(R.id.btn_ok);
            // The button text is the builder returned by StringUtils.setTextAndNewBuilder with the
            // discount amount appended; tv_msg and the amount are passed into that call.
            activity_main_PayNowBtn.setText(StringUtils.setTextAndNewBuilder(new StringBuilder("₹ "), activity.discountAmount, tv_msg, "PAY ₹ ").append(activity.discountAmount).toString());
            PackageManager packageManager = activity.getPackageManager();
            try {
                // getPackageInfo throws NameNotFoundException when the package is not installed,
                // so success records whether this payment app is present, and its row is hidden
                // when it is not.
                packageManager.getPackageInfo("com.google.android.apps.nbu.paisa.user", 1);
                success = true;
            } catch (PackageManager.NameNotFoundException e) {
                success = false;
            }
            if (!success) {
                gpay.setVisibility(View.GONE);
            }
            PackageManager packageManager1 = activity.getPackageManager();
            try {
                // The same installed-app check is repeated for the second payment row, reusing the
                // success variable.
                packageManager1.getPackageInfo("com.phonepe.app", 1);
                success = true;
            } catch (PackageManager.NameNotFoundException e2) {
                success = false;
            }
            if (!success) {
                ppay.setVisibility(View.GONE);
            }
            // All five option listeners get the same holder arrays, so paymentOptionLayout[0]
            // always holds the row tapped last, whichever listener handled it.
            gpay.setOnClickListener(new PaymentSelectAltListener(activity, paymentOptionLayout, previousView, checkImage, imageViewGPay, previousImageView));
            ppay.setOnClickListener(new PaymentOptionClickListener(activity, paymentOptionLayout, previousView, checkImage, imageViewPPay, previousImageView));
            othpay.setOnClickListener(new PaymentMethodClickListener(activity, paymentOptionLayout, previousView, checkImage, imageViewOthPay, previousImageView));
            netpay.setOnClickListener(new PaymentOptionSelector(activity, paymentOptionLayout, previousView, checkImage, imageViewNetPay, previousImageView));
            cardpay.setOnClickListener(new SecondPaymentOptionSelector(activity, paymentOptionLayout, previousView, checkImage, imageViewCardPay, previousImageView));
            imgBack.setOnClickListener(new DialogDismissListener2(activity));
            // The pay button receives only the selected-row holder, not the check-image holders.
            activity_main_PayNowBtn.setOnClickListener(new PaymentSubmitListener(activity, paymentOptionLayout));
            activity.dialog.show();
        }
    }

    public BuyOrViewClickListener(WebDetails activity) {
        this.activity = activity;
    }
}
