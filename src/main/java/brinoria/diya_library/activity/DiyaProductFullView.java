/*
 * Shows one product, identified by the "product_id" intent extra. onCreate binds the views and, if
 * the network is up, calls firstLoad; its Retrofit callback fills the title, prices, HTML
 * description, wishlist and cart state, and the image slider. The add-to-cart and buy-now clicks
 * use addCartlist when the stored registration status is "SUCCESS", and otherwise open mobile
 * verification. Those clicks set the load flag, which makes onResume call firstLoad again. The
 * cart badge shows USER_CART_COUNT from shared preferences: addCartlist writes it and updateBadge
 * reads it. The inner SliderAdapterExample turns the comma-separated image list into slides, and a
 * YouTube embed URL becomes a thumbnail slide that opens the video.
 */
package brinoria.diya_library.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;

import androidx.appcompat.app.AppCompatActivity;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * The activity owns the product state, and its inner adapter reads that state through the
 * enclosing instance (ImagesArray, parentLayout, startActivity).
 */
public class DiyaProductFullView extends AppCompatActivity {

    public WebView webview;
    public ImageView loading, icon_back;
    public RelativeLayout layout_menu, layout_bottom1, layout_warning, parentLayout;
    public ImageView warning_imageView;
    public TextView warning_text, warning_text_click, tot_amt_txt, save_txt, title, description, final_amt_txt, offer_txt, subtags, text_addtocart, text_buynow, textCartItemCount;
    private ShimmerFrameLayout shimmerFrameLayout;
    /**
     * Holds every per-user value read here: USER_REG_STATUS, USER_ID, USER_MOBILE, USER_APP,
     * USER_LANGUAGE and USER_CART_COUNT.
     */
    public DiyaSharedPreference diyaSharedPreference = new DiyaSharedPreference();
    public LikeButton image_wishlist;
    public Menu defaultMenu;
    public DiyaAPIInterface diyaApiInterface;
    /**
     * firstLoad fills this list, and every reader uses only element 0. The add-to-cart, buy-now
     * and share handlers read it, so they get product data only after a successful load.
     */
    public ArrayList<DiyaSingleProduct> arrayListProduct = new ArrayList<>();
    /**
     * product_id comes from the intent. image_url holds the comma-separated image list from the
     * server, with the video URL appended when there is one.
     */
    public String product_id = "", image_url = "";
    /**
     * The split form of image_url, in slide order. It is passed whole to DiyaViewImage together
     * with the tapped slide's position.
     */
    public String[] ImagesArray = new String[]{};
    private SliderAdapterExample adapter;
    public SliderView sliderView;
    /**
     * Set to 1 by the add-to-cart and buy-now clicks. onResume resets it to 0 and reloads the
     * product once, so that cart state is fresh after returning.
     */
    public int load = 0;
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diya_layout_product_view);

        webview = (WebView) findViewById(R.id.webview);
        layout_bottom1 = (RelativeLayout) findViewById(R.id.layout_bottom1);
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
        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        image_wishlist = (LikeButton) findViewById(R.id.image_wishlist);
        // The bottom bar stays hidden, and nothing in this class shows it again.
        layout_bottom1.setVisibility(View.GONE);

        // One API proxy per activity, shared by the product request and the add-to-cart request.
        diyaApiInterface = DiyaRetrofitInstance.getInstance().create(DiyaAPIInterface.class);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("My Cart");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.diya_icon_back_arrow);
        // Replaces the "My Cart" title set four lines above, so the app name is what shows.
        getSupportActionBar().setTitle("" + getString(R.string.diya_app_name));

        layout_warning = (RelativeLayout) findViewById(R.id.layout_warning);
        warning_text_click = (TextView) findViewById(R.id.warning_text_click);
        warning_text = (TextView) findViewById(R.id.warning_text);
        warning_imageView = (ImageView) findViewById(R.id.warning_imageView);
        warning_imageView.setImageResource(R.drawable.diya_image_cart_empty);
        // This one listener serves every warning state, whether it reads "Retry" or "Exit", and it
        // always leaves the screen through onBackPressed.
        warning_text_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The shimmer placeholder runs until a firstLoad callback stops it, on either the success
        // or the failure path.
        shimmerFrameLayout = findViewById(R.id.shimmerFrameLayout);
        shimmerFrameLayout.startShimmer();
        shimmerFrameLayout.setVisibility(View.VISIBLE);

        layout_menu.setVisibility(View.GONE);
        loading.setVisibility(View.GONE);
        // The animated loading image starts hidden. The WebViewClient set in firstLoad shows it
        // while the description page loads and hides it when the page finishes.
        Glide.with(DiyaProductFullView.this).load(R.drawable.diya_icon_loading).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(loading);

        Intent i = getIntent();
        if (i != null) {
            // If the extra is absent, product_id becomes null, and firstLoad then sends the text
            // "null" because it prefixes the value with "".
            product_id = i.getStringExtra("product_id");
        }

        icon_back = findViewById(R.id.icon_back);
        icon_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        text_addtocart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks that the user may leave for the cart or for verification, so onResume
                // refreshes the product and its cart state on return.
                load = 1;
                if (diyaSharedPreference.getString(DiyaProductFullView.this, "USER_REG_STATUS").equals("SUCCESS")) {
                    if (UseMe.isNetworkAvailable(DiyaProductFullView.this)) {
                        // The button label carries the cart state. "Go to cart" is set by
                        // firstLoad when getCartListIn is "1", or by a successful type 1 add, and
                        // in that case the product is not added again.
                        if (text_addtocart.getText().equals("Go to cart")) {
                            Intent intent = new Intent(DiyaProductFullView.this, DiyaMyCard.class);
                            startActivity(intent);
                        } else {
                            // Type 1 stays on this screen after adding and relabels the button.
                            addCartlist(1, DiyaProductFullView.this, text_addtocart, arrayListProduct.get(0).getId());
                        }
                    } else {
                        UseMe.toast_center(DiyaProductFullView.this, UseString.NET_CHECK);
                    }
                } else {
                    if (UseMe.isNetworkAvailable(DiyaProductFullView.this)) {
                        // An unregistered user's product id is kept under USER_ADD_TO_CART_ID
                        // before the verification screen opens with click_from "my_cart".
                        diyaSharedPreference.putString(DiyaProductFullView.this, "USER_ADD_TO_CART_ID", arrayListProduct.get(0).getId());
                        Intent i = new Intent(DiyaProductFullView.this, DiyaActivityMobileVerify.class);
                        i.putExtra("click_from", "my_cart");
                        startActivity(i);
                    } else {
                        UseMe.toast_center(DiyaProductFullView.this, UseString.NET_CHECK);
                    }
                }
            }
        });

        text_buynow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load = 1;
                if (diyaSharedPreference.getString(DiyaProductFullView.this, "USER_REG_STATUS").equals("SUCCESS")) {
                    if (UseMe.isNetworkAvailable(DiyaProductFullView.this)) {
                        // Buy now checks the add-to-cart button's label, not its own, to decide
                        // whether the item is already in the cart.
                        if (text_addtocart.getText().equals("Go to cart")) {
                            Intent intent = new Intent(DiyaProductFullView.this, DiyaMyCard.class);
                            startActivity(intent);
                        } else {
                            // Type 2 opens the cart screen straight after a successful add.
                            addCartlist(2, DiyaProductFullView.this, text_addtocart, arrayListProduct.get(0).getId());
                        }
                    } else {
                        UseMe.toast_center(DiyaProductFullView.this, UseString.NET_CHECK);
                    }
                } else {
                    if (UseMe.isNetworkAvailable(DiyaProductFullView.this)) {
                        diyaSharedPreference.putString(DiyaProductFullView.this, "USER_ADD_TO_CART_ID", arrayListProduct.get(0).getId());
                        Intent i = new Intent(DiyaProductFullView.this, DiyaActivityMobileVerify.class);
                        i.putExtra("click_from", "my_cart");
                        startActivity(i);
                    } else {
                        UseMe.toast_center(DiyaProductFullView.this, UseString.NET_CHECK);
                    }
                }
            }
        });
        //------------- slider view -----------
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        sliderView = (SliderView) findViewById(R.id.imageSlider);
        adapter = new SliderAdapterExample(this);

        // The product is requested only when a network is available. Otherwise the warning layout
        // switches to its no-network image and text.
        if (UseMe.isNetworkAvailable(DiyaProductFullView.this)) {
            layout_menu.setVisibility(View.GONE);
            layout_warning.setVisibility(View.GONE);
            firstLoad(DiyaProductFullView.this);
        } else {
            layout_menu.setVisibility(View.GONE);
            layout_warning.setVisibility(View.VISIBLE);
            warning_imageView.setImageResource(R.drawable.diya_image_net_check);
            warning_text.setText(UseString.NET_CHECK_LOAD);
            warning_text_click.setText("Retry");
        }
    }

    //---------------------- add cart list -------------------
    private void addCartlist(int type, Context context, TextView txt, String pro_Id) {
        // The dialog cannot be cancelled, so the user waits until onResponse or onFailure
        // dismisses it.
        final ProgressDialog mProgress = new ProgressDialog(context);
        mProgress.setMessage("Adding...");
        mProgress.setCancelable(false);
        mProgress.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "add_card");
        map.put("pro_id", "" + pro_Id);
        map.put("mobileno", "" + diyaSharedPreference.getString(context, "USER_MOBILE"));
        map.put("user_id", "" + diyaSharedPreference.getString(context, "USER_ID"));
        // Each request adds a quantity of exactly one.
        map.put("qty", "1");
        System.out.println("==pro_id " + pro_Id);
        System.out.println("==mobileno " + diyaSharedPreference.getString(context, "USER_MOBILE"));

        Call<List<DiyaCartWishlist>> call = diyaApiInterface.getCartWishlist(map);
        call.enqueue(new Callback<List<DiyaCartWishlist>>() {
            @Override
            public void onResponse(Call<List<DiyaCartWishlist>> call, Response<List<DiyaCartWishlist>> response) {
                if (response.body() != null) {
                    // Only the first element's status decides success. A body that is non-null but
                    // empty would make get(0) throw.
                    if (response.body().get(0).getStatus().equals("Success")) {
                        // The server's cart item count is stored for the badge. It must be a
                        // decimal integer string, or parseInt throws NumberFormatException.
                        diyaSharedPreference.putInt(context, "USER_CART_COUNT", Integer.parseInt(response.body().get(0).getCartItem()));
                        if (type == 1) {
                            // After a type 1 add the label flips to "Go to cart", so the next tap
                            // on either button opens the cart.
                            txt.setText("Go to cart");
                            Snackbar snackbar = Snackbar.make(parentLayout, "Added to Cart", Snackbar.LENGTH_LONG);
                            // The snackbar action checks the network again before opening the
                            // cart, because it can be tapped long after the add.
                            snackbar.setAction("Go to Cart", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (UseMe.isNetworkAvailable(context)) {
                                        startActivity(new Intent(context, DiyaMyCard.class));
                                    } else {
                                        UseMe.toast_center(context, UseString.NET_CHECK);
                                    }
                                }
                            });
                            snackbar.setActionTextColor(Color.YELLOW);
                            snackbar.show();

                        } else {
                            Intent intent = new Intent(DiyaProductFullView.this, DiyaMyCard.class);
                            startActivity(intent);
                        }
                    } else {
                        UseMe.toast_center(context, UseString.RESPONSE_MSG);
                    }
                } else {
                    UseMe.toast_center(context, UseString.RESPONSE_MSG);
                }
                // Reached on every onResponse path, so the dialog always closes once a response
                // arrives.
                mProgress.dismiss();
            }

            @Override
            public void onFailure(Call<List<DiyaCartWishlist>> call, Throwable t) {
                System.out.println("==error " + t.getMessage());
                mProgress.dismiss();
                call.cancel();
                UseMe.toast_center(context, UseString.RESPONSE_MSG);
            }
        });

    }

    //------------------ product details first load------------------
    private void firstLoad(Context context) {
        // Restarted here as well as in onCreate, because onResume also calls this method for
        // reloads.
        shimmerFrameLayout.startShimmer();
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "get_single_product");
        map.put("pro_id", "" + product_id);
        map.put("mobileno", "" + diyaSharedPreference.getString(context, "USER_MOBILE"));
        map.put("from_app", "" + diyaSharedPreference.getString(context, "USER_APP"));
        map.put("lang", "" + diyaSharedPreference.getString(context, "USER_LANGUAGE"));
        // The request also carries the app and language values stored in preferences.
        map.put("user_id", "" + diyaSharedPreference.getString(context, "USER_ID"));

        System.out.println("== diya product_id " + product_id);

        Call<List<DiyaSingleProduct>> call = diyaApiInterface.getSingleProduct(map);
        call.enqueue(new Callback<List<DiyaSingleProduct>>() {
            @Override
            public void onResponse(Call<List<DiyaSingleProduct>> call, Response<List<DiyaSingleProduct>> response) {
                if (response.body() != null) {
                    if (response.body().get(0).getStatus().equals("Success")) {
                        // The body is appended to arrayListProduct, while the rest of the activity
                        // reads only element 0.
                        arrayListProduct.addAll(response.body());

                        // A discount of exactly "0", after trimming, hides the offer badge. For
                        // example "25" shows "25% offer".
                        if (response.body().get(0).getDiscountPercentage().trim().equals("0")) {
                            offer_txt.setVisibility(View.GONE);
                        } else {
                            offer_txt.setText("" + "" + response.body().get(0).getDiscountPercentage().toString() + "% offer");
                            offer_txt.setVisibility(View.VISIBLE);
                        }
                        // When the final and original amounts are equal strings, the
                        // struck-through price and the saving are hidden. For example "350" and
                        // "350" hide both, while "350" and "500" show them.
                        if (response.body().get(0).getTotalAmt().trim().equals(response.body().get(0).getProAmt().trim())) {
                            tot_amt_txt.setVisibility(View.GONE);
                            save_txt.setVisibility(View.GONE);
                        } else {
                            tot_amt_txt.setVisibility(View.VISIBLE);
                            save_txt.setVisibility(View.VISIBLE);
                        }
                        title.setText("" + response.body().get(0).getTitle());
                        // The offer text is set again even when the badge was hidden above. This
                        // does not change its visibility.
                        offer_txt.setText("" + response.body().get(0).getDiscountPercentage() + "% offer");

                        String htmlAsString = "" + response.body().get(0).getDiscription();
                        // The description HTML is rendered twice: as styled text in this TextView,
                        // and as a full page in the WebView below.
                        Spanned htmlAsSpanned = Html.fromHtml(htmlAsString);

                        description.setText(htmlAsSpanned);

                        // The discounted total is shown with a rupee sign, and the original amount
                        // below is wrapped in strike tags.
                        final_amt_txt.setText("₹" + response.body().get(0).getTotalAmt());
                        tot_amt_txt.setText(Html.fromHtml("<strike> ₹" + response.body().get(0).getProAmt() + "</strike>"));

                        // The saving is the difference of the two server strings, without trailing
                        // zeros. For example ProAmt "500" and TotalAmt "350" give "Save ₹150", and
                        // "499.50" and "349.00" give "Save ₹150.5".
                        save_txt.setText("Save ₹" + new BigDecimal(response.body().get(0).getProAmt().trim()).subtract(new BigDecimal(response.body().get(0).getTotalAmt().trim())).stripTrailingZeros().toPlainString());

                        // Returning true consumes every long press, so the WebView shows no text
                        // selection or context menu.
                        webview.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                // disable long click for webview
                                return true;
                            }
                        });

                        WebSettings webSettings = webview.getSettings();
                        // JavaScript in the server-provided description is allowed to run.
                        webSettings.setJavaScriptEnabled(true);

                        String pish = response.body().get(0).getDiscription();

                        // Wraps the description in a full HTML page that sets body font size 15px
                        // and declares the 'bamini' font face from the app asset baamini.ttf.
                        String en_text = "<!DOCTYPE html> " +
                                "<html><head><style> body { font-size:15px; } " +
                                "table { font-size:20px; <font face='bamini' > }" +
                                "</style><style> @font-face { font-family:'bamini'; " +
                                "src: url('file:///android_asset/baamini.ttf') } " +
                                "</style> " +
                                "</head> <body >" + "<br>" + pish + "</body></html>";

                        // An empty base URL and the "text/html" type with "utf-8" encoding load
                        // the page from this string instead of from a network address.
                        webview.loadDataWithBaseURL("", en_text, "text/html", "utf-8", null);
                        webview.setWebViewClient(new WebViewClient() {
                            @Override
                            public void onPageFinished(WebView view, String url) {
                                try {
                                    // Any exception while toggling the indicator is swallowed, so
                                    // a page event never crashes the activity.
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

                            // Every link is intercepted and true is returned, so the WebView
                            // itself never navigates away from the description. A URL starting
                            // with "tel:" opens the dialer. ACTION_DIAL only pre-fills the
                            // number. All other URLs go to UseMe.custom_tabs.
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String reqUrl) {
                                System.out.println("==== link " + reqUrl);

                                if (reqUrl.startsWith("tel:")) {
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_DIAL);
                                        intent.setData(Uri.parse(reqUrl));
                                        startActivity(intent);
                                    } catch (Exception e) {
                                    }
                                } else {
                                    try {
                                        UseMe.custom_tabs(DiyaProductFullView.this, reqUrl);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                return true;
                            }

                            // Load errors are ignored, so a failed page leaves the WebView as it
                            // is.
                            @Override
                            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                            }
                        });

                        // The like and unlike drawables swap depending on whether the product is
                        // already wishlisted ("1"). The LikeButton's default state therefore
                        // starts on the icon that matches the server.
                        if (response.body().get(0).getWishlistIn().equals("1")) {
                            image_wishlist.setLikeDrawableRes(R.drawable.diya_icon_fav);
                            image_wishlist.setUnlikeDrawableRes(R.drawable.diya_icon_unfav);
                        } else {
                            image_wishlist.setLikeDrawableRes(R.drawable.diya_icon_unfav);
                            image_wishlist.setUnlikeDrawableRes(R.drawable.diya_icon_fav);
                        }

                        if (response.body().get(0).getCartListIn().equals("1")) {
                            text_addtocart.setText("" + "Go to cart");
                        } else {
                            text_addtocart.setText("" + "Add to cart");
                        }

                        // The image field is expected to be a comma-separated list of image URLs.
                        image_url = response.body().get(0).getImage();

                        // A video is appended only if its trimmed URL is non-empty and contains
                        // the YouTube embed prefix. For example, "a.jpg,b.jpg" plus an embed URL
                        // gives three slides, with the video last.
                        if (!(response.body().get(0).getVideo_url().trim().length() == 0)) {
                            if (response.body().get(0).getVideo_url().trim().contains("https://www.youtube.com/embed/")) {
                                System.out.println("== diya video url " + response.body().get(0).getVideo_url());
                                image_url = image_url + "," + response.body().get(0).getVideo_url();
                            }
                        }
                        System.out.println("== diya video url " + image_url);

                        // Splitting an empty string yields one empty entry, so one slide is still
                        // created.
                        ImagesArray = image_url.split(",");

                        // The slides are cleared before they are rebuilt, so a reload from
                        // onResume does not duplicate them.
                        adapter.renewItems(new ArrayList<>());
                        DiyaSliderItem temp;
                        for (String s : ImagesArray) {
                            System.out.println("=== result image " + s);
                            temp = new DiyaSliderItem();
                            temp.setImageUrl(s);
                            adapter.addItem(temp);
                        }

                        // The slider auto-cycles in direction 0 and moves every 3 seconds.
                        sliderView.setSliderAdapter(adapter);
                        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
                        sliderView.setAutoCycleDirection(0);
                        sliderView.setScrollTimeInSec(3);
                        sliderView.setAutoCycle(true);
                        sliderView.startAutoCycle();

                        // Success path: the placeholder goes and layout_menu appears.
                        shimmerFrameLayout.stopShimmer();
                        shimmerFrameLayout.setVisibility(View.GONE);
                        layout_menu.setVisibility(View.VISIBLE);
                    } else {
                        shimmerFrameLayout.stopShimmer();
                        shimmerFrameLayout.setVisibility(View.GONE);
                        layout_menu.setVisibility(View.GONE);
                        layout_warning.setVisibility(View.VISIBLE);
                    }
                } else {
                    shimmerFrameLayout.stopShimmer();
                    shimmerFrameLayout.setVisibility(View.GONE);
                    layout_menu.setVisibility(View.GONE);
                    layout_warning.setVisibility(View.VISIBLE);
                    warning_imageView.setImageResource(R.drawable.diya_image_something_wrong);
                    warning_text.setText(UseString.RESPONSE_MSG);
                    warning_text_click.setText("Exit");
                }
            }

            @Override
            public void onFailure(Call<List<DiyaSingleProduct>> call, Throwable t) {
                // On network or parse failure, the request is cancelled and the same
                // something-wrong warning is shown.
                call.cancel();
                shimmerFrameLayout.stopShimmer();
                shimmerFrameLayout.setVisibility(View.GONE);
                layout_menu.setVisibility(View.GONE);
                layout_warning.setVisibility(View.VISIBLE);
                warning_imageView.setImageResource(R.drawable.diya_image_something_wrong);
                warning_text.setText(UseString.RESPONSE_MSG);
                warning_text_click.setText("Exit");
            }
        });
    }

    //------------------ create menu-------------------
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.diya_toolmenu_product, menu);
        // The menu is kept so that onResume can refresh the cart badge.
        defaultMenu = menu;
        // The share item is shown and the cart item hidden, but the cart item's action view is
        // still bound for the badge.
        MenuItem item_cart = menu.findItem(R.id.action_share);
        item_cart.setVisible(true);
        MenuItem menuItem = menu.findItem(R.id.action_cart);
        menuItem.setVisible(false);
        View actionView = menuItem.getActionView();
        // updateBadge depends on this badge view, and it is assigned only here.
        textCartItemCount = (TextView) actionView.findViewById(R.id.cart_badge);

        // The badge starts blinking at once. updateBadge then hides it or restarts the blink
        // depending on the count.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.blink);
        textCartItemCount.startAnimation(anim);

        // A custom action view takes its own clicks, so this forwards them as a selection of the
        // cart item.
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(menuItem);
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

//------------------ optional item selected -----------------

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home has no early return, so the item still passes through the later checks and the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        if (item.getItemId() == R.id.action_cart) {
            Intent i;
            // Registered users go to the cart. Others go to verification, with the same click_from
            // value the add-to-cart flow uses.
            if (diyaSharedPreference.getString(DiyaProductFullView.this, "USER_REG_STATUS").equals("SUCCESS")) {
                if (UseMe.isNetworkAvailable(DiyaProductFullView.this)) {
                    i = new Intent(DiyaProductFullView.this, DiyaMyCard.class);
                    startActivity(i);
                } else {
                    UseMe.toast_center(DiyaProductFullView.this, UseString.RESPONSE_MSG);
                }
            } else {
                if (UseMe.isNetworkAvailable(DiyaProductFullView.this)) {
                    i = new Intent(DiyaProductFullView.this, DiyaActivityMobileVerify.class);
                    i.putExtra("click_from", "my_cart");
                    startActivity(i);
                } else {
                    UseMe.toast_center(DiyaProductFullView.this, UseString.RESPONSE_MSG);
                }
            }
        }

        if (item.getItemId() == R.id.action_share) {
            String content = "";

            // Before a successful load the share text stays empty, and the dialog is still shown.
            if (arrayListProduct.size() != 0) {
                content = UseMe.getShareContentFromMetaData(DiyaProductFullView.this)
                        + "\n" + "\n" + "" + arrayListProduct.get(0).getTitle()
                        + "\n" + "Rs." + arrayListProduct.get(0).getTotalAmt() + "\n"
                        + "\n" + "For more details click this link : "
                        + "" + arrayListProduct.get(0).getDeep_link() + "\n"
                        + "\n";
            }

            // shareDialog(...) prepares the dialog with the text, and the static UseMe.shareDialog
            // field is then shown.
            UseMe.shareDialog(DiyaProductFullView.this, content);
            UseMe.shareDialog.show();

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Refreshes the badge each time the menu is prepared, using the newest stored cart count.
        defaultMenu = menu;
        updateBadge(menu);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Reads USER_CART_COUNT. A count of 0 stops the blink and hides the badge. Any other value,
     * for example 3, shows "3" and restarts the blink. It relies on textCartItemCount having been
     * bound by onCreateOptionsMenu.
     */
    private void updateBadge(Menu menu) {
        System.out.println("== diya cart count1 " + diyaSharedPreference.getInt(textCartItemCount.getContext(), "USER_CART_COUNT"));
        System.out.println("== diya wishlist count1 " + diyaSharedPreference.getInt(textCartItemCount.getContext(), "USER_WISHLIST_COUNT"));
        if (diyaSharedPreference.getInt(textCartItemCount.getContext(), "USER_CART_COUNT") == 0) {
            textCartItemCount.clearAnimation();
            textCartItemCount.setVisibility(View.GONE);
        } else {
            textCartItemCount.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.blink);
            textCartItemCount.startAnimation(anim);
            textCartItemCount.setText("" + diyaSharedPreference.getInt(textCartItemCount.getContext(), "USER_CART_COUNT"));
        }
    }

    /**
     * Refreshes the badge once the menu exists, and reloads the product after an add-to-cart or
     * buy-now click.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (defaultMenu != null) {
            updateBadge(defaultMenu);
        }
        if (UseMe.isNetworkAvailable(DiyaProductFullView.this)) {
            if (load == 1) {
                // The flag is cleared before the reload, so each click causes at most one refetch.
                load = 0;
                firstLoad(DiyaProductFullView.this);
            }
        } else {
            UseMe.toast_center(DiyaProductFullView.this, UseString.NET_CHECK);
        }
    }
// ---------------- product details image slider ----------------

    public class SliderAdapterExample extends SliderViewAdapter<SliderAdapterExample.SliderAdapterVH> {

        private Context context;
        /**
         * The slides, in the same order as ImagesArray, so a slide position is also an index into
         * that array.
         */
        private List<DiyaSliderItem> mDiyaSliderItems = new ArrayList<>();

        public SliderAdapterExample(Context context) {
            this.context = context;
        }

        /**
         * Replaces the list reference instead of copying it, then redraws.
         */
        public void renewItems(List<DiyaSliderItem> sliderItems) {
            this.mDiyaSliderItems = sliderItems;
            notifyDataSetChanged();
        }

        public void deleteItem(int position) {
            this.mDiyaSliderItems.remove(position);
            notifyDataSetChanged();
        }

        public void addItem(DiyaSliderItem sliderItem) {
            this.mDiyaSliderItems.add(sliderItem);
            notifyDataSetChanged();
        }

        @Override
        public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
            // Each slide view is inflated without a parent.
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.diya_layout_image_slider_products, null);
            return new SliderAdapterVH(inflate);
        }

        @Override
        public void onBindViewHolder(SliderAdapterVH viewHolder, final int position) {
            final DiyaSliderItem sliderItem = mDiyaSliderItems.get(position);

            // The description text is styled on every slide, but this adapter never sets its text.
            viewHolder.textViewDescription.setTextSize(16);
            viewHolder.textViewDescription.setTextColor(Color.WHITE);

            if (sliderItem.getImageUrl().trim().contains("https://www.youtube.com/embed/")) {
                String url = sliderItem.getImageUrl().trim().substring(sliderItem.getImageUrl().trim().lastIndexOf("embed/")).trim();
                Glide.with(viewHolder.itemView).load("http://img.youtube.com/vi/" + url.trim().replaceAll("embed/", "") + "/hqdefault.jpg")
                        .fitCenter()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(viewHolder.imageViewBackground);
            } else {
                Glide.with(viewHolder.itemView).load(sliderItem.getImageUrl())
                        .fitCenter()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(viewHolder.imageViewBackground);

            }

            // The play overlay marks video slides only.
            if (sliderItem.getImageUrl().trim().contains("https://www.youtube.com/embed/")) {
                viewHolder.image_play.setVisibility(View.VISIBLE);
            } else {
                viewHolder.image_play.setVisibility(View.GONE);
            }

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no network the tap only shows a snackbar on the activity's parent
                    // layout.
                    if (UseMe.isNetworkAvailable(context)) {
                        if (sliderItem.getImageUrl().trim().contains("https://www.youtube.com/embed/")) {
                            String url = sliderItem.getImageUrl().trim().substring(sliderItem.getImageUrl().trim().lastIndexOf("embed/")).trim();
                            String url1 = url.trim().replaceAll("embed/", "");

                            // Opens the video's watch page with ACTION_VIEW, so any app that
                            // handles the link can play it.
                            Intent playerIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + url1));
                            startActivity(playerIntent);
                        } else {
                            // Image slides open DiyaViewImage at the tapped position with the full
                            // array. That array may also contain the video URL as its last entry.
                            Intent intent = new Intent(context, DiyaViewImage.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("image_url_pos", position);
                            intent.putExtra("image_url_array", ImagesArray);

                            startActivity(intent);
                        }
                    } else {
                        Snackbar.make(parentLayout, UseString.NET_CHECK, Snackbar.LENGTH_LONG).show();
                    }
                }
            });
        }

        @Override
        public int getCount() {
            //slider view count could be dynamic size
            return mDiyaSliderItems.size();
        }

        /**
         * Holds the slide's play overlay, background image, GIF container and caption views,
         * looked up once for each inflated slide.
         */
        public class SliderAdapterVH extends SliderViewAdapter.ViewHolder {
            public View itemView;
            public ImageView imageGifContainer, imageViewBackground, image_play;
            public TextView textViewDescription;

            public SliderAdapterVH(View itemView) {
                super(itemView);
                image_play = itemView.findViewById(R.id.image_play);
                imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
                imageGifContainer = itemView.findViewById(R.id.iv_gif_container);
                textViewDescription = itemView.findViewById(R.id.tv_auto_image_slider);
                this.itemView = itemView;
            }
        }
    }

}
