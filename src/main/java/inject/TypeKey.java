package inject;

import java.lang.annotation.Annotation;

/**
 * Pairs a qualifying {@link Annotation} with a type.
 *
 * @param <T> the type of the instance this key represents
 */
public final class TypeKey<T> {

    public final Class<T> type;

    public final Class<? extends Annotation> annotation;

    /**
     * Neither argument is checked here, although equals, hashCode and toString dereference both.
     */
    public TypeKey(Class<? extends Annotation> annotation, Class<T> type) {
        this.annotation = annotation;
        this.type = type;
    }

    /**
     * Creates a new {@link TypeKey} for a given type. Since no annotation is used to qualify a type,
     * {@link NoAnnotation} is used to associate with the type.
     *
     * @param type the not annotated type. Cannot be {@code null}.
     * @return the new {@link TypeKey} instance. Never {@code null}.
     */
    public static <T> TypeKey<T> of(Class<T> type) {
        return new TypeKey<>(NoAnnotation.class, type);
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        // Requires an exact class match, so only another TypeKey can be equal.
        if (object == null || TypeKey.class != object.getClass()) {
            return false;
        }

        TypeKey<?> typeKey = (TypeKey<?>) object;
        if (!this.type.equals(typeKey.type)) {
            return false;
        }

        return this.annotation.equals(typeKey.annotation);
    }

    @Override
    public final int hashCode() {
        // Both fields feed the hash, matching the fields that equals compares.
        int result = this.type.hashCode();

        result = 31 * result + this.annotation.hashCode();

        return result;
    }

    @Override
    public final String toString() {
        Class<T> type = this.type;
        Class<? extends Annotation> annotation = this.annotation;

        // An unqualified key prints only the class name, such as java.lang.String; a qualified key
        // prints "@" + annotation name + " " + type name.
        if (annotation == NoAnnotation.class) {
            return type.getName();
        }

        return '@' + annotation.getName() + ' ' + type.getName();
    }

    /**
     * Artificial annotation class used by {@link #of(Class)}.
     */
    public @interface NoAnnotation {}
}
