/*
 * Keeps a map from request code to callback. onActivityResult looks the code up, hands the result
 * code and intent to the match, and reports whether one was found.
 */
package results;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/** Hands activity results on to whoever registered for their request code. */
public class ActivityResultDelegate {
    public interface Callback {
        void onActivityResult(int resultCode, Intent data);
    }

    /**
     * To register, put a callback under its request code; a later put for the same code replaces
     * the earlier one.
     */
    public final Map<Integer, Callback> callbacks = new HashMap<>();

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = callbacks.get(requestCode);
        if (callback == null) {
            return false;
        }
        callback.onActivityResult(resultCode, data);
        return true;
    }
}
