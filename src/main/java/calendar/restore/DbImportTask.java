package calendar.restore;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.Callable;

import p.h.c.a.b.e_2;

/**
 * Creates a remote file named after a file in the local folder, through the importer's db client,
 * and returns null.
 */
public final class DbImportTask implements Callable {
    public final DbImporter manager;
    public final String fileName;

    @Override // java.util.concurrent.Callable
    public final Object call() {
        final DbImporter dbImporter = this.manager;
        String name = this.fileName;
        // Fails fast on a null importer before touching storage.
        Objects.requireNonNull(dbImporter);
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Acmesoft/Tamil Calendar/");
        file.mkdir();
        File localFile = new File(file, name);
        p.h.c.b.a.c.a_2 metadata = new p.h.c.b.a.c.a_2();
        metadata.i(name);
        // Content is labelled text/plain whatever the file holds.
        e_2 content = new e_2("text/plain", localFile);
        try {
            // Create the remote file from the local one, requesting only its id
            p.h.c.b.a.a_2.b_2 files = dbImporter.db.new b_2();
            p.h.c.b.a.a_2.b_2.a_3 request = files.new a_3(metadata, content);
            request.m("id");
            request.f();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public DbImportTask(DbImporter dbImporter, String fileName) {
        this.manager = dbImporter;
        this.fileName = fileName;
    }
}
