/*
 * Shows a paged list of PDF products in a RecyclerView, where each item is a map of string keys
 * such as title, amount, filenames and sizes, and a null entry stands for a loading row. The
 * scroll listener added in the constructor asks an OnLoadMoreListener for more items near the
 * bottom, then blocks further requests until setLoaded is called. onBindViewHolder fills each
 * product row and wires its buttons. Samples and bought PDFs are fetched by the inner DownloadFile
 * task into app storage and opened in a PDF viewer. The buy buttons either store a pending
 * purchase in SharedPreference and open MainActivity, or open a payment web view, and purchase
 * state comes from a comma-separated list of product ids kept in SharedPreference.
 */
package mirelia.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import image_slider.TouchImageView;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import listener.OnLoadMoreListener;

import brinoria.tamilcalender.R;
import brinoria.tamilcalender.SharedPreference;
import brinoria.tamilcalender.Utils;

import mirelia.MainActivity;
import mirelia.PDFDownloader;
import mirelia.Payment_Webview;
import mirelia.WebDetails;
import mirelia.permissioncheck;

public class ProductRecycler_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mcontext;
    SharedPreference sharedPreference;
    Activity activity;
    /**
     * True from the moment onLoadMore is requested until setLoaded is called, so a burst of scroll
     * events produces at most one load request.
     */
    private boolean isLoading;
    private permissioncheck mAdapterCallback;
    /**
     * The constructor replaces this with the caller's list reference; click listeners read entries
     * by the position captured at bind time, so the caller must notify the adapter whenever
     * entries move.
     */
    ArrayList<HashMap<String, Object>> product_listaray = new ArrayList<>();
    /**
     * Two row types share the list: product maps use VIEW_TYPE_ITEM and null placeholders use
     * VIEW_TYPE_LOADING.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    private OnLoadMoreListener mOnLoadMoreListener;


    /**
     * Number of rows beyond the last visible one at which a load fires; with 1, a list of 20 rows
     * triggers once position 19 is visible, since 20 <= 19 + 1.
     */
    private int visibleThreshold = 1;
    private int lastVisibleItem, totalItemCount;

    public ProductRecycler_Adapter() {
    }

    /**
     * The RecyclerView's layout manager must already be a LinearLayoutManager when this runs,
     * because it is cast and captured once here for the scroll listener.
     */
    public ProductRecycler_Adapter(Context mcontext, ArrayList<HashMap<String, Object>> product_listaray, RecyclerView recyclerView) {
        this.product_listaray = product_listaray;
        this.mcontext = mcontext;
        sharedPreference = new SharedPreference();


        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView
                .addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView,
                                           int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        // Counts are re-read on every scroll event; the check below fires only
                        // when the end of the list is within visibleThreshold rows and no load is
                        // pending.
                        totalItemCount = linearLayoutManager.getItemCount();
                        lastVisibleItem = linearLayoutManager
                                .findLastVisibleItemPosition();
                        System.out.println("total count : "+totalItemCount);
                        System.out.println("last count : "+lastVisibleItem);
                        if (!isLoading
                                && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                            if (mOnLoadMoreListener != null) {
                                mOnLoadMoreListener.onLoadMore();
                            }
                            // Set even when no listener is registered, so loading stays blocked
                            // until setLoaded is called.
                            isLoading = true;
                        }
                    }
                });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }
    public void checkpermissionlistiner(permissioncheck adapterCallback) {
        this.mAdapterCallback = adapterCallback;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is rendered as the progress row; any other entry is rendered as a product
        // row.
        return product_listaray.get(position) == null ? VIEW_TYPE_LOADING
                : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View v = LayoutInflater.from(mcontext).inflate(R.layout.productview_layout, parent, false);

            return new DataViewHoldernew(v);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View v = LayoutInflater.from(mcontext).inflate(R.layout.progressbar_dialog, parent, false);

            return new LoadingViewHolder(v);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int pos) {
        if (holder instanceof DataViewHoldernew) {
            final DataViewHoldernew dataViewHolder = (DataViewHoldernew) holder;

            // Builds HTML so Html.fromHtml shows the list price struck through and the discounted
            // price in bold; for example, amount 200 and discount_amount 150 give a struck '₹ 200'
            // followed by a bold '₹ 150'.
            String price = "<strike>₹ " + product_listaray.get(pos).get("amount") + "</strike>" + " - " + "<b>₹ " + product_listaray.get(pos).get("discount_amount") + "</b>";
            // Prefixing with an empty string turns a missing key into the text 'null' instead of
            // throwing.
            dataViewHolder.b_name.setText("" + product_listaray.get(pos).get("title"));
            dataViewHolder.b_price.setText(Html.fromHtml(price));
            dataViewHolder.b_discount.setText("Pages "+product_listaray.get(pos).get("pages"));
            // Glide loads the cover from image_url into the recycled ImageView and shows the
            // placeholder while loading and on error.
            Glide.with(mcontext)
                    .load(product_listaray.get(pos).get("image_url")).placeholder(R.drawable.mirelia_empty)
                    .error(R.drawable.mirelia_empty).skipMemoryCache(false)
                    .into(dataViewHolder.book_image);

            dataViewHolder.book_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the same image URL full screen through show_dialog.
                    show_dialog(mcontext, "" + product_listaray.get(pos).get("image_url"));
                }
            });

            dataViewHolder.b_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sets the view_pdf preference flag before leaving for the details screen, as
                    // the purchase and download paths also do.
                    sharedPreference.putString(mcontext, "view_pdf", "yes");
                    String post_details = "";
                    try {
                        // Form-encoded body for the details screen; the product id is URL-encoded
                        // so characters such as '&' cannot split the parameters. If encoding
                        // fails, the body stays empty.
                        post_details = "action=" + URLEncoder.encode("payment", "UTF-8")+"&productid="+URLEncoder.encode(""+product_listaray.get(pos).get("id"), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    String sampler_pdf = "";
                    // An empty spdf_filename means the item has no first sample. The key must
                    // still be present because toString is called on its value. A non-empty value
                    // is joined to the server's admin folder to form the sample URL.
                    if (!product_listaray.get(pos).get("spdf_filename").toString().equals("")) {
                        sampler_pdf = "https://www.shop.example/mirelia/admin/" + product_listaray.get(pos).get("spdf_filename");
                    }

                    String sampler_pdf1 = "";
                    if (!product_listaray.get(pos).get("spdf_filename1").toString().equals("")) {
                        sampler_pdf1 = "https://www.shop.example/mirelia/admin/" + product_listaray.get(pos).get("spdf_filename1");
                    }


                    // Every extra is passed as a string, so WebDetails receives the text 'null'
                    // for any key missing from the item map.
                    Intent intent = new Intent(mcontext, WebDetails.class);
                    intent.putExtra("details", "" + product_listaray.get(pos).get("description"));
                    intent.putExtra("postdetails", "" + post_details);
                    intent.putExtra("sample1", "" + sampler_pdf);
                    intent.putExtra("sample2", "" + sampler_pdf1);
                    intent.putExtra("title", "" + product_listaray.get(pos).get("title"));

                    intent.putExtra("product_id", "" + product_listaray.get(pos).get("id"));

                    intent.putExtra("filename", "" + product_listaray.get(pos).get("filename"));
                    intent.putExtra("filename1", "" + product_listaray.get(pos).get("filename1"));

                    intent.putExtra("filename_size", "" + product_listaray.get(pos).get("filename_size"));
                    intent.putExtra("spdf_filename_size", "" + product_listaray.get(pos).get("spdf_filename_size"));
                    intent.putExtra("filename1_size", "" + product_listaray.get(pos).get("filename1_size"));
                    intent.putExtra("spdf_filename1_size", "" + product_listaray.get(pos).get("spdf_filename1_size"));



                    mcontext.startActivity(intent);
                }
            });

            dataViewHolder.b_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String sampler_pdf = "";
                    // Each network action stops here with a centered toast when Utils reports no
                    // connection.
                    if (!Utils.isNetworkAvailable(mcontext)) {
                        Utils.toast_center(mcontext, "இணையதள சேவையை சரிபார்க்கவும் ");
                        return;
                    }
                    // Prefers the first sample. This button uses the second sample only when the
                    // first is empty, which matches the single 'View Sample' label set during
                    // bind.
                    if (!product_listaray.get(pos).get("spdf_filename").toString().equals("")) {
                        sampler_pdf = "https://www.shop.example/mirelia/admin/" + product_listaray.get(pos).get("spdf_filename");
                        // The local file name is the second '/'-separated part of the stored path,
                        // so 'pdf/book.pdf' becomes 'book.pdf'; the stored value must contain a
                        // '/'.
                        String pdf_name = product_listaray.get(pos).get("spdf_filename").toString().split("/")[1];
                        // DownloadFile takes four arguments: the URL, the local file name, a
                        // subfolder of the app files directory and the expected byte size. The
                        // folders sample_pdf, sample_pdf1, download_pdf and download_pdf1 keep the
                        // four kinds of file apart.
                        new DownloadFile().execute(sampler_pdf, pdf_name, "sample_pdf", ""+product_listaray.get(pos).get("spdf_filename_size").toString());
                    }else if (!product_listaray.get(pos).get("spdf_filename1").toString().equals("")) {
                        sampler_pdf = "https://www.shop.example/mirelia/admin/" + product_listaray.get(pos).get("spdf_filename1");
                        String pdf_name = product_listaray.get(pos).get("spdf_filename1").toString().split("/")[1];
                        new DownloadFile().execute(sampler_pdf, pdf_name, "sample_pdf1", ""+product_listaray.get(pos).get("spdf_filename1_size").toString());
                    }
                }
            });

            dataViewHolder.b_view1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String sampler_pdf = "";
                    if (!Utils.isNetworkAvailable(mcontext)) {
                        Utils.toast_center(mcontext, "இணையதள சேவையை சரிபார்க்கவும் ");
                        return;
                    }
                    // The second sample button acts only when spdf_filename1 is set; bind hides
                    // the button otherwise.
                    if (!product_listaray.get(pos).get("spdf_filename1").toString().equals("")) {
                        sampler_pdf = "https://www.shop.example/mirelia/admin/" + product_listaray.get(pos).get("spdf_filename1");
                        String pdf_name = product_listaray.get(pos).get("spdf_filename1").toString().split("/")[1];
                        new DownloadFile().execute(sampler_pdf, pdf_name, "sample_pdf1", ""+product_listaray.get(pos).get("spdf_filename1_size").toString());
                    }


                }
            });


            // purchased_book holds product ids joined by commas; with '12,40' stored, only items
            // whose id is exactly 12 or 40 count as bought.
            String purched_book = sharedPreference.getString(mcontext, "purchased_book");
            String[] split_string = purched_book.split(",");
            ArrayList<String> purched_book_list = new ArrayList<>(Arrays.asList(split_string));

            // Visibility and labels are set on both branches because rows are recycled and would
            // otherwise keep the state of a previous product.
            if (product_listaray.get(pos).get("spdf_filename1").toString().equals("")) {
                dataViewHolder.b_view1.setVisibility(View.GONE);
                dataViewHolder.b_view.setText("View Sample");
            } else {
                dataViewHolder.b_view1.setVisibility(View.VISIBLE);
                dataViewHolder.b_view.setText("View Sample1");
                dataViewHolder.b_view1.setText("View Sample2");
            }

            // For bought items the sample buttons are hidden and the buy buttons become viewers;
            // the labels set here are what the click handlers below compare against to choose an
            // action.
            if (purched_book_list.indexOf(product_listaray.get(pos).get("id").toString()) > -1) {
                if (product_listaray.get(pos).get("filename1").toString().equals("")) {
                    dataViewHolder.b_puy1.setVisibility(View.GONE);
                    dataViewHolder.b_puy.setText("View PDF");
                } else {
                    dataViewHolder.b_puy.setText("View PDF1");
                    dataViewHolder.b_puy1.setText("View PDF2");
                    dataViewHolder.b_puy1.setVisibility(View.VISIBLE);
                }

                dataViewHolder.b_view.setVisibility(View.GONE);
                dataViewHolder.b_view1.setVisibility(View.GONE);
                System.out.println("split string : " + purched_book_list.indexOf(product_listaray.get(pos).get("id").toString()));
            } else {
                // b_view1 keeps the visibility chosen by the sample block above, so an unbought
                // item with a second sample still shows that button.
                dataViewHolder.b_puy.setText("Buy PDF");
                dataViewHolder.b_puy1.setVisibility(View.GONE);
                dataViewHolder.b_view.setVisibility(View.VISIBLE);
            }

            dataViewHolder.txt_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Utils.isNetworkAvailable(mcontext)) {
                        Utils.toast_center(mcontext, "இணையதள சேவையை சரிபார்க்கவும் ");
                        return;
                    }

                    // Ampersands in the title are replaced with '-' in the shared text, and the
                    // campaign parameter is appended to the product url with '&' before
                    // Utils.gartevik receives the whole message.
                    String text = "Example தமிழ் நாட்காட்டி வழியாக பகிரப்பட்டது. செயலியை தரவிறக்கம் செய்ய https://link.example/app"+"\n\n"+product_listaray.get(pos).get("title").toString().replaceAll("&","-")+" " +
                            "என்ற PDF-ஐ Purchase செய்ய கீழே உள்ள லிங்கை கிளிக் செய்யவும் : "+"\n\n";
                    String url = "" + product_listaray.get(pos).get("url").toString();

                    Utils.gartevik(mcontext,text+url+"&c=TC_CALENDAR_APP_MIRELIA");
                }
            });



            // The title background takes the color returned by Utils.get_color on every bind.
            dataViewHolder.b_name.setBackgroundColor(Utils.get_color(mcontext));



            dataViewHolder.b_puy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    if (!Utils.isNetworkAvailable(mcontext) ) {
                        Utils.toast_center(mcontext, "இணையதள சேவையை சரிபார்க்கவும் ");
                        return;
                    }
                    // The action depends on the label set during bind. 'View PDF' and 'View PDF1'
                    // both download filename into download_pdf and open it. Any other label, such
                    // as 'Buy PDF', starts a purchase.
                    if (dataViewHolder.b_puy.getText().toString().equals("View PDF")) {
                        String sampler_pdf = "https://www.shop.example/mirelia/admin/" + product_listaray.get(pos).get("filename");
                        String pdf_name = product_listaray.get(pos).get("filename").toString().split("/")[1];
                        new DownloadFile().execute(sampler_pdf, pdf_name, "download_pdf", ""+product_listaray.get(pos).get("filename_size").toString());
                    }
                    else if (dataViewHolder.b_puy.getText().toString().equals("View PDF1")) {
                        String sampler_pdf = "https://www.shop.example/mirelia/admin/" + product_listaray.get(pos).get("filename");
                        String pdf_name = product_listaray.get(pos).get("filename").toString().split("/")[1];
                        new DownloadFile().execute(sampler_pdf, pdf_name, "download_pdf", ""+product_listaray.get(pos).get("filename_size").toString());
                    } else {
                        // An empty status preference routes the purchase through MainActivity,
                        // with the pending purchase stored under the PDR_STORE_BUY keys. Otherwise
                        // the payment screen opens directly with a form-encoded body.
                        if (sharedPreference.getString(mcontext, "status").equals("")) {
                            sharedPreference.putString(mcontext, "view_pdf", "yes");
                            sharedPreference.putString(mcontext, "PDR_STORE_BUY_url", "https://shop.example/mirelia/paytm/pgRedirect_app.php");
                            sharedPreference.putString(mcontext, "PDR_STORE_BUY_product_id", "" + product_listaray.get(pos).get("id"));

                            sharedPreference.putString(mcontext, "PDR_STORE_BUY", "yes");

                            mcontext.startActivity(new Intent(mcontext, MainActivity.class));
                        } else {

                            sharedPreference.putString(mcontext, "view_pdf", "yes");

                            String post = "";
                            try {
                                // The POST body carries the stored mobile number, the action and
                                // the product id, each URL-encoded, and the campaign value is
                                // appended as is; if encoding fails, post stays empty.
                                post = "phonenumber="+URLEncoder.encode(""+sharedPreference.getString(mcontext, "mobile_no"), "UTF-8") +"&action="+URLEncoder.encode("payment", "UTF-8")+"&productid="+URLEncoder.encode(""+product_listaray.get(pos).get("id"), "UTF-8")+"&campaign=tc_app";

                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            Intent intent = new Intent(mcontext, Payment_Webview.class);
                            intent.putExtra("url", "https://shop.example/mirelia/paytm/pgRedirect_app.php");
                            intent.putExtra("post", post);
                            intent.putExtra("product_id", ""+product_listaray.get(pos).get("id"));
                            mcontext.startActivity(intent);
                        }
                    }
                }
            });

            dataViewHolder.b_puy1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Utils.isNetworkAvailable(mcontext) ) {
                        Utils.toast_center(mcontext, "இணையதள சேவையை சரிபார்க்கவும் ");
                        return;
                    }
                    // Only the 'View PDF2' label downloads filename1 into download_pdf1; any other
                    // label runs the same purchase flow as b_puy.
                    if (dataViewHolder.b_puy1.getText().toString().equals("View PDF2")) {
                        String sampler_pdf = "https://www.shop.example/mirelia/admin/" + product_listaray.get(pos).get("filename1");
                        String pdf_name = product_listaray.get(pos).get("filename1").toString().split("/")[1];
                        new DownloadFile().execute(sampler_pdf, pdf_name, "download_pdf1", ""+product_listaray.get(pos).get("filename1_size").toString());
                    } else {
                        if (sharedPreference.getString(mcontext, "status").equals("")) {

                            sharedPreference.putString(mcontext, "view_pdf", "yes");

                            sharedPreference.putString(mcontext, "PDR_STORE_BUY_url", "https://shop.example/mirelia/paytm/pgRedirect_app.php");


                            sharedPreference.putString(mcontext, "PDR_STORE_BUY_product_id", "" + product_listaray.get(pos).get("id"));
                            sharedPreference.putString(mcontext, "PDR_STORE_BUY", "yes");

                            mcontext.startActivity(new Intent(mcontext, MainActivity.class));
                        } else {

                            sharedPreference.putString(mcontext, "view_pdf", "yes");

                            String post = "";
                            try {
                                post = "phonenumber="+URLEncoder.encode(""+sharedPreference.getString(mcontext, "mobile_no"), "UTF-8") +"&action="+URLEncoder.encode("payment", "UTF-8")+"&productid="+URLEncoder.encode(""+product_listaray.get(pos).get("id"), "UTF-8")+"&campaign=tc_app";

                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            Intent intent = new Intent(mcontext, Payment_Webview.class);
                            intent.putExtra("url", "https://shop.example/mirelia/paytm/pgRedirect_app.php");
                            intent.putExtra("post", post);
                            intent.putExtra("product_id", ""+product_listaray.get(pos).get("id"));
                            mcontext.startActivity(intent);
                        }
                    }
                }
            });



        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return product_listaray == null ? 0 : product_listaray.size();
    }

    /**
     * The owner of the load-more listener must call this after the requested items arrive, or the
     * scroll listener never asks for another page.
     */
    public void setLoaded() {
        isLoading = false;
    }

    /**
     * Holds the views of productview_layout; one instance is reused for many products as rows
     * scroll.
     */
    class DataViewHoldernew extends RecyclerView.ViewHolder {
        ImageView book_image;
        TextView b_name, b_price, b_discount, b_view,b_view1, b_details, b_puy,b_puy1 , txt_share;

        DataViewHoldernew(View itemView) {
            super(itemView);
            book_image = itemView.findViewById(R.id.book_image);
            b_name = itemView.findViewById(R.id.txt_bookname);
            b_price = itemView.findViewById(R.id.txt_bookprice);
            b_discount = itemView.findViewById(R.id.txt_bookdiscount);
            b_view = itemView.findViewById(R.id.txt_viewbook);
            b_view1 = itemView.findViewById(R.id.txt_viewbook1);
            b_puy = itemView.findViewById(R.id.txt_buybook);
            b_puy1 = itemView.findViewById(R.id.txt_buybook1);
            b_details = itemView.findViewById(R.id.txt_detailbook);
            txt_share = itemView.findViewById(R.id.txt_share);

        }
    }

    /**
     * Row for a null placeholder entry; it only looks up the progress bar in progressbar_dialog.
     */
    class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.rotateloading);
        }
    }

    /**
     * Shows the image in a translucent dialog without a title, using image_view_dialog. Glide
     * loads url into a TouchImageView, with the brinoria_logo drawable as the placeholder and
     * error image.
     */
    public void show_dialog(Context context, String url) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.image_view_dialog);


        TouchImageView touchImageView = dialog.findViewById(com.chaos.view.R.id.image);
        //Setting image to TouchImageView
        Glide.with(context)
                .load(url).placeholder(R.drawable.brinoria_logo)
                .error(R.drawable.brinoria_logo).skipMemoryCache(false)
                .into(touchImageView);
        dialog.show();
    }


    /**
     * Each execute call runs one download. onPreExecute shows a blocking progress dialog,
     * doInBackground fetches the file off the UI thread only when needed, and onPostExecute opens
     * the result and dismisses the dialog.
     */
    private class DownloadFile extends AsyncTask<String, String, String> {

        /**
         * Created with the adapter's context when the task object is constructed, so that context
         * must be able to host a dialog.
         */
        ProgressDialog progressDialog = new ProgressDialog(mcontext);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("தரவிறக்கமாகிறது காத்திருக்கவும்...");
            // Neither the back button nor a touch outside can close the dialog, so only
            // onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... arg) {
            String fileUrl = arg[0];
            String fileName = arg[1];
            String folderName = arg[2];

            // Files go into the given subfolder of the app's internal files directory; mkdir
            // creates one level and leaves an existing folder alone.
            File direct = mcontext.getFilesDir();
            File dir = new File(direct, folderName);
            dir.mkdir();

            File file = new File(dir, fileName);
            String file_path = file.getAbsolutePath();

            // Download when missing, or again when the stored size differs from the expected size
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                PDFDownloader.downloadFile(fileUrl, file);
            }else if (file.length() != (int) Float.valueOf(arg[3]).floatValue()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                PDFDownloader.downloadFile(fileUrl, file);
            }

            // The path is returned whether or not a download happened, so an existing file of the
            // right size opens straight away.
            return file_path;
        }

        @Override
        protected void onPostExecute(String imagePath) {
            super.onPostExecute(imagePath);

            if (!imagePath.equals("")) {
                sharedPreference.putString(mcontext, "view_pdf", "yes");

                // FileProvider turns the internal file into a content URI under this authority,
                // which must match a provider declared for the app; another app could not read the
                // raw internal path.
                Uri enc_path = FileProvider.getUriForFile(mcontext, "brinoria.tamilcalender.provider", new File(imagePath));

                System.out.println("FileProvider : " + enc_path);
                Intent target = new Intent(Intent.ACTION_VIEW);
                target.setDataAndType(enc_path, "application/pdf");
                // Grants the chosen viewer read access to this one URI.
                target.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                try {
                    // When no app can open PDFs, ActivityNotFoundException is caught and only
                    // printed, and the dialog is still dismissed below.
                    mcontext.startActivity(target);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }

            }
            // Dismissed after the viewer is started or found missing.
            progressDialog.dismiss();
        }
    }
}
