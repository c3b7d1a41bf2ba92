package listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import brinoria.grocery.stores.library.activity.GroceryHomePage;

/** Pull to refresh: the list is searched again with the filters shown. */
public class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final GroceryHomePage home;

    public SwipeRefreshListener(GroceryHomePage home) {
        this.home = home;
    }

    @Override
    public void onRefresh() {
        home.refreshList();
    }
}
