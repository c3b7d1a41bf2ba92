package j2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import brinoria.tamilnadu.house.land.shop.rentallibrary.activity.Common_List_Activity_Rental_Lib;

/** Pull to refresh on the rental list: loads the first page again with the same filters. */
public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final Common_List_Activity_Rental_Lib list;

    public RefreshListener(Common_List_Activity_Rental_Lib list) {
        this.list = list;
    }

    @Override
    public void onRefresh() {
        list.swipeRefreshLayout.setRefreshing(false);
        reload(list);
    }

    /** Drops the rows and asks for the first page again. */
    public static void reload(Common_List_Activity_Rental_Lib list) {
        list.setLoading(true);
        list.getRentalItems().clear();
        list.setLastId(0);
        list.listAdapter.notifyDataSetChanged();
        list.showLoadingDialog();
        list.loadRentalList();
    }
}
