/*
 * Exposes one shared Provider instance through a static field.
 */
package core;

public final class DefaultProvider implements Provider {

    public static final DefaultProvider instance = new DefaultProvider();

}
