/*
 * IOException subtype with only the implicit no-argument constructor, so its message is null.
 */
package io;

import java.io.IOException;

public final class ReadException extends IOException {
}
