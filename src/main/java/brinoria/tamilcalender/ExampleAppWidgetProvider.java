/*
 * Registers a home-screen widget provider whose update callback does nothing, so it never pushes
 * new views to its widgets.
 */
package brinoria.tamilcalender;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

public class ExampleAppWidgetProvider extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,int[] appWidgetIds) {
    }
}
