package brinoria.tamilcalender;

import android.view.View;

/** NewUserScreensTest.tap for the library tests in other packages: taps a view the user can see (or scroll to). */
public final class LibraryScreensTap {
    private LibraryScreensTap() {
    }

    public static void tap(View view) {
        NewUserScreensTest.tap(view);
    }
}
