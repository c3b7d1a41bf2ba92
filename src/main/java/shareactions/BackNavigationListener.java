/*
 * Builds a share text for the rental listing the activity shows and opens the system chooser with
 * it. It reads the first loaded rental item plus the activity's type and id, and name strips id
 * prefixes from district and city.
 */
package shareactions;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import brinoria.tamilnadu.house.land.shop.rentallibrary.activity.Common_View_Activity_Rentals_Lib;
import model.RentalItem;

/**
 * The rental view's share button: the listing's rent, deposit and place with its link (the rent
 * or the sale link by the listing's kind), once its details have come.
 */
public class BackNavigationListener implements View.OnClickListener {
    public final Common_View_Activity_Rentals_Lib activity;

    public BackNavigationListener(Common_View_Activity_Rentals_Lib activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An empty list means the details have not arrived yet, so the tap only asks the user to
        // wait.
        if (activity.rentalItems.isEmpty()) {
            Toast.makeText(activity, "காத்திருக்கவும்...", Toast.LENGTH_SHORT).show();
            return;
        }
        RentalItem item = activity.rentalItems.get(0);
        // "SALE" in any case picks the price label and the sale link; any other type gets the rent
        // label and link.
        boolean sale = "SALE".equalsIgnoreCase(activity.type);
        String text = (sale ? "விலை - " : "வாடகை - ") + item.rent
                + "\nDeposit -  " + item.deposit
                + "\nDistrict  -  " + name(item.district)
                + "\nCity  -  " + name(item.taluk)
                + "\nPlace  -  " + item.place
                + "\nமேலும் விவரங்களுக்கு : https://www.rental-host.example/rental/api/"
                + (sale ? "deeplinking_sale.php" : "deeplinking.php") + "?id=" + activity.id;
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(share, "Share Via"));
    }

    static String name(String idAndName) {
        // Keeps the text after the first '-', e.g. "7-Town" gives "Town"; text without '-' comes
        // back whole.
        String s = String.valueOf(idAndName);
        return s.contains("-") ? s.substring(s.indexOf('-') + 1) : s;
    }
}
