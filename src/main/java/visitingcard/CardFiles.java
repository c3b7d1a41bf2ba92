/*
 * Turns Base64 text from the page into bytes and writes byte arrays into folders under the app's
 * private files directory. It also builds a minimal single-image PDF from a bitmap. The save
 * listeners call decode, then write, with pdfOf in between when a PDF is wanted.
 */
package visitingcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.DeflaterOutputStream;

/** Writes what the card editor page sends: Base64 images (with or without a data: prefix) and text. */
public final class CardFiles {
    private CardFiles() {
    }

    public static byte[] decode(String base64) {
        int comma = base64.indexOf(',');
        // Only a data: URL loses its prefix, so "data:image/png;base64,AAAA" becomes "AAAA"; other
        // text is decoded whole. Malformed Base64 makes Base64.decode throw
        // IllegalArgumentException, which the callers catch.
        if (base64.startsWith("data:") && comma > 0) {
            base64 = base64.substring(comma + 1);
        }
        return Base64.decode(base64, Base64.DEFAULT);
    }

    public static File write(Context context, String folder, String name, byte[] data) throws IOException {
        File dir = new File(context.getFilesDir(), folder);
        dir.mkdirs();
        // A file of the same name is overwritten.
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    /** A one-page PDF the size of the picture, showing it. */
    public static byte[] pdfOf(Bitmap bitmap) throws IOException {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        ByteArrayOutputStream rgb = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(rgb)) {
            for (int p : pixels) {
                // Keeps red, green and blue and drops alpha, matching /DeviceRGB at 8 bits per
                // component.
                z.write(p >> 16 & 0xff);
                z.write(p >> 8 & 0xff);
                z.write(p & 0xff);
            }
        }
        // The try block has already closed the deflater, so rgb holds the complete compressed data
        // and its size is the right /Length. The cm matrix scales the unit-square image to w by h
        // points, the same size as the MediaBox.
        byte[] content = ("q " + w + " 0 0 " + h + " 0 0 cm /Im0 Do Q").getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        ascii(pdf, "%PDF-1.4\n");
        String[] heads = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + w + " " + h + "] /Resources << /XObject << /Im0 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /XObject /Subtype /Image /Width " + w + " /Height " + h
                        + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /FlateDecode /Length " + rgb.size() + " >>",
                "<< /Length " + content.length + " >>"};
        // Lined up with heads by index: only object 4, the image, and object 5, the page content,
        // carry streams.
        byte[][] streams = {null, null, null, rgb.toByteArray(), content};
        for (int i = 0; i < heads.length; i++) {
            // Records each object's byte offset before the object is written, for the
            // cross-reference table.
            offsets.add(pdf.size());
            ascii(pdf, (i + 1) + " 0 obj\n" + heads[i] + "\n");
            if (streams[i] != null) {
                ascii(pdf, "stream\n");
                pdf.write(streams[i]);
                ascii(pdf, "\nendstream\n");
            }
            ascii(pdf, "endobj\n");
        }
        int xref = pdf.size();
        ascii(pdf, "xref\n0 " + (heads.length + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) {
            // Each entry is exactly 20 bytes: a 10-digit offset, a space, a 5-digit generation, a
            // space, n, a space and a newline.
            ascii(pdf, String.format(Locale.US, "%010d 00000 n \n", offset));
        }
        ascii(pdf, "trailer\n<< /Size " + (heads.length + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
        return pdf.toByteArray();
    }

    /**
     * US-ASCII keeps one byte per character, so pdf.size() gives true byte offsets.
     */
    private static void ascii(ByteArrayOutputStream out, String text) {
        byte[] b = text.getBytes(StandardCharsets.US_ASCII);
        out.write(b, 0, b.length);
    }
}
