package f;

import java.io.File;

/** Files the share screens write. */
public final class FileHelper {
    private FileHelper() {
    }

    /** The file name under parent, after the folder dir is made. */
    public static File createFile(File dir, File parent, String name) {
        dir.mkdirs();
        return new File(parent, name);
    }
}
