package helpers;

import java.io.File;

/** Whether a downloaded database file stands in the folder. */
public final class DatabaseFileChecker {
    public static boolean exists(File folder, String name) {
        return new File(folder, name).exists();
    }
}
