package brinoria.tamilcalender;

import android.view.View;

/** NewUserScreensTest.tap for the rental and service-provider tests in other packages. */
public final class RentalScreensTap {

    public static void tap(View view) {
        NewUserScreensTest.tap(view);
    }
}
