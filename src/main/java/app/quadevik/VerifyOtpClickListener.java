/*
 * Checks the OTP typed into the pin view against the one the activity expects. On a match it
 * stores the login details in preferences and finishes the activity. If a store purchase is
 * pending (PDR_STORE_BUY is yes), it first clears that flag and looks for the pending product id
 * in the comma-separated purchased list. A match shows an already-purchased toast and refreshes
 * the book list before finishing, while no match opens a full-screen payment dialog whose row
 * listeners share one selection state.
 */
package app.quadevik;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.StringUtils;

import com.brinoria.mirelia.MainActivity;

import brinoria.tamilcalender.R;

public final class VerifyOtpClickListener implements View.OnClickListener {
    public final MainActivity activity;

	public VerifyOtpClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onClick(View view) {
       MainActivity activity = this.activity;

		// Failing branches only assign this message, and the toast at the end shows it. Branches
		// that succeed show their own toast and return early.
		String messageToToast;
        if (QuadeVikUtils.isNetworkAvailable(activity)) {
            String otp = activity.pinView.getText().toString();
            // An empty entry fails here without any comparison. A non-empty wrong entry fails at
            // the comparison below with the same message.
            if (TextUtils.isEmpty(otp)) {
               messageToToast = "Enter the correct OTP";
            } else {
                System.out.println(StringUtils.newBuilderFrom("server== pinotp33==")
						.append(activity.prefs.getString3(activity, "Uid"))
						.toString());
                // This is an exact string match, so "01234" does not match "1234". If expectedOtp
                // is null, equals returns false and the wrong-OTP message follows.
                if ((otp).equals(activity.expectedOtp)) {
                   messageToToast = "OTP verified successfully";

                    QuadeVikUtils.showToast(activity, messageToToast);
                    // The Uid key receives mobileNumber, while mobile_no receives enteredMobile,
                    // which the resend handler fills from the mobile field.
                    activity.prefs.putString3(activity, "Uid", activity.mobileNumber);
                    activity.prefs.putString3(activity, "mobile_no", activity.enteredMobile);
                    activity.prefs.putString3(activity, "purchased_book", activity.otpSent);
                    activity.prefs.putString3(activity, "status", activity.status);

                    // Only the exact value yes starts the purchase check. Any other value takes
                    // the else branch, which marks the list for reload and resets the saved tab
                    // position to 0.
                    if (activity.prefs.getString3(activity, "PDR_STORE_BUY").equals("yes")) {
                        // The flag is cleared before the outcome is known, so a later verification
                        // skips the check unless the flag is set to yes again.
                        activity.prefs.putString3(activity, "PDR_STORE_BUY", "");
                        String purchased = activity.otpSent;
						// Example: with purchased ids "12,15" and pending product 15, index 0
						// misses, index 1 matches and the loop breaks. With pending product 20,
						// the index reaches 2 (the array length) and the dialog opens. An empty
						// purchased string splits into one empty id.
						String[] purchasedIds = purchased.split(",");
                        int index = 0;
                        while (true) {
                            // The bounds test comes before the read, so the loop ends either by
                            // break on a match or by return after building the dialog.
                            if (index >= purchasedIds.length) {
                                // Not bought yet: show the payment method dialog
                                activity.dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                                activity.dialog.setContentView(R.layout.payment_dialog);
                                ImageView closeImage = activity.dialog.findViewById(R.id.img_close);
                                LinearLayout gpayLayout = activity.dialog.findViewById(R.id.g_pay);
                                LinearLayout phonepeLayout = activity.dialog.findViewById(R.id.p_pay);
                                LinearLayout otherPayLayout = activity.dialog.findViewById(R.id.other_pay);
                                LinearLayout netPayLayout = activity.dialog.findViewById(R.id.net_pay);
                                LinearLayout cardPayLayout = activity.dialog.findViewById(R.id.card_pay);
                                ImageView gpayCheck = activity.dialog.findViewById(R.id.select_gpay_img);
                                ImageView phonepeCheck = activity.dialog.findViewById(R.id.select_ppay_img);
                                ImageView otherPayCheck = activity.dialog.findViewById(R.id.select_othpay_img);
                                ImageView netPayCheck = activity.dialog.findViewById(R.id.select_netpay_img);
                                ImageView cardPayCheck = activity.dialog.findViewById(R.id.select_cardpay_img);
                                TextView amountText = activity.dialog.findViewById(R.id.intimate_text);
                                TextView button = activity.dialog.findViewById(R.id.btn_ok);
                                // These one-element arrays let every row listener and the pay
                                // button share one selection. Slot 0 stays null until a row is
                                // tapped.
                                View[] selectedViews = {null};
                                View[] previousViews = {null};
                                ImageView[] selectedChecks = {null};
                                ImageView[] previousChecks = {null};
                                // The stored discounted amount appears twice: as the amount text
                                // and in the pay button label.
                                amountText.setText(StringUtils.newBuilderFrom("\u20B9 ").append(activity.prefs.getString3(activity, "PDR_STORE_BUY_dis_amount")).toString());
                                button.setText("PAY \u20B9 " + activity.prefs.getString3(activity, "PDR_STORE_BUY_dis_amount"));
                                // Hide the Google Pay and PhonePe options when those apps are not installed
                                PackageManager packageManager = activity.getPackageManager();
                                // The two install checks use opposite defaults. This flag starts
                                // at 0 and becomes 1 after a successful lookup, while the next
                                // starts at 1 and drops to 0 when the lookup throws. Either way, a
                                // row stays visible only if its package is found.
                                int gpayInstalled = 0;
                                try {
                                    packageManager.getPackageInfo("com.google.android.apps.nbu.paisa.user", PackageManager.GET_ACTIVITIES);
                                    gpayInstalled = 1;
                                } catch (PackageManager.NameNotFoundException ignored) {
                                }

                                if (gpayInstalled == 0) {
                                    gpayLayout.setVisibility(View.GONE);
                                }
                                PackageManager packageManager1 = activity.getPackageManager();
                                int phonepeInstalled = 1;
                                try {
                                    packageManager1.getPackageInfo("com.phonepe.app", PackageManager.GET_ACTIVITIES);
                                } catch (PackageManager.NameNotFoundException ignored) {
                                    phonepeInstalled = 0;
                                }

                                if (phonepeInstalled == 0) {
                                    phonepeLayout.setVisibility(View.GONE);
                                }

                                // The phone, other, net and card rows use the listeners shown in
                                // this package, which swap highlights through these same four
                                // arrays. The first row receives the same arrays.
                                gpayLayout.setOnClickListener(new MainPaymentSelector(activity, selectedViews, previousViews, selectedChecks, gpayCheck, previousChecks));
                                phonepeLayout.setOnClickListener(new PhonePaySelectListener(activity, selectedViews, previousViews, selectedChecks, phonepeCheck,previousChecks));
                                otherPayLayout.setOnClickListener(new OtherPaySelectListener(activity, selectedViews, previousViews, selectedChecks, otherPayCheck,previousChecks));
                                netPayLayout.setOnClickListener(new NetPaySelectListener(activity, selectedViews, previousViews, selectedChecks, netPayCheck,previousChecks));
                                cardPayLayout.setOnClickListener(new CardPaySelectListener(activity, selectedViews, previousViews, selectedChecks, cardPayCheck,previousChecks));
                                // Closing runs ViewPdfClickListener, which marks the list for
                                // reload, finishes the activity and dismisses this dialog.
                                closeImage.setOnClickListener(new ViewPdfClickListener(activity));
                                button.setOnClickListener(new MainPaymentSubmitListener(activity, selectedViews));
                                // Showing is skipped if the activity is already finishing, but the
                                // key listener below is still attached.
                                if (!(activity.isFinishing())) {
                                    activity.dialog.show();
                                }
                                activity.dialog.setOnKeyListener(new DialogBackKeyListener(activity));

                                // Returns without finishing, so the activity stays open behind the
                                // payment dialog.
                                return;
                            }
                            if (purchasedIds[index].equals(StringUtils.newBuilderFrom("")
									.append(activity.prefs.getString3(activity, "PDR_STORE_BUY_product_id"))
									.toString())) {
                               messageToToast = "PDF already purchased ";

                                QuadeVikUtils.showToast(activity, messageToToast);
                                // These are the same preference writes ViewPdfClickListener makes.
                                // The static adapter is null-checked before it is refreshed.
                                activity.prefs.putString3(activity, "view_pdf", "");
                                activity.prefs.putString3(activity, "but_click_load", "onload");

                                RecyclerView.Adapter adapter = PdfBookListFragment.bookAdapter;
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                break;
                            }
                            index = index + 1;
                        }
                    } else {
                        activity.prefs.putString3(activity, "but_click_load", "onload");
                        activity.prefs.putInt3(activity, "tabs_pos_but_click", 0);
                    }
                    // Reached after a purchase match or when no purchase was pending; the
                    // payment-dialog path has already returned.
                    activity.finish();
                    return;
                } else {
                   messageToToast = "Enter the correct OTP";
                }
            }
        } else {
           messageToToast = activity.getResources().getString(R.string.no_network_pdf);
        }

        // Shows the failure message: no network, an empty OTP or a mismatch.
        QuadeVikUtils.showToast(activity, messageToToast);
    }
}
