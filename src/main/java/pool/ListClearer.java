package pool;

import java.util.List;

public final class ListClearer implements ObjectPools.Clearer {

    /**
     * The object must be a List or a ClassCastException is thrown; the list is emptied for reuse.
     */
    @Override
    public final void clear2(Object object) {
        ((List<?>) object).clear();
    }
}
