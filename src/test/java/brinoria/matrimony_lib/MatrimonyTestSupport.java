package brinoria.matrimony_lib;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import brinoria.matrimony_lib.Activity.Mat_Matrimony;

/** Shared steps of the matrimony tests. */
final class MatrimonyTestSupport {
    private MatrimonyTestSupport() {
    }

    /** Runs the main looper until the condition holds (the server answers on Volley's threads). */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The intent that the home's openMatrimony starts the library with. */
    static Intent launchIntent() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Mat_Matrimony.class);
        i.putExtra("go_to", "");
        i.putExtra("user_id", "");
        i.putExtra("action", "");
        i.putExtra("noti_id", "");
        i.putExtra("v_code", "1");
        i.putExtra("fcm_token", "push-token-1");
        return i;
    }
}
