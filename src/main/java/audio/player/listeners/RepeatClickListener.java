/*
 * Toggles the player's repeat_val flag on each click and keeps the toast and the button drawable
 * in step with it. The value true pairs with the repeat_one drawable and a "Repeat one" toast;
 * false pairs with the repeat drawable and "Repeat all".
 */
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
        if (!player.repeat_val) {
            player.repeat_val = true;
            CalendarUtils.showCenteredToast(player, "Repeat one");
            player.repeat.setBackgroundResource(R.drawable.repeat_one);
        } else {
            player.repeat_val = false;
            CalendarUtils.showCenteredToast(player, "Repeat all");
            player.repeat.setBackgroundResource(R.drawable.repeat);
        }
    }
}
