/*
 * Runs the store's home screen: a toolbar, a drawer with a login header and a "More Information"
 * submenu, a tab strip tied to a pager that can't be swiped, and buttons for search, cart and
 * contact numbers. Fragments call back through the implemented interfaces to jump to the second
 * tab, fill the submenu from server settings once, show or hide it, and refresh the cart badge,
 * whose count is kept in shared preferences under "global_cart_count". The account, order and cart
 * entries check the network and a stored registration status, then open either the target screen
 * or the number registration screen with an "action" extra. The two server calls, get_contact and
 * otpcheck1, run on a worker thread, pass their reply back through a one-slot array and a Handler,
 * and update views on the main thread. onResume uses up one-shot routing flags that other screens
 * leave in BrinoriaBookStore_Utils.
 */
package brinoria.book.store.library.activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.internal.NavigationMenuView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import brinoria.book.store.library.R;
import brinoria.book.store.library.adapter.BrinoriaBookStore_ViewPagerAdapter;
import brinoria.book.store.library.custom_views.BrinoriaBookStore_CustomViewPager;
import brinoria.book.store.library.interfaces.BrinoriaBookStore_CartCountRefresher;
import brinoria.book.store.library.interfaces.BrinoriaBookStore_NavigationMenuCreator;
import brinoria.book.store.library.interfaces.BrinoriaBookStore_OnClickFromCategoryFragment;
import brinoria.book.store.library.interfaces.BrinoriaBookStore_OnClickFromFragment;
import brinoria.book.store.library.network.BrinoriaBookStore_HttpHandlerClass;
import brinoria.book.store.library.sharedpreference.BrinoriaBookStore_PrefValue;
import brinoria.book.store.library.supports.BrinoriaBookStore_SupportStrings;
import brinoria.book.store.library.supports.BrinoriaBookStore_Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the host for the pager fragments and the listener for drawer item clicks. Most lifecycle
 * work happens in onCreate, which must finish before any callback runs, because every callback
 * reads views and fields that onCreate assigns.
 */
public class BrinoriaBookStore_MainBookActivity extends AppCompatActivity implements
        BrinoriaBookStore_OnClickFromFragment, BrinoriaBookStore_OnClickFromCategoryFragment,
        NavigationView.OnNavigationItemSelectedListener, BrinoriaBookStore_NavigationMenuCreator, BrinoriaBookStore_CartCountRefresher {
    /**
     * Wraps the shared-preference store. Registration status, user id, profile name and image, and
     * the cart count are all read through this object by string key.
     */
    public BrinoriaBookStore_PrefValue sharedPreference=new BrinoriaBookStore_PrefValue();
    public DrawerLayout mDrawerLayout;
    /**
     * Stays false until createNavigationMenu has run once. After that, later calls return without
     * adding items, so the settings submenu is never filled twice.
     */
    public boolean isNavCreated=false;
    public ActionBarDrawerToggle mDrawerToggle;
    /**
     * navigationMenu is the drawer's inflated menu. subMenu is the "More Information" section
     * added to it in onCreate, and it holds the server-driven items in group 0.
     */
    public Menu navigationMenu,subMenu;
    public BrinoriaBookStore_CustomViewPager content_viewpager;
    public TabLayout tabs;
    public BrinoriaBookStore_ViewPagerAdapter pagerAdapter;
    public NavigationView navigationView;
    public LinearLayout cart_lay,call_lay;
    public TextView cart_count;
    public RelativeLayout search_lay;
    public AppCompatEditText search_edit;
    /**
     * Local favourites database, opened in onCreate and closed in onDestroy. It is valid only
     * between those two calls.
     */
    public SQLiteDatabase myDb;
    /**
     * Tag and message prefixes for the log lines written by get_contact's worker thread and
     * handler.
     */
    public String TAG = "dragon_test";
    public String logExceptionMsg = "MainBookActivity Exception : ";
    public String logThreadResMsg = "MainBookActivity Thread Response : ";
    public String logHandlerResMsg = "MainBookActivity Handler Response : ";


    /**
     * Back presses are handled in order of priority. An open drawer is closed first. Otherwise any
     * tab other than the first returns to tab 0. Only on tab 0 with the drawer closed does the
     * exit confirmation dialog appear. The dialog can't be dismissed by touching outside it, so
     * the user must pick yes or no.
     */
    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START))
            mDrawerLayout.closeDrawer(GravityCompat.START);
        else if (tabs.getSelectedTabPosition() != 0)
            tabs.selectTab(tabs.getTabAt(0),true);
        else {
            Dialog exit_dia = new Dialog(BrinoriaBookStore_MainBookActivity.this,android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
            exit_dia.setContentView(R.layout.brinoria_book_store_alert_dia_lay);
            exit_dia.setCanceledOnTouchOutside(false);
            TextView dialog_txt = exit_dia.findViewById(R.id.dialog_txt);
            CardView yes_btn = exit_dia.findViewById(R.id.logout_yes_btn);
            CardView no_btn = exit_dia.findViewById(R.id.logout_no_btn);
            dialog_txt.setText("Are you sure want to exit from this page ?");
            yes_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    exit_dia.dismiss();
                    // On "yes", if the "Main_Indexing" pref holds the literal "Main_Indexing", the
                    // flag is cleared so it acts only once. The activity then finishes and starts
                    // whichever screen BrinoriaBookStore_Utils.getOpenActivity chooses. With any
                    // other value the activity just finishes.
                    if(sharedPreference.getString(BrinoriaBookStore_MainBookActivity.this, "Main_Indexing").equals("Main_Indexing")){
                        sharedPreference.putString(BrinoriaBookStore_MainBookActivity.this, "Main_Indexing","");
                        Intent si = new Intent(BrinoriaBookStore_MainBookActivity.this, BrinoriaBookStore_Utils.getOpenActivity(BrinoriaBookStore_MainBookActivity.this));
                        finish();
                        startActivity(si);
                    }
                    else{
                        finish();
                    }
                }
            });
            no_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    exit_dia.dismiss();
                }
            });
            exit_dia.show();
        }
    }

    /**
     * Builds the whole screen. It sets the toolbar as the action bar, wires the drawer and its
     * header, binds the tab strip and pager to each other, opens the favourites table and attaches
     * the click handlers. The listeners refer to mDrawerLayout, which is assigned further down.
     * That works only because the handlers run after onCreate returns.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.brinoria_book_store_activity_main_book);
        Toolbar toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        BrinoriaBookStore_Utils.setAppName(this);
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The first child of the NavigationView is taken to be its NavigationMenuView so the
        // drawer list's scrollbar can be hidden. The null check skips this when there is no child
        // at index 0.
        final NavigationMenuView nMenu = (NavigationMenuView) navigationView.getChildAt(0);
        if (nMenu != null) {
            nMenu.setVerticalScrollBarEnabled(false);
        }
        navigationMenu= navigationView.getMenu();
        // Adds the "More Information" section with group 0, item id 0 and order 0.
        // createNavigationMenu adds its items here, and navigationMenuSetEnable shows or hides
        // group 0.
        subMenu= navigationMenu.addSubMenu(0,0, 0, "More Information");
        View header = navigationView.getHeaderView(0);
        final TextView user_txt = header.findViewById(R.id.user_txt);
        final TextView log_txt = header.findViewById(R.id.log_txt);
        final ImageView log_img = header.findViewById(R.id.slide_profile_img);

        LinearLayout login_drawer_child = header.findViewById(R.id.login_drawer_child);
        // Tapping the header row needs the network. A registered user, meaning the stored status
        // is exactly "Registration complete", has the profile fetched through otpcheck1 with the
        // stored user id. Anyone else goes to the registration screen with action "my_account".
        // The drawer closes in every case, even when only the no-internet toast is shown.
        login_drawer_child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_MainBookActivity.this)) {
                    if (sharedPreference.getString(BrinoriaBookStore_MainBookActivity.this, "books_reg_status").equals("Registration complete")){
                        otpcheck1(sharedPreference.getString(BrinoriaBookStore_MainBookActivity.this, "books_user_id"));
                    }else{
                        Intent intent = new Intent(BrinoriaBookStore_MainBookActivity.this, BrinoriaBookStore_Main_num_reg.class);
                        intent.putExtra("action", "my_account");
                        startActivity(intent);
                    }
                } else {
                    BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_MainBookActivity.this, BrinoriaBookStore_SupportStrings.noInternet);
                }
                mDrawerLayout.closeDrawer(GravityCompat.START);
            }
        });
        // The profile image in the header runs the same branch as the header row above, so either
        // tap target leads to the same place.
        log_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_MainBookActivity.this)) {
                    if (sharedPreference.getString(BrinoriaBookStore_MainBookActivity.this, "books_reg_status").equals("Registration complete")){
                        otpcheck1(sharedPreference.getString(BrinoriaBookStore_MainBookActivity.this, "books_user_id"));
                    }else{
                        Intent intent = new Intent(BrinoriaBookStore_MainBookActivity.this, BrinoriaBookStore_Main_num_reg.class);
                        intent.putExtra("action", "my_account");
                        startActivity(intent);
                    }
                } else {
                    BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_MainBookActivity.this, BrinoriaBookStore_SupportStrings.noInternet);
                }
                mDrawerLayout.closeDrawer(GravityCompat.START);
            }
        });
        cart_lay = findViewById(R.id.cart_lay);
        cart_count = findViewById(R.id.cart_count);
        call_lay = findViewById(R.id.call_lay);
        search_lay = findViewById(R.id.search_lay);
        search_edit = findViewById(R.id.search_edit);

        mDrawerLayout = findViewById(R.id.drawer_layout);
        // The header text and image are refreshed from preferences on every drawer state change
        // instead of once. This means a name or image saved by another screen shows up the next
        // time the drawer moves. An empty stored name shows "Welcome," / "Guest". Otherwise it
        // shows "Hello," and the name.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);
                if (sharedPreference.getString(BrinoriaBookStore_MainBookActivity.this, "book_profile_name").equals("")) {
                    user_txt.setText("Welcome,");
                    log_txt.setText("Guest");
                } else {
                    user_txt.setText("Hello,");
                    log_txt.setText("" + sharedPreference.getString(BrinoriaBookStore_MainBookActivity.this, "book_profile_name"));
                }
                // The image changes only when the "book_profile_image" pref is non-empty. "male"
                // picks the male drawable, and any other non-empty value, such as "female", picks
                // the female one. An empty value leaves whatever image the layout already shows.
                if (!sharedPreference.getString(BrinoriaBookStore_MainBookActivity.this, "book_profile_image").isEmpty()) {
                    if (sharedPreference.getString(BrinoriaBookStore_MainBookActivity.this, "book_profile_image").equals("male")) {
                        log_img.setImageResource(R.drawable.brinoria_book_store_male_profile_image);
                    } else {
                        log_img.setImageResource(R.drawable.brinoria_book_store_female_profile_image);
                    }
                }
            }
        };
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // syncState draws the hamburger icon to match the drawer's current open or closed state.
        // Without it, the toolbar icon can be out of step with the drawer when the screen first
        // appears.
        mDrawerToggle.syncState();
        tabs = (TabLayout) findViewById(R.id.tabs);
        content_viewpager = (BrinoriaBookStore_CustomViewPager) findViewById(R.id.content_viewpager);

        // The page count comes from the number of tabs declared in the layout, so adding a tab
        // there also adds a page. The tabs and the adapter's pages must stay in the same order,
        // because selection is passed between them by position.
        pagerAdapter = new BrinoriaBookStore_ViewPagerAdapter(getSupportFragmentManager(), tabs.getTabCount());
        content_viewpager.setAdapter(pagerAdapter);

        // Creates the fav_table schema if it is missing. Each row holds an autoincrement id and a
        // book id stored as text.
        myDb= openOrCreateDatabase("fav_db", MODE_PRIVATE, null);
        myDb.execSQL("create table if not exists fav_table(id integer primary key autoincrement,bookid text)");


        // Both the search row and the edit field inside it open the search screen instead of
        // taking text here. The field therefore behaves as a button, and the call is blocked with
        // a toast when there is no network.
        search_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_MainBookActivity.this)) {
                    Intent intent = new Intent(BrinoriaBookStore_MainBookActivity.this, BrinoriaBookStore_BookSearchActivity.class);
                    startActivity(intent);
                } else {
                    BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_MainBookActivity.this, BrinoriaBookStore_SupportStrings.noInternet);
                }
            }
        });
        search_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_MainBookActivity.this)) {
                    Intent intent = new Intent(BrinoriaBookStore_MainBookActivity.this, BrinoriaBookStore_BookSearchActivity.class);
                    startActivity(intent);
                } else {
                    BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_MainBookActivity.this, BrinoriaBookStore_SupportStrings.noInternet);
                }
            }
        });
        // Swiping is disabled; pages change only through the tabs
        content_viewpager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                return true;
            }
        });
        // Keeps the tab strip in step when the pager's page changes in code. The pager's onTouch
        // consumes every touch, so this listener and onTabSelected are the only things that change
        // pages. The null check covers positions that have no matching tab.
        content_viewpager.setOnPageChangeListener(new BrinoriaBookStore_CustomViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                final TabLayout.Tab view = tabs.getTabAt(position);
                if (view!= null) {
                    view.select();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Tab clicks drive the pager. Reselecting the current tab calls setCurrentItem with the
        // same position again. onTabUnselected is left empty because the newly selected tab's
        // callback already moves the pager.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                content_viewpager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                content_viewpager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

        });
        // The toolbar cart opens the cart list for a registered user. Anyone else goes to the
        // registration screen with action "my_cart". Nothing opens without a network connection.
        cart_lay.setOnClickListener(new View.OnClickListener() {
             @Override
               public void onClick(View v) {
                if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_MainBookActivity.this)) {
                     Intent in;
                     if (sharedPreference.getString(BrinoriaBookStore_MainBookActivity.this, "books_reg_status").equals("Registration complete")) {
                         in = new Intent(BrinoriaBookStore_MainBookActivity.this, BrinoriaBookStore_Cart_list.class);
                     } else {
                         in = new Intent(BrinoriaBookStore_MainBookActivity.this, BrinoriaBookStore_Main_num_reg.class);
                         in.putExtra("action", "my_cart");
                     }
                    startActivity(in);
                } else {
                    BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_MainBookActivity.this, BrinoriaBookStore_SupportStrings.noInternet);
                }
            }
        });
        // Contact numbers are fetched from the server every time the button is tapped. get_contact
        // shows them in a dialog when the reply arrives.
        call_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_MainBookActivity.this)) {
                    get_contact();
                } else {
                    BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_MainBookActivity.this, BrinoriaBookStore_SupportStrings.noInternet);
                }
            }
        });
    }

    /**
     * Handles the drawer items that come from the menu resource. The server-driven submenu items
     * use their own click listeners set in createNavigationMenu. Home only switches to tab 0.
     * Orders and cart follow the same registered-or-register rule as the toolbar buttons. Wishlist
     * needs only a network connection, and account fetches the profile through otpcheck1.
     * Returning true marks the item as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        Intent in;
        if (itemId == R.id.my_home) {
            if (tabs.getSelectedTabPosition() != 0)
                tabs.selectTab(tabs.getTabAt(0),true);
        } else if (itemId == R.id.my_order) {
            if (!BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_MainBookActivity.this)) {
                BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_MainBookActivity.this, BrinoriaBookStore_SupportStrings.noInternet);
            } else {
                if (sharedPreference.getString(BrinoriaBookStore_MainBookActivity.this, "books_reg_status").equals("Registration complete"))
                     in = new Intent(BrinoriaBookStore_MainBookActivity.this, BrinoriaBookStore_MyOrders_list.class);
                 else {
                    in = new Intent(BrinoriaBookStore_MainBookActivity.this, BrinoriaBookStore_Main_num_reg.class);
                    in.putExtra("action", "my_orders");
                    }
                startActivity(in);
            }
        } else if (itemId == R.id.my_cart) {
            if (!BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_MainBookActivity.this)) {
                BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_MainBookActivity.this, BrinoriaBookStore_SupportStrings.noInternet);
            } else {
                if (sharedPreference.getString(BrinoriaBookStore_MainBookActivity.this, "books_reg_status").equals("Registration complete"))
                    in = new Intent(BrinoriaBookStore_MainBookActivity.this, BrinoriaBookStore_Cart_list.class);
                else {
                    in = new Intent(BrinoriaBookStore_MainBookActivity.this, BrinoriaBookStore_Main_num_reg.class);
                    in.putExtra("action", "my_cart");
                }
                startActivity(in);
            }
        } else if (itemId == R.id.my_wishlist) {
            if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_MainBookActivity.this)) {
                if(BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_MainBookActivity.this)){
                    in = new Intent(BrinoriaBookStore_MainBookActivity.this, BrinoriaBookStore_Wish_list.class);
                    startActivity(in);
                }else {
                    BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_MainBookActivity.this, "Please connect internet");
                }
            } else {
                BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_MainBookActivity.this, BrinoriaBookStore_SupportStrings.noInternet);
            }
        } else if (itemId == R.id.my_account) {
            // The account branch has three outcomes: a toast when offline, a profile fetch for a
            // registered user, or the registration screen with action "my_account".
            if (!BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_MainBookActivity.this)) {
                BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_MainBookActivity.this, BrinoriaBookStore_SupportStrings.noInternet);
            } else if (sharedPreference.getString(BrinoriaBookStore_MainBookActivity.this, "books_reg_status").equals("Registration complete")){
                otpcheck1(sharedPreference.getString(BrinoriaBookStore_MainBookActivity.this, "books_user_id"));
            }else {
                in = new Intent(BrinoriaBookStore_MainBookActivity.this, BrinoriaBookStore_Main_num_reg.class);
                in.putExtra("action", "my_account");
                startActivity(in);
            }
        }
        // The drawer closes after every selection, including the ones that only show a toast or
        // find Home already selected.
        mDrawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Shows a web page full-screen inside a dialog, with its title in the dialog's own toolbar and
     * the navigation button used to dismiss it. The page starts loading before the network check
     * below. When the device is offline only a toast is shown and the dialog stays hidden.
     */
    private void showPrivacy(String title,String url) {
        final Dialog mQrCodeDialog = new Dialog(BrinoriaBookStore_MainBookActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        mQrCodeDialog.setContentView(R.layout.slide_menu_dia_lay);
        final ImageView imgLoading = mQrCodeDialog.findViewById(R.id.img_loading);
        WebView wc = mQrCodeDialog.findViewById(R.id.webView);
        TextView title1=(TextView)mQrCodeDialog.findViewById(R.id.title);
        Toolbar mToolbarPop=(Toolbar)mQrCodeDialog.findViewById(R.id.app_bar);
        title1.setText(title);
        mToolbarPop.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mQrCodeDialog.dismiss();
            }
        });
        imgLoading.setVisibility(View.VISIBLE);
        // The image in slide_menu_dia_lay must hold an AnimationDrawable, because the cast throws
        // otherwise. The animation plays until the WebChromeClient reports progress 100, and then
        // it is hidden and stopped.
        final AnimationDrawable frameAnimation = (AnimationDrawable) imgLoading.getDrawable();
        frameAnimation.start();

        wc.loadUrl(url);
        wc.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (progress == 100) {
                    imgLoading.setVisibility(View.GONE);
                    frameAnimation.stop();
                }
            }
        });
        // Returning true consumes long presses, so the WebView never gets them.
        wc.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        // JavaScript is enabled for the loaded page through the WebView's settings. This is
        // applied to the same WebView that loadUrl was called on above.
        wc.getSettings().setJavaScriptEnabled(true);
        if(BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_MainBookActivity.this)){
            mQrCodeDialog.show();
        }else {
            BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_MainBookActivity.this,"Please check your internet connection");
        }
    }

    /**
     * Updates the cart badge from the "global_cart_count" pref. An empty value or "0" hides it.
     * Any other value, for example "3", is shown as the text "3" and made visible. onResume runs
     * the same check, so the badge is correct both after a fragment changes the cart and on return
     * from another screen.
     */
    @Override
    public void OnClickCallbackFromCategoryFragment() {
        System.out.println("===== book cart count : "+sharedPreference.getString(BrinoriaBookStore_MainBookActivity.this, "global_cart_count"));
        if (sharedPreference.getString(BrinoriaBookStore_MainBookActivity.this, "global_cart_count").isEmpty() || sharedPreference.getString(BrinoriaBookStore_MainBookActivity.this, "global_cart_count").equals("0")) {
            cart_count.setVisibility(View.GONE);
        } else {
            Log.i("dragon_test","cart_count "+sharedPreference.getString(BrinoriaBookStore_MainBookActivity.this, "global_cart_count"));
            cart_count.setText("" + sharedPreference.getString(BrinoriaBookStore_MainBookActivity.this, "global_cart_count"));
            cart_count.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called by a fragment to move to the second tab. Selecting the tab fires onTabSelected, which
     * moves the pager to page 1.
     */
    @Override
    public void OnClickCallbackFromFragment() {
        // Scrolling the tab strip by its own width before selecting brings later tabs into view.
        // The strip then shows the area around tab 1 instead of staying scrolled to the start.
        tabs.setScrollX(tabs.getWidth());
        TabLayout.Tab view = tabs.getTabAt(1);
        if (view != null) {
            view.select();
        }
    }

    /**
     * Fills the "More Information" submenu from server settings, one item per map, and only on the
     * first call made after the NavigationView exists. Each map needs "tid", "title" and "link".
     * For example, a map with tid "5" and title "Terms" becomes a checkable item with id 5 titled
     * "Terms". Tapping it opens the link in showPrivacy when online and closes the drawer.
     */
    @Override
    public void createNavigationMenu(final ArrayList<HashMap<String, Object>> settingsInfo) {
        if (navigationView != null && !isNavCreated){
            if(settingsInfo.size()!=0) {
                for (final HashMap val : settingsInfo) {
                    // The item id is parsed from the "tid" value's string form. A value that isn't
                    // an integer throws NumberFormatException out of this method before
                    // isNavCreated is set, and items added earlier in the loop stay in the menu.
                    subMenu.add(0, Integer.parseInt("" + val.get("tid")), 0, "" + val.get("title")).setCheckable(true).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick( MenuItem arg0) {
                        if(BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_MainBookActivity.this)) {
                            showPrivacy(val.get("title").toString(), val.get("link").toString());
                        }else{
                            BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_MainBookActivity.this, BrinoriaBookStore_SupportStrings.noInternet);
                        }
                            mDrawerLayout.closeDrawer(GravityCompat.START);
                            return true;
                        }
                    });
                }
            }
            Log.i("almighty","helllo");
            // The flag is set even when the list was empty. An empty first call therefore stops
            // any later call from adding items.
            isNavCreated=true;
        }
    }

    /**
     * Fetches the store's contact numbers and lists them in a dialog. A worker thread posts
     * {"action":"get_contact"} to BrinoriaBookStore_Utils.data and saves the reply in result[0],
     * then signals the Handler. The Handler hands the parsing and UI work to the main thread.
     */
    public void get_contact(){
        // A one-element array lets the anonymous thread and Handler share the reply, since a
        // captured local variable can't be reassigned. The worker writes the reply before it sends
        // the message, and the handler reads it only after the message arrives.
        final String[] result = {""};
        // The Handler is bound to the calling thread's Looper. requireNonNull throws if
        // get_contact is called from a thread without one, so it has to be called from a Looper
        // thread such as the main thread that runs the click handlers.
        Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
            @Override
            public void handleMessage(Message msg) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                            if (result[0] != null) {
                                try {
                                    // A reply that contains the server-failure marker or an empty
                                    // JSON array "[]" counts as no data. The toast then separates
                                    // a server problem from a lost connection by checking the
                                    // network again at this point.
                                    if(result[0].contains(BrinoriaBookStore_SupportStrings.serverFailed) || result[0].contains("[]")){
                                        if (BrinoriaBookStore_Utils.isNetworkAvailable(BrinoriaBookStore_MainBookActivity.this)) {
                                            BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_MainBookActivity.this, BrinoriaBookStore_SupportStrings.serverNotRes);
                                        } else {
                                            BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_MainBookActivity.this, BrinoriaBookStore_SupportStrings.noInternet);
                                        }
                                    }else{
                                        JSONArray ja = new JSONArray(result[0]);
                                        JSONObject jo = ja.getJSONObject(0);
                                        final Dialog dia = new Dialog(BrinoriaBookStore_MainBookActivity.this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
                                        dia.setContentView(R.layout.brinoria_book_store_call_dia_lay);
                                        TextView mobile_number_txt = dia.findViewById(R.id.mobile_number_txt);
                                        LinearLayout mobile_number_lay = dia.findViewById(R.id.mobile_number_lay);
                                        // Only the first object's "contact" field is used. It
                                        // holds several numbers joined by "#@#", so "A#@#B" splits
                                        // into two entries and gives two TextViews. The container
                                        // is cleared first so only the numbers from this reply
                                        // appear.
                                        String mobileno[] = jo.getString("contact").split("#@#");
                                        TextView[] number = new TextView[mobileno.length];
                                        mobile_number_lay.removeAllViews();
                                        for (int i = 0; i < mobileno.length; i++) {
                                            number[i] = new TextView(BrinoriaBookStore_MainBookActivity.this);
                                            // Each entry gets a fixed "+91 " prefix before being
                                            // shown. Linkify then turns the text into tappable
                                            // phone-number links in the app's text colour, with 10
                                            // px of top padding between rows.
                                            number[i].setText("+91 "+mobileno[i]);
                                            number[i].setLinksClickable(true);
                                            Linkify.addLinks(number[i], Linkify.PHONE_NUMBERS);
                                            number[i].setLinkTextColor(getResources().getColor(R.color.brinoria_book_store_app_txt_color));
                                            number[i].setPadding(0, 10, 0, 0);
                                            number[i].setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                }
                                            });
                                            mobile_number_lay.addView(number[i]);
                                        }
                                        dia.show();
                                    }
                                } catch (JSONException e) {
                                    // A malformed reply, or one without a "contact" field, ends up
                                    // here. It is logged, and the user sees the same
                                    // server-not-responding toast as for an empty reply.
                                    e.printStackTrace();
                                    Log.i(TAG, logHandlerResMsg + "get_contact" + e);
                                    BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_MainBookActivity.this, BrinoriaBookStore_SupportStrings.serverNotRes);
                                }
                            }else {
                                // A null reply from the service call gets the
                                // server-not-responding toast.
                                BrinoriaBookStore_Utils.toast_normal(BrinoriaBookStore_MainBookActivity.this, BrinoriaBookStore_SupportStrings.serverNotRes);
                            }
                    }
                };
                // runOnUiThread runs the runnable on the main thread, where the toasts and dialog
                // are created.
                runOnUiThread(runnable);
            }
        };
        // The request runs off the main thread because makeServiceCall is a network call. Any
        // exception is logged and result[0] keeps its starting value.
        new Thread() {
            @Override
            public void run() {
                try {
                    BrinoriaBookStore_HttpHandlerClass sh = new BrinoriaBookStore_HttpHandlerClass();
                    JSONObject js = new JSONObject();
                    try {
                        js.put("action", "get_contact");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    result[0] = sh.makeServiceCall(BrinoriaBookStore_Utils.data, js);
                    System.out.println(TAG+" "+logThreadResMsg+ result[0]);
                    Log.i(TAG, logThreadResMsg + "get_contact" + result[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, logExceptionMsg + "get_contact" + e);
                }
                // The message is sent after the try block, so the handler runs whether the call
                // succeeded or threw. The UI path therefore always gives the user some response.
                handler.sendEmptyMessage(0);
            }
        }.start();
    }
    /**
     * Shows or hides every item in group 0, which covers every item createNavigationMenu added to
     * the "More Information" submenu.
     */
    @Override
    public void navigationMenuSetEnable(boolean isVisible) {
        subMenu.setGroupVisible(0,isVisible);
    }

    /**
     * Removes the stored cart count along with closing the favourites database, so the count does
     * not outlive this activity. myDb must not be used after this.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        sharedPreference.removeString(BrinoriaBookStore_MainBookActivity.this, "global_cart_count");
        myDb.close();
    }

    /**
     * Refreshes the cart badge with the same empty-or-"0" rule as the category callback. It then
     * acts on two one-shot routing strings that other screens leave in BrinoriaBookStore_Utils.
     * Each is handled at most once, because it is reset to "" after use. If both are set, both
     * blocks run in order during the same resume.
     */
    @Override
    public void onResume() {
        super.onResume();
            if (sharedPreference.getString(BrinoriaBookStore_MainBookActivity.this, "global_cart_count").isEmpty() || sharedPreference.getString(BrinoriaBookStore_MainBookActivity.this, "global_cart_count").equals("0")) {
                cart_count.setVisibility(View.GONE);
            } else {
                Log.i("dragon_test","cart_count "+sharedPreference.getString(BrinoriaBookStore_MainBookActivity.this, "global_cart_count"));
                cart_count.setText("" + sharedPreference.getString(BrinoriaBookStore_MainBookActivity.this, "global_cart_count"));
                cart_count.setVisibility(View.VISIBLE);
            }
        // isPaymentResult "view_cart" reopens the cart and "my_orders" reopens the order list, but
        // only for a registered user. Any other non-empty value opens nothing and is still cleared
        // below.
        if(!BrinoriaBookStore_Utils.isPaymentResult.isEmpty()) {
            if (BrinoriaBookStore_Utils.isPaymentResult.equals("view_cart")) {
                if (sharedPreference.getString(BrinoriaBookStore_MainBookActivity.this, "books_reg_status").equals("Registration complete")) {
                    Intent in = new Intent(BrinoriaBookStore_MainBookActivity.this, BrinoriaBookStore_Cart_list.class);
                    startActivity(in);
                }
            } else if (BrinoriaBookStore_Utils.isPaymentResult.equals("my_orders")) {
                if (sharedPreference.getString(BrinoriaBookStore_MainBookActivity.this, "books_reg_status").equals("Registration complete")) {
                    Intent in = new Intent(BrinoriaBookStore_MainBookActivity.this, BrinoriaBookStore_MyOrders_list.class);
                    startActivity(in);
                }
            }
            // The five page-refresh flags in BrinoriaBookStore_Utils are reset along with
            // isPaymentResult. This happens whether or not a screen was opened.
            BrinoriaBookStore_Utils.homePageRefresh = false;
            BrinoriaBookStore_Utils.bookListPageRefresh = false;
            BrinoriaBookStore_Utils.bookViewPageRefresh = false;
            BrinoriaBookStore_Utils.bookSearchPageRefresh = false;
            BrinoriaBookStore_Utils.bookWishListPageRefresh=false;
            BrinoriaBookStore_Utils.isPaymentResult="";
        }
        // isCallFrom routes to the cart, the profile or the order list for a registered user. For
        // example, "my_account" opens the profile screen. An unrecognised value or an unregistered
        // user opens nothing, but the value is still consumed.
        if(!BrinoriaBookStore_Utils.isCallFrom.isEmpty()){
            switch (BrinoriaBookStore_Utils.isCallFrom) {
                case "view_cart":
                    if (sharedPreference.getString(BrinoriaBookStore_MainBookActivity.this, "books_reg_status").equals("Registration complete")) {
                        Intent in = new Intent(BrinoriaBookStore_MainBookActivity.this, BrinoriaBookStore_Cart_list.class);
                        startActivity(in);
                    }
                    break;
                case "my_account":
                    if (sharedPreference.getString(BrinoriaBookStore_MainBookActivity.this, "books_reg_status").equals("Registration complete")) {
                        Intent in = new Intent(BrinoriaBookStore_MainBookActivity.this, BrinoriaBookStore_Main_profile_Books.class);
                        startActivity(in);
                    }
                    break;
                case "my_orders":
                    if (sharedPreference.getString(BrinoriaBookStore_MainBookActivity.this, "books_reg_status").equals("Registration complete")) {
                        Intent in = new Intent(BrinoriaBookStore_MainBookActivity.this, BrinoriaBookStore_MyOrders_list.class);
                        startActivity(in);
                    }
                    break;
            }
            BrinoriaBookStore_Utils.homePageRefresh = false;
            BrinoriaBookStore_Utils.bookListPageRefresh = false;
            BrinoriaBookStore_Utils.bookViewPageRefresh = false;
            BrinoriaBookStore_Utils.bookSearchPageRefresh = false;
            BrinoriaBookStore_Utils.bookWishListPageRefresh=false;
            BrinoriaBookStore_Utils.isCallFrom="";
        }
    }

    /**
     * Fetches the profile for the given user id. The parameter carries the id even though it is
     * named otpnum. A progress dialog is shown first, and then the same thread, Handler and
     * one-slot-array pattern as get_contact is used. On a useful reply the registration status,
     * profile and address are stored and the profile screen opens.
     */
    public void otpcheck1(final String otpnum) {
        Dialog mProgress = BrinoriaBookStore_Utils.mProgress(BrinoriaBookStore_MainBookActivity.this, "Loading please wait...", false);
        mProgress.show();

        final String[] result = {""};
        Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
            @Override
            public void handleMessage(Message msg) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("onPostExecute");
                        if (result[0] != null) {
                            System.out.println("Update==="+result[0]);
                            try {
                                JSONArray contacts = new JSONArray(result[0]);
                                // A reply is accepted when it is a non-empty array and, after
                                // every double quote is stripped, does not contain "status:No User
                                // data found". For example, [{"status":"No User data found"}]
                                // becomes [{status:No User data found}] and is skipped, so nothing
                                // is stored and no screen opens.
                                if (contacts.length() > 0 && !result[0].replaceAll("\"", "").contains("status:No User data found")) {
                                    JSONObject jo = contacts.getJSONObject(0);
                                    // The status is written again even for a user who was already
                                    // registered. The profile and address strings from the first
                                    // object replace the stored values before the profile screen
                                    // starts.
                                    sharedPreference.putString(BrinoriaBookStore_MainBookActivity.this, "books_reg_status", "Registration complete");
                                    sharedPreference.putString(BrinoriaBookStore_MainBookActivity.this, "books_profile", jo.getString("profile"));
                                    sharedPreference.putString(BrinoriaBookStore_MainBookActivity.this, "books_address", jo.getString("address"));
                                    Intent in=new Intent(BrinoriaBookStore_MainBookActivity.this, BrinoriaBookStore_Main_profile_Books.class);
                                    startActivity(in);
                                }
                            } catch (JSONException e) {
                                // A reply that isn't JSON, or one without "profile" or "address",
                                // is only printed. The dismiss step below still runs because it
                                // sits outside this try.
                                System.out.println("EXJSONException==="+e);
                            }
                        }
                        try {
                            // Dismissal goes through the static BrinoriaBookStore_Utils.mProgress,
                            // not the local mProgress shown above. Any exception here is caught
                            // and printed so it cannot escape the UI callback.
                            BrinoriaBookStore_Utils.mProgress.dismiss();
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }
                };
                runOnUiThread(runnable);
            }
        };
        // The get_profile request is sent with "user_id" set to the given id. Failures are printed
        // and leave result[0] unchanged, and the handler is signalled afterwards in every case.
        Thread th = new Thread() {
            @Override
            public void run() {
                try {
                    System.out.println("feedback_update_thread starts");
                    BrinoriaBookStore_HttpHandlerClass sh = new BrinoriaBookStore_HttpHandlerClass();
                    JSONObject js = new JSONObject();
                    try {
                        js.put("action", "get_profile");
                        js.put("user_id", otpnum);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    result[0] = sh.makeServiceCall(BrinoriaBookStore_Utils.data, js);
                    System.out.println(otpnum+"response : "+ result[0]);
                    System.out.println("feedback_update_thread ends");

                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
                handler.sendEmptyMessage(0);
            }
        };
        th.start();
    }
    /**
     * Updates the badge like the other cart checks, but this version also treats a null value as
     * empty and trims spaces first. A stored " 2 " is shown as "2", and " 0 " hides the badge.
     */
    @Override
    public void refreshCartCount() {
        if (sharedPreference.getString(BrinoriaBookStore_MainBookActivity.this, "global_cart_count")==null ||sharedPreference.getString(BrinoriaBookStore_MainBookActivity.this, "global_cart_count").trim().isEmpty() || sharedPreference.getString(BrinoriaBookStore_MainBookActivity.this, "global_cart_count").trim().equals("0")) {
            cart_count.setVisibility(View.GONE);
        } else {
            cart_count.setText("" + sharedPreference.getString(BrinoriaBookStore_MainBookActivity.this, "global_cart_count").trim());
            cart_count.setVisibility(View.VISIBLE);
        }
    }

}
