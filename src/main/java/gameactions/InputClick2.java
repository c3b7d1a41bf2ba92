package gameactions;

import android.view.View;
import android.widget.TextView;
import com.brinoria.solliadi.ui.SolukulSolGame;

/** Solukul sol's letter tile 2: adds its letter to the typed word. */
public final class InputClick2 implements View.OnClickListener {
    private final SolukulSolGame activity;

    public InputClick2(SolukulSolGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.appendDigit((TextView) view);
    }
}
