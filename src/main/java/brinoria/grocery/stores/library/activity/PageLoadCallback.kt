/*
 * Applies a shop-list reply to the shared state of GroceryHomePage. In mode 0 it clears shopList
 * first. In other modes it drops the last row, the loading row the scroll listener added. It then
 * appends the page, clears loadingMore, sets offset to the new list size and switches between the
 * list layout and a warning panel. The swipe refresh indicator is stopped in every branch.
 */
package brinoria.grocery.stores.library.activity

import android.view.View
import models.ShopItem
import brinoria.grocery.stores.library.R
import responses.ResponseValidator
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bn.AppUtils

class PageLoadCallback(val mode: Int, val home: GroceryHomePage) : Callback<ArrayList<ShopItem>> {
    override fun onResponse(
        call: Call<ArrayList<ShopItem>>,
        response: Response<ArrayList<ShopItem>>
    ) {
        if (ResponseValidator.isValid(call, "call", response, "response")) {
            println("=== onResponse : " + response.body())
            if (mode == 0) {
                home.shopList.clear()
                home.recyclerViewAdapter.notifyDataSetChanged()
            } else {
                if (home.shopList.size != 0) {
                    home.shopList.removeAt(home.shopList.size - 1)
                    // After removeAt, the size equals the removed index. For example, 11 rows lose
                    // index 10, leaving size 10, so position 10 is notified.
                    home.recyclerViewAdapter.notifyItemRemoved(home.shopList.size)
                }
            }
            // A first element with status "No data" (the server writes "No Data") marks the end of
            // results. Nothing is appended and loadingMore stays true, so scrolling requests no more
            // pages. The response list must hold at least one element.
            if (!response.body()!![0].getStatus().equals("No data", ignoreCase = true)) {
                println("==== dk shopName - " + response.body()!![0].getShopName())
                val insertStart = home.shopList.size
                home.shopList.addAll(response.body()!!)
                println("=== onResponse : " + home.shopList.size)
                // Example: 10 rows plus a 10-shop reply inserts positions 10 to 19, and offset
                // becomes 20.
                home.recyclerViewAdapter.notifyItemRangeInserted(insertStart, response.body()!!.size)
                home.loadingMore = false
                home.offset = home.shopList.size
            }
            if (home.shopList.size == 0) {
                home.menuLayout.visibility = View.GONE
                home.warningLayout.visibility = View.VISIBLE
                home.warningImage
                    .setImageResource(R.drawable.grocery_search_empty_state)
                // All three filters empty means an unfiltered search found nothing, which gets a
                // different message from an empty filtered search.
                if (home.selectedCity.length <= 0 && home.selectedDistrict.length <= 0 && home.selectedShopType.length <= 0) {
                    home.warningText
                        .text = "நீங்கள் மளிகை கடை, காய்கறி கடை, பழக்கடை உரிமையாளர்யெனில் மேலே உள்ள Profile button-ஐ கிளிக் செய்து உங்களது  தகவல்களை பதிவு செய்யுங்கள்."
                } else {
                    home.warningText
                        .text = "தேர்வு செய்யப்பட்ட பகுதியில் கடை விவரங்கள் ஏதும் இல்லை"
                }
            } else {
                home.menuLayout.visibility = View.VISIBLE
                home.warningLayout.visibility = View.GONE
            }
            home.swipeRefreshLayout.isRefreshing = false
            home.progressBar.visibility = View.GONE
        } else {
            // On an invalid reply or a failure, the last row is removed and a toast is shown.
            home.swipeRefreshLayout.isRefreshing = false
            if (home.shopList.size != 0) {
                home.shopList.removeAt(home.shopList.size - 1)
                home.recyclerViewAdapter.notifyItemRemoved(home.shopList.size)
            }
            AppUtils.showToast(
                home,
                "Something went wrong. Please try after some time"
            )
        }
    }

    override fun onFailure(call: Call<ArrayList<ShopItem>>, t: Throwable) {
        println("=== onFailure : $t")
        call.cancel()
        home.swipeRefreshLayout.isRefreshing = false
        if (home.shopList.size != 0) {
            home.shopList.removeAt(home.shopList.size - 1)
            home.recyclerViewAdapter.notifyItemRemoved(home.shopList.size)
        }
        AppUtils.showToast(
            home,
            "Something went wrong. Please try after some time"
        )
    }


}
