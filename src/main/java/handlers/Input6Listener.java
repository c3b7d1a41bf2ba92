package handlers;

import android.view.View;
import android.widget.TextView;
import com.brinoria.solliadi.ui.KuripuMulamKandupidiGame;

/** Kuripu mulam's letter tile 6: adds its letter to the typed word. */
public final class Input6Listener implements View.OnClickListener {
    private final KuripuMulamKandupidiGame activity;

    public Input6Listener(KuripuMulamKandupidiGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.appendLetter((TextView) view);
    }
}
