/*
 * Empty base whose Released subclass throws IllegalStateException from checkNotReleased once its
 * volatile released flag is true.
 */
package pool;

public abstract class ReleasableBase {

    public static final class Released extends ReleasableBase {

        public volatile boolean released;

        public final void checkNotReleased() {
            if (released) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}
