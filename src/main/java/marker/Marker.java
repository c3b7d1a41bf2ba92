/*
 * Empty marker interface that declares no methods.
 */
package marker;

public interface Marker {}
