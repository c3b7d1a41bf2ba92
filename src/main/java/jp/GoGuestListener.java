package jp;

import android.content.Intent;
import android.view.View;

import brinoria.tamilnadu.market.rates.library.activity.MarketRatesHome;
import brinoria.tamilnadu.market.rates.library.activity.MarketRatesView;
import hp.GoShopListener;

/** The market rates home's first tile: the day's rates of category 3. */
public class GoGuestListener implements View.OnClickListener {
    public final MarketRatesHome marketHome;

    public GoGuestListener(MarketRatesHome marketHome) {
        this.marketHome = marketHome;
    }

    @Override
    public void onClick(View v) {
        GoShopListener.open(marketHome, new Intent(marketHome, MarketRatesView.class).putExtra("Position", 3), "முதன்மை உற்பத்தி");
    }
}
