package brinoria.tamilcalender;

import android.view.View;

/** NewUserScreensTest.tap for the store libraries' tests, which live in their own packages. */
public final class StoreTap {
    public static void tap(View view) {
        NewUserScreensTest.tap(view);
    }
}
