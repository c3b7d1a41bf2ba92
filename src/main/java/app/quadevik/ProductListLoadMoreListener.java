/*
 * Fetches the next page of the product list when the list asks for more items. It may first append
 * a null placeholder row. Then, when the network is available and the list is not empty, it
 * requests records for the spinner's selected category and the fragment's language, and
 * PagingCallback handles the response.
 */
package app.quadevik;

import app.util.StringUtils;

import java.util.HashMap;

public final class ProductListLoadMoreListener implements OnLoadMoreListener {
    public final PdfBookListFragment loader;

    public ProductListLoadMoreListener(PdfBookListFragment loader) {
        this.loader = loader;
    }

    @Override
    public final void onLoadMore() {
        PdfBookListFragment state = this.loader;
        // A null placeholder row is added, and the adapter told about it, only when
        // listGetOffset(bookList, -1) is not already null.
        if (StringUtils.listGetOffset(state.bookList, -1) != null) {
            state.bookList.add(null);
            PdfBookListFragment.bookAdapter.notifyItemInserted(state.bookList.size() - 1);
        }
        if (QuadeVikUtils.isNetworkAvailable(state.getActivity())) {
            PdfBookListFragment fragment = state;
            int selectedItemPosition = fragment.categorySpinner.getSelectedItemPosition();
            if (fragment.bookList.size() > 0) {
                StringBuilder builder = StringUtils.newBuilderFrom("");
                String categoryId = StringUtils.appendMapValue(fragment.categoryList.get(selectedItemPosition), "id", builder);
                HashMap map = StringUtils.newMapPair("action", "get_product_list");
                // The count leaves out the trailing placeholder: 20 books plus the null row added
                // above gives a count of "20".
                map.put("count", StringUtils.newBuilderFrom("").append(fragment.bookList.size() - 1).toString());
                map.put("language", fragment.languageId);
                map.put("category", "" + categoryId);
                fragment.apiService.fetchRecords(map).enqueue(new PagingCallback(fragment));
            }
        }
    }
}
