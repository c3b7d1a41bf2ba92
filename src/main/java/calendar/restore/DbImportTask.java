/*
 * Uploads one file from a fixed folder on external storage to Google Drive, using the Drive client
 * held by the DbImporter it is built with. call() builds the local path from the stored file name,
 * sends the file as plain-text content under that same name and returns null. An IOException from
 * the request is rethrown unchecked.
 */
package calendar.restore;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.Callable;

import com.google.api.client.http.FileContent;

public final class DbImportTask implements Callable {
    public final DbImporter manager;
    public final String fileName;

    @Override // java.util.concurrent.Callable
    public final Object call() {
        final DbImporter dbImporter = this.manager;
        String name = this.fileName;
        Objects.requireNonNull(dbImporter);
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Velmora/Tamil Calendar/");
        // mkdir creates only the last folder and returns false without making missing parents; its
        // result is ignored here.
        file.mkdir();
        File localFile = new File(file, name);
        com.google.api.services.drive.model.File metadata = new com.google.api.services.drive.model.File();
        metadata.setName(name);
        FileContent content = new FileContent("text/plain", localFile);
        try {
            // Create the remote file from the local one, requesting only its id
            dbImporter.db.files().create(metadata, content).setFields("id").execute();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return null;
    }

    public DbImportTask(DbImporter dbImporter, String fileName) {
        this.manager = dbImporter;
        this.fileName = fileName;
    }
}
