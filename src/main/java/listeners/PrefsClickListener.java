package listeners;

import android.view.View;

import app.callbacks.PreferenceStore;
import brinoria.tamilcalender.AudioPlay;
import brinoria.tamilcalender.R;
import tasks.ActivityTask;

/**
 * The sound player's play button: an odd clickCount means the sound is playing, so a tap pauses it
 * (and stops the bell shakes), the next tap plays it again (and shakes the bells again).
 */
public final class PrefsClickListener implements View.OnClickListener {
    public final AudioPlay activity;
    public final PreferenceStore prefs;

    public PrefsClickListener(AudioPlay activity, PreferenceStore prefs) {
        this.activity = activity;
        this.prefs = prefs;
    }

    @Override
    public void onClick(View v) {
        boolean bell = prefs.getInt(activity, "sound_falggg") == 0;
        if (activity.clickCount % 2 == 1) {
            activity.mediaPlayer.pause();
            activity.getBinding().plyBut.setBackgroundResource(R.drawable.ic_play_arrow_black_24dp);
            if (bell) {
                activity.shakeAnimationFirst.cancel();
                activity.shakeAnimationSecond.cancel();
            }
        } else {
            activity.mediaPlayer.start();
            activity.mediaPlayer.setLooping(true);
            activity.getBinding().plyBut.setBackgroundResource(R.drawable.tcnew_bell_pausebtn);
            if (bell) {
                activity.getBinding().icNotifications.startAnimation(activity.shakeAnimationFirst);
                activity.getBinding().icNotifications1.postDelayed(new ActivityTask(activity), 50L);
            }
        }
        activity.clickCount++;
    }
}
