package media;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The jobs library's file and image helpers: the open screens, the resume types allowed, a picked
 * document copied to a file of its own name, and a photo drawn with a placeholder.
 */
public final class MediaUtils {
    public static final ArrayList<Activity> activities = new ArrayList<>();
    public static final List<String> ALLOWED_EXTENSIONS = Arrays.asList("pdf", "doc", "docx");
    public static final String[] MIME_TYPES = {"application/pdf", "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document"};

    private MediaUtils() {
    }

    /** The picked document copied into the cache under its own name; its path, or "" when it cannot be read. */
    public static String getFilePath(Context context, Uri uri) {
        // The document's own name, else the last part of its address.
        String name = uri.getLastPathSegment() == null ? "document" : uri.getLastPathSegment();
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (column >= 0 && cursor.getString(column) != null) {
                    name = cursor.getString(column);
                }
            }
        } catch (RuntimeException ignored) {
            // a document that cannot be queried keeps the name from its address
        }
        File file = new File(context.getCacheDir(), new File(name).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while (in != null && (read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            return "";
        }
        return file.getPath();
    }

    public static void loadImage(Context context, ImageView imageView, String url, int placeholder) {
        if (url == null || url.trim().isEmpty()) {
            imageView.setImageResource(placeholder);
            return;
        }
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }
}
