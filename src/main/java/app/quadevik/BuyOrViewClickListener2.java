/*
 * Handles a tap on the action button of a single product's details screen. With no network it only
 * shows a toast. If the button reads "View PDF" or "View PDF1", it builds the PDF URL from
 * details.pdfPath and starts the download. Otherwise it starts a purchase: if the stored "status"
 * preference is empty, it writes the purchase details to preferences and opens MainActivity. If
 * "status" is set, it builds a full-screen payment dialog, hides payment apps that are not
 * installed, and gives every option row and the pay button the same one-element arrays, so the
 * option picked in the dialog reaches the submit handler.
 */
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

public final class BuyOrViewClickListener2 implements View.OnClickListener {
    public final WebDetailsSingle details;

    public BuyOrViewClickListener2(WebDetailsSingle details) {
        this.details = details;
    }

    @Override
    public final void onClick(View v) {

        WebDetailsSingle details = this.details;
        // Without a network, no download or purchase starts.
        if (!QuadeVikUtils.isNetworkAvailable(details)) {
            QuadeVikUtils.showToast(details, details.getResources().getString(R.string.no_network_pdf));
        } else {
            String url;
            String fileName;
            // The branch depends on the button's current label, which PurchaseUpdateRunnable2 sets
            // to these same strings after a purchase.
            if (StringUtils.textEquals(details.actionButton, "View PDF")) {
                url = StringUtils.newBuilderFrom("https://www.shop.example/mirelia/admin/").append(details.pdfPath).toString();
                // Only the segment right after the first slash becomes the file name, so
                // "uploads/book.pdf" gives "book.pdf". pdfPath must contain at least one slash,
                // because index 1 of a one-element split throws ArrayIndexOutOfBoundsException.
                fileName = details.pdfPath.split("/")[1];
                details.downloadPdf(url, fileName, "download_pdf", details.fileSize);
            } else if (StringUtils.textEquals(details.actionButton, "View PDF1")) {
                url = StringUtils.newBuilderFrom("https://www.shop.example/mirelia/admin/").append(details.pdfPath).toString();
                fileName = details.pdfPath.split("/")[1];
                details.downloadPdf(url, fileName, "download_pdf", details.fileSize);
            } else {
                // getString3 returns "" for a key that was never stored, so a missing "status"
                // also takes this route through MainActivity.
                if (details.prefs.getString3(details, "status").equals("")) {
                    // These keys pass the purchase over to MainActivity, which is started last.
                    // putString3 commits synchronously, so every value is stored before that
                    // screen opens.
                    details.prefs.putString3(details, "PDR_STORE_BUY_url", "https://shop.example/mirelia/paytm/pgRedirect_app.php");
                    details.prefs.putString3(details, "PDR_STORE_BUY_product_id", details.productId);
                    details.prefs.putString3(details, "PDR_STORE_BUY", "yes");
                    details.prefs.putString3(details, "view_pdf", "yes");
                    // Appending to an empty builder turns each value into its string form before
                    // it is stored.
                    details.prefs.putString3(details, "PDR_STORE_BUY_amount", StringUtils.newBuilderFrom("").append(details.amount).toString());
                    details.prefs.putString3(details, "PDR_STORE_BUY_dis_amount", StringUtils.newBuilderFrom("").append(details.discountAmount).toString());
                    details.prefs.putString3(details, "PDR_STORE_BUY_title", StringUtils.newBuilderFrom("").append(details.title).toString());
                    details.startActivity(new Intent(details, MainActivity.class));
                } else {
                    // The dialog is stored on details so later handlers can reach it, such as
                    // PurchaseUpdateRunnable2, which dismisses it after a successful purchase.
                    details.paymentDialog = new Dialog(details, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                    details.paymentDialog.setContentView(R.layout.payment_dialog);

                    // These one-element arrays act as shared mutable cells. Every option listener
                    // and the pay button receive the same arrays, and each array starts out
                    // holding null.
                    View[] previousView = new View[]{null};
                    View[] currentView = new View[]{null};
                    ImageView[] previousCheck = new ImageView[]{null};
                    ImageView[] currentCheck = new ImageView[]{null};

                    ImageView img_close = (ImageView) details.paymentDialog.findViewById(R.id.img_close);
                    LinearLayout gPayLaout = (LinearLayout) details.paymentDialog.findViewById(R.id.g_pay);
                    LinearLayout phonePeLayout = (LinearLayout) details.paymentDialog.findViewById(R.id.p_pay);
                    LinearLayout other_pay_layout = (LinearLayout) details.paymentDialog.findViewById(R.id.other_pay);
                    LinearLayout net_pay_layout = (LinearLayout) details.paymentDialog.findViewById(R.id.net_pay);
                    LinearLayout cardPayLayout = (LinearLayout) details.paymentDialog.findViewById(R.id.card_pay);
                    ImageView select_gpay_img = (ImageView) details.paymentDialog.findViewById(R.id.select_gpay_img);
                    ImageView select_ppay_img = (ImageView) details.paymentDialog.findViewById(R.id.select_ppay_img);
                    ImageView select_pay_img = (ImageView) details.paymentDialog.findViewById(R.id.select_othpay_img);
                    ImageView sel_net_pay = (ImageView) details.paymentDialog.findViewById(R.id.select_netpay_img);
                    ImageView select_card_pay = (ImageView) details.paymentDialog.findViewById(R.id.select_cardpay_img);
                    TextView intimate_txt = (TextView) details.paymentDialog.findViewById(R.id.intimate_text);
                    TextView payBtn = (TextView) details.paymentDialog.findViewById(R.id.btn_ok);

                    // The pay button shows "PAY ₹ " followed by discountAmount. intimate_txt and a
                    // builder starting with the rupee sign are also handed to
                    // setTextAndNewBuilder.
                    payBtn.setText(StringUtils.setTextAndNewBuilder(StringUtils.newBuilderFrom("\u20B9 "), details.discountAmount,
                            intimate_txt, "PAY \u20B9 ").append(details.discountAmount).toString());

                    PackageManager packageManager = details.getPackageManager();
                    boolean hasGPay = false;
                    try {
                        // getPackageInfo throws NameNotFoundException when the package is absent,
                        // so reaching the next line means the app is installed.
                        packageManager.getPackageInfo("com.google.android.apps.nbu.paisa.user", 1);
                        hasGPay = true;
                    } catch (PackageManager.NameNotFoundException e) {
                        // not installed
                    }

                    // A missing app's row is set to GONE rather than removed. Its listener is
                    // still attached below, but the row cannot be tapped.
                    if (!hasGPay) {
                        gPayLaout.setVisibility(View.GONE);
                    }

                    packageManager = details.getPackageManager();
                    boolean hasPhonePe = false;
                    try {
                        packageManager.getPackageInfo("com.phonepe.app", 1);
                        hasPhonePe = true;
                    } catch (PackageManager.NameNotFoundException e) {
                        // not installed
                    }

                    if (!hasPhonePe) {
                        phonePeLayout.setVisibility(View.GONE);
                    }

                    // Each row's listener receives the same four shared arrays plus the check
                    // image of its own row.
                    gPayLaout.setOnClickListener(new SinglePaymentSelectListener(details, currentView,
                            previousView, currentCheck, select_gpay_img, previousCheck));
                    phonePeLayout.setOnClickListener(new SingleItemPaymentListener(details, currentView,
                            previousView, currentCheck, select_ppay_img, previousCheck));
                    other_pay_layout.setOnClickListener(new SinglePaymentSelectorOne(details, currentView,
                            previousView, currentCheck, select_pay_img, previousCheck));
                    net_pay_layout.setOnClickListener(new SinglePaymentSelectorTwo(details, currentView,
                            previousView, currentCheck, sel_net_pay, previousCheck));
                    cardPayLayout.setOnClickListener(new SinglePaymentSelectorThree(details, currentView,
                            previousView, currentCheck, select_card_pay, previousCheck));
                    img_close.setOnClickListener(new PaymentDialogDismissListener(details));
                    // The pay handler receives only currentView, the shared cell that starts out
                    // holding null.
                    payBtn.setOnClickListener(new PaymentSubmitClickListener(details, currentView));
                    details.paymentDialog.show();
                }
            }
        }
    }
}
