/*
 * Builds a plain-text summary of the first loaded rental item and hands it to the system share
 * chooser. It reuses the deep link that opened the activity, so whoever receives the text can open
 * the same listing.
 */
package clickactions;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import brinoria.tamilnadu.house.land.shop.rentallibrary.activity.Deep_Link_Activity_Rental_Lib;
import model.RentalItem;

/** A shared rental link's share button: shares the listing on with the same link. */
public class GoLandListener implements View.OnClickListener {
    public final Deep_Link_Activity_Rental_Lib activity;

    public GoLandListener(Deep_Link_Activity_Rental_Lib activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // rentalItems is empty until the activity has loaded the listing. Until then there is
        // nothing to share, so a short wait toast is shown and the click ends.
        if (activity.rentalItems.isEmpty()) {
            Toast.makeText(activity, "காத்திருக்கவும்...", Toast.LENGTH_SHORT).show();
            return;
        }
        RentalItem item = activity.rentalItems.get(0);
        String link = activity.getIntent().getDataString();
        // A link containing "deeplinking_sale" gets the sale label before the amount; any other
        // link gets the rental label. For example, a sale link with rent 500000 starts with the
        // sale label followed by 500000.
        String text = (link.contains("deeplinking_sale") ? "விலை - " : "வாடகை - ") + item.rent
                + "\nDeposit -  " + item.deposit
                + "\nPlace  -  " + item.place
                + "\nமேலும் விவரங்களுக்கு : " + link;
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, text);
        // createChooser makes the system show the app picker each time rather than reusing a
        // default app.
        activity.startActivity(Intent.createChooser(share, "Share Via"));
    }
}
