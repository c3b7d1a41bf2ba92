package gameactions;

import android.view.View;
import android.widget.TextView;
import com.brinoria.solliadi.ui.SolukulSolGame;

/** Solukul sol's letter tile 3: adds its letter to the typed word. */
public final class InputClick3 implements View.OnClickListener {
    private final SolukulSolGame activity;

    public InputClick3(SolukulSolGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.appendDigit((TextView) view);
    }
}
