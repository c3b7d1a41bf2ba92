/*
 * Shows a paged list of classified ads fetched as JSON from one server endpoint, filtered by a
 * district and a category the user picks in search dialogs. The filters live in the tags of
 * distText ("districtId", "0" for none) and catText ("mainCatId,catId", "0,0" for none). Picking
 * one calls on_load, which clears the rows and starts AdsLoadTask for page 0. Each finished load
 * installs AdsScrollListener, which starts AdsMoreLoadTask when the last row is visible; both
 * tasks write into adItems, the list AdCategoryAdapter renders. DistrictLoadTask fetches both pick
 * lists in one request, and the dist_cat flag lets it open the picker the user tapped before the
 * lists existed.
 */
package dornelor;

import com.bumptech.glide.Glide;
import androidx.appcompat.app.AppCompatActivity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.JsonHttpClient;
import app.callbacks.PreferenceStore;
import app.data2.Category;
import app.data2.District;

import ir.mirrajabi.searchdialog.SimpleSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;

import java.util.ArrayList;
import java.util.HashMap;

import image_slider.Activity_slider;
import brinoria.tamilcalender.Main_open_new;
import brinoria.tamilcalender.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import registration.Main_num_reg;

public class Main_ads extends AppCompatActivity {
    /**
     * Used only in onResume to log a screen view.
     */
    public FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Both pick lists stay empty until a DistrictLoadTask reply is parsed. The click handlers
     * treat an empty list as "not fetched yet" and start a fetch instead of opening a dialog.
     */
    public ArrayList<District> districts = new ArrayList<>();
    public ArrayList<Category> categories = new ArrayList<>();

    /**
     * Placeholder shown instead of the list while no district is chosen or when a load returns no
     * ads.
     */
    public ImageView emptyImage;
    public TextView emptyText;
    public RelativeLayout emptyLayout;

    /**
     * The tags, not the visible texts, are what on_load and AdsScrollListener send to the server
     * as filter ids.
     */
    public TextView distText, catText;
    /**
     * Inflated once and reused: every load removes it and adds it back only while more pages may
     * follow.
     */
    public View footerView;

    /**
     * loadedCount counts ads received since the last reset. lastLoadedCount records loadedCount
     * when the last next-page request was sent. endReached becomes 1 on a "No Data" reply.
     * pageIndex is sent as the "load" field and advances after each load that leaves rows in the
     * list.
     */
    public int loadedCount, lastLoadedCount, endReached = 0, pageIndex = 0;
    /**
     * Sent as the "action" field of every ads request; every path that starts a load sets it to
     * "get_ads".
     */
    public String actionName = "get_ads";
    /**
     * It is set only when the matching list is still empty, and the parse method that then shows
     * the dialog resets it to 0, so a later fetch such as a swipe refresh opens nothing.
     */
    public int dist_cat = 0; // 1: district picker pending, 2: category picker pending

    public AdCategoryAdapter adapter;
    /**
     * Each row is a map from the server's field names to string values. The adapter holds this
     * same list object, so clearing or adding here changes the list view after
     * notifyDataSetChanged.
     */
    public ArrayList<HashMap<String, Object>> adItems;

    public ListView listView;
    public AppBarLayout appBarLayout;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Set in onCreate; getView creates it again if it is still null.
     */
    public LayoutInflater inflater;
    public Toolbar toolbar;

    /**
     * Preference wrapper; the chosen district, the first-launch notice flags and the registration
     * status are kept through it.
     */
    public PreferenceStore prefs;

    /**
     * Parses the categories from the server response and shows the picker if it was requested.
     */
    public void parseCategories(String response) {
        // A null reply skips parsing, but the pending-picker step below still runs and opens
        // nothing if the list is empty.
        if (response != null) {
            // Cleared first, so a repeated fetch replaces the list instead of appending
            // duplicates.
            categories.clear();
            try {
                JSONArray jsonArray = new JSONArray(response);
                // The reply is an array of main categories, each carrying its own sub-category
                // array. Every sub-entry becomes one Category that also holds its parent's id and
                // names, so a main category with three sub-entries yields three picker items.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    String main_catid = jsonObject.getString("main_catid");
                    String main_category_tamil = jsonObject.getString("main_category_tamil");
                    String main_category_english = jsonObject.getString("main_category_english");
                    // This local String hides the field of the same name, which is why the add
                    // below goes through "this.". getString returns the nested array as text,
                    // which is re-parsed on the next line.
                    String categories = jsonObject.getString("categories");

                    JSONArray jsonArrayCat = new JSONArray(categories);
                    for (int j = 0; j < jsonArrayCat.length(); j++) {
                        jsonObject = jsonArrayCat.getJSONObject(j);
                        String catid = jsonObject.getString("catid");
                        String category_tamil = jsonObject.getString("category_tamil");
                        String category_english = jsonObject.getString("category_english");
                        Category category = new Category(main_catid, main_category_tamil, main_category_english, categories, catid, category_tamil, category_english);
                        this.categories.add(category);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
                System.out.println("Errror dist :" + response);
            }
        }
        // Reached after a tap on the category text found the list empty; the flag is cleared
        // before showing so only that one request opens the picker.
        if (dist_cat == 2) {
            dist_cat = 0;
            if (categories.size() != 0) {
                new SimpleSearchDialogCompat<>(Main_ads.this, "வகையை தேர்வு செய்க ", "வகையை தேட", null, categories, new SearchResultListener() {
                    @Override
                    public void onSelected(BaseSearchDialogCompat dc, Object selected, int pos) {
                        Category item = (Category) selected;
                        catText.setText("" + item.name);
                        // Stored as "mainCatId,catId" (for example main 3, sub 12 gives "3,12");
                        // on_load and the scroll listener split it at the comma into two request
                        // fields.
                        catText.setTag("" + item.mainCatId + "," + item.catId);
                        dc.dismiss();
                        actionName = "get_ads";
                        // A new category restarts paging at page 0 with the current district tag.
                        on_load();
                    }
                }).show();
            }
        }
    }

    /**
     * Parses the districts from the server response and shows the picker if it was requested.
     */
    public void parseDistricts(String response) {
        // Same null handling as parseCategories: the pending-picker step runs either way.
        if (response != null) {
            districts.clear();
            try {
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Constructor arguments are id, Tamil name, English name, in that order.
                    District district = new District(jsonObject.getString("district_id"), jsonObject.getString("tamil"), jsonObject.getString("english"));
                    districts.add(district);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                System.out.println("Errror dist :" + response);
            }
        }
        // Reached after a tap on the district text found the list empty.
        if (dist_cat == 1) {
            dist_cat = 0;
            if (districts.size() != 0) {
                new SimpleSearchDialogCompat<>(Main_ads.this, "மாவட்டத்தை தேர்வு செய்க ", "மாவட்டத்தை தேட", null, districts, new SearchResultListener() {
                    @Override
                    public void onSelected(BaseSearchDialogCompat dc, Object selected, int pos) {
                        District item = (District) selected;
                        distText.setText("" + item.name);
                        distText.setTag("" + item.id);
                        // Only the district is persisted, never the category, so onCreate can
                        // restore it and load ads at once on the next visit.
                        prefs.putString2(Main_ads.this, "main_ads_dis", "" + item.name);
                        prefs.putString2(Main_ads.this, "main_ads_dis_id", "" + item.id);
                        dc.dismiss();
                        actionName = "get_ads";
                        on_load();
                    }
                }).show();
            }
        }
    }

    /**
     * Called when the activity is created. This is where you can set up your UI, initialize data, and perform any other
     * necessary setup.
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads);
        prefs = new PreferenceStore();
        new CalendarDbHelper(this);
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        toolbar = findViewById(R.id.app_bar);
        appBarLayout = findViewById(R.id.app_bar_lay);

        emptyLayout = findViewById(R.id.empty_lay);
        emptyImage = findViewById(R.id.empty_imgg);
        emptyText = findViewById(R.id.empty_txttt);


        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The title text comes from the preference "fess_title" and is applied both to the toolbar
        // and to the action bar.
        toolbar.setTitle("" + prefs.getString2(this, "fess_title"));
        getSupportActionBar().setTitle("" + prefs.getString2(this, "fess_title"));
        // The app's theme colour is applied to the toolbar and the app bar.
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));
        appBarLayout.setBackgroundColor(CalendarUtils.getThemeColor(this));

        distText = findViewById(R.id.dist_txt);
        catText = findViewById(R.id.cat_txt);
        // Starting tags mean "no filter". catText's tag must always contain a comma, because
        // on_load reads both halves of its split; every place that writes this tag keeps that
        // form.
        catText.setTag("0,0");
        distText.setTag("0");
        listView = findViewById(R.id.list);

        swipeRefresh = findViewById(R.id.swipe_refresh_layout);
        adItems = new ArrayList<HashMap<String, Object>>();
        adapter = new AdCategoryAdapter(this, adItems);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_green_light, android.R.color.holo_blue_dark, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // Inflated without a parent; it is added to the list only after a load that may have more
        // pages.
        footerView = ((LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.progress_bar_footer, null, false);
        listView.setAdapter(adapter);
        listView.setDivider(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

        // A swipe refresh clears the rows and both filters, forgets the stored district and
        // refetches the pick lists rather than ads. With dist_cat normally 0, no picker opens; the
        // placeholder asks the user to choose a district.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadedCount = 0;
                lastLoadedCount = 0;
                adItems.clear();
                listView.removeFooterView(footerView);
                adapter.notifyDataSetChanged();
                distText.setText("மாவட்டத்தை தேர்வு செய்க");
                distText.setTag("" + 0);
                catText.setText("வகையை தேர்வு செய்க");
                catText.setTag("0,0");
                actionName = "get_ads";
                loadedCount = 0;
                lastLoadedCount = 0;
                pageIndex = 0;
                prefs.putString2(Main_ads.this, "main_ads_dis", "");
                prefs.putString2(Main_ads.this, "main_ads_dis_id", "0");
                // The spinner is stopped right away because no ads request is started here.
                swipeRefresh.setRefreshing(false);
                new DistrictLoadTask().execute(new String[0]);

                emptyLayout.setVisibility(View.VISIBLE);
                emptyImage.setImageResource(R.drawable.tap_choose);
                emptyText.setText("மாவட்டத்தை தேர்வு செய்க");
            }
        });


        // An empty stored district name means none was ever chosen, so only the pick lists are
        // fetched and the placeholder shown. Otherwise the stored name and id are copied into
        // distText and ads load immediately.
        if (prefs.getString2(this, "main_ads_dis").length() == 0) {
            distText.setText("மாவட்டத்தை தேர்வு செய்க");
            new DistrictLoadTask().execute(new String[0]);

            emptyLayout.setVisibility(View.VISIBLE);
            emptyImage.setImageResource(R.drawable.tap_choose);
            emptyText.setText("மாவட்டத்தை தேர்வு செய்க");

        } else {
            emptyLayout.setVisibility(View.GONE);
            distText.setText("" + prefs.getString2(this, "main_ads_dis"));
            distText.setTag("" + prefs.getString2(this, "main_ads_dis_id"));
            actionName = "get_ads";
            on_load();
        }


        // Opens the district picker from the cached list. If the list is empty it sets dist_cat to
        // 1 and fetches, and parseDistricts opens the picker once the reply arrives.
        distText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (districts.size() != 0) {
                    new SimpleSearchDialogCompat<>(Main_ads.this, "மாவட்டத்தை தேர்வு செய்க ", "மாவட்டத்தை தேட", null, districts, new SearchResultListener() {
                        @Override
                        public void onSelected(BaseSearchDialogCompat dc, Object selected, int pos) {
                            District item = (District) selected;
                            distText.setText("" + item.name);
                            distText.setTag("" + item.id);
                            prefs.putString2(Main_ads.this, "main_ads_dis", "" + item.name);
                            prefs.putString2(Main_ads.this, "main_ads_dis_id", "" + item.id);
                            dc.dismiss();

                            actionName = "get_ads";
                            on_load();
                        }
                    }).show();
                } else {
                    dist_cat = 1;
                    new DistrictLoadTask().execute(new String[0]);
                }

            }
        });

        // Same pattern for categories. The fetch is the same DistrictLoadTask, because its reply
        // carries both lists; dist_cat 2 tells parseCategories to open the picker.
        catText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (categories.size() != 0) {
                    new SimpleSearchDialogCompat<>(Main_ads.this, "வகையை தேர்வு செய்க ", "வகையை தேட", null, categories, new SearchResultListener() {
                        @Override
                        public void onSelected(BaseSearchDialogCompat dc, Object selected, int pos) {
                            Category item = (Category) selected;
                            catText.setText("" + item.name);
                            catText.setTag("" + item.mainCatId + "," + item.catId);
                            dc.dismiss();
                            actionName = "get_ads";
                            on_load();
                        }
                    }).show();
                } else {
                    dist_cat = 2;
                    new DistrictLoadTask().execute(new String[0]);
                }

            }
        });

        {
            // The flag is set to 1 before the notice is shown, so the notice appears once for as
            // long as the preferences are kept.
            if (prefs.getInt2(this, "ads_info_pri_dia") == 0) {
                prefs.putInt2(this, "ads_info_pri_dia", 1);

                final Dialog dialog = new Dialog(Main_ads.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                dialog.setContentView(R.layout.info_dia);

                // Not cancelable, so only the button closes it. Pressing it dismisses this dialog
                // and opens a second one with the same layout and a different message.
                dialog.setCancelable(false);

                final Button btnSend = (AppCompatButton) dialog.findViewById(R.id.btnSend);
                final TextView info_texts = (AppCompatTextView) dialog.findViewById(R.id.textt);
                final CardView cancel_card = dialog.findViewById(R.id.cancel_card);
                final CardView ok_card = dialog.findViewById(R.id.ok_card);
                final TextView tvTitle = (AppCompatTextView) dialog.findViewById(R.id.textView1);

                cancel_card.setCardBackgroundColor(CalendarUtils.getThemeColor(Main_ads.this));
                ok_card.setCardBackgroundColor(CalendarUtils.getThemeColor(Main_ads.this));
                tvTitle.setBackgroundColor(CalendarUtils.getThemeColor(Main_ads.this));

                info_texts.setText("\u0b87\u0ba8\u0bcd\u0ba4 \u0baa\u0b95\u0bc1\u0ba4\u0bbf\u0baf\u0bbf\u0bb2\u0bcd \u0bb5\u0bc6\u0bb3\u0bbf\u0baf\u0bbe\u0b95\u0bc1\u0bae\u0bcd \u0bb5\u0bbf\u0bb3\u0bae\u0bcd\u0baa\u0bb0\u0b99\u0bcd\u0b95\u0bb3\u0bbf\u0ba9\u0bcd \u0b85\u0b9f\u0bbf\u0baa\u0bcd\u0baa\u0b9f\u0bc8\u0baf\u0bbf\u0bb2\u0bcd \u0b9a\u0bc6\u0baf\u0bb2\u0bcd\u0baa\u0b9f\u0bc1\u0bae\u0bc1\u0ba9\u0bcd, \u0b85\u0bb5\u0bb1\u0bcd\u0bb1\u0bbf\u0bb2\u0bcd \u0b89\u0bb3\u0bcd\u0bb3 \u0ba4\u0b95\u0bb5\u0bb2\u0bcd\u0b95\u0bb3\u0bcd \u0b9a\u0bb0\u0bbf\u0baf\u0bbe\u0ba9\u0ba4\u0bc1\u0ba4\u0bbe\u0ba9\u0bbe \u0b8e\u0ba9\u0bcd\u0baa\u0ba4\u0bc8 \u0baa\u0bcb\u0ba4\u0bc1\u0bae\u0bbe\u0ba9 \u0b85\u0bb3\u0bb5\u0bc1 \u0bb5\u0bbf\u0b9a\u0bbe\u0bb0\u0bbf\u0ba4\u0bcd\u0ba4\u0bc1 \u0b9a\u0bb0\u0bbf\u0baa\u0bcd\u0baa\u0bbe\u0bb0\u0bcd\u0ba4\u0bcd\u0ba4\u0bc1\u0b95\u0bcd\u0b95\u0bca\u0bb3\u0bcd\u0bb3\u0bc1\u0bae\u0bbe\u0bb1\u0bc1 \u0b95\u0bc7\u0b9f\u0bcd\u0b9f\u0bc1\u0b95\u0bcd \u0b95\u0bca\u0bb3\u0bcd\u0bb3\u0baa\u0bcd\u0baa\u0b9f\u0bc1\u0b95\u0bbf\u0bb1\u0bbe\u0bb0\u0bcd\u0b95\u0bb3\u0bcd. "
                        + "\u0bb5\u0bbf\u0bb3\u0bae\u0bcd\u0baa\u0bb0\u0b99\u0bcd\u0b95\u0bb3\u0bcd/ \u0bb5\u0bbf\u0bb3\u0bae\u0bcd\u0baa\u0bb0\u0ba4\u0bbe\u0bb0\u0bb0\u0bcd/ \u0b85\u0bb5\u0bb0\u0bcd\u0b95\u0bb3\u0bbf\u0ba9\u0bcd \u0ba4\u0baf\u0bbe\u0bb0\u0bbf\u0baa\u0bcd\u0baa\u0bc1\u0b95\u0bb3\u0bcd/ \u0b9a\u0bc7\u0bb5\u0bc8\u0b95\u0bb3\u0bcd \u0baa\u0bcb\u0ba9\u0bcd\u0bb1\u0bb5\u0bb1\u0bcd\u0bb1\u0bbf\u0ba9\u0bcd \u0ba8\u0bae\u0bcd\u0baa\u0b95\u0ba4\u0bcd\u0ba4\u0ba9\u0bcd\u0bae\u0bc8\u0b95\u0bcd\u0b95\u0bc1 \u0bae\u0bb2\u0bb0\u0bcd \u0ba8\u0bbf\u0bb1\u0bc1\u0bb5\u0ba9\u0bae\u0bcd \u0b89\u0ba4\u0bcd\u0ba4\u0bb0\u0bb5\u0bbe\u0ba4\u0bae\u0bcd \u0b85\u0bb3\u0bbf\u0b95\u0bcd\u0b95\u0bb5\u0bbf\u0bb2\u0bcd\u0bb2\u0bc8. "
                        + "\u0b87\u0ba8\u0bcd\u0ba4 \u0baa\u0b95\u0bc1\u0ba4\u0bbf\u0baf\u0bbf\u0bb2\u0bcd \u0bb5\u0bc6\u0bb3\u0bbf\u0baf\u0bbe\u0b95\u0bc1\u0bae\u0bcd \u0bb5\u0bbf\u0bb3\u0bae\u0bcd\u0baa\u0bb0\u0b99\u0bcd\u0b95\u0bb3\u0bbe\u0bb2\u0bcd \u0b8f\u0ba4\u0bc7\u0ba9\u0bc1\u0bae\u0bcd \u0b9a\u0bc7\u0ba4\u0bae\u0bcd \u0b85\u0bb2\u0bcd\u0bb2\u0ba4\u0bc1 \u0b87\u0bb4\u0baa\u0bcd\u0baa\u0bc1 \u0b8f\u0bb1\u0bcd\u0baa\u0b9f\u0bc1\u0bae\u0bcd \u0baa\u0b9f\u0bcd\u0b9a\u0ba4\u0bcd\u0ba4\u0bbf\u0bb2\u0bcd, \u0bae\u0bb2\u0bb0\u0bcd \u0ba8\u0bbf\u0bb1\u0bc1\u0bb5\u0ba9\u0bae\u0bcd \u0b8e\u0ba8\u0bcd\u0ba4 \u0b9a\u0bc2\u0bb4\u0bb2\u0bbf\u0bb2\u0bc1\u0bae\u0bcd \u0b8e\u0ba8\u0bcd\u0ba4 \u0bb5\u0b95\u0bc8\u0baf\u0bbf\u0bb2\u0bc1\u0bae\u0bcd \u0b85\u0ba4\u0bb1\u0bcd\u0b95\u0bc1 \u0baa\u0bca\u0bb1\u0bc1\u0baa\u0bcd\u0baa\u0bc7\u0bb1\u0bcd\u0b95\u0bbe\u0ba4\u0bc1.");
                btnSend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                        // This local hides the outer dialog, so the inner button's listener
                        // dismisses only the second dialog.
                        final Dialog dialog = new Dialog(Main_ads.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                        dialog.setContentView(R.layout.info_dia);

                        final Button btnSend = (AppCompatButton) dialog.findViewById(R.id.btnSend);
                        final TextView info_texts = (AppCompatTextView) dialog.findViewById(R.id.textt);
                        final CardView cancel_card = dialog.findViewById(R.id.cancel_card);
                        final CardView ok_card = dialog.findViewById(R.id.ok_card);
                        final TextView tvTitle = (AppCompatTextView) dialog.findViewById(R.id.textView1);

                        cancel_card.setCardBackgroundColor(CalendarUtils.getThemeColor(Main_ads.this));
                        ok_card.setCardBackgroundColor(CalendarUtils.getThemeColor(Main_ads.this));
                        tvTitle.setBackgroundColor(CalendarUtils.getThemeColor(Main_ads.this));

                        info_texts.setText("மேலே வலது பக்கத்தில் உள்ள '+' பட்டனை கிளிக் செய்து உங்களது விளம்பரத்தை பதிவு செய்துகொள்ளவும்.");
                        btnSend.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        dialog.show();
                    }
                });

                // Showing a dialog for an activity that is finishing can fail with a window-token
                // error, so it is shown only while the activity is alive.
                if (!Main_ads.this.isFinishing()) {
                    dialog.show();
                }

            }

            if (prefs.getInt2(this, "ads_info_dia") == 0) {
                prefs.putInt2(this, "ads_info_dia", 1);
            }

        }
    }

    /**
     * Called when the back button is pressed. Opens the main screen again when the user came from the daily view.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // A nonzero "Main_Daily_Click" value means the screen was opened from the daily view, so
        // that main screen is started again after this one closes.
        int i = prefs.getInt2(Main_ads.this, "Main_Daily_Click");
        finish();
        if (i != 0) {
            startActivity(new Intent(Main_ads.this, Main_open_new.class));
        }
    }

    /**
     * Called when the options menu is created. This method inflates the menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dash_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Called when an options menu item is selected. This method handles the behavior for each menu item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent in;
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            int i = prefs.getInt2(Main_ads.this, "Main_Daily_Click");
            finish();
            if (i != 0) {
                startActivity(new Intent(Main_ads.this, Main_open_new.class));
            }
        }
        if (item.getItemId() == R.id.action_dash) {
            // The add-ad form opens only when the stored status equals this exact text. Otherwise
            // the app name is stored for the registration screen, and number registration opens
            // first.
            if (prefs.getString2(this, "ads_reg_comp_status").equals("Registration complete")) {
                in = new Intent(this, Main_Add_ads.class);
            } else {
                prefs.putString2(this, "app_name_reg", "dornelor");
                in = new Intent(Main_ads.this, Main_num_reg.class);
            }
            startActivity(in);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Logs the screen view to analytics.
     */
    @Override
    public void onResume() {


        super.onResume();

        // Logged on every resume, not only on creation, so returning to this screen counts as a
        // new view.
        Bundle i = new Bundle();
        i.putString(FirebaseAnalytics.Param.SCREEN_NAME, "TC_ADS_VIEW");
        i.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, i);

    }

    /**
     * Loads the ads from the server and displays them in the list view.
     */
    public void on_load() {
        // Counters and rows are reset before the request so the scroll listener cannot ask for a
        // next page of the previous filter's results.
        loadedCount = 0;
        lastLoadedCount = 0;
        adItems.clear();
        listView.removeFooterView(footerView);
        adapter.notifyDataSetChanged();

        // Stays visible until AdsLoadTask.onPostExecute turns it off.
        swipeRefresh.setRefreshing(true);
        pageIndex = 0;
        System.out.println("" + distText.getTag().toString() + "Cat_get : " + catText.getTag().toString());
        // For the tag "3,12" the split yields ["3", "12"], sent as the main-category and category
        // ids.
        String[] cat_get = catText.getTag().toString().split("\\,");
        // The order is action, district, main category, category, page; doInBackground reads the
        // fields by these indexes.
        new AdsLoadTask().execute(new String[]{actionName, distText.getTag().toString(), cat_get[0], cat_get[1], "" + pageIndex});
    }

    /**
     * List adapter that shows the ad items.
     */
    public class AdCategoryAdapter extends BaseAdapter {

        /**
         * Holds the activity's adItems list itself, so changes to adItems appear here.
         */
        public ArrayList<HashMap<String, Object>> items;
        public Context context;

        public AdCategoryAdapter(Context context, ArrayList<HashMap<String, Object>> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row id is just the position.
            return i;
        }

        /**
         * These fields are reassigned for every row in getView. The click listeners below read
         * data through the captured position, not through these fields.
         */
        public TextView catText, titleText, descText, sendMsgText, urlText;
        public ImageView imageView;
        public Button shareButton, whatsappButton;
        public LinearLayout webLayout;
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            if (inflater == null)
                inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A recycled row is reused as is; every text, the image and the web section's
            // visibility are set below each time, so old content does not remain.
            if (view == null) {
                view = inflater.inflate(R.layout.ads_cat_item, null);
            }

            imageView = view.findViewById(R.id.img);

            catText = view.findViewById(R.id.cat_txt);
            titleText = view.findViewById(R.id.tit_txt);
            descText = view.findViewById(R.id.detail_txt);
            sendMsgText = view.findViewById(R.id.send_msg);
            urlText = view.findViewById(R.id.url_msg);
            shareButton = view.findViewById(R.id.share_but);
            whatsappButton = view.findViewById(R.id.wshare_but);
            webLayout = view.findViewById(R.id.web_lay);
            // Every row needs all nine keys, because toString on a missing key would throw; both
            // load tasks put all of them.
            catText.setText("" + items.get(position).get("main_category").toString() + " : " + items.get(position).get("category").toString());
            titleText.setText("" + items.get(position).get("title").toString());
            descText.setText("" + items.get(position).get("description").toString());
            sendMsgText.setText("" + items.get(position).get("whatsappno").toString());
            urlText.setText("" + items.get(position).get("url").toString());

            // An image field of five characters or fewer counts as no image. If both are short, a
            // fixed drawable is shown. Otherwise image1 is preferred, and image2 is used only when
            // image1 is short (for example image1 "" with image2 a full address loads image2).
            if (items.get(position).get("image1").toString().length() <= 5 && items.get(position).get("image2").toString().length() <= 5) {
                imageView.setImageResource(R.drawable.events_empty);
            }else{
                String picFile = "image1";
                if (items.get(position).get("image1").toString().length() <= 5) {
                    picFile = "image2";
                }
                // Glide loads the image with a circle crop and shows the same drawable while
                // loading and on error.
                Glide.with(context).load(items.get(position).get(picFile).toString()).
                        apply(RequestOptions.circleCropTransform()).placeholder(R.drawable.ads_empty)
                        .error(R.drawable.ads_empty).into(imageView);
            }

            // The number text becomes tappable only when it is not blank, and the span covers the
            // whole text.
            if (!(items.get(position).get("whatsappno").toString().trim().length()==0)) {
                Spannable spans = (Spannable) sendMsgText.getText();
                ClickableSpan clickableSpan = new ClickableSpan() {
                    // dials the number when the number text is tapped
                    @Override
                    public void onClick(View widget) {
                        // The span fires only for the number view, and it opens the dialer with
                        // the trimmed number filled in rather than placing a call.
                        if (widget.getId() == R.id.send_msg) {
                            String phn = "" + items.get(position).get("whatsappno").toString();
                            String phone = "tel:" + phn.trim();
                            Intent sendIntent = new Intent(Intent.ACTION_DIAL);
                            sendIntent.setData(Uri.parse(phone));
                            startActivity(sendIntent);
                        }
                    }
                };
                spans.setSpan(clickableSpan, 0, spans.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // INVISIBLE keeps the web section's space, so rows with and without a url keep the
            // same height.
            if (items.get(position).get("url").toString().trim().length()==0) {
                webLayout.setVisibility(View.INVISIBLE);
            } else {
                webLayout.setVisibility(View.VISIBLE);
            }
            // Builds a comma-separated list of the image addresses that are longer than one
            // character once the fixed image base address is removed. Both present gives "a,b";
            // only image2 gives "b". The slider opens only if the result is longer than four
            // characters, reading the list and start index 0 from preferences.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String images = "";
                    if(items.get(position).get("image1").toString().replace("https://ads.example/classifieds/", "").length()>1){
                        images = items.get(position).get("image1").toString();
                    }
                    if(items.get(position).get("image2").toString().replace("https://ads.example/classifieds/", "").length()>1){
                        if(images.length()>1){
                            images = images + "," + items.get(position).get("image2").toString();
                        }else{
                            images = items.get(position).get("image2").toString();
                        }
                    }

                    if(images.length()>4) {
                        prefs.putString2(context, "imageurl", images);
                        prefs.putInt2(context, "image_poss_val", 0);
                        Intent in = new Intent(context, Activity_slider.class);
                        startActivity(in);
                    }
                }
            });

            // The shared text always has the title and description. The number is added only when
            // it is longer than 8 characters, the url only when it is longer than 4, and a fixed
            // promotional line always ends the text.
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = "Enquiry about:\n" + items.get(position).get("title").toString() + "\n\n" + items.get(position).get("description").toString();
                    if (items.get(position).get("whatsappno").toString().length() > 8) {
                        text = text + "\n\nMobile No: " + items.get(position).get("whatsappno").toString();
                    }
                    if (items.get(position).get("url").toString().length() > 4) {
                        text = text + "\n\nURL: " + items.get(position).get("url").toString();
                    }
                    text = text + "\n\nஇது போன்ற உங்கள் விளம்பரங்களை பதிவிட மலர் நாட்காட்டியை டவுன்லோட் செய்யுங்கள்! \nhttp://link.example/app";
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/*");
                    sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "மலர் தமிழ் நாட்காட்டி");
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "" + text);
                    startActivity(Intent.createChooser(sharingIntent, "Share via"));
                }
            });
            whatsappButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Installation is detected by getPackageInfo throwing NameNotFoundException
                    // for the messaging app's package name.
                    PackageManager packageManager = getPackageManager();
                    boolean app_installed = false;
                    try {
                        packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                        app_installed = true;
                    } catch (PackageManager.NameNotFoundException e) {
                        app_installed = false;
                    }
                    if (app_installed) {
                        // A number of 8 characters or fewer does nothing, without a toast, even
                        // when the app is installed.
                        if (items.get(position).get("whatsappno").toString().length() > 8) {
                            Intent whatsappIntent = new Intent();
                            whatsappIntent.setAction(Intent.ACTION_VIEW);
                            whatsappIntent.setType("text/*");
                            // The chat link puts the country code 91 before the stored number and
                            // pre-fills the enquiry text with the ad title.
                            String url = "https://wa.me/91" + items.get(position).get("whatsappno").toString() + "?text=Enquiry about:\n"
                                    + items.get(position).get("title").toString()
                                    + "\n-From மலர் வரி விளம்பரங்கள்";
                            whatsappIntent.setData(Uri.parse(url));
                            startActivity(whatsappIntent);
                        }
                    } else {
                        CalendarUtils.showCenteredToast(context, "Whatsapp செயலியை பதிவிறக்கம் செய்யவும்");
                    }
                }
            });
            return view;
        }
    }

    /**
     * Called when the user scrolls the list view. When the end of the list is reached and more items were loaded since
     * the last request, it loads the next page.
     */
    public class AdsScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // loadedCount 0 means no page has arrived yet. loadedCount above lastLoadedCount means
            // a page arrived since the last next-page request. After a first page of 5,
            // loadedCount is 5 and lastLoadedCount is 0, so a request is allowed. It then sets
            // lastLoadedCount to 5, so repeated scroll callbacks send nothing until the next page
            // raises loadedCount to 10.
            if (loadedCount != 0 && loadedCount > lastLoadedCount) {
                // The footer counts in totalItemCount, so for 5 rows plus the footer (total 6)
                // with 4 visible, this holds when the first visible item is 2, meaning the bottom
                // is on screen.
                if (firstVisibleItem == (totalItemCount - visibleItemCount)) {
                    lastLoadedCount = loadedCount;
                    String[] cat_get = catText.getTag().toString().split("\\,");
                    // pageIndex has already been advanced by the previous load's onPostExecute, so
                    // this asks for the following page.
                    new AdsMoreLoadTask().execute(new String[]{actionName, distText.getTag().toString(), cat_get[0], cat_get[1], "" + pageIndex});
                }
            }
        }
    }

    /**
     * Loads the first page of ads and refreshes the list.
     */
    public class AdsLoadTask extends AsyncTask {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            // execute received a String[], so the varargs Object[] is that same array and the cast
            // succeeds.
            String[] values = (String[]) objects;
            JsonHttpClient client = new JsonHttpClient();
            JSONObject json = new JSONObject();
            try {
                json.put("action", values[0]);
                json.put("districtid", values[1]);
                json.put("main_categoryid", values[2]);
                json.put("categoryid", values[3]);
                json.put("load", values[4]);

                System.out.println("Update===" + values[0] + " : " + values[1] + " : " + values[2] + " : " + values[3]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A null reply becomes the text "null", which the JSONArray parse in onPostExecute
            // rejects, so that case ends in the catch with an empty list.
            String response = client.postJson("https://ads.example/classifiedsadmin/api/getapi.php", json);

            return "" + response;
        }

        @Override
        public void onPostExecute(Object o) {
            String response = (String) o;
            super.onPostExecute(response);
            System.out.println("" + pageIndex + "Update===" + response);
            try {
                JSONArray jsonArray = new JSONArray(response);
                // Cleared again so only this first page is shown.
                adItems.clear();
                if (jsonArray.length() > 0) {
                    JSONObject jsonObject123 = jsonArray.getJSONObject(0);
                    // Quotes are stripped so a reply such as [{"status":"No Data"}] becomes
                    // [{status:No Data}] and matches the plain marker.
                    response = response.replaceAll("\"", "");
                    if (response.contains("status:No Data")) {
                        // A "No Data" reply resets paging and marks the end, so no footer is added
                        // below.
                        pageIndex = 0;
                        endReached = 1;
                    } else {
                        endReached = 0;
                        // Raising loadedCount above lastLoadedCount is what lets the scroll
                        // listener request the next page.
                        loadedCount = loadedCount + jsonArray.length();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("id", jsonObject.getString("id"));
                            map.put("main_category", jsonObject.getString("main_category"));
                            map.put("category", jsonObject.getString("category"));
                            map.put("title", jsonObject.getString("title"));
                            map.put("description", jsonObject.getString("description"));
                            map.put("whatsappno", jsonObject.getString("whatsappno"));
                            map.put("url", jsonObject.getString("url"));
                            map.put("image1", jsonObject.getString("image1"));
                            map.put("image2", jsonObject.getString("image2"));
                            adItems.add(map);
                            Object size = adItems.size();
                        }
                    }
                }
            } catch (JSONException e) {
                System.out.println("EXJSONException===" + e);
            }
            // The footer is removed before it may be added back, so at most one footer is
            // attached.
            listView.removeFooterView(footerView);
            swipeRefresh.setRefreshing(false);
            adapter.notifyDataSetChanged();
            // A fresh listener is attached after each first page; it reads the shared counters,
            // not its own state.
            listView.setOnScrollListener(new AdsScrollListener());

            if (endReached == 0) {
                listView.addFooterView(footerView);
            }

            // Showing no rows switches to the "no ads" placeholder and hides the list. Otherwise
            // pageIndex moves from 0 to 1 for the next-page request.
            if (adItems.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                emptyImage.setImageResource(R.drawable.search_empty_state);
                emptyText.setText("விளம்பரங்கள் ஏதும் இல்லை");
                listView.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                pageIndex++;
                listView.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Loads the next page of ads and appends them to the list.
     */
    public class AdsMoreLoadTask extends AsyncTask {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            // The request uses the same five fields as AdsLoadTask; only the page value differs.
            String[] values = (String[]) objects;
            JsonHttpClient client = new JsonHttpClient();
            JSONObject json = new JSONObject();
            try {
                json.put("action", values[0]);
                json.put("districtid", values[1]);
                json.put("main_categoryid", values[2]);
                json.put("categoryid", values[3]);
                json.put("load", values[4]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            System.out.println("Update===" + values[0] + " : " + values[1] + " : " + values[2] + " : " + values[3]);
            String response = client.postJson("https://ads.example/classifiedsadmin/api/getapi.php", json);
            return "" + response;
        }

        @Override
        public void onPostExecute(Object o) {
            String response = (String) o;
            super.onPostExecute(response);
            System.out.println("" + pageIndex + "Update===" + response);
            JSONArray jsonArray = null;

            try {
                // Unlike AdsLoadTask, adItems is not cleared: this page's rows are appended to the
                // rows already shown.
                jsonArray = new JSONArray(response);
                if (jsonArray.length() > 0) {
                    JSONObject jsonObject123 = jsonArray.getJSONObject(0);
                    response = response.replaceAll("\"", "");
                    // Same quote-stripped "No Data" check as in AdsLoadTask.
                    if (response.contains("status:No Data")) {
                        pageIndex = 0;
                        endReached = 1;
                    } else {
                        endReached = 0;
                        // The counter grows so the listener can fire again once this page is
                        // scrolled through.
                        loadedCount = loadedCount + jsonArray.length();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("id", jsonObject.getString("id"));
                            map.put("main_category", jsonObject.getString("main_category"));
                            map.put("category", jsonObject.getString("category"));
                            map.put("title", jsonObject.getString("title"));
                            map.put("description", jsonObject.getString("description"));
                            map.put("whatsappno", jsonObject.getString("whatsappno"));
                            map.put("url", jsonObject.getString("url"));
                            map.put("image1", jsonObject.getString("image1"));
                            map.put("image2", jsonObject.getString("image2"));
                            adItems.add(map);
                            Object size = adItems.size();
                        }
                    }
                }
            } catch (JSONException e) {
                System.out.println("EXJSONException===" + e);
            }
            // The footer and spinner are always cleared; the footer is added back only under the
            // conditions below.
            listView.removeFooterView(footerView);
            swipeRefresh.setRefreshing(false);

            // On a "No Data" reply nothing was appended, so the adapter is not refreshed and no
            // footer returns.
            if (endReached == 0) {
                adapter.notifyDataSetChanged();
                // A page of exactly 5 entries is taken to mean more may follow, so the footer and
                // a fresh listener return. A shorter page, for example 3, leaves no footer.
                if(jsonArray != null && jsonArray.length() ==5) {
                    listView.setOnScrollListener(new AdsScrollListener());
                    listView.addFooterView(footerView);
                }
            }
            // pageIndex advances whenever the list holds rows, starting from the value the reply
            // branch left it at.
            if (adItems.size() == 0) {
                listView.setVisibility(View.GONE);
            } else {
                pageIndex++;
                listView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Gets the categories and districts from the server.
     */
    public class DistrictLoadTask extends AsyncTask {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is kept in the shared CalendarUtils.progressDialog field, which
            // onPostExecute dismisses.
            CalendarUtils.showProgressDialog(Main_ads.this, "ஏற்றுகிறது. காத்திருக்கவும் ", Boolean.FALSE).show();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            String[] values = (String[]) objects;
            JsonHttpClient client = new JsonHttpClient();
            JSONObject json = new JSONObject();
            try {
                // Only the action is sent; one reply carries both the category and the district
                // lists.
                json.put("action", "get_district");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String response = client.postJson("https://ads.example/classifiedsadmin/api/getapi.php", json);

            System.out.println("response : " + response);
            Log.i("EVENT", "response : " + response);
            return "" + response;
        }

        @Override
        public void onPostExecute(Object o) {
            String response = (String) o;
            super.onPostExecute(response);
            if (response != null) {
                try {

                    // The first object of the reply holds "Category" and "District", each
                    // containing its list as text. Categories are parsed first, so a missing
                    // "Category" field throws before districts are parsed.
                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);

                    String cat = jsonObject.getString("Category");
                    parseCategories(cat);
                    parseDistricts(jsonObject.getString("District"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.i("EVENT", "response : " + e);
                }
            }
            // The dismiss is wrapped so a failure while closing the dialog does not end the
            // callback with an exception.
            try {
                CalendarUtils.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
