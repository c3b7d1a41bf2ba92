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
        // A playing track pauses offline too; starting one needs a connection, else only the
        // toast is shown.
        if (player.isPlaying() || CalendarUtils.isNetworkConnected(player)) {
            player.togglePlayPause();
        } else {
            CalendarUtils.showCenteredToast(player, "இணையதள சேவையை சரிபார்க்கவும் ");
        }
    }
}
