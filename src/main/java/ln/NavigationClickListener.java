/*
 * Serves two screens through two constructors, and exactly one field is non-null. onClick opens
 * the rent section for the start screen, or a sort picker for the list screen.
 */
package ln;

import android.app.AlertDialog;
import android.view.View;

import brinoria.tamilnadu.house.land.shop.rentallibrary.activity.Common_List_Activity_Rental_Lib;
import brinoria.tamilnadu.house.land.shop.rentallibrary.activity.MainActivity_Rental_Lib;
import j2.RefreshListener;

/** The rental library's start: the rent card; the rental list: the sort order. */
public class NavigationClickListener implements View.OnClickListener {
    /** The sort choices and the order each sends ("" is the server's own, newest first). */
    static final String[] SORT_NAMES = {"சமீபத்தியவை", "விலை: குறைவு முதல்", "விலை: அதிகம் முதல்"};
    /**
     * Kept index for index with SORT_NAMES, so a picked position maps straight to its order value.
     */
    static final String[] SORT_ORDERS = {"", "rent_asc", "rent_desc"};

    public final MainActivity_Rental_Lib rentalMain;
    public final Common_List_Activity_Rental_Lib rentalList;

    public NavigationClickListener(MainActivity_Rental_Lib rentalMain) {
        this.rentalMain = rentalMain;
        this.rentalList = null;
    }

    public NavigationClickListener(Common_List_Activity_Rental_Lib rentalList) {
        this.rentalMain = null;
        this.rentalList = rentalList;
    }

    @Override
    public void onClick(View v) {
        if (rentalMain != null) {
            rentalMain.startSubActivityIfOnline("வாடகை", "rent", "1");
            return;
        }
        // A current order that is not in the list gives -1, which leaves no choice ticked.
        int checked = java.util.Arrays.asList(SORT_ORDERS).indexOf(rentalList.getSortOrder());
        new AlertDialog.Builder(rentalList)
                .setSingleChoiceItems(SORT_NAMES, checked, (dialog, which) -> {
                    // The dialog closes first. Then the order is set and the list is reloaded
                    // through RefreshListener.
                    dialog.dismiss();
                    rentalList.setSortOrder(SORT_ORDERS[which]);
                    RefreshListener.reload(rentalList);
                })
                .show();
    }
}
