/*
 * Runs the app's start screen: it resets and reads launch preferences, opens three SQLite
 * databases and creates any missing tables, then shows one of two splash layouts. The choice
 * depends on whether the current version code has been opened before. It then starts either an
 * RxJava subscription on the lazily built MatrimonyRepository or a MatrimonySyncTask coroutine,
 * chosen by a per-version "DB_MOVE_neww" preference. Finally it stores a screen-density bucket.
 * Leaving the screen goes through openHome, which sets launchTarget so that onResume can start the
 * home screen if the activity was not resumed at that moment. openMatrimonyScreen leaves through a
 * matrimony activity instead. onDestroy stops the subscription and the coroutine scope before
 * closing the databases.
 */
package brinoria.tamilcalender;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;


import solrevia.user_register.ScrollChangeHandler;

import handlers.ErrorConsumer;

import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import loader.LoaderRunnable;
import matrimony.LocaleUtils;
import matrimony.MatrimonyPrefs;
import my.MatrimonyErrorHandler;
import my.MatrimonyRepository;
import my.MatrimonyResultHandler;
import my.MatrimonySchedulers;
import my.MatrimonySyncTask;
import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;
import nl.dionsegijn.konfetti.core.PartyFactory;
import nl.dionsegijn.konfetti.core.Position;
import nl.dionsegijn.konfetti.core.emitter.Emitter;
import nl.dionsegijn.konfetti.core.emitter.EmitterConfig;
import nl.dionsegijn.konfetti.xml.KonfettiView;
import popup.PopupStateHolder;

public final class SplashScreen extends AppCompatActivity {
    /**
     * Starts at 5000 ms; onCreate overwrites it with 4000 on the first open of a version code and
     * 3000 otherwise.
     */
    public long splashDelayMillis = 5000L;

    /**
     * Bound to the main dispatcher, so MatrimonySyncTask starts on the UI thread; onDestroy
     * cancels it.
     */
    public final CoroutineScope scope;
    /**
     * Null until onCreate assigns it, and openMatrimonyScreen replaces it with a fresh store;
     * getSharedPreference returns this field, so no preference call may run before onCreate.
     */
    public PreferenceStore sharedPreference;
    public int pendingCount;
    /**
     * Zero until openHome sets it to 1; onResume starts the home screen whenever it is 1.
     */
    public int launchTarget;
    /**
     * myDb, myDb1 and coinsDb are opened in onCreate and closed in onDestroy.
     */
    public SQLiteDatabase myDb;
    public SQLiteDatabase myDb1;
    public SQLiteDatabase coinsDb;
    /**
     * Assigned only in the first-run branch of onCreate, so it stays null otherwise; onDestroy
     * checks for that.
     */
    private Disposable firstRunDisposable;

    public final String openShortcutsAction = "brinoria.tamilcalender.OPEN_SHORTCUTS";
    public final String openShortcutsMonthAction = "brinoria.tamilcalender.OPEN_SHORTCUTS_MONTH";
    public final String openShortcutsSmartToolsAction = "brinoria.tamilcalender.OPEN_SHORTCUTS_DORVOVIA";
    /**
     * Nothing builds the repository until getValue() is called, which happens here only in
     * onCreate's first-run branch.
     */
    public final Lazy<MatrimonyRepository> matrimonyService;

    public SplashScreen() {
        super();
        this.scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
        // Builds the repository the first time the lazy value is read
        final class MatrimonyServiceFactory extends Lambda<MatrimonyRepository> implements Function0<MatrimonyRepository> {
            MatrimonyServiceFactory() {
                super(0);
            }

            @Override
            public final MatrimonyRepository invoke() {
                return new MatrimonyRepository(SplashScreen.this);
            }
        }
        this.matrimonyService = LazyKt.lazy(new MatrimonyServiceFactory());
    }

    /**
     * Returns null before onCreate opens the database.
     */
    public final SQLiteDatabase getMyDb1() {
        return this.myDb1;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        PackageInfo pInfo;
        super.onCreate(bundle);
        setContentView(R.layout.open_lay);

        this.sharedPreference = new PreferenceStore();
        PreferenceStore sharedPreference = getSharedPreference();
        // Clears "activity_open_from" on every launch of this screen.
        sharedPreference.putString(this, "activity_open_from", "");

        // The helper instance is not kept, so only the work done in its constructor takes effect.
        new CalendarDbHelper(this);

        // The key is the flag name plus getCurday(), so each calendar day has its own flag. A true
        // flag is used once: the popup state becomes true and the flag is reset, so a later open
        // on the same day sets the state to false.
        if (getSharedPreference().getBoolean(this, "InAppMessageFalg" + getCurday())) {
            PopupStateHolder.getInstance().setState(true);

            sharedPreference = getSharedPreference();
            sharedPreference.putBoolean(this, "InAppMessageFalg" + getCurday(), false);
        } else {
            PopupStateHolder.getInstance().setState(false);
        }

        // Mode 0 is Context.MODE_PRIVATE; the database file is created if it does not exist.
        SQLiteDatabase openedMyDb = openOrCreateDatabase("myDB", 0, null);
        this.myDb = openedMyDb;
        SQLiteDatabase openedMyDb1 = openOrCreateDatabase("myDB1", 0, null);
        this.myDb1 = openedMyDb1;
        SQLiteDatabase openedCoinsDb = openOrCreateDatabase("coins_db", 0, null);
        this.coinsDb = openedCoinsDb;

        // CREATE TABLE IF NOT EXISTS makes these statements safe to repeat on every launch, but it
        // never alters a table that already exists, so a column added here will not reach
        // databases that were created earlier.
        getMyDB().execSQL("CREATE TABLE IF NOT EXISTS noti_cal (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,message VARCHAR,date VARCHAR,time VARCHAR,isclose INT(4),isshow INT(4) default 0,type VARCHAR,bm VARCHAR,ntype VARCHAR,url VARCHAR);");
        getMyDB().execSQL("CREATE TABLE IF NOT EXISTS notify_mark (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer);");
        getMyDB().execSQL("CREATE TABLE IF NOT EXISTS notify_saved (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer,title VARCHAR,message VARCHAR);");
        getMyDB().execSQL("CREATE TABLE IF NOT EXISTS share_noti (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,sahre_msg VARCHAR,date VARCHAR,time VARCHAR);");

        // This notify_saved is a separate table in myDB1, with the same schema as the one in myDB.
        getMyDb1().execSQL("CREATE TABLE IF NOT EXISTS notify_saved (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer,title VARCHAR,message VARCHAR);");
        getMyDb1().execSQL("CREATE TABLE IF NOT EXISTS jothi_saved (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer,title VARCHAR,message VARCHAR);");
        getMyDb1().execSQL("CREATE TABLE IF NOT EXISTS story_saved (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer,title VARCHAR,message VARCHAR);");
        getMyDb1().execSQL("CREATE TABLE IF NOT EXISTS home_button_saved (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer,cat_id integer,title VARCHAR,img1 VARCHAR,img2 VARCHAR,is_shown integer,hide integer);");
        getMyDb1().execSQL("CREATE TABLE IF NOT EXISTS notes (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,des VARCHAR,date VARCHAR,time VARCHAR,day VARCHAR,month VARCHAR,year VARCHAR,isremaind INT(4),isclose INT(4),cate VARCHAR,remaind_type VARCHAR,adv_time VARCHAR,adv_day VARCHAR,adv_month VARCHAR,adv_year VARCHAR);");

        this.coinsDb.execSQL("CREATE TABLE IF NOT EXISTS coins_click_offline (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,master_id integer,title VARCHAR,des VARCHAR,key_name VARCHAR,click_date_time VARCHAR);");
        this.coinsDb.execSQL("CREATE TABLE IF NOT EXISTS coins_click_master (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,des VARCHAR,key_name VARCHAR,image_name VARCHAR,item_id integer,point integer);");

        View firstTimeView = findViewById(R.id.layout_first_time);
        final RelativeLayout splash_lay = (RelativeLayout) firstTimeView;
        View secondTimeView = findViewById(R.id.layout_second_time);
        final RelativeLayout splash_lay_second = (RelativeLayout) secondTimeView;
        View confettiView = findViewById(R.id.konfettiView);
        final KonfettiView konfettiView = (KonfettiView) confettiView;
        View loadImgView = findViewById(R.id.load_img);
        final ImageView los_img = (ImageView) loadImgView;
        View imageAllView = findViewById(R.id.image_all);
        final ImageView image_all = (ImageView) imageAllView;

        // "open_screen_type" is set to "new" only while its stored value equals the empty string.
        if (Objects.equals(getSharedPreference().getString(this, "open_screen_type"), "")) {
            getSharedPreference().putString(this, "open_screen_type", "new");
        }

        // A one-time migration guarded by IMAGE_RESET: the marker is written first, then the int
        // under "open_or_eixt" is copied to both IMAGE_OPEN_SCREEN and IMAGE_EXIT_SCREEN, and the
        // old key is removed.
        if (Objects.equals(getSharedPreference().getString(this, "IMAGE_RESET"), "")) {
            sharedPreference = getSharedPreference();
            sharedPreference.putString(this, "IMAGE_RESET", "DONE");

            sharedPreference = getSharedPreference();
            System.out.println("====open_or_eixt : " + sharedPreference.getInt(this, "open_or_eixt"));

            sharedPreference = getSharedPreference();
            sharedPreference.putInt(this, "IMAGE_OPEN_SCREEN", getSharedPreference().getInt(this, "open_or_eixt"));

            sharedPreference = getSharedPreference();
            sharedPreference.putInt(this, "IMAGE_EXIT_SCREEN", getSharedPreference().getInt(this, "open_or_eixt"));

            sharedPreference = getSharedPreference();
            sharedPreference.remove(this, "open_or_eixt");
        }

        PrintStream out = System.out;
        out.println("====IMAGE_OPEN_SCREEN : " + getSharedPreference().getInt(this, "IMAGE_OPEN_SCREEN"));
        out.println("====IMAGE_EXIT_SCREEN : " + getSharedPreference().getInt(this, "IMAGE_EXIT_SCREEN"));

        // The key carries the version code. For example, version code 57 gives "open57": the first
        // launch finds 0, takes this branch and stores 1, and later launches of that version take
        // the else branch.
        if (getSharedPreference().getInt(this, "open" + CalendarUtils.getVersionCode(this)) == 0) {
            splashDelayMillis = 4000L;
            sharedPreference = getSharedPreference();
            sharedPreference.putInt(this, "open" + CalendarUtils.getVersionCode(this), 1);

            splash_lay.setVisibility(View.VISIBLE);
            splash_lay_second.setVisibility(View.GONE);

            // A downloaded intro image under files/tc/images overrides the bundled drawable for
            // every IMAGE_OPEN_SCREEN value from 0 to 3. These values only pick which drawable is
            // used when the file is absent, and any other value leaves image_all unset.
            String IMAGE_ROOT_PATH = getFilesDir() + "/tc/images/";
            String IMAGE_PATH = IMAGE_ROOT_PATH + "app_intro_image" + ".webp";
            File file = new File(IMAGE_PATH);
            Uri uri = Uri.fromFile(new File(IMAGE_ROOT_PATH + "app_intro_image" + ".webp"));

            if (getSharedPreference().getInt(this, "IMAGE_OPEN_SCREEN") == 0) {
                if (file.exists()) {
                    image_all.setImageURI(uri);
                } else {
                    image_all.setBackgroundResource(R.drawable.calendar_hindu_intro_screen);
                }
            } else if (getSharedPreference().getInt(this, "IMAGE_OPEN_SCREEN") == 1) {
                if (file.exists()) {
                    image_all.setImageURI(uri);
                } else {
                    image_all.setBackgroundResource(R.drawable.calendar_christ_intro_screen);
                }
            } else if (getSharedPreference().getInt(this, "IMAGE_OPEN_SCREEN") == 2) {
                if (file.exists()) {
                    image_all.setImageURI(uri);
                } else {
                    image_all.setBackgroundResource(R.drawable.calendar_muslim_intro_screen);
                }
            } else if (getSharedPreference().getInt(this, "IMAGE_OPEN_SCREEN") == 3) {
                if (file.exists()) {
                    image_all.setImageURI(uri);
                } else {
                    image_all.setBackgroundResource(R.drawable.calendar_all_screen);
                }
            }

        } else {
            splashDelayMillis = 3000L;
            splash_lay.setVisibility(View.GONE);
            splash_lay_second.setVisibility(View.VISIBLE);

            // Colour ints handed to the confetti party.
            List<Integer> list = Arrays.asList(16572810, 16740973, 16003181, 11832815);

            TimeUnit timeUnit = TimeUnit.MILLISECONDS;

            // 100 particles over 100 ms
            EmitterConfig particleConfig = new Emitter(timeUnit.convert(100L, timeUnit), timeUnit).max(100);

            // Relative(0.5, 0.3) places the burst at the horizontal centre, 30% of the way down
            // the view.
            konfettiView.start(new PartyFactory(particleConfig).colors(list).position(new Position.Relative(0.5, 0.3)).build());

            los_img.setBackgroundResource(R.drawable.xml_cr_loading);

            // Posting to the current looper makes LoaderRunnable run after onCreate returns, on
            // the same thread.
            new Handler(Looper.myLooper()).post(new LoaderRunnable(los_img, 9));

        }

        // The key carries the installed version code
        sharedPreference = getSharedPreference();
        // The long version code is cast to int and appended, so version code 57 gives the key
        // "DB_MOVE_neww57".
        StringBuilder builder = new StringBuilder("DB_MOVE_neww");
        try {
            // Flag 0 requests no optional package data; only the version code is read from the
            // result.
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            pInfo = null;
        }

        // A stored value of 0 for this version's key runs the repository observable; any other
        // value launches the coroutine task.
        if (sharedPreference.getInt(this, builder.append((int) androidx.core.content.pm.PackageInfoCompat.getLongVersionCode(pInfo)).toString()) == 0) {

            // LATEST keeps only the newest item if the main thread falls behind. The work
            // subscribes on the io scheduler and delivers results on the Android main thread.
            Flowable observable = matrimonyService.getValue().getObservable().toFlowable(BackpressureStrategy.LATEST).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

            // Flowable.subscribe takes the onNext, onError and onComplete handlers in that order.
            // The returned Disposable is kept so that onDestroy can stop delivery.
            this.firstRunDisposable = observable.subscribe(new MatrimonyErrorHandler(MatrimonySchedulers.INSTANCE, 1), new ErrorConsumer(new MatrimonyResultHandler(this), 1), new ScrollChangeHandler(this, 10));

        } else {
            // The task runs in the activity's main-dispatcher scope and is cancelled with it in
            // onDestroy.
            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MatrimonySyncTask(this, null));
        }

        // The density is mapped to a bucket by the branches below. For example, 2.625 falls in the
        // range above 2.0 up to 3.0 and gives XXHDPI, while 3.5 reaches the final else and gives
        // XXXHDPI. Any value that matches no branch lands in that else.
        float density = getResources().getDisplayMetrics().density;

        if (density == 0.75F) {
            sharedPreference = getSharedPreference();
            sharedPreference.putString(this, "SCREEN_DENSITY", "LDPI");
        } else if (density >= 1.0F && density < 1.5F) {
            sharedPreference = getSharedPreference();
            sharedPreference.putString(this, "SCREEN_DENSITY", "MDPI");
        } else if (density == 1.5F) {
            sharedPreference = getSharedPreference();
            sharedPreference.putString(this, "SCREEN_DENSITY", "HDPI");
        } else if (density > 1.5F && density <= 2.0F) {
            sharedPreference = getSharedPreference();
            sharedPreference.putString(this, "SCREEN_DENSITY", "XHDPI");
        } else if (density > 2.0F && density <= 3.0F) {
            sharedPreference = getSharedPreference();
            sharedPreference.putString(this, "SCREEN_DENSITY", "XXHDPI");
        } else {
            sharedPreference = getSharedPreference();
            sharedPreference.putString(this, "SCREEN_DENSITY", "XXXHDPI");
        }

    }

    // Today's date as DD-MM-YYYY
    public final String getCurday() {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1 below; day and month are padded to two
        // digits, so day 5 and month index 0 give "05-01-" followed by the year. The default time
        // zone is used.
        int month = c.get(Calendar.MONTH);
        int year = c.get(Calendar.YEAR);
        int day = c.get(Calendar.DAY_OF_MONTH);
        StringBuilder sb = new StringBuilder();
        String dayText = "" + day;
        sb.append(dayText.length() == 1 ? "0".concat(dayText) : dayText);
        sb.append('-');
        String monthText = "" + (month + 1);
        sb.append(monthText.length() == 1 ? "0".concat(monthText) : monthText);
        sb.append('-');
        sb.append(year);
        return sb.toString();
    }

    public final SQLiteDatabase getMyDB() {
        return this.myDb;
    }

    /**
     * Returns null until onCreate runs.
     */
    public final PreferenceStore getSharedPreference() {
        return this.sharedPreference;
    }

    /**
     * Prepares the matrimony preferences, then swaps this screen for the matrimony activity.
     * "ver_code_name" is cleared, "v_code" is set to "99", and the calendar's "token" is copied
     * across before the locale is applied.
     */
    public final void openMatrimonyScreen(String go_to, String user_id, String action, String noti_id) {

        MatrimonyPrefs matrimonyPreference = new MatrimonyPrefs();

        // Replaces the field, so later getSharedPreference calls return this new store.
        this.sharedPreference = new PreferenceStore();

        matrimonyPreference.putValue(this, "ver_code_name", "");
        matrimonyPreference.putValue(this, "token", getSharedPreference().getString(getBaseContext(), "token"));
        matrimonyPreference.putValue(this, "v_code", "99");

        String language = matrimonyPreference.getString(this, "mat_lang");
        // "ta" selects Tamil and "en" passes an empty locale code; any other value, including
        // unset, is stored as "ta" and Tamil is applied.
        if (Objects.equals(language, "ta")) {
            LocaleUtils.setLocale(this, "ta");
        } else if (Objects.equals(language, "en")) {
            LocaleUtils.setLocale(this, "");
        } else {
            matrimonyPreference.putValue(this, "mat_lang", "ta");
            LocaleUtils.setLocale(this, "ta");
        }

        // The target is named by class name only, so if no such activity is registered in this
        // app, startActivity throws ActivityNotFoundException. close_act is always "1".
        Intent intent = new Intent().setClassName(this, "brinoria.matrimony_lib.Activity.Mat_Matrimony").putExtra("go_to", go_to).putExtra("user_id", user_id).putExtra("action", action).putExtra("close_act", "1").putExtra("noti_id", noti_id);
        // finish() only marks the activity to close, so startActivity still works afterwards.
        finish();
        startActivity(intent);
    }

    /** The splash's work is done: the home opens (now, or on the next resume). */
    public final void openHome() {
        this.launchTarget = 1;
        // If the activity is not resumed (for example in the background), nothing starts here; the
        // flag set above makes onResume do the launch. The isFinishing check avoids a second
        // launch once finish has run.
        if (!isFinishing() && getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)) {
            Intent intent = new Intent(this, Main_open_new.class);
            finish();
            startActivity(intent);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // launchTarget is never reset, so each resume of this instance with the flag set launches
        // the home screen; finish() stops further resumes.
        if (this.launchTarget == 1) {
            android.content.Intent intent = new android.content.Intent(this, brinoria.tamilcalender.Main_open_new.class);
            finish();
            startActivity(intent);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Asynchronous work is stopped before the databases it may use are closed.
        if (this.firstRunDisposable != null) {
            this.firstRunDisposable.dispose();
        }
        CoroutineScopeKt.cancel(this.scope, null);
        this.myDb.close();
        this.myDb1.close();
        this.coinsDb.close();
    }

}
