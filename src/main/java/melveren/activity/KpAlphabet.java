/*
 * Lists the palan text of each kp row whose category or alphabet matches a value from the
 * launching intent, and handles an optional interstitial ad around leaving. onCreate must set
 * binding and preferences before their getters run. It then queries, copies the column into items
 * and hands them to PalanAdapter. Unless ads are removed, it either loads an interstitial or
 * advances a counter. With no loaded ad, back and home finish at once; with one, they open a
 * confirmation dialog. onDestroy closes the cursor and dismisses a shared progress dialog.
 */
package melveren.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import adapters.PalanAdapter;

import actions.CancelClickListener;
import actions.ExitActionListener;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import brinoria.tamilcalender.AdContentCallback;
import utils.MobileAdsInitListener;

import app.database.DatabaseHelper;

import databinding.ExitDialogBinding;
import databinding.KpAlphabetBinding;


import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;


public final class KpAlphabet extends AppCompatActivity {
    /**
     * Set only when an interstitial load succeeds. A non-null value sends back and home to the
     * exit dialog instead of finishing.
     */
    public InterstitialAd interstitialAd;
    public String filterKey;
    /**
     * onCreate overwrites the empty start value with the where extra, which is null when that
     * extra is absent.
     */
    public String whereValue = "";
    /**
     * Opened in onCreate and kept open until onDestroy closes it.
     */
    public Cursor cursor;
    public DatabaseHelper database;
    public KpAlphabetBinding binding;
    public PreferenceStore preferences;
    public PalanAdapter adapter;
    public static final int DEFAULT_VALUE = 0;
    public final ArrayList<String> items = new ArrayList<>();

    public KpAlphabet() {
        super();
    }

    /**
     * Builds a new dialog on each call, with Tamil cancel and confirm labels and a Tamil exit
     * question. It is shown only while the activity is not finishing, so no window is attached to
     * an activity that is going away.
     */
    public final void showExitDialog() {
        Dialog exitDialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        ExitDialogBinding exitDialogBinding = ExitDialogBinding.inflate(LayoutInflater.from(this));
        exitDialog.setContentView(exitDialogBinding.root);
        exitDialogBinding.container.setVisibility(View.VISIBLE);
        exitDialogBinding.cancelButton.setText("இல்லை");
        exitDialogBinding.okButton.setText("ஆம்");
        exitDialogBinding.messageView.setText("கனவு பலன்கள் பகுதியிலிருந்து வெளியேற விரும்புகிறீர்களா?");
        exitDialogBinding.cancelButton.setOnClickListener(new CancelClickListener(exitDialog, 8));
        exitDialogBinding.okButton.setOnClickListener(new ExitActionListener(exitDialog, this, 17));
        if (!this.isFinishing()) {
            exitDialog.show();
        }
    }

    /**
     * The Intrinsics call always throws UninitializedPropertyAccessException, so the throw after
     * it is never reached. Reading binding before onCreate assigns it fails here.
     */
    public final KpAlphabetBinding getBinding() {
        KpAlphabetBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        return currentBinding;
    }

    /**
     * Same guard for preferences, which onCreate assigns just after setting the content view.
     */
    public final PreferenceStore getSharedPreference() {
        PreferenceStore currentPreferences = this.preferences;
        if (currentPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPreference");
            throw null;
        }
        return currentPreferences;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = KpAlphabetBinding.inflate(this.getLayoutInflater());

        this.setContentView(this.getBinding().root);
        // Must come before the first getSharedPreference call below, or that call throws.
        this.preferences = new PreferenceStore();

        // getSupportActionBar returns non-null only after setSupportActionBar, and checkNotNull
        // throws NullPointerException otherwise.
        this.setSupportActionBar(this.getBinding().toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        Intrinsics.checkNotNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar = this.getSupportActionBar();
        Intrinsics.checkNotNull(actionBar);
        actionBar.setDisplayShowHomeEnabled(true);
        KpAlphabetBinding currentBinding = this.getBinding();
        // The stored fess_title value is wrapped in bold tags and parsed with flag 0 (legacy
        // mode). The same title goes on both the toolbar and the action bar.
        Spanned title = HtmlCompat.fromHtml("<b>" + this.getSharedPreference().getString(this, "fess_title") + "</b>", 0);
        currentBinding.toolbar.setTitle(title);
        actionBar = this.getSupportActionBar();
        Intrinsics.checkNotNull(actionBar);

        actionBar.setTitle(HtmlCompat.fromHtml("<b>" + this.getSharedPreference().getString(this, "fess_title") + "</b>", 0));
        MobileAds.initialize(this, new MobileAdsInitListener());
        this.filterKey = this.getIntent().getStringExtra("vall");
        this.whereValue = this.getIntent().getStringExtra("where");
        this.database = new DatabaseHelper(this);
        // Only the exact string "0" selects the category filter; any other value, including a
        // missing extra, filters by alphabet.
        if (Intrinsics.areEqual(this.filterKey, "0")) {
            DatabaseHelper categoryHelper = this.database;
            Intrinsics.checkNotNull(categoryHelper);
            // sqlEscapeString quotes the value as one SQL literal, turning O'Neil into 'O''Neil'.
            // A null whereValue becomes the text null through String.valueOf and is compared as
            // that literal.
            this.cursor = categoryHelper.query("select * from kp where category="
                    + DatabaseUtils.sqlEscapeString(String.valueOf(this.whereValue)));
        } else {
            DatabaseHelper alphabetHelper = this.database;
            Intrinsics.checkNotNull(alphabetHelper);
            this.cursor = alphabetHelper.query("select * from kp where alphabet="
                    + DatabaseUtils.sqlEscapeString(String.valueOf(this.whereValue)));
        }

        this.items.clear();
        Cursor rows = this.cursor;
        Intrinsics.checkNotNull(rows);
        // With zero rows the loop never runs and the adapter gets an empty list.
        int count = rows.getCount();

        for (int i = 0; i < count; ++i) {
            rows = this.cursor;
            Intrinsics.checkNotNull(rows);
            rows.moveToPosition(i);
            ArrayList<String> list = this.items;
            Cursor valueCursor = this.cursor;
            Intrinsics.checkNotNull(valueCursor);
            Cursor indexCursor = this.cursor;
            Intrinsics.checkNotNull(indexCursor);
            // getColumnIndexOrThrow throws IllegalArgumentException if the result has no palan
            // column.
            list.add(valueCursor.getString(indexCursor.getColumnIndexOrThrow("palan")));
        }

        this.adapter = new PalanAdapter(this, this.items);
        currentBinding = this.getBinding();
        // A span count of 1 lays the grid out as a single-column list.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        currentBinding.recyclerView.setLayoutManager(manager);
        this.getBinding().recyclerView.setAdapter(this.adapter);
        // A true add_remove flag skips all ad work. Otherwise the test is equality, not
        // greater-or-equal: with a threshold of 2, the counter goes 0, 1, 2 and the next open
        // loads an ad, while a counter already past 2 just keeps rising.
        if (!this.getSharedPreference().getBoolean(this, "add_remove")) {
            if (this.getSharedPreference().getInt(this, "NEW_OTHERS_ads_shown")
                    == this.getSharedPreference().getInt(this, "TC_AD_INS_COUNT_OTHERS")) {
                SharedPreferences sharedPreferences = this.getSharedPreferences("pref", MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context!!.getSharedPrefe\u2026xt.MODE_PRIVATE\n        )");
                String savedId = sharedPreferences.getString("TC_AD_INTERSTITIAL", "");
                Intrinsics.checkNotNull(savedId);
                String adUnitId;
                // A blank or whitespace-only saved id falls back to the built-in ad unit id.
                if (savedId.trim().length() > 0) {
                    adUnitId = this.getSharedPreferences("pref", MODE_PRIVATE).getString("TC_AD_INTERSTITIAL", "");
                } else {
                    adUnitId = "/0000000000/interstitial_ad_unit";
                }

                System.out.println((Object) ("insId : ==  " + adUnitId));
                AdRequest.Builder requestBuilder = new AdRequest.Builder();
                // There is no failure override, so a failed or still-pending load leaves
                // interstitialAd null and back or home finish directly.
                InterstitialAd.load(this, adUnitId, requestBuilder.build(), new InterstitialAdLoadCallback() {
                    @Override
                    public final void onAdLoaded(InterstitialAd loaded) {
                        InterstitialAd ad = loaded;
                        KpAlphabet.this.interstitialAd = ad;
                        ad.setFullScreenContentCallback(new AdContentCallback(KpAlphabet.this));
                    }
                });
            } else {
                // Advances the counter by one for each open that does not load an ad.
                this.getSharedPreference().putInt(this, "NEW_OTHERS_ads_shown", this.getSharedPreference().getInt(this, "NEW_OTHERS_ads_shown") + 1);
            }
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The cursor can be null if onCreate stopped before the query ran.
        if (this.cursor != null && !this.cursor.isClosed()) {
            this.cursor.close();
        }
        // The progress dialog is a static shared field. Any exception from dismiss is printed and
        // swallowed so destruction still completes.
        Dialog shownDialog = CalendarUtils.progressDialog;
        if (shownDialog != null && shownDialog.isShowing()) {
            try {
                shownDialog = CalendarUtils.progressDialog;
                Intrinsics.checkNotNull(shownDialog);
                shownDialog.dismiss();
            } catch (Exception ex) {
                String message = ex.getMessage();
                System.out.println((Object) message);
            }
        }

    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        boolean handled = false;
        // The back key is always consumed. It finishes at once or shows the exit dialog, depending
        // on whether an interstitial has loaded.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.interstitialAd == null) {
                this.finish();
            } else {
                this.showExitDialog();
            }

            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    /**
     * The home button makes the same choice as the back key: it finishes when no interstitial has
     * loaded, and shows the exit dialog otherwise.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        // The call still falls through to super, and its result is returned.
        if (menuItem.getItemId() == android.R.id.home) {
            if (this.interstitialAd == null) {
                this.finish();
            } else {
                this.showExitDialog();
            }
        }

        return super.onOptionsItemSelected(menuItem);
    }
}
