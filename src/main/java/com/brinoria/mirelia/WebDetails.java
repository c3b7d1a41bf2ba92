package com.brinoria.mirelia;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.callbacks.JsonHttpClient;
import app.quadevik.BuyButtonClickListener;
import app.quadevik.BuyOrViewClickListener;
import app.quadevik.OpenPdfRunnable;
import app.quadevik.PaymentFailureRunnable;
import app.quadevik.PostExecuteRunnable;
import app.quadevik.PrefsHelper;
import app.quadevik.PurchaseUpdateRunnable;
import app.quadevik.QuadeVikUtils;
import app.quadevik.SamplePdfClickListener2;
import app.quadevik.SamplePdfClickListener3;
import brinoria.tamilcalender.R;

/**
 * One PDF book's page, opened from a row's details button: the description, the samples, and buy
 * (or view, once bought) for each of the book's files. The app imports this screen here; its
 * Kotlin copy stands as brinoria.pdf.store.library.WebDetails.
 */
public class WebDetails extends AppCompatActivity {
    public WebView webView;
    /** The sample buttons, the first file's buy/view button and the second file's. */
    public TextView sampleButton, sampleButton1, actionText, actionText1, titleText;
    public Dialog dialog;
    public PrefsHelper prefs = new PrefsHelper();
    public String details = "", productId = "", title = "", amount = "", discountAmount = "";
    /** The book's files and samples (paths under the store's admin folder) and their sizes. */
    public String pdfPath = "", pdfPath1 = "", sampleUrl = "", samplePdfUrl = "";
    public String downloadStatus = "0", downloadProgress = "0", sampleProgress = "0", downloadTarget = "0";
    /** The fields that the store's payment page is posted, and the book it is for. */
    public String paymentUrl = "", paymentExtra = "";
    public String orderId = "", lastId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_details_pdf);
        webView = findViewById(R.id.web);
        sampleButton = findViewById(R.id.txt_viewbook);
        sampleButton1 = findViewById(R.id.txt_viewbook1);
        actionText = findViewById(R.id.txt_buybook);
        actionText1 = findViewById(R.id.txt_buybook1);
        titleText = findViewById(R.id.txt_detailbook);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            details = extras.getString("details", "");
            paymentUrl = extras.getString("postdetails", "");
            sampleUrl = extras.getString("sample1", "");
            samplePdfUrl = extras.getString("sample2", "");
            productId = extras.getString("product_id", "");
            title = extras.getString("title", "");
            pdfPath = extras.getString("filename", "");
            pdfPath1 = extras.getString("filename1", "");
            downloadStatus = extras.getString("filename_size", "0");
            sampleProgress = extras.getString("spdf_filename_size", "0");
            downloadProgress = extras.getString("filename1_size", "0");
            downloadTarget = extras.getString("spdf_filename1_size", "0");
            amount = extras.getString("amount", "");
            discountAmount = extras.getString("discount_amount", "");
        }
        paymentExtra = productId;
        titleText.setText(title);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadDataWithBaseURL("", "<!DOCTYPE html><html><head><meta name='color-scheme' content='dark light'></head><body><br>"
                + details + "</body></html>", "text/html", "utf-8", null);

        sampleButton.setOnClickListener(new SamplePdfClickListener2(this));
        sampleButton1.setOnClickListener(new SamplePdfClickListener3(this));
        actionText.setOnClickListener(new BuyOrViewClickListener(this));
        actionText1.setOnClickListener(new BuyButtonClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        prefs.putString3(this, "PDR_STORE_BUY", "");
        List<String> bought = Arrays.asList(prefs.getString3(this, "purchased_book").split(","));
        if (bought.contains(productId) || "0".equals(amount)) {
            if (pdfPath1 == null || pdfPath1.equals("")) {
                actionText.setText("View PDF");
            } else {
                actionText.setText("View PDF1");
                actionText1.setText("View PDF2");
                actionText1.setVisibility(View.VISIBLE);
            }
            sampleButton.setVisibility(View.GONE);
            sampleButton1.setVisibility(View.GONE);
        } else {
            actionText.setText("Buy PDF");
            sampleButton.setVisibility(View.VISIBLE);
            if (samplePdfUrl == null || samplePdfUrl.equals("")) {
                sampleButton1.setVisibility(View.GONE);
            } else {
                sampleButton1.setVisibility(View.VISIBLE);
                sampleButton.setText("View Sample1");
                sampleButton1.setText("View Sample2");
            }
        }
        QuadeVikUtils.setLocale(this, QuadeVikUtils.language);
    }

    public static void setViewBackgroundFromDetails(WebDetails details, int drawable, View view) {
        view.setBackgroundResource(drawable);
    }

    /** Fetches the file into filesDir/folder (again when its size differs from size) and opens it. */
    public void downloadPdf(String url, String fileName, String folder, String size) {
        ProgressDialog progress = new ProgressDialog(this);
        progress.setMessage(getResources().getString(R.string.loading_page_pdf));
        progress.setCancelable(false);
        progress.show();
        String[] path = {""};
        DownloadHandler handler = new DownloadHandler(this, path, progress);
        new Thread(() -> {
            try {
                File dir = new File(getFilesDir(), folder);
                dir.mkdir();
                File file = new File(dir, fileName);
                if (!file.exists() || file.length() != (long) Float.parseFloat(size)) {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                }
                path[0] = file.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }
            handler.sendEmptyMessage(0);
        }).start();
    }

    /** Opens the store's payment page with the posted fields. */
    public void payment_web(String post, String product) {
        Intent intent = new Intent(this, Payment_Webview.class);
        intent.putExtra("url", "https://pdfshop.example/mirelia/paytm/pgRedirect_app.php");
        intent.putExtra("post", post);
        intent.putExtra("product_id", product);
        startActivity(intent);
    }

    /** Asks the store for an order for this book, then pays it through the UPI app named by mode. */
    public void startPayment(String mode) {
        QuadeVikUtils.createProgressDialog(this, getResources().getString(R.string.loading_page_pdf), false).show();
        String[] response = {""};
        OrderHandler handler = new OrderHandler(this, response, mode);
        new Thread(() -> {
            try {
                ArrayList<HashMap<String, String>> list = new ArrayList<>();
                HashMap<String, String> pair = new HashMap<>();
                pair.put("action", "payment");
                pair.put("campaign", prefs.getString3(this, "campaign") + "_UPI");
                pair.put("productid", productId);
                pair.put("phonenumber", prefs.getString3(this, "mobile_no"));
                list.add(pair);
                response[0] = new JsonHttpClient().post("https://www.store.example/mirelia/paytm/pgRedirect_gpay.php", list);
            } catch (Exception e) {
                e.printStackTrace();
            }
            handler.sendEmptyMessage(0);
        }).start();
    }

    /** The UPI payment of the order: the app named by mode, or a chooser for "other_upi". */
    public void Amount_pay_fun_old(String mode) {
        Uri uri = new Uri.Builder().scheme("upi").authority("pay")
                .appendQueryParameter("pa", "payee@examplebank")
                .appendQueryParameter("pn", "Example Store")
                .appendQueryParameter("tr", orderId)
                .appendQueryParameter("tn", title)
                .appendQueryParameter("am", discountAmount)
                .appendQueryParameter("cu", "INR").build();
        Intent upi = new Intent(Intent.ACTION_VIEW, uri);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (mode.equals("other_upi")) {
            Intent chooser = Intent.createChooser(upi, "Pay with");
            if (chooser.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(chooser, 1000);
            } else {
                Toast.makeText(this, "No UPI app found, please install one to continue", Toast.LENGTH_SHORT).show();
            }
        } else {
            try {
                upi.setPackage(mode);
                startActivityForResult(upi, 1000);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "Something went wrong... Please try again...", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** The UPI app's answer, reported to the store; a success marks the book as bought. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 1000 || data == null || data.getStringExtra("Status") == null) {
            return;
        }
        String status = data.getStringExtra("Status").toUpperCase();
        boolean success = status.equals("SUCCESS");
        if (!success && !status.equals("FAILURE") && !status.equals("FAILED")) {
            return;
        }
        QuadeVikUtils.createProgressDialog(this, getResources().getString(R.string.loading_page_pdf), false).show();
        Handler handler = success ? new PurchaseTask(this) : new PaymentFailureTask(this);
        String transactionId = data.getStringExtra("txnId");
        new Thread(() -> {
            try {
                ArrayList<HashMap<String, String>> list = new ArrayList<>();
                HashMap<String, String> pair = new HashMap<>();
                pair.put("ORDERID", orderId);
                pair.put("productid", productId);
                pair.put("last_id", lastId);
                pair.put("TXNID", "" + transactionId);
                pair.put("TXNAMOUNT", discountAmount);
                pair.put("PAYMENTMODE", "UPI");
                pair.put("CURRENCY", "INR");
                pair.put("STATUS", success ? "TXN_SUCCESS" : "TXN_FAILURE");
                pair.put("RESPMSG", success ? "Txn Success" : "Txn Failure");
                list.add(pair);
                new JsonHttpClient().post("https://www.store.example/mirelia/paytm/response_gpay.php", list);
            } catch (Exception e) {
                e.printStackTrace();
            }
            handler.sendEmptyMessage(0);
        }).start();
    }

    /** Opens the downloaded file once the download thread is done. */
    public static class DownloadHandler extends Handler {
        public final WebDetails activity;
        public final String[] path;
        public final ProgressDialog progress;

        public DownloadHandler(WebDetails activity, String[] path, ProgressDialog progress) {
            super(Looper.getMainLooper());
            this.activity = activity;
            this.path = path;
            this.progress = progress;
        }

        @Override
        public void handleMessage(Message msg) {
            activity.runOnUiThread(new OpenPdfRunnable(this, path, progress));
        }
    }

    /** Takes the store's order (ORDER_ID, last_id) and starts the UPI payment. */
    public static class OrderHandler extends Handler {
        public final WebDetails webDetails;
        public final String[] response;
        public final String mode;

        public OrderHandler(WebDetails webDetails, String[] response, String mode) {
            super(Looper.getMainLooper());
            this.webDetails = webDetails;
            this.response = response;
            this.mode = mode;
        }

        @Override
        public void handleMessage(Message msg) {
            webDetails.runOnUiThread(new PostExecuteRunnable(this, response, mode));
        }
    }

    public static class PurchaseTask extends Handler {
        public final WebDetails webDetails;

        public PurchaseTask(WebDetails webDetails) {
            super(Looper.getMainLooper());
            this.webDetails = webDetails;
        }

        @Override
        public void handleMessage(Message msg) {
            webDetails.runOnUiThread(new PurchaseUpdateRunnable(this));
        }
    }

    public static class PaymentFailureTask extends Handler {
        public final WebDetails webDetails;

        public PaymentFailureTask(WebDetails webDetails) {
            super(Looper.getMainLooper());
            this.webDetails = webDetails;
        }

        @Override
        public void handleMessage(Message msg) {
            webDetails.runOnUiThread(new PaymentFailureRunnable(this));
        }
    }
}
