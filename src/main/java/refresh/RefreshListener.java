package refresh;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import brinoria.grocery.stores.library.activity.GroceryPaymentHistory;

/** Pull to refresh on the payment history: the list is loaded again from the start. */
public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final GroceryPaymentHistory activity;

    public RefreshListener(GroceryPaymentHistory activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.arrayListPaymentHistory.clear();
        activity.setOffset(0);
        activity.setTotalCount(0);
        activity.setPreviousTotal(0);
        activity.getPaymentHistoryAdapter().notifyDataSetChanged();
        activity.fetchPaymentHistory();
    }
}
