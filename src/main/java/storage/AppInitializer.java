package storage;

import android.content.Context;

/**
 * Makes sure the library's quotes database exists before the launch reads it.
 */
public final class AppInitializer {
    public AppInitializer(Context context) {
        new QuoteDatabase(context).getWritableDatabase().close();
    }
}
