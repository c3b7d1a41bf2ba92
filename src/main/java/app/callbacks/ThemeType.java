package app.callbacks;

/**
 * The text style that a notification or list screen keeps in a field: the plain style, the rasi
 * font style, or the style of the running instance.
 */
public enum ThemeType {
    DEFAULT,
    NEW_RAASI_FONT,
    INSTANCE;

    /** The badge colours that list rows take at random, as each row is drawn. */
    public static final int[] COLORS = {0xFFE57373, 0xFFF06292, 0xFFBA68C8, 0xFF9575CD, 0xFF7986CB, 0xFF64B5F6,
            0xFF4FC3F7, 0xFF4DD0E1, 0xFF4DB6AC, 0xFF81C784, 0xFFAED581, 0xFFFF8A65, 0xFFD4E157, 0xFFFFD54F, 0xFFFFB74D, 0xFFA1887F};

    public int getColor() {
        return COLORS[new java.util.Random().nextInt(COLORS.length)];
    }

    public int getPrimaryColor() {
        return getColor();
    }
}
