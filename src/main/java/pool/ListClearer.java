/*
 * Glide FactoryPools resetter that empties a pooled List, and throws ClassCastException for any
 * object that is not a List.
 */
package pool;

import com.bumptech.glide.util.pool.FactoryPools;

import java.util.List;

public final class ListClearer implements FactoryPools.Resetter {

    @Override
    public final void reset(Object object) {
        ((List<?>) object).clear();
    }
}
