/*
 * Hosts a payment page in a WebView and hands UPI app links to the installed payment app. onCreate
 * loads the CALLBACK_URL extra, registers PaymentJsInterface under the name "Android", and
 * installs a WebViewClient that routes tel:, UPI and ordinary links. Pages report an action string
 * through showToast, which handleNavigation maps to closing this screen or opening the main page,
 * order list or cart. The exitMessage field is shared: the WebViewClient switches it while a
 * payment app is open, and the up-button dialog shows it. Results from the launched payment app go
 * to the PaymentResultCallback registered in the constructor.
 */
package brinoria.diya_library.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import results.PaymentResultCallback;

import dialogs.DismissClickListener2;

import java.io.PrintStream;
import java.util.Objects;

import k3.DialogCloseListener;

import solrevia.user_register.LongClickListener;

import brinoria.diya_library.DiyaSharedPreference;
import brinoria.diya_library.UseMe;
import common.R;

public final class DiyaActivityPaymentUpiNewPhonePe extends AppCompatActivity {
    /**
     * Page URL taken from the CALLBACK_URL extra; onCreate requires it to be non-null before
     * loading it, so an intent lacking that extra throws NullPointerException.
     */
    public String callbackUrl;
    /**
     * Read from the ORDER_ID extra; in this code it is only printed to standard output.
     */
    public String orderId;
    /**
     * Set to PHONEPE, GPAY or PAYTM according to the link prefix the WebViewClient hands off, and
     * empty until then.
     */
    public String paymentApp;
    /**
     * Text of the up-button confirmation dialog, parsed as HTML; it switches to the exit wording
     * while a payment app is open and returns to the cancel wording if launching that app fails.
     */
    public String exitMessage;
    public WebView webView;
    public Toolbar toolbar;
    public final DiyaSharedPreference appUtils;
    /**
     * Back presses finish the activity at once, without the confirmation dialog that the up button
     * shows.
     */
    public final OnBackPressedCallback backCallback;
    public final ActivityResultLauncher<Intent> resultLauncher;
    public static final int DEFAULT_STATE = 0;
    public final String placeholder = "";

        public DiyaActivityPaymentUpiNewPhonePe() {
            appUtils = new DiyaSharedPreference();
    this.callbackUrl = "";
    orderId = "";
    paymentApp = "";
    exitMessage = "Do you want to cancel this payment?";
    backCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    finish();
                }
            };
    // Registration happens during construction because activity result callers must be registered
    // before the activity reaches STARTED; the payment app's result goes to a
    // PaymentResultCallback built with this activity and 1.
    ActivityResultLauncher<Intent> activityResultLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PaymentResultCallback(this, 1));
    this.resultLauncher = activityResultLauncher;
        }

        // Reacts to the action string sent by the payment page through the JavaScript bridge
        public static final void handleNavigation(DiyaActivityPaymentUpiNewPhonePe activity, String s, DiyaActivityPaymentUpiNewPhonePe paymentActivity) {
            Intent intent;
            activity.getClass();
            // Each branch lowercases the action again, so matching ignores case: "HOME" and "home"
            // both take the home branch. The branches are independent ifs, and an unknown string
            // matches none and does nothing.
            String lower = s.toLowerCase();
            if (lower.equals("try_again")) {
                activity.finish();
            }

            lower = s.toLowerCase();
            if (lower.equals("home")) {
                // Without network only a centred toast is shown, and the activity stays open.
                if (UseMe.isNetworkAvailable(paymentActivity)) {
                    activity.appUtils.getClass();
                    SharedPreferences preferences = paymentActivity.getSharedPreferences("diya_store", Context.MODE_PRIVATE);
                    // DIRECT_APP defaults to 0 when absent; 0 sends the user to DiyaMainPage, and
                    // any other value sends them to the class UseMe.getOpenActivity returns.
                    int direct_app = preferences.getInt("DIRECT_APP", 0);
                    if (direct_app == 0) {
                        intent = new Intent(paymentActivity, DiyaMainPage.class);
                        // NEW_TASK with CLEAR_TASK clears the existing task so the destination
                        // becomes its root; pressing back from there will not return to this
                        // payment screen.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("activity_from", "payment");
                        activity.startActivity(intent);
                        activity.finish();
                    } else {
                        Class<?> appClass = UseMe.getOpenActivity(paymentActivity);
                        // When no class is returned, nothing is started and this screen stays
                        // open.
                        if (appClass != null) {
                            intent = new Intent(paymentActivity, UseMe.getOpenActivity(paymentActivity));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.putExtra("activity_from", "home");
                            activity.startActivity(intent);
                            activity.finish();
                        }
                    }
                } else {
                    UseMe.toast_center(paymentActivity, "Check Your Internet Connection");
                }
            }

            lower = s.toLowerCase();
            if (lower.equals("my_order")) {
                if (UseMe.isNetworkAvailable(paymentActivity)) {
                    intent = new Intent(paymentActivity, DiyaMyOrder.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("activity_from", "payment");
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    UseMe.toast_center(paymentActivity, "Check Your Internet Connection");
                }
            }

            lower = s.toLowerCase();
            if (lower.equals("my_cart")) {
                if (UseMe.isNetworkAvailable(paymentActivity)) {
                    // Unlike the other destinations, the cart intent carries no activity_from
                    // extra.
                    intent = new Intent(paymentActivity, DiyaMyCard.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    UseMe.toast_center(paymentActivity, "Check Your Internet Connection");
                }
            }

        }


    public final WebView getWebView() {
        return this.webView;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.diya_layout_web);
        Intent intent = this.getIntent();
        if (intent != null) {
            this.callbackUrl = intent.getStringExtra("CALLBACK_URL");
            this.orderId = intent.getStringExtra("ORDER_ID");
        }

        PrintStream out = System.out;
        // If the extra was absent, callbackUrl is null here and string concatenation prints it as
        // "null".
        out.println("DiyaActivityPaymentUpiNewPhonePe CALLBACK_URL : " + this.callbackUrl);
        out.println("DiyaActivityPaymentUpiNewPhonePe ORDER_ID : " + this.orderId);
        // Passing this activity as the LifecycleOwner removes the callback when the activity is
        // destroyed.
        this.getOnBackPressedDispatcher().addCallback(this, this.backCallback);
        View foundView = this.findViewById(R.id.toolbar);
        this.toolbar = (Toolbar)foundView;
        this.toolbar.setVisibility(View.VISIBLE);
        this.setSupportActionBar(this.toolbar);
        ActionBar actionBar1 = this.getSupportActionBar();
        Objects.requireNonNull(actionBar1);
        // The up arrow raises android.R.id.home, which onOptionsItemSelected answers with the
        // confirmation dialog.
        actionBar1.setDisplayHomeAsUpEnabled(true);
        ActionBar actionBar2 = this.getSupportActionBar();
        Objects.requireNonNull(actionBar2);
        actionBar2.setDisplayShowHomeEnabled(true);
        ActionBar actionBar3 = this.getSupportActionBar();
        Objects.requireNonNull(actionBar3);
        actionBar3.setHomeAsUpIndicator(R.drawable.diya_icon_back_arrow);
        foundView = this.findViewById(R.id.web);
        this.webView = (WebView)foundView;
        WebView view = this.getWebView();
        String url = this.callbackUrl;
        // A null URL throws NullPointerException here, before the bridge and settings below are
        // applied.
        Objects.requireNonNull(url);
        view.loadUrl(url);
        // Page JavaScript calls Android.showToast(...) to send an action string on to
        // handleNavigation.
        this.getWebView().addJavascriptInterface(new PaymentJsInterface(this), "Android");
        // The smallest initial scale, combined with overview mode and a wide viewport, lays the
        // page out zoomed out to fit the screen width.
        this.getWebView().setInitialScale(1);
        WebSettings settings = this.getWebView().getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        // Pages see a mobile Chrome user agent instead of the WebView default.
        settings.setUserAgentString("Mozilla/5.0 (Linux; Android 10; Pixel 4) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/99.0.1234.5678 Mobile Safari/537.36");
        this.getWebView().setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                        System.out.println("==== link " + url);
                        DiyaActivityPaymentUpiNewPhonePe activity = DiyaActivityPaymentUpiNewPhonePe.this;
                        if (!url.startsWith("tel:")) {
                            try {
                                if (!url.startsWith("ppe://pay?pa") && !url.startsWith("gpay://upi/pay?pa") && !url.startsWith("paytmmp://pay?pa")) {
                                    webView.loadUrl(url);
                                    return true;
                                }

                                // UPI app links are handed to the installed payment app
                                activity.toolbar.setVisibility(View.GONE);
                                // The toolbar is hidden while the payment app runs, and the dialog
                                // text becomes the exit wording.
                                activity.exitMessage = "Do you want to exit?";
                                // The three prefixes cannot overlap, so exactly one of these tests
                                // matches once this point is reached.
                                if (url.startsWith("ppe://pay?pa")) {
                                    activity.paymentApp = "PHONEPE";
                                }

                                if (url.startsWith("gpay://upi/pay?pa")) {
                                    activity.paymentApp = "GPAY";
                                }

                                if (url.startsWith("paytmmp://pay?pa")) {
                                    activity.paymentApp = "PAYTM";
                                }

                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                intent.addCategory("android.intent.category.BROWSABLE");
                                intent.setData(Uri.parse(url));
                                // The launcher starts whichever app handles the link's scheme; its
                                // result comes back to the PaymentResultCallback.
                                activity.resultLauncher.launch(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Undoes the state set before the launch: the toolbar is shown
                                // again, the cancel wording is restored, and a toast says the
                                // payment app could not be opened.
                                activity.toolbar.setVisibility(View.VISIBLE);
                                activity.exitMessage = "Do you want to cancel this payment?";
                                UseMe.toast_center(activity, "Unable to open the payment app");
                            }
                        } else {
                            try {
                                // tel: links open the dialer with the number filled in; any
                                // exception from starting it is ignored.
                                Intent intent = new Intent("android.intent.action.DIAL");
                                intent.setData(Uri.parse(url));
                                activity.startActivity(intent);
                            } catch (Exception e) {
                            }
                        }

                        // Returning true in every case means the WebView never navigates on its
                        // own; ordinary links are loaded explicitly above.
                        return true;
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                    }

                    // Load errors are neither reported nor handled here.
                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    }
                }
        );
        this.getWebView().setOnLongClickListener(new LongClickListener(1));

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // The dialog can be dismissed by the back key or by touching outside it, leaving the
            // payment screen open.
            Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
            dialog.setContentView(R.layout.diya_layout_dialog_warning);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            TextView noView = (TextView)dialog.findViewById(R.id.text_no);
            TextView yesView = (TextView)dialog.findViewById(R.id.text_yes);
            AppCompatTextView headView = (AppCompatTextView)dialog.findViewById(R.id.text_head);
            AppCompatTextView contentView = (AppCompatTextView)dialog.findViewById(R.id.text_content);
            // The text_no view is captioned Yes and text_yes is captioned No, so the listeners
            // below follow the captions, not the ids.
            noView.setText("Yes");
            yesView.setText("No");
            headView.setVisibility(View.GONE);
            String message = this.exitMessage;
            Objects.requireNonNull(message);
            contentView.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
            // The Yes caption hands the dialog and this activity to DialogCloseListener; the No
            // caption gets a DismissClickListener2 holding the dialog.
            noView.setOnClickListener(new DialogCloseListener(dialog, this));
            yesView.setOnClickListener(new DismissClickListener2(dialog, 1));
            dialog.show();
        }

        // The home item still falls through to the superclass, whose result is returned for every
        // item.
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Bridge object exposed to page JavaScript; onCreate builds it with this activity, so its
     * field and the outer instance are the same object.
     */
    public final class PaymentJsInterface {
        public final DiyaActivityPaymentUpiNewPhonePe activity;

        @JavascriptInterface
        public final void showToast(String response) {
            // Despite its name, this only logs the string and passes it to handleNavigation; any
            // exception raised while navigating is caught and printed.
            try {
                System.out.println("== diya response : " + response);
                DiyaActivityPaymentUpiNewPhonePe outer = DiyaActivityPaymentUpiNewPhonePe.this;
                outer.getClass();
                // The outer instance is the activity that gets finished or started from, while
                // this.activity serves as the Context for intents, preferences and toasts.
                DiyaActivityPaymentUpiNewPhonePe.handleNavigation(outer, response, this.activity);

            } catch (Exception e) {
                System.out.println("== diya response error : " + e.getMessage());
            }

        }

        public PaymentJsInterface(DiyaActivityPaymentUpiNewPhonePe diyaActivityPayment) {
            this.activity = diyaActivityPayment;
        }
    }


}
