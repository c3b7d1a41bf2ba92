package jp;

import androidx.recyclerview.widget.RecyclerView;

import brinoria.tamilnadu.house.land.shop.rentallibrary.activity.Common_List_Activity_Rental_Lib;

/** The rental list's paging: near the last row, asks for the next page unless one is loading. */
public class ScrollListener extends RecyclerView.OnScrollListener {
    public final Common_List_Activity_Rental_Lib list;

    public ScrollListener(Common_List_Activity_Rental_Lib list) {
        this.list = list;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0 && !list.isLoading()
                && list.layoutManager.findLastVisibleItemPosition() >= list.getRentalItems().size() - 1) {
            list.setLoading(true);
            list.loadRentalList();
        }
    }
}
