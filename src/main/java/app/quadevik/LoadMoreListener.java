/*
 * Handles a load-more request from the product list of MyProductsFragment. When the network is
 * available, it may first append a loading row, then asks the API for the next page of
 * "my_product_list". The page is requested from a count of entries already held, and the reply
 * goes to ProductsPageCallback, which gets the same fragment.
 */
package app.quadevik;

import java.util.HashMap;

import app.util.StringUtils;

public final /* synthetic */ class LoadMoreListener implements OnLoadMoreListener {
    public final /* synthetic */ MyProductsFragment owner;

    @Override
    public final void onLoadMore() {
        MyProductsFragment owner = this.owner;
        // A null entry is the loading row. It is appended and announced only when the checked
        // entry is not null and the network is available.
        if (StringUtils.listGetOffset(owner.products, -1) != null && QuadeVikUtils.isNetworkAvailable(owner.getActivity())) {
            owner.products.add(null);
            MyProductsFragment fragment = owner;
            fragment.adapter.notifyItemInserted(fragment.products.size() - 1);
        }
        if (QuadeVikUtils.isNetworkAvailable(owner.getActivity())) {
            MyProductsFragment fragment = owner;
            System.out.println(StringUtils.newBuilderFrom("loade below : ").append(fragment.products.size()).toString());
            if (fragment.products.size() > 0) {
                HashMap map = StringUtils.newMapPair("action", "my_product_list");
                // Size minus one leaves out the null loading row at the end, so the count is the
                // number of real products; for example, 20 products plus the loading row give size
                // 21 and count "20".
                map.put("count", StringUtils.newBuilderFrom("").append(fragment.products.size() - 1).toString());
                map.put("mobile", fragment.preferences.getString3(fragment.getActivity(), "mobile_no"));
                // The request runs asynchronously, and its result reaches the fragment only
                // through ProductsPageCallback.
                fragment.api.fetchRecords(map).enqueue(new ProductsPageCallback(fragment));
            }
        }
    }

    public /* synthetic */ LoadMoreListener(MyProductsFragment owner) {
        this.owner = owner;
    }
}
