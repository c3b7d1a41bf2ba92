package app.handlers;

/**
 * A tab fragment of the grocery order screens that the host calls when the user leaves it.
 */
public interface CloseCallback {
    void close();
}
