/*
 * Three screens share this listener. The constructor sets one reference, and onClick checks the
 * reminder popup first, then the rental category screen, and otherwise opens the market home's
 * rates. For the rental screen, the registration value saved in preferences picks between the
 * user's own posts and sign-in.
 */
package jo;

import android.content.Intent;
import android.view.View;

import app.callbacks.PreferenceStore;
import brinoria.tamilnadu.house.land.shop.rentallibrary.activity.Login_Activity_Rental_lib;
import brinoria.tamilnadu.house.land.shop.rentallibrary.activity.My_Post_List_Activity_Rental_Lib;
import brinoria.tamilnadu.house.land.shop.rentallibrary.activity.Sub_Activity_Rental_Lib;
import brinoria.tamilnadu.market.rates.library.activity.MarketRatesHome;
import brinoria.tamilnadu.market.rates.library.activity.MarketRatesView;
import brinoria.tamilcalender.Main_Remainder_popup;
import brinoria.tamilcalender.Snooze_Activity;
import hp.GoShopListener;

/**
 * The market rates home's fruits tile: the day's rates of category 4; the rental library's
 * category screen: posting, through sign-in until the user has registered; the reminder popup's
 * snooze: the snooze screen for its note, and the popup closes.
 */
public class GoRegisterListener implements View.OnClickListener {
    public final MarketRatesHome marketHome;
    public final Sub_Activity_Rental_Lib rentalSub;
    public final Main_Remainder_popup reminderPopup;

    public GoRegisterListener(MarketRatesHome marketHome) {
        this.marketHome = marketHome;
        this.rentalSub = null;
        this.reminderPopup = null;
    }

    public GoRegisterListener(Sub_Activity_Rental_Lib rentalSub) {
        this.marketHome = null;
        this.rentalSub = rentalSub;
        this.reminderPopup = null;
    }

    public GoRegisterListener(Main_Remainder_popup reminderPopup) {
        this.marketHome = null;
        this.rentalSub = null;
        this.reminderPopup = reminderPopup;
    }

    @Override
    public void onClick(View v) {
        if (reminderPopup != null) {
            // The popup's alarm_id is handed to the snooze screen as "alarm_id", and the popup
            // then closes, so only the snooze screen remains for that note.
            reminderPopup.startActivity(new Intent(reminderPopup, Snooze_Activity.class).putExtra("alarm_id", reminderPopup.alarm_id));
            reminderPopup.finish();
            return;
        }
        if (rentalSub != null) {
            // Only the exact stored text "SUCCESS" counts as registered. A missing value or any
            // other text sends the user to sign-in, and calling equals on the constant also copes
            // with a null result.
            boolean registered = "SUCCESS".equals(new PreferenceStore().getString(rentalSub, "RENTAL_REGISTRATION"));
            // Both targets receive the same "TYPE" extra taken from the category screen.
            rentalSub.startActivity(new Intent(rentalSub, registered ? My_Post_List_Activity_Rental_Lib.class : Login_Activity_Rental_lib.class)
                    .putExtra("TYPE", rentalSub.getType()));
            return;
        }
        // Position 4 picks the rates category. This line is reached only from the market-home
        // constructor, when the other two references are null.
        GoShopListener.open(marketHome, new Intent(marketHome, MarketRatesView.class).putExtra("Position", 4), "பழங்கள்");
    }
}
