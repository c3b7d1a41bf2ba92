package app.callbacks;

/**
 * Readies text from the database or a page for showing and sharing: the surrounding blanks and
 * line breaks go (a missing text reads as empty).
 */
public final class TextFormatter {
    public static String format(int mode, String text) {
        return text == null ? "" : text.trim();
    }

    public static String formatText(int mode, String text) {
        return format(mode, text);
    }

    public static String formatValue(int mode, String text) {
        return format(mode, text);
    }
}
