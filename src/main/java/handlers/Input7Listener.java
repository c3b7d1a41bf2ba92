package handlers;

import android.view.View;
import android.widget.TextView;
import com.brinoria.solliadi.ui.KuripuMulamKandupidiGame;

/** Kuripu mulam's letter tile 7: adds its letter to the typed word. */
public final class Input7Listener implements View.OnClickListener {
    private final KuripuMulamKandupidiGame activity;

    public Input7Listener(KuripuMulamKandupidiGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.appendLetter((TextView) view);
    }
}
