package brinoria.tamilcalender;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;

import com.google.protobuf.i1_2;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import my.ActionAdapter;
import my.ConsumerAdapter;
import my.DatabaseHelper2;
import my.ErrorHandler;
import my.MatrimonyRepository;
import my.PrefsHelper;
import my.SuccessHandler;

public final class NewAppWidget2 extends AppWidgetProvider {
    public Context context;
    public int[] appWidgetIds;
    public PrefsHelper prefs;
    public DatabaseHelper2 database;
    public final wp.l_2 cacheLazy = a6.c_2.n(new CacheInitializer());

    private final class CacheInitializer extends kq.l_2 implements jq.a_2 {
        public CacheInitializer() {
            super(0);
        }

        @Override
        public final Object invoke() {
            Context applicationContext = context;
            return new MatrimonyRepository(applicationContext);
        }
    }

    // Today's date as dd-MM-yyyy
    public static String getDateKey() {
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        int date = calendar.get(Calendar.DATE);

        StringBuilder sb = new StringBuilder();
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
        Cursor c = database.query("select day,month,year,tam_month,tam_year,tam_day,nallanerem_m,nallanerem_e,date,weekday from main_table");
        c.moveToFirst();
        String day = c.getString(c.getColumnIndexOrThrow("day"));
        if (day.length() == 1) {
            StringBuilder sb = new StringBuilder();
            sb.append('0');
            sb.append(day);
            day = sb.toString();
        }
        String date2 = i1_2.q(c.getString(3)) + " -  " + c.getString(5) + ", " + i1_2.t(c.getString(c.getColumnIndexOrThrow("weekday")));
        String monthName = i1_2.i(c.getString(1));
        c.close();

        InputDialog.WidgetUpdater.updateAppWidget(context, manager, widgetId, day, date2, monthName);
    }

    public final void updateWidget(Context context, int widgetId) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        database = new DatabaseHelper2(context);
        Cursor c = null; // Initialize cursor to null
        try {
            c = database.query("select day,month,year,tam_month,tam_year,tam_day,nallanerem_m,nallanerem_e,date,weekday from main_table where date = '" + getDateKey() + "'");
            if (c.getCount() != 0) {
                c.moveToFirst();
                String day = c.getString(c.getColumnIndexOrThrow("day"));
                if (day.length() == 1) {
                    StringBuilder sb = new StringBuilder();
                    sb.append('0');
                    sb.append(day);
                    day = sb.toString();
                }
                String date = i1_2.q(c.getString(3)) + " -  " + c.getString(5) + "\n" + i1_2.t(c.getString(c.getColumnIndexOrThrow("weekday")));
                String monthName = i1_2.i(c.getString(1));

                InputDialog.WidgetUpdater.updateAppWidget(context, manager, widgetId, day, date, monthName);
            } else {
                updateWidgetFromCache(context, widgetId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("new Reciver uppppppppppppp error : " + e);
        } finally {
            if (c != null) {
                c.close(); // Close cursor only if it is not null
            }
        }
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        prefs = new PrefsHelper();
        this.context = context;
        this.appWidgetIds = appWidgetIds;
        StringBuilder sb = new StringBuilder("DB_MOVE_neww");
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int versionCode = (int) b4.a_2.a(packageInfo);
        sb.append(versionCode);
        String dbMoveKey = sb.toString();
        if (prefs.getInt(context, dbMoveKey) == 0) {
            ((MatrimonyRepository) cacheLazy.getValue())
                    .load()
                    .f(TimeUnit.SECONDS)
                    .g(so.a_2.LATEST)
                    .g(pp.a_2.b)
                    .c(to.a_2.a())
                    .e(new kp.c_2<>(new ConsumerAdapter(SuccessHandler.INSTANCE, 1),
                            new ActionAdapter(ErrorHandler.INSTANCE, 1),
                            new v1.UpdateCallback(this, 13)));
        } else {
            for (int widgetId : appWidgetIds) {
                System.out.println("new Reciver uppppppppppppp for");
                System.out.println("new Reciver uppppppppppppp for if");
                updateWidget(context, widgetId);
            }
        }
    }
}
