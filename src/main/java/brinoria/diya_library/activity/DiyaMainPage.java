/*
 * Home screen of the store: it builds the drawer, toolbar, category tabs, image slider and support
 * and language dialogs, and keeps cart and wishlist ids in a local SQLite database. onCreate wires
 * the views and, when the network is up, calls getCategory, whose response fills the slider,
 * stores user details, cart count and support text in DiyaSharedPreference, and then calls
 * tabs_set to create one product-list page per category after an "All" page. Menu items, drawer
 * entries and dialogs later read those stored values, and they send unregistered users to mobile
 * verification. updateBadge depends on the toolbar menu having been created first. The nested
 * Adapter holds the pager's fragments, and RecyclerViewAdapter lists languages; picking one stores
 * it and relaunches this activity.
 */
package brinoria.diya_library.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import brinoria.diya_library.DiyaAdvanceDrawerLayout;
import brinoria.book.store.library.custom_views.BrinoriaBookStore_CustomViewPager;
import brinoria.diya_library.DiyaSharedPreference;
import brinoria.diya_library.R;
import brinoria.diya_library.UseMe;
import brinoria.diya_library.UseString;
import brinoria.book.store.library.custom_views.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import brinoria.diya_library.autoimageslider.IndicatorView.draw.controller.DrawController;
import brinoria.diya_library.autoimageslider.SliderAdapterExample;
import brinoria.book.store.library.custom_views.autoimageslider.SliderAnimations;
import brinoria.diya_library.autoimageslider.SliderView;
import brinoria.diya_library.fragment.DiyaFragmentProductList;
import brinoria.diya_library.pojo.DiyaHome;
import brinoria.diya_library.pojo.DiyaLanguage;
import brinoria.diya_library.pojo.DiyaOtpCheck;
import brinoria.diya_library.pojo.DiyaProduct;
import brinoria.diya_library.pojo.DiyaSliderItem;
import brinoria.diya_library.rectrofit.DiyaAPIInterface;
import brinoria.diya_library.rectrofit.DiyaRetrofitInstance;
import brinoria.diya_library.register.DiyaActivityMobileVerify;
import brinoria.diya_library.register.DiyaActivityUserReg;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also acts as the navigation drawer listener and as the click callback for the product-list
 * fragments, which call onClick so the cart badge can be refreshed.
 */
public class DiyaMainPage extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, DiyaFragmentProductList.OnClickCallbackFromFragment {
    /**
     * Custom drawer layout; onCreate sets its view scale, elevation and custom behavior for the
     * drawer gravity used throughout this class.
     */
    private DiyaAdvanceDrawerLayout mDrawerLayout;
    public DiyaProduct diyaProduct;
    /**
     * Toolbar menu captured in onCreateOptionsMenu and onPrepareOptionsMenu; it stays null until
     * then, so every call to updateBadge outside those methods is guarded by a null check on it.
     */
    public Menu defaultMenu;
    public ImageView image_logo, icon_backward, icon_forward;
    public BrinoriaBookStore_CustomViewPager viewPager;
    public TabLayout tabLayout;
    public TextView text_user_name;
    /**
     * Cart badge view taken from the cart item's action view in onCreateOptionsMenu; updateBadge
     * reads it directly, so it must not run before the menu exists.
     */
    public TextView textCartItemCount;
    public Dialog dialog_lang;
    public Toolbar toolbar;
    public DiyaAPIInterface diyaApiInterface;
    public CardView card_search;
    public RelativeLayout parentLayout;
    public LinearLayout main_layout;
    public SliderView sliderView;
    private SliderAdapterExample adapter;
    public SQLiteDatabase sqLiteDatabase;
    /**
     * Static, so the values are shared by every instance of this activity. onResume acts on
     * load_tab == 1 once, then resets it. load_resume is reset to 0 in onCreate and set to 1 just
     * before the wishlist or cart screen opens.
     */
    public static int load_tab, load_resume;
    /**
     * Shared-preference wrapper used for every stored key here, such as USER_LANGUAGE,
     * USER_REG_STATUS, USER_CART_COUNT and USER_ANY_QUERIES.
     */
    public DiyaSharedPreference diyaSharedPreference = new DiyaSharedPreference();
    /**
     * Starts at 0, and onBackPressed opens the exit dialog while it holds that value.
     */
    public int back_check = 0;
    public RelativeLayout layout_menu, layout_warning, layout_shimmer;
    public ImageView warning_imageView;
    public TextView warning_text, warning_text_click;
    /**
     * Category rows from the home response, each a map with "id" and "category"; tabs_set turns
     * each row into one tab and one page.
     */
    public ArrayList<HashMap<String, Object>> arrayList;
    /**
     * Language rows for the language dialog, each with lang_id, lang_name, lang_letter and
     * lang_status; a status of "set" marks the highlighted language.
     */
    public ArrayList<HashMap<String, Object>> arrayDiyaLangList;
    /**
     * User details collected from the home response and stored as JSON under ARRAY_USER_DETAILS.
     */
    public ArrayList<DiyaHome.UserDetail> arrayListUser = new ArrayList<>();
    /**
     * Static pager adapter, replaced each time onCreate runs; tabs_set adds pages to it.
     */
    public static Adapter addFragment;
    public ArrayList<DiyaProduct> arrayListDiyaProduct = new ArrayList<>();

    /**
     * select_id holds the language id chosen in the language dialog. activity_from comes from the
     * launching intent and decides whether exitDialog starts another activity.
     */
    public String select_id = "", activity_from = "";
    /**
     * Drawer menu, kept so that onResume can show or hide the query entry again.
     */
    public Menu nav_defaultMenu;


    /**
     * Builds the screen in a fixed order: views and toolbar, the local database, the drawer,
     * header and menu visibility, the pager, slider and tab listeners, and finally the Retrofit
     * interface and the first home request. The request needs diyaApiInterface and arrayList,
     * which is why they are created last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diya_layout_home);
        layout_menu = findViewById(R.id.layout_menu);
        layout_warning = findViewById(R.id.layout_warning);
        layout_shimmer = findViewById(R.id.layout_shimmer);
        warning_text_click = findViewById(R.id.warning_text_click);
        warning_text = findViewById(R.id.warning_text);
        warning_imageView = findViewById(R.id.warning_imageView);
        // Default warning image; the offline branch below and the failure paths in getCategory
        // replace it with other images.
        warning_imageView.setImageResource(R.drawable.diya_image_cart_empty);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.diya_app_name));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // getStringExtra gives null when the extra is absent, so activity_from can be null here
        // even though its field starts as a literal.
        Intent intent = getIntent();
        if (intent != null) {
            activity_from = intent.getStringExtra("activity_from");
        }
        // Opens the private database, or creates it on first run. The two tables store one product
        // id per row, with an autoincrement key, and onDestroy closes this handle.
        sqLiteDatabase = openOrCreateDatabase("diya_database", Context.MODE_PRIVATE, null);
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS wishlist (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, wishlist_id INTEGER)");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS addtocart (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, addtocart_id INTEGER)");

        load_resume = 0;
        main_layout = findViewById(R.id.main_layout);
        parentLayout = findViewById(R.id.parentLayout);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        // Ties the toolbar's navigation icon to the drawer. syncState after addDrawerListener
        // makes the icon match the drawer's current open state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(DiyaMainPage.this, mDrawerLayout, toolbar, R.string.diya_app_name, R.string.diya_app_name);
        toggle.setHomeAsUpIndicator(R.drawable.diya_icon_menu); // left drawer menu icon
        mDrawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        mDrawerLayout.setViewScale(8388611, 1f); //set height scale for main view
        mDrawerLayout.setViewElevation(8388611, 30f); //set main view elevation when drawer open (dimension)
        mDrawerLayout.useCustomBehavior(8388611); //assign custom behavior for menu view
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        View headerview = navigationView.getHeaderView(0);
        text_user_name = headerview.findViewById(R.id.text_user_name);
        image_logo = headerview.findViewById(R.id.image_logo);
        // Picks the header logo placeholder from the stored language code: the trimmed value "2"
        // selects diya_app_logo, and any other value selects diya_logo_english.
        if (diyaSharedPreference.getString(DiyaMainPage.this, "USER_LANGUAGE").trim().equals("2")) {
            Glide.with(DiyaMainPage.this)
                    .load("")
                    .placeholder(R.drawable.diya_app_logo)
                    .fitCenter()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(image_logo);
        } else {
            Glide.with(DiyaMainPage.this)
                    .load("")
                    .placeholder(R.drawable.diya_logo_english)
                    .fitCenter()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(image_logo);
        }
        nav_defaultMenu = navigationView.getMenu();
        MenuItem action_query = nav_defaultMenu.findItem(R.id.nav_query);
        // The query entry shows only when USER_REG_STATUS is exactly "SUCCESS"; onResume repeats
        // this check in case registration finished on another screen.
        if (!diyaSharedPreference.getString(DiyaMainPage.this, "USER_REG_STATUS").equals("SUCCESS")) {
            action_query.setVisible(false);
        } else {
            action_query.setVisible(true);
        }
        // Replaces the toggle's default navigation click so the icon opens the drawer when it is
        // closed and closes it when it is open.
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                if (drawer.isDrawerOpen(8388611)) {
                    drawer.closeDrawer(8388611);
                } else {
                    drawer.openDrawer(8388611);
                }
            }
        });


        // Joins column 1 of every wishlist row into a comma list; for example, rows holding 4 and
        // 7 give "4,7". The first row starts a new builder so that no leading comma appears. The
        // same is done for addtocart below, and both results are only printed.
        StringBuilder stringBuilder = new StringBuilder();
        Cursor cursor = sqLiteDatabase.rawQuery("select * from wishlist", null);
        while (cursor.moveToNext()) {
            if (stringBuilder.length() == 0) {
                stringBuilder = new StringBuilder(cursor.getString(1));
            } else {
                stringBuilder.append(",").append(cursor.getString(1));
            }
        }
        cursor.close();

        StringBuilder stringBuilder2 = new StringBuilder();
        Cursor cursor2 = sqLiteDatabase.rawQuery("select * from addtocart", null);
        while (cursor2.moveToNext()) {
            if (stringBuilder2.length() == 0) {
                stringBuilder2 = new StringBuilder(cursor2.getString(1));
            } else {
                stringBuilder2.append(",").append(cursor2.getString(1));
            }
        }
        cursor2.close();
        System.out.println("==== alex wishlist id " + stringBuilder);
        System.out.println("==== alex addtocart id " + stringBuilder2);

        // Hides the header name when no USER_NAME is stored. The same check runs again after the
        // home response and in updateBadge, because the response can clear the name.
        if (diyaSharedPreference.getString(DiyaMainPage.this, "USER_NAME").length() == 0) {
            text_user_name.setVisibility(View.GONE);
        } else {
            text_user_name.setVisibility(View.VISIBLE);
            text_user_name.setText("" + diyaSharedPreference.getString(DiyaMainPage.this, "USER_NAME"));
        }


        card_search = findViewById(R.id.card_search);
        // The search card opens DiyaSearchProduct only when UseMe reports a network; otherwise a
        // snackbar shows.
        card_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UseMe.isNetworkAvailable(DiyaMainPage.this)) {
                    Intent intent = new Intent(DiyaMainPage.this, DiyaSearchProduct.class);
                    startActivity(intent);
                } else {
                    Snackbar.make(parentLayout, UseString.NET_CHECK, Snackbar.LENGTH_LONG).show();
                }
            }
        });

        viewPager = findViewById(R.id.view_pager);
        // The adapter starts with no pages; tabs_set fills it after the home response arrives.
        addFragment = new Adapter(getSupportFragmentManager());
        viewPager.setAdapter(addFragment);

        icon_backward = findViewById(R.id.icon_backward);
        icon_forward = findViewById(R.id.icon_forward);
        sliderView = findViewById(R.id.imageSlider);
        // The slider adapter is created empty here. getCategory adds slides to it and attaches it
        // to sliderView only when at least one slide came back.
        adapter = new SliderAdapterExample(this);

        sliderView.setOnIndicatorClickListener(new DrawController.ClickListener() {
            @Override
            public void onIndicatorClicked(int position) {
                Log.i("GGG", "onIndicatorClicked: " + sliderView.getCurrentPagePosition());
            }
        });

        // Returning true consumes every touch on the pager, which turns off swiping; pages change
        // only through tabs or the arrow icons.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        }); //stop sliding

        // Keeps the tab strip in step with the pager by selecting the tab at the same index when a
        // page is selected; getTabAt gives null for an index with no tab, and that case is
        // skipped.
        viewPager.setOnPageChangeListener(new BrinoriaBookStore_CustomViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                System.out.println("===noti position1 " + position);
                TabLayout.Tab tabLayoutTab = tabLayout.getTabAt(position);
                if (tabLayoutTab != null)
                    tabLayoutTab.select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabLayout = findViewById(R.id.tabs);
        // Selecting or reselecting a tab moves the pager to the same index. This works because
        // tabs_set adds tabs and pages in lockstep.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                System.out.println("===noti position2 " + tab.getPosition());
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                System.out.println("===noti position3 " + tab.getPosition());
                viewPager.setCurrentItem(tab.getPosition());
            }
        });

        // Moves one tab left; on the first tab the index becomes -1, getTabAt returns null, and
        // nothing happens.
        icon_backward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int a = tabLayout.getSelectedTabPosition() - 1;
                TabLayout.Tab tabLayoutTab = tabLayout.getTabAt(a);
                if (tabLayoutTab != null)
                    tabLayoutTab.select();
            }
        });
        // Moves one tab right; on the last tab, for example index 3 of 4 tabs, the index 4 has no
        // tab, so the click does nothing.
        icon_forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int a = tabLayout.getSelectedTabPosition() + 1;
                TabLayout.Tab tabLayoutTab = tabLayout.getTabAt(a);
                if (tabLayoutTab != null)
                    tabLayoutTab.select();
            }
        });
        // Retry button on the warning panel; it fetches the home data again only when the network
        // is up.
        warning_text_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View me) {
                if (UseMe.isNetworkAvailable(me.getContext())) {
                    layout_warning.setVisibility(View.GONE);
                    getCategory();
                } else {
                    Snackbar.make(parentLayout, UseString.NET_CHECK, Snackbar.LENGTH_LONG).show();
                }
            }
        });
        // Must be created before the first getCategory call below and before any dialog that makes
        // requests.
        diyaApiInterface = DiyaRetrofitInstance.getInstance().create(DiyaAPIInterface.class);
        arrayList = new ArrayList<>();
        // With no network, the content is hidden and the warning panel shows the offline image
        // with a Retry label; the retry listener above then starts the fetch.
        if (UseMe.isNetworkAvailable(this)) {
            layout_warning.setVisibility(View.GONE);
            getCategory();
        } else {
            layout_menu.setVisibility(View.GONE);
            layout_warning.setVisibility(View.VISIBLE);
            warning_imageView.setImageResource(R.drawable.diya_image_net_check);
            warning_text.setText(UseString.NET_CHECK_LOAD);
            warning_text_click.setText("Retry");
        }
    }

    /**
     * Adds an "All" page first, with a blank category title, and then one page per category,
     * passing the category id as the cat_id argument. Category i therefore sits at tab and page
     * i+1: for categories with ids 5 and 9, the pages are All, 5 and 9 at indexes 0, 1 and 2.
     * notifyDataSetChanged lets the pager see the new pages.
     */
    public void tabs_set() {
        tabLayout.addTab(tabLayout.newTab().setCustomView(createTabView(DiyaMainPage.this, "All")));
        addFragment.addFragment(new DiyaFragmentProductList(), "");
        for (int l = 0; l < arrayList.size(); l++) {
            tabLayout.addTab(tabLayout.newTab().setCustomView(createTabView(DiyaMainPage.this, "" + arrayList.get(l).get("category"))));
            addFragment.addFragment(new DiyaFragmentProductList(), "" + arrayList.get(l).get("id"));
        }
        addFragment.notifyDataSetChanged();
    }

    /**
     * Inflates the tab title layout with no parent, so the tab supplies the layout params when the
     * view is attached.
     */
    private static View createTabView(Context context, String tabTitle) {
        View view = LayoutInflater.from(context).inflate(R.layout.diya_layout_tab_title, null);
        TextView tv = view.findViewById(R.id.tabTitleText);
        tv.setText(tabTitle);
        return view;
    }

    /**
     * Asks whether to leave the app. Confirming may first start the activity returned by
     * UseMe.getOpenActivity, and it then finishes this one; the other button only closes the
     * dialog.
     */
    private void exitDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.diya_layout_dialog_warning);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        TextView text_no = dialog.findViewById(R.id.text_no);
        TextView text_yes = dialog.findViewById(R.id.text_yes);
        AppCompatTextView text_head = dialog.findViewById(R.id.text_head);
        AppCompatTextView text_content = dialog.findViewById(R.id.text_content);
        // The view with id text_no carries the "Yes" label and its click exits, while text_yes
        // carries "No" and only dismisses.
        text_no.setText("Yes");
        text_yes.setText("No");
        text_head.setVisibility(View.VISIBLE);
        text_head.setText(R.string.diya_app_name);
        text_content.setText(Html.fromHtml("Are you sure want to exit from <font color=red>" + getString(R.string.diya_app_name) + "</font>?"));
        text_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only when this screen was opened from deeplink, payment, my_cart or shop_now
                // does it start the activity returned by UseMe.getOpenActivity. The NEW_TASK,
                // CLEAR_TOP and CLEAR_TASK flags clear the current task so that activity becomes
                // its root.
                if (activity_from.equals("deeplink") || activity_from.equals("payment") || activity_from.equals("my_cart") || activity_from.equals("shop_now")) {
                    if (UseMe.getOpenActivity(DiyaMainPage.this) != null) {
                        Intent intent = new Intent(DiyaMainPage.this, UseMe.getOpenActivity(DiyaMainPage.this));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                }
                dialog.dismiss();
                finish();
            }
        });
        text_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Posts the "home" action with the user id, mobile number, app and language from preferences,
     * and then renders the first element of the returned list. On a body, it fills the slider, the
     * categories, the stored user data, the cart count and the support text, and shows the
     * content. A null body or a failure shows the warning panel with a "Try again" label instead.
     */
    private void getCategory() {
        // The shimmer placeholder stays visible until the callback hides it on each path.
        layout_shimmer.setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "home");
        params.put("user_id", "" + diyaSharedPreference.getString(DiyaMainPage.this, "USER_ID"));
        params.put("mobileno", "" + diyaSharedPreference.getString(DiyaMainPage.this, "USER_MOBILE"));
        params.put("from_app", "" + diyaSharedPreference.getString(DiyaMainPage.this, "USER_APP"));
        params.put("lang", "" + diyaSharedPreference.getString(DiyaMainPage.this, "USER_LANGUAGE"));
        diyaApiInterface.getHome(params).enqueue(new Callback<List<DiyaHome>>() {
            @Override
            public void onResponse(Call<List<DiyaHome>> call, Response<List<DiyaHome>> response) {
                // Every read below uses element 0 of the body and element 0 of its cart, user and
                // other-detail lists, so each of those lists must be non-empty.
                if (response.body() != null) {
                    arrayList.clear();
                    // Each slide copies its link and image URL, converted to text with + "", into
                    // a new item appended to the slider adapter.
                    for (int i = 0; i < response.body().get(0).getSlidar().size(); i++) {
                        DiyaSliderItem sliderItem = new DiyaSliderItem();
                        sliderItem.setImageUrlClick(response.body().get(0).getSlidar().get(i).getLink() + "");
                        sliderItem.setImageUrl(response.body().get(0).getSlidar().get(i).getImageUrl() + "");
                        adapter.addItem(sliderItem);
                    }
                    // arrayList was cleared above, so only this response's categories reach
                    // tabs_set.
                    for (int l = 0; l < response.body().get(0).getCategory().size(); l++) {
                        HashMap<String, Object> map1 = new HashMap<>();
                        map1.put("id", response.body().get(0).getCategory().get(l).getId());
                        map1.put("category", response.body().get(0).getCategory().get(l).getCategory());
                        arrayList.add(map1);
                    }

                    arrayListUser.addAll(response.body().get(0).getUserDetails());
                    // A first user whose trimmed status contains "New User" has the stored
                    // USER_NAME cleared, which hides the header name below.
                    if (response.body().get(0).getUserDetails().get(0).getUserStatus().trim().contains("New User")) {
                        diyaSharedPreference.putString(DiyaMainPage.this, "USER_NAME", "");
                    }
                    // The details are stored as JSON. onNavigationItemSelected later reads them
                    // back as DiyaOtpCheck.UserDtail, and Gson matches fields by JSON name.
                    final Gson gson = new Gson();
                    String s = gson.toJson(arrayListUser);
                    diyaSharedPreference.putString(DiyaMainPage.this, "ARRAY_USER_DETAILS", s);

                    // The cart item count arrives as text; Integer.parseInt throws
                    // NumberFormatException when it is not a plain decimal integer, and the badge
                    // reads the stored value.
                    diyaSharedPreference.putInt(DiyaMainPage.this, "USER_CART_COUNT", Integer.parseInt(response.body().get(0).getCartWishlist().get(0).getCartItem()));
                    // The contact text stored here is the HTML that callDialog shows in both its
                    // WebView and its text view.
                    diyaSharedPreference.putString(DiyaMainPage.this, "USER_ANY_QUERIES", response.body().get(0).getOtherDetails().get(0).getContact());
                    // Auto-cycling with a three-second delay starts only when slides exist, and
                    // the adapter is attached at that same point.
                    if (response.body().get(0).getSlidar().size() != 0) {
                        sliderView.setSliderAdapter(adapter);
                        sliderView.setIndicatorAnimation(IndicatorAnimationType.WORM); //set indicator animation
                        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
                        sliderView.setAutoCycleDirection(0);
                        sliderView.setIndicatorSelectedColor(Color.WHITE);
                        sliderView.setIndicatorUnselectedColor(Color.GRAY);
                        sliderView.setScrollTimeInSec(3); //set scroll delay in seconds
                        sliderView.setAutoCycle(true);
                        sliderView.startAutoCycle();
                    }
                    // With no categories, no tabs or pages are added.
                    if (arrayList.size() != 0) {
                        tabs_set();
                    }
                    if (diyaSharedPreference.getString(DiyaMainPage.this, "USER_NAME").length() == 0) {
                        text_user_name.setVisibility(View.GONE);
                    } else {
                        text_user_name.setVisibility(View.VISIBLE);
                        text_user_name.setText("" + diyaSharedPreference.getString(DiyaMainPage.this, "USER_NAME"));
                    }
                    // The menu may not exist yet when the response arrives; onPrepareOptionsMenu
                    // shows the count later in that case.
                    if (defaultMenu != null) {
                        updateBadge(defaultMenu);
                    }
                    layout_shimmer.setVisibility(View.GONE);
                    layout_menu.setVisibility(View.VISIBLE);
                    layout_warning.setVisibility(View.GONE);
                } else {
                    layout_shimmer.setVisibility(View.GONE);
                    layout_menu.setVisibility(View.GONE);
                    layout_warning.setVisibility(View.VISIBLE);
                    warning_imageView.setImageResource(R.drawable.diya_image_something_wrong);
                    warning_text.setText(UseString.RESPONSE_MSG);
                    warning_text_click.setText("Try again");
                }
            }

            @Override
            public void onFailure(Call<List<DiyaHome>> call, Throwable t) {
                System.out.println("== diya error " + t.getMessage());
                layout_shimmer.setVisibility(View.GONE);
                layout_menu.setVisibility(View.GONE);
                layout_warning.setVisibility(View.VISIBLE);
                warning_imageView.setImageResource(R.drawable.diya_image_something_wrong);
                warning_text.setText(UseString.RESPONSE_MSG);
                warning_text_click.setText("Try again");

            }
        });
    }

    /**
     * Builds the language dialog and requests the language list. Each row is marked "set" when its
     * id equals the stored language, the list is shown in a two-column grid, and confirming stores
     * select_id and relaunches this activity. The dialog is shown at once while the request is
     * still running.
     */
    private void languageDialog(final Context context) {
        arrayDiyaLangList = new ArrayList<>();
        dialog_lang = new Dialog(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        dialog_lang.setContentView(R.layout.diya_layout_language);
        // This local layout_menu belongs to the dialog and hides the activity's field of the same
        // name within this method.
        final LinearLayout layout_menu = dialog_lang.findViewById(R.id.layout_menu);
        final ProgressBar progress = dialog_lang.findViewById(R.id.progress);
        final CardView card_select = dialog_lang.findViewById(R.id.card_select_lang);
        final RecyclerView lang_list = dialog_lang.findViewById(R.id.lang_list);
        // GridLayoutManager extends LinearLayoutManager, so the cast in RecyclerViewAdapter's
        // constructor accepts this manager.
        lang_list.setLayoutManager(new GridLayoutManager(context, 2));
        ImageView image_close = dialog_lang.findViewById(R.id.image_close);
        image_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog_lang != null && dialog_lang.isShowing()) {
                    dialog_lang.dismiss();
                }
            }
        });
        // Saves the current select_id as USER_LANGUAGE, then starts a fresh DiyaMainPage with
        // activity_from "home" and finishes this one, so the whole screen reloads in the new
        // language.
        card_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog_lang != null && dialog_lang.isShowing()) {
                    dialog_lang.dismiss();
                }
                diyaSharedPreference.putString(context, "USER_LANGUAGE", "" + select_id);
                Intent intent = new Intent(context, DiyaMainPage.class);
                intent.putExtra("activity_from", "home");
                startActivity(intent);
                finish();
            }
        });


        // Sends the current language so the server can answer in it.
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "get_lang");
        params.put("from_app", "" + diyaSharedPreference.getString(context, "USER_APP"));
        params.put("lang", "" + diyaSharedPreference.getString(context, "USER_LANGUAGE"));
        diyaApiInterface.getDiyaLanguage(params).enqueue(new Callback<List<DiyaLanguage>>() {
            @Override
            public void onResponse(Call<List<DiyaLanguage>> call, Response<List<DiyaLanguage>> response) {
                // Only the first element's status is checked, and it must be exactly "Success" for
                // any rows to be built.
                if (response.body() != null && response.body().get(0).getStatus().equals("Success")) {
                    arrayDiyaLangList.clear();
                    layout_menu.setVisibility(View.GONE);
                    progress.setVisibility(View.VISIBLE);
                    for (int i = 0; i < response.body().size(); i++) {
                        System.out.println("=== class name " + response.body().get(i).getId() + "");
                        System.out.println("=== class id " + response.body().get(i).getId() + "");

                        HashMap<String, Object> map = new HashMap<>();
                        map.put("lang_id", response.body().get(i).getId() + "");
                        map.put("lang_name", response.body().get(i).getLname() + "");
                        map.put("lang_letter", response.body().get(i).getL_letter() + "");
                        // When a language is stored, select_id starts as that id so that
                        // confirming without a tap keeps it. The row whose id matches is marked
                        // "set", and any other row keeps its server status.
                        if (!diyaSharedPreference.getString(DiyaMainPage.this, "USER_LANGUAGE").equals("")) {
                            select_id = diyaSharedPreference.getString(DiyaMainPage.this, "USER_LANGUAGE") + "";
                            if (diyaSharedPreference.getString(DiyaMainPage.this, "USER_LANGUAGE").equals(response.body().get(i).getId() + "")) {
                                map.put("lang_status", "set");
                            } else {
                                map.put("lang_status", response.body().get(i).getStatus() + "");
                            }
                        } else {
                            map.put("lang_status", response.body().get(i).getStatus() + "");
                        }
                        arrayDiyaLangList.add(map);
                    }
                    // The adapter receives arrayDiyaLangList itself, so its row clicks and this
                    // method work on the same list.
                    RecyclerView.Adapter adapter = new RecyclerViewAdapter(context, arrayDiyaLangList, lang_list);
                    lang_list.setAdapter(adapter);
                } else {
                    UseMe.toast_center(context, UseString.RESPONSE_MSG);
                }
                progress.setVisibility(View.GONE);
                layout_menu.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<List<DiyaLanguage>> call, Throwable t) {
                System.out.println("== diya error " + t.getMessage());
                call.cancel();
                progress.setVisibility(View.GONE);
                layout_menu.setVisibility(View.VISIBLE);
                UseMe.toast_center(context, UseString.RESPONSE_MSG);
            }
        });
        // Showing a dialog on a finishing activity fails because its window is going away, so the
        // dialog is skipped in that case.
        if (!isFinishing()) {
            dialog_lang.show();
        }
    }

    /**
     * Shows the stored cart count on the badge: a count of 0 hides it and stops its animation, and
     * any other count shows it blinking with that number. It also refreshes the header name,
     * because the stored name can change between calls.
     */
    private void updateBadge(Menu menu) {
        System.out.println("== diya cart count1 " + diyaSharedPreference.getInt(textCartItemCount.getContext(), "USER_CART_COUNT"));
        System.out.println("== diya wishlist count1 " + diyaSharedPreference.getInt(textCartItemCount.getContext(), "USER_WISHLIST_COUNT"));
        if (diyaSharedPreference.getInt(textCartItemCount.getContext(), "USER_CART_COUNT") == 0) {
            textCartItemCount.clearAnimation();
            textCartItemCount.setVisibility(View.GONE);
        } else {
            textCartItemCount.setVisibility(View.VISIBLE);
            Animation startAnimation = AnimationUtils.loadAnimation(this, R.anim.blink);
            textCartItemCount.startAnimation(startAnimation);
            textCartItemCount.setText("" + diyaSharedPreference.getInt(textCartItemCount.getContext(), "USER_CART_COUNT"));
        }

        if (text_user_name != null) {
            if (diyaSharedPreference.getString(DiyaMainPage.this, "USER_NAME").length() == 0) {
                text_user_name.setVisibility(View.GONE);
            } else {
                text_user_name.setVisibility(View.VISIBLE);
                text_user_name.setText("" + diyaSharedPreference.getString(DiyaMainPage.this, "USER_NAME"));
            }
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(8388611)) {
            drawer.closeDrawer(8388611);
        } else if (viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0);
        } else {
            // back_check keeps its initial 0, which opens the exit dialog; the other branch counts
            // the press and asks for one more.
            if (back_check == 0) {
                exitDialog();
            } else {
                back_check++;
                UseMe.toast_center(DiyaMainPage.this, "Please click one more time to exit");
            }
        }
    }

    @Override
    public void onClick() {
        if (defaultMenu != null) {
            updateBadge(defaultMenu);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.diya_toolmenu_dash, menu);
        defaultMenu = menu;
        final MenuItem action_search = menu.findItem(R.id.action_search);
        if (!diyaSharedPreference.getString(DiyaMainPage.this, "USER_REG_STATUS").equals("SUCCESS")) {
            action_search.setVisible(false);
        } else {
            action_search.setVisible(true);
        }

        final MenuItem action_cart = menu.findItem(R.id.action_cart);
        action_cart.setVisible(true);
        // A menu item with its own action view does not pass clicks on that view to
        // onOptionsItemSelected, so the listener below forwards them by hand.
        final View cart_menu = action_cart.getActionView();
        textCartItemCount = cart_menu.findViewById(R.id.cart_badge);
        Animation startAnimation = AnimationUtils.loadAnimation(DiyaMainPage.this, R.anim.blink);
        textCartItemCount.startAnimation(startAnimation);
        cart_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(action_cart);
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(8388611)) {
            drawer.closeDrawer(8388611);
        }
        // A registered user's stored details decide the account screen: the status "New User"
        // opens DiyaActivityUserReg in add mode, and any other status opens DiyaMyAccount.
        if (id == R.id.nav_my_account) {
            Intent intent;
            if (!diyaSharedPreference.getString(DiyaMainPage.this, "USER_REG_STATUS").equals("SUCCESS")) {
                if (!UseMe.isNetworkAvailable(DiyaMainPage.this)) {
                    UseMe.toast_center(DiyaMainPage.this, UseString.NET_CHECK);
                } else {
                    intent = new Intent(DiyaMainPage.this, DiyaActivityMobileVerify.class);
                    intent.putExtra("click_from", "my_account");
                    startActivity(intent);
                }
            } else {
                if (!UseMe.isNetworkAvailable(DiyaMainPage.this)) {
                    UseMe.toast_center(DiyaMainPage.this, UseString.NET_CHECK);
                } else {
                    final Gson gson_user = new Gson();
                    // The stored details must contain at least one user, because element 0 is read
                    // next.
                    ArrayList<DiyaOtpCheck.UserDtail> userDtails = gson_user.fromJson(diyaSharedPreference.getString(DiyaMainPage.this, "ARRAY_USER_DETAILS"), new TypeToken<ArrayList<DiyaOtpCheck.UserDtail>>() {
                    }.getType());
                    System.out.println("== diya getUser_status " + userDtails.get(0).getUser_status());
                    if (userDtails.get(0).getUser_status().equals("New User")) {
                        intent = new Intent(DiyaMainPage.this, DiyaActivityUserReg.class);
                        intent.putExtra("click", "add");
                        intent.putExtra("activity_from", "my_account");
                    } else {
                        intent = new Intent(DiyaMainPage.this, DiyaMyAccount.class);
                        intent.putExtra("activity_from", "home");
                    }
                    startActivity(intent);
                }
            }

        }
        // Orders follow the same registration gate as the account entry, with "my_order" as the
        // tag.
        if (id == R.id.nav_my_order) {
            Intent intent;
            if (!diyaSharedPreference.getString(DiyaMainPage.this, "USER_REG_STATUS").equals("SUCCESS")) {
                if (!UseMe.isNetworkAvailable(DiyaMainPage.this)) {
                    UseMe.toast_center(DiyaMainPage.this, UseString.NET_CHECK);
                } else {
                    intent = new Intent(DiyaMainPage.this, DiyaActivityMobileVerify.class);
                    intent.putExtra("click_from", "my_order");
                    startActivity(intent);
                }
            } else {
                if (!UseMe.isNetworkAvailable(DiyaMainPage.this)) {
                    UseMe.toast_center(DiyaMainPage.this, UseString.NET_CHECK);
                } else {
                    intent = new Intent(DiyaMainPage.this, DiyaMyOrder.class);
                    intent.putExtra("activity_from", "home");
                    startActivity(intent);
                }
            }
        }
        // The wishlist entry checks only the network, with no registration check, and sets
        // load_resume to 1 before leaving.
        if (id == R.id.nav_wish_list) {
            if (UseMe.isNetworkAvailable(DiyaMainPage.this)) {
                load_resume = 1;
                Intent intent = new Intent(DiyaMainPage.this, DiyaMyWishList.class);
                startActivity(intent);
            } else {
                UseMe.toast_center(DiyaMainPage.this, UseString.NET_CHECK);
            }

        }
        // Same gate as the toolbar cart in onOptionsItemSelected; registered users reach
        // DiyaMyCard with load_resume set to 1.
        if (id == R.id.nav_my_cart) {
            Intent intent;
            if (!diyaSharedPreference.getString(DiyaMainPage.this, "USER_REG_STATUS").equals("SUCCESS")) {
                if (!UseMe.isNetworkAvailable(DiyaMainPage.this)) {
                    UseMe.toast_center(DiyaMainPage.this, UseString.NET_CHECK);
                } else {
                    intent = new Intent(DiyaMainPage.this, DiyaActivityMobileVerify.class);
                    intent.putExtra("click_from", "my_cart");
                    startActivity(intent);
                }
            } else {
                if (!UseMe.isNetworkAvailable(DiyaMainPage.this)) {
                    UseMe.toast_center(DiyaMainPage.this, UseString.NET_CHECK);
                } else {
                    load_resume = 1;
                    intent = new Intent(DiyaMainPage.this, DiyaMyCard.class);
                    startActivity(intent);
                }
            }
        }
        // Opens the support dialog; this entry is visible only to registered users.
        if (id == R.id.nav_query) {
            callDialog();
        }
        // The language list is loaded from the server, so the dialog opens only when the network
        // is up.
        if (id == R.id.nav_lang) {
            if (!UseMe.isNetworkAvailable(DiyaMainPage.this)) {
                UseMe.toast_center(DiyaMainPage.this, UseString.NET_CHECK);
            } else {
                languageDialog(DiyaMainPage.this);
            }
        }
        // The terms, privacy, refund, about and shipping entries all open DiyaPrivacyPolicy and
        // differ only in the url extra taken from UseString.
        if (id == R.id.nav_terms) {
            if (!UseMe.isNetworkAvailable(DiyaMainPage.this)) {
                UseMe.toast_center(DiyaMainPage.this, UseString.NET_CHECK);
            } else {
                Intent intent = new Intent(DiyaMainPage.this, DiyaPrivacyPolicy.class);
                intent.putExtra("url", UseString.URL_TERMS);
                startActivity(intent);
            }
        }
        if (id == R.id.nav_privacy) {
            if (!UseMe.isNetworkAvailable(DiyaMainPage.this)) {
                UseMe.toast_center(DiyaMainPage.this, UseString.NET_CHECK);
            } else {
                Intent intent = new Intent(DiyaMainPage.this, DiyaPrivacyPolicy.class);
                intent.putExtra("url", UseString.URL_PRIVACY);
                startActivity(intent);
            }
        }
        if (id == R.id.nav_refund) {
            if (!UseMe.isNetworkAvailable(DiyaMainPage.this)) {
                UseMe.toast_center(DiyaMainPage.this, UseString.NET_CHECK);
            } else {
                Intent intent = new Intent(DiyaMainPage.this, DiyaPrivacyPolicy.class);
                intent.putExtra("url", UseString.URL_REFUND);
                startActivity(intent);
            }
        }
        if (id == R.id.nav_about_us) {
            if (!UseMe.isNetworkAvailable(DiyaMainPage.this)) {
                UseMe.toast_center(DiyaMainPage.this, UseString.NET_CHECK);
            } else {
                Intent intent = new Intent(DiyaMainPage.this, DiyaPrivacyPolicy.class);
                intent.putExtra("url", UseString.URL_ABOUT);
                startActivity(intent);
            }
        }
        if (id == R.id.nav_shipping) {
            if (!UseMe.isNetworkAvailable(DiyaMainPage.this)) {
                UseMe.toast_center(DiyaMainPage.this, UseString.NET_CHECK);
            } else {
                Intent intent = new Intent(DiyaMainPage.this, DiyaPrivacyPolicy.class);
                intent.putExtra("url", UseString.URL_SHIPPING);
                startActivity(intent);
            }
        }
        // Returning true marks the item as selected in the drawer.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        System.out.println("====menu " + item.getItemId());
        if (item.getItemId() == R.id.action_cart) {
            Intent intent;
            if (!diyaSharedPreference.getString(DiyaMainPage.this, "USER_REG_STATUS").equals("SUCCESS")) {
                if (!UseMe.isNetworkAvailable(DiyaMainPage.this)) {
                    UseMe.toast_center(DiyaMainPage.this, UseString.NET_CHECK);
                } else {
                    intent = new Intent(DiyaMainPage.this, DiyaActivityMobileVerify.class);
                    intent.putExtra("click_from", "my_cart");
                    startActivity(intent);
                }
            } else {
                if (!UseMe.isNetworkAvailable(DiyaMainPage.this)) {
                    UseMe.toast_center(DiyaMainPage.this, UseString.NET_CHECK);
                } else {
                    load_resume = 1;
                    intent = new Intent(DiyaMainPage.this, DiyaMyCard.class);
                    startActivity(intent);
                }
            }
        }
        if (item.getItemId() == R.id.action_search) {
            callDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the stored USER_ANY_QUERIES HTML in a WebView, with a bundled asset font declared, and
     * as formatted text in text_content. Links tapped in the WebView leave it: tel: links open the
     * dialer, and every other link goes through UseMe.custom_tabs.
     */
    public void callDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        dialog.setContentView(R.layout.diya_layout_dialog_call);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        final ImageView loading = dialog.findViewById(R.id.loading);
        final WebView webview = dialog.findViewById(R.id.webview);
        // Consuming the long click stops the WebView from starting text selection or showing its
        // context menu.
        webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        // JavaScript is turned on so that scripts inside the stored HTML can run.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadDataWithBaseURL("", "<!DOCTYPE html> <html><head><style> body { } table {  <font face='bamini' > }</style><style> @font-face { font-family:'bamini'; src: url('file:///android_asset/baamini.ttf') } </style> </head> <body >" + diyaSharedPreference.getString(DiyaMainPage.this, "USER_ANY_QUERIES") + "</body></html>", "text/html", "utf-8", null);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap fav) {
                try {
                    loading.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
                super.onPageStarted(view, url, fav);
            }

            // Returning true for every URL means the WebView never navigates away from the support
            // HTML itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println("==== link " + url);
                // ACTION_DIAL only fills in the dialer and places no call, so it needs no call
                // permission.
                if (url.startsWith("tel:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                } else {
                    try {
                        UseMe.custom_tabs(DiyaMainPage.this, url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    loading.setVisibility(View.GONE);
                } catch (Exception e) {
                }
                super.onPageFinished(view, url);
            }
        });
        AppCompatTextView text_title = dialog.findViewById(R.id.text_title);
        AppCompatTextView text_content = dialog.findViewById(R.id.text_content);
        text_title.setText("Customer Support");
        // Html.fromHtml renders the same stored markup as styled text below the WebView.
        text_content.setText(Html.fromHtml(diyaSharedPreference.getString(DiyaMainPage.this, "USER_ANY_QUERIES")));
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        if (sqLiteDatabase != null) {
            sqLiteDatabase.close();
        }
        super.onDestroy();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        defaultMenu = menu;
        updateBadge(defaultMenu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (defaultMenu != null) {
            MenuItem action_search = defaultMenu.findItem(R.id.action_search);
            if (!diyaSharedPreference.getString(DiyaMainPage.this, "USER_REG_STATUS").equals("SUCCESS")) {
                action_search.setVisible(false);
            } else {
                action_search.setVisible(true);
            }
            updateBadge(defaultMenu);
        }
        if (nav_defaultMenu != null) {
            MenuItem action_query = nav_defaultMenu.findItem(R.id.nav_query);
            if (!diyaSharedPreference.getString(DiyaMainPage.this, "USER_REG_STATUS").equals("SUCCESS")) {
                action_query.setVisible(false);
            } else {
                action_query.setVisible(true);
            }
        }
        // Clearing load_tab before selecting tab 0 means each request to return to the first tab
        // is acted on once; the selection is skipped if tabs were never built.
        if (load_tab == 1) {
            load_tab = 0;
            if (tabLayout != null) {
                TabLayout.Tab tabLayoutTab = tabLayout.getTabAt(0);
                if (tabLayoutTab != null)
                    tabLayoutTab.select();
            }
        }
    }

    /**
     * Pager adapter holding one fragment per page in insertion order. The page index equals the
     * tab index set up in tabs_set.
     */
    public static class Adapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();

        public Adapter(@NonNull FragmentManager fm) {
            // The behavior value 1 is passed on unchanged to FragmentPagerAdapter.
            super(fm, 1);
        }

        /**
         * The title given here also becomes the fragment's cat_id argument, so the fragment
         * receives it when created. The argument must be set before the fragment is attached.
         */
        public void addFragment(Fragment fragment, String title) {
            Bundle bundle = new Bundle();
            bundle.putString("cat_id", title);
            fragment.setArguments(bundle);
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance itself rather than creating a new one, so each page
            // keeps the fragment added for it.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

    }

    /**
     * Grid adapter for the language dialog. Each row shows a language name and letter, and it is
     * highlighted when its lang_status is "set". A tap moves the highlight and updates select_id.
     * A scroll listener can request more rows through an optional listener.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int VIEW_TYPE_ITEM = 0, VIEW_TYPE_LOADING = 1;
        private int VIEW_TYPE_NO_DATA = 0;
        public Context activity;
        private boolean isLoading = false;
        private DiyaOnLoadMoreListener mDiyaOnLoadMoreListener;
        public ArrayList<HashMap<String, Object>> arrayListAdapter;
        /**
         * Rows from the end at which a load-more request fires.
         */
        private final int visibleThreshold = 1;
        private int lastVisibleItem, totalItemCount;

        public RecyclerViewAdapter(Context context, ArrayList<HashMap<String, Object>> arrayList_adapter, RecyclerView recyclerView) {
            this.arrayListAdapter = arrayList_adapter;
            this.activity = context;
            // Works with the dialog's GridLayoutManager because it extends LinearLayoutManager.
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    System.out.println("total count : " + totalItemCount);
                    System.out.println("last count : " + lastVisibleItem);
                    // Fires once when the last visible row is within one row of the end: with 10
                    // rows and last visible index 9, 10 <= 10 holds and it fires, while at index
                    // 8, 10 <= 9 fails. isLoading then blocks further requests until setLoaded.
                    if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (mDiyaOnLoadMoreListener != null) {
                            mDiyaOnLoadMoreListener.onLoadMore();
                        }
                        isLoading = true;
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return (arrayListAdapter == null) ? 0 : arrayListAdapter.size();
        }

        @Override
        public int getItemViewType(int position) {
            arrayListAdapter.get(position);
            return VIEW_TYPE_ITEM;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder vh = null;
            if (viewType == VIEW_TYPE_ITEM) {
                View inflater = LayoutInflater.from(activity).inflate(R.layout.diya_layout_list_item_language, parent, false);
                vh = new DataViewHoldernew(inflater);
            }
            return vh;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof DataViewHoldernew) {
                DataViewHoldernew holder1 = (DataViewHoldernew) holder;
                holder1.text_lang_name.setText("" + arrayListAdapter.get(position).get("lang_name"));
                holder1.text_letter.setText("" + arrayListAdapter.get(position).get("lang_letter"));
                // Only the highlighted row gets white text on the theme color, and every other row
                // gets black text on white. Both branches set both colors, so recycled rows do not
                // keep an old look.
                if (arrayListAdapter.get(position).get("lang_status").toString().trim().equals("set")) {
                    holder1.text_lang_name.setTextColor(getResources().getColor(R.color.white));
                    holder1.card_select.setCardBackgroundColor(getResources().getColor(R.color.app_theme_color));
                } else {
                    holder1.card_select.setCardBackgroundColor(getResources().getColor(R.color.white));
                    holder1.text_lang_name.setTextColor(getResources().getColor(R.color.black));
                }
                holder1.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any row still marked "set" is replaced by a copy with status "Success",
                        // which leaves at most the tapped row highlighted. For rows A (set) and B
                        // (Success), tapping B makes A "Success" and B "set", and select_id
                        // becomes B's id.
                        for (int l = 0; l < arrayDiyaLangList.size(); l++) {
                            if (arrayDiyaLangList.get(l).get("lang_status").equals("set")) {
                                HashMap<String, Object> map1 = new HashMap<>();
                                map1.put("lang_id", arrayDiyaLangList.get(l).get("lang_id") + "");
                                map1.put("lang_name", arrayDiyaLangList.get(l).get("lang_name") + "");
                                map1.put("lang_letter", arrayDiyaLangList.get(l).get("lang_letter") + "");
                                map1.put("lang_status", "Success");
                                arrayDiyaLangList.set(l, map1);
                            }
                        }
                        // A new map replaces the tapped row. Writing to arrayDiyaLangList at this
                        // adapter position works because it is the same list this adapter shows.
                        HashMap<String, Object> map1 = new HashMap<>();
                        map1.put("lang_id", arrayListAdapter.get(position).get("lang_id") + "");
                        map1.put("lang_name", arrayListAdapter.get(position).get("lang_name") + "");
                        map1.put("lang_letter", arrayListAdapter.get(position).get("lang_letter") + "");
                        map1.put("lang_status", "set");
                        arrayDiyaLangList.set(position, map1);
                        select_id = "" + arrayListAdapter.get(position).get("lang_id");
                        // Rebinds every row so the old and new highlights both repaint.
                        notifyDataSetChanged();
                    }
                });
            }
        }

        /**
         * Holds the name text, letter text and card of one language row.
         */
        public class DataViewHoldernew extends RecyclerView.ViewHolder {
            public TextView text_lang_name, text_letter;
            public CardView card_select;

            public DataViewHoldernew(View itemView) {
                super(itemView);
                text_lang_name = itemView.findViewById(R.id.text_lang_name);
                text_letter = itemView.findViewById(R.id.text_letter);
                card_select = itemView.findViewById(R.id.card_select);
            }
        }

        /**
         * Lets the scroll listener fire a load-more request again.
         */
        public void setLoaded() {
            isLoading = false;
        }

        public void setOnLoadMoreListener(DiyaOnLoadMoreListener onLoadMoreListener) {
            this.mDiyaOnLoadMoreListener = onLoadMoreListener;
        }

        /**
         * Stores a value for the no-data view type.
         */
        public void setLoadNoData(int value) {
            VIEW_TYPE_NO_DATA = value;
        }
    }
}
