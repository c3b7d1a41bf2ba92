/*
 * Holds one static monitor object, so every caller synchronizes on the same instance.
 */
package compat;

public final class LockHolder {
	public final static Object LOCK = new Object();
}
