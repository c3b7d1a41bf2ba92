package app.quadevik;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.StringUtils;

import com.brinoria.mirelia.MainActivity;
import com.brinoria.mirelia.WebDetailsSingle;

import brinoria.tamilcalender.R;

/**
 * Handles the buy button in one of four ways: no network, downloading the PDF, the checkout
 * screen, or the payment method dialog.
 */
public final class BuyPdfClickListener implements View.OnClickListener {
    public final WebDetailsSingle webDetails;

    public BuyPdfClickListener(WebDetailsSingle details) {
        this.webDetails = details;
    }

    @Override
    public final void onClick(View view) {
        WebDetailsSingle details = this.webDetails;
        // Without a network, only a toast is shown and no state changes.
        if (!QuadeVikUtils.isNetworkAvailable(details)) {
            QuadeVikUtils.showToast(details, details.getResources().getString(R.string.no_network_pdf));
        } else if (StringUtils.textEquals(details.actionLabel, "View PDF2")) {
            // The file name is the second "/" segment of pdfPath, so "files/a.pdf" gives "a.pdf".
            // A path with no "/" throws here.
            details.downloadPdf(StringUtils.newBuilderFrom("https://www.pdfshop.example/mirelia/admin/").append(details.pdfPath).toString(), details.pdfPath.split("/")[1], "download_pdf1", details.downloadExtra);
        } else if (details.prefs.getString3(details, "status").equals("")) {
            details.prefs.putString3(details, "PDR_STORE_BUY_url", "https://pdfshop.example/mirelia/paytm/pgRedirect_app.php");
            details.prefs.putString3(details, "PDR_STORE_BUY_product_id", details.productId);
            details.prefs.putString3(details, "PDR_STORE_BUY", "yes");
            details.prefs.putString3(details, "view_pdf", "yes");
            // Amounts are stored as strings built from an empty prefix.
            details.prefs.putString3(details, "PDR_STORE_BUY_amount", StringUtils.newBuilderFrom("").append(details.amount).toString());
            details.prefs.putString3(details, "PDR_STORE_BUY_dis_amount", StringUtils.newBuilderFrom("").append(details.discountAmount).toString());
            details.prefs.putString3(details, "PDR_STORE_BUY_title", StringUtils.newBuilderFrom("").append(details.title).toString());
            details.startActivity(new Intent(details, MainActivity.class));
        } else {
            details.paymentDialog = new Dialog(details, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            details.paymentDialog.setContentView(R.layout.payment_dialog);
            // These one-element arrays are shared by every option listener and the OK button, so
            // they all read and update one current and previous selection.
            View[] previousViews = {null};
            View[] selectedViews = {null};
            ImageView[] previousIcons = {null};
            ImageView[] selectedIcons = {null};
            ImageView closeImage = details.paymentDialog.findViewById(R.id.img_close);
            LinearLayout gPayLayout = details.paymentDialog.findViewById(R.id.g_pay);
            LinearLayout phonePeLayout = details.paymentDialog.findViewById(R.id.p_pay);
            LinearLayout otherPayLayout = details.paymentDialog.findViewById(R.id.other_pay);
            LinearLayout netPayLayout = details.paymentDialog.findViewById(R.id.net_pay);
            LinearLayout cardPayLayout = details.paymentDialog.findViewById(R.id.card_pay);
            ImageView gPayCheck = details.paymentDialog.findViewById(R.id.select_gpay_img);
            ImageView phonePeCheck = details.paymentDialog.findViewById(R.id.select_ppay_img);
            ImageView otherPayCheck = details.paymentDialog.findViewById(R.id.select_othpay_img);
            ImageView netPayCheck = details.paymentDialog.findViewById(R.id.select_netpay_img);
            ImageView cardPayCheck = details.paymentDialog.findViewById(R.id.select_cardpay_img);
            TextView intimateText = details.paymentDialog.findViewById(R.id.intimate_text);
            TextView okButton = details.paymentDialog.findViewById(R.id.btn_ok);
            // The OK button text ends with "PAY ₹ " followed by the discounted amount.
            okButton.setText(StringUtils.setTextAndNewBuilder(StringUtils.newBuilderFrom("\u20b9 "), details.discountAmount, intimateText, "PAY \u20b9 ").append(details.discountAmount).toString());
            PackageManager packageManager = details.getPackageManager();
            boolean installed = false;

            try {
                // getPackageInfo throws NameNotFoundException when the app is not installed, and
                // then that option is hidden.
                packageManager.getPackageInfo("com.google.android.apps.nbu.paisa.user", 1);
                installed = true;
            } catch (PackageManager.NameNotFoundException e) {
            }

            if (!installed) {
                gPayLayout.setVisibility(View.GONE);
            }

            packageManager = details.getPackageManager();
            // Reset before the second check, so the first app's result does not carry over.
            installed = false;

            try {
                packageManager.getPackageInfo("com.phonepe.app", 1);
                installed = true;
            } catch (PackageManager.NameNotFoundException e) {
            }

            if (!installed) {
                phonePeLayout.setVisibility(View.GONE);
            }

            gPayLayout.setOnClickListener(new SinglePaymentSelectorFour(details, selectedViews, previousViews, selectedIcons, gPayCheck, previousIcons));
            phonePeLayout.setOnClickListener(new SinglePhonePaySelectListener(details, selectedViews, previousViews, selectedIcons, phonePeCheck, previousIcons));
            otherPayLayout.setOnClickListener(new SingleOtherPaySelectListener(details, selectedViews, previousViews, selectedIcons, otherPayCheck, previousIcons));
            netPayLayout.setOnClickListener(new SingleNetPaySelectListener(details, selectedViews, previousViews, selectedIcons, netPayCheck, previousIcons));
            cardPayLayout.setOnClickListener(new PaymentOptionSelectListener(details, selectedViews, previousViews, selectedIcons, cardPayCheck, previousIcons));
            closeImage.setOnClickListener(new DismissPaymentClickListener(details));
            // The OK listener reads selectedViews[0] when it is clicked, so it sees the latest
            // choice.
            okButton.setOnClickListener(new PaymentMethodClickListener2(details, selectedViews));
            details.paymentDialog.show();
        }
    }
}
