/*
 * Handles the reply for a further page of the purchased-products list. When the trailing-entry
 * check finds null, that last entry is removed and the adapter is told about the removal. A
 * non-empty reply is then appended, the adapter's isLoading flag is cleared, and the whole list is
 * redrawn.
 */
package app.quadevik;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductsPageCallback implements Callback<ArrayList<HashMap<String, Object>>> {
    public final MyProductsFragment fragment;

    public ProductsPageCallback(MyProductsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ArrayList<HashMap<String, Object>>> call, Response<ArrayList<HashMap<String, Object>>> response) {
        // An empty list is left untouched, so nothing is appended even if the body has records.
        if (fragment.products != null && fragment.products.size() > 0) {
            if (StringUtils.listGetOffset(fragment.products, -1) == null) {
                // notifyItemRemoved gets the new size, which equals the removed index: with 11
                // entries, index 10 is dropped and position 10 is reported.
                fragment.products.remove(fragment.products.size() - 1);
                fragment.adapter.notifyItemRemoved(fragment.products.size());
            }
            // A null or empty body leaves isLoading as it was.
            if (null != response.body() && response.body().size() > 0) {
                fragment.products.addAll(response.body());
                fragment.adapter.isLoading = false;
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailure(Call<ArrayList<HashMap<String, Object>>> call, Throwable t) {
        // On failure only the trailing null entry is removed; isLoading is not cleared.
        if (fragment.products != null && fragment.products.size() > 0) {
            if (StringUtils.listGetOffset(fragment.products, -1) == null) {
                fragment.products.remove(fragment.products.size() - 1);
                fragment.adapter.notifyItemRemoved(fragment.products.size());
            }
        }
        System.out.println("error===" + t.getMessage());
    }
}
