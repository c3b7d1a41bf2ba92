/*
 * Steps playback back one track on click, but only with a network connection; offline it shows
 * just the toast. With a connection it resets the player before loading the new track.
 */
package audio.player.listeners;

import android.view.View;

import app.callbacks.CalendarUtils;
import audio_video.PlayServices;

public class PrevClickListener implements View.OnClickListener {
    public final PlayServices player;

    @Override
    public void onClick(View ignored) {
        if (CalendarUtils.isNetworkConnected(player)) {
            player.mediaPlayer.reset();
            // Step back one track, wrapping from the first track to the last one
            int requested = PlayServices.currentIndex == 0 ? player.list.size() : PlayServices.currentIndex;
            // With five tracks, index 0 becomes 4 and index 3 becomes 2.
            PlayServices.currentIndex = requested - 1;
            player.loadCurrentTrack();
            return;
        }
        CalendarUtils.showCenteredToast(player, "இணையதள சேவையை சரிபார்க்கவும் ");
    }

    public PrevClickListener(PlayServices outer) {
        this.player = outer;
    }
}
