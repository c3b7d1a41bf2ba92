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

import com.google.android.gms.internal.measurement.x0_2;

import anim.ImageViewRunnable;

import common.ActivityInitializer;
import common.DbMoveErrorHandler;
import common.DbMoveNextHandler;
import common.DbMoveTask;
import common.IndexedCallback;
import common.IndexedConsumer;
import common.SharedPreference;
import common.Utils;

import confetti.ConfettiPresets;

import inapp.InAppMessages;

import java.io.File;
import java.util.Calendar;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import lazy.LazyValue;

import mainthread.MainThreadScheduler;

import matrimony.MatrimonyLocale;
import matrimony.MatrimonyPreference;

import nl.dionsegijn.konfetti.xml.KonfettiView;

import observers.CallbackObserver;

import tasks.ActivityRunnable;

import versioning.PackageVersion;

import workers.WorkSchedulers;

/**
 * Defaults set here are replaced in onCreate: 4000 ms on the first run, 3000 ms afterwards.
 */
public final class SplashScreenNew extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    public SharedPreference sharedPreference;
    public int delayMillis = 5000;
    public final String shortcutSmartTools = "brinoria.tamilcalender.OPEN_SHORTCUTS_DORVOVIA";
    public final String shortcutOpen = "brinoria.tamilcalender.OPEN_SHORTCUTS";
    public final String shortcutMonth = "brinoria.tamilcalender.OPEN_SHORTCUTS_MONTH";
    public int counter;
    public final LazyValue apiClientLazy = x0_2.u(() -> new DbMoveTask(SplashScreenNew.this));

    // Today's date as dd-MM-yyyy
    public final String formatToday() {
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

    /**
     * A stored "ta" selects Tamil and "en" selects the empty locale. Any other value, including
     * unset, is saved as "ta" and then used.
     */
    public final void openMatrimony(String go_to, String user_id, String act, String noti_id) {

        MatrimonyPreference mainActivityHandler = new MatrimonyPreference();
        if (Objects.equals(mainActivityHandler.getString(this, "mat_lang"), "ta")) {
            MatrimonyLocale.setLanguage(this,"ta");
        } else if (Objects.equals(mainActivityHandler.getString(this, "mat_lang"), "en")) {
            MatrimonyLocale.setLanguage(this,"");
        }
        else {
            mainActivityHandler.putString(this, "mat_lang", "ta");
            MatrimonyLocale.setLanguage(this,"ta");

        }
        Intent i = new Intent(this, brinoria.matrimony_lib.Activity.Mat_Matrimony.class);
        i.putExtra("go_to", go_to);
        i.putExtra("user_id", user_id);
        i.putExtra("action", act);
        i.putExtra("close_act", "1");
        i.putExtra("noti_id", noti_id);

        // If the package lookup fails, pinfo stays null and requireNonNull below throws after the
        // stack trace is printed.
        PackageInfo pinfo = null;
        try {
            pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Objects.requireNonNull(pinfo);
        // The long version code is cast to int before being sent as a string.
        i.putExtra("v_code", "" + (int) PackageVersion.longVersionCode(pinfo));
        i.putExtra("fcm_token", getSharedPreference().getString(this, "token"));
        // finish() comes before startActivity, so this splash is not left on the back stack.
        finish();
        startActivity(i);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {

        SharedPreference prefs;
        String screenDensity;
        // Density is read before super.onCreate and only used for the bucket stored at the end.
        float density = getResources().getDisplayMetrics().density;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_lay);
        sharedPreference=new SharedPreference();
        getSharedPreference().putString(this, "activity_open_from", "");
        new ActivityInitializer(this);

        // The flag is keyed by today's date, so it suppresses in-app messages only on the first
        // launch that sees it. The flag is then cleared.
        if (getSharedPreference().getBoolean(this, "InAppMessageFalg" + formatToday())) {
            InAppMessages.getInstance().setSuppressed(true);
            getSharedPreference().putBoolean(this, "InAppMessageFalg" + formatToday(), false);
        } else {
            InAppMessages.getInstance().setSuppressed(false);

        }

        RelativeLayout layout_first_time = findViewById(R.id.layout_first_time);
        RelativeLayout layout_second_time = findViewById(R.id.layout_second_time);
        KonfettiView konfettiView = findViewById(R.id.konfettiView);
        ImageView load_img = findViewById(R.id.load_img);
        ImageView image_all = findViewById(R.id.image_all);


        if (Objects.equals(getSharedPreference().getString(SplashScreenNew.this, "open_screen_type"), "")){
            getSharedPreference().putString(this, "open_screen_type", "new");
        }

        // One-time migration: copy open_or_eixt into both image keys before removing it.
        // IMAGE_RESET set to DONE stops it from running again.
        if (Objects.equals(getSharedPreference().getString(this, "IMAGE_RESET"), "")) {
            getSharedPreference().putString(this, "IMAGE_RESET", "DONE");
            System.out.println("====open_or_eixt : " + getSharedPreference().getInt(this, "open_or_eixt"));
            getSharedPreference().putInt(this, "IMAGE_OPEN_SCREEN", getSharedPreference().getInt(this, "open_or_eixt"));
            getSharedPreference().putInt(this, "IMAGE_EXIT_SCREEN", getSharedPreference().getInt(this, "open_or_eixt"));
            getSharedPreference().remove(this, "open_or_eixt");
        }

        System.out.println("====IMAGE_OPEN_SCREEN : " + getSharedPreference().getInt(this, "IMAGE_OPEN_SCREEN"));
        System.out.println("====IMAGE_EXIT_SCREEN : " + getSharedPreference().getInt(this, "IMAGE_EXIT_SCREEN"));

        // The first launch gets a 4000 ms delay and stores 1, so every later launch takes the 3000
        // ms branch.
        if (getSharedPreference().getInt(this, "open" + Utils.openKeySuffix()) == DEFAULT_VALUE) {
            delayMillis = 4000;
            getSharedPreference().putInt(this, "open" + Utils.openKeySuffix(), 1);
            layout_first_time.setVisibility(View.VISIBLE);
            layout_second_time.setVisibility(View.GONE);
            File file = new File(getFilesDir() + "/tc/images/app_intro_image.webp");
            Uri fileUri = Uri.fromFile(new File(getFilesDir() + "/tc/images/app_intro_image.webp"));
            // Bundled fallback drawable for each IMAGE_OPEN_SCREEN choice when no intro image was downloaded
            if (getSharedPreference().getInt(this,"IMAGE_OPEN_SCREEN") == 0){
                if (!file.exists()) {
                    image_all.setBackgroundResource(2131231174);
                } else {
                    image_all.setImageURI(fileUri);
                }
            } else if (getSharedPreference().getInt(this,"IMAGE_OPEN_SCREEN") == 1){

                if (!file.exists()) {
                    image_all.setBackgroundResource(2131231171);
                } else {
                    image_all.setImageURI(fileUri);
                }
            } else if (getSharedPreference().getInt(this,"IMAGE_OPEN_SCREEN") == 2){
                if (!file.exists()) {
                    image_all.setBackgroundResource(2131231176);
                } else {
                    image_all.setImageURI(fileUri);
                }
            } else if (getSharedPreference().getInt(this,"IMAGE_OPEN_SCREEN") == 3){
                if (!file.exists()) {
                    image_all.setBackgroundResource(2131231168);
                } else {
                    image_all.setImageURI(fileUri);
                }
            }
        } else {
            delayMillis = 3000;
            layout_first_time.setVisibility(View.GONE);
            layout_second_time.setVisibility(View.VISIBLE);
            konfettiView.a(ConfettiPresets.create());
            load_img.setBackgroundResource(R.drawable.xml_cr_loading);
            new Handler(Objects.requireNonNull(Looper.myLooper())).post(new ImageViewRunnable(load_img, 2));

        }

        // delayMillis must be set above before this point, since scheduleNextScreen reads it
        // immediately. When the move flag is 0, DbMoveTask runs on a background scheduler with a 5
        // second timeout. Its results are delivered on the main thread.
        if (getSharedPreference().getInt(this, "DB_MOVE_neww" + Utils.dbMoveKeySuffix(this)) == 0) {
            ((DbMoveTask) apiClientLazy.getValue()).observe().withTimeUnit(TimeUnit.SECONDS).withTimeout(5).subscribeOn(WorkSchedulers.BACKGROUND).observeOn(MainThreadScheduler.get()).subscribe(new CallbackObserver<>(new IndexedConsumer(5, DbMoveNextHandler.INSTANCE), new IndexedCallback(new DbMoveErrorHandler(this), 6), new IndexedCallback(this, 1)));

        } else {
            scheduleNextScreen();
        }


        // Only exactly 0.75 is LDPI. Other values below 1 and anything above 3 fall into XXXHDPI.
        // For example, 2.625 is XXHDPI.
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
        // Uses delayMillis at call time. requireNonNull throws if called on a thread without a
        // Looper.
        final Runnable runnable = new ActivityRunnable(this, 11);
        new Handler(Objects.requireNonNull(Looper.myLooper())).postDelayed(runnable, this.delayMillis);
    }

    public final SharedPreference getSharedPreference() {
        final SharedPreference prefs = this.sharedPreference;
        return prefs;
    }
}
