package common;

import java.io.PrintStream;

/** Prints a labelled debug line to the stream that the caller names. */
public final class LogUtils {
    private LogUtils() {
    }

    public static void log(String label, String message, PrintStream out) {
        out.println(label + message);
    }
}
