/*
 * Closeable resource interface with an empty nested Callback interface.
 */
package resource;

import java.io.Closeable;

public interface Resource extends Closeable {
    interface Callback {}
}
