/*
 * Shows a one-column list of palli readings, picked by the "fess_title" preference and held in
 * three parallel string lists that refreshList fills and PalliAdapter is given. onCreate binds the
 * views by hand. If the "DB_MOVE_palan_1" preference is still 0, it shows a progress dialog and
 * starts DbMoveThread with a DbMoveHandler on the current looper; otherwise it calls refreshList
 * at once. It may also load an interstitial ad, depending on preference counters, and it logs a
 * screen_view event. Back and the home button finish the activity when no interstitial is held,
 * and otherwise open a confirmation dialog.
 */
package melveren.activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.circularreveal.coordinatorlayout.CircularRevealCoordinatorLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.database.DatabaseHelper;

import tasks.DbMoveHandler;
import tasks.DbMoveThread;
import utils.MobileAdsInitListener;

import views.ViewFinder;

import adapters.PalliAdapter;

import actions.ExitActionListener;

import java.util.ArrayList;

import jothidamQa.Jothidam_Activity;

import kotlin.jvm.internal.Intrinsics;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import my.Constants;

import databinding.ActivityPalliBinding;
import databinding.ExitDialogBinding;

import actions.CancelClickListener;
import brinoria.tamilcalender.AdContentCallback;

import brinoria.tamilcalender.R;

public final class PalliLists extends AppCompatActivity {
    public static final int DEFAULT_MODE = 0;

    public ActivityPalliBinding binding;
    public PreferenceStore sharedPrefs;
    public FirebaseAnalytics analytics;

    /**
     * Parallel lists: index k in each list describes the same row. refreshList fills them in
     * place, and these same instances are handed to PalliAdapter in onCreate.
     */
    public final ArrayList<String> titles = new ArrayList<>();
    public final ArrayList<String> leftValues = new ArrayList<>();
    public final ArrayList<String> rightValues = new ArrayList<>();

    public DatabaseHelper dbHelper;
    /**
     * Holds the last query result. refreshList closes it after reading, so the field can point at
     * a closed cursor.
     */
    public Cursor cursor;
    public PalliAdapter adapter;
    /**
     * Set only by the load callback in onCreate. Whether it is null decides if leaving goes
     * through showExitDialog.
     */
    public InterstitialAd interstitialAd;

    /**
     * Builds the leave confirmation. The message puts the current "fess_title" in front of a fixed
     * question. Cancel gets a CancelClickListener and OK gets an ExitActionListener, both bound to
     * this dialog.
     */
    public final void showExitDialog() {
        Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        ExitDialogBinding binding = ExitDialogBinding.inflate(LayoutInflater.from(this));
        dialog.setContentView(binding.root);
        binding.container.setVisibility(View.VISIBLE);
        binding.cancelButton.setText("இல்லை");
        binding.okButton.setText("ஆம்");
        String string = this.getSharedPreference().getString(this, "fess_title") +
                " பகுதியிலிருந்து வெளியேற விரும்புகிறீர்களா?";
        binding.messageView.setText(string);
        binding.cancelButton.setOnClickListener(new CancelClickListener(dialog, 5));
        binding.okButton.setOnClickListener(new ExitActionListener(dialog, this, 22));
        // Showing a dialog on an activity that is already finishing can fail on a window token
        // that is going away, so the dialog is shown only while the activity is live.
        if (!this.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Fails with Kotlin's UninitializedPropertyAccessException if called before onCreate has
     * assigned binding. The throw null after it is never reached.
     */
    public final ActivityPalliBinding getBinding() {
        ActivityPalliBinding activityPalliBinding = this.binding;
        if (activityPalliBinding != null) {
            return activityPalliBinding;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    /**
     * Picks one of three data sources by comparing "fess_title" with two fixed titles. Each branch
     * ends by attaching the adapter to the list.
     */
    public final void refreshList() {
        String pallivilum = getSharedPreference().getString(this, "fess_title");
        if (Intrinsics.areEqual(pallivilum, "பல்லி விழும் பலன்கள்")) {
            Intrinsics.checkNotNull(dbHelper);
            // Reads every row of palli_vilum. Column "pakam" goes to titles, "right" to
            // rightValues and "left" to leftValues.
            this.cursor = dbHelper.query("select * from palli_vilum");
            titles.clear();
            leftValues.clear();
            rightValues.clear();
            Cursor cursor = this.cursor;
            Intrinsics.checkNotNull(cursor);
            int count = cursor.getCount();
            int i = 0;
            // Copies the rows by position. For a cursor of 4 rows, i runs from 0 to 3, and each
            // list gains 4 entries in row order.
            while (i < count) {
                Cursor cursor2 = this.cursor;
                Intrinsics.checkNotNull(cursor2);
                cursor2.moveToPosition(i);
                // cursor and cursor2 are the same object, so reading from either gives the row
                // that moveToPosition just selected.
                titles.add(cursor.getString(cursor.getColumnIndexOrThrow("pakam")));
                rightValues.add(cursor.getString(cursor.getColumnIndexOrThrow("right")));
                leftValues.add(cursor.getString(cursor.getColumnIndexOrThrow("left")));
                i++;
            }
            cursor.close();
        } else if (Intrinsics.areEqual(getSharedPreference().getString(this, "fess_title"), "பல்லி சொல்லும் பலன்கள்")) {
            this.getBinding().pakam1.setText("கிழமை");
            this.getBinding().left1.setVisibility(View.GONE);
            this.getBinding().right1.setVisibility(View.GONE);

            titles.add("ஞாயிறு");
            titles.add("திங்கள்");
            titles.add("செவ்வாய்");
            titles.add("புதன்");
            titles.add("வியாழன்");
            titles.add("வெள்ளி");
            titles.add("சனி");

        } else {
            // Any other title is treated as a day value for the psv table. The first header
            // becomes a direction label, the second becomes a result label, and the right header
            // is hidden.
            this.getBinding().pakam1.setText("திசைகள்");
            this.getBinding().left1.setText("பலன்கள்");
            this.getBinding().right1.setVisibility(View.GONE);
            Intrinsics.checkNotNull(this.dbHelper);
            // quotes in the title are doubled so that it stays a single SQL string literal
            this.cursor = this.dbHelper.query("select * from psv where day = '"
                    + String.valueOf(this.getSharedPreference().getString(this, "fess_title")).replace("'", "''") + "'");
            titles.clear();
            leftValues.clear();
            rightValues.clear();
            Cursor cursor = this.cursor;
            Intrinsics.checkNotNull(cursor);
            int count = cursor.getCount();
            int i = 0;
            while (i < count) {
                Cursor cursor3 = this.cursor;
                Intrinsics.checkNotNull(cursor3);
                cursor3.moveToPosition(i);
                // Only titles and leftValues are filled here. rightValues has just been cleared,
                // so it stays empty for this mode.
                titles.add(cursor.getString(cursor.getColumnIndexOrThrow("thisai")));
                leftValues.add(cursor.getString(cursor.getColumnIndexOrThrow("palan")));
                i++;
            }
            cursor.close();
        }

        this.getBinding().list.setAdapter(this.adapter);
    }

    /**
     * Same rule as getBinding: it throws until onCreate creates the PreferenceStore.
     */
    public final PreferenceStore getSharedPreference() {
        PreferenceStore prefsHelper = sharedPrefs;
        if (prefsHelper != null) {
            return prefsHelper;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sharedPreference");
        throw null;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View inflate = getLayoutInflater().inflate(R.layout.activity_palli, null, false);
        RelativeLayout relativeLayout = (RelativeLayout) inflate;
        // i always holds the ID of the last view looked up. If a lookup returns null, the && chain
        // stops and the exception below names that ID.
        int i = R.id.ads_lay;
        Toolbar toolbar;
        TextView titleView;
        ImageView iconView;
        TextView leftView;
        RecyclerView recyclerView;
        TextView pakamView;
        LinearLayout palliLayout;
        TextView rightView;
        LinearLayout linearLayout = (LinearLayout) ViewFinder.find(i, inflate);
        // The checks run in order and stop at the first missing view, so every view the binding
        // needs must exist in activity_palli.
        if (linearLayout != null
                && (toolbar = (Toolbar) ViewFinder.find((i = R.id.app_bar), inflate)) != null
                && (titleView = (TextView) ViewFinder.find((i = R.id.app_bar1), inflate)) != null
                && ((AppBarLayout) ViewFinder.find((i = R.id.appbar), inflate)) != null
                && ((RelativeLayout) ViewFinder.find((i = R.id.empty_lay), inflate)) != null
                && (iconView = (ImageView) ViewFinder.find((i = R.id.icon), inflate)) != null
                && (leftView = (TextView) ViewFinder.find((i = R.id.left1), inflate)) != null
                && (recyclerView = (RecyclerView) ViewFinder.find((i = R.id.list), inflate)) != null
                && ((CircularRevealCoordinatorLayout) ViewFinder.find((i = R.id.main_content), inflate)) != null
                && (pakamView = (TextView) ViewFinder.find((i = R.id.pakam1), inflate)) != null
                && (palliLayout = (LinearLayout) ViewFinder.find((i = R.id.palliay), inflate)) != null
                && (rightView = (TextView) ViewFinder.find((i = R.id.right1), inflate)) != null) {
            // The root RelativeLayout is passed twice, as the binding's root view and as its own
            // field.
            this.binding = new ActivityPalliBinding(relativeLayout, relativeLayout, linearLayout, toolbar, titleView, iconView, leftView, recyclerView, pakamView, palliLayout, rightView);

            // setContentView must come first, because the toolbar setup, the title text and the
            // list all read from the binding.
            setContentView(this.getBinding().rootView);

            this.sharedPrefs = new PreferenceStore();
            this.analytics = FirebaseAnalytics.getInstance(this);

            this.setSupportActionBar(this.getBinding().appBar);
            ActionBar supportActionBar = this.getSupportActionBar();
            Intrinsics.checkNotNull(supportActionBar);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            ActionBar supportActionBar2 = this.getSupportActionBar();
            Intrinsics.checkNotNull(supportActionBar2);
            supportActionBar2.setDisplayShowHomeEnabled(true);

            // The title is wrapped in bold tags and parsed with HtmlCompat. Any markup inside the
            // stored title is parsed too.
            this.getBinding().appBar1.setText(HtmlCompat.fromHtml("<b>" + this.getSharedPreference().getString(this, "fess_title") + "</b>",
                    0));

            dbHelper = new DatabaseHelper(this);
            // The adapter is created before either path below can fill the lists, so it already
            // holds the list instances that refreshList fills.
            adapter = new PalliAdapter(this, titles, leftValues, rightValues);
            this.getBinding().list.setLayoutManager(new GridLayoutManager(this, 1));
            this.getBinding().adsLay.setVisibility(View.GONE);

            // While the flag reads 0, the list is not filled here. The work goes to DbMoveThread,
            // and the progress dialog it shows is the shared CalendarUtils one that onDestroy
            // dismisses.
            if (this.getSharedPreference().getInt(this, "DB_MOVE_palan_1") == 0) {
                CalendarUtils.showProgressDialog(this,
                        "ஏற்றுகிறது. காத்திருக்கவும்  ...", Boolean.FALSE)
                        .show();
                // Looper.myLooper() is the looper of the thread running onCreate, which is the
                // main thread, so the handler posts back to the UI thread.
                Looper mainLooper = Looper.myLooper();
                Intrinsics.checkNotNull(mainLooper);
                DbMoveHandler dbMoveHandler = new DbMoveHandler(this, mainLooper);
                new DbMoveThread(this, dbMoveHandler).start();
            } else {
                refreshList();
            }

            MobileAds.initialize(this, new MobileAdsInitListener());

            // The weekday mode hides the header row and skips the ad logic. Every other mode shows
            // the header row.
            if (!Intrinsics.areEqual(this.getSharedPreference().getString(this, "fess_title"), "பல்லி சொல்லும் பலன்கள்")) {
                this.getBinding().palliay.setVisibility(View.VISIBLE);
                // When "add_remove" is true, no interstitial is loaded and the counter is left
                // alone.
                if (!this.getSharedPreference().getBoolean(this, "add_remove")) {
                    // the interstitial is loaded only once the shown-counter reaches the configured interval
                    if (this.getSharedPreference().getIntValue(this, "NEW_OTHERS_ads_shown") == this.getSharedPreference().getIntValue(this, "TC_AD_INS_COUNT_OTHERS")) {
                        String insId;
                        // A non-empty "TC_AD_INTERSTITIAL" entry in the "pref" file is used as the
                        // ad unit. An empty or missing entry falls back to the fixed ID below.
                        if (String.valueOf(getSharedPreferences("pref", android.content.Context.MODE_PRIVATE)
                                .getString("TC_AD_INTERSTITIAL", "")).length() > 0) {
                            String interstitialId = getSharedPreferences("pref", android.content.Context.MODE_PRIVATE)
                                    .getString("TC_AD_INTERSTITIAL", "");
                            insId = interstitialId;
                        } else {
                            insId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
                        }
                        String message = "insId : ==  " + insId;
                        System.out.println(message);

                        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                        // The ad loads asynchronously. Until onAdLoaded runs, interstitialAd stays
                        // null, so back and home still finish directly.
                        InterstitialAd.load(this, insId, adRequestBuilder.build(), new InterstitialAdLoadCallback() {
                            @Override
                            public final void onAdLoaded(InterstitialAd loadedAd) {
                                InterstitialAd interstitialAd1 = loadedAd;
                                PalliLists.this.interstitialAd = interstitialAd1;
                                interstitialAd1.setFullScreenContentCallback(new AdContentCallback(PalliLists.this));
                            }
                        });
                    } else {
                        // If the counter does not match, it only goes up by one. For example, with
                        // an interval of 3 and a counter of 1, it becomes 2 and no ad is
                        // requested.
                        this.getSharedPreference().putInt(this, "NEW_OTHERS_ads_shown", this.getSharedPreference().getIntValue(this, "NEW_OTHERS_ads_shown") + 1);
                    }
                }
            } else {
                this.getBinding().palliay.setVisibility(View.GONE);
            }

            // Logs a screen_view event with a fixed screen name and class.
            Bundle screenViewParams = new Bundle();
            screenViewParams.putString("screen_name", "TC_PALLI_PALAN");
            screenViewParams.putString("screen_class", "PalliLists");
            FirebaseAnalytics firebaseAnalytics = this.analytics;
            Intrinsics.checkNotNull(firebaseAnalytics);
            firebaseAnalytics.logEvent("screen_view", screenViewParams);
            return;
        }
        // This is reached only when the binding check failed. It turns the last tried ID into its
        // resource name for the error message.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        this.getMenuInflater().inflate(R.menu.search_menu, menu);
        // The item keeps the action_share ID but is retitled "Search". onOptionsItemSelected
        // handles it as the search entry.
        menu.findItem(R.id.action_share).setTitle("Search");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // CalendarUtils.progressDialog is a static, shared dialog. It is dismissed here so a
        // dialog opened for the database move is not left showing after the activity is gone.
        Dialog dialog = CalendarUtils.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            try {
                Dialog dialog2 = CalendarUtils.progressDialog;
                Intrinsics.checkNotNull(dialog2);
                dialog2.dismiss();
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }

    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        Intrinsics.checkNotNullParameter(keyEvent, "event");
        // Back either finishes at once or asks first, and returning true consumes the key so the
        // default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.interstitialAd == null) {
                this.finish();
            } else {
                showExitDialog();
            }
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        // Home follows the same rule as the back key: finish when no interstitial is loaded,
        // otherwise show the confirmation dialog.
        if (menuItem.getItemId() == android.R.id.home) {
            if (this.interstitialAd == null) {
                this.finish();
            } else {
                this.showExitDialog();
            }
        } else if (menuItem.getItemId() == R.id.action_share) {
            // The search text preference is cleared before opening the search screen, even when
            // the network check then fails and only a message is shown.
            getSharedPreference().putString(this, "Noti_Search_txt", "");
            if (Constants.isNetworkAvailable(this)) {
                this.startActivity(new Intent(this, Jothidam_Activity.class));
            } else {
                Constants.showMessage(this, "இணையதள சேவையை சரிபார்க்கவும் ");
            }
        }
        // The super result is returned for every item, including the ones handled above.
        return super.onOptionsItemSelected(menuItem);
    }
}
