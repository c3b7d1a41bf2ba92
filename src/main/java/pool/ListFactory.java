/*
 * Glide FactoryPools factory that creates a new raw ArrayList on each call.
 */
package pool;

import com.bumptech.glide.util.pool.FactoryPools;

import java.util.ArrayList;

public final class ListFactory implements FactoryPools.Factory {

    @Override
    public final Object create() {
        return new ArrayList();
    }
}
