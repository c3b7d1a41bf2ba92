/*
 * Presents a sequence of files as one InputStream and opens each file only when the previous one
 * is exhausted. The constructor opens the first file, and openNextStream closes the current file
 * and opens the next. Once the enumeration is empty, currentStream is left null, which both read
 * methods treat as the end of data.
 */
package app.oblanex;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Objects;

public final class ConcatenatedFileInputStream extends InputStream {
  public final Enumeration<File> files;
  public InputStream currentStream;

  public ConcatenatedFileInputStream(Enumeration<File> files) throws IOException {
    this.files = files;
    openNextStream();
  }

  public final void openNextStream() throws IOException {
    if (currentStream != null) {
      currentStream.close();
    }
    if (files.hasMoreElements()) {
      currentStream = new FileInputStream(files.nextElement());
    } else {
      currentStream = null;
    }
  }

  @Override
  public final void close() throws IOException {
    // Only the file currently open is closed; files not yet reached were never opened.
    super.close();
    if (currentStream != null) {
      currentStream.close();
      currentStream = null;
    }
  }

  @Override
  public final int read() throws IOException {
    while (currentStream != null) {
      int result = currentStream.read();
      if (result != -1) {
        return result;
      }
      openNextStream();
    }
    return -1;
  }

  @Override
  public final int read(byte[] b, int off, int len) throws IOException {
    if (currentStream == null) {
      return -1;
    }
    Objects.requireNonNull(b);
    if (off < 0 || len < 0 || len > b.length - off) {
      throw new IndexOutOfBoundsException();
    }
    if (len == 0) {
      return 0;
    }
    // A bulk read returns bytes from one file at most; when a file yields nothing, the next file
    // is opened and the read is retried, so empty files are skipped.
    while (true) {
      int result = currentStream.read(b, off, len);
      if (result > 0) {
        return result;
      }
      openNextStream();
      if (currentStream == null) {
        return -1;
      }
    }
  }
}
