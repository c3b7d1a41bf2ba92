package my;

import android.content.Context;

import app.callbacks.CalendarDbHelper;
import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import io.reactivex.rxjava3.core.Observable;

/**
 * Despite its name, moves the bundled calendar database into place: the splash runs it once per
 * app version (pref "DB_MOVE_neww" + version code) and goes on to the home when it completes.
 */
public class MatrimonyRepository {
    public final Context context;

    public MatrimonyRepository(Context context) {
        this.context = context;
    }

    public Observable<Integer> getObservable() {
        return Observable.fromCallable(() -> {
            new CalendarDbHelper(context).copyDatabaseFromAssets();
            new PreferenceStore().putInt(context, "DB_MOVE_neww" + CalendarUtils.getVersionCode(context), 1);
            return 1;
        });
    }

}
