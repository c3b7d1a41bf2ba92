package clicks;

import android.content.Intent;
import android.view.View;

import brinoria.tamilcalender.solrevia.activity.AppOpenPopUpContent;

import solrevia.user_register.ActivityLoadUrl;

/**
 * The app-open popup's buttons: the close image (22) closes it; the continue text (18) opens the
 * popup's click URL on the in-app page, when it has one, and closes it.
 */
public final class ClickListener implements View.OnClickListener {
    public final AppOpenPopUpContent activity;
    public final int id;

    public ClickListener(AppOpenPopUpContent activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        if (id == 18 && !activity.dialogClickUrl.isEmpty()) {
            activity.startActivity(new Intent(activity, ActivityLoadUrl.class).putExtra("url", activity.dialogClickUrl));
        }
        activity.finish();
    }
}
