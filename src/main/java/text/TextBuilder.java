package text;

/** A builder that starts with the given text. */
public final class TextBuilder {
    private TextBuilder() {
    }

    public static StringBuilder start(String text) {
        return new StringBuilder(text);
    }
}
