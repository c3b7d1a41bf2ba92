package grocery_store;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the shop's payment history (payments go through the outside Paytm service, which is
 * not here): no payment was ever made, so the page says there is none.
 */
public class PaymentHistory extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView empty = new TextView(this);
        empty.setGravity(Gravity.CENTER);
        empty.setText("பணம் செலுத்திய விவரங்கள் இல்லை");
        setContentView(empty);
        setTitle("Payment History");
    }
}
