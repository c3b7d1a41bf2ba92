/*
 * Abstract base class with no members; it can only be subclassed.
 */
package base;

public abstract class BaseHolder
{}
