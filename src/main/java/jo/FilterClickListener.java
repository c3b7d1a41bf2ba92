package jo;

import android.content.Intent;
import android.view.View;

import brinoria.tamilnadu.house.land.shop.rentallibrary.activity.Common_List_Activity_Rental_Lib;
import brinoria.tamilnadu.house.land.shop.rentallibrary.activity.MainActivity_Rental_Lib;
import brinoria.tamilnadu.market.rates.library.activity.MarketRatesHome;
import fn.FilterDialog;
import brinoria.tamilnadu.market.rates.library.activity.MarketRatesView;
import hp.GoShopListener;

/**
 * The market rates home's grains tile: the day's rates of category 5; the rental library's start:
 * the toolbar's back; the rental list: the filter.
 */
public class FilterClickListener implements View.OnClickListener {
    public final MarketRatesHome marketHome;
    public final MainActivity_Rental_Lib rentalMain;
    public final Common_List_Activity_Rental_Lib rentalList;

    public FilterClickListener(MarketRatesHome marketHome) {
        this(marketHome, null, null);
    }

    public FilterClickListener(MainActivity_Rental_Lib rentalMain) {
        this(null, rentalMain, null);
    }

    public FilterClickListener(Common_List_Activity_Rental_Lib rentalList) {
        this(null, null, rentalList);
    }

    FilterClickListener(MarketRatesHome marketHome, MainActivity_Rental_Lib rentalMain, Common_List_Activity_Rental_Lib rentalList) {
        this.marketHome = marketHome;
        this.rentalMain = rentalMain;
        this.rentalList = rentalList;
    }

    @Override
    public void onClick(View v) {
        if (rentalMain != null) {
            rentalMain.finish();
            return;
        }
        if (rentalList != null) {
            FilterDialog.show(rentalList);
            return;
        }
        GoShopListener.open(marketHome, new Intent(marketHome, MarketRatesView.class).putExtra("Position", 5), "தானியங்கள்");
    }
}
