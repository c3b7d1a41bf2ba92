package events;

import android.view.View;

import com.brinoria.visitingcardlibrary.HomepageVC;

/** A tap on the shown card on the home page hides it again. */
public final class HideCardListener implements View.OnClickListener {
    private final HomepageVC activity;

    public HideCardListener(HomepageVC activity, int which) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showCardLayout.setVisibility(View.GONE);
    }
}
