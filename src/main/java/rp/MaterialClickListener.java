/*
 * A click passes GoShopListener.open the home activity, an intent aimed at MarketRatesMaterialView
 * and a fixed title text, the same call shape the other market rates home links use.
 */
package rp;

import android.content.Intent;
import android.view.View;

import brinoria.tamilnadu.market.rates.library.activity.MarketRatesHome;
import brinoria.tamilnadu.market.rates.library.activity.MarketRatesMaterialView;
import hp.GoShopListener;

/** The market rates home's by-market-and-product link. */
public class MaterialClickListener implements View.OnClickListener {
    public final MarketRatesHome marketHome;

    public MaterialClickListener(MarketRatesHome marketHome) {
        this.marketHome = marketHome;
    }

    @Override
    public void onClick(View v) {
        GoShopListener.open(marketHome, new Intent(marketHome, MarketRatesMaterialView.class),
                "தமிழ்நாடு சந்தைகள் மற்றும் பொருட்கள் வாரியாக விலைநிலவரம்");
    }
}
