/*
 * SourceMapping specialization whose third type argument is the key type K.
 */
package mapping;

public final class KeyMapping<K, V> extends SourceMapping<K, V, K> {

    public KeyMapping(MappingSource entity, Relation[] relations) {
        super(entity, relations);
    }
}
