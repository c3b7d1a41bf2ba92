/*
 * A marker interface: it extends BaseCallback with the same type parameter and adds no members.
 */
package concurrent;

public interface Callback<T> extends BaseCallback<T> {
}
