package fl;

/** The log line of a failed call: the prefix, then the failure. */
public final class ErrorMessages {
    public static String format(Object call, String callName, Throwable t, String throwableName, String prefix) {
        return prefix + t;
    }
}
