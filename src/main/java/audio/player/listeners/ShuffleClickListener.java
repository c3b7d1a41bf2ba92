package audio.player.listeners;

import android.view.View;

import app.callbacks.CalendarUtils;
import audio_video.PlayServices;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import brinoria.tamilcalender.R;

public class ShuffleClickListener implements View.OnClickListener {
    public final PlayServices player;
    private List savedOrder;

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
            savedOrder = new ArrayList(player.list);
            Collections.shuffle(player.list);
            player.suffle.setBackground(player.getResources().getDrawable(R.drawable.shuffel_on));
        } else {
            player.shuffle = false;
            CalendarUtils.showCenteredToast(player, "Shuffle OFF");
            // Turning shuffle off puts back the order saved when shuffle was turned on; tracks
            // loaded meanwhile follow it.
            if (savedOrder != null) {
                List added = new ArrayList(player.list);
                added.removeAll(savedOrder);
                player.list.clear();
                player.list.addAll(savedOrder);
                player.list.addAll(added);
                savedOrder = null;
            }
            player.suffle.setBackground(player.getResources().getDrawable(R.drawable.shuffel));
        }
    }
}
