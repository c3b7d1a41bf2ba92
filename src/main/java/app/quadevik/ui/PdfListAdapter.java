/*
 * Binds book rows from the store or from the reader's purchases into a RecyclerView, and asks for
 * the next page as the list nears its end. The constructor adds a scroll listener that calls
 * loadMoreListener once and then waits for isLoading to be cleared. getItemViewType tells book
 * maps from null loading rows. onBindViewHolder picks each row's buttons from the purchased_book
 * preference and attaches new click listeners that receive this adapter and the row position.
 * startDownload runs a PdfDownloadTask that saves a book under the app's files directory and opens
 * it back on the main thread, and openPaymentUrl starts the payment web view.
 */
package app.quadevik.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brinoria.mirelia.Payment_Webview;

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

import app.quadevik.OnLoadMoreListener;
import app.quadevik.PrefsHelper;
import app.quadevik.QuadeVikUtils;
import brinoria.tamilcalender.R;

/**
 * The PDF books of the store ("allpdf") and the reader's bought books ("mypdf"), one row each: the
 * cover, title, price and pages; sample, details, buy or view, and share buttons. A null entry is
 * the loading row at the end of a page. A book whose id is in "purchased_book" shows "View PDF"
 * (and "View PDF2" for a second file) in place of "Buy PDF".
 */
public class PdfListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public ArrayList<HashMap<String, Object>> items;
    public String listType;
    public PrefsHelper prefs = new PrefsHelper();
    /** The payment-method dialog last built by a row's buy button. */
    public Dialog dialog;
    public OnLoadMoreListener loadMoreListener;
    public boolean isLoading;
    public int visibleThreshold = 1;

    public PdfListAdapter(Context context, ArrayList<HashMap<String, Object>> items, RecyclerView recyclerView, String listType) {
        this.context = context;
        this.items = items;
        this.listType = listType;
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fires when the last visible index plus visibleThreshold reaches the item count:
                // with 10 rows and row 9 visible, 10 <= 9 + 1 loads more. An empty list also
                // fires, since the last visible position is then -1 and 0 <= 0.
                if (!isLoading && layoutManager.getItemCount() <= layoutManager.findLastVisibleItemPosition() + visibleThreshold) {
                    if (loadMoreListener != null) {
                        loadMoreListener.onLoadMore();
                    }
                    // Set even when there is no listener, so later scrolls call nothing until
                    // isLoading is set false again.
                    isLoading = true;
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is view type 1, the progress row; any book map is type 0.
        return items.get(position) == null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.productview_layout, parent, false));
        }
        return new LoadingHolder(LayoutInflater.from(context).inflate(R.layout.progressbar_dialog, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Loading rows have nothing to bind.
        if (!(holder instanceof ItemHolder)) {
            return;
        }
        ItemHolder row = (ItemHolder) holder;
        HashMap<String, Object> item = items.get(position);
        row.title.setText("" + item.get("title"));
        // The list price is struck through and the discounted price is bold, each with a rupee
        // sign.
        row.price.setText(Html.fromHtml("<strike>\u20b9 " + item.get("amount") + "</strike> - <b>\u20b9 " + item.get("discount_amount") + "</b>"));
        row.pages.setText("Pages " + item.get("pages"));
        row.title.setBackgroundColor(QuadeVikUtils.getThemeColor(context));
        Glide.with(context).load("" + item.get("image_url")).placeholder(R.drawable.brinoria_logo_pdf)
                .error(R.drawable.brinoria_logo_pdf).into(row.image);

        // The concatenation turns a missing value into the text null, which is not empty. So only
        // an empty string hides the second sample button.
        if ("".equals("" + item.get("spdf_filename1"))) {
            row.sample2.setVisibility(View.GONE);
            row.sample.setText("View Sample");
        } else {
            row.sample2.setVisibility(View.VISIBLE);
            row.sample.setText("View Sample1");
            row.sample2.setText("View Sample2");
        }
        // Ids are matched whole after splitting on commas: with "12,7", the book with id 7 counts
        // as bought but the book with id 1 does not.
        List<String> bought = Arrays.asList(prefs.getString3(context, "purchased_book").split(","));
        if (bought.contains("" + item.get("id"))) {
            if ("".equals("" + item.get("filename1"))) {
                row.actionText1.setVisibility(View.GONE);
                row.actionText.setText("View PDF");
            } else {
                row.actionText.setText("View PDF1");
                row.actionText1.setText("View PDF2");
                row.actionText1.setVisibility(View.VISIBLE);
            }
            // A bought book hides both sample buttons, overriding the choice made above.
            row.sample.setVisibility(View.GONE);
            row.sample2.setVisibility(View.GONE);
        } else {
            row.actionText.setText("Buy PDF");
            row.actionText1.setVisibility(View.GONE);
            // Only the first sample button is turned back on here. sample2 keeps the visibility
            // set from spdf_filename1, which matters because rows are recycled.
            row.sample.setVisibility(View.VISIBLE);
        }

        // Listeners are rebuilt on each bind so they carry the position of the row's current item.
        row.image.setOnClickListener(new ImagePreviewListener(this, position));
        row.details.setOnClickListener(new WebDetailsOpenListener(this, position));
        row.sample.setOnClickListener(new SamplePdfClickListener(this, position));
        row.sample2.setOnClickListener(new SampleDownloadListener(this, position));
        row.actionText.setOnClickListener(new PdfActionClickListener(this, row, position));
        row.actionText1.setOnClickListener(new PurchaseClickListener(this, row, position));
        row.share.setOnClickListener(new SharePdfClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /** Fetches the file into filesDir/folder (again when its size differs from size) and opens it. */
    public void startDownload(String url, String fileName, String folder, String size) {
        // The task's constructor shows a progress dialog, so this must be called on the main
        // thread.
        new PdfDownloadTask(this, url, fileName, folder, size).start();
    }

    /** Opens the store's payment page with the posted fields. */
    public void openPaymentUrl(String post, String productId) {
        // Payment_Webview receives the page address, the form body to post and the product id as
        // extras.
        Intent intent = new Intent(context, Payment_Webview.class);
        intent.putExtra("url", "https://pdfshop.example/mirelia/paytm/pgRedirect_app.php");
        intent.putExtra("post", post);
        intent.putExtra("product_id", productId);
        context.startActivity(intent);
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title, price, pages, sample, sample2, details, actionText, actionText1, share;

        public ItemHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.book_image);
            title = itemView.findViewById(R.id.txt_bookname);
            price = itemView.findViewById(R.id.txt_bookprice);
            pages = itemView.findViewById(R.id.txt_bookdiscount);
            sample = itemView.findViewById(R.id.txt_viewbook);
            sample2 = itemView.findViewById(R.id.txt_viewbook1);
            details = itemView.findViewById(R.id.txt_detailbook);
            actionText = itemView.findViewById(R.id.txt_buybook);
            actionText1 = itemView.findViewById(R.id.txt_buybook1);
            share = itemView.findViewById(R.id.txt_share);
        }
    }

    public static class LoadingHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.rotateloading);
        }
    }

    /** Downloads one PDF on its own thread, then opens it through OpenPdfTask on the main thread. */
    public static class PdfDownloadTask extends Thread {
        public final PdfListAdapter owner;
        public final String url, fileName, folder, size;
        public final ProgressDialog progressDialog;

        public PdfDownloadTask(PdfListAdapter owner, String url, String fileName, String folder, String size) {
            this.owner = owner;
            this.url = url;
            this.fileName = fileName;
            this.folder = folder;
            this.size = size;
            // The dialog is shown before the thread starts, cannot be cancelled, and is later
            // handed to OpenPdfTask.
            progressDialog = new ProgressDialog(owner.context);
            progressDialog.setMessage(owner.context.getResources().getString(R.string.loading_page_pdf));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * Runs off the main thread. Afterwards it always posts OpenPdfTask through the context,
         * which must be an Activity, whether or not the download worked.
         */
        @Override
        public void run() {
            // An array so the path can be filled inside the try. It stays empty when anything
            // fails, and OpenPdfTask then gets that empty path.
            String[] path = {""};
            try {
                File dir = new File(owner.context.getFilesDir(), folder);
                // mkdir creates a single level inside the app's internal files directory; an
                // existing folder is reused.
                dir.mkdir();
                File file = new File(dir, fileName);
                // The saved file is reused only when its length equals size read as a number and
                // cut to whole bytes; for example, "20480.0" gives 20480. A size that is not a
                // number throws, is caught, and leaves the path empty.
                if (!file.exists() || file.length() != (long) Float.parseFloat(size)) {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // FileOutputStream truncates any old copy, and both streams close even when
                    // the copy fails part way.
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
            ((android.app.Activity) owner.context).runOnUiThread(new OpenPdfTask(this, path, progressDialog));
        }
    }
}
