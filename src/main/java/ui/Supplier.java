/*
 * A single-method interface whose get call returns a value of type T.
 */
package ui;

public interface Supplier<T> {
	T get();
}
