/*
 * Final class that declares no fields or methods.
 */
package empty;

public final class Empty {}
