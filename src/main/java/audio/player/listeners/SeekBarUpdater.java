/*
 * Copies playback progress to the service's seek bar. It sets the bar's maximum to the track
 * duration, then every second stores the current position in the service's shared state field and
 * on the bar. It stops once the position reaches the duration, the player is gone or the thread is
 * interrupted.
 */
package audio.player.listeners;

import android.os.Handler;
import android.os.Looper;

import audio_video.PlayServices;

public class SeekBarUpdater implements Runnable{

    public final PlayServices service;

    public SeekBarUpdater(PlayServices service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.state = 0;
        int trackDuration = service.getDuration();
        service.seekBar.setMax(trackDuration);
        // The loop sleeps between updates, so it blocks whichever thread runs it for the whole
        // track.
        while (service.mediaPlayer != null && service.state < trackDuration) {
            try {
                Thread.sleep(1000);
                service.state = service.getCurrentPosition();
            } catch (InterruptedException e) {
                return;
            }
            service.seekBar.setProgress(service.state);
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 5*5);
    }

}
