/*
 * Shows a paged list of shops fetched as JSON from CalendarUtils.groceryDataUrl, filtered by
 * district, city and shop type. Each filter lives in a TextView whose text is either a placeholder
 * or a chosen label and whose tag holds the chosen id. Handlers copy those into districtFilter,
 * cityFilter and shopTypeFilter, then run ShopRefreshTask to replace the list; ShopScrollListener
 * starts ShopListTask to append more rows. The paging fields listLimit, loadedCount, scrollMark,
 * allLoaded and prevSize are shared by these classes, and handlers reset them together before a
 * fresh load. DistrictLoadTask fills the district and city pickers, and the chosen shop and the
 * registration state reach other screens through PreferenceStore keys.
 */
package grocery_store;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import androidx.appcompat.app.AppCompatActivity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callbacks.CalendarUtils;
import app.callbacks.JsonHttpClient;
import app.callbacks.PreferenceStore;


import app.handlers.CancelDialogClickListener;
import app.handlers.CityListRunnable;
import app.handlers.DistrictListRunnable;
import app.handlers.FilterApplyClickListener;
import app.handlers.ItemCheckToggleListenerC;
import app.handlers.ItemCheckToggleListener;
import app.handlers.ItemCheckToggleListenerB;

import java.util.ArrayList;
import java.util.HashMap;

import image_slider.Activity_slider;
import brinoria.tamilcalender.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


import ir.mirrajabi.searchdialog.SimpleSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;

import app.data2.TitleItem;

public class Main_QShop extends AppCompatActivity {
    /**
     * Shared key/value store used both for reading registration status strings and for handing
     * shop details and flags to the activities started from here.
     */
    public PreferenceStore prefs = new PreferenceStore();
    public ImageView addProfileIcon, buyerProfileIcon;
    public View noFilterIcon;
    public ImageView emptyImage, infoIcon;
    public ListView shopList;
    public TextView emptyText;
    public LinearLayout districtSpinner, talukSpinner, shopSpinner;
    public TextView districtText, talukText, shopTypeText;
    /**
     * The adapter holds the same list object as shopItems, so every change to shopItems must be
     * followed by notifyDataSetChanged for the ListView to show it.
     */
    public ShopAdapter shopAdapter;

    /**
     * Set in onCreate; getView fetches it again if it is still null when a row is bound.
     */
    public LayoutInflater inflater;

    /**
     * The three filter values sent to the server, where an empty string means no filter. They are
     * recomputed from the label texts and tags before each refresh and read on the worker thread
     * by the load tasks.
     */
    public String cityFilter = "";
    public String districtFilter = "";
    public String shopTypeFilter = "";
    public int filterLevel = 0;  // 0 == district , 1 == taluk
    /**
     * Offset sent as the "limit" field. After each parsed page it becomes shopItems.size(), so
     * with 5 rows kept the next request sends limit "5".
     */
    public int listLimit = 0;
    /**
     * Running total of entries in the reply arrays, counted before duplicates are skipped. While
     * it is 0 ShopScrollListener does nothing, so no further page is requested.
     */
    public int loadedCount;
    /**
     * Set to 1 by ShopListTask when a page adds no rows; while it is 1 the scroll listener starts
     * no more requests.
     */
    public int allLoaded = 0;
    /**
     * Both footers are inflated once in onCreate and are removed before being added again, so only
     * the current state's footer is attached.
     */
    public View progressFooter;
    public View endFooter;
    public SwipeRefreshLayout refreshLayout;
    public RelativeLayout emptyLayout;
    /**
     * One HashMap per shop, holding the server's string fields under the server's own key names;
     * getView and the row click read it by those keys.
     */
    public ArrayList<HashMap<String, Object>> shopItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qshop);
        Toolbar t = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(t);

        // The up arrow arrives as android.R.id.home, which onOptionsItemSelected answers by
        // finishing the activity.
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Appending "" turns whatever getString2 returns into a String, so a null would be shown
        // as the text "null" rather than throw.
        t.setTitle(prefs.getString2(Main_QShop.this, "fess_title") + "");
        this.getSupportActionBar().setTitle(prefs.getString2(Main_QShop.this, "fess_title") + "");

        // The toolbar colour comes from CalendarUtils.getThemeColor rather than the layout.
        t.setBackgroundColor(CalendarUtils.getThemeColor(this));
        TextView appname = (TextView) findViewById(R.id.app_text);
        appname.setText("" + prefs.getString2(Main_QShop.this, "fess_title"));

        addProfileIcon = (ImageView) findViewById(R.id.add_profile);
        buyerProfileIcon = (ImageView) findViewById(R.id.buyer_profile);
        districtSpinner = (LinearLayout)findViewById(R.id.district_spinner);
        talukSpinner = (LinearLayout) findViewById(R.id.taluk_spinner);
        districtText = (TextView) findViewById(R.id.district_spinner_txt);
        talukText = (TextView) findViewById(R.id.taluk_spinner_txt);
        shopTypeText = (TextView) findViewById(R.id.shop_spinner_txt);
        shopSpinner = (LinearLayout) findViewById(R.id.shop_spinner);
        shopList = (ListView) findViewById(R.id.shop_list);
        emptyText = (TextView) findViewById(R.id.empty_txttt);
        emptyImage = (ImageView) findViewById(R.id.empty_imgg);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        emptyLayout = (RelativeLayout)findViewById(R.id.empty_lay);
        infoIcon = (ImageView) findViewById(R.id.icon_info);
        noFilterIcon = findViewById(R.id.no_filter);
        // The clear-filter icon starts hidden and is shown only after a district or city has been
        // picked; on_load hides it again.
        noFilterIcon.setVisibility(View.GONE);
        // addProfileIcon is hidden here and is not made visible anywhere in this class.
        addProfileIcon.setVisibility(View.GONE);

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        refreshLayout.setColorSchemeResources(android.R.color.holo_green_light,
                android.R.color.holo_blue_dark,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        LayoutInflater pullinflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The footers are inflated without a parent so they can be attached to shopList with
        // addFooterView as the paging state changes.
        progressFooter = pullinflater.inflate(R.layout.progress_bar_footer, null, false);
        endFooter = pullinflater.inflate(R.layout.footer_layout, null, false);

        shopItems = new ArrayList<>();
        shopAdapter = new ShopAdapter(shopItems);
        shopList.setAdapter(shopAdapter);
        // A transparent ColorDrawable as divider removes the visible line between shop rows.
        shopList.setDivider ( new ColorDrawable(this.getResources().getColor(android.R.color.transparent)));

        // Unlike on_load, this also resets the shop type label and tag, so all three filters come
        // out empty and the next request is unfiltered. Paging counters go back to zero first so
        // the new list starts at offset 0.
        noFilterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listLimit = 0;
                loadedCount = 0;
                scrollMark = 0;
                allLoaded = 0;
                noFilterIcon.setVisibility(View.GONE);
                districtText.setText("மாவட்டம்");
                districtText.setTag("");
                talukText.setText("நகரம்");
                talukText.setTag("");
                shopTypeText.setText("கடை வகை");
                shopTypeText.setTag("");
                on_load();
            }
        });

        // Pull-to-refresh drops every filter and the loaded rows, then reloads from offset 0 if
        // the device is online.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listLimit = 0;
                loadedCount = 0;
                scrollMark = 0;
                noFilterIcon.setVisibility(View.GONE);
                // The list is emptied and both footers detached before the request, so stale rows
                // and the end marker do not show while loading.
                shopItems.clear();
                shopList.removeFooterView(progressFooter);
                shopList.removeFooterView(endFooter);
                shopAdapter.notifyDataSetChanged();
                listLimit = 0;
                loadedCount = 0;
                scrollMark = 0;
                refreshLayout.setRefreshing(true);
                emptyLayout.setVisibility(View.GONE);
                allLoaded = 0;
                // The labels are reset just before the checks below, so every check sees its
                // placeholder: districtFilter, cityFilter and shopTypeFilter all become "".
                districtText.setText("மாவட்டம்");
                districtText.setTag("");
                talukText.setText("நகரம்");
                talukText.setTag("");
                shopTypeText.setText("கடை வகை");
                shopTypeText.setTag("");
                if (districtText.getText().toString().equals("மாவட்டம்"))
                    districtFilter = "";
                else
                    districtFilter = "" + districtText.getTag().toString();

                if (talukText.getText().toString().equals("நகரம்"))
                    cityFilter = "";
                else
                    cityFilter = "" + talukText.getTag().toString();

                if (shopTypeText.getText().toString().equals("கடை வகை"))
                    shopTypeFilter = "";
                else
                    shopTypeFilter = "" + shopTypeText.getTag().toString();

                // Offline, no request is made; the empty layout shows the no-data icon with a
                // network message and the refresh spinner is stopped by hand, since no task will
                // stop it.
                if (CalendarUtils.isNetworkConnected(Main_QShop.this)) {
                    emptyLayout.setVisibility(View.GONE);
                    shopList.setVisibility(View.VISIBLE);
                    new ShopRefreshTask().execute();
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    shopList.setVisibility(View.GONE);
                    emptyImage.setImageResource(R.drawable.no_data_icon);
                    emptyText.setText("இணைய சேவையை சரிபார்க்கவும்...");
                    refreshLayout.setRefreshing(false);
                }
            }
        });

        // Opens the order screens for registered users and otherwise the seller info dialog, but
        // only when a network is available.
        buyerProfileIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!CalendarUtils.isNetworkConnected(Main_QShop.this)){
                    CalendarUtils.showCenteredToast(Main_QShop.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    return;
                }
                // A registered buyer gets order_view_type "buyer". A user registered as neither
                // buyer nor seller sees the info dialog. A seller who is not a buyer gets
                // order_view_type "shop". Both registered paths also set visible_type "gone" and
                // finish_type "not finish" before starting Common_Tab_Activity.
                if (prefs.getString2(Main_QShop.this, "buyer_reg_comp_status").equals("Registration complete")) {
//                    if user is registered as a buyer
                    prefs.putString2(Main_QShop.this,"visible_type","gone");
                    prefs.putString2(Main_QShop.this,"finish_type","not finish");
                    prefs.putString2(Main_QShop.this, "order_view_type", "buyer");
                    Main_QShop.this.startActivity(new Intent(Main_QShop.this, Common_Tab_Activity.class));
                } else if (!prefs.getString2(Main_QShop.this, "shop_reg_comp_status").equals("Registration complete")) {
//                    if user is not registered as buyer & seller
                    showSellerInfoDialog();
                } else {
                    prefs.putString2(Main_QShop.this,"visible_type","gone");
                    prefs.putString2(Main_QShop.this,"finish_type","not finish");
//                    if user is not a buyer but registered as a seller
                    prefs.putString2(Main_QShop.this, "order_view_type", "shop");
                    Main_QShop.this.startActivity(new Intent(Main_QShop.this, Common_Tab_Activity.class));
                }
            }
        });

        // Opens a full-screen dialog with three check boxes for the shop types;
        // FilterApplyClickListener receives the boxes and the dialog when submit is pressed.
        shopSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CalendarUtils.isNetworkConnected(Main_QShop.this)) {
                    // A new Dialog is built on every tap, so the boxes start from the layout's
                    // state and are then set from the current tag.
                    final Dialog shopDialog = new Dialog(Main_QShop.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                    shopDialog.setContentView(R.layout.shop_dialog);

                    RelativeLayout malikaiShop = (RelativeLayout) shopDialog.findViewById(R.id.malikai_shop);
                    RelativeLayout vegShop = (RelativeLayout) shopDialog.findViewById(R.id.veg_shop);
                    RelativeLayout fruitShop = (RelativeLayout) shopDialog.findViewById(R.id.fruit_shop);
                    TextView close = (TextView) shopDialog.findViewById(R.id.close);
                    TextView submit = (TextView) shopDialog.findViewById(R.id.submit);

                    final CheckBox item1 = (CheckBox) shopDialog.findViewById(R.id.item_chk1);
                    final CheckBox item2 = (CheckBox) shopDialog.findViewById(R.id.item_chk2);
                    final CheckBox item3 = (CheckBox) shopDialog.findViewById(R.id.item_chk3);

                    // The placeholder label means nothing is checked. Otherwise the tag is
                    // compared with comma-joined ids in ascending order: "1,3" checks boxes 1 and
                    // 3 and leaves box 2 as inflated, while any tag not listed, such as "3,1",
                    // unchecks all three.
                    if (shopTypeText.getText().toString().equals("கடை வகை")) {
                        item1.setChecked(false);
                        item2.setChecked(false);
                        item3.setChecked(false);
                    } else if (shopTypeText.getTag().toString().equals("1,2,3")) {
                        item1.setChecked(true);
                        item2.setChecked(true);
                        item3.setChecked(true);
                    } else if (shopTypeText.getTag().toString().equals("1,2")) {
                        item1.setChecked(true);
                        item2.setChecked(true);
                    } else if (shopTypeText.getTag().toString().equals("1,3")) {
                        item1.setChecked(true);
                        item3.setChecked(true);
                    } else if (shopTypeText.getTag().toString().equals("2,3")) {
                        item2.setChecked(true);
                        item3.setChecked(true);
                    } else if (shopTypeText.getTag().toString().equals("1")) {
                        item1.setChecked(true);
                    } else if (shopTypeText.getTag().toString().equals("2")) {
                        item2.setChecked(true);
                    } else if (shopTypeText.getTag().toString().equals("3")) {
                        item3.setChecked(true);
                    } else {
                        item1.setChecked(false);
                        item2.setChecked(false);
                        item3.setChecked(false);
                    }

                    // Tapping a whole row toggles its box through the matching
                    // ItemCheckToggleListener variant, so the user need not hit the box itself.
                    malikaiShop.setOnClickListener(new ItemCheckToggleListener(Main_QShop.this, item1));
                    vegShop.setOnClickListener(new ItemCheckToggleListenerB(Main_QShop.this, item2));
                    fruitShop.setOnClickListener(new ItemCheckToggleListenerC(Main_QShop.this, item3));
                    submit.setOnClickListener(new FilterApplyClickListener(Main_QShop.this, item1, item2, item3, shopDialog));
                    close.setOnClickListener(new CancelDialogClickListener(Main_QShop.this, shopDialog));

                    // Back and outside touches dismiss this dialog without applying anything.
                    shopDialog.setCancelable(true);
                    shopDialog.setCanceledOnTouchOutside(true);
                    shopDialog.show();
                } else {
                    CalendarUtils.showCenteredToast(Main_QShop.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        });

        // filterLevel 0 tells DistrictLoadTask to open the district picker when its fetch ends.
        districtSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterLevel = 0;
                if (CalendarUtils.isNetworkConnected(Main_QShop.this)) {
                    // cities is filled only by city_list, so until a city list has been built this
                    // branch fetches districts again on every tap.
                    if (districts.size()==0 || cities.size() == 0)
                    {
                        new DistrictLoadTask().execute();
                    }
                    else
                    {
                        // With both lists present the cached districts are shown without a
                        // request.
                        dist_list();
                    }
                } else {
                    CalendarUtils.showCenteredToast(Main_QShop.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        });
        // filterLevel 1 tells DistrictLoadTask to continue with city_list if it has to fetch
        // first.
        talukSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterLevel = 1;
                if (CalendarUtils.isNetworkConnected(Main_QShop.this)) {
                    // The placeholder text also has nonzero length, so this passes whenever the
                    // label shows anything. With no district chosen the tag is "", city_list finds
                    // no match and no dialog opens.
                    if (districtText.getText().toString().length() != 0) {
                        if (districts.size() != 0) {
                            city_list();
                        } else {
                            new DistrictLoadTask().execute();
                        }
                    } else {
                        CalendarUtils.showCenteredToast(Main_QShop.this, "மாவட்டத்தை தேர்வு செய்க");
                    }
                } else {
                    CalendarUtils.showCenteredToast(Main_QShop.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                }
            }
        });

        // the info icon is shown for registered and unregistered shops alike
        if (prefs.getString2(Main_QShop.this, "shop_reg_comp_status").equals("Registration complete")) {
            infoIcon.setVisibility(View.VISIBLE);
        } else {
            infoIcon.setVisibility(View.VISIBLE);
        }

        // The info dialog can be opened from this icon at any time, whatever the registration
        // state.
        infoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSellerInfoDialog();
            }
        });

        // First load of the unfiltered list; onResume may run a second, full reset if the
        // one_time_refresh flag is "yes".
        on_load();
        invalidateOptionsMenu();
    }

    /**
     * Builds a non-cancelable dialog that renders an HTML list of terms in a WebView; registered
     * sellers see only the close button, everyone else also gets the register button.
     */
    public void showSellerInfoDialog() {
        final Dialog infoDialog = new Dialog(Main_QShop.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        infoDialog.setContentView(R.layout.seller_info_dialog);

        TextView submitBtn, closeBtn;
        closeBtn = (TextView) infoDialog.findViewById(R.id.close);
        submitBtn = (TextView) infoDialog.findViewById(R.id.submit);

        ((TextView) infoDialog.findViewById(R.id.detail_txt)).setVisibility(View.GONE);
        WebView webView = (WebView) infoDialog.findViewById(R.id.webview);
        webView.setVisibility(View.VISIBLE);

//        if user is registered as seller, the register button is hidden
        String data;
        // A registered seller gets the terms without the closing paragraph and the register button
        // is hidden; otherwise that paragraph is appended and the button is shown.
        if (prefs.getString2(Main_QShop.this, "shop_reg_comp_status").equals("Registration complete")) {
            submitBtn.setVisibility(View.GONE);
            data = "<ol>  <li>"
                    + "இந்த பகுதியானது கடை உரிமையாளர்கள் தங்கள் கடை விவரத்தினை இங்கு பதிவு செய்துகொள்வதன் மூலம், கடையில் உள்ள பொருட்களை மக்களுக்கு  தெரிவிக்க மற்றும் விற்க பயன்படுகிறது."
                    + "</li><br>  <li>"
                    + "இதிலுள்ள கடை உரிமையாளர்கள்களை தொடர்பு கொள்வது உங்களின் சுய விருப்பமே."
                    + "</li><br>  <li>"
                    + "இதில் நீங்கள் தொடர்பு கொள்பவர்கள் அவர்களின் சேவைக்காக பணம் கேட்டால் கொடுப்பது உங்களின் தனிப்பட்ட விருப்பம்."
                    + "</li><br>  <li>"
                    + "நீங்கள் பணம் கொடுத்தோ அல்லது வேறு ஏதேனும் சேவை குறைபாடு ஏற்பட்டாலோ, அதனால் ஏற்படும் இழப்புகளுக்கு <font color=red>“அருவி குழுமம்”</font> எந்த வகையிலும் பொறுப்பேற்காது."
                    + "</li><br></ol>";
        } else {
            submitBtn.setVisibility(View.VISIBLE);
            data = "<ol>  <li>"
                    + "இந்த பகுதியானது கடை உரிமையாளர்கள் தங்கள் கடை விவரத்தினை இங்கு பதிவு செய்துகொள்வதன் மூலம், கடையில் உள்ள பொருட்களை மக்களுக்கு  தெரிவிக்க மற்றும் விற்க பயன்படுகிறது."
                    + "</li><br>  <li>"
                    + "இதிலுள்ள கடை உரிமையாளர்கள்களை தொடர்பு கொள்வது உங்களின் சுய விருப்பமே."
                    + "</li><br>  <li>"
                    + "இதில் நீங்கள் தொடர்பு கொள்பவர்கள் அவர்களின் சேவைக்காக பணம் கேட்டால் கொடுப்பது உங்களின் தனிப்பட்ட விருப்பம்."
                    + "</li><br>  <li>"
                    + "நீங்கள் பணம் கொடுத்தோ அல்லது வேறு ஏதேனும் சேவை குறைபாடு ஏற்பட்டாலோ, அதனால் ஏற்படும் இழப்புகளுக்கு <font color=red>“அருவி குழுமம்”</font> எந்த வகையிலும் பொறுப்பேற்காது."
                    + "</li><br><center>**********</center><br>  "
                    + "நீங்கள் கடை உரிமையாளர் எனில் கீழே உள்ள <font color=blue>Register button-ஐ</font> கிளிக் செய்யவும் அல்லது பொருட்கள் வாங்குபவர் எனில் <font color=blue>Continue button-ஐ</font> கிளிக் செய்யவும்."
                    + "</ol>";
        }
        // The page declares a bamini font face loaded from the app's assets and sets the body and
        // table text size to 14px.
        webView.loadDataWithBaseURL("",
                "<!DOCTYPE html> <html><head>"
                        + "<style> body { font-size:14px;} table { font-size:14px; <font face='bamini' > }</style><style> @font-face { font-family:'bamini'; src: url('file:///android_asset/baamini.ttf') } </style>"
                        + " </head> <body >"
                        + data
                        + "</body></html>", "text/html", "utf-8", null);
        // Consuming every long press keeps the WebView from starting text selection or a context
        // menu.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            // Returning true keeps every link out of the WebView. tel links open the dialer, and
            // any other URL goes to CalendarUtils.openCustomTab.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println("==== link " + url);
                if (url.startsWith("tel:")) {
                    // Any exception from starting the dialer, for example when no app handles
                    // ACTION_DIAL, is caught and dropped silently.
                    try {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse(url));
                        Main_QShop.this.startActivity(intent);
                    } catch (Exception e) {
                    }
                } else {
                    try {
                        CalendarUtils.openCustomTab(Main_QShop.this, url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        });


        // Storing 1 under Seller_info_dialog stops onResume from opening this dialog again.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.putInt2(Main_QShop.this,"Seller_info_dialog",1);
                infoDialog.dismiss();
            }
        });

        // Register also marks the dialog as seen, records register_type "seller" and opens
        // Main_num_reg.
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.putInt2(Main_QShop.this,"Seller_info_dialog",1);
                infoDialog.dismiss();
                prefs.putString2(Main_QShop.this, "register_type", "seller");
                Main_QShop.this.startActivity(new Intent(Main_QShop.this, Main_num_reg.class));
            }
        });

        // Because back and outside touches are ignored, only the close or register button can end
        // the dialog, and only the close button when the register button is hidden.
        infoDialog.setCancelable(false);
        infoDialog.setCanceledOnTouchOutside(false);
        infoDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the up arrow is handled; every item still goes on to the superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Cached picker data: districts comes from DistrictLoadTask, and cities is rebuilt by
     * city_list from the chosen district's entry.
     */
    public ArrayList<TitleItem> districts = new ArrayList<>(), cities = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
        // the info icon is shown for registered and unregistered shops alike
        if (prefs.getString2(Main_QShop.this, "shop_reg_comp_status").equals("Registration complete")) {
            infoIcon.setVisibility(View.VISIBLE);
        } else {
            infoIcon.setVisibility(View.VISIBLE);
        }
        // While the stored value is 0 the dialog opens on every resume; its buttons set it to 1.
        if (prefs.getInt2(Main_QShop.this,"Seller_info_dialog") == 0){
            showSellerInfoDialog();
        }

        // The flag is set back to "no" before the reload, so each "yes" triggers exactly one full
        // reset: filters, labels, paging counters, footers and rows are cleared and on_load runs.
        if (prefs.getString2(Main_QShop.this, "one_time_refresh").equals("yes")) {
            prefs.putString2(Main_QShop.this, "one_time_refresh", "no");
            listLimit = 0;
            loadedCount = 0;
            scrollMark = 0;
            noFilterIcon.setVisibility(View.GONE);
            loadedCount = 0;
            scrollMark = 0;
            noFilterIcon.setVisibility(View.GONE);
            shopItems.clear();
            shopList.removeFooterView(progressFooter);
            shopList.removeFooterView(endFooter);
            shopAdapter.notifyDataSetChanged();
            listLimit = 0;
            loadedCount = 0;
            scrollMark = 0;
            refreshLayout.setRefreshing(true);
            emptyLayout.setVisibility(View.GONE);
            allLoaded = 0;
            districtText.setText("மாவட்டம்");
            districtText.setTag("");
            talukText.setText("நகரம்");
            talukText.setTag("");
            shopTypeText.setText("கடை வகை");
            shopTypeText.setTag("");
            on_load();
        }
    }

    /**
     * Opens a searchable picker over the cached districts and does nothing if the list is empty.
     */
    public void dist_list() {
        if (!districts.isEmpty()) {
            // SimpleSearchDialogCompat shows the items with a search box and reports the picked
            // TitleItem to onSelected.
            new SimpleSearchDialogCompat<TitleItem>(Main_QShop.this, "மாவட்டத்தை தேர்வு செய்க ", "மாவட்டத்தை தேட", null, districts, new SearchResultListener() {
                @Override
                public void onSelected(BaseSearchDialogCompat b, Object item, int position) {
                    TitleItem pi = (TitleItem) item;
                    districtText.setText("" + pi.title);
                    districtText.setTag("" + pi.key);

                    // The city label is blanked to "" rather than the placeholder. So the check
                    // below takes the tag, which is also "", and cityFilter is still empty: a new
                    // district drops the old city.
                    talukText.setText("");
                    talukText.setTag("");
                    if (districtText.getText().toString().equals("மாவட்டம்"))
                        districtFilter = "";
                    else
                        districtFilter = "" + districtText.getTag().toString();

                    if (talukText.getText().toString().equals("நகரம்"))
                        cityFilter = "";
                    else
                        cityFilter = "" + talukText.getTag().toString();

                    if (shopTypeText.getText().toString().equals("கடை வகை"))
                        shopTypeFilter = "";
                    else
                        shopTypeFilter = "" + shopTypeText.getTag().toString();

                    // Offline, a toast is shown and the picker stays open with the labels already
                    // changed, so the filter fields hold the new values but no list is loaded.
                    if (CalendarUtils.isNetworkConnected(Main_QShop.this)) {
                        shopItems.clear();
                        shopList.removeFooterView(progressFooter);
                        shopList.removeFooterView(endFooter);
                        shopAdapter.notifyDataSetChanged();
                        // Paging state is reset once a district is chosen, so the load starts at
                        // offset 0.
                        listLimit = 0;
                        loadedCount = 0;
                        scrollMark = 0;
                        allLoaded = 0;
                        new ShopRefreshTask().execute();
                        noFilterIcon.setVisibility(View.VISIBLE);
                        // The picker is dismissed only after the refresh has started.
                        b.dismiss();
                    } else {
                        CalendarUtils.showCenteredToast(Main_QShop.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    }
                }
            }).show();
        }
    }

    /**
     * Builds the city list of the district whose key equals the district label's tag, then opens a
     * searchable picker over it.
     */
    public void city_list() {
        cities.clear();
        for (int s = 0; s < districts.size(); s++) {
            if (districts.get(s).key.equals("" + districtText.getTag().toString())) {

                try {
                    cities.clear();
                    // The district's subtitle is parsed as a JSON array of objects with city_id
                    // and city_name; each becomes a TitleItem keyed by city_id.
                    JSONArray arr = new JSONArray(districts.get(s).subtitle);
                    for (int n = 0; n < arr.length(); n++) {
                        JSONObject object = arr.getJSONObject(n);
                        TitleItem td = new TitleItem(object.getString("city_id"), object.getString("city_name"), object.getString("city_name"));
                        cities.add(td);
                    }
                } catch (JSONException e) {
                    // On malformed JSON the cities parsed so far are kept and the picker still
                    // opens if any were added.
                    e.printStackTrace();
                }

            }
        }
        // An empty list, such as when no district matches the tag, opens no dialog and gives no
        // message.
        if (!cities.isEmpty()) {
            new SimpleSearchDialogCompat<TitleItem>(Main_QShop.this, "நகரத்தை தேர்வு செய்க ", "நகரத்தை தேட", null, cities, new SearchResultListener() {
                @Override
                public void onSelected(BaseSearchDialogCompat b, Object item, int position) {
                    TitleItem pi = (TitleItem) item;

                    talukText.setText("" + pi.title);
                    talukText.setTag("" + pi.key);

                    // Paging restarts at offset 0 for the new city, and the clear-filter icon
                    // becomes visible.
                    listLimit = 0;
                    loadedCount = 0;
                    scrollMark = 0;
                    allLoaded = 0;
                    noFilterIcon.setVisibility(View.VISIBLE);

                    if (districtText.getText().toString().equals("மாவட்டம்"))
                        districtFilter = "";
                    else
                        districtFilter = "" + districtText.getTag().toString();

                    if (talukText.getText().toString().equals("நகரம்"))
                        cityFilter = "";
                    else
                        cityFilter = "" + talukText.getTag().toString();

                    if (shopTypeText.getText().toString().equals("கடை வகை"))
                        shopTypeFilter = "";
                    else
                        shopTypeFilter = "" + shopTypeText.getTag().toString();

                    // As with districts, the picker is dismissed only if the refresh can start;
                    // offline it stays open.
                    if (CalendarUtils.isNetworkConnected(Main_QShop.this)) {
                        shopItems.clear();
                        shopList.removeFooterView(progressFooter);
                        shopList.removeFooterView(endFooter);
                        shopAdapter.notifyDataSetChanged();
                        new ShopRefreshTask().execute();
                        b.dismiss();
                    } else {
                        CalendarUtils.showCenteredToast(Main_QShop.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    }
                }
            }).show();
        }
    }

    /**
     * Clears the list and footers, shows the refresh spinner, resets the district and city filters
     * and starts ShopRefreshTask with whatever listLimit currently holds.
     */
    public void on_load() {

        shopItems.clear();
        shopList.removeFooterView(progressFooter);
        shopList.removeFooterView(endFooter);
        shopAdapter.notifyDataSetChanged();
        // The spinner is stopped by ShopRefreshTask.onPostExecute.
        refreshLayout.setRefreshing(true);
        emptyLayout.setVisibility(View.GONE);
        noFilterIcon.setVisibility(View.GONE);

        // District and city labels go back to their placeholders.
        districtText.setText("மாவட்டம்");
        districtText.setTag("");
        talukText.setText("நகரம்");
        talukText.setTag("");

        // A filter is empty when its label shows the placeholder, otherwise it takes the label's
        // tag. The district and city labels were just reset, so those filters come out empty
        // too. Only the shop type keeps the user's choice.
        if (districtText.getText().toString().equals("மாவட்டம்"))
            districtFilter = "";
        else
            districtFilter = "" + districtText.getTag().toString();

        if (talukText.getText().toString().equals("நகரம்"))
            cityFilter = "";
        else
            cityFilter = "" + talukText.getTag().toString();

        if (shopTypeText.getText().toString().equals("கடை வகை"))
            shopTypeFilter = "";
        else
            shopTypeFilter = "" + shopTypeText.getTag().toString();

        new ShopRefreshTask().execute();
    }

    /**
     * Binds each shop map to a shop_item row and wires the image and row clicks to other screens.
     */
    public class ShopAdapter extends BaseAdapter {
        public ArrayList<HashMap<String, Object>> shops;

        public ShopAdapter(ArrayList<HashMap<String, Object>> items) {
            shops = items;
        }

        @Override
        public int getCount() {
            return shops.size();
        }

        @Override
        public Object getItem(int i) {
            return shops.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Row ids are just positions, since the maps carry no numeric id for the ListView.
            return i;
        }

        /**
         * Builds or reuses a row view and fills it from the map at position. Listeners are
         * attached again on each bind, so a recycled view always acts on its current position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            if (inflater == null) {
                inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }

            // Only a recycled convertView skips inflation; its child views are still looked up
            // each time.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.shop_item, null);
            }

            TextView storeName, ownerName, phoneNo, shopLocation, shopType, offerTxt;
            storeName = (TextView) convertView.findViewById(R.id.store_name);
            ownerName = (TextView) convertView.findViewById(R.id.owner_name);
            phoneNo = (TextView) convertView.findViewById(R.id.ph_no);
            shopLocation = (TextView) convertView.findViewById(R.id.place);
            shopType = (TextView) convertView.findViewById(R.id.shop_type);
            offerTxt = (TextView) convertView.findViewById(R.id.offer_txt);
            LinearLayout offerLay = (LinearLayout) convertView.findViewById(R.id.offer_lay);
            // The offer strip shows only when the offer text is non-blank after trimming.
            offerLay.setVisibility(shops.get(position).get("offer").toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
            // The offer sentence joins the offer text with the start and end dates, each passed
            // through CalendarUtils.reverseDashDate.
            offerTxt.setText(shops.get(position).get("offer") + " இந்த சலுகையானது " + CalendarUtils.reverseDashDate(shops.get(position).get("start").toString()) + " முதல் " + CalendarUtils.reverseDashDate(shops.get(position).get("end").toString()) + " வரை மட்டுமே");

            ImageView shopImageIcon = (ImageView) convertView.findViewById(R.id.img);

            // A value longer than 4 characters counts as an image URL. img1 is preferred and img2
            // is used only when img1 is too short; with neither, the default shop picture is
            // shown.
            if (shops.get(position).get("img1").toString().length() > 4 || shops.get(position).get("img2").toString().length() > 4) {
                // Memory and disk caching are both off, so the picture is fetched again whenever
                // the row is bound.
                Glide.with(Main_QShop.this)
                        .load(shops.get(position).get(shops.get(position).get("img1").toString().length() > 4 ? "img1" : "img2").toString())
                        .placeholder(R.drawable.online_shop_profile)
                        .error(R.drawable.online_shop_profile)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(shopImageIcon);

            } else {
                shopImageIcon.setImageResource(R.drawable.online_shop_profile);
            }

            shopImageIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CalendarUtils.isNetworkConnected(Main_QShop.this)) {
                        // Collects the usable URLs into one comma-separated string: with img1
                        // empty and img2 set the result is img2 alone, with both set it is img1, a
                        // comma, then img2.
                        String image = shops.get(position).get("img1").toString().length() > 4 ? shops.get(position).get("img1").toString() : "";
                        if (shops.get(position).get("img2").toString().length() > 4) {
                            image = image.length() > 0 ?
                                    image + "," + shops.get(position).get("img2").toString()
                                    : shops.get(position).get("img2").toString();
                        }
                        // The slider gets the URL list under imageurl and starting index 0 under
                        // image_poss_val, both through prefs rather than Intent extras.
                        if (image.length() > 5) {
                            prefs.putString2(Main_QShop.this, "imageurl", image);
                            prefs.putInt2(Main_QShop.this, "image_poss_val", 0);
                            Intent go = new Intent(Main_QShop.this, Activity_slider.class);
                            Main_QShop.this.startActivity(go);
                        } else {
                            CalendarUtils.showCenteredToast(Main_QShop.this, "புகைப்படம் ஏதும் இல்லை");
                        }
                    } else {
                        CalendarUtils.showCenteredToast(Main_QShop.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    }
                }
            });
            String temp_shop_type = shops.get(position).get("shop_type").toString();
            // Each id digit is replaced by the matching shop type label and each comma gets a
            // following space, so "1,3" shows two labels separated by ", ".
            shopType.setText("" + temp_shop_type.replaceAll("1", "மளிகை").replaceAll("2", "காய்கறி").replaceAll("3", "பழம்").replaceAll(",", ", "));
            storeName.setText("" + shops.get(position).get("shop_name"));
            ownerName.setText("" + shops.get(position).get("owner_name"));
            // The location line is the city name, a comma, then the district name followed by the
            // Tamil word for district.
            shopLocation.setText(shops.get(position).get("cityname") + ", " + shops.get(position).get("districtname").toString() + " மாவட்டம்");
            phoneNo.setText("" + shops.get(position).get("shop_mobile").toString());

            // Row taps copy every field of the shop into prefs under the same key names, then open
            // Shop_Singleview_Activity, which gets no Intent extras from here.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CalendarUtils.isNetworkConnected(Main_QShop.this)) {
                        prefs.putString2(Main_QShop.this,"finish_type","not finish");
                        prefs.putString2(Main_QShop.this, "send_userid", "" + shops.get(position).get("id"));
                        prefs.putString2(Main_QShop.this, "shop_name", "" + shops.get(position).get("shop_name"));
                        prefs.putString2(Main_QShop.this, "owner_name", "" + shops.get(position).get("owner_name"));
                        prefs.putString2(Main_QShop.this, "address", "" + shops.get(position).get("address"));
                        prefs.putString2(Main_QShop.this, "pincode", "" + shops.get(position).get("pincode"));
                        prefs.putString2(Main_QShop.this, "cityname", "" + shops.get(position).get("cityname"));
                        prefs.putString2(Main_QShop.this, "districtname", "" + shops.get(position).get("districtname"));
                        prefs.putString2(Main_QShop.this, "shop_mobile", "" + shops.get(position).get("shop_mobile"));
                        prefs.putString2(Main_QShop.this, "owner_mobile", "" + shops.get(position).get("owner_mobile"));
                        prefs.putString2(Main_QShop.this, "shop_type", "" + shops.get(position).get("shop_type"));
                        prefs.putString2(Main_QShop.this, "door_delivery", "" + shops.get(position).get("door_delivery"));
                        prefs.putString2(Main_QShop.this, "min_order_amt", "" + shops.get(position).get("min_order_amt"));
                        prefs.putString2(Main_QShop.this, "view_link", "" + shops.get(position).get("view_link"));
                        prefs.putString2(Main_QShop.this, "pricelist", "" + shops.get(position).get("pricelist"));
                        prefs.putString2(Main_QShop.this, "pricelistdate", "" + shops.get(position).get("pricelistdate"));
                        prefs.putString2(Main_QShop.this, "offer", "" + shops.get(position).get("offer"));
                        prefs.putString2(Main_QShop.this, "start", "" + shops.get(position).get("start"));
                        prefs.putString2(Main_QShop.this, "end", "" + shops.get(position).get("end"));
                        prefs.putString2(Main_QShop.this, "is_dnd", "" + shops.get(position).get("is_dnd"));
                        prefs.putString2(Main_QShop.this, "img1", "" + shops.get(position).get("img1"));
                        prefs.putString2(Main_QShop.this, "img2", "" + shops.get(position).get("img2"));
                        // visible_type "visible" here differs from the "gone" set by the profile
                        // icon path, and order_edit is set to "no" before the single-shop screen
                        // opens.
                        prefs.putString2(Main_QShop.this, "visible_type", "visible");
                        prefs.putString2(Main_QShop.this, "order_edit", "no");
                        Main_QShop.this.startActivity(new Intent(Main_QShop.this, Shop_Singleview_Activity.class));
                    } else {
                        CalendarUtils.showCenteredToast(Main_QShop.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    }
                }
            });

            return convertView;
        }
    }

    /**
     * noDataFlag is 1 after a "No Data" reply and 0 after a reply with rows. It keeps its old
     * value when the reply is an empty array or fails to parse.
     */
    public int noDataFlag = 0;
    /**
     * sizeAfterLoad is the row count after ShopListTask finishes; prevSize is the count when that
     * page was requested. Equal values mean the page added nothing.
     */
    public int sizeAfterLoad = 0;
    public int prevSize = 0;

    // loads the next page once the list is scrolled to its end
    public class ShopScrollListener implements AbsListView.OnScrollListener {
        /**
         * Scroll state changes are not used; only positions are checked in onScroll.
         */
        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {

        }

        /**
         * Requests one more page when the last row is on screen, at most once for each batch
         * counted into loadedCount.
         */
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (loadedCount == 0)
                return;
            if (loadedCount > scrollMark) {
                // totalItemCount includes footer views, so with 5 rows plus the progress footer (6
                // items) and 4 visible, the check fires when the first visible item is 2.
                if (firstVisibleItem == (totalItemCount - visibleItemCount)) {
                    // Copying loadedCount into scrollMark makes the outer check false until the
                    // next page raises loadedCount, so further scroll events at the bottom start
                    // no duplicate requests.
                    scrollMark = loadedCount;
                    System.out.println("filter_val - last_id : " + listLimit);
                    if (allLoaded == 0)
                        new ShopListTask().execute();
                    // prevSize is taken here, before the task's onPostExecute can run on the UI
                    // thread, so it holds the size from before the new page.
                    prevSize = shopItems.size();
                }
            }
        }
    }

    /**
     * Value of loadedCount when the last page request was made; reset to 0 with the other paging
     * fields so the first scroll to the bottom can trigger.
     */
    public int scrollMark;

    /**
     * Appends the next page after the current rows, using listLimit as the offset, and decides
     * whether more pages remain.
     */
    public class ShopListTask extends AsyncTask<String, Void, String> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs off the UI thread and reads the filter fields and listLimit from the activity at
         * that moment.
         */
        @Override
        public String doInBackground(String... strings) {

            JsonHttpClient httpClient = new JsonHttpClient();
            String line = CalendarUtils.groceryDataUrl;
            JSONObject data = new JSONObject();
            try {

                data.put("action", "getlistview");
                data.put("city", "" + cityFilter);
                data.put("district", "" + districtFilter);
                data.put("shop_type", "" + shopTypeFilter);
                data.put("limit", "" + listLimit);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String response = httpClient.sendRequest(line, data);

            // Appending to "" turns a null response into the text "null", which then fails to
            // parse as a JSONArray, leaving responc null.
            return "" + response;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            System.out.println("load_filtter_below : Update===" + result);
            JSONArray responc = null;
            try {
                responc = new JSONArray(result);
                if (responc.length() > 0) {
                    JSONObject jsonObject = responc.getJSONObject(0);
                    // The raw reply is checked with its quotes removed, so a reply like
                    // [{"status":"No Data"}] becomes [{status:No Data}] and matches.
                    String st_temp = result.replaceAll("\"", "");
                    if (st_temp.contains("status:No Data")) {
                        noDataFlag = 1;
                    } else {
                        noDataFlag = 0;
                        for (int i = 0; i < responc.length(); i++) {
                            jsonObject = responc.getJSONObject(i);
                            HashMap<String, Object> getProductDataResults = new HashMap<>();
                            // A row is skipped only when its id equals the id of the last row
                            // already in the list, so a shop repeated across a page boundary is
                            // not shown twice in a row; a repeat that is not adjacent is still
                            // added.
                            if (shopItems.size() == 0 ||
                                    (!shopItems.get(shopItems.size() - 1).get("id").toString().equals("" + jsonObject.getString("id")))
                                    ) {
                                getProductDataResults.put("status", jsonObject.getString("status"));
                                getProductDataResults.put("id", jsonObject.getString("id"));
                                getProductDataResults.put("shop_name", jsonObject.getString("shop_name"));
                                getProductDataResults.put("owner_name", jsonObject.getString("owner_name"));
                                getProductDataResults.put("address", jsonObject.getString("address"));
                                getProductDataResults.put("pincode", jsonObject.getString("pincode"));
                                getProductDataResults.put("city", jsonObject.getString("city"));
                                getProductDataResults.put("cityname", jsonObject.getString("cityname"));
                                getProductDataResults.put("district", jsonObject.getString("district"));
                                getProductDataResults.put("districtname", jsonObject.getString("districtname"));
                                getProductDataResults.put("shop_mobile", jsonObject.getString("shop_mobile"));
                                getProductDataResults.put("owner_mobile", jsonObject.getString("owner_mobile"));
                                getProductDataResults.put("shop_type", jsonObject.getString("shop_type"));
                                getProductDataResults.put("door_delivery", jsonObject.getString("door_delivery"));
                                getProductDataResults.put("min_order_amt", jsonObject.getString("min_order_amt"));
                                getProductDataResults.put("view_link", jsonObject.getString("view_link"));
                                getProductDataResults.put("pricelist", jsonObject.getString("pricelist"));
                                getProductDataResults.put("pricelistdate", jsonObject.getString("pricelistdate"));
                                getProductDataResults.put("offer", jsonObject.getString("offer"));
                                getProductDataResults.put("start", jsonObject.getString("start"));
                                getProductDataResults.put("end", jsonObject.getString("end"));
                                getProductDataResults.put("is_dnd", jsonObject.getString("is_dnd"));
                                getProductDataResults.put("img1", jsonObject.getString("img1"));
                                getProductDataResults.put("img2", jsonObject.getString("img2"));
                                shopItems.add(getProductDataResults);
                            }
                        }
                        // The next offset is the number of rows actually kept, not the entries
                        // received.
                        listLimit = shopItems.size();
                    }
                }
            } catch (JSONException ex) {
                System.out.println("EXJSONException===" + ex);
            }
            sizeAfterLoad = shopItems.size();
            shopList.removeFooterView(progressFooter);
            refreshLayout.setRefreshing(false);
            // With more than 4 rows, an unchanged size ends paging. Example: 10 rows, next page
            // empty, prevSize 10 equals sizeAfterLoad 10, so allLoaded becomes 1 and the end
            // footer is shown.
            if (shopItems.size() > 4)
                if (prevSize == sizeAfterLoad) {
                    allLoaded = 1;
                    shopList.addFooterView(endFooter);
                }
            // After a "No Data" reply neither the adapter nor the counters are touched here.
            if (noDataFlag == 0) {
                shopAdapter.notifyDataSetChanged();
                if (responc != null) {
                    loadedCount += responc.length();
                    // Only a reply of exactly 5 entries re-attaches the progress footer and a
                    // fresh scroll listener. With 3 entries no footer is added, though the
                    // listener already set can still request once more.
                    if (responc.length() == 5) {
                        shopList.setOnScrollListener(new ShopScrollListener());
                        shopList.removeFooterView(endFooter);
                        shopList.addFooterView(progressFooter);
                    }
                }
            }
        }
    }

    /**
     * Replaces the whole list with the first page for the current filters and shows either the
     * rows or an empty state.
     */
    public class ShopRefreshTask extends AsyncTask<String, Void, String> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The blocking progress dialog is created through CalendarUtils and is dismissed via
            // CalendarUtils.progressDialog in onPostExecute.
            CalendarUtils.showProgressDialog(Main_QShop.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        }

        @Override
        public String doInBackground(String... strings) {

            JsonHttpClient httpClient = new JsonHttpClient();
            String line = CalendarUtils.groceryDataUrl;
            JSONObject data = new JSONObject();
            try {

                data.put("action", "getlistview");
                data.put("city", "" + cityFilter);
                data.put("district", "" + districtFilter);
                data.put("shop_type", "" + shopTypeFilter);
                data.put("limit", "" + listLimit);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String response = httpClient.sendRequest(line, data);
            System.out.println("kozhii : actiongetlistviewcity" + cityFilter + "district" + districtFilter + "shop_type" + shopTypeFilter + "limit" + listLimit);
            System.out.println("response : " + response);
            Log.i("EVENT", "response : " + response);
            return "" + response;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            System.out.println(" date_load : Update===" + result);
            JSONArray responc = null;

            try {
                // shopItems is cleared only after the reply parses; if parsing throws, the earlier
                // rows stay, though callers clear the list before starting this task.
                responc = new JSONArray(result);
                shopItems.clear();
                if (responc.length() > 0) {
                    JSONObject jsonObject = responc.getJSONObject(0);
                    String st_temp = result.replaceAll("\"", "");
                    if (st_temp.contains("status:No Data")) {
                        noDataFlag = 1;
                    } else {
                        noDataFlag = 0;
                        for (int i = 0; i < responc.length(); i++) {
                            jsonObject = responc.getJSONObject(i);
                            HashMap<String, Object> getProductDataResults = new HashMap<>();
                            if (shopItems.size() == 0
                                    || (!shopItems.get(shopItems.size() - 1).get("id").toString().equals("" + jsonObject.getString("id")))) {
                                getProductDataResults.put("status", jsonObject.getString("status"));
                                getProductDataResults.put("id", jsonObject.getString("id"));
                                getProductDataResults.put("shop_name", jsonObject.getString("shop_name"));
                                getProductDataResults.put("owner_name", jsonObject.getString("owner_name"));
                                getProductDataResults.put("address", jsonObject.getString("address"));
                                getProductDataResults.put("pincode", jsonObject.getString("pincode"));
                                getProductDataResults.put("city", jsonObject.getString("city"));
                                getProductDataResults.put("cityname", jsonObject.getString("cityname"));
                                getProductDataResults.put("district", jsonObject.getString("district"));
                                getProductDataResults.put("districtname", jsonObject.getString("districtname"));
                                getProductDataResults.put("shop_mobile", jsonObject.getString("shop_mobile"));
                                getProductDataResults.put("owner_mobile", jsonObject.getString("owner_mobile"));
                                getProductDataResults.put("shop_type", jsonObject.getString("shop_type"));
                                getProductDataResults.put("door_delivery", jsonObject.getString("door_delivery"));
                                getProductDataResults.put("min_order_amt", jsonObject.getString("min_order_amt"));
                                getProductDataResults.put("pricelist", jsonObject.getString("pricelist"));
                                getProductDataResults.put("pricelistdate", jsonObject.getString("pricelistdate"));
                                getProductDataResults.put("offer", jsonObject.getString("offer"));
                                getProductDataResults.put("start", jsonObject.getString("start"));
                                getProductDataResults.put("end", jsonObject.getString("end"));
                                getProductDataResults.put("is_dnd", jsonObject.getString("is_dnd"));
                                getProductDataResults.put("img1", jsonObject.getString("img1"));
                                getProductDataResults.put("img2", jsonObject.getString("img2"));
                                getProductDataResults.put("view_link", jsonObject.getString("view_link"));
                                // remember the view link of the user's own shop
                                if (prefs.getString2(Main_QShop.this, "shop_reg_userid").equals(jsonObject.getString("id"))) {
                                    prefs.putString2(Main_QShop.this, "shop_view_link", "" + jsonObject.getString("view_link").toString());
                                }
                                shopItems.add(getProductDataResults);
                            }
                        }
                        // As in ShopListTask, the next page starts after the rows actually kept.
                        listLimit = shopItems.size();
                    }
                }
            } catch (JSONException ex) {
                System.out.println("EXJSONException===" + ex);
            }
            try {
                // Any exception while dismissing the shared progress dialog is printed and
                // ignored, so the result is still shown.
                CalendarUtils.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            shopList.removeFooterView(progressFooter);
            refreshLayout.setRefreshing(false);
            if (noDataFlag == 0) {
                // Paging is armed only when more than 4 rows arrived: loadedCount grows, the
                // progress footer is attached and the scroll listener is set. A short first page
                // shows its rows with no footer and no scroll loading.
                if (shopItems.size() > 4) {
                    if (responc != null) {
                        loadedCount += responc.length();
                    }
                    shopAdapter.notifyDataSetChanged();
                    shopList.removeFooterView(endFooter);
                    shopList.addFooterView(progressFooter);
                    shopList.setOnScrollListener(new ShopScrollListener());
                } else  shopAdapter.notifyDataSetChanged();
            }
            // An empty result hides the list and shows the empty state. Its image and text depend
            // on whether the device is online and the reply could be read.
            if (shopItems.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                shopList.setVisibility(View.GONE);
                if (responc != null && CalendarUtils.isNetworkConnected(Main_QShop.this)) {
                    emptyImage.setImageResource(R.drawable.search_empty_state);
                    // With a readable reply while online, the text says no shops exist for the
                    // chosen area if any filter is set, and otherwise invites shop owners to
                    // register through the profile button.
                    emptyText.setText( (cityFilter.length()>0||districtFilter.length()>0||shopTypeFilter.length()>0)?"தேர்வு செய்யப்பட்ட பகுதியில் கடை விவரங்கள் ஏதும் இல்லை":"நீங்கள் மளிகை கடை, காய்கறி கடை, பழக்கடை உரிமையாளர்யெனில் மேலே உள்ள Profile button-ஐ கிளிக் செய்து உங்களது  தகவல்களை பதிவு செய்யுங்கள்." );
                } else {
                    emptyImage.setImageResource(R.drawable.no_data_icon);
                    emptyText.setText("இணைய சேவையை சரிபார்க்கவும்...");
                }
            } else {
                emptyLayout.setVisibility(View.GONE);
                shopList.setVisibility(View.VISIBLE);
            }
            // The final notify covers the empty state and the "No Data" path, which skip the
            // notify above.
            shopAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetches every district with its embedded city list, then opens the district or city picker
     * according to filterLevel.
     */
    public class DistrictLoadTask extends AsyncTask<String, Void, String> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            CalendarUtils.showProgressDialog(Main_QShop.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
        }

        @Override
        public String doInBackground(String... strings) {

            JsonHttpClient json = new JsonHttpClient();
            JSONObject nameValuePairs = new JSONObject();
            try {
                // The request carries only the action name; no filter or paging field is sent.
                nameValuePairs.put("action", "get_district");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return "" + json.sendRequest(CalendarUtils.groceryDataUrl, nameValuePairs);
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // The old districts are cleared before parsing, so a malformed reply leaves only
                // the districts parsed before the error.
                districts.clear();
                JSONArray jarray = new JSONArray(result);

                for (int s = 0; s < jarray.length(); s++) {
                    JSONObject j = jarray.getJSONObject(s);

                    // Each district's city field is kept as a string in the item's subtitle, which
                    // city_list later parses as JSON.
                    TitleItem ti = new TitleItem(j.getString("district_id"), j.getString("district_name"), j.getString("city"));
                    districts.add(ti);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                CalendarUtils.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // filterLevel 0 opens the district picker and 1 the city picker. When no district was
            // parsed, the matching runnable from app.handlers runs instead; since onPostExecute is
            // already on the UI thread, runOnUiThread runs it at once.
            if (filterLevel == 0)
                if (districts.size() != 0)
                    dist_list();
                else Main_QShop.this.runOnUiThread(new DistrictListRunnable(Main_QShop.this));
            else if (districts.size() != 0)
                city_list();
            else Main_QShop.this.runOnUiThread(new CityListRunnable(Main_QShop.this));
        }
    }

}
