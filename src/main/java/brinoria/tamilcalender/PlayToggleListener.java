/*
 * Toggles the audio_play screen's looping sound between playing and paused on each tap of its play
 * button, working directly on that activity's public player, button, animations and playState
 * field. playState 0 means paused and any other value means playing, so a tap from 0 starts the
 * sound and sets 1, and a tap from any other value pauses it and resets to 0. Icons shake with the
 * sound only while the "sound_falggg" preference reads 0.
 */
package brinoria.tamilcalender;

import android.view.View;
import android.widget.ImageView;

import app.callbacks.PreferenceStore;

public class PlayToggleListener implements View.OnClickListener {

    public final ImageView iconOne;
    public final ImageView iconTwo;
    public final PreferenceStore prefs;
    public final audio_play activity;

    public PlayToggleListener(audio_play activity,PreferenceStore prefs,ImageView one,ImageView two) {
        this.prefs=prefs;
        this.activity=activity;
        this.iconOne=one;
        this.iconTwo=two;
    }

    @Override
    public void onClick(View v) {
        if(activity.playState == 0) {
            activity.playState++;
            // Start the sound
            activity.player.start();
            activity.player.setLooping(true);
            activity.playButton.setBackgroundResource(R.drawable.ic_pause_black_24dp);
            activity.playButton.setText("Pause");

            if(prefs.getInt2(activity, "sound_falggg") == 0) {
                iconOne.startAnimation(activity.shakeAnimation);
                // The second icon starts 50 ms after the first so the two shakes are out of step,
                // the same way audio_play starts them.
                iconTwo.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iconTwo.startAnimation(activity.secondShakeAnimation);
                    }
                },50);
            }
        } else {

            activity.playState=0;
            // Pause the sound
            activity.player.pause();
            activity.playButton.setBackgroundResource(R.drawable.ic_play_arrow_black_24dp);
            activity.playButton.setText("Play");

            if (prefs.getInt2(activity, "sound_falggg") == 0) {
                activity.shakeAnimation.cancel();
                activity.secondShakeAnimation.cancel();
            }
        }
    }

}
