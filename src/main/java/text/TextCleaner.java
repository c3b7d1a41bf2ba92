package text;

/** A template's number as its title, without surrounding spaces. */
public final class TextCleaner {
    private TextCleaner() {
    }

    public static String clean(String text) {
        return text.trim();
    }
}
