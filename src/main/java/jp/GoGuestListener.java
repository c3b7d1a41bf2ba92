/*
 * Two screens share this listener. The constructor sets one reference, and onClick checks the
 * rental category screen first, otherwise opening the market home's rates.
 */
package jp;

import android.content.Intent;
import android.view.View;

import brinoria.tamilnadu.house.land.shop.rentallibrary.activity.Sub_Activity_Rental_Lib;
import brinoria.tamilnadu.market.rates.library.activity.MarketRatesHome;
import brinoria.tamilnadu.market.rates.library.activity.MarketRatesView;
import hp.GoShopListener;

/**
 * The market rates home's first tile: the day's rates of category 3; the rental library's
 * category screen: the paying guest list (type 4).
 */
public class GoGuestListener implements View.OnClickListener {
    public final MarketRatesHome marketHome;
    public final Sub_Activity_Rental_Lib rentalSub;

    public GoGuestListener(MarketRatesHome marketHome) {
        this.marketHome = marketHome;
        this.rentalSub = null;
    }

    public GoGuestListener(Sub_Activity_Rental_Lib rentalSub) {
        this.marketHome = null;
        this.rentalSub = rentalSub;
    }

    @Override
    public void onClick(View v) {
        if (rentalSub != null) {
            // Type code "4" together with the screen's own type opens the list. The Tamil text is
            // the list's title.
            rentalSub.openCommonList("பேயிங் கெஸ்ட்", rentalSub.getType(), "4");
            return;
        }
        // Position 3 selects the rates category. This line is reached only from the market-home
        // constructor, when rentalSub is null.
        GoShopListener.open(marketHome, new Intent(marketHome, MarketRatesView.class).putExtra("Position", 3), "முதன்மை உற்பத்தி");
    }
}
