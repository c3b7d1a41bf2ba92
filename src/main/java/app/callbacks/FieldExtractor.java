/*
 * Function that casts its argument to NamedCount and returns its count field. Input that is not a
 * NamedCount throws ClassCastException. One shared instance is enough because it holds no state.
 */
package app.callbacks;

import app.model.NamedCount;

import java.util.function.Function;

public final class FieldExtractor implements Function {
    public static final FieldExtractor instance = new FieldExtractor();

    @Override
    public final Object apply(Object o) {
        return ((NamedCount) o).count;
    }
}
