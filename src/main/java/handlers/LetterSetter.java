package handlers;

import android.widget.TextView;

/** Writes a letter on a tile. */
public final class LetterSetter {
    private LetterSetter() {
    }

    public static void setLetter(String letter, TextView tile) {
        tile.setText(letter.trim());
    }
}
