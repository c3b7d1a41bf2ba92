/*
 * Copies a document picked through a content URI into a fixed folder on external storage and
 * returns its display name together with its text. call() first queries the resolver for the
 * display name. It then chooses the local target name from the file extension, copies the bytes,
 * and opens the URI a second time to read it as text. The result is a Pair of display name and
 * content. Lines are joined with no separator, so line breaks are lost in the returned text.
 */
package calendar.restore;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.Callable;

public final class UriFileReader implements Callable {
    public final ContentResolver resolver;
    public final Uri uri;

    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException {
        String displayName;
        try (Cursor cursor = this.resolver.query(this.uri, null, null, null, null)) {
            // A null cursor or one with no rows means there is no metadata, so the call fails
            // before anything is written.
            if (cursor == null || !cursor.moveToFirst()) {
                throw new IOException("Empty cursor returned for file.");
            }
            displayName = cursor.getString(cursor.getColumnIndex("_display_name"));
        }
        // Copy the picked content into local storage, then return its name and text content
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Velmora/Tamil Calendar/");
        file.mkdirs();
        String targetName;
        // Any .zip source is saved under one fixed name and everything else under another, so each
        // import overwrites the previous file of its kind. For example, "backup.zip" and "old.zip"
        // both land in the same zip target.
        if (displayName.endsWith(".zip")) {
            targetName = "ACMESOFT_TAMIL_CALENDAR.zip";
        } else {
            targetName = "myDB1.db";
        }
        File targetFile = new File(file, targetName);
        try {
            // A failure here is only logged. The FileOutputStream opened below then reports the
            // problem if the file really can't be created.
            targetFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            inputStream = this.resolver.openInputStream(this.uri);
            fileOutputStream = new FileOutputStream(targetFile);
        } catch (FileNotFoundException e) {
            // Only the input stream can be open at this point, because the output stream either
            // failed to open or was never reached.
            if (inputStream != null) {
                inputStream.close();
            }
            throw e;
        }
        byte[] buffer = new byte[1024];
        try {
            while (true) {
                int read = inputStream.read(buffer);
                // read returns -1 at the end of the stream, which ends the loop. Each positive
                // count writes exactly that many bytes.
                if (read > 0) {
                    fileOutputStream.write(buffer, 0, read);
                } else {
                    break;
                }
            }
        } catch (IOException e) {
            try {
                fileOutputStream.close();
                inputStream.close();
            } catch (IOException closeError) {
                e.addSuppressed(closeError);
            }
            // The partly written copy is deleted so that no truncated file is left under the
            // target name.
            targetFile.delete();
            throw e;
        }
        try {
            inputStream.close();
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String content;
        // The text is read from the URI again rather than from the local copy, so a failed local
        // write does not affect the returned content.
        try (InputStream textStream = this.resolver.openInputStream(this.uri);
             BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(textStream))) {
            StringBuilder sb = new StringBuilder();
            while (true) {
                String line = bufferedReader.readLine();
                if (line != null) {
                    sb.append(line);
                } else {
                    break;
                }
            }
            content = sb.toString();
        }
        return new androidx.core.util.Pair<>(displayName, content);
    }

    public UriFileReader(ContentResolver contentResolver, Uri uri) {
        this.resolver = contentResolver;
        this.uri = uri;
    }
}
