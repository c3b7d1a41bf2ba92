package handlers;

import android.view.View;

import brinoria.tamilcalender.AudioPlay;

/** The sound player's close button: stops the sound and leaves as back does. */
public final class ActivityClickListener implements View.OnClickListener {
    public final AudioPlay activity;

    public ActivityClickListener(AudioPlay activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mediaPlayer.stop();
        activity.closeScreen();
    }
}
