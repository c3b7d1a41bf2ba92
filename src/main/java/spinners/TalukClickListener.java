package spinners;

import android.view.View;

import brinoria.grocery.stores.library.activity.GroceryHomePage;

/** The city spinner: loads the districts and offers the cities of the one chosen (dataLoaded 1). */
public class TalukClickListener implements View.OnClickListener {
    final GroceryHomePage home;

    public TalukClickListener(GroceryHomePage home) {
        this.home = home;
    }

    @Override
    public void onClick(View view) {
        home.setDataLoaded(1);
        home.loadDistricts();
    }
}
