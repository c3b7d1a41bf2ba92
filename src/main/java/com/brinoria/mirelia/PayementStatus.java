/*
 * Shows the result of a store payment from the "message" and "product_id" extras and records a
 * successful purchase in preferences. On TXN_SUCCESS the product id is appended to the
 * comma-separated purchased_book list and the button reads Done. PENDING and TXN_FAILURE show
 * Retry, and any other message leaves both texts empty. Pressing Back after a success leaves a
 * marker that makes MainProductView.onResume open the My PDFs tab.
 */
package com.brinoria.mirelia;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import brinoria.tamilcalender.R;

import app.quadevik.PaymentStatusClickListener;
import app.quadevik.PrefsHelper;

public class PayementStatus extends AppCompatActivity {
    public TextView purchasedpdf, purchasedpdf_count;
    public String message = "", status_message = "", purchasedpdf_message = "", product_id = "";
    public PrefsHelper prefs = new PrefsHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payement_status_pdf);

        final Bundle bd = getIntent().getExtras();
        // Both extras must be present: a missing bundle or message makes the lookups or the equals
        // checks below throw.
        message = bd.getString("message");
        product_id = bd.getString("product_id");

        purchasedpdf = findViewById(R.id.purchasedpdf);
        purchasedpdf_count = findViewById(R.id.purchasedpdf_count);
        TextView this_txtx = findViewById(R.id.tit_txtx);

        if (message.equals("TXN_SUCCESS")) {
            prefs.putString3(PayementStatus.this, "view_pdf", "");
            // Ids are appended without a duplicate check; for example, stored "12" plus product 34
            // gives "12,34".
            if (prefs.getString3(PayementStatus.this, "purchased_book").equals("")) {
                prefs.putString3(PayementStatus.this, "purchased_book", product_id);
            } else {
                prefs.putString3(PayementStatus.this, "purchased_book", prefs.getString3(PayementStatus.this, "purchased_book") + "," + product_id);
            }
            this_txtx.setText("Thank you!");
            purchasedpdf_message = "Done";
            status_message = "Your transaction was SUCCESSFULLY COMPLETED. Go to My PDF, to download and read your PDF.";
        } else if (message.equals("PENDING")) {
            purchasedpdf_message = "Retry";
            status_message = "Your transaction was PENDING. Please check your transaction details for further action";
        } else if (message.equals("TXN_FAILURE")) {
            purchasedpdf_message = "Retry";
            status_message = "Your transaction was FAILURE. Please try again";
        }
        purchasedpdf_count.setText(status_message);
        purchasedpdf.setText(purchasedpdf_message);

        // The same listener handles both Done and Retry, whichever text the button shows.
        purchasedpdf.setOnClickListener(new PaymentStatusClickListener(PayementStatus.this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only after a success: "onload" with tab 1 makes MainProductView.onResume select
                // My PDFs once, then clear the marker.
                if (purchasedpdf_message.equals("Done")) {
                    prefs.putString3(PayementStatus.this, "but_click_load", "onload");
                    prefs.putInt3(PayementStatus.this, "tabs_pos_but_click", 1);
                }
                finish();
                break;

            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
