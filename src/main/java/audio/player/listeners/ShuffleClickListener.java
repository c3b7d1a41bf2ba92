package audio.player.listeners;

import android.view.View;

import app.callbacks.CalendarUtils;
import audio_video.PlayServices;

import java.util.Collections;
import java.util.Random;

import brinoria.tamilcalender.R;

public class ShuffleClickListener implements View.OnClickListener {
    public final PlayServices player;

    public ShuffleClickListener(PlayServices outer) {
        this.player = outer;
    }

    @Override
    public void onClick(View ignored) {
        // Each press flips shuffle. The toast, the playlist order and the button drawable
        // always change together.
        if (!player.shuffle) {
            player.shuffle = true;
            CalendarUtils.showCenteredToast(player, "Shuffle ON");
            Collections.shuffle(player.list);
            player.suffle.setBackground(player.getResources().getDrawable(R.drawable.shuffel_on));
        } else {
            player.shuffle = false;
            CalendarUtils.showCenteredToast(player, "Shuffle OFF");
            // Turning shuffle off reorders the list again. The Random is seeded with size minus
            // one, so the same permutation is applied for a given playlist size.
            Collections.shuffle(player.list, new Random(player.list.size() - 1));
            player.suffle.setBackground(player.getResources().getDrawable(R.drawable.shuffel));
        }
    }
}
