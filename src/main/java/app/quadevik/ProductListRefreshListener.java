/*
 * Pull-to-refresh handler for MyProductsFragment. With network it shows the list, resets the
 * adapter's load-more state, empties the products and reloads from the start. Without network it
 * stops the spinner and shows the no-internet empty view, with the buy button hidden.
 */
package app.quadevik;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.quadevik.ui.PdfListAdapter;
import brinoria.tamilcalender.R;

public final /* synthetic */ class ProductListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final /* synthetic */ MyProductsFragment fragment;

    @Override
    public final void onRefresh() {
        MyProductsFragment fragment = this.fragment;
        if (QuadeVikUtils.isNetworkAvailable(fragment.getActivity())) {
            fragment.recyclerView.setVisibility(View.VISIBLE);
            fragment.emptyLayout.setVisibility(View.GONE);
            fragment.swipeRefresh.setRefreshing(true);
            fragment.emptyLayout.setVisibility(View.GONE);
            fragment.recyclerView.setVisibility(View.VISIBLE);
            PdfListAdapter adapter = fragment.adapter;
            // The load-more listener and loading flag are cleared before the reload, so no earlier
            // paging state carries over to the fresh list.
            adapter.loadMoreListener = null;
            adapter.isLoading = false;
            // Emptying the list first means the next load-more count, size minus one, is taken
            // from the reloaded products only.
            fragment.products.clear();
            fragment.loadProducts();
            return;
        }
        // swipeRefresh itself stays visible so the user can pull again once the network is back.
        fragment.swipeRefresh.setRefreshing(false);
        fragment.recyclerView.setVisibility(View.GONE);
        fragment.emptyLayout.setVisibility(View.VISIBLE);
        fragment.emptyImage.setImageResource(R.drawable.quadevik_no_internet_pdf);
        fragment.buyButton.setVisibility(View.GONE);
        fragment.swipeRefresh.setVisibility(View.VISIBLE);
        fragment.emptyImage.setVisibility(View.VISIBLE);
        fragment.emptyText.setText(fragment.getActivity().getResources().getString(R.string.no_network_text_pdf));
    }

    public /* synthetic */ ProductListRefreshListener(MyProductsFragment fragment) {
        this.fragment = fragment;
    }
}
