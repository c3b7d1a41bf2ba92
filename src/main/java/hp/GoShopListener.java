package hp;

import android.content.Intent;
import android.view.View;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import brinoria.tamilnadu.house.land.shop.rentallibrary.activity.Sub_Activity_Rental_Lib;
import brinoria.tamilnadu.market.rates.library.activity.MarketRatesHome;
import brinoria.tamilnadu.market.rates.library.activity.MarketRatesView;

/**
 * The market rates home's vegetables tile: the day's vegetable rates (category 1); the rental
 * library's category screen: the shop and office list (type 2).
 */
public class GoShopListener implements View.OnClickListener {
    public final MarketRatesHome marketHome;
    public final Sub_Activity_Rental_Lib rentalSub;

    public GoShopListener(MarketRatesHome marketHome) {
        this.marketHome = marketHome;
        this.rentalSub = null;
    }

    public GoShopListener(Sub_Activity_Rental_Lib rentalSub) {
        this.marketHome = null;
        this.rentalSub = rentalSub;
    }

    @Override
    public void onClick(View v) {
        if (rentalSub != null) {
            rentalSub.openCommonList("கடை / அலுவலகம்", rentalSub.getType(), "2");
            return;
        }
        open(marketHome, new Intent(marketHome, MarketRatesView.class).putExtra("Position", 1), "காய்கறிகள்");
    }

    /**
     * Opens a rates screen of the market rates home under a title (kept as "toolbar_title"), only
     * online and once the day's rates are stored.
     */
    public static void open(MarketRatesHome home, Intent intent, String title) {
        if (!CalendarUtils.isNetworkConnected(home)) {
            CalendarUtils.showCenteredToast(home, "இணையதள சேவையை சரிபார்க்கவும்..!");
        } else if (home.marketCursor.getCount() == 0) {
            CalendarUtils.showCenteredToast(home, "விலைப்பட்டியலை முழுமையாக பதிவேற்றம் செய்யவும்..!");
        } else {
            new PreferenceStore().putString(home, "toolbar_title", title);
            home.startActivity(intent);
        }
    }
}
