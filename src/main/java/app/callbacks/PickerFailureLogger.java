/*
 * Shared failure listener that logs a file-picker task failure under the tag "TAG", together with
 * the exception.
 */
package app.callbacks;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public final class PickerFailureLogger implements OnFailureListener {
    public static final PickerFailureLogger INSTANCE = new PickerFailureLogger();

    @Override
    public final void onFailure(Exception exception) {
        Log.e("TAG", "Unable to open file from picker.", exception);
    }
}
