/*
 * Appends the count and then the suffix to the given builder, and puts the builder's whole text,
 * including anything it already held, on the view.
 */
package counter;

import android.widget.TextView;

/** Shows the count on the counter's text. */
public final class CounterTextUpdater {
    private CounterTextUpdater() {
    }

    public static void appendAndSetText(StringBuilder builder, int count, String suffix, TextView textView) {
        builder.append(count);
        builder.append(suffix);
        textView.setText(builder.toString());
    }
}
