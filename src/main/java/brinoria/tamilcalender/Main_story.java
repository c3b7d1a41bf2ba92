/*
 * Shows a list of story categories fetched from a web service, with native ad rows mixed in when
 * ads are enabled in preferences. onCreate sets up the toolbar, calls on_load and starts loading
 * an ad. on_load sends the saved sort order in a background request, parses the returned array
 * into the shared items list and installs a fresh StoryAdapter. StoryAdapter binds each entry
 * either as a category card or, for marker entries labelled "ADS", as a slot holding the single ad
 * view built in onAdLoaded. Tapping a card stores its id, label and image in preferences and opens
 * Main_story1, while the sort menu saves a new order and reloads.
 */
package brinoria.tamilcalender;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import app.callbacks.JsonHttpClient;
import app.callbacks.PopupMenuHelper;

import java.util.ArrayList;
import java.util.List;

import jothidamQa.Jothidam_Activity;

import brinoria.localads_lib.GlideApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import app.model.ItemDetails;

public class Main_story extends AppCompatActivity {

    /**
     * Shared between the activity and StoryAdapter, which reads it directly. Ad slots are
     * ItemDetails whose label, extra and detail are all "ADS", and a null entry would be shown as
     * a loading row.
     */
    public List<ItemDetails> items = new ArrayList<>();
    public RecyclerView list;
    public StoryAdapter adapter;
    public PreferenceStore prefs;
    public RelativeLayout empty_lay;
    public FirebaseAnalytics analytics;
    /**
     * Kept from onCreateOptionsMenu so the sort popup listener can change the sort icon. The popup
     * only opens from that menu, so this is set by then.
     */
    public Menu menu;
    /**
     * Created only when the add_remove preference is false, and released in onDestroy.
     */
    public NativeAd nativeAd;
    /**
     * Built in onAdLoaded and moved from one ad row to another as rows bind. It stays null until
     * an ad has loaded.
     */
    public NativeAdLayout nativeAdLayout;
    /**
     * Log tag for the ad listener messages.
     */
    public final String TAG = Main_story.class.getSimpleName();

    /**
     * Handles the toolbar items without returning early, so every item also reaches the superclass
     * call at the end. Home closes the screen, share opens Jothidam_Activity only when a network
     * is available, and sort opens a popup anchored on the sort icon.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        if (item.getItemId() == R.id.action_share) {
            // The title is written even when the network check below fails.
            prefs.putString2(this, "fess_title", "ஜோதிட தேடல்");
            if (CalendarUtils.isNetworkConnected(this)) {
                startActivity(new Intent(this, Jothidam_Activity.class));
            } else {
                CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ");
            }
        }
        if (item.getItemId() == R.id.action_sort) {
            PopupMenuHelper popupMenuHelper = new PopupMenuHelper(this, findViewById(R.id.action_sort));
            MenuInflater inflater = popupMenuHelper.createMenuInflater();
            // Items are inflated into the helper's own menu, which its popup shows once the
            // listener below is set.
            inflater.inflate(R.menu.sort_menu1, popupMenuHelper.menu);

            popupMenuHelper.listener = new PopupMenuHelper.MenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Offline, neither the preference nor the icon changes. Online, the picked
                    // title is matched exactly; a title matching neither string does nothing, and
                    // the click still counts as handled.
                    if (CalendarUtils.isNetworkConnected(Main_story.this)) {
                        MenuItem action_sort = menu.findItem(R.id.action_sort);

                        // Order 0 pairs with desc_icon1 and order 1 with asc_icon1, the same
                        // pairing onCreateOptionsMenu uses when the menu is first built.
                        if (item.getTitle().equals("ஏறுவரிசை")) {
                            action_sort.setIcon(R.drawable.desc_icon1);
                            prefs.putInt2(Main_story.this, "main_story_sort", 0);
                            on_load();
                        } else if (item.getTitle().equals("இறங்குவரிசை")) {
                            prefs.putInt2(Main_story.this, "main_story_sort", 1);
                            on_load();
                            action_sort.setIcon(R.drawable.asc_icon1);
                        }
                    } else {
                        CalendarUtils.showCenteredToast(Main_story.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                    }
                    return true;
                }
            };
            popupMenuHelper.popup.show();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears the list and shows an empty adapter while the request runs. Each call builds a new
     * StoryAdapter, and each constructor replaces the scroll listeners on list with its own.
     */
    public void on_load() {
        // Clearing before the request removes the old rows at once, so a failed load leaves the
        // list empty.
        items.clear();
        empty_lay.setVisibility(View.GONE);
        // The layout manager must be in place before StoryAdapter is built, because its
        // constructor reads list's manager and its scroll listener keeps that instance.
        list.setLayoutManager(new LinearLayoutManager(this, 1, false));
        adapter = new StoryAdapter();
        list.setAdapter(adapter);

        // The request runs off the main thread, while onPreExecute and onPostExecute run on the
        // main thread, so views and items are only changed there.
        AsyncTask<String, Void, String> asyncTask = new AsyncTask<String, Void, String>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                // The dialog stays up until onPostExecute dismisses it, on both the parsed and the
                // null-response paths.
                CalendarUtils.showProgressDialog(Main_story.this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show();
            }

            @Override
            public String doInBackground(String... params) {
                JsonHttpClient jsonParser = new JsonHttpClient();
                JSONObject localJSONObject = new JSONObject();
                try {
                    localJSONObject.put("type", "category");
                    // The stored int is sent as text, so an order of 1 goes out as "1".
                    localJSONObject.put("order", "" + prefs.getInt2(Main_story.this, "main_story_sort"));
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                // onPostExecute treats a null result as a failure and shows the empty layout.
                String response = jsonParser.getJsonResponse("https://articles-host.example/apps/calarticles/getarticles.php", localJSONObject);
                System.out.println("response : " + response);
                Log.i("EVENT", "response : " + response);
                return response;
            }

            @Override
            public void onPostExecute(String result) {
                String jsonStr = result;
                super.onPostExecute(jsonStr);
                if (jsonStr != null) {
                    try {
                        // A body that is not a JSON array, or an element missing any of cat,
                        // count, id or image, throws JSONException, which shows the empty layout
                        // instead of a list.
                        JSONArray listJsonArray = new JSONArray(jsonStr);

                        System.out.println("response : " + listJsonArray.length());
                        // A one-element array is first checked for the "NoData" marker. A real
                        // category in that position may lack a "Data" key and is then listed
                        // normally.
                        if (listJsonArray.length() == 1) {
                            if (listJsonArray.getJSONObject(0).optString("Data").equals("NoData")) {
                                empty_lay.setVisibility(View.VISIBLE);
                            } else {
                                JSONObject j_obj = listJsonArray.getJSONObject(0);
                                ItemDetails itemDetails = new ItemDetails();
                                itemDetails.label = j_obj.getString("cat");
                                itemDetails.extra = j_obj.getString("count");
                                itemDetails.rank = j_obj.getInt("id");
                                itemDetails.detail = j_obj.getString("image");
                                items.add(itemDetails);
                            }
                        } else {
                            // Each element becomes one ItemDetails, with cat as label, count as
                            // extra, id as rank and image as detail, kept in the order the server
                            // returns them.
                            for (int i = 0; i < listJsonArray.length(); i++) {
                                System.out.println(listJsonArray.length() + "---" + i);
                                JSONObject itemJson = listJsonArray.getJSONObject(i);

                                ItemDetails itemDetails = new ItemDetails();
                                itemDetails.label = itemJson.getString("cat");
                                itemDetails.extra = itemJson.getString("count");
                                itemDetails.rank = itemJson.getInt("id");
                                itemDetails.detail = itemJson.getString("image");
                                items.add(itemDetails);
                            }
                        }

                        // Ad slots are added only when add_remove is false and at least one
                        // category loaded, so an empty result never gets a lone ad row.
                        if (!prefs.getBoolean2(Main_story.this, "add_remove")) {
                            if (items.size() != 0) {
                                ItemDetails glodata = new ItemDetails();
                                glodata.label = "ADS";
                                glodata.extra = "ADS";
                                glodata.rank = 0;
                                glodata.detail = "ADS";

                                // Ad placeholder at index 2 and then every fifth position
                                for (int i = 2; items.size() >= i; i += 5) {
                                    // Each insert shifts later items right, so ads sit four
                                    // categories apart. With six categories, the first pass
                                    // inserts at 2 (size 7), then 7 >= 7 inserts at 7, the end
                                    // (size 8), then 8 >= 12 stops. The rows are then 0, 1, ad, 3
                                    // to 6, ad. The same glodata instance fills every slot.
                                    items.add(i, glodata);
                                }
                            }
                        }

                        // A new adapter is built after items is filled so the list shows the
                        // parsed rows; its constructor again replaces the scroll listener.
                        list.setLayoutManager(new LinearLayoutManager(Main_story.this));
                        adapter = new StoryAdapter();
                        list.setAdapter(adapter);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.i("EVENT", "response : " + e);
                        empty_lay.setVisibility(View.VISIBLE);
                    }
                    try {
                        // Dismisses the dialog shown in onPreExecute. A null result dismisses it
                        // in the branch below.
                        CalendarUtils.progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A null response leaves items empty and shows the empty layout.
                    empty_lay.setVisibility(View.VISIBLE);
                    try {
                        CalendarUtils.progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        asyncTask.execute();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // A stored value of 0 just closes this screen. Any other value closes it and opens
        // Main_open_new.
        if (prefs.getInt2(this, "Main_Daily_Click") == 0) {
            finish();
        } else {
            Intent main = new Intent(this, Main_open_new.class);
            finish();
            startActivity(main);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story);

        analytics = FirebaseAnalytics.getInstance(this);
        // PreferenceStore is created here and is passed this activity as context on every read and
        // write.
        prefs = new PreferenceStore();

        list = (RecyclerView) findViewById(R.id.list);
        empty_lay = (RelativeLayout) findViewById(R.id.empty_lay);

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setTitle("கதைகள் / கட்டுரைகள்");
        getSupportActionBar().setTitle("கதைகள் / கட்டுரைகள்");
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));


        // Loading starts before the ad request, so the list can appear first; when the ad arrives
        // later, onAdLoaded refreshes the adapter.
        on_load();

        // The add_remove preference gates both this ad request and the ad slots that on_load
        // inserts.
        if (!prefs.getBoolean2(this, "add_remove")) {
            nativeAd = new NativeAd(this, "YOUR_PLACEMENT_ID");
            nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                    // Ignores callbacks for any ad object other than the current nativeAd.
                    if (nativeAd == null || nativeAd != ad) {
                        return;
                    }

                    // Clears any earlier view registration before the ad is bound to newly built
                    // views.
                    nativeAd.unregisterView();

                    // A fresh NativeAdLayout wraps native_ad_layout1 for each loaded ad, and ad
                    // rows pick it up when they next bind.
                    nativeAdLayout = new NativeAdLayout(Main_story.this);
                    LayoutInflater inflater = LayoutInflater.from(Main_story.this);
                    RelativeLayout item_click = (RelativeLayout) inflater.inflate(R.layout.native_ad_layout1, nativeAdLayout, false);
                    nativeAdLayout.addView(item_click);


                    LinearLayout adChoicesContainer = item_click.findViewById(R.id.ad_choices_container);
                    // The options view is placed first in its container, after anything already
                    // there is removed.
                    AdOptionsView adOptionsView = new AdOptionsView(Main_story.this, nativeAd, nativeAdLayout);
                    adChoicesContainer.removeAllViews();
                    adChoicesContainer.addView(adOptionsView, 0);

                    MediaView nativeAdIcon = item_click.findViewById(R.id.native_ad_icon);
                    TextView nativeAdTitle = item_click.findViewById(R.id.native_ad_title);
                    MediaView nativeAdMedia = item_click.findViewById(R.id.native_ad_media);
                    TextView nativeAdSocialContext = item_click.findViewById(R.id.native_ad_social_context);
                    TextView nativeAdBody = item_click.findViewById(R.id.native_ad_body);
                    TextView sponsoredLabel = item_click.findViewById(R.id.native_ad_sponsored_label);
                    Button nativeAdCallToAction = item_click.findViewById(R.id.native_ad_call_to_action);

                    nativeAdTitle.setText(nativeAd.getAdvertiserName());
                    nativeAdBody.setText(nativeAd.getAdBodyText());
                    nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                    // INVISIBLE rather than GONE keeps the button's space in the layout when the
                    // ad has no call to action.
                    nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                    sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                    // Only the title and the button are clickable; the media and icon views are
                    // passed separately for the ad to fill.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);

                    nativeAd.registerViewForInteraction(
                            item_click,
                            nativeAdMedia,
                            nativeAdIcon,
                            clickableViews);

                    // Rebinding all rows lets existing ad slots attach the new ad view, and
                    // nothing is refreshed while the list is still empty.
                    try {
                        if (adapter != null && items.size() != 0) {
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            }).build());

            // Runs right after loadAd is called and only acts if nativeAdLayout already exists and
            // has a parent, in which case that parent is emptied.
            if (nativeAdLayout != null) {
                ViewGroup parent = (ViewGroup) nativeAdLayout.getParent();
                if (parent != null) {
                    parent.removeAllViews();
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Saved for the sort popup listener, which updates the sort icon through it.
        this.menu = menu;
        MenuItem action_sort;
        getMenuInflater().inflate(R.menu.search_menu, menu);
        action_sort = menu.findItem(R.id.action_sort);
        action_sort.setVisible(true);
        // Reflects the saved order: 0 shows desc_icon1, and any other value shows asc_icon1.
        action_sort.setIcon(prefs.getInt2(this, "main_story_sort") == 0 ? R.drawable.desc_icon1 :
                R.drawable.asc_icon1);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen view each time the screen comes back to the foreground, not just when it
        // is first created.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "TC_Story_list");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.getClass().getSimpleName());
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    @Override
    public void onDestroy() {
        // Releases the ad before the activity is torn down; nativeAd stays null when ads are
        // turned off.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Holder for view type 1, the loading row, which getItemViewType returns only for null entries
     * in items.
     */
    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Renders the shared items list, using view type 0 for any non-null entry (a category card or
     * an ad slot) and type 1 for a null entry. The scroll fields track how near the end of the
     * list the user is.
     */
    public class StoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public int lastVisibleItem, firstVisibleItem;
        public boolean loading;
        /**
         * Number of rows from the end at which loading is flagged.
         */
        public int visibleThreshold = 5;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // getItemViewType only returns 0 or 1, so the null return is not reached with these
            // items.
            if (viewType == 0) {
                View view = LayoutInflater.from(Main_story.this).inflate(R.layout.story_item, parent, false);
                return new StoryViewHolder(view);
            } else if (viewType == 1) {
                View view = LayoutInflater.from(Main_story.this).inflate(R.layout.layout_loading_item, parent, false);
                return new Main_story.LoadingViewHolder(view);
            }
            return null;
        }

        public StoryAdapter() {
            // Reads list's current layout manager, which is why on_load sets one before each
            // construction; the listener keeps this manager.
            LinearLayoutManager layoutManager = (LinearLayoutManager) list
                    .getLayoutManager();
            // Clearing first keeps at most one adapter's scroll listener on list.
            list.clearOnScrollListeners();
            list
                    .addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            // firstVisibleItem receives the total row count here. Example: with 20
                            // rows and row 15 the last visible, 20 <= 15 + 5 holds, so loading
                            // becomes true.
                            firstVisibleItem = layoutManager.getItemCount();
                            lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                            if (!loading
                                    && (firstVisibleItem <= (lastVisibleItem + visibleThreshold))) {
                                loading = true;
                            }
                        }
                    });
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position) == null ? 1 : 0;
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Type 0 holders cover both ad slots and category cards, which are told apart by the
            // ADS label.
            if (holder instanceof Main_story.StoryViewHolder) {
                ItemDetails data = items.get(position);
                StoryViewHolder ui = ((StoryViewHolder) holder);
                // Holders are reused, so each branch sets the visibility of both the ad container
                // and the card: an ad row shows the container and hides the card, and a category
                // row does the reverse.
                if (data.label.equals("ADS")) {
                    ui.ad_lay.setVisibility(View.VISIBLE);
                    ui.item_card.setVisibility(View.GONE);
                    LinearLayout mAdView = ui.native_banner_ad_container;
                    // Only one row can hold the ad view at a time, so when another ad row binds,
                    // the earlier container is emptied. Before an ad loads nativeAdLayout is null,
                    // and any exception while attaching it is printed rather than thrown.
                    try {
                        // Detach the ad view from any previous row before adding it here
                        if (nativeAdLayout != null) {
                            ViewGroup parent = (ViewGroup) nativeAdLayout.getParent();
                            if (parent != null) {
                                parent.removeAllViews();
                            }
                        }

                        mAdView.setVisibility(View.VISIBLE);
                        mAdView.removeAllViews();
                        mAdView.addView(nativeAdLayout);

                    } catch (Exception ex) {
                        System.out.println("Ad Exception " + ex);
                    }

                } else {
                    ui.ad_lay.setVisibility(View.GONE);
                    ui.item_card.setVisibility(View.VISIBLE);

                    // Values of five characters or fewer fall back to the bundled kathaikal image.
                    // Longer values are loaded with Glide, skipping both the memory and disk
                    // caches, so each bind fetches the image again.
                    if (data.detail.length() > 5) {
                        GlideApp.with(Main_story.this)
                                .load("" + data.detail)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(ui.image);
                    } else {
                        ui.image.setImageResource(R.drawable.kathaikal);
                    }
                    // Shows the label followed by the count in brackets, so a count of 12 ends the
                    // text with "(12)".
                    ui.text.setText(data.label + " (" + data.extra + ")");

                    // The listener captures this bind's position and reads items at click time;
                    // each bind replaces the card's previous listener.
                    ui.item_card.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (CalendarUtils.isNetworkConnected(Main_story.this)) {
                                // Category id, title and image are stored under story_catid,
                                // story_title and story_img before Main_story1 starts; nothing is
                                // stored when offline.
                                prefs.putString2(Main_story.this, "story_catid", "" + items.get(position).rank);
                                prefs.putString2(Main_story.this, "story_title", items.get(position).label);
                                prefs.putString2(Main_story.this, "story_img", items.get(position).detail);
                                Intent button = new Intent(Main_story.this, Main_story1.class);
                                startActivity(button);
                            } else {
                                CalendarUtils.showCenteredToast(Main_story.this, "இணையதள சேவையை சரிபார்க்கவும் ");
                            }
                        }
                    });
                }
            } else if (holder instanceof Main_story.LoadingViewHolder) {
                Main_story.LoadingViewHolder loadingViewHolder = (Main_story.LoadingViewHolder) holder;
                loadingViewHolder.progressBar.setIndeterminate(true);
            }
        }
    }

    /**
     * Each row's layout holds both a category card and an ad container, and onBindViewHolder shows
     * one and hides the other.
     */
    public static class StoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView text;
        public CardView item_card;
        public LinearLayout native_banner_ad_container, ad_lay;

        public StoryViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            text = (TextView) itemView.findViewById(R.id.text);
            item_card = (CardView) itemView.findViewById(R.id.item_card);
            native_banner_ad_container = itemView.findViewById(R.id.native_banner_ad_container);
            ad_lay = itemView.findViewById(R.id.ad_lay);
        }
    }
}
