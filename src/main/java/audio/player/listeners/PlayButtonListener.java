/*
 * On click, if the service reports a network connection, resets its media player and calls
 * playNext. Otherwise it shows a fixed toast message, using the service as context.
 */
package audio.player.listeners;

import android.view.View;

import audio_video.PlayServices;

import app.callbacks.CalendarUtils;

public class PlayButtonListener  implements View.OnClickListener{
    public final PlayServices service;

    public PlayButtonListener(PlayServices service) {
        this.service = service;
    }

    @Override
    public void onClick(View view) {
        if (CalendarUtils.isNetworkConnected(service)) {
            service.mediaPlayer.reset();
            service.playNext();
        }else {
            CalendarUtils.toastview(service, "இணையதள சேவையை சரிபார்க்கவும் ");
        }
    }

}
