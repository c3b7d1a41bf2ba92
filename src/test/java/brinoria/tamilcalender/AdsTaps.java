package brinoria.tamilcalender;

import android.view.View;

/** NewUserScreensTest.tap for the local and classified ads tests, which live in their libraries' packages. */
public final class AdsTaps {
    public static void tap(View view) {
        NewUserScreensTest.tap(view);
    }
}
