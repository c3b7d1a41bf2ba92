/*
 * EntrySourceMapping specialization whose third type argument is the value type V.
 */
package mapping;

public final class ValueSetMapping<K, V> extends EntrySourceMapping<K, V, V> {

    public ValueSetMapping(EntrySource entity, Relation[] relations) {
        super(entity, relations);
    }
}
