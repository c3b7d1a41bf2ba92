package app.callbacks;

import android.util.Log;

import p.h.b.d.o.e_2;

/**
 * Shared stateless listener that logs picker failures with their stack trace.
 */
public final class SetFragmentPickerFailureLogger implements e_2 {
    public static final SetFragmentPickerFailureLogger INSTANCE = new SetFragmentPickerFailureLogger();

    @Override
    public final void c(Exception exception) {
        Log.e("TAG", "Unable to open file from picker.", exception);
    }
}
