/*
 * Pairs a Drive client with a single-thread executor, so tasks submitted to it run one at a time
 * in order.
 */
package calendar.restore;

import com.google.api.services.drive.Drive;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DbImporter {
    public final Drive db;
    public final Executor executor = Executors.newSingleThreadExecutor();

    public DbImporter(Drive db) {
        this.db = db;
    }
}
