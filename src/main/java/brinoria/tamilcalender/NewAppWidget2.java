/*
 * Draws a home-screen calendar widget from rows of the main_table table. onUpdate records the
 * context and widget ids, then builds a preference key from a fixed prefix and the app's version
 * code. When the preference read for that key returns 0, the widgets are drawn only after the
 * repository's observable completes on the main thread; otherwise they are drawn at once.
 * updateWidget looks up today's row by its dd-MM-yyyy key and falls back to updateWidgetFromCache,
 * which reads the table's first row. Both pass the day, a Tamil date line and the month name to
 * InputDialog.WidgetUpdater.updateAppWidget.
 */
package brinoria.tamilcalender;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;

import app.callbacks.CalendarDbHelper;
import app.callbacks.PreferenceStore;
import app.callbacks.TamilCalendarLabels;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.schedulers.Schedulers;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.Calendar;
import java.util.Locale;

import my.MatrimonyErrorHandler;
import my.MatrimonyRepository;
import my.MatrimonySchedulers;

public final class NewAppWidget2 extends AppWidgetProvider {
    /**
     * Assigned in onUpdate; the lazy repository reads it when first built, so onUpdate must set it
     * before cacheLazy.getValue() runs.
     */
    public Context context;
    public int[] appWidgetIds;
    public PreferenceStore prefs;
    /**
     * Replaced on each updateWidget call; updateWidgetFromCache reads it and relies on
     * updateWidget having set it first.
     */
    public CalendarDbHelper database;
    /**
     * The repository is built once per provider instance, on the first getValue call.
     */
    public final Lazy<MatrimonyRepository> cacheLazy = LazyKt.lazy(new CacheInitializer());

    private final class CacheInitializer extends Lambda<MatrimonyRepository> implements Function0<MatrimonyRepository> {
        public CacheInitializer() {
            super(0);
        }

        @Override
        public final MatrimonyRepository invoke() {
            // Reads the outer context field set in onUpdate, so this runs as intended only after
            // that assignment.
            Context applicationContext = context;
            return new MatrimonyRepository(applicationContext);
        }
    }

    // Today's date as dd-MM-yyyy
    public static String getDateKey() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1 below; day 5 with month index 2 gives
        // "05-03-" followed by the four-digit year.
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        int date = calendar.get(Calendar.DATE);

        StringBuilder sb = new StringBuilder();
        // Locale.ENGLISH keeps ASCII digits whatever the device locale, so the key can match the
        // date column.
        String format = String.format(Locale.ENGLISH, "%02d", date);
        sb.append(format);
        sb.append('-');
        String format2 = String.format(Locale.ENGLISH, "%02d", month + 1);
        sb.append(format2);
        sb.append('-');
        sb.append(year);
        return sb.toString();
    }

    // Fills the widget from the first row of main_table
    public final void updateWidgetFromCache(Context context, int widgetId) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // No where clause, so which row moveToFirst reaches depends on the order the table
        // returns.
        Cursor c = database.query("select day,month,year,tam_month,tam_year,tam_day,nallanerem_m,nallanerem_e,date,weekday from main_table");
        String day;
        String date2;
        String monthName;
        try {
            // An empty result makes the following getString calls throw; updateWidget's catch then
            // handles it.
            c.moveToFirst();
            day = c.getString(c.getColumnIndexOrThrow("day"));
            // Pads a one-digit day, so "7" becomes "07"; longer values pass unchanged.
            if (day.length() == 1) {
                StringBuilder sb = new StringBuilder();
                sb.append('0');
                sb.append(day);
                day = sb.toString();
            }
            // Indexes follow the select list: 3 is tam_month, 5 is tam_day. The parts are joined
            // with ", ", while updateWidget uses a line break.
            date2 = TamilCalendarLabels.getTamilMonthName(c.getString(3)) + " -  " + c.getString(5) + ", " + TamilCalendarLabels.getWeekdayName(c.getString(c.getColumnIndexOrThrow("weekday")));
            monthName = TamilCalendarLabels.getGregorianMonthName(c.getString(1));
        } finally {
            // The cursor is closed even when a read throws, and in that case the widget update
            // below is skipped.
            c.close();
        }

        InputDialog.WidgetUpdater.updateAppWidget(context, manager, widgetId, day, date2, monthName);
    }

    public final void updateWidget(Context context, int widgetId) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        database = new CalendarDbHelper(context);
        Cursor c = null; // Initialize cursor to null
        try {
            // The key is computed at call time and compared with the date column as text.
            c = database.query("select day,month,year,tam_month,tam_year,tam_day,nallanerem_m,nallanerem_e,date,weekday from main_table where date = '" + getDateKey() + "'");
            // No row for today falls back to the table's first row.
            if (c.getCount() != 0) {
                c.moveToFirst();
                String day = c.getString(c.getColumnIndexOrThrow("day"));
                if (day.length() == 1) {
                    StringBuilder sb = new StringBuilder();
                    sb.append('0');
                    sb.append(day);
                    day = sb.toString();
                }
                String date = TamilCalendarLabels.getTamilMonthName(c.getString(3)) + " -  " + c.getString(5) + "\n" + TamilCalendarLabels.getWeekdayName(c.getString(c.getColumnIndexOrThrow("weekday")));
                String monthName = TamilCalendarLabels.getGregorianMonthName(c.getString(1));

                InputDialog.WidgetUpdater.updateAppWidget(context, manager, widgetId, day, date, monthName);
            } else {
                updateWidgetFromCache(context, widgetId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("new Reciver uppppppppppppp error : " + e);
        } finally {
            // c stays null when the query itself throws.
            if (c != null) {
                c.close(); // Close cursor only if it is not null
            }
        }
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        prefs = new PreferenceStore();
        this.context = context;
        this.appWidgetIds = appWidgetIds;
        // Appending the version code gives each app version its own flag, for example the prefix
        // followed by "42".
        StringBuilder sb = new StringBuilder("DB_MOVE_neww");
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int versionCode = (int) androidx.core.content.pm.PackageInfoCompat.getLongVersionCode(packageInfo);
        sb.append(versionCode);
        String dbMoveKey = sb.toString();
        if (prefs.getInt(context, dbMoveKey) == 0) {
            // As the splash moves the database: then every widget is drawn.
            cacheLazy.getValue()
                    .getObservable()
                    .toFlowable(BackpressureStrategy.LATEST)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MatrimonyErrorHandler(MatrimonySchedulers.INSTANCE, 1),
                            Throwable::printStackTrace,
                            () -> {
                                // observeOn puts this completion callback on the main thread,
                                // where each widget is redrawn.
                                for (int widgetId : appWidgetIds) {
                                    updateWidget(context, widgetId);
                                }
                            });
        } else {
            // The flag is already non-zero, so widgets are drawn directly on the calling thread.
            for (int widgetId : appWidgetIds) {
                System.out.println("new Reciver uppppppppppppp for");
                System.out.println("new Reciver uppppppppppppp for if");
                updateWidget(context, widgetId);
            }
        }
    }
}
