/*
 * Static helpers for the asset pack code: a lazily built shared AssetPackComponent, a SHA-256
 * digest over a list of files, little-endian integer reads from byte arrays, and predicates over
 * integer status codes, including which status changes are forbidden.
 */
package app.oblanex;

import android.content.Context;
import android.util.Base64;

import app.internal.Suppressions;
import support.Checks;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

  public final class AssetPackUtils {

    public static AssetPackComponent instance;

    /**
     * Hashes the files as one continuous byte sequence in list order, so reordering the list
     * changes the result; an empty list yields the digest of empty input.
     */
    public static String computeSha256(List<File> files) throws IOException, NoSuchAlgorithmException {
      MessageDigest digest = MessageDigest.getInstance("SHA256");
      byte[] buffer = new byte[8192];
      for (File file : files) {
        InputStream is = new FileInputStream(file);
        try {
          while (true) {
            int n = is.read(buffer);
            // A read of zero bytes adds nothing and the loop tries again; only -1 ends the file.
            if (n > 0) {
              digest.update(buffer, 0, n);
            }
            if (n == -1) {
              break;
            }
          }
        } catch (Throwable error) {
          // On failure the stream is still closed, any close error is attached to the original as
          // suppressed, and the original is rethrown.
          try {
            is.close();
          } catch (Throwable closeError) {
            Suppressions.handler.addSuppressed(error, closeError);
          }

          throw error;
        }
        is.close();
      }

      return Base64.encodeToString(digest.digest(), 11);
    }

    /**
     * Synchronized so that concurrent first calls build only one component; later calls return
     * that component and ignore their context argument.
     */
    public static synchronized AssetPackComponent getInstance(Context context) {
      if (instance == null) {
        Context applicationContext = context.getApplicationContext();
        AssetPackContext contextModule = new AssetPackContext(
            applicationContext != null ? applicationContext : context);
        Checks.checkNotNull(contextModule, AssetPackContext.class);
        instance = new AssetPackComponent(contextModule);
      }
      return instance;
    }

    /**
     * Little-endian: bytes 01 02 03 04 give 0x04030201. The mask undoes sign extension, so ff ff
     * ff ff yields 4294967295 rather than -1. The read needs off + 3 to fall within the array.
     */
    public static long readUnsignedInt(byte[] bytes, int off) {
      return (readUnsignedShort(bytes, off) | (readUnsignedShort(bytes, off + 2) << 16))
          & 0xFFFFFFFFL;
    }

    public static int readUnsignedShort(byte[] bytes, int off) {
      return ((bytes[off] & 0xff)) | (((bytes[off + 1]) & 0xff) << 8);
    }

    /**
     * Codes 2, 3 and 7 count as both active and failed, while 4, 5 and 6 are terminal.
     */
    public static boolean isActiveStatus(int status) {
      return status == 1 || status == 7 || status == 2 || status == 3;
    }

    public static boolean isTerminalStatus(int status) {
      return status == 5 || status == 6 || status == 4;
    }

    public static boolean isFailedStatus(int status) {
      return status == 2 || status == 7 || status == 3;
    }

    /**
     * Returns true for a forbidden change: 5 may only stay 5, 6 may become only 6 or 5, 4 may only
     * stay 4, 3 may not become 1, 2, 7 or 8, and 2 may not become 1 or 8. Every other pair is
     * allowed, so (6, 5) returns false and (6, 4) returns true.
     */
    public static boolean isIllegalTransition(int beforeStatus, int afterStatus) {
      if (beforeStatus == 5) {
        if (afterStatus != 5) {
          return true;
        }
        beforeStatus = 5;
      }
      if (beforeStatus == 6) {
        if (afterStatus != 6 && afterStatus != 5) {
          return true;
        }
      }
      if (beforeStatus == 4) {
        if (afterStatus != 4) {
          return true;
        }
      }
      if (beforeStatus == 3) {
        if (afterStatus == 2 || afterStatus == 7 || afterStatus == 1 || afterStatus == 8) {
          return true;
        }
      }
      if (beforeStatus == 2) {
        if (afterStatus == 1 || afterStatus == 8) {
          return true;
        }
      }
      return false;
    }
  }
