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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.gms.ads.MobileAds;

import adapters.PalanAdapter;

import common.AdsInitListener3;
import common.Constants;
import common.PrefsHelper;

import database.DatabaseHelper;

import databinding.ExitDialogBinding;
import databinding.KpAlphabetBinding;

import dialogs.DialogActionListener;
import dialogs.DialogCloseListener;

import java.util.ArrayList;

import kq.k_2;

import text.StringUtils;

/**
 * Lists the palan column of table kp rows, filtered by category or alphabet, and may load an
 * interstitial ad.
 */
public final class KpAlphabet extends AppCompatActivity {
    /**
     * Stays null until an ad loads; back and up then show the exit dialog instead of finishing at
     * once.
     */
    public jc.b_2 interstitialAd;
    public String filterKey;
    public String whereValue = "";
    public Cursor cursor;
    public DatabaseHelper database;
    public KpAlphabetBinding binding;
    public PrefsHelper preferences;
    public PalanAdapter adapter;
    public static final int DEFAULT_VALUE = 0;
    public final ArrayList<String> items = new ArrayList<>();

    public KpAlphabet() {
        super();
    }

    public final void showExitDialog() {
        Dialog exitDialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        ExitDialogBinding exitDialogBinding = ExitDialogBinding.inflate(LayoutInflater.from(this));
        exitDialog.setContentView(exitDialogBinding.root);
        exitDialogBinding.optionalView.setVisibility(0);
        exitDialogBinding.noButton.setText("இல்லை");
        exitDialogBinding.yesButton.setText("ஆம்");
        exitDialogBinding.messageText.setText("கனவு பலன்கள் பகுதியிலிருந்து வெளியேற விரும்புகிறீர்களா?");
        exitDialogBinding.noButton.setOnClickListener(new DialogCloseListener(exitDialog, 8));
        exitDialogBinding.yesButton.setOnClickListener(new DialogActionListener(17, exitDialog, this));
        // Showing a dialog on a finishing activity can fail because its window is going away.
        if (!this.isFinishing()) {
            exitDialog.show();
        }
    }

    /**
     * Never returns null; before onCreate sets binding, the call always ends in an exception.
     */
    public final KpAlphabetBinding getBinding() {
        KpAlphabetBinding currentBinding = this.binding;
        if (currentBinding == null) {
            k_2.m("binding");
            throw null;
        }
        return currentBinding;
    }

    public final PrefsHelper getSharedPreference() {
        PrefsHelper currentPreferences = this.preferences;
        if (currentPreferences == null) {
            k_2.m("sharedPreference");
            throw null;
        }
        return currentPreferences;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before any getBinding call below.
        this.binding = KpAlphabetBinding.inflate(this.getLayoutInflater());

        this.setContentView(this.getBinding().root);
        this.preferences = new PrefsHelper();

        this.setSupportActionBar(this.getBinding().toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        k_2.c(actionBar);
        actionBar.o(true);
        actionBar = this.getSupportActionBar();
        k_2.c(actionBar);
        actionBar.p(true);
        KpAlphabetBinding currentBinding = this.getBinding();
        // The title is made bold with HTML markup, so any markup inside the stored fess_title is
        // parsed as well.
        Spanned title = j4.b_2.a_2.a("<b>" + this.getSharedPreference().getString(this, "fess_title") + "</b>", 0);
        currentBinding.toolbar.setTitle(title);
        actionBar = this.getSupportActionBar();
        k_2.c(actionBar);

        actionBar.w(j4.b_2.a_2.a("<b>" + this.getSharedPreference().getString(this, "fess_title") + "</b>", 0));
        MobileAds.a(this, new AdsInitListener3(2));
        this.filterKey = this.getIntent().getStringExtra("vall");
        this.whereValue = this.getIntent().getStringExtra("where");
        this.database = new DatabaseHelper(this);
        // filterKey picks the column: the category branch or the alphabet branch.
        if (k_2.a(this.filterKey, "0")) {
            DatabaseHelper categoryHelper = this.database;
            k_2.c(categoryHelper);
            // sqlEscapeString quotes the value so it is matched as a literal; a missing "where"
            // extra becomes the text "null".
            this.cursor = categoryHelper.query("select * from kp where category="
                    + DatabaseUtils.sqlEscapeString(String.valueOf(this.whereValue)));
        } else {
            DatabaseHelper alphabetHelper = this.database;
            k_2.c(alphabetHelper);
            this.cursor = alphabetHelper.query("select * from kp where alphabet="
                    + DatabaseUtils.sqlEscapeString(String.valueOf(this.whereValue)));
        }

        // Cleared first so the list holds only this query's rows.
        this.items.clear();
        Cursor rows = this.cursor;
        k_2.c(rows);
        int count = rows.getCount();

        for (int i = 0; i < count; ++i) {
            rows = this.cursor;
            k_2.c(rows);
            rows.moveToPosition(i);
            ArrayList<String> list = this.items;
            Cursor valueCursor = this.cursor;
            k_2.c(valueCursor);
            Cursor indexCursor = this.cursor;
            k_2.c(indexCursor);
            // Adds one entry per row in cursor order; throws IllegalArgumentException if the palan
            // column is missing.
            list.add(valueCursor.getString(indexCursor.getColumnIndexOrThrow("palan")));
        }

        this.adapter = new PalanAdapter(this, this.items);
        currentBinding = this.getBinding();
        // Span count 1 gives a single-column list.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        currentBinding.recyclerView.setLayoutManager(manager);
        this.getBinding().recyclerView.setAdapter(this.adapter);
        // Ads run only while add_remove is false.
        if (!this.getSharedPreference().getBoolean(this, "add_remove")) {
            // With TC_AD_INS_COUNT_OTHERS at 2, visits at counts 0 and 1 only increment, and the
            // visit at 2 loads an ad. Nothing in this class resets the counter.
            if (this.getSharedPreference().getInt(this, "NEW_OTHERS_ads_shown")
                    == this.getSharedPreference().getInt(this, "TC_AD_INS_COUNT_OTHERS")) {
                SharedPreferences sharedPreferences = this.getSharedPreferences("pref", 0);
                k_2.e(sharedPreferences, "context!!.getSharedPrefe\u2026xt.MODE_PRIVATE\n        )");
                String savedId = sharedPreferences.getString("TC_AD_INTERSTITIAL", "");
                k_2.c(savedId);
                String adUnitId;
                // A saved unit id is used only when it is non-blank after trimming; otherwise the
                // fixed fallback id is used.
                if (StringUtils.trim(savedId).toString().length() > 0) {
                    adUnitId = androidx.activity.i_2.e(this.getSharedPreferences("pref", 0),
                            "context!!.getSharedPrefe\u2026xt.MODE_PRIVATE\n        )", "TC_AD_INTERSTITIAL", "");
                } else {
                    adUnitId = "/0000000000/interstitial_ad_unit";
                }

                System.out.println((Object) ("insId : ==  " + adUnitId));
                jc.a_2.a_3 requestBuilder = new jc.a_2.a_3();
                jc.b_2.f(this, adUnitId, new jc.a_2(requestBuilder), new jc.c_2() {
                    @Override
                    public final void P(Object loaded) {
                        jc.b_2 ad = (jc.b_2) loaded;
                        // Keeping the ad here is what makes back and up show the exit dialog.
                        KpAlphabet.this.interstitialAd = ad;
                        ad.c(new AdCallback(KpAlphabet.this));
                    }
                });
            } else {
                this.getSharedPreference().putInt(this, "NEW_OTHERS_ads_shown", this.getSharedPreference().getInt(this, "NEW_OTHERS_ads_shown") + 1);
            }
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dismisses the shared dialog if it is still showing, so it does not outlive this
        // activity; failures are printed, not rethrown.
        Dialog shownDialog = Constants.dialog;
        if (shownDialog != null && shownDialog.isShowing()) {
            try {
                shownDialog = Constants.dialog;
                k_2.c(shownDialog);
                shownDialog.dismiss();
            } catch (Exception ex) {
                String message = ex.getMessage();
                System.out.println((Object) message);
            }
        }

    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        k_2.f(event, "event");
        boolean handled = false;
        // 4 is KEYCODE_BACK. It is consumed by returning true, so default back handling never
        // runs.
        if (keyCode == 4) {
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

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        k_2.f(menuItem, "menuItem");
        // 16908332 is android.R.id.home, the toolbar up button. The call still falls through to
        // super, and its result is returned.
        if (menuItem.getItemId() == 16908332) {
            if (this.interstitialAd == null) {
                this.finish();
            } else {
                this.showExitDialog();
            }
        }

        return super.onOptionsItemSelected(menuItem);
    }
}
