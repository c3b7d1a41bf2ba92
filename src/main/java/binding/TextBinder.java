package binding;

import android.widget.TextView;

import java.util.Map;

/** Puts one value of a list row into its text view. */
public final class TextBinder {
    private TextBinder() {
    }

    public static void bind(Map<String, Object> row, String key, StringBuilder builder, TextView view) {
        builder.append(row.get(key));
        view.setText(builder.toString());
    }
}
