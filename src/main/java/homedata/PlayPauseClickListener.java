/*
 * Click handler for the spoken-help play button. While the activity's media player is playing, it
 * pauses and shows the play icon. Otherwise it calls startPlayback with the start-time view and
 * the date key.
 */
package homedata;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import brinoria.jobs.career.jobslibrary.employee.activity.Dynamic_Home_Activity;
import brinoria.jobs.career.jobslibrary.R;

/**
 * The play button of the spoken help: it pauses a playing clip, else plays it on.
 */
public final class PlayPauseClickListener implements View.OnClickListener {
    public final Dynamic_Home_Activity activity;
    public final TextView startTime;
    public final String date;
    public final int id;

    public PlayPauseClickListener(Dynamic_Home_Activity activity, TextView startTime, String date, int id) {
        this.activity = activity;
        this.startTime = startTime;
        this.date = date;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        // isPlaying is false both when paused and before the first start, so both cases go through
        // startPlayback.
        if (activity.mediaPlayer.isPlaying()) {
            activity.mediaPlayer.pause();
            activity.playImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_play));
        } else {
            activity.startPlayback(startTime, date);
        }
    }
}
