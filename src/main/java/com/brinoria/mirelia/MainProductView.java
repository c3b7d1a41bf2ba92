/*
 * Runs the PDF book store screen: a two-tab toolbar activity that swaps book-list fragments into
 * one container, plus static helpers that launch a UPI payment and report its outcome to the store
 * server. Tab selections and onResume both route through frag_set. The static firstLoad flag and
 * the "status" preference decide whether onCreate or onResume loads the default list. A purchase
 * runs sendPaymentUpdate, then startUpiPayment with request code 1000, and the UPI app's answer
 * returns through onActivityResult. Each server call runs on a plain thread and hands back through
 * a Handler built on the caller's looper, which then runs a task on the UI thread.
 */
package com.brinoria.mirelia;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import brinoria.diya_library.R;

import app.quadevik.ProductDialogClickListener;
import app.quadevik.DialogCloseClickListener;
import app.quadevik.DialogDismissListener;
import app.quadevik.DismissDialogClickListener2;
import app.callbacks.JsonHttpClient;
import app.quadevik.MyProductsFragment;
import app.quadevik.OrderRunnable;
import app.quadevik.PaymentFailureTask;
import app.quadevik.PdfBookListFragment;
import app.quadevik.QuadeVikUtils;
import app.quadevik.PrefsHelper;
import app.quadevik.PurchaseSuccessTask;
import app.util.StringUtils;

/**
 * The static tabLayout, firstLoad and loadingDialog are shared by every instance and by the static
 * payment helpers, so a newer instance overwrites whatever an older one left there.
 */
public class MainProductView extends AppCompatActivity {
    public static TabLayout tabLayout;
    public AppBarLayout appBarLayout;
    public Toolbar toolbar;
    /**
     * Stays 0 until the default list has been loaded. onCreate resets it and onResume sets it to
     * 1, after which a resume only refreshes the list adapter.
     */
    public static int firstLoad = 0;
    public FrameLayout frameContainer;
    public PrefsHelper prefs = new PrefsHelper();
    /**
     * Per-instance guard for the default load in onCreate; it is 0 when onCreate checks it, since
     * onCreate runs once per instance.
     */
    public int initialized = 0;
    /**
     * Holds the dialog given to sendPaymentUpdate, so startUpiPayment can dismiss it once the UPI
     * chooser has been launched.
     */
    public static Dialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(brinoria.tamilcalender.R.layout.activity_main_product_view_pdf);
        toolbar = findViewById(brinoria.tamilcalender.R.id.app_bar);
        appBarLayout = findViewById(brinoria.tamilcalender.R.id.app_bar_lay);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setTitle("PDF Book Store");
        getSupportActionBar().setTitle("PDF Book Store");

        toolbar.setBackgroundColor(QuadeVikUtils.getThemeColor(MainProductView.this));
        appBarLayout.setBackgroundColor(QuadeVikUtils.getThemeColor(MainProductView.this));

        tabLayout = findViewById(brinoria.tamilcalender.R.id.tabs);
        frameContainer = findViewById(R.id.container);

        // Reset on every creation so the first onResume of this instance counts as a first load,
        // even if an earlier instance left the shared value at 1.
        firstLoad = 0;

        Bundle bd_tt = getIntent().getExtras();
        try {
            String fromClass = bd_tt.getString("from");
        } catch (Exception e) {

        }

        // Seeds the language name and id only when none is stored yet, using the code in
        // QuadeVikUtils.language. For example, "ta" stores Tamil with id 2. A code outside the
        // five listed leaves both keys unset, so this check runs again on the next creation.
        if (prefs.getString3(MainProductView.this, "Language").equals("")) {
            if (QuadeVikUtils.language.equals("en")) {
                prefs.putString3(MainProductView.this, "Language", "English");
                prefs.putString3(MainProductView.this, "Language_id", "1");
            } else if (QuadeVikUtils.language.equals("ta")) {
                prefs.putString3(MainProductView.this, "Language", "Tamil");
                prefs.putString3(MainProductView.this, "Language_id", "2");
            } else if (QuadeVikUtils.language.equals("te")) {
                prefs.putString3(MainProductView.this, "Language", "TELUGU");
                prefs.putString3(MainProductView.this, "Language_id", "3");
            } else if (QuadeVikUtils.language.equals("hi")) {
                prefs.putString3(MainProductView.this, "Language", "HINDI");
                prefs.putString3(MainProductView.this, "Language_id", "4");
            } else if (QuadeVikUtils.language.equals("kn")) {
                prefs.putString3(MainProductView.this, "Language", "Kannada");
                prefs.putString3(MainProductView.this, "Language_id", "5");
            }
        }


        // Tab order fixes the positions that frag_set receives: 0 is All PDFs and 1 is My PDFs.
        StringUtils.addNamedTab(tabLayout, "All PDFs");
        StringUtils.addNamedTab(tabLayout, "My PDFs");

        TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Reselecting the current tab goes to onTabReselected, which does nothing, so only
                // a change of tab reloads the container.
                frag_set(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        };
        // register the listener only once
        tabLayout.addOnTabSelectedListener(tabListener);

        // Without a "Success" status, the default list is loaded here. With it, this is skipped
        // and onResume loads the list while firstLoad is 0, so the two paths do not both load it
        // on creation.
        if (!prefs.getString3(MainProductView.this, "status").equals("Success") && initialized == 0) {
            initialized = 1;
            frag_set(-1);
        }

        // The info dialog appears once: the flag is written as 1 before the dialog is shown, so
        // later creations skip it for as long as the stored value remains.
        if (prefs.getInt3(MainProductView.this, "QUADEVIK_INFO_DIA") ==0){
            prefs.putInt3(MainProductView.this,"QUADEVIK_INFO_DIA",1);
            showInfoDialog(0);
        }



    }

    /**
     * Loads the fragment for a tab position into the container. Position 0 removes the fragment
     * shown there and replaces it with a fresh full book list. Position 1 adds the purchased-books
     * fragment, tagged "myview", on top of the current one. Any other value (the -1 used for first
     * loads) adds a full book list without removing anything. Any exception from the transactions
     * is printed and swallowed, so a failed switch does not crash the screen.
     */
    public void frag_set(int i) {
        frameContainer.removeAllViews();

        try {
            FragmentTransaction transaction;
            if (i == 0) {
                Fragment allpdf_frag = new PdfBookListFragment();
                transaction = getSupportFragmentManager().beginTransaction();
                // The fragment currently in the container is removed in its own committed
                // transaction before the replacement is queued in a second one.
                transaction.remove(getSupportFragmentManager().findFragmentById(R.id.container));
                transaction.commit();

                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container, allpdf_frag, allpdf_frag.toString());
            } else if (i == 1) {

                Fragment send = new MyProductsFragment();
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.container, send, "myview");
                transaction.commit();
                // Returns early because this branch already committed its own transaction; the
                // shared commit below serves the other two branches.
                return;
            } else {

                Fragment allpdf_frag = new PdfBookListFragment();
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.container, allpdf_frag);
            }
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Launches a UPI payment through an implicit ACTION_VIEW intent, and the answer comes back to
     * onActivityResult under request code 1000. The context must be an Activity, because it is
     * cast to start the activity for a result. upiApp is either "other_upi", which opens a chooser
     * over every app that handles the link, or the package name of a single app, which is targeted
     * directly.
     */
    public static void startUpiPayment(final Context context, String transactionId, String upiApp) {

        String UPI_ID = "payee@examplebank";
        String userName="Example Store";

        Uri.Builder builder = new Uri.Builder();
        builder.scheme("upi")
                .authority("pay")
                .appendQueryParameter("pa", UPI_ID)
                .appendQueryParameter("pn", userName)
                .appendQueryParameter("tr", "" + transactionId)
                .appendQueryParameter("tn", context.getSharedPreferences("quadevik_lib_pref", Context.MODE_PRIVATE).getString("MIRELIA_LIB_" + "PDR_STORE_BUY_title", ""))
                .appendQueryParameter("am", "" + context.getSharedPreferences("quadevik_lib_pref", Context.MODE_PRIVATE).getString("MIRELIA_LIB_" + "PDR_STORE_BUY_dis_amount", ""))
                .appendQueryParameter("cu", "INR");

        Uri uri = builder.build();

        Intent upiPayIntent = new Intent(Intent.ACTION_VIEW);
        upiPayIntent.setData(uri);


        // will always show a dialog to user to choose an app
       String msg="";
        if (upiApp.equals("other_upi")) {
            Intent chooser = Intent.createChooser(upiPayIntent, "Pay with");
            msg="No UPI app found, please install one to continue";
            // The chooser is started only when resolveActivity finds a handler; otherwise a toast
            // explains that no UPI app is available.
            if (chooser.resolveActivity(context.getPackageManager()) != null) {
                ((Activity) context).startActivityForResult(chooser, 1000);
                // With the UPI flow handed off, the loading dialog kept by sendPaymentUpdate is
                // dismissed if it is still showing.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            } else {
                Toast.makeText(context, msg,
                        Toast.LENGTH_SHORT).show();
            }

        } else {
            msg="Something went wrong... Please try again...";
            // If the named package is not installed, startActivityForResult throws
            // ActivityNotFoundException, which is turned into a toast.
            try {
                upiPayIntent.setPackage(upiApp);
                ((Activity) context).startActivityForResult(upiPayIntent, 1000);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, msg,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Registers the purchase attempt with the store server before paying. It shows a progress
     * dialog and posts the campaign, product id and phone number from a background thread. It then
     * runs an OrderRunnable on the UI thread with the server response, the dialog and the UPI
     * transaction id. ctx must be an Activity, and the call must come from a thread that has a
     * looper.
     */
    public static void sendPaymentUpdate(Context ctx, Dialog dialog, String upiTransactionId) {

        final Context ctx12 = ctx;
        loadingDialog = dialog;
        final PrefsHelper prefs1 = new PrefsHelper();
        // A one-element array lets the anonymous thread write the response and the handler read
        // it, because captured locals must be effectively final. It stays "" when the post throws.
        final String[] response = {""};

        QuadeVikUtils.createProgressDialog(ctx, ctx.getResources().getString(brinoria.tamilcalender.R.string.loading_page_pdf), Boolean.FALSE).show();

        Looper looper = Looper.myLooper();
        // Fails at once when the calling thread has no looper, because the Handler below needs one
        // to receive the finishing message.
        Objects.requireNonNull(looper);
        Handler handler = new Handler(looper) {
            public void handleMessage(Message msg) {
                // process incoming messages here
                OrderRunnable updates = new OrderRunnable(response, prefs1, ctx12, dialog, upiTransactionId);
                ((Activity) ctx12).runOnUiThread(updates);
            }

            ;

        };

        Thread feedback_update_thread = new Thread() {
            public void run() {
                try {
                    System.out.println("feedback_update_thread starts");
                    JsonHttpClient post12 = new JsonHttpClient();
                    ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

                    HashMap<String, String> pair = new HashMap<String, String>();
                    pair.put("action", "payment");
                    // The stored campaign is sent with a "_UPI" suffix; for example, "home" is
                    // sent as "home_UPI".
                    pair.put("campaign", prefs1.getString3(ctx12, "campaign") + "_UPI");

                    pair.put("productid", "" + prefs1.getString3(ctx12, "PDR_STORE_BUY_product_id"));
                    pair.put("phonenumber", "" + prefs1.getString3(ctx12, "mobile_no"));
                    list.add(pair);
                    response[0] = post12.post("https://www.store.example/mirelia/paytm/pgRedirect_gpay.php", list);
                    System.out.println("feedback_update_thread ends " + response[0]);
                } catch (Exception e) {

                }

                // Sent after the try block so the handler runs whether the post succeeded or
                // threw. OrderRunnable then receives either the server response or the empty
                // string.
                handler.sendEmptyMessage(0);
            }
        };
        feedback_update_thread.start();
    }

    /**
     * Shows the exit confirmation used by Back and the toolbar home button. The cancel card is
     * made visible, No only dismisses the dialog, and Yes passes this activity and the dialog to
     * ProductDialogClickListener.
     */
    public void back_dia() {
        Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(brinoria.tamilcalender.R.layout.info_dia_pdf);

        Button buttonSend = dialog.findViewById(brinoria.tamilcalender.R.id.btnSend);
        Button buttonCancel = dialog.findViewById(R.id.btncancel);
        AppCompatTextView textt = dialog.findViewById(brinoria.tamilcalender.R.id.textt);
        CardView cancel_card = dialog.findViewById(R.id.cancel_card);
        CardView ok_card = dialog.findViewById(brinoria.localads_lib.R.id.ok_card);
        AppCompatTextView textView1 = dialog.findViewById(brinoria.tamilcalender.R.id.textView1);

        cancel_card.setVisibility(View.VISIBLE);
        textView1.setText(getResources().getString(brinoria.tamilcalender.R.string.exit_title_pdf));
        buttonCancel.setText(getResources().getString(brinoria.tamilcalender.R.string.exit_no_pdf));
        buttonSend.setText(getResources().getString(brinoria.tamilcalender.R.string.exit_yes_pdf));
        textt.setText(getResources().getString(brinoria.tamilcalender.R.string.exit_dia_pdf));

        buttonCancel.setOnClickListener(new DialogDismissListener(dialog));

        buttonSend.setOnClickListener(new ProductDialogClickListener(MainProductView.this, dialog));

        // Showing a dialog while the activity is finishing can fail because its window is going
        // away, so the dialog is skipped in that case.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Shows a one-button message in the same layout as the exit dialog, with the cancel card
     * hidden. An i of 0 shows the first-run text used by onCreate; any other value shows the help
     * text used by the toolbar help item.
     */
    public void showInfoDialog(int i) {
        Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(brinoria.tamilcalender.R.layout.info_dia_pdf);
        dialog.setCancelable(true);

        Button buttonSend = dialog.findViewById(brinoria.tamilcalender.R.id.btnSend);
        Button buttonCancel = dialog.findViewById(R.id.btncancel);
        AppCompatTextView textt = dialog.findViewById(brinoria.tamilcalender.R.id.textt);
        CardView cancel_card = dialog.findViewById(R.id.cancel_card);
        CardView ok_card = dialog.findViewById(brinoria.localads_lib.R.id.ok_card);
        AppCompatTextView textView1 = dialog.findViewById(brinoria.tamilcalender.R.id.textView1);

        cancel_card.setVisibility(View.GONE);

        if (i == 0) {
            textt.setText(getResources().getString(brinoria.tamilcalender.R.string.info_pdf));
        } else {
            textt.setText(getResources().getString(brinoria.tamilcalender.R.string.info_1_pdf));
        }
        buttonSend.setText(getResources().getString(brinoria.tamilcalender.R.string.ok_pdf));
        buttonSend.setOnClickListener(new DialogCloseClickListener(dialog));
        buttonCancel.setOnClickListener(new DismissDialogClickListener2(dialog));

        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Handles the UPI app's answer to startUpiPayment (request code 1000). SUCCESS, or
     * FAILURE/FAILED, matched case-insensitively, starts a background post of the stored order
     * marked TXN_SUCCESS or TXN_FAILURE. A missing status, or any other status value, ends here
     * without a report.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && null != data) {
            String paymentStatus = data.getStringExtra("Status");
            String transactionID = data.getStringExtra("txnId");
            String orderID = data.getStringExtra("txnRef");
            String paymentID = data.getStringExtra("responseCode");


            final String[] response = {""};
            Handler handler;
            Thread pg_redirect;

            System.out.println("dddd onActivityResult paymentStatus--" + paymentStatus);
            System.out.println("dddd onActivityResult transactionID--" + transactionID);
            System.out.println("dddd onActivityResult orderID--" + orderID);
            System.out.println("dddd onActivityResult paymentID--" + paymentID);

            // Without a status extra there is nothing to report, so the result is dropped.
            if (paymentStatus == null) {
                return;
            }

            // For example, "Success" upper-cases to "SUCCESS" and takes this branch.
            if (paymentStatus.toUpperCase().equals("SUCCESS")) {

                QuadeVikUtils.createProgressDialog(this, getResources().getString(brinoria.tamilcalender.R.string.loading_page_pdf), Boolean.FALSE).show();

                Looper looper = Looper.myLooper();
                Objects.requireNonNull(looper);
                // The handler subclass carries this activity as its owner and passes itself to
                // PurchaseSuccessTask. runOnUiThread here resolves to the enclosing activity's
                // method.
                handler = new PurchaseSuccessHandler(looper, MainProductView.this) {
                    public void handleMessage(Message msg) {
                        // process incoming messages here
                        PurchaseSuccessTask updates = new PurchaseSuccessTask(this);
                        runOnUiThread(updates);
                    }

                    ;

                };

                String finalTransactionID = transactionID;
                pg_redirect = new Thread() {
                    public void run() {
                        try {
                            System.out.println("feedback_update_thread starts");
                            JsonHttpClient post12 = new JsonHttpClient();
                            ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

                            HashMap<String, String> pair = new HashMap<String, String>();
                            // Order id, product id, last id and amount come from preferences
                            // stored earlier in the purchase, while TXNID is the id returned by
                            // the UPI app.
                            pair.put("ORDERID", "" + prefs.getString3(MainProductView.this, "order_id"));
                            pair.put("productid", "" + prefs.getString3(MainProductView.this, "PDR_STORE_BUY_product_id"));
                            pair.put("last_id", "" + prefs.getString3(MainProductView.this, "last_id"));
                            pair.put("TXNID", "" + finalTransactionID);
                            pair.put("TXNAMOUNT", "" + prefs.getString3(MainProductView.this, "PDR_STORE_BUY_dis_amount"));
                            pair.put("PAYMENTMODE", "UPI");
                            pair.put("CURRENCY", "INR");
                            pair.put("STATUS", "TXN_SUCCESS");
                            pair.put("RESPMSG", "Txn Success");
                            list.add(pair);
                            response[0] = post12.post("https://www.store.example/mirelia/paytm/response_gpay.php", list);
                            System.out.println("feedback_update_thread ends");
                        } catch (Exception e) {

                        }

                        // Always sent, even after a failed post, so the flow still reaches
                        // PurchaseSuccessTask.
                        handler.sendEmptyMessage(0);
                    }
                };
                pg_redirect.start();

            } else if (paymentStatus.toUpperCase().equals("FAILURE") || paymentStatus.toUpperCase().equals("FAILED")) {

                QuadeVikUtils.createProgressDialog(this, getResources().getString(brinoria.tamilcalender.R.string.loading_page_pdf), Boolean.FALSE).show();

                Looper looper = Looper.myLooper();
                Objects.requireNonNull(looper);
                // Same flow as the success branch, except that the handler passes itself to
                // PaymentFailureTask.
                handler = new PaymentFailureHandler(looper, MainProductView.this) {
                    public void handleMessage(Message msg) {
                        // process incoming messages here
                        PaymentFailureTask updates = new PaymentFailureTask(this);
                        runOnUiThread(updates);
                    }

                    ;

                };

                String finalTransactionID1 = transactionID;
                pg_redirect = new Thread() {
                    public void run() {
                        try {
                            System.out.println("feedback_update_thread starts");
                            JsonHttpClient post12 = new JsonHttpClient();
                            ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

                            HashMap<String, String> pair = new HashMap<String, String>();
                            pair.put("ORDERID", "" + prefs.getString3(MainProductView.this, "order_id"));
                            pair.put("productid", "" + prefs.getString3(MainProductView.this, "PDR_STORE_BUY_product_id"));
                            pair.put("last_id", "" + prefs.getString3(MainProductView.this, "last_id"));
                            pair.put("TXNID", "" + finalTransactionID1);
                            pair.put("TXNAMOUNT", "" + prefs.getString3(MainProductView.this, "PDR_STORE_BUY_dis_amount"));
                            pair.put("PAYMENTMODE", "UPI");
                            pair.put("CURRENCY", "INR");
                            // Only STATUS and RESPMSG differ from the success report; the endpoint
                            // and the other fields are the same.
                            pair.put("STATUS", "TXN_FAILURE");
                            pair.put("RESPMSG", "Txn Failure");
                            list.add(pair);
                            response[0] = post12.post("https://www.store.example/mirelia/paytm/response_gpay.php", list);
                            System.out.println("feedback_update_thread ends");
                        } catch (Exception e) {

                        }
                        // Sent whether or not the post threw, so PaymentFailureTask always runs.
                        handler.sendEmptyMessage(0);
                    }
                };
                pg_redirect.start();

            }

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The help item is shown and the filter and favourite items are hidden; the dashboard and
        // help items get their icons.
        getMenuInflater().inflate(brinoria.tamilcalender.R.menu.dash_menu_pdf, menu);
        MenuItem Vfilter = menu.findItem(brinoria.tamilcalender.R.id.action_filter);
        MenuItem Vdash = menu.findItem(brinoria.tamilcalender.R.id.action_dash);
        MenuItem call_call = menu.findItem(brinoria.tamilcalender.R.id.action_call);
        MenuItem Vfave = menu.findItem(brinoria.tamilcalender.R.id.action_fav);
        call_call.setVisible(true);
        Vfilter.setVisible(false);
        Vfave.setVisible(false);
        Vdash.setIcon(brinoria.tamilcalender.R.drawable.contect_pdf);
        call_call.setIcon(brinoria.tamilcalender.R.drawable.mirelia_help_pdf);
        // Help and My account show their pictures with their words (their action layouts)
        call_call.getActionView().setOnClickListener(v -> onOptionsItemSelected(call_call));
        Vdash.getActionView().setOnClickListener(v -> onOptionsItemSelected(Vdash));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each time this screen is destroyed, the deeb_link_via preference is set back to 0.
        prefs.putInt3(MainProductView.this, "deeb_link_via", 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never finishes the activity directly: it opens the exit dialog and returns true to
        // consume the key. All other keys get the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                back_dia();
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each item check is independent, and super is called at the end for every item, with its
        // result returned.
        if (item.getItemId() == android.R.id.home) {
            back_dia();
        }

        if (item.getItemId() == brinoria.tamilcalender.R.id.action_call) {
            showInfoDialog(1);
        }

        if (item.getItemId() == brinoria.tamilcalender.R.id.action_dash) {
            // The dashboard item opens GroupActivity when status is "Success" and MainActivity
            // otherwise, but only with a network connection; without one, a toast is shown.
            if (QuadeVikUtils.isNetworkAvailable(MainProductView.this)) {
                Intent convert;
                if (prefs.getString3(MainProductView.this, "status").equals("Success")) {
                    convert = new Intent(MainProductView.this, GroupActivity.class);
                } else {
                    convert = new Intent(MainProductView.this, MainActivity.class);

                }
                startActivity(convert);
            } else {
                QuadeVikUtils.showToast(MainProductView.this, getResources().getString(brinoria.tamilcalender.R.string.no_network_pdf));
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Decides what the list shows each time the screen returns. With a "Success" status, the
     * "onload" marker left by PayementStatus selects the stored tab and is cleared, so it acts
     * only once. Otherwise the first resume after onCreate loads the full list and later resumes
     * only refresh the shared book adapter. Without that status, the tabs are hidden.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (prefs.getString3(MainProductView.this, "status").equals("Success")) {

            if (prefs.getString3(MainProductView.this, "but_click_load").equals("onload")) {
                prefs.putString3(MainProductView.this, "but_click_load", "");
                // The stored position must be 0 or 1, since only two tabs exist; PayementStatus
                // stores 1, which is My PDFs. Selecting the tab that is already selected changes
                // nothing.
                tabLayout.getTabAt(prefs.getInt3(MainProductView.this, "tabs_pos_but_click")).select();
                tabLayout.setVisibility(View.VISIBLE);
                firstLoad = 1;
            } else {

                //First Load
                if (firstLoad == 0) {
                    firstLoad = 1;
                    tabLayout.setVisibility(View.VISIBLE);
                    frag_set(-1);
                } else {

                    // The adapter is a static field of PdfBookListFragment and may still be null,
                    // so it is refreshed only when it has been set.
                    RecyclerView.Adapter adpter = PdfBookListFragment.bookAdapter;
                    if (null != adpter) {
                        adpter.notifyDataSetChanged();
                    }

                }

            }

        } else {
            tabLayout.setVisibility(View.GONE);
        }


        // On every resume, whatever the status, the PDR_STORE_BUY marker is cleared and the locale
        // is reapplied.
        prefs.putString3(MainProductView.this, "PDR_STORE_BUY", "");

        QuadeVikUtils.setLocale(MainProductView.this, QuadeVikUtils.language);
    }

    /** The main-thread handler that reports a confirmed UPI payment; owner is the store screen. */
    public static class PurchaseSuccessHandler extends Handler {
        /**
         * Exposes the activity to whatever receives this handler, such as PurchaseSuccessTask in
         * onActivityResult.
         */
        public final MainProductView owner;

        public PurchaseSuccessHandler(Looper looper, MainProductView owner) {
            super(looper);
            this.owner = owner;
        }
    }

    /** The main-thread handler that reports a failed UPI payment; owner is the store screen. */
    public static class PaymentFailureHandler extends Handler {
        /**
         * Exposes the activity to whatever receives this handler, such as PaymentFailureTask in
         * onActivityResult.
         */
        public final MainProductView owner;

        public PaymentFailureHandler(Looper looper, MainProductView owner) {
            super(looper);
            this.owner = owner;
        }
    }

}
