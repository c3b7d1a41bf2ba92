/*
 * Shows the outcome of a PDF payment from the "message" and "product_id" extras. Three status
 * strings are recognized, and each sets the message text and the button label. A success also
 * clears "view_pdf" and appends the product id to the comma-separated "purchased_book" preference
 * that other screens count. When the back key follows a success, two preferences are set before
 * closing.
 */
package brinoria.pdf.store.library;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.quadevik.PrefsHelper;

import brinoria.tamilcalender.R;

import ew.StatusClickListener;

public class PayementStatus extends AppCompatActivity {

    public TextView purchasedpdf, purchasedpdf_count;
    public String strr = "", strr_val = "", name = "", product_id = "";
    /**
     * The helper is created with the activity and shared by onCreate and onKeyDown.
     */
    public final PrefsHelper prefs = new PrefsHelper();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payement_status_pdf);

        Bundle extras = getIntent().getExtras();
        strr = extras.getString("message");
        product_id = extras.getString("product_id");

        purchasedpdf = findViewById(R.id.purchasedpdf);
        purchasedpdf_count = findViewById(R.id.purchasedpdf_count);
        TextView tit_txtx = findViewById(R.id.tit_txtx);


        // Any status other than the three matched here leaves strr_val and name as "", so both
        // texts stay blank.
        if (strr.equals("TXN_SUCCESS")) {


            prefs.putString3(this, "view_pdf", "");

            // The id is appended with a comma separator. For example, "" with product P2 becomes
            // "P2", and "P1" becomes "P1,P2".
            if (prefs.getString3(this, "purchased_book").equals("")) {
                prefs.putString3(this, "purchased_book", product_id);
            } else {
                prefs.putString3(this, "purchased_book", prefs.getString3(this, "purchased_book") + "," + product_id);
            }
            tit_txtx.setText("Thank you!");

            strr_val = "Done";

            name = "Your transaction was SUCCESSFULLY COMPLETED. Go to My PDF, to download and read your PDF.";

        } else if (strr.equals("PENDING")) {

            // A pending payment does not touch the purchase list; only the texts change.
            strr_val = "Retry";

            name = "Your transaction was PENDING. Please check your transaction details for further action";

        } else if (strr.equals("TXN_FAILURE")) {

            strr_val = "Retry";

            name = "Your transaction was FAILURE. Please try again";

        }

        purchasedpdf_count.setText(name);

        purchasedpdf.setText(strr_val);

        // The same listener is attached whatever the status, so its behaviour is not decided by
        // this branch.
        purchasedpdf.setOnClickListener(new StatusClickListener(this, 14));
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only a completed success ("Done") sets "but_click_load" to "onload" and
            // "tabs_pos_but_click" to 1 before closing. Pending or failed payments just finish.
            if (strr_val.equals("Done")) {
                prefs.putString3(PayementStatus.this, "but_click_load", "onload");
                prefs.putInt3(PayementStatus.this, "tabs_pos_but_click", 1);
            }
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
