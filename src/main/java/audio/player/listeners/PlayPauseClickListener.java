package audio.player.listeners;

import android.view.View;

import app.callbacks.CalendarUtils;
import audio_video.PlayServices;

public class PlayPauseClickListener implements View.OnClickListener {
    public final PlayServices player;

    public PlayPauseClickListener(PlayServices outer) {
        this.player = outer;
    }

    @Override
    public void onClick(View ignored) {
        // The network check wraps the toggle, so pausing needs a connection too. Offline only the
        // toast is shown.
        if (CalendarUtils.isNetworkConnected(player)) {
            player.togglePlayPause();
        } else {
            CalendarUtils.showCenteredToast(player, "இணையதள சேவையை சரிபார்க்கவும் ");
        }
    }
}
