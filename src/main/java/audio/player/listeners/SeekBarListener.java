/*
 * Links the seek bar to the player. Only changes the user makes seek the track. Every progress
 * change, including ones set from code, rewrites the play_dura text as minutes and seconds.
 */
package audio.player.listeners;

import android.widget.SeekBar;

import app.util.StringUtils;
import audio_video.PlayServices;

import java.util.concurrent.TimeUnit;

public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final PlayServices player;

    public SeekBarListener(PlayServices outer) {
        this.player = outer;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code has fromUser false, so refreshing the bar during playback never
        // triggers a seek.
        if (fromUser) {
            player.seekTo(progress);
        }

        // Progress is in milliseconds; show it as mm:ss
        String formatted = String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(progress) % TimeUnit.HOURS.toMinutes(1),
                TimeUnit.MILLISECONDS.toSeconds(progress) % TimeUnit.MINUTES.toSeconds(1));

        // For 125000 ms the text is 02:05. Minutes wrap at 60, so 3725000 ms (62 min 5 s) also
        // reads 02:05.
        StringUtils.setTextConcat("", formatted, player.play_dura);
    }
}
