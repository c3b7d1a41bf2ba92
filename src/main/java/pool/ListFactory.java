package pool;

import java.util.ArrayList;

public final class ListFactory implements ObjectPools.Factory {

    @Override
    public final Object create() {
        // Each call returns a fresh, empty ArrayList.
        return new ArrayList();
    }
}
