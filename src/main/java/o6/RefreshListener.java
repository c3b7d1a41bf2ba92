package o6;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import brinoria.tamilnadu.market.rates.library.activity.MarketRatesHome;

/** Pull to refresh on the market rates home: fetches the day's rates again. */
public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final MarketRatesHome marketHome;

    public RefreshListener(MarketRatesHome marketHome) {
        this.marketHome = marketHome;
    }

    @Override
    public void onRefresh() {
        marketHome.fetchMarketData();
    }
}
