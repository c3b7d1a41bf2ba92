package r3;

import android.widget.TextView;

/** Shows a value after its prefix (such as "₹ ") in a view. */
public final class LabelSetter {
    private LabelSetter() {
    }

    public static void setLabel(String prefix, String value, TextView view) {
        view.setText(prefix + value);
    }
}
