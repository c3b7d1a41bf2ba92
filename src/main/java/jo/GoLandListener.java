/*
 * A listener is shared by four screens. The constructor chosen sets one reference and leaves the
 * other three null. onClick tests them in order (reminder popup, rental category screen, market
 * home) and falls through to the favourites list when none of them is set.
 */
package jo;

import android.content.Intent;
import android.view.View;

import brinoria.tamilcalender.Cat_Arrange_Activity;
import brinoria.tamilcalender.Fav_Edit_Activity;
import brinoria.tamilcalender.Fav_List_Activity;
import brinoria.tamilcalender.Main_Remainder_popup;
import brinoria.tamilnadu.house.land.shop.rentallibrary.activity.Sub_Activity_Rental_Lib;
import brinoria.tamilnadu.market.rates.library.activity.MarketRatesHome;
import brinoria.tamilnadu.market.rates.library.activity.MarketRatesView;
import hp.GoShopListener;

/**
 * The favourites list's add card: opens the grid of buttons to add, as the toolbar's Add does;
 * the market rates home's flowers tile: the day's flower rates (category 2); the rental
 * library's category screen: the land list (type 3); the reminder popup's close button: closes it.
 */
public class GoLandListener implements View.OnClickListener {
    public final Fav_List_Activity activity;
    public final MarketRatesHome marketHome;
    public final Sub_Activity_Rental_Lib rentalSub;
    public final Main_Remainder_popup reminderPopup;

    public GoLandListener(Fav_List_Activity activity) {
        this.activity = activity;
        this.marketHome = null;
        this.rentalSub = null;
        this.reminderPopup = null;
    }

    public GoLandListener(MarketRatesHome marketHome) {
        this.activity = null;
        this.marketHome = marketHome;
        this.rentalSub = null;
        this.reminderPopup = null;
    }

    public GoLandListener(Sub_Activity_Rental_Lib rentalSub) {
        this.activity = null;
        this.marketHome = null;
        this.rentalSub = rentalSub;
        this.reminderPopup = null;
    }

    public GoLandListener(Main_Remainder_popup reminderPopup) {
        this.activity = null;
        this.marketHome = null;
        this.rentalSub = null;
        this.reminderPopup = reminderPopup;
    }

    @Override
    public void onClick(View v) {
        if (reminderPopup != null) {
            reminderPopup.finish();
            return;
        }
        if (rentalSub != null) {
            // Opens the land listing with type code "3" alongside the screen's own type. The Tamil
            // text is passed as the list's title.
            rentalSub.openCommonList("மனை / காலியிடம்", rentalSub.getType(), "3");
            return;
        }
        if (marketHome != null) {
            // Position 2 chooses the category that MarketRatesView shows, and the Tamil text goes
            // with it into GoShopListener.open.
            GoShopListener.open(marketHome, new Intent(marketHome, MarketRatesView.class).putExtra("Position", 2), "பூக்கள்");
            return;
        }
        // This is a static field, so clearing it before Fav_Edit_Activity opens holds for every
        // later reader until something sets it again.
        Cat_Arrange_Activity.showExitDialog = false;
        // Only the favourites-list constructor reaches this line, so activity is non-null here.
        activity.startActivity(new Intent(activity, Fav_Edit_Activity.class));
    }
}
