package app.quadevik;

import java.util.HashMap;

import app.util.StringUtils;

public final /* synthetic */ class LoadMoreListener implements OnLoadMoreListener {
    public final /* synthetic */ LoadMoreState owner;

    @Override
    public final void onLoadMore() {
        LoadMoreState owner = this.owner;
        // A null entry is the loading row. It is appended and announced only when the checked
        // entry is not null.
        if (StringUtils.listGetOffset(owner.fragment.products, -1) != null) {
            owner.fragment.products.add(null);
            MyProductsFragment fragment = owner.fragment;
            fragment.adapter.notifyItemInserted(fragment.products.size() - 1);
        }
        if (QuadeVikUtils.isNetworkAvailable(owner.fragment.getActivity())) {
            MyProductsFragment fragment = owner.fragment;
            System.out.println(StringUtils.newStringBuilder("loade below : ").append(fragment.products.size()).toString());
            if (fragment.products.size() > 0) {
                HashMap map = StringUtils.newHashMap("action", "my_product_list");
                // With 20 products plus the null row, size is 21, so count sends 20.
                map.put("count", StringUtils.newStringBuilder("").append(fragment.products.size() - 1).toString());
                map.put("mobile", fragment.prefs.getString(fragment.getActivity(), "mobile_no"));
                fragment.apiService.sendRequest(map).T0(new MyProductsCallback(fragment));
            }
        }
    }

    public /* synthetic */ LoadMoreListener(LoadMoreState owner) {
        this.owner = owner;
    }
}
