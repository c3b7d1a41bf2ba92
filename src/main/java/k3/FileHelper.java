package k3;

import java.io.File;

/** The path of a file of the given name in a folder. */
public final class FileHelper {
    private FileHelper() {
    }

    public static String buildPath(File folder, String name) {
        return new File(folder, name).getPath();
    }
}
