/*
 * Starts Image_View_Activity_Rental_Lib with the rental activity's imageUrl as the "IMAGE_URL"
 * extra. The field is read at click time, so whatever URL it holds then is the one sent.
 */
package imageactions;

import android.content.Intent;
import android.view.View;

import brinoria.tamilnadu.house.land.shop.rentallibrary.activity.Common_View_Activity_Rentals_Lib;
import brinoria.tamilnadu.house.land.shop.rentallibrary.activity.Image_View_Activity_Rental_Lib;

/** The rental view's photo: opens the listing's photos full screen. */
public class GoHomeListener implements View.OnClickListener {
    public final Common_View_Activity_Rentals_Lib activity;

    public GoHomeListener(Common_View_Activity_Rentals_Lib activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, Image_View_Activity_Rental_Lib.class).putExtra("IMAGE_URL", activity.imageUrl));
    }
}
