package solrevia.audio_player;

import android.view.View;
import android.widget.Toast;

import brinoria.jobs.career.jobslibrary.helper.AppUtils;

/**
 * "Show log" in the drawer: the device's id, which the library logs with each request, is shown
 * so a user can quote it to support.
 */
public final class ShowLogClickListener implements View.OnClickListener {
    public final int id;

    public ShowLogClickListener(int id) {
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        Toast.makeText(view.getContext(), "androidId : " + AppUtils.getAndroidId(view.getContext()), Toast.LENGTH_LONG).show();
    }
}
