/*
 * One click handler with two uses, fixed by the constructor: exactly one of the two activity
 * fields is set and the other is null.
 */
package fn;

import android.view.View;

import brinoria.tamilnadu.house.land.shop.rentallibrary.activity.Common_List_Activity_Rental_Lib;
import brinoria.tamilnadu.house.land.shop.rentallibrary.activity.MainActivity_Rental_Lib;
import j2.RefreshListener;

/** The rental library's start: the sale card; the rental list: retry after nothing came. */
public class ClearClickListener implements View.OnClickListener {
    public final MainActivity_Rental_Lib rentalMain;
    public final Common_List_Activity_Rental_Lib rentalList;

    public ClearClickListener(MainActivity_Rental_Lib rentalMain) {
        this.rentalMain = rentalMain;
        this.rentalList = null;
    }

    public ClearClickListener(Common_List_Activity_Rental_Lib rentalList) {
        this.rentalMain = null;
        this.rentalList = rentalList;
    }

    @Override
    public void onClick(View v) {
        // The main-screen case is checked first; otherwise the list screen is reloaded through
        // RefreshListener.
        if (rentalMain != null) {
            // Passes the sale label, the key "sale" and "2" to the activity's
            // startSubActivityIfOnline.
            rentalMain.startSubActivityIfOnline("விற்பனை", "sale", "2");
            return;
        }
        RefreshListener.reload(rentalList);
    }
}
