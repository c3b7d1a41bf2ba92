/*
 * Shows one book's details fetched from the store server, and lets the user add it to the cart,
 * buy it, share it or page through its images. onCreate binds the views, reads the launch extras
 * and wires the click listeners, then calls first_load. first_load posts a JSON request on a
 * background thread and hands the reply to a Handler, which fills the views on the UI thread. A
 * successful load sets book_id, in_cart and the stored cart count, which addToCart and
 * refreshCount later read and update. Failures replace the scrolling content with an empty layout
 * that shows an image and a message.
 */
package brinoria.book.store.library.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.Objects;

import brinoria.book.store.library.R;
import brinoria.book.store.library.adapter.BrinoriaBookStore_ViewSampleImageAdpter;
import brinoria.book.store.library.custom_views.BrinoriaBookStore_RichEditor;
import brinoria.book.store.library.custom_views.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import brinoria.book.store.library.custom_views.autoimageslider.SliderAnimations;
import brinoria.book.store.library.custom_views.autoimageslider.SliderView;
import brinoria.book.store.library.custom_views.autoimageslider.SliderViewAdapter;
import brinoria.book.store.library.network.BrinoriaBookStore_HttpHandlerClass;
import brinoria.book.store.library.sharedpreference.BrinoriaBookStore_PrefValue;
import brinoria.book.store.library.supports.BrinoriaBookStore_SupportStrings;
import brinoria.book.store.library.supports.BrinoriaBookStore_Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.StringUtils;

/**
 * book_id and in_cart start empty and get values only when first_load parses a server reply. The
 * cart actions read them after that point.
 */
public class BrinoriaBookStore_Books_View extends AppCompatActivity {

    /**
     * discount_am_str and book_amount_str keep the raw amounts from the reply, without the
     * currency sign that the TextViews show.
     */
    public String book_id = "", in_cart = "",book_img_url="", discount_am_str = "", book_amount_str = "";

    public LinearLayout per_lay, bottom_lay,height_lay, pub_lay, pub_year_lay,edition_lay, author_lay, page_lay,thik_lay, width_lay, weight_lay, share_lay,cart_lay,view_sample_lay;
    public TextView title_txt, per_txt, pub_txt,contact_number, buy_now, add_cart, cart_count, author_txt, page_txt, width_txt, height_txt, weight_txt, edition_txt, pub_year_txt, book_amount, discount_am,read_more_text,thik_txt;
    public ImageView imgLoading,empty_imgg, share_imgg;
    public Toolbar mToolbar;
    public AnimationDrawable frameAnimation;
    public RelativeLayout empty_lay;
    public TextView empty_txttt;
    /**
     * Starts as a one-element array holding an empty string, so the sample viewer always gets a
     * non-null array. first_load replaces it with the comma-split sample list.
     */
    public String[] sameple_images = {""};
    /**
     * Opened in onCreate and closed in onDestroy.
     */
    public SQLiteDatabase myDb;
    public BrinoriaBookStore_RichEditor desss;
    public NestedScrollView list;
    public SwipeRefreshLayout swipeRefreshLayout;
    public SliderView image_slider;
    public CardView view_sample_card;
    public BrinoriaBookStore_PrefValue sharedPreference;
    /**
     * Set from the launch extra. When true, onBackPressed relaunches the main book activity
     * instead of only finishing.
     */
    public boolean via_deeplink = false;
    /**
     * Set when any "callFrom" extra is present. It hides the cart icon, and it keeps the bottom
     * action bar hidden after a load.
     */
    public boolean hideActions = false;
    /**
     * Tag used for the Log calls and as a prefix on the System.out lines.
     */
    public String TAG = "dragon_test";
    public String logExceptionMsg = "Books_View Exception : ";
    public String logThreadResMsg = "Books_View Thread Response : ";
    public String logHandlerResMsg = "Books_View Handler Response : ";

    public String getBook_id() {
        return book_id;
    }

    /**
     * first_load calls this with the server's "bookid". That value is what addToCart sends and
     * what the registration screen receives.
     */
    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public String getIn_cart() {
        return in_cart;
    }

    /**
     * Set from the server's "in_cart" field. The add-to-cart button label is chosen from the same
     * field.
     */
    public void setIn_cart(String in_cart) {
        this.in_cart = in_cart;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order below matters. Views are bound and the detail rows hidden first, then the
        // listeners are attached, and first_load runs last so that every view it touches already
        // exists.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brinoria_book_store_activity_books_view_2);
        sharedPreference = new BrinoriaBookStore_PrefValue();
        mToolbar = findViewById(R.id.app_bar);
        // The database opened here stays open for the activity's lifetime and is closed in
        // onDestroy.
        myDb = openOrCreateDatabase("fav_db", Context.MODE_PRIVATE, null);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.brinoria_book_store_new_back_arrow);
        title_txt = findViewById(R.id.title_txt);
        contact_number = findViewById(R.id.contact_number);
        list = findViewById(R.id.list);
        bottom_lay = findViewById(R.id.bottom_lay);
        read_more_text = findViewById(R.id.read_more_text);
        view_sample_lay = findViewById(R.id.view_sample_lay);
        view_sample_card = findViewById(R.id.view_sample_card);
        per_lay = findViewById(R.id.per_lay);
        per_txt = findViewById(R.id.per_txt);
        pub_lay = findViewById(R.id.pub_lay);
        author_lay = findViewById(R.id.author_lay);
        page_lay = findViewById(R.id.page_lay);
        width_lay = findViewById(R.id.width_lay);
        height_lay = findViewById(R.id.height_lay);
        thik_lay = findViewById(R.id.thik_lay);
        weight_lay = findViewById(R.id.weight_lay);
        edition_lay = findViewById(R.id.edition_lay);
        pub_year_lay = findViewById(R.id.pub_year_lay);
        pub_txt = findViewById(R.id.pub_txt);
        author_txt = findViewById(R.id.author_txt);
        page_txt = findViewById(R.id.page_txt);
        width_txt = findViewById(R.id.width_txt);
        height_txt = findViewById(R.id.height_txt);
        thik_txt = findViewById(R.id.thik_txt);
        weight_txt = findViewById(R.id.weight_txt);
        edition_txt = findViewById(R.id.edition_txt);
        pub_year_txt = findViewById(R.id.pub_year_txt);
        desss = findViewById(R.id.desss);
        discount_am = findViewById(R.id.discount_am);
        book_amount = findViewById(R.id.book_amount);
        imgLoading = findViewById(R.id.img_loading);
        // The cast requires the img_loading view's drawable to be an AnimationDrawable. first_load
        // and the error methods start and stop this animation.
        frameAnimation = (AnimationDrawable) imgLoading.getDrawable();
        // Every detail row starts hidden. first_load reveals a row only when its server field is
        // non-empty and, for some fields, not "0".
        pub_lay.setVisibility(View.GONE);
        author_lay.setVisibility(View.GONE);
        page_lay.setVisibility(View.GONE);
        width_lay.setVisibility(View.GONE);
        height_lay.setVisibility(View.GONE);
        thik_lay.setVisibility(View.GONE);
        weight_lay.setVisibility(View.GONE);
        edition_lay.setVisibility(View.GONE);
        pub_year_lay.setVisibility(View.GONE);
        share_imgg = findViewById(R.id.share_imgg);
        share_lay = findViewById(R.id.share_lay);

        buy_now = findViewById(R.id.buy_now);
        add_cart = findViewById(R.id.add_cart);

        cart_lay = findViewById(R.id.cart_lay);
        cart_count = findViewById(R.id.cart_count);
        empty_lay = findViewById(R.id.empty_lay);
        empty_imgg = findViewById(R.id.empty_imgg);
        empty_txttt = findViewById(R.id.empty_txttt);
        image_slider = findViewById(R.id.image_slider);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // The key's presence is checked first. Bundle.getBoolean returns false for a value of
            // another type, so a non-boolean extra leaves via_deeplink false.
            if (b.get("via_deeplink") != null)
                via_deeplink = b.getBoolean("via_deeplink");
            // Only the presence of "callFrom" matters here; its value is never read.
            if (b.getString("callFrom")!=null) {
                hideActions = true;
                System.out.println(TAG + "hide Alll sdasfasfasf");
            }
        }
        // Only the cart icon is hidden here. The bottom bar stays hidden because first_load skips
        // showing it while hideActions is true.
        if (hideActions) cart_lay.setVisibility(View.GONE);
        // With no network this only shows a toast. A registered user whose button reads "ADD TO
        // CART" gets the book added with banner 1 (an "Adding..." dialog and a success toast) and
        // stays on this screen. Any other label opens the cart list. An unregistered user goes to
        // the registration screen with the action and book id.
        add_cart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Books_View.this)) {
                    Intent intent = null;
                    if (sharedPreference.getString(BrinoriaBookStore_Books_View.this, "books_reg_status").equals("Registration complete")) {
                        if (StringUtils.textEquals(add_cart, "ADD TO CART")) {
                            // banner 1 makes addToCart show "Adding..." and, on success, the
                            // added-to-cart toast.
                            addToCart("add_to_cart",
                                    "" + sharedPreference.getString(BrinoriaBookStore_Books_View.this, "books_user_id"),
                                    "" + getBook_id(),
                                    1);
                            // The label flips before the server replies. addToCart's handler never
                            // touches this label, so it stays "GO TO CART" whatever the reply.
                            add_cart.setText("GO TO CART");
                            // Returning here skips startActivity, so adding to the cart never
                            // leaves the screen.
                            return;

                        } else {
                            intent = new Intent(BrinoriaBookStore_Books_View.this, BrinoriaBookStore_Cart_list.class);
                            intent.putExtra("gotoHome", "gotoHome");
                        }
                    } else {
                        // The action and book_id extras travel with the intent to the registration
                        // screen, presumably so it can finish the add after signing up.
                        intent = new Intent(BrinoriaBookStore_Books_View.this, BrinoriaBookStore_Main_num_reg.class);
                        intent.putExtra("action", "add_to_cart");
                        intent.putExtra("book_id", getBook_id());
                    }
                    startActivity(intent);
                } else {
                    BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Books_View.this, BrinoriaBookStore_SupportStrings.noInternet);
                }
            }
        });

        // Works like add-to-cart, but banner 0 gives a silent "Loading..." dialog. The cart list
        // is always opened afterwards, even right after starting an add. The cart screen can
        // therefore start while addToCart's request is still running.
        buy_now.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Books_View.this)) {
                    Intent intent = null;
                    if (sharedPreference.getString(BrinoriaBookStore_Books_View.this, "books_reg_status").equals("Registration complete")) {
                        if (StringUtils.textEquals(add_cart, "ADD TO CART")) {
                            add_cart.setText("GO TO CART");
                            addToCart("add_to_cart",
                                    "" + sharedPreference.getString(BrinoriaBookStore_Books_View.this, "books_user_id")
                                    , "" + getBook_id()
                                    , 0);
                        }
                        intent = new Intent(BrinoriaBookStore_Books_View.this, BrinoriaBookStore_Cart_list.class);
                        intent.putExtra("gotoHome", "gotoHome");
                    } else {
                        intent = new Intent(BrinoriaBookStore_Books_View.this, BrinoriaBookStore_Main_num_reg.class);
                        intent.putExtra("action", "add_to_cart");
                        intent.putExtra("book_id", getBook_id());
                    }
                    startActivity(intent);
                } else {
                    BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Books_View.this, BrinoriaBookStore_SupportStrings.noInternet);
                }
            }
        });

        // Goes to the cart list when registered. Otherwise it opens registration with action
        // "my_cart" and no book id.
        cart_lay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Books_View.this)) {
                    Intent intent = null;
                    if (sharedPreference.getString(BrinoriaBookStore_Books_View.this, "books_reg_status").equals("Registration complete")) {
                        intent = new Intent(BrinoriaBookStore_Books_View.this, BrinoriaBookStore_Cart_list.class);
                        intent.putExtra("gotoHome", "gotoHome");
                    } else {
                        intent = new Intent(BrinoriaBookStore_Books_View.this, BrinoriaBookStore_Main_num_reg.class);
                        intent.putExtra("action", "my_cart");
                    }
                    startActivity(intent);
                } else {
                    BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Books_View.this, BrinoriaBookStore_SupportStrings.noInternet);
                }
            }
        });

        // Opens a full-screen translucent dialog whose ViewPager shows sameple_images as it is at
        // the time of the click. A reload that happens later does not update an open dialog.
        view_sample_card.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Books_View.this)) {

                    final Dialog view_sample_dia = new Dialog(BrinoriaBookStore_Books_View.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                    view_sample_dia.setContentView(R.layout.brinoria_book_store_view_sample_dia_lay);
                    TextView title = view_sample_dia.findViewById(R.id.title);
                    ImageView back_arrow = view_sample_dia.findViewById(R.id.back_arrow);
                    ViewPager pager = view_sample_dia.findViewById(R.id.pager);
                    // The adapter receives the array reference that is current now. first_load
                    // assigns a new array instead of changing this one.
                    pager.setAdapter(new BrinoriaBookStore_ViewSampleImageAdpter(BrinoriaBookStore_Books_View.this, sameple_images));
                    pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }

                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            // position is the left-most visible page, so the title reads "2 of 5"
                            // while the second of five pages is in view.
                            StringUtils.setTextInt(StringUtils.newBuilderFrom("").append(position + 1).append(" of ")
                            ,sameple_images.length,title);
                        }

                        @Override
                        public void onPageSelected(int position) {

                        }
                    });
                    // The back arrow only dismisses the dialog; the activity stays as it is.
                    back_arrow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            view_sample_dia.dismiss();
                        }
                    });
                    view_sample_dia.show();

                } else {
                    BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Books_View.this, BrinoriaBookStore_SupportStrings.noInternet);
                }
            }
        });


        share_imgg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                // A wildcard text type lets any app that accepts text offer itself in the chooser.
                intent.setType("text/*");
                intent.putExtra(Intent.EXTRA_SUBJECT, "Brinoria Book Store");
                StringBuilder msg= StringUtils.newBuilderFrom("");
                msg.append(BrinoriaBookStore_Utils.getShareContent(BrinoriaBookStore_Books_View.this));
                msg.append("\n\n");
                StringUtils.appendTextAndString(title_txt,msg,"\n\n");
                // replaceAll treats its first argument as a regex; this pattern contains no
                // metacharacters, so it matches literally. "app_url" is the same value that
                // first_load sends as "link".
                msg.append(sharedPreference.getString(BrinoriaBookStore_Books_View.this, "app_url").replaceAll("nithrabooks://","https://"));
                intent.putExtra(Intent.EXTRA_TEXT, msg.toString());
                startActivity(Intent.createChooser(intent, "Share via"));
            }
        });
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.brinoria_book_store_colorPrimary, R.color.brinoria_book_store_colorPrimary, R.color.brinoria_book_store_colorPrimary);
        // The spinner is cleared right after first_load starts its background request. Progress
        // then shows through the imgLoading animation rather than the swipe indicator.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                first_load();
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        // This is the initial fetch. onResume may call first_load again if the static refresh flag
        // is set.
        first_load();
    }

    /**
     * Puts the screen in its loading state: the animation is visible and the content, bottom bar
     * and empty layout are hidden. It then fetches the book on a worker thread. The Handler
     * receives a single empty message once the thread finishes, whatever the outcome, and fills or
     * errors the UI.
     */
    public void first_load() {
        imgLoading.setVisibility(View.VISIBLE);
        frameAnimation.start();
        bottom_lay.setVisibility(View.GONE);
        list.setVisibility(View.GONE);
        empty_lay.setVisibility(View.GONE);
        // A one-element array lets the anonymous Thread and Runnable share the reply string. The
        // worker writes it before sendEmptyMessage, and the handler reads it only after that
        // message arrives.
        final String[] result = {""};
        // The Handler binds to the calling thread's looper; requireNonNull throws on a thread
        // without one. onCreate, onRefresh and onResume all run on the main thread, so
        // handleMessage runs there and runOnUiThread executes the runnable at once.
        final Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
            @Override
            public void handleMessage(Message msg) {
                Runnable runnableCode = new Runnable() {
                    @Override
                    public void run() {
                        // If the worker threw before it assigned the reply, result[0] is still "".
                        // Then new JSONArray("") throws JSONException, and the catch shows the
                        // server error. Null means makeServiceCall itself returned null.
                        if (result[0] != null) {
                            try {
                                // The reply is rejected if it contains the server-failed marker or
                                // "[]" anywhere in its text. The expected shape is a JSON array
                                // whose element 0 is the book and whose element 1 holds
                                // cart_count.
                                if (!result[0].contains(BrinoriaBookStore_SupportStrings.serverFailed) && !result[0].contains("[]")) {
                                    JSONArray resjsonarr = new JSONArray(result[0]);
                                    JSONObject bookobj = resjsonarr.getJSONObject(0);

                                    title_txt.setText("" + bookobj.getString("title"));
                                    setBook_id(bookobj.getString("bookid"));
                                    setIn_cart(bookobj.getString("in_cart"));
                                    // The thumbnails come as a comma-separated list. For example,
                                    // "a.jpg,b.jpg" gives two slides, so the slider auto-cycles
                                    // every 3 seconds. A single URL, or an empty string (which
                                    // splits to [""]), turns off cycling and infinite scrolling.
                                    String[] thumbnail_image = bookobj.getString("thumbnail_image").split("\\,");

                                    BrinoriaBookStore_Auto_SlidingImage_Adapter BrinoriaBookStore_auto_slidingImage_adapter = new BrinoriaBookStore_Auto_SlidingImage_Adapter(BrinoriaBookStore_Books_View.this, thumbnail_image);
                                    image_slider.setSliderAdapter(BrinoriaBookStore_auto_slidingImage_adapter);
                                    if (thumbnail_image.length > 1) {
                                        image_slider.setIndicatorAnimation(IndicatorAnimationType.SLIDE);
                                        image_slider.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
                                        image_slider.setAutoCycleDirection(0);
                                        image_slider.setScrollTimeInSec(3);
                                        image_slider.setAutoCycle(true);
                                        image_slider.startAutoCycle();
                                    } else {
                                        image_slider.setAutoCycle(false);
                                        image_slider.setInfiniteAdapterEnabled(false);
                                    }

                                    String si = "" + bookobj.getString("sample_images");
                                    // split drops trailing empty strings. "" gives [""], whose
                                    // trimmed first element is empty, so the sample panel stays
                                    // hidden. "x.jpg,y.jpg" gives two entries and shows it. A lone
                                    // "," gives a zero-length array, so this whole block,
                                    // including the logs, is skipped.
                                    sameple_images = si.split("\\,");
                                    if (sameple_images.length > 0) {
                                        if (sameple_images.length == 1) {
                                            if (sameple_images[0].trim().length() > 0) {
                                                view_sample_lay.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            view_sample_lay.setVisibility(View.VISIBLE);
                                        }

                                        Log.i("dragon_test", "sameple_images size : " + sameple_images.length);
                                        Log.i("dragon_test", "sameple_images size : " + sameple_images[0]);
                                    }

                                    // The percentage is parsed as an int. For example, "15" shows
                                    // the badge as "15% OFF", while "0" hides both the badge
                                    // layout and its text.
                                    int discount_per = Integer.parseInt("" + bookobj.getString("discount_per"));
                                    if (discount_per != 0) {
                                        per_lay.setVisibility(View.VISIBLE);
                                        per_txt.setVisibility(View.VISIBLE);
                                        per_txt.setText(bookobj.getString("discount_per") + "% OFF");
                                    } else {
                                        per_lay.setVisibility(View.GONE);
                                        per_txt.setVisibility(View.GONE);
                                    }

                                    // Both prices are shown with the rupee sign prefixed. The raw
                                    // strings are also kept in the _str fields.
                                    discount_am.setText("\u20B9" + bookobj.getString("discount_am"));
                                    discount_am_str = ""+bookobj.getString("discount_am");
                                    book_amount.setText("\u20B9" + bookobj.getString("book_amount"));
                                    book_amount_str = ""+ bookobj.getString("book_amount");
                                    // The original price is shown only when it is larger than the
                                    // discounted one. For example, 250 against 199 shows both
                                    // prices, while 199 against 199 hides the original.
                                    if ((Integer.parseInt("" + bookobj.getString("book_amount")) > Integer.parseInt("" + bookobj.getString("discount_am")))) {
                                        book_amount.setVisibility(View.VISIBLE);
                                    } else {
                                        book_amount.setVisibility(View.GONE);
                                    }
                                    // OR-ing in the strike-through flag leaves it unchanged on a
                                    // repeated load, so reloading does not alter the paint.
                                    book_amount.setPaintFlags(book_amount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                                    if (bookobj.getString("publisher_name").trim().length() > 0) {
                                        pub_lay.setVisibility(View.VISIBLE);
                                        pub_txt.setText("" + bookobj.getString("publisher_name"));
                                    }
                                    if (bookobj.getString("author_name").trim().length() > 0) {
                                        author_lay.setVisibility(View.VISIBLE);
                                        author_txt.setText("" + bookobj.getString("author_name"));
                                    }
                                    // A page count of "0" is treated as unknown and keeps the row
                                    // hidden.
                                    if (bookobj.getString("pages").trim().length() > 0 && !bookobj.getString("pages").trim().equals("0")) {
                                        page_lay.setVisibility(View.VISIBLE);
                                        page_txt.setText("" + bookobj.getString("pages"));
                                    }
                                    if (bookobj.getString("width").trim().length() > 0) {
                                        try {
                                            // "cm" is removed after trimming, so "0cm" and "0"
                                            // keep the row hidden while "12cm" shows it. The inner
                                            // try only guards the repeated getString calls for the
                                            // same key.
                                            if (!bookobj.getString("width").trim().replace("cm", "").equals("0")) {
                                                width_lay.setVisibility(View.VISIBLE);
                                                width_txt.setText("" + bookobj.getString("width"));
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if (bookobj.getString("height").trim().length() > 0) {
                                        try {
                                            if (!bookobj.getString("height").trim().replace("cm", "").equals("0")) {
                                                height_lay.setVisibility(View.VISIBLE);
                                                height_txt.setText("" + bookobj.getString("height"));
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if (bookobj.getString("thickness").trim().length() > 0) {
                                        try {
                                            if (!bookobj.getString("thickness").trim().replace("cm", "").equals("0")) {
                                                thik_lay.setVisibility(View.VISIBLE);
                                                thik_txt.setText("" + bookobj.getString("thickness"));
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // The row is shown for any non-blank weight. "g" is appended
                                    // only when the value has no "g" anywhere: "350" becomes
                                    // "350g", while "350g" and "0.4kg" are shown as sent.
                                    if (bookobj.getString("weight").trim().length() > 0) {
                                        weight_lay.setVisibility(View.VISIBLE);
                                        if(bookobj.getString("weight").trim().contains("g")){
                                            weight_txt.setText("" + bookobj.getString("weight"));
                                        }
                                        else{
                                            weight_txt.setText("" + bookobj.getString("weight")+"g");
                                        }
                                    }
                                    if (bookobj.getString("edition").trim().length() > 0) {
                                        edition_lay.setVisibility(View.VISIBLE);
                                        edition_txt.setText("" + bookobj.getString("edition"));
                                    }
                                    // A year of "0" is treated as missing, like the page count.
                                    if (bookobj.getString("first_publishedyear").trim().length() > 0 && !bookobj.getString("first_publishedyear").trim().equals("0")) {
                                        pub_year_lay.setVisibility(View.VISIBLE);
                                        pub_year_txt.setText("" + bookobj.getString("first_publishedyear"));
                                    }
                                    // The number is read from the key "conatct". "+91 " is
                                    // prefixed unless the value already contains "+91" somewhere,
                                    // so "98765" shows as "+91 98765".
                                    if (bookobj.getString("conatct").trim().length() > 0) {
                                        if (bookobj.getString("conatct").trim().contains("+91")){
                                            contact_number.setText("" + bookobj.getString("conatct").trim());
                                        }
                                        else{
                                            contact_number.setText("+91 "+bookobj.getString("conatct").trim());
                                        }

                                    }
                                    if (bookobj.getString("description").trim().length() > 0) {
                                        desss.setVisibility(View.VISIBLE);
                                        // The description starts at a fixed 300-pixel height.
                                        // Read-more switches it to WRAP_CONTENT and hides itself.
                                        desss.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
                                        bookobj.getString("description");

                                        // The description is rendered as HTML with an empty base
                                        // URL, so any relative links in it have no base to resolve
                                        // against.
                                        desss.loadDataWithBaseURL("", bookobj.getString("description"), "text/html", "utf-8", null);

                                        // The 120-character threshold counts the raw string, HTML
                                        // tags included. A short text wrapped in a lot of markup
                                        // can therefore still show read-more.
                                        if (bookobj.getString("description").length() > 120){
                                            read_more_text.setVisibility(View.VISIBLE);
                                        }else {
                                            read_more_text.setVisibility(View.GONE);
                                        }
                                        read_more_text.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                desss.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.
                                                        WRAP_CONTENT));
                                                read_more_text.setVisibility(View.GONE);
                                                // Posting defers the scroll until after the layout
                                                // pass that applies the new height, so getBottom
                                                // reflects the expanded content.
                                                list.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        list.scrollTo(0, list.getBottom());
                                                    }
                                                });
                                            }
                                        });
                                    } else {
                                        desss.setVisibility(View.GONE);
                                    }

                                    // The label set here is what the add-to-cart and buy-now
                                    // handlers compare against. "0" gives "ADD TO CART", any other
                                    // non-empty value gives "GO TO CART", and an empty value keeps
                                    // the current label.
                                    if (!bookobj.getString("in_cart").isEmpty()) {
                                        if (bookobj.getString("in_cart").equals("0")) {
                                            add_cart.setText("ADD TO CART");
                                        } else {
                                            add_cart.setText("GO TO CART");
                                        }
                                    }


                                    // cart Count

                                    JSONObject cartObj = resjsonarr.getJSONObject(1);
                                    // The count is saved under "global_cart_count", which
                                    // refreshCount reads here and other screens can read from the
                                    // same preferences. A missing element 1 throws JSONException,
                                    // so the whole load shows as a server error even though most
                                    // views were already filled.
                                    if (cartObj.getString("cart_count") != null) {
                                        sharedPreference.putString(BrinoriaBookStore_Books_View.this,"global_cart_count", cartObj.getString("cart_count"));
                                        refreshCount();
                                    }

                                    // Content becomes visible only after every field has been
                                    // applied. The action bar stays hidden when the screen was
                                    // opened with "callFrom".
                                    if (!hideActions) {
                                        bottom_lay.setVisibility(View.VISIBLE);
                                    }
                                    list.setVisibility(View.VISIBLE);
                                } else {
                                    serverNotFound(true);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                // The parse error is logged under the "first_load" label before
                                // the error layout replaces the content.
                                StringUtils.appendJsonInfoLog(new StringBuilder(), logHandlerResMsg, "first_load", e, TAG);
                                serverNotFound(true);
                            }
                        } else {
                            serverNotFound(true);
                        }
                        // Runs after every branch, so the loading animation always ends once the
                        // reply has been handled.
                        imgLoading.setVisibility(View.GONE);
                        frameAnimation.stop();
                    }
                };
                runOnUiThread(runnableCode);
            }
        };

        // The request sends last_id "0", the stored app_url as "link", and the user id to the
        // single-book endpoint. Any exception is only logged, and result[0] keeps its last value.
        Thread thread = new Thread() {
            @Override
            public void run() {

                try {
                    BrinoriaBookStore_HttpHandlerClass sh = new BrinoriaBookStore_HttpHandlerClass();
                    JSONObject json = new JSONObject();
                    try {
                        json.put("last_id", "0");
                        json.put("link", sharedPreference.getString(BrinoriaBookStore_Books_View.this, "app_url"));

                        json.put("user_id", "" + sharedPreference.getString(BrinoriaBookStore_Books_View.this, "books_user_id"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    result[0] = sh.makeServiceCall(BrinoriaBookStore_Utils.grid_single, json);
                    System.out.println(TAG + " " + logThreadResMsg + result[0]);
                    Log.i(TAG, logThreadResMsg + "first_load" + result[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    StringUtils.logExceptionMessage(new StringBuilder(), logExceptionMsg, "first_load", e, TAG);
                }
                // This sits outside the try, so the handler always runs and the screen always
                // leaves its loading state.
                handler.sendEmptyMessage(0);
            }
        };
        // When offline the worker never starts. networkNotFound(true) replaces the loader with the
        // no-internet layout instead of waiting.
        if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Books_View.this)) {
            thread.start();
        } else {
            networkNotFound(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow is routed through onBackPressed, so deep-link launches also
        // return to the main activity.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * super is not called. The activity finishes itself, and when it was launched via a deep link
     * it starts the main book activity. CLEAR_TOP and NEW_TASK bring that activity to the front
     * with any screens above it cleared, instead of leaving the user outside the app.
     */
    @Override
    public void onBackPressed() {
        // The flag is copied before finish so the branch below reads the value as it stood at that
        // moment.
        boolean isDeepLink = via_deeplink;
        finish();
        if (isDeepLink) {
            Intent i = new Intent(this,BrinoriaBookStore_MainBookActivity.class);
            i.putExtra("via_deeplink",true);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        }
    }

    /**
     * true shows the offline layout and stops the loader. false shows the content and hides the
     * empty layout, but leaves the bottom bar and the loader as they are.
     */
    public void networkNotFound(boolean available) {
        if (available) {
            list.setVisibility(View.GONE);
            imgLoading.setVisibility(View.GONE);
            frameAnimation.stop();
            bottom_lay.setVisibility(View.GONE);
            empty_lay.setVisibility(View.VISIBLE);
            empty_txttt.setText(BrinoriaBookStore_SupportStrings.noInternetCon);
            empty_imgg.setImageResource(R.drawable.brinoria_book_store_issue_network_not_found);
        } else {
            list.setVisibility(View.VISIBLE);
            empty_lay.setVisibility(View.GONE);
        }
    }

    /**
     * Like networkNotFound(true), except that the frame animation is hidden but not stopped.
     */
    public void networkNotFound() {
        list.setVisibility(View.GONE);
        bottom_lay.setVisibility(View.GONE);
        imgLoading.setVisibility(View.GONE);
        empty_lay.setVisibility(View.VISIBLE);
        empty_txttt.setText(BrinoriaBookStore_SupportStrings.noInternetCon);
        empty_imgg.setImageResource(R.drawable.brinoria_book_store_issue_network_not_found);

    }

    /**
     * Same layout switch as networkNotFound(boolean), but with the server-not-responding text and
     * image. first_load calls it with true on every failure path.
     */
    public void serverNotFound(boolean available) {
        if (available) {
            list.setVisibility(View.GONE);
            imgLoading.setVisibility(View.GONE);
            frameAnimation.stop();
            bottom_lay.setVisibility(View.GONE);
            empty_lay.setVisibility(View.VISIBLE);
            empty_txttt.setText(BrinoriaBookStore_SupportStrings.serverNotRes);
            empty_imgg.setImageResource(R.drawable.brinoria_book_store_issue_server_not_respond);
        } else {
            list.setVisibility(View.VISIBLE);
            empty_lay.setVisibility(View.GONE);
        }
    }

    /**
     * Like serverNotFound(true), except that the frame animation is not stopped.
     */
    public void serverNotFound() {
        list.setVisibility(View.GONE);
        bottom_lay.setVisibility(View.GONE);
        imgLoading.setVisibility(View.GONE);
        empty_lay.setVisibility(View.VISIBLE);
        empty_txttt.setText(BrinoriaBookStore_SupportStrings.serverNotRes);
        empty_imgg.setImageResource(R.drawable.brinoria_book_store_issue_server_not_respond);
    }

    /**
     * Shows a progress dialog and posts action, user_id and bookid to the data endpoint on a
     * worker thread. A reply containing "success" is parsed for the new cart count. banner 1 shows
     * "Adding..." and a success toast; any other value shows "Loading..." and stays silent on
     * success.
     */
    public void addToCart(final String action, final String u_id, final String b_id, final int banner) {
        BrinoriaBookStore_Utils.mProgress(BrinoriaBookStore_Books_View.this, (banner == 1) ? "Adding..." : "Loading...", false).show();
        final String[] result = {""};
        final Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
            @Override
            public void handleMessage(Message msg) {
                Runnable runnable_code = new Runnable() {
                    @Override
                    public void run() {
                        if (result[0] != null) {
                            try {
                                // Success is detected by substring, so any reply text containing
                                // "success" is parsed as an array whose element 0 carries
                                // cart_count.
                                if (result[0].contains("success")) {
                                    JSONArray resultarr = new JSONArray(result[0]);
                                    JSONObject resultobj = resultarr.getJSONObject(0);
                                    sharedPreference.putString(BrinoriaBookStore_Books_View.this, "global_cart_count"
                                            , "" + resultobj.getString("cart_count"));
                                    // These static flags tell the home, list and search screens to
                                    // reload, so their cart state matches on return.
                                    BrinoriaBookStore_Utils.homePageRefresh = true;
                                    BrinoriaBookStore_Utils.bookListPageRefresh = true;
                                    BrinoriaBookStore_Utils.bookSearchPageRefresh = true;
                                    refreshCount();
                                    if (banner == 1) {
                                        BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Books_View.this, BrinoriaBookStore_SupportStrings.addToCart);
                                    }
                                } else {
                                    BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Books_View.this, BrinoriaBookStore_SupportStrings.serverNotRes);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A parse failure is only logged. No toast is shown, and the cart
                                // count keeps its previous value.
                                StringUtils.appendJsonInfoLog(new StringBuilder(), logHandlerResMsg, "=== addToCart ===", e, TAG);
                            }
                        } else {
                            BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Books_View.this, BrinoriaBookStore_SupportStrings.serverNotRes);
                        }
                        // Runs on every path of the handler, so the dialog shown at the start is
                        // closed after success, failure or a parse error.
                        BrinoriaBookStore_Utils.mProgress.dismiss();
                    }
                };
                runOnUiThread(runnable_code);
            }
        };

        Thread t1 = new Thread() {
            public void run() {
                try {
                    BrinoriaBookStore_HttpHandlerClass sh = new BrinoriaBookStore_HttpHandlerClass();
                    // Making a request to url and getting response
                    JSONObject json = new JSONObject();
                    try {
                        json.put("action", "" + action);
                        json.put("user_id", "" + u_id);
                        json.put("bookid", "" + b_id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A thrown exception leaves result[0] as "", which lacks "success", so the
                    // user sees the server-not-responding toast.
                    result[0] = sh.makeServiceCall(BrinoriaBookStore_Utils.data, json);
                    System.out.println(TAG + " " + logThreadResMsg + result[0]);
                    Log.i(TAG, logThreadResMsg + "=== addToCart ===" + result[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    StringUtils.logExceptionMessage(new StringBuilder(), logExceptionMsg, "=== Thread addToCart ===", e, TAG);
                }
                // This is outside the try, so the progress dialog is always dismissed even when
                // the request throws.
                handler.sendEmptyMessage(0);
            }
        };
        t1.start();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshed on every resume, so a cart count stored while another screen was in front
        // shows up here.
        refreshCount();

        // Another screen sets this static flag to ask for a fresh load. It is cleared after
        // first_load starts, so only one reload happens per request.
        if (BrinoriaBookStore_Utils.bookViewPageRefresh) {
            first_load();
            BrinoriaBookStore_Utils.bookViewPageRefresh = false;
        }

    }

    @Override
    protected void onDestroy() {
        // Closes the database opened in onCreate before the activity is torn down.
        if (myDb != null) myDb.close();
        super.onDestroy();
    }

    /**
     * The badge is hidden when the stored count is null, blank or "0". Otherwise it shows the
     * trimmed value, so " 3 " becomes "3".
     */
    public void refreshCount() {
        if (sharedPreference.getString(BrinoriaBookStore_Books_View.this,"global_cart_count") == null
                || sharedPreference.getString(BrinoriaBookStore_Books_View.this,"global_cart_count").trim().isEmpty()
                || sharedPreference.getString(BrinoriaBookStore_Books_View.this,"global_cart_count").trim().equals("0")
        ) {
            cart_count.setVisibility(View.GONE);
        } else {
            cart_count.setText(StringUtils.newBuilderFrom("").append(
                    sharedPreference.getString(BrinoriaBookStore_Books_View.this, "global_cart_count").trim()).toString());
            cart_count.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An inner class, so it can reach the activity for its dialogs and network checks. It holds
     * the comma-split thumbnail URLs, one slide per entry.
     */
    public class BrinoriaBookStore_Auto_SlidingImage_Adapter extends SliderViewAdapter<BrinoriaBookStore_Auto_SlidingImage_Adapter.SliderAdapterVH> {

        public String slider[];
        public Context mContext;
        public Activity activity;
        public BrinoriaBookStore_Auto_SlidingImage_Adapter(Context context,String slider[]) {
            mContext = context;
            this.slider = slider;
            // The context must be an Activity, since the cast throws otherwise. first_load passes
            // the activity itself.
            activity = (Activity) context;
        }

        @Override
        public int getCount() {
            // An empty thumbnail string still yields one slide, because split returns [""].
            return slider.length;
        }

        @Override
        public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
            // Inflating with a null parent means the root view's layout parameters from XML are
            // not applied.
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.brinoria_book_store_slidingimages_layout_2, null);
            return new SliderAdapterVH(inflate);
        }

        public class SliderAdapterVH extends SliderViewAdapter.ViewHolder {
            public ImageView image;
            public View itemView;
            public SliderAdapterVH(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.image);
                this.itemView = itemView;
            }
        }

        @Override
        public void onBindViewHolder(SliderAdapterVH viewHolder, final int position) {
            // A throwaway ImageView is created only to obtain and start the looping loading
            // drawable. Glide then uses it as both the placeholder and the error image.
            ImageView imgLoading = new ImageView(BrinoriaBookStore_Books_View.this);
            imgLoading.setImageResource(R.drawable.brinoria_book_store_loading_slider);
            AnimationDrawable frameAnimation=(AnimationDrawable)imgLoading.getDrawable();
            frameAnimation.start();
            // Both disk and memory caching are turned off, so every bind fetches the image from
            // its URL again.
            Glide.with(activity.getApplicationContext()).load(StringUtils.newBuilderFrom("").append
                    (slider[position]).toString()).placeholder(frameAnimation).error(frameAnimation)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                    .into(viewHolder.image);


            // Tapping a slide opens the same full-screen viewer as view-sample, but over the
            // thumbnail URLs.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_Books_View.this)) {

                        final Dialog view_sample_dia = new Dialog(BrinoriaBookStore_Books_View.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                        view_sample_dia.setContentView(R.layout.brinoria_book_store_view_sample_dia_lay);
                        TextView title = view_sample_dia.findViewById(R.id.title);
                        ImageView back_arrow = view_sample_dia.findViewById(R.id.back_arrow);
                        ViewPager pager = view_sample_dia.findViewById(R.id.pager);
                        pager.setAdapter(new BrinoriaBookStore_ViewSampleImageAdpter(BrinoriaBookStore_Books_View.this, slider));


                        // The viewer opens on the tapped slide. With three slides, tapping the
                        // second starts at index 1, so "2 of 3" is shown once a scroll event
                        // fires.
                        pager.setCurrentItem(position);

                        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }

                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                // position is zero-based, so adding one gives "1 of N" on the
                                // first page.
                                StringUtils.setTextInt(StringUtils.newBuilderFrom("").append(position + 1).append(" of ")
                                        ,slider.length,title);
                            }

                            @Override
                            public void onPageSelected(int position) {

                            }
                        });
                        back_arrow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Dismissing closes only the viewer; the slider keeps its place.
                                view_sample_dia.dismiss();
                            }
                        });

                        view_sample_dia.show();


                    } else {
                        // With no network the viewer never opens, since its images are loaded from
                        // URLs.
                        BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_Books_View.this, BrinoriaBookStore_SupportStrings.noInternet);
                    }

                }
            });

        }
    }

}
