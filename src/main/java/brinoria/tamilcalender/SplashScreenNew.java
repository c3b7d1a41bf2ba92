/*
 * Acts as the launch screen: it resets a few preference keys, records whether today's in-app
 * message flag was set, and picks one of two layouts depending on whether this app version has
 * been opened before. The layout choice also sets delayMillis, which scheduleNextScreen reads
 * later, so the layout branch must run before any scheduling. When the per-version database key is
 * still zero, the next screen waits for the repository observable to finish or fail; otherwise it
 * is scheduled at once. openMatrimony reads the preference store, so it needs onCreate to have run
 * first.
 */
package brinoria.tamilcalender;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;


import loader.LoaderRunnable;

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;

import confetti.ConfettiPresets;

import popup.PopupStateHolder;

import java.io.File;
import java.util.Calendar;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import matrimony.LocaleUtils;
import matrimony.MatrimonyPrefs;
import my.MatrimonyErrorHandler;
import my.MatrimonyRepository;
import my.MatrimonySchedulers;

import nl.dionsegijn.konfetti.xml.KonfettiView;


import tasks.ActivityRunnable;

import androidx.core.content.pm.PackageInfoCompat;

import io.reactivex.rxjava3.schedulers.Schedulers;

public final class SplashScreenNew extends AppCompatActivity {
    /**
     * Unset int preferences are compared against this; it marks the "open" key of a version that
     * has not launched yet.
     */
    public static final int DEFAULT_VALUE = 0;
    public PreferenceStore sharedPreference;
    /**
     * The 5000 ms default is always replaced with 4000 or 3000 in onCreate before
     * scheduleNextScreen can read it.
     */
    public int delayMillis = 5000;
    public final String shortcutSmartTools = "brinoria.tamilcalender.OPEN_SHORTCUTS_DORVOVIA";
    public final String shortcutOpen = "brinoria.tamilcalender.OPEN_SHORTCUTS";
    public final String shortcutMonth = "brinoria.tamilcalender.OPEN_SHORTCUTS_MONTH";
    public int counter;
    /**
     * The repository is built only on the first getValue call, which happens only in the
     * database-move branch of onCreate.
     */
    public final Lazy<MatrimonyRepository> apiClientLazy = LazyKt.lazy(() -> new MatrimonyRepository(SplashScreenNew.this));

    // Today's date as dd-MM-yyyy
    public final String formatToday() {
        // Calendar.MONTH is zero-based, so one is added below; single-digit parts get a leading
        // zero, e.g. day 7 of January gives "07-01-" followed by the year.
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        StringBuilder dateStringBuilder = new StringBuilder();
        String dayStr = "" + day;
        dateStringBuilder.append(dayStr.length() == 1 ? "0".concat(dayStr) : dayStr).append('-');
        String monthStr = "" + (month + 1);
        dateStringBuilder.append(monthStr.length() == 1 ? "0".concat(monthStr) : monthStr);
        dateStringBuilder.append('-').append(year);
        return dateStringBuilder.toString();
    }

    public final void openMatrimony(String go_to, String user_id, String act, String noti_id) {

        MatrimonyPrefs mainActivityHandler = new MatrimonyPrefs();
        // "ta" selects Tamil and "en" the empty locale string; any other stored value, including
        // unset, is overwritten with "ta" and Tamil is applied.
        if (Objects.equals(mainActivityHandler.getString(this, "mat_lang"), "ta")) {
            LocaleUtils.setLocale(this,"ta");
        } else if (Objects.equals(mainActivityHandler.getString(this, "mat_lang"), "en")) {
            LocaleUtils.setLocale(this,"");
        }
        else {
            mainActivityHandler.putValue(this, "mat_lang", "ta");
            LocaleUtils.setLocale(this,"ta");

        }
        Intent i = new Intent(this, brinoria.matrimony_lib.Activity.Mat_Matrimony.class);
        i.putExtra("go_to", go_to);
        i.putExtra("user_id", user_id);
        i.putExtra("action", act);
        i.putExtra("close_act", "1");
        i.putExtra("noti_id", noti_id);

        // If the package lookup fails, pinfo stays null and the requireNonNull below throws
        // instead of launching.
        PackageInfo pinfo = null;
        try {
            pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Objects.requireNonNull(pinfo);
        // The long version code is cast to int and sent as a string.
        i.putExtra("v_code", "" + (int) PackageInfoCompat.getLongVersionCode(pinfo));
        i.putExtra("fcm_token", getSharedPreference().getString(this, "token"));
        // Finishing first keeps the splash out of the back stack once the matrimony screen opens.
        finish();
        startActivity(i);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {

        PreferenceStore prefs;
        String screenDensity;
        float density = getResources().getDisplayMetrics().density;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_lay);
        // Every getSharedPreference call depends on this store being created here; before it, the
        // getter returns null.
        sharedPreference=new PreferenceStore();
        getSharedPreference().putString(this, "activity_open_from", "");
        new CalendarDbHelper(this);

        // The key includes today's date, so a set flag turns the popup state on once and is then
        // cleared; a later launch on the same day gets false.
        if (getSharedPreference().getBoolean(this, "InAppMessageFalg" + formatToday())) {
            PopupStateHolder.getInstance().setState(true);
            getSharedPreference().putBoolean(this, "InAppMessageFalg" + formatToday(), false);
        } else {
            PopupStateHolder.getInstance().setState(false);

        }

        RelativeLayout layout_first_time = findViewById(R.id.layout_first_time);
        RelativeLayout layout_second_time = findViewById(R.id.layout_second_time);
        KonfettiView konfettiView = findViewById(R.id.konfettiView);
        ImageView load_img = findViewById(R.id.load_img);
        ImageView image_all = findViewById(R.id.image_all);


        if (Objects.equals(getSharedPreference().getString(SplashScreenNew.this, "open_screen_type"), "")){
            getSharedPreference().putString(this, "open_screen_type", "new");
        }

        // This is a one-time migration keyed on IMAGE_RESET being empty: the old open_or_eixt
        // value is copied into both the open and exit image keys, and the old key is removed.
        if (Objects.equals(getSharedPreference().getString(this, "IMAGE_RESET"), "")) {
            getSharedPreference().putString(this, "IMAGE_RESET", "DONE");
            System.out.println("====open_or_eixt : " + getSharedPreference().getInt(this, "open_or_eixt"));
            getSharedPreference().putInt(this, "IMAGE_OPEN_SCREEN", getSharedPreference().getInt(this, "open_or_eixt"));
            getSharedPreference().putInt(this, "IMAGE_EXIT_SCREEN", getSharedPreference().getInt(this, "open_or_eixt"));
            getSharedPreference().remove(this, "open_or_eixt");
        }

        System.out.println("====IMAGE_OPEN_SCREEN : " + getSharedPreference().getInt(this, "IMAGE_OPEN_SCREEN"));
        System.out.println("====IMAGE_EXIT_SCREEN : " + getSharedPreference().getInt(this, "IMAGE_EXIT_SCREEN"));

        // The key is per version code, so the first launch after each update takes this branch,
        // marks the key as 1 and shows the first-time layout for 4000 ms.
        if (getSharedPreference().getInt(this, "open" + CalendarUtils.getVersionCode(this)) == DEFAULT_VALUE) {
            delayMillis = 4000;
            getSharedPreference().putInt(this, "open" + CalendarUtils.getVersionCode(this), 1);
            layout_first_time.setVisibility(View.VISIBLE);
            layout_second_time.setVisibility(View.GONE);
            // A downloaded intro image, if present, is shown for any choice from 0 to 3; a choice
            // outside 0 to 3 leaves image_all as it is.
            File file = new File(getFilesDir() + "/tc/images/app_intro_image.webp");
            Uri fileUri = Uri.fromFile(new File(getFilesDir() + "/tc/images/app_intro_image.webp"));
            // Bundled fallback drawable for each IMAGE_OPEN_SCREEN choice when no intro image was downloaded
            if (getSharedPreference().getInt(this,"IMAGE_OPEN_SCREEN") == 0){
                if (!file.exists()) {
                    image_all.setBackgroundResource(R.drawable.calendar_hindu_intro_screen);
                } else {
                    image_all.setImageURI(fileUri);
                }
            } else if (getSharedPreference().getInt(this,"IMAGE_OPEN_SCREEN") == 1){

                if (!file.exists()) {
                    image_all.setBackgroundResource(R.drawable.calendar_christ_intro_screen);
                } else {
                    image_all.setImageURI(fileUri);
                }
            } else if (getSharedPreference().getInt(this,"IMAGE_OPEN_SCREEN") == 2){
                if (!file.exists()) {
                    image_all.setBackgroundResource(R.drawable.calendar_muslim_intro_screen);
                } else {
                    image_all.setImageURI(fileUri);
                }
            } else if (getSharedPreference().getInt(this,"IMAGE_OPEN_SCREEN") == 3){
                if (!file.exists()) {
                    image_all.setBackgroundResource(R.drawable.calendar_all_screen);
                } else {
                    image_all.setImageURI(fileUri);
                }
            }
        } else {
            // Repeat launches show the shorter 3000 ms layout with confetti, and a loader
            // animation is posted on this thread's looper.
            delayMillis = 3000;
            layout_first_time.setVisibility(View.GONE);
            layout_second_time.setVisibility(View.VISIBLE);
            konfettiView.start(ConfettiPresets.create());
            load_img.setBackgroundResource(R.drawable.xml_cr_loading);
            new Handler(Objects.requireNonNull(Looper.myLooper())).post(new LoaderRunnable(load_img, 2));

        }

        // The timeout caps the wait at 5 seconds. Both the error and completion callbacks schedule
        // the next screen, so the total wait is the repository work plus delayMillis.
        if (getSharedPreference().getInt(this, "DB_MOVE_neww" + CalendarUtils.getVersionCode(this)) == 0) {
            // As the splash moves the database; a failed move goes on to the home all the same.
            apiClientLazy.getValue().getObservable().timeout(5, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MatrimonyErrorHandler(MatrimonySchedulers.INSTANCE, 5), error -> {
                        error.printStackTrace();
                        scheduleNextScreen();
                    }, this::scheduleNextScreen);

        } else {
            scheduleNextScreen();
        }


        // Buckets: exactly 0.75 is LDPI, [1, 1.5) MDPI, exactly 1.5 HDPI, (1.5, 2] XHDPI and (2,
        // 3] XXHDPI, with every other value falling to XXXHDPI; e.g. 2.625 gives XXHDPI.
        if (density == 0.75f) {
            prefs = getSharedPreference();
            screenDensity = "LDPI";
        } else if (density >= 1 && density < 1.5) {
            prefs = getSharedPreference();
            screenDensity = "MDPI";
        } else if (density == 1.5f) {
            prefs = getSharedPreference();
            screenDensity = "HDPI";
        } else if (density > 1.5f && density <= 2) {
            prefs = getSharedPreference();
            screenDensity = "XHDPI";
        } else if (density > 2 && density <= 3){
            prefs = getSharedPreference();
            screenDensity = "XXHDPI";
        } else {
            prefs = getSharedPreference();
            screenDensity = "XXXHDPI";
        }
        prefs.putString(this, "SCREEN_DENSITY", screenDensity);
    }

    public final void scheduleNextScreen() {
        final Runnable runnable = new ActivityRunnable(this);
        // Looper.myLooper must be non-null, so this must be called on a looper thread; the callers
        // here are onCreate and callbacks observed on the main thread.
        new Handler(Objects.requireNonNull(Looper.myLooper())).postDelayed(runnable, this.delayMillis);
    }

    public final PreferenceStore getSharedPreference() {
        return this.sharedPreference;
    }
}
