package app.quadevik;

import app.util.StringUtils;

import java.util.HashMap;

public final class ProductListLoadMoreListener implements OnLoadMoreListener {
    public final MainProductFragment.ProductListLoader loader;

    public ProductListLoadMoreListener(MainProductFragment.ProductListLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void onLoadMore() {
        MainProductFragment.ProductListLoader state = this.loader;
        // A null row is added only when the element at offset -1 is non-null, so repeated calls
        // add no second placeholder.
        if (StringUtils.listGetOffset(state.fragment.bookList, -1) != null) {
            state.fragment.bookList.add(null);
            MainProductFragment.bookAdapter.notifyItemInserted(state.fragment.bookList.size() - 1);
        }
        // Offline, the placeholder stays and no request is sent.
        if (QuadeVikUtils.isNetworkAvailable(state.fragment.getActivity())) {
            MainProductFragment fragment = state.fragment;
            int selectedItemPosition = fragment.categorySpinner.getSelectedItemPosition();
            if (fragment.bookList.size() > 0) {
                StringBuilder builder = StringUtils.newBuilderFrom("");
                String categoryId = StringUtils.appendMapValue(fragment.categoryList.get(selectedItemPosition), "id", builder);
                HashMap map = StringUtils.newMapPair("action", "get_product_list");
                // count is size minus one to leave out the trailing null row. For example, 20
                // books plus the placeholder send "20".
                map.put("count", StringUtils.newBuilderFrom("").append(fragment.bookList.size() - 1).toString());
                map.put("language", fragment.languageId);
                map.put("category", "" + categoryId);
                fragment.apiService.request(map).T0(new PagingCallback(fragment));
            }
        }
    }
}
