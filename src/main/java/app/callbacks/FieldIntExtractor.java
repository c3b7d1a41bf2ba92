/*
 * ToIntFunction form of the same read: it casts to NamedCount and returns count as a primitive
 * int. The single static instance is stateless.
 */
package app.callbacks;

import app.model.NamedCount;

import java.util.function.ToIntFunction;

public final class FieldIntExtractor implements ToIntFunction {
    public static final FieldIntExtractor instance = new FieldIntExtractor();

    @Override
    public final int applyAsInt(Object o) {
        return ((NamedCount)o).count;
    }
}
