package b;

/** Lengths of trimmed text. */
public final class StringHelper {
    private StringHelper() {
    }

    /** The length of text's part from start to end (both included, end + offset exclusive). */
    public static int rangeLength(int end, int offset, String text, int start) {
        return text.subSequence(start, end + offset).length();
    }
}
