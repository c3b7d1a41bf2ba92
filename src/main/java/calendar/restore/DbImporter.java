package calendar.restore;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The single-thread executor runs submitted tasks one at a time, in order.
 */
public class DbImporter {
    public final p.h.c.b.a.a_2 db;
    public final Executor executor = Executors.newSingleThreadExecutor();

    public DbImporter(p.h.c.b.a.a_2 db) {
        this.db = db;
    }
}
