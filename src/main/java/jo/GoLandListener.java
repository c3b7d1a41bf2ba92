package jo;

import android.content.Intent;
import android.view.View;

import brinoria.tamilcalender.Cat_Arrange_Activity;
import brinoria.tamilcalender.Fav_Edit_Activity;
import brinoria.tamilcalender.Fav_List_Activity;

/** The favourites list's add card: opens the grid of buttons to add, as the toolbar's Add does. */
public class GoLandListener implements View.OnClickListener {
    public final Fav_List_Activity activity;

    public GoLandListener(Fav_List_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Cat_Arrange_Activity.showExitDialog = false;
        activity.startActivity(new Intent(activity, Fav_Edit_Activity.class));
    }
}
