/*
 * Turns the intent's url extra into a book id with bookId, asks the store for that book through
 * Retrofit in loadProduct, and fills the fields and the page from the first entry of the reply. If
 * no id comes out, MainProductView starts and this screen finishes before any listener is set.
 * showButtons sets the buy, view and sample buttons from the purchased_book preference, both once
 * the book has loaded and on each later resume. Downloading and paying follow the same pattern as
 * WebDetails (a thread, then a main-looper Handler). PdfDownloadTask, MessageHandler,
 * PurchaseSuccessTask and PurchaseFailureTask take the place of that class's handlers.
 */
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
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.callbacks.JsonHttpClient;
import app.network.api.ApiService;
import app.quadevik.ApiClient;
import app.quadevik.BuyOrViewClickListener2;
import app.quadevik.BuyPdfClickListener;
import app.quadevik.OpenPdfRunnable2;
import app.quadevik.OrderResponseRunnable;
import app.quadevik.PaymentFailureRunnable3;
import app.quadevik.PrefsHelper;
import app.quadevik.PurchaseUpdateRunnable2;
import app.quadevik.QuadeVikUtils;
import app.quadevik.SamplePdfClickListener;
import app.quadevik.SamplePdfClickListener4;
import brinoria.tamilcalender.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One PDF book's page opened from a store link (Main_Indexing1's https://books.example/mirelia...
 * links, in the "url" extra): the book id is the link's "id=" value or the number after the last
 * "-" of its last path part, and the book comes from the store's "product_list"; a link without a
 * book opens the store's list. Otherwise the same page as WebDetails. The app imports this screen
 * here; its Kotlin copy stands as brinoria.pdf.store.library.WebDetailsSingle.
 */
public class WebDetailsSingle extends AppCompatActivity {
    public WebView webView;
    /** The sample buttons, the first file's buy/view button and the second file's. */
    public TextView sampleView, sampleView1, actionButton, actionLabel, titleText;
    public Dialog paymentDialog;
    public PrefsHelper prefs = new PrefsHelper();
    public ApiService apiService;
    /**
     * These stay empty until loadProduct's reply arrives; onResume treats an empty productId as no
     * book loaded yet.
     */
    public String productId = "", title = "", amount = "", discountAmount = "";
    /** The book's files and samples (paths under the store's admin folder) and their sizes. */
    public String pdfPath = "", pdfPath1 = "", samplePdfUrl = "", pdfUrl = "";
    /**
     * These stay "0" until the reply fills them.
     */
    public String fileSize = "0", fileSize1 = "0", sampleSize = "0", sampleSize1 = "0";
    /** The fields that the store's payment page is posted. */
    public String paymentUrl = "";
    /**
     * Both start empty and are sent back to the store in onActivityResult; orderId is also the UPI
     * transaction reference.
     */
    public String orderId = "", lastId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_details_pdf);
        webView = findViewById(R.id.web);
        sampleView = findViewById(R.id.txt_viewbook);
        sampleView1 = findViewById(R.id.txt_viewbook1);
        actionButton = findViewById(R.id.txt_buybook);
        actionLabel = findViewById(R.id.txt_buybook1);
        titleText = findViewById(R.id.txt_detailbook);
        // JavaScript is enabled before the description is loaded into the page.
        webView.getSettings().setJavaScriptEnabled(true);
        apiService = ApiClient.getApiService();

        String url = getIntent().getStringExtra("url");
        // A missing url extra gives an empty id, which is handled like a link with no book.
        String id = url == null ? "" : bookId(url);
        if (id.equals("")) {
            startActivity(new Intent(this, MainProductView.class));
            finish();
            // The return stops onCreate before loadProduct runs and before the click listeners are
            // set.
            return;
        }
        loadProduct(id);
        // The listeners are set at once, but the fields they read stay empty until the reply has
        // filled them.
        sampleView.setOnClickListener(new SamplePdfClickListener(this));
        sampleView1.setOnClickListener(new SamplePdfClickListener4(this));
        actionButton.setOnClickListener(new BuyOrViewClickListener2(this));
        actionLabel.setOnClickListener(new BuyPdfClickListener(this));
    }

    /** "...&id=12&c=..." gives 12; ".../mirelia/some-title-12?&c=..." gives 12; else "". */
    static String bookId(String url) {
        try {
            // Decoding first lets an encoded link match too, e.g. "id%3D12" becomes "id=12". If
            // decoding throws, the raw link is used.
            url = URLDecoder.decode(url, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (url.contains("id=")) {
            // Takes the text after the first "id=" up to the next "&": "...&id=12&c=x" gives "12".
            return url.split("id=")[1].split("&")[0];
        }
        // Only the part before the first "&" counts, with "?" removed:
        // ".../mirelia/some-title-12?&c=x" becomes ".../mirelia/some-title-12".
        String path = url.split("&")[0].replace("?", "");
        // A link outside the mirelia/ path carries no book.
        if (!path.contains("mirelia/")) {
            return "";
        }
        String last = path.substring(path.lastIndexOf('/') + 1);
        // The last path part "some-title-12" gives "12". A part with no "-" gives "", and so does
        // a path that ends in "/".
        return last.contains("-") ? last.substring(last.lastIndexOf('-') + 1) : "";
    }

    public void loadProduct(String id) {
        HashMap<String, String> params = new HashMap<>();
        // One book per call: book_ids holds just this id, and v_code is sent as "1".
        params.put("action", "product_list");
        params.put("book_ids", id);
        params.put("v_code", "1");
        // Retrofit delivers enqueue callbacks on Android's main thread, so the views are updated
        // directly.
        apiService.fetchRecords(params).enqueue(new Callback<ArrayList<HashMap<String, Object>>>() {
            @Override
            public void onResponse(Call<ArrayList<HashMap<String, Object>>> call, Response<ArrayList<HashMap<String, Object>>> response) {
                // A null body (which a non-2xx reply also gives) or an empty list leaves productId
                // empty. The buttons are then never set up, and onResume keeps skipping them.
                if (response.body() == null || response.body().isEmpty()) {
                    titleText.setText("No PDF Found");
                    return;
                }
                HashMap<String, Object> book = response.body().get(0);
                // Each value is turned into text with "" +, so a missing key becomes "null".
                productId = "" + book.get("id");
                title = "" + book.get("title");
                amount = "" + book.get("amount");
                discountAmount = "" + book.get("discount_amount");
                pdfPath = "" + book.get("filename");
                pdfPath1 = "" + book.get("filename1");
                fileSize = "" + book.get("filename_size");
                fileSize1 = "" + book.get("filename1_size");
                // Sample names become full links under the admin folder. An empty name stays "",
                // which is how showButtons knows there is no second sample.
                samplePdfUrl = "".equals("" + book.get("spdf_filename")) ? "" : "https://www.pdfshop.example/mirelia/admin/" + book.get("spdf_filename");
                pdfUrl = "".equals("" + book.get("spdf_filename1")) ? "" : "https://www.pdfshop.example/mirelia/admin/" + book.get("spdf_filename1");
                sampleSize = "" + book.get("spdf_filename_size");
                sampleSize1 = "" + book.get("spdf_filename1_size");
                try {
                    // Form-encoded payment fields: productId "12" gives
                    // "action=payment&productid=12".
                    paymentUrl = "action=" + URLEncoder.encode("payment", "UTF-8") + "&productid=" + URLEncoder.encode(productId, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                titleText.setText(title);
                // The description goes into the same dark/light-aware HTML document that
                // WebDetails uses.
                webView.loadDataWithBaseURL("", "<!DOCTYPE html><html><head><meta name='color-scheme' content='dark light'></head><body><br>"
                        + book.get("description") + "</body></html>", "text/html", "utf-8", null);
                // The buttons are set only after every field above has been filled.
                showButtons();
            }

            @Override
            public void onFailure(Call<ArrayList<HashMap<String, Object>>> call, Throwable t) {
                // Tells a missing network apart from other failures, such as a reply that can't be
                // read.
                titleText.setText(QuadeVikUtils.isNetworkAvailable(WebDetailsSingle.this) ? "No PDF Found" : "No Internet Connection");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before the reply arrives productId is empty and showButtons is skipped. Later resumes,
        // such as coming back from the payment page, refresh the buttons.
        if (!productId.equals("")) {
            showButtons();
        }
    }

    /** Buy and the samples for a book not bought; View PDF (and View PDF2) once bought or free. */
    void showButtons() {
        // purchased_book is matched by whole comma-separated entries: "12,40" marks books 12 and
        // 40 as bought, but not book 4.
        List<String> bought = Arrays.asList(prefs.getString3(this, "purchased_book").split(","));
        // A price of "0" counts as bought.
        if (bought.contains(productId) || "0".equals(amount)) {
            // pdfPath1 comes from the "" + concatenation in loadProduct, so it is not null here
            // and equals can be called on it directly.
            if (pdfPath1.equals("")) {
                actionButton.setText("View PDF");
            } else {
                actionButton.setText("View PDF1");
                actionLabel.setText("View PDF2");
                actionLabel.setVisibility(View.VISIBLE);
            }
            sampleView.setVisibility(View.GONE);
            sampleView1.setVisibility(View.GONE);
        } else {
            actionButton.setText("Buy PDF");
            sampleView.setVisibility(View.VISIBLE);
            // The second sample shows only when loadProduct built a link for it.
            sampleView1.setVisibility(pdfUrl.equals("") ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Only the view and the drawable resource id are used.
     */
    public static void setViewBackgroundFromSingle(WebDetailsSingle details, int drawable, View view) {
        view.setBackgroundResource(drawable);
    }

    /** Fetches the file into filesDir/folder (again when its size differs from size) and opens it. */
    public void downloadPdf(String url, String fileName, String folder, String size) {
        // The user can't cancel this dialog; PdfDownloadTask gets it together with the path array.
        ProgressDialog progress = new ProgressDialog(this);
        progress.setMessage(getResources().getString(R.string.loading_page_pdf));
        progress.setCancelable(false);
        progress.show();
        // The thread fills this array and the handler's runnable reads it; it stays "" when the
        // download throws.
        String[] path = {""};
        PdfDownloadTask handler = new PdfDownloadTask(this, path, progress);
        new Thread(() -> {
            try {
                File dir = new File(getFilesDir(), folder);
                dir.mkdir();
                File file = new File(dir, fileName);
                // A cached file is reused only when its length equals size as a whole number:
                // "5120.0" needs exactly 5120 bytes, and any other length is downloaded again.
                if (!file.exists() || file.length() != (long) Float.parseFloat(size)) {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Both streams are closed even on failure, and the old file is truncated
                    // first.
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
            // Signalled after both success and a caught exception, so the opening step runs in
            // either case.
            handler.sendEmptyMessage(0);
        }).start();
    }

    /** Opens the store's payment page with the posted fields. */
    public void payment_web(String post, String product) {
        Intent intent = new Intent(this, Payment_Webview.class);
        // Payment_Webview receives the page address, the posted fields and the book id as extras.
        intent.putExtra("url", "https://pdfshop.example/mirelia/paytm/pgRedirect_app.php");
        intent.putExtra("post", post);
        intent.putExtra("product_id", product);
        startActivity(intent);
    }

    /** Asks the store for an order for this book, then pays it through the UPI app named by mode. */
    public void startPayment(String mode) {
        QuadeVikUtils.createProgressDialog(this, getResources().getString(R.string.loading_page_pdf), false).show();
        String[] response = {""};
        MessageHandler handler = new MessageHandler(this, response, mode);
        new Thread(() -> {
            try {
                ArrayList<HashMap<String, String>> list = new ArrayList<>();
                HashMap<String, String> pair = new HashMap<>();
                pair.put("action", "payment");
                // The campaign preference plus "_UPI", e.g. "promo" becomes "promo_UPI".
                pair.put("campaign", prefs.getString3(this, "campaign") + "_UPI");
                pair.put("productid", productId);
                pair.put("phonenumber", prefs.getString3(this, "mobile_no"));
                list.add(pair);
                // Left "" if the post throws; MessageHandler is signalled either way.
                response[0] = new JsonHttpClient().post("https://www.store.example/mirelia/paytm/pgRedirect_gpay.php", list);
            } catch (Exception e) {
                e.printStackTrace();
            }
            handler.sendEmptyMessage(0);
        }).start();
    }

    /** The UPI payment of the order: the app named by mode, or a chooser for "other_upi". */
    public void Amount_pay_fun_old(String mode) {
        // UPI link fields: tr is orderId, tn the title, am discountAmount and cu the currency; pa
        // and pn name the payee.
        Uri uri = new Uri.Builder().scheme("upi").authority("pay")
                .appendQueryParameter("pa", "payee@examplebank")
                .appendQueryParameter("pn", "Example Store")
                .appendQueryParameter("tr", orderId)
                .appendQueryParameter("tn", title)
                .appendQueryParameter("am", discountAmount)
                .appendQueryParameter("cu", "INR").build();
        Intent upi = new Intent(Intent.ACTION_VIEW, uri);
        // paymentDialog, if it is showing, is closed before the UPI app opens.
        if (paymentDialog != null && paymentDialog.isShowing()) {
            paymentDialog.dismiss();
        }
        // "other_upi" opens a chooser, which is shown only when some app can handle the link. Any
        // other mode is used as the package of the one app to open.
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
                // Thrown when the app named by mode isn't installed.
                Toast.makeText(this, "Something went wrong... Please try again...", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** The UPI app's answer, reported to the store; a success marks the book as bought. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1000 with a Status extra is handled.
        if (requestCode != 1000 || data == null || data.getStringExtra("Status") == null) {
            return;
        }
        // Case is ignored: SUCCESS is a success and FAILURE or FAILED a failure, while any other
        // status returns with nothing sent.
        String status = data.getStringExtra("Status").toUpperCase();
        boolean success = status.equals("SUCCESS");
        if (!success && !status.equals("FAILURE") && !status.equals("FAILED")) {
            return;
        }
        QuadeVikUtils.createProgressDialog(this, getResources().getString(R.string.loading_page_pdf), false).show();
        Handler handler = success ? new PurchaseSuccessTask(this) : new PurchaseFailureTask(this);
        // Read here on the main thread; a null txnId is sent as the text "null".
        String transactionId = data.getStringExtra("txnId");
        new Thread(() -> {
            try {
                ArrayList<HashMap<String, String>> list = new ArrayList<>();
                HashMap<String, String> pair = new HashMap<>();
                pair.put("ORDERID", orderId);
                pair.put("productid", productId);
                pair.put("last_id", lastId);
                pair.put("TXNID", "" + transactionId);
                // The same discountAmount that the UPI link asked for.
                pair.put("TXNAMOUNT", discountAmount);
                pair.put("PAYMENTMODE", "UPI");
                pair.put("CURRENCY", "INR");
                pair.put("STATUS", success ? "TXN_SUCCESS" : "TXN_FAILURE");
                pair.put("RESPMSG", success ? "Txn Success" : "Txn Failure");
                list.add(pair);
                // The reply is ignored; the chosen handler is signalled after the post either way.
                new JsonHttpClient().post("https://www.store.example/mirelia/paytm/response_gpay.php", list);
            } catch (Exception e) {
                e.printStackTrace();
            }
            handler.sendEmptyMessage(0);
        }).start();
    }

    /** Opens the downloaded file once the download thread is done. */
    public static class PdfDownloadTask extends Handler {
        public final WebDetailsSingle activity;
        public final String[] path;
        public final ProgressDialog progress;

        public PdfDownloadTask(WebDetailsSingle activity, String[] path, ProgressDialog progress) {
            // Main looper: handleMessage runs on the UI thread, so runOnUiThread runs
            // OpenPdfRunnable2 straight away.
            super(Looper.getMainLooper());
            this.activity = activity;
            this.path = path;
            this.progress = progress;
        }

        @Override
        public void handleMessage(Message msg) {
            activity.runOnUiThread(new OpenPdfRunnable2(this, path, progress));
        }
    }

    /** Takes the store's order (ORDER_ID, last_id) and starts the UPI payment. */
    public static class MessageHandler extends Handler {
        public final WebDetailsSingle webDetailsSingle;
        public final String[] response;
        public final String mode;

        public MessageHandler(WebDetailsSingle webDetailsSingle, String[] response, String mode) {
            super(Looper.getMainLooper());
            this.webDetailsSingle = webDetailsSingle;
            this.response = response;
            this.mode = mode;
        }

        @Override
        public void handleMessage(Message msg) {
            // OrderResponseRunnable receives the store's reply text and the UPI mode chosen in
            // startPayment.
            webDetailsSingle.runOnUiThread(new OrderResponseRunnable(this, response, mode));
        }
    }

    /**
     * Runs PurchaseUpdateRunnable2 once the post of the success report returns or fails.
     */
    public static class PurchaseSuccessTask extends Handler {
        public final WebDetailsSingle activity;

        public PurchaseSuccessTask(WebDetailsSingle activity) {
            super(Looper.getMainLooper());
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            activity.runOnUiThread(new PurchaseUpdateRunnable2(this));
        }
    }

    /**
     * Runs PaymentFailureRunnable3 once the post of the failure report returns or fails.
     */
    public static class PurchaseFailureTask extends Handler {
        public final WebDetailsSingle activity;

        public PurchaseFailureTask(WebDetailsSingle activity) {
            super(Looper.getMainLooper());
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            activity.runOnUiThread(new PaymentFailureRunnable3(this));
        }
    }
}
