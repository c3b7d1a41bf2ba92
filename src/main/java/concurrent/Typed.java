/*
 * A generic marker interface with no members; T appears in no signature.
 */
package concurrent;

public interface Typed<T> {
}
