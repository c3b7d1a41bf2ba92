/*
 * Holds a single shared EMPTY instance that serves as a marker value and is compared by identity.
 */
package sentinel;

public final class SentinelEmpty {

    public static final SentinelEmpty EMPTY = new SentinelEmpty();
}
