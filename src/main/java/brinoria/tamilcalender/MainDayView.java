/*
 * Shows a swipeable pager of day pages, one DayFragment per date row read from main_table, and
 * opens it on either a date passed in by the launching intent or today's date. onCreate opens the
 * databases, ensures the notes and scroll_banner tables exist, and creates the static pager and
 * adapter that loadDayPages later fills. It turns the intent extras into preferences that
 * loadDayPages and onKeyDown read. It then either runs a one-time database move or loads the pages
 * directly. The back key finishes, switches to Main_open_new, or asks for confirmation when
 * interstitialAd is set.
 */
package brinoria.tamilcalender;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import format.CalendarFormatter;
import kotlin.LazyKt;
import strings.ListUtils;
import handlers.ErrorConsumer;
import ads.AdBannerLoader;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import callbacks.ActionListener;
import fragments.DayFragment;
import kotlin.Lazy;

import com.google.android.gms.ads.MobileAds;

import listeners.DialogCloseListener;
import listeners.DialogActionListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import common.MatrimonyRepository;
import common.PrefsHelper;
import common.Constants;
import common.SubscribeConsumer;
import common.AdsInitListener3;
import common.ErrorHandler2;
import common.DatabaseHelper2;
import common.ErrorLogger;

import databinding.ExitDialogBinding;

import reminder.NotesViewActivity;

import actions.DialogDismissListener;

public final class MainDayView extends AppCompatActivity {

    /**
     * Static, so it outlives this instance; onCreate assigns it and onDestroy clears it only if it
     * still holds this activity's view.
     */
    public static ViewPager2 pager;
    public static DayPagerAdapter pagerAdapter;
    public int adsFlag;
    /**
     * Set only in the load callback inside onCreate; while it stays null, the back key skips the
     * exit dialog.
     */
    public jc.b_2 interstitialAd;

    public final PrefsHelper prefs = new PrefsHelper();
    public SQLiteDatabase database;
    public DatabaseHelper2 dbHelper;
    /**
     * Built on first getValue, which happens only in the database-move branch of onCreate.
     */
    public final Lazy dbProvider = LazyKt.lazy(new DatabaseFactory());

    public static final class PagerHolder {

        /**
         * Throws instead of returning null, so any call before onCreate assigns pager or after
         * onDestroy clears it fails immediately.
         */
        public static ViewPager2 getPager() {
            ViewPager2 viewPager2 = pager;
            if (viewPager2 != null) {
                return viewPager2;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mPager");
            throw null;
        }
    }

    /**
     * Needs onCreate to have set dbHelper, pagerAdapter and pager first. Each call appends to the
     * adapter's lists and does not clear them.
     */
    public final void loadDayPages() {

        DatabaseHelper2 dbHelper2 = dbHelper;
        if (dbHelper2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("db");
            throw null;
        }
        Cursor alldata = dbHelper2.query("select date from main_table ");
        int count = alldata.getCount();
        // Stays 0 when no row matches, so the pager then opens on the first page; if several rows
        // match, the last one wins.
        int pos = 0;
        // Start on today's page unless a date was passed in
        for (int i = 0; i < count; i++) {
            alldata.moveToPosition(i);
            // An empty click_date1 means no date was passed in, so each row is compared with a
            // string built from the current day, month and year.
            if (Intrinsics.areEqual(prefs.getString(this, "click_date1"), "")) {
                String pattern = alldata.getString(0);
                Calendar calendar = Calendar.getInstance();
                int month = calendar.get(Calendar.MONTH);
                int year = calendar.get(Calendar.YEAR);
                int day = calendar.get(Calendar.DATE);
                StringBuilder sb = new StringBuilder();
                String resul = ListUtils.concat("", day, "str1");
                // Pads a single-digit day, e.g. "5" becomes "05", so it can match zero-padded
                // dates stored in the table.
                if (resul.length() == 1) {
                    resul = "0" + resul;
                }
                String resul1 = CalendarFormatter.format(month, 1, androidx.media3.ui.f_2.h(sb, resul, '-', ""), "str1");
                if (resul1.length() == 1) {
                    resul1 = "0" + resul1;
                }
                // The year is added last, after a '-', so the finished text follows the row's
                // day-month-year layout.
                sb.append(resul1).append('-').append(year);

                if (Intrinsics.areEqual(pattern, "" + sb)) {
                    pos = i;
                }
            } else if (Intrinsics.areEqual(alldata.getString(0), prefs.getString(this, "click_date1"))) {
                pos = i;
            }
            DayPagerAdapter dayPagerAdapter = pagerAdapter;
            Intrinsics.checkNotNull(dayPagerAdapter);
            // Each row gets its own fragment, which receives its date through the "title"
            // argument; titles keeps the same index as fragments.
            DayFragment dayFragment = new DayFragment();
            String TITLE = "" + alldata.getString(0);

            Intrinsics.checkNotNullParameter(TITLE, "title");
            Bundle args = new Bundle();
            args.putString("title", TITLE);
            dayFragment.setArguments(args);

            dayPagerAdapter.fragments.add(dayFragment);
            dayPagerAdapter.titles.add(TITLE);
        }
        DayPagerAdapter dayPagerAdapter2 = pagerAdapter;
        Intrinsics.checkNotNull(dayPagerAdapter2);
        // The cursor is closed only after every row is read; notifyDataSetChanged must run before
        // setCurrentItem so the pager knows the new item count.
        alldata.close();
        dayPagerAdapter2.notifyDataSetChanged();
        // Passing false jumps straight to the chosen page without animating through the ones
        // before it.
        PagerHolder.getPager().setCurrentItem(pos, false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(brinoria.tamilcalender.R.layout.activity_daypager);

        this.dbHelper = new DatabaseHelper2(this);
        // myDB stays open in the database field until onDestroy; myDB1 is used only to create the
        // notes table and is closed at once.
        SQLiteDatabase openOrCreateDatabase = this.openOrCreateDatabase("myDB", 0, null);
        Intrinsics.checkNotNullExpressionValue(
            openOrCreateDatabase,
            "openOrCreateDatabase(\"myDB\", 0, null)"
        );
        this.database = openOrCreateDatabase;
        SQLiteDatabase openOrCreateDatabase2 = this.openOrCreateDatabase("myDB1", 0, null);
        Intrinsics.checkNotNullExpressionValue(
            openOrCreateDatabase2,
            "openOrCreateDatabase(\"myDB1\", 0, null)"
        );
        openOrCreateDatabase2.execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR, des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,remaind_type VARCHAR,isremaind INT(4),isclose INT(4));");
        openOrCreateDatabase2.close();
        SQLiteDatabase sQLiteDatabase = this.database;
        if (sQLiteDatabase == null) {
            Intrinsics.throwUninitializedPropertyAccessException("myDB");
            throw null;
        }
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS scroll_banner (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,content VARCHAR,enddate VARCHAR,link VARCHAR,position integer,startdate VARCHAR);");


        // The adapter must exist before it is attached to the pager and before loadDayPages adds
        // fragments to it.
        pagerAdapter = new DayPagerAdapter(this);

        View findViewById = this.findViewById(R.id.viewpager);
        Intrinsics.checkNotNullExpressionValue(
            findViewById,
            "findViewById(R.id.viewpager)"
        );

        pager = (ViewPager2) findViewById;
        PagerHolder.getPager().setAdapter(pagerAdapter);
        MobileAds.a(this, new AdsInitListener3(0));

        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            String string = extras.getString("title");
            System.out.println((Object) androidx.media3.ui.f_2.b("TYPE", extras.getString("type")));
            String title = "";
            String resul = "";
            try {
                resul = extras.getString("type");
                Intrinsics.areEqual(resul, "s");
                Intrinsics.areEqual(string, "s");
                title = string;
            } catch (Exception unused) {
            }
            // For "dn" the passed title becomes click_date1, so loadDayPages opens on that date;
            // adss_val=1 makes the back key open Main_open_new.
            if (Intrinsics.areEqual(resul, "dn")) {
                this.adsFlag = 1;
                prefs.putInt(this, "adss_val", 1);
                prefs.putInt(this, "click_val", 1);
                prefs.putString(this, "click_date1", "" + title);
            } else if (Intrinsics.areEqual(resul, "alm")) {
                this.adsFlag = 1;
                prefs.putString(this, "click_date1", "");
                prefs.putInt(this, "adss_val", adsFlag);
                Intent intent = new Intent(this, NotesViewActivity.class);
                intent.putExtra("alarm_id", extras.getInt("alarm_id"));
                this.startActivity(intent);
            }
        } else {
            System.out.println((Object) "NOOOOOO");
        }


        // The flag is stored before the dialog is shown, so the full-screen demo layout appears
        // only on the first launch.
        if (prefs.getInt(this, "demo_dialog") == 0) {
            prefs.putInt(this, "demo_dialog", 1);

            final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            dialog.setContentView(brinoria.tamilcalender.R.layout.demo_lay);
            Window window = dialog.getWindow();
            Intrinsics.checkNotNull(window);
            // -1 is MATCH_PARENT, so the dialog fills the screen in both directions.
            window.setLayout(-1, -1);
            ((Button) dialog.findViewById(brinoria.tamilcalender.R.id.btnok)).setOnClickListener(new DialogDismissListener(dialog, 7));
            dialog.show();

        }

        System.out.println(" ADS SHOWNN == " + prefs.getCount(this, "DAILY_ads_shown") + " == " + prefs.getCount(this, "TC_AD_INS_COUNT_DAY_MONTH"));

        if (!prefs.getBoolean(this, "add_remove")) {
            // Loading starts only when the shown count equals the configured count; otherwise the
            // count goes up by one. With a configured 3, launches at counts 0, 1 and 2 only
            // increment it. At 3 a load is attempted, and because this branch leaves the count
            // unchanged, every later launch tries again.
            if ((prefs.getCount(this, "DAILY_ads_shown")) == prefs.getCount(this, "TC_AD_INS_COUNT_DAY_MONTH")) {
                String insId = "YOUR_AD_UNIT_ID";
                // The default unit id is replaced by the stored TC_AD_INTERSTITIAL value when the
                // helper check on that pref entry returns more than zero.
                if (
                    androidx.activity.h_2.a(
                        this.getSharedPreferences("pref", Context.MODE_PRIVATE),
                        "context!!.getSharedPrefe\u2026xt.MODE_PRIVATE\n        )",
                        "TC_AD_INTERSTITIAL",
                        ""
                    ) > 0) {
                    insId = androidx.activity.i_2.e(
                        this.getSharedPreferences("pref", Context.MODE_PRIVATE),
                        "context!!.getSharedPrefe\u2026xt.MODE_PRIVATE\n        )",
                        "TC_AD_INTERSTITIAL",
                        ""
                    );
                }
                System.out.println("insId : ==  " + insId);
                jc.b_2.f(
                    this,
                    insId,
                    new jc.a_2(new jc.a_2.a_3()),
                    new jc.c_2() {
                        @Override
                        public final void P(Object obj) {
                            jc.b_2 p1 = (jc.b_2) obj;
                            MainDayView.this.interstitialAd = p1;
                            p1.c(new FullScreenCallback(MainDayView.this));
                        }
                    }
                );
            } else {
                prefs.putInt(this, "DAILY_ads_shown", prefs.getCount(this, "DAILY_ads_shown") + 1);
            }
        }

        // The key includes the suffix from Constants, so the move flag is tracked separately for
        // each suffix value.
        if (prefs.getInt(this, "DB_MOVE_neww" + Constants.getKeySuffix(this)) == 0) {
            Constants.createLoadingDialog(this, "\u0b8f\u0bb1\u0bcd\u0bb1\u0bc1\u0b95\u0bbf\u0bb1\u0ba4\u0bc1. \u0b95\u0bbe\u0ba4\u0bcd\u0ba4\u0bbf\u0bb0\u0bc1\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd  ...", false).show();
            // While the move runs, a loading dialog is shown and loadDayPages is not called here;
            // the stream is subscribed with handlers for values, errors and completion.
            so.f_2 create = ((MatrimonyRepository) this.dbProvider.getValue()).moveDatabase().f(TimeUnit.SECONDS).g(so.a_2.LATEST).g(pp.a_2.b).c(to.a_2.a());
            create.e(
                new kp.c_2<>(
                    new SubscribeConsumer(1, ErrorHandler2.INSTANCE),
                    new ErrorConsumer(ErrorLogger.INSTANCE, 1),
                    new ActionListener(this, 13)
                )
            );
        } else {
            this.loadDayPages();
        }

        View findViewById2 = this.findViewById(R.id.ads_lay);
        Intrinsics.checkNotNullExpressionValue(
            findViewById2,
            "findViewById(R.id.ads_lay)"
        );
        LinearLayout linearLayout = (LinearLayout) findViewById2;
        // The banner loads only when Constants allows ads and add_remove is false; in every other
        // case the banner area is hidden.
        if (Constants.canShowAds(this)) {
            if (!prefs.getBoolean(this, "add_remove")) {
                AdBannerLoader.load(this, linearLayout);
            } else {
                linearLayout.setVisibility(View.GONE);
            }
        } else {
            linearLayout.setVisibility(View.GONE);
        }
    }

    @Override  // android.app.Activity
    public final void onDestroy() {
        // Only clears the statics when they still belong to this activity's view, so a newer
        // instance that has already replaced them keeps its pager.
        if (pager == this.findViewById(R.id.viewpager)) {
            pager = null;
            pagerAdapter = null;
        }
        if (database != null) {
            database.close();
        }
        super.onDestroy();
        // Dismisses a shared dialog that may still be showing; an exception from dismiss is only
        // printed, so teardown can finish.
        Dialog dialog = Constants.activeDialog;
        if (dialog != null && dialog.isShowing()) {
            try {
                Dialog dialog2 = Constants.activeDialog;
                Intrinsics.checkNotNull(dialog2);
                dialog2.dismiss();
            } catch (Exception e) {
                System.out.println((Object) e.getMessage());
            }
        }
    }

    @Override  // android.app.Activity
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");

        // 4 is the back key; every other key is passed on unchanged.
        if (keyCode != 4) return super.onKeyDown(keyCode, event);

        if (interstitialAd == null) {
            // adss_val 0 means a normal exit. A nonzero value is reset to 0 first, so
            // Main_open_new is opened only once per flagged launch.
            if (prefs.getInt(this, "adss_val") == 0) {
                finish();
            } else {
                prefs.putInt(this, "adss_val", 0);
                Intent intent = new Intent(this, Main_open_new.class);
                this.finish();
                this.startActivity(intent);
            }
        } else {
            Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
            ExitDialogBinding inflate = ExitDialogBinding.inflate(LayoutInflater.from(this));

            dialog.setContentView(inflate.root);
            inflate.buttonsLayout.setVisibility(View.VISIBLE);

            inflate.noButton.setText("\u0b87\u0bb2\u0bcd\u0bb2\u0bc8");
            inflate.yesButton.setText("\u0b86\u0bae\u0bcd");
            inflate.messageText.setText("\u0ba8\u0bbe\u0bb3\u0bcd \u0b95\u0bbe\u0b9f\u0bcd\u0b9f\u0bbf \u0baa\u0b95\u0bc1\u0ba4\u0bbf\u0baf\u0bbf\u0bb2\u0bbf\u0bb0\u0bc1\u0ba8\u0bcd\u0ba4\u0bc1 \u0bb5\u0bc6\u0bb3\u0bbf\u0baf\u0bc7\u0bb1 \u0bb5\u0bbf\u0bb0\u0bc1\u0bae\u0bcd\u0baa\u0bc1\u0b95\u0bbf\u0bb1\u0bc0\u0bb0\u0bcd\u0b95\u0bb3\u0bbe?");

            inflate.noButton.setOnClickListener(new DialogCloseListener(dialog, 7));
            // The yes button gets this activity along with the dialog; the no button gets only the
            // dialog.
            inflate.yesButton.setOnClickListener(new DialogActionListener(11, dialog, this));
            // The dialog is not shown if the activity is already finishing, which would leave a
            // window with no activity behind it.
            if (!this.isFinishing()) {
                dialog.show();
            }
        }

        // Returning true consumes the back key, so the default finish does not run on top of the
        // choices made above.
        return true;
    }

    @Override
    public final void onSaveInstanceState(Bundle InstanceState) {
        Intrinsics.checkNotNullParameter(InstanceState, "InstanceState");
        super.onSaveInstanceState(InstanceState);
        // Drop the saved state so the pager's fragments are not restored
        InstanceState.clear();
    }

    /**
     * Returns the fragment instances built in loadDayPages by position, rather than creating new
     * ones; the item count follows the fragments list.
     */
    public static final class DayPagerAdapter extends FragmentStateAdapter {

        public final ArrayList fragments = new ArrayList();
        public final ArrayList titles = new ArrayList();

        public DayPagerAdapter(AppCompatActivity fm) {
            super(fm);
            Intrinsics.checkNotNullParameter(fm, "fm");
        }

        @Override
        public final Fragment createFragment(int position) {
            return (Fragment) fragments.get(position);
        }

        @Override
        public final int getItemCount() {
            return fragments.size();
        }
    }

    /**
     * Supplies the value for the lazy dbProvider field, creating a MatrimonyRepository tied to
     * this activity.
     */
    private final class DatabaseFactory extends Lambda implements Function0 {

        DatabaseFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return new MatrimonyRepository(MainDayView.this);
        }
    }
}
