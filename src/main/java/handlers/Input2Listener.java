package handlers;

import android.view.View;
import android.widget.TextView;
import com.brinoria.solliadi.ui.KuripuMulamKandupidiGame;

/** Kuripu mulam's letter tile 2: adds its letter to the typed word. */
public final class Input2Listener implements View.OnClickListener {
    private final KuripuMulamKandupidiGame activity;

    public Input2Listener(KuripuMulamKandupidiGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.appendLetter((TextView) view);
    }
}
