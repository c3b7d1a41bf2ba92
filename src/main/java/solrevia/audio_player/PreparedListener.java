package solrevia.audio_player;

import android.media.MediaPlayer;

/**
 * The spoken help is prepared: it waits at its start for the play button.
 */
public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final int id;

    public PreparedListener(int id) {
        this.id = id;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.seekTo(0);
    }
}
