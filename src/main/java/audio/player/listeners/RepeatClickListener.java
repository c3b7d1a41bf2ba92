package audio.player.listeners;

import android.view.View;

import app.callbacks.CalendarUtils;
import audio_video.PlayServices;

import brinoria.tamilcalender.R;

public class RepeatClickListener implements View.OnClickListener {
    public final PlayServices player;

    public RepeatClickListener(PlayServices outer) {
        this.player = outer;
    }

    @Override
    public void onClick(View ignored) {
        // Flips between repeat-one (true) and repeat-all (false). The toast and the button
        // drawable follow the new value.
        if (!player.repeatOn) {
            player.repeatOn = true;
            CalendarUtils.showCenteredToast(player, "Repeat one");
            player.repeatButton.setBackgroundResource(R.drawable.repeat_one);
        } else {
            player.repeatOn = false;
            CalendarUtils.showCenteredToast(player, "Repeat all");
            player.repeatButton.setBackgroundResource(R.drawable.repeat);
        }
    }
}
