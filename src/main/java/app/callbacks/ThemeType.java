package app.callbacks;

/**
 * The text style that a notification or list screen keeps in a field: the plain style, the rasi
 * font style, or the style of the running instance.
 */
public enum ThemeType {
    DEFAULT,
    NEW_RAASI_FONT,
    INSTANCE
}
