/*
 * Final EntrySourceMapping specialization whose third type argument is a map entry of K and V.
 */
package mapping;

import java.util.Map;

public final class EntryMapping<K, V> extends EntrySourceMapping<K, V, Map.Entry<? extends K, ? extends V>> {

    public EntryMapping(EntrySource entity, Relation[] relations) {
        super(entity, relations);
    }
}
