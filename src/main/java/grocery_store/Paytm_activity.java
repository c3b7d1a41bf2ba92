package grocery_store;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.CalendarUtils;

/**
 * Stand-in for the shop's Paytm payment page (an outside payment service): no payment goes through,
 * so the page answers unpaid and closes; the shop's "paystatus" stays as it was.
 */
public class Paytm_activity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CalendarUtils.showCenteredToast(this, "பணம் செலுத்தப்படவில்லை");
        finish();
    }
}
