package f;

/** A numbered file name: the given start, the number and the ending. */
public final class FileNameHelper {
    private FileNameHelper() {
    }

    public static String build(StringBuilder start, int number, String ending) {
        return start.append(number).append(ending).toString();
    }
}
