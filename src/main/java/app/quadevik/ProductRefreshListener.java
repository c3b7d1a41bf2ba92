/*
 * Pull-to-refresh handler for PdfBookListFragment. With network it shows the list, category
 * spinner and language image. It then either loads categories when none are known or resets to the
 * first category and reloads that category's books from scratch. Without network it stops the
 * spinner and swaps in the no-internet empty view, hiding the category controls.
 */
package app.quadevik;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.quadevik.ui.PdfListAdapter;
import brinoria.tamilcalender.R;

public final /* synthetic */ class ProductRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final /* synthetic */ PdfBookListFragment fragment;

    @Override
    public final void onRefresh() {
        PdfBookListFragment fragment = this.fragment;
        if (QuadeVikUtils.isNetworkAvailable(fragment.getActivity())) {
            fragment.recyclerView.setVisibility(View.VISIBLE);
            fragment.emptyLayout.setVisibility(View.GONE);
            fragment.categorySpinner.setVisibility(View.VISIBLE);
            fragment.languageImage.setVisibility(View.VISIBLE);
            fragment.swipeRefresh.setRefreshing(true);
            // With no categories yet, loading them is the only step on this path; the book list is
            // neither cleared nor reloaded here.
            if (fragment.categoryNames.size() == 0) {
                fragment.loadCategories();
                return;
            }
            // The selection is set to 0 before it is read back below, so the reload asks for the
            // first category.
            fragment.categorySpinner.setSelection(0);
            fragment.emptyLayout.setVisibility(View.GONE);
            fragment.recyclerView.setVisibility(View.VISIBLE);
            // bookAdapter is reached through the class rather than the instance, so this reset
            // acts on the one adapter shared by the class.
            PdfListAdapter bookAdapter = PdfBookListFragment.bookAdapter;
            bookAdapter.loadMoreListener = null;
            bookAdapter.isLoading = false;
            fragment.bookList.clear();
            // Books are cleared before loading so the new page is not appended to the old
            // category's list.
            fragment.loadProducts(fragment.categorySpinner.getSelectedItemPosition());
            return;
        }
        fragment.swipeRefresh.setRefreshing(false);
        fragment.recyclerView.setVisibility(View.GONE);
        fragment.emptyLayout.setVisibility(View.VISIBLE);
        fragment.categorySpinner.setVisibility(View.GONE);
        fragment.languageImage.setVisibility(View.GONE);
        fragment.emptyImage.setImageResource(R.drawable.quadevik_no_internet_pdf);
        fragment.emptyText.setText(fragment.getActivity().getResources().getString(R.string.no_network_text_pdf));
    }

    public /* synthetic */ ProductRefreshListener(PdfBookListFragment fragment) {
        this.fragment = fragment;
    }
}
