/*
 * SourceMapping specialization whose third type argument is the value type V.
 */
package mapping;

public final class ValueMapping<K, V> extends SourceMapping<K, V, V> {

    public ValueMapping(MappingSource entity, Relation[] relations) {
        super(entity, relations);
    }
}
