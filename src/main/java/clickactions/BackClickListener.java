/*
 * Click listener that opens the image screen, passing the images value of the first rental item as
 * IMAGE_URL.
 */
package clickactions;

import android.content.Intent;
import android.view.View;

import brinoria.tamilnadu.house.land.shop.rentallibrary.activity.Deep_Link_Activity_Rental_Lib;
import brinoria.tamilnadu.house.land.shop.rentallibrary.activity.Image_View_Activity_Rental_Lib;

/** A shared rental link's photo: opens the listing's photos full screen, once its details have come. */
public class BackClickListener implements View.OnClickListener {
    public final Deep_Link_Activity_Rental_Lib activity;

    public BackClickListener(Deep_Link_Activity_Rental_Lib activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no items yet the tap does nothing, so index 0 is never read from an empty list.
        if (!activity.rentalItems.isEmpty()) {
            activity.startActivity(new Intent(activity, Image_View_Activity_Rental_Lib.class)
                    .putExtra("IMAGE_URL", activity.rentalItems.get(0).images));
        }
    }
}
