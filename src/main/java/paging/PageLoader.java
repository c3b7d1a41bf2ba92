package paging;

import brinoria.grocery.stores.library.activity.GroceryHomePage;

/** The next page of shops, asked for once the loading row is in place. */
public class PageLoader implements Runnable {
    final GroceryHomePage home;

    public PageLoader(GroceryHomePage home) {
        this.home = home;
    }

    @Override
    public void run() {
        home.loadShops(1);
    }
}
