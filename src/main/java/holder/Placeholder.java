/*
 * Final class that declares no fields or methods.
 */
package holder;

public final class Placeholder {}
