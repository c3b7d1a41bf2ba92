package listeners;

import android.view.View;

import brinoria.grocery.stores.library.activity.GroceryHomePage;

/** The district spinner: loads the districts and offers them (dataLoaded 0 = pick a district). */
public class DistrictClickListener implements View.OnClickListener {
    final GroceryHomePage home;

    public DistrictClickListener(GroceryHomePage home) {
        this.home = home;
    }

    @Override
    public void onClick(View view) {
        home.setDataLoaded(0);
        home.loadDistricts();
    }
}
