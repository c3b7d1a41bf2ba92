/*
 * Home-screen widget provider: on each update it gives every placed instance of this provider the
 * widget1 layout, and a tap on that layout or either image opens App_search_Activity1.
 */
package brinoria.tamilcalender;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

/**
 * Implementation of App Widget functionality.
 */
public class NewAppWidget1 extends AppWidgetProvider {


    @Override

    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        ComponentName widget = new ComponentName(context, NewAppWidget1.class);
        // The ids are read from the manager rather than from the argument, so every placed
        // instance of this provider is refreshed, not just the ones named in the call.
        int[] appWidgetIds1 = appWidgetManager.getAppWidgetIds(widget);
        for (int appWidgetId : appWidgetIds1) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget1);
            Intent intent=new Intent(context, App_search_Activity1.class);
            // The activity intent carries the widget update action as its action string;
            // App_search_Activity1 receives it with that action.
            intent.setAction(
                    AppWidgetManager.ACTION_APPWIDGET_UPDATE);

            // One PendingIntent with request code 0 is shared by the layout and both images, so a
            // tap on any of them opens App_search_Activity1.
            PendingIntent pendingIntent=PendingIntent.getActivity(context, 0,intent, PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.main_lay, pendingIntent);
            views.setOnClickPendingIntent(R.id.imgg1, pendingIntent);
            views.setOnClickPendingIntent(R.id.imgg2, pendingIntent);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}
