package handlers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brinoria.visitingcardlibrary.ProfileAddVC;

/** On the visiting card's home page, the add button: enter the card's details. */
public final class AddImageHandler implements View.OnClickListener {
    private final Activity activity;

    public AddImageHandler(Activity activity, int which) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ProfileAddVC.class));
    }
}
