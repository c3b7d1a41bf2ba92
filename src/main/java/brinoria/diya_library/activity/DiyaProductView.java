/*
 * Shows one product from the store API and lets the user add it to the cart, buy it, share it, or
 * view its images and video. onCreate binds views and click handlers, then firstLoad fetches the
 * product named by the product_id extra. From the first item of the response, firstLoad fills the
 * price texts, description WebView, wishlist icon, cart button label and image slider. When the
 * user is registered, the cart and buy buttons go through addCartlist; otherwise they go to mobile
 * verification. Both buttons set the static load flag, so onResume fetches the product again on
 * return. The cart badge in the options menu reads the cart count kept in DiyaSharedPreference,
 * which addCartlist updates.
 */
package brinoria.diya_library.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.snackbar.Snackbar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import brinoria.diya_library.DiyaSharedPreference;
import brinoria.diya_library.R;
import brinoria.diya_library.UseMe;
import brinoria.diya_library.UseString;
import brinoria.diya_library.anim_wishlist.LikeButton;
import brinoria.book.store.library.custom_views.autoimageslider.SliderAnimations;
import brinoria.diya_library.autoimageslider.SliderView;
import brinoria.book.store.library.custom_views.autoimageslider.SliderViewAdapter;
import brinoria.diya_library.pojo.DiyaCartWishlist;
import brinoria.diya_library.pojo.DiyaSingleProduct;
import brinoria.diya_library.pojo.DiyaSliderItem;
import brinoria.diya_library.rectrofit.DiyaAPIInterface;
import brinoria.diya_library.rectrofit.DiyaRetrofitInstance;
import brinoria.diya_library.register.DiyaActivityMobileVerify;
import com.facebook.shimmer.ShimmerFrameLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DiyaProductView extends AppCompatActivity {
    /**
     * Every call on it passes a Context. The keys read here include the registration status, user
     * id, mobile number, app, language and cart count.
     */
    public DiyaSharedPreference diyaSharedPreference = new DiyaSharedPreference();
    public DiyaAPIInterface diyaApiInterface;
    /**
     * firstLoad fills this with the whole response list, and only index 0 is read. The cart and
     * buy handlers read index 0 directly, so they rely on a fetch having succeeded first. The
     * share handler checks the size first.
     */
    public ArrayList<DiyaSingleProduct> arrayListProduct = new ArrayList<>();
    /**
     * This is static, so the split URL list of the most recently loaded product is visible to
     * every instance of this class.
     */
    public static String[] ImagesArray = {};
    /**
     * firstLoad builds image_url as a comma-separated list: the product images, then the video URL
     * when it is a YouTube embed link.
     */
    public String activity_from = "", product_id = "", image_url = "";
    public ImageView icon_back, loading, warning_imageView;
    public WebView webview;
    public TextView text_addtocart, text_buynow, subtags, tot_amt_txt, save_txt, title, warning_text_click, warning_text;
    public TextView final_amt_txt, offer_txt, description;
    public RelativeLayout layout_menu,layout_warning,parentLayout;
    public Toolbar toolbar;
    // Set to 1 when the user leaves for cart or login, so the product is reloaded on resume
    public static int load = 0;
    public LikeButton image_wishlist;
    private ShimmerFrameLayout shimmerFrameLayout;
    /**
     * onCreateOptionsMenu and onPrepareOptionsMenu set this. addCartlist and onResume refresh the
     * badge only once it is non-null.
     */
    public Menu defaultMenu;
    /**
     * This is the badge view inside the cart item's action view. updateBadge needs
     * onCreateOptionsMenu to have looked it up first.
     */
    public TextView textCartItemCount;
    public SliderView sliderView;
    /**
     * The adapter is created once in onCreate and refilled on every successful fetch, so repeated
     * loads reuse one adapter.
     */
    private SliderAdapterExample adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diya_layout_product_view);
        webview = (WebView) findViewById(R.id.webview);
        text_addtocart = (TextView) findViewById(R.id.text_addtocart);
        text_buynow = (TextView) findViewById(R.id.text_buynow);
        title = (TextView) findViewById(R.id.title);
        tot_amt_txt = (TextView) findViewById(R.id.tot_amt_txt);
        save_txt = (TextView) findViewById(R.id.save_txt);
        final_amt_txt = (TextView) findViewById(R.id.final_amt_txt);
        offer_txt = (TextView) findViewById(R.id.offer_txt);
        subtags = (TextView) findViewById(R.id.subtags);
        description = (TextView) findViewById(R.id.description);
        subtags = (TextView) findViewById(R.id.subtags);
        loading = (ImageView) findViewById(R.id.loading);
        layout_menu = (RelativeLayout) findViewById(R.id.layout_menu);
        layout_warning = (RelativeLayout) findViewById(R.id.layout_warning);
        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        image_wishlist = (LikeButton) findViewById(R.id.image_wishlist);

        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null for a missing extra, which replaces the "" default.
            // onBackPressed calls equals on activity_from, so the launching Intent must carry that
            // extra.
            activity_from = intent.getStringExtra("activity_from");
            product_id = intent.getStringExtra("product_id");
        }

        System.out.println("== diya activity_from " + activity_from);
        System.out.println("== diya product_id " + product_id);

        // Both firstLoad and addCartlist enqueue on this one API proxy. Retrofit delivers their
        // callbacks on the main thread, so the callbacks touch views directly.
        diyaApiInterface = DiyaRetrofitInstance.getInstance().create(DiyaAPIInterface.class);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("My Cart");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.diya_icon_back_arrow);
        // The title shown is the app name, which replaces the text set a few lines above.
        getSupportActionBar().setTitle("" + getString(R.string.diya_app_name));
        warning_text_click = (TextView) findViewById(R.id.warning_text_click);
        warning_text = (TextView) findViewById(R.id.warning_text);
        warning_imageView = (ImageView) findViewById(R.id.warning_imageView);

        // This is the default warning picture. The no-network and error paths swap in their own
        // pictures.
        warning_imageView.setImageResource(R.drawable.diya_image_cart_empty);
        warning_text_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label acts as the state. "Retry" is set only when the first fetch was
                // skipped for lack of network. "Exit" is set after a null body or a failed call.
                // Any other label leaves the screen.
                if (warning_text_click.getText().toString().equals("Retry")) {
                    if (UseMe.isNetworkAvailable(DiyaProductView.this)) {
                        layout_warning.setVisibility(View.GONE);
                        // The warning is hidden first and then the fetch runs again. firstLoad
                        // restarts the shimmer itself.
                        firstLoad(DiyaProductView.this);
                    } else {
                        UseMe.toast_center(DiyaProductView.this, UseString.NET_CHECK);
                    }
                } else {
                    onBackPressed();
                }
            }
        });


        // The shimmer placeholder runs from creation until a fetch returns a body with any status.
        // layout_menu stays hidden in the meantime.
        shimmerFrameLayout = (ShimmerFrameLayout) findViewById(R.id.shimmerFrameLayout);
        shimmerFrameLayout.startShimmer();
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        layout_menu.setVisibility(View.GONE);
        loading.setVisibility(View.GONE);


        // The loading image is only put into the hidden view here. The WebView client shows it
        // while the description page loads and hides it when the page finishes.
        Glide.with(this).load(R.drawable.diya_icon_loading).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(loading);

        icon_back = (ImageView) findViewById(R.id.icon_back);
        icon_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Registered users with a network connection either add the item (button_value 1) or, if
        // the label already reads "Go to cart", open the cart. For unregistered users the product
        // id is saved under USER_ADD_TO_CART_ID and they are sent to mobile verification with
        // click_from "my_cart".
        text_addtocart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is set before any check. Coming back from whatever screen opens here
                // therefore makes onResume fetch the product again and refresh the button label.
                load = 1;
                if (diyaSharedPreference.getString(DiyaProductView.this, "USER_REG_STATUS").equals("SUCCESS")) {
                    if (UseMe.isNetworkAvailable(DiyaProductView.this)) {
                        if (!text_addtocart.getText().equals("Go to cart")) {
                            // button_value 1 keeps the user on this screen and shows a snackbar on
                            // success.
                            addCartlist(1, DiyaProductView.this, text_addtocart, arrayListProduct.get(0).getId());
                        } else {
                            startActivity(new Intent(DiyaProductView.this, DiyaMyCard.class));
                        }
                    } else {
                        UseMe.toast_center(DiyaProductView.this, UseString.NET_CHECK);
                    }

                } else {
                    if (UseMe.isNetworkAvailable(DiyaProductView.this)) {
                        diyaSharedPreference.putString(DiyaProductView.this, "USER_ADD_TO_CART_ID", arrayListProduct.get(0).getId());
                        Intent intent = new Intent(DiyaProductView.this, DiyaActivityMobileVerify.class);
                        intent.putExtra("click_from", "my_cart");
                        startActivity(intent);
                    } else {
                        UseMe.toast_center(DiyaProductView.this, UseString.NET_CHECK);
                    }
                }

            }
        });
        // Buy now shares the add-to-cart flow but passes button_value 2, so a successful add opens
        // the cart screen instead of showing the snackbar. It tests the add-to-cart button's
        // label, so an item already in the cart goes straight to the cart.
        text_buynow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load = 1;
                if (diyaSharedPreference.getString(DiyaProductView.this, "USER_REG_STATUS").equals("SUCCESS")) {
                    if (UseMe.isNetworkAvailable(DiyaProductView.this)) {
                        if (!text_addtocart.getText().equals("Go to cart")) {
                            addCartlist(2, DiyaProductView.this, text_addtocart, arrayListProduct.get(0).getId());
                        } else {
                            startActivity(new Intent(DiyaProductView.this, DiyaMyCard.class));
                        }
                    } else {
                        UseMe.toast_center(DiyaProductView.this, UseString.NET_CHECK);
                    }
                } else {
                    if (UseMe.isNetworkAvailable(DiyaProductView.this)) {
                        diyaSharedPreference.putString(DiyaProductView.this, "USER_ADD_TO_CART_ID", arrayListProduct.get(0).getId());
                        Intent intent = new Intent(DiyaProductView.this, DiyaActivityMobileVerify.class);
                        intent.putExtra("click_from", "my_cart");
                        startActivity(intent);
                    } else {
                        UseMe.toast_center(DiyaProductView.this, UseString.NET_CHECK);
                    }
                }

            }
        });


        setSupportActionBar(toolbar);
        sliderView = findViewById(R.id.imageSlider);
        // The adapter exists before any fetch. firstLoad fills it and only then attaches it to
        // sliderView.
        adapter = new SliderAdapterExample(this);

        if (UseMe.isNetworkAvailable(this)) {
            layout_menu.setVisibility(View.GONE);
            layout_warning.setVisibility(View.GONE);
            // The first fetch runs only with a network connection. Otherwise the warning layout
            // offers "Retry", whose click runs the fetch again.
            firstLoad(DiyaProductView.this);
        } else {
            layout_menu.setVisibility(View.GONE);
            layout_warning.setVisibility(View.VISIBLE);
            warning_imageView.setImageResource(R.drawable.diya_image_net_check);
            warning_text.setText(UseString.NET_CHECK_LOAD);
            warning_text_click.setText("Retry");
        }

    }


    /**
     * This slide adapter works over DiyaSliderItem URLs. A URL containing the YouTube embed prefix
     * is shown as a video thumbnail with a play icon and opens the video when tapped. Any other
     * URL is loaded as an image and opens the image viewer with every slide's URL.
     */
    public class SliderAdapterExample extends SliderViewAdapter<SliderAdapterExample.SliderAdapterVH> {

        private Context context;
        private List<DiyaSliderItem> mDiyaSliderItems = new ArrayList<>();

        public SliderAdapterExample(Context context) {
            this.context = context;
        }


        /**
         * Each add notifies the slider, so filling n items triggers n refreshes.
         */
        public void addItem(DiyaSliderItem sliderItem) {
            mDiyaSliderItems.add(sliderItem);
            notifyDataSetChanged();
        }

        /**
         * List.remove throws IndexOutOfBoundsException for a position outside 0 to size minus 1.
         */
        public void deleteItem(int position) {
            mDiyaSliderItems.remove(position);
            notifyDataSetChanged();
        }

        /**
         * The adapter keeps the caller's list itself, so later addItem calls grow that same list.
         */
        public void renewItems(List<DiyaSliderItem> sliderItems) {
            mDiyaSliderItems = sliderItems;
            notifyDataSetChanged();
        }

        @Override
        public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {

            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.diya_layout_image_slider_products, null);
            return new SliderAdapterVH(inflate);
        }

        @Override
        public void onBindViewHolder(SliderAdapterVH viewHolder, final int position) {

            final DiyaSliderItem diyaSliderItem = mDiyaSliderItems.get(position);

            viewHolder.textViewDescription.setTextSize(16);
            viewHolder.textViewDescription.setTextColor(Color.WHITE);

            // Both branches below assign the request, so the builder is set before the shared
            // options are applied.
            RequestBuilder<Drawable> load = null;
            if (diyaSliderItem.getImageUrl().trim().contains("https://www.youtube.com/embed/")) {

                // YouTube thumbnail for embedded videos
                String youtubeLink = "http://img.youtube.com/vi/";
                String video_id = diyaSliderItem.getImageUrl().trim().substring(diyaSliderItem.getImageUrl().trim().lastIndexOf("embed/")).trim();
                youtubeLink = youtubeLink + video_id.trim().replaceAll("embed/", "") + "/hqdefault.jpg";

                load = Glide.with(viewHolder.itemView)
                        .load(youtubeLink);

            } else {
                load = Glide.with(viewHolder.itemView)
                        .load(diyaSliderItem.getImageUrl());
            }

            // fitCenter scales the whole image into the view. Memory and disk caching are both on,
            // so a slide shown again during auto-cycling can be served from cache.
            load.fitCenter().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.imageViewBackground);


            if (diyaSliderItem.getImageUrl().trim().contains("https://www.youtube.com/embed/")) {
                viewHolder.image_play.setVisibility(View.VISIBLE);
            } else {
                viewHolder.image_play.setVisibility(View.GONE);
            }


            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The network is checked at tap time, so a slide tapped offline only shows a
                    // snackbar on parentLayout.
                    if (UseMe.isNetworkAvailable(context)) {
                        if (diyaSliderItem.getImageUrl().trim().contains("https://www.youtube.com/embed/")) {
                            String youtubeLink = "http://www.youtube.com/watch?v=";
                            String video_id = diyaSliderItem.getImageUrl().trim().substring(diyaSliderItem.getImageUrl().trim().lastIndexOf("embed/")).trim();
                            youtubeLink = youtubeLink + video_id.trim().replaceAll("embed/", "");
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(youtubeLink)));
                        } else {
                            Intent it = new Intent(context, DiyaViewImage.class);
                            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            it.putExtra("image_url_pos", position);
                            // The list is built from this adapter's own slides, with the video URL
                            // last if there is one. So position indexes the same entry in the viewer.
                            String[] urls = new String[mDiyaSliderItems.size()];
                            for (int i = 0; i < urls.length; i++) {
                                urls[i] = mDiyaSliderItems.get(i).getImageUrl();
                            }
                            it.putExtra("image_url_array", urls);
                            startActivity(it);
                        }

                    } else {
                        Snackbar.make(parentLayout, UseString.NET_CHECK, Snackbar.LENGTH_LONG).show();
                    }
                }
            });

        }

        @Override
        public int getCount() {
            return mDiyaSliderItems.size();
        }

        /**
         * The holder looks up the slide's views once per inflated layout. Its itemView field is
         * the root that carries the click listener.
         */
        public class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

            public View itemView;
            public ImageView imageViewBackground;
            public ImageView imageGifContainer;
            public ImageView image_play;
            public TextView textViewDescription;


            public SliderAdapterVH(View itemView) {
                super(itemView);
                imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
                imageGifContainer = itemView.findViewById(R.id.iv_gif_container);
                image_play = itemView.findViewById(R.id.image_play);
                textViewDescription = itemView.findViewById(R.id.tv_auto_image_slider);
                this.itemView = itemView;
            }
        }
    }

    /**
     * Posts an add_card request for one unit of pro_id for the stored user. button_value 1 is the
     * add-to-cart button: stay here, relabel the button and show a snackbar. button_value 2 is buy
     * now: open the cart. A dialog that cannot be cancelled blocks the screen until either
     * callback dismisses it.
     */
    private void addCartlist(int button_value, Context context, TextView text_addtocart, String pro_id) {

        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Adding...");
        progressDialog.setCancelable(false);
        progressDialog.show();


        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("action", "add_card");
        // Prefixing with "" turns each value into a String. A null becomes the text "null".
        hashMap.put("pro_id", "" + pro_id);
        hashMap.put("mobileno", "" + diyaSharedPreference.getString(context, "USER_MOBILE"));
        hashMap.put("user_id", "" + diyaSharedPreference.getString(context, "USER_ID"));
        hashMap.put("qty", "1");

        System.out.println("==pro_id " + pro_id);
        System.out.println("==mobileno " + diyaSharedPreference.getString(context, "USER_MOBILE"));

        diyaApiInterface.getCartWishlist(hashMap).enqueue(new Callback<List<DiyaCartWishlist>>() {
            @Override
            public void onResponse(Call<List<DiyaCartWishlist>> call, Response<List<DiyaCartWishlist>> response) {

                // Success requires a body whose first entry has the status "Success". Any other
                // outcome shows the generic response message.
                if (response.body() != null && response.body().get(0).getStatus().equals("Success")) {
                    // The server's cart item count becomes the stored USER_CART_COUNT that
                    // updateBadge shows. It is parsed as an int, so the field must hold an integer
                    // string.
                    diyaSharedPreference.putInt(context, "USER_CART_COUNT", Integer.parseInt(response.body().get(0).getCartItem()));

                    if (button_value == 1) {
                        // The new label is what makes the next tap on either button open the cart
                        // instead of adding the item again.
                        text_addtocart.setText("Go to cart");
                        if (defaultMenu != null) {
                            updateBadge(defaultMenu);
                        }
                        DiyaMainPage.load_resume = 1;

                        Snackbar snackbar = Snackbar.make(parentLayout, "Added to Cart", Snackbar.LENGTH_LONG);
                        snackbar.setAction("Go to Cart", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (UseMe.isNetworkAvailable(context)) {
                                    startActivity(new Intent(context, DiyaMyCard.class));
                                } else {
                                    UseMe.toast_center(context, UseString.NET_CHECK);
                                }

                            }
                        });
                        snackbar.setActionTextColor(-256);
                        View sbView = snackbar.getView();
                        // Casting the snackbar view's layout params to FrameLayout.LayoutParams
                        // and setting CENTER_VERTICAL places the bar in the vertical middle of its
                        // parent.
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sbView.getLayoutParams();
                        params.gravity = Gravity.CENTER_VERTICAL;
                        sbView.setLayoutParams(params);
                        snackbar.show();

                    } else {
                        // With button_value 2 the item is now in the cart, so the cart screen
                        // opens directly. The button label is left alone here; the reload that
                        // load = 1 triggers on return refreshes it.
                        Intent it = new Intent(DiyaProductView.this, DiyaMyCard.class);
                        startActivity(it);
                    }
                } else {
                    UseMe.toast_center(context,UseString.RESPONSE_MSG);
                }
                // The dialog is dismissed after both the success and the error branch, so it
                // closes whatever the status.
                progressDialog.dismiss();

            }

            @Override
            public void onFailure(Call<List<DiyaCartWishlist>> call, Throwable t) {
                System.out.println("==error " + t.getMessage());
                // On a network or conversion failure the dialog is dismissed before the toast. The
                // button label and the stored cart count stay as they were.
                progressDialog.dismiss();
                call.cancel();
                UseMe.toast_center(context,UseString.RESPONSE_MSG);
            }
        });

    }

    /**
     * Fetches the product named by product_id and renders it. On "Success" the whole screen is
     * filled and the shimmer stops. Any other status hides the shimmer and shows the warning
     * layout. A null body or a failed call shows the warning with an "Exit" action. It is called
     * from onCreate, from Retry, and from onResume after load was set.
     */
    private void firstLoad(Context context) {
        shimmerFrameLayout.startShimmer();
        shimmerFrameLayout.setVisibility(View.VISIBLE);


        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("action", "get_single_product");
        hashMap.put("pro_id", "" + product_id);
        hashMap.put("mobileno", "" + diyaSharedPreference.getString(context, "USER_MOBILE"));
        hashMap.put("from_app", "" + diyaSharedPreference.getString(context, "USER_APP"));
        hashMap.put("lang", "" + diyaSharedPreference.getString(context, "USER_LANGUAGE"));
        hashMap.put("user_id", "" + diyaSharedPreference.getString(context, "USER_ID"));

        System.out.println("== diya product_id " + product_id);
        diyaApiInterface.getSingleProduct(hashMap).enqueue(new Callback<List<DiyaSingleProduct>>() {
            @Override
            public void onResponse(Call<List<DiyaSingleProduct>> call, Response<List<DiyaSingleProduct>> response) {

                if (response.body() != null) {
                    if (response.body().get(0).getStatus().equals("Success")) {

                        // Clearing first keeps index 0 pointing at this response after a reload,
                        // not at an earlier one.
                        arrayListProduct.clear();
                        arrayListProduct.addAll(response.body());

                        // A discount of exactly "0" after trimming hides the offer badge. Any
                        // other text, for example "15", shows "15% offer".
                        if (response.body().get(0).getDiscountPercentage().trim().equals("0")) {
                            offer_txt.setVisibility(View.GONE);
                        } else {
                            offer_txt.setText(response.body().get(0).getDiscountPercentage().toString() + "% offer");
                            offer_txt.setVisibility(View.VISIBLE);
                        }

                        // Prices are compared as trimmed strings. Equal texts hide the
                        // struck-through original price and the saving line; any difference in the
                        // text shows both.
                        if (response.body().get(0).getTotalAmt().trim().equals(response.body().get(0).getProAmt().trim())) {
                            tot_amt_txt.setVisibility(View.GONE);
                            save_txt.setVisibility(View.GONE);

                        } else {
                            tot_amt_txt.setVisibility(View.VISIBLE);
                            save_txt.setVisibility(View.VISIBLE);
                        }

                        title.setText("" + response.body().get(0).getTitle());
                        // This rewrites the offer text but leaves its visibility as decided above,
                        // so a zero discount stays hidden.
                        offer_txt.setText("" + response.body().get(0).getDiscountPercentage() + "% offer");

                        // The description is rendered twice: as parsed HTML in the TextView and as
                        // a full page in the WebView below.
                        description.setText(Html.fromHtml("" + response.body().get(0).getDiscription()));
                        final_amt_txt.setText("₹" + response.body().get(0).getTotalAmt());
                        tot_amt_txt.setText(Html.fromHtml("<strike> ₹" + response.body().get(0).getProAmt() + "</strike>"));
                        // The difference without trailing zeros. Example: pro_amt "500" and
                        // total_amt "350" give "Save ₹150", "499.50" and "349.00" "Save ₹150.5".
                        save_txt.setText("Save ₹" + new BigDecimal(response.body().get(0).getProAmt().trim()).subtract(new BigDecimal(response.body().get(0).getTotalAmt().trim())).stripTrailingZeros().toPlainString());


                        // Returning true consumes long presses, so the WebView's own long-press
                        // handling does not run.
                        webview.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                return true;
                            }
                        });
                        webview.getSettings().setJavaScriptEnabled(true);
                        // This page head declares a 'bamini' font face loaded from the app's
                        // assets folder. The description HTML follows the opening body tag and a
                        // line break.
                        String font_name = "<!DOCTYPE html> <html><head><style> body { } table { " +
                                " <font face='bamini' > }</style><style> @font-face { font-family:" +
                                "'bamini'; src: url('file:///android_asset/baamini.ttf') } </style>" +
                                " </head> <body" + " ><br>";


                        String htmlData = font_name + response.body().get(0).getDiscription() + "</body></html>";
                        // The page is loaded as UTF-8 HTML data with an empty base URL and no
                        // history URL.
                        webview.loadDataWithBaseURL("", htmlData, "text/html", "utf-8", null);

                        webview.setWebViewClient(new WebViewClient() {
                            // The loading image is shown when a page starts and hidden when it
                            // finishes, so it covers only the time the description page takes to
                            // load.
                            @Override
                            public void onPageFinished(WebView view, String url) {
                                try {
                                    loading.setVisibility(View.GONE);
                                } catch (Exception e) {
                                }
                                super.onPageFinished(view, url);
                            }

                            @Override
                            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                try {
                                    loading.setVisibility(View.VISIBLE);
                                } catch (Exception e) {
                                }
                                super.onPageStarted(view, url, favicon);
                            }

                            @Override
                            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                            }


                            // Every link tap is handled here and true is returned, so the WebView
                            // itself never navigates away from the description. tel: links open
                            // the dialer with the number filled in; all other links go to
                            // UseMe.custom_tabs.
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                System.out.println("==== link " + url);
                                if (url.startsWith("tel:")) {
                                    try {
                                        Intent dialerIntent = new Intent(Intent.ACTION_DIAL);
                                        dialerIntent.setData(Uri.parse(url));
                                        startActivity(dialerIntent);
                                    } catch (Exception e) {
                                    }
                                } else {
                                    try {
                                        UseMe.custom_tabs(DiyaProductView.this, url);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                return true;
                            }
                        });

                        // When wishlist_in is "1", the filled icon is the like drawable and the
                        // empty one is the unlike drawable. Any other value swaps them.
                        if (response.body().get(0).getWishlistIn().equals("1")) {
                            image_wishlist.setLikeDrawableRes(R.drawable.diya_icon_fav);
                            image_wishlist.setUnlikeDrawableRes(R.drawable.diya_icon_unfav);
                        } else {
                            image_wishlist.setLikeDrawableRes(R.drawable.diya_icon_unfav);
                            image_wishlist.setUnlikeDrawableRes(R.drawable.diya_icon_fav);
                        }

                        // The label doubles as cart state for the add and buy handlers. Only the
                        // exact text "Go to cart" sends them straight to the cart.
                        if (response.body().get(0).getCartListIn().equals("1")) {
                            text_addtocart.setText("Go to cart");
                        } else {
                            text_addtocart.setText("Add to cart");
                        }


                        image_url = response.body().get(0).getImage();


                        if (response.body().get(0).getVideo_url().trim().length() != 0) {
                            if (response.body().get(0).getVideo_url().trim().contains("https://www.youtube.com/embed/")) {
                                System.out.println("== diya video url " + response.body().get(0).getVideo_url());
                                image_url = image_url + "," + response.body().get(0).getVideo_url();
                            }

                        }

                        // String.split drops trailing empty strings, so a trailing comma adds no
                        // slide.
                        ImagesArray = image_url.split(",");
                        // Starting from a fresh list means a reload replaces the slides instead of
                        // adding to them.
                        adapter.renewItems(new ArrayList<>());
                        for (String size : ImagesArray) {
                            System.out.println("=== result image " + size);
                            DiyaSliderItem sliderItem = new DiyaSliderItem();
                            sliderItem.setImageUrl(size);
                            adapter.addItem(sliderItem);
                        }

                        // The adapter is attached after it is filled. The slider then cycles left
                        // to right, one slide every 3 seconds.
                        sliderView.setSliderAdapter(adapter);
                        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
                        sliderView.setAutoCycleDirection(SliderView.LAYOUT_DIRECTION_LTR);
                        sliderView.setScrollTimeInSec(3);
                        sliderView.setAutoCycle(true);
                        sliderView.startAutoCycle();


                        // The shimmer stops and layout_menu appears only once the product is
                        // rendered. The warning layout stays as it was.
                        shimmerFrameLayout.stopShimmer();
                        shimmerFrameLayout.setVisibility(View.GONE);
                        layout_menu.setVisibility(View.VISIBLE);


                    }else{
                        // A status other than "Success" hides the shimmer and shows the warning
                        // layout with whatever picture and labels it already has.
                        shimmerFrameLayout.stopShimmer();
                        shimmerFrameLayout.setVisibility(View.GONE);
                        layout_menu.setVisibility(View.GONE);
                        layout_warning.setVisibility(View.VISIBLE);
                    }

                } else {
                    // A null body, which Retrofit gives for a non-2xx HTTP status, leaves the
                    // product untouched and shows the error warning.
                    layout_menu.setVisibility(View.GONE);
                    layout_warning.setVisibility(View.VISIBLE);

                    warning_imageView.setImageResource(R.drawable.diya_image_something_wrong);
                    warning_text.setText(UseString.RESPONSE_MSG);
                    // With the label "Exit", the click handler set in onCreate leaves through
                    // onBackPressed.
                    warning_text_click.setText("Exit");
                }

            }

            @Override
            public void onFailure(Call<List<DiyaSingleProduct>> call, Throwable t) {
                // Network and parsing failures get the same error warning and "Exit" action as a
                // null body.
                call.cancel();
                layout_menu.setVisibility(View.GONE);
                layout_warning.setVisibility(View.VISIBLE);

                warning_imageView.setImageResource(R.drawable.diya_image_something_wrong);
                warning_text.setText(UseString.RESPONSE_MSG);
                warning_text_click.setText("Exit");
            }
        });


    }

    @Override
    public void onBackPressed() {
        // Starting DiyaMainPage first means a product reached by deep link opens the main page
        // when closed. Other entries only finish.
        if (activity_from.equals("deeplink")) {
            Intent intent = new Intent(DiyaProductView.this, DiyaMainPage.class);
            intent.putExtra("activity_from", activity_from);
            startActivity(intent);
        }

        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is kept in defaultMenu so later cart updates can refresh the badge without
        // waiting for the menu to be prepared again.
        getMenuInflater().inflate(R.menu.diya_toolmenu_product, menu);
        defaultMenu = menu;

        final MenuItem menuItem_share = menu.findItem(R.id.action_share);
        menuItem_share.setVisible(true);

        final MenuItem menuItem_cart = menu.findItem(R.id.action_cart);
        menuItem_cart.setVisible(true);

        View actionView = menuItem_cart.getActionView();
        textCartItemCount = actionView.findViewById(R.id.cart_badge);
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.blink);
        textCartItemCount.startAnimation(shake);

        // A menu item with a custom action view does not reach onOptionsItemSelected by itself, so
        // the view's click forwards to it.
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(menuItem_cart);
            }
        });

        return super.onCreateOptionsMenu(menu);

    }


    /**
     * Reads USER_CART_COUNT on each call. A count of 0 hides the badge and stops its blink. Any
     * other value shows the badge blinking with the number; for example, 3 shows "3". It needs
     * textCartItemCount, which onCreateOptionsMenu sets.
     */
    private void updateBadge(Menu menu) {

        System.out.println("== diya cart count1 " + diyaSharedPreference.getInt(textCartItemCount.getContext(), "USER_CART_COUNT"));
        System.out.println("== diya wishlist count1 " + diyaSharedPreference.getInt(textCartItemCount.getContext(), "USER_WISHLIST_COUNT"));

        if (diyaSharedPreference.getInt(textCartItemCount.getContext(), "USER_CART_COUNT") == 0) {
            textCartItemCount.clearAnimation();
            textCartItemCount.setVisibility(View.GONE);

        } else {
            textCartItemCount.setVisibility(View.VISIBLE);
            Animation shake = AnimationUtils.loadAnimation(DiyaProductView.this, R.anim.blink);
            textCartItemCount.startAnimation(shake);
            textCartItemCount.setText(String.valueOf(diyaSharedPreference.getInt(textCartItemCount.getContext(), "USER_CART_COUNT")));
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == android.R.id.home) {
            // There is no return here, so a home press also passes the checks below and reaches
            // the superclass.
            onBackPressed();

        }

        // Registration decides the target: unregistered users go to mobile verification and
        // registered ones to the cart. Both need a network connection, and the offline toast uses
        // the generic response message.
        if (item.getItemId() == R.id.action_cart) {
            if (!diyaSharedPreference.getString(this, "USER_REG_STATUS").equals("SUCCESS")) {
                if (!UseMe.isNetworkAvailable(this)) {
                    UseMe.toast_center(this, UseString.RESPONSE_MSG);
                } else {
                    Intent intent = new Intent(this, DiyaActivityMobileVerify.class);
                    intent.putExtra("click_from", "my_cart");
                    startActivity(intent);
                }
            } else {
                if (!UseMe.isNetworkAvailable(this)) {
                    UseMe.toast_center(this, UseString.RESPONSE_MSG);
                } else {
                    Intent intent = new Intent(this, DiyaMyCard.class);
                    startActivity(intent);
                }


            }

        }


        if (item.getItemId() == R.id.action_share) {

            String share_content = "";

            // Only a loaded product adds text; before that, an empty string goes to the share
            // dialog. The text is the metadata content, a blank line, the title, "Rs." and the
            // total amount, then the deep link.
            if(arrayListProduct.size()!=0){
                share_content=UseMe.getShareContentFromMetaData(this);
                share_content = share_content + "\n\n" + arrayListProduct.get(0).getTitle() + "\nRs." + arrayListProduct.get(0).getTotalAmt() + "\n\n";
                share_content = share_content + "For more details click this link : " + arrayListProduct.get(0).getDeep_link() + "\n\n";
            }

            // The call builds shareDialog, which is then shown through UseMe's static field, so
            // the call must come first.
            UseMe.shareDialog(this, share_content);
            UseMe.shareDialog.show();
        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // This runs before each display of the menu, so the badge shows the stored count even when
        // nothing changed on this screen.
        this.defaultMenu = menu;
        updateBadge(menu);

        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The badge is refreshed on every resume, since the stored count may have changed while
        // another screen was in front.
        if (defaultMenu != null) {
            updateBadge(defaultMenu);
        }
        if (UseMe.isNetworkAvailable(DiyaProductView.this)) {
            // load is static and set by the add and buy handlers. Clearing it before the fetch
            // makes each return trigger one reload. Without a network connection the flag is kept,
            // so a later resume with a connection still reloads.
            if (load == 1) {
                load = 0;
                firstLoad(DiyaProductView.this);
            }
        } else {
            UseMe.toast_center(DiyaProductView.this, UseString.NET_CHECK);
        }
    }


}
