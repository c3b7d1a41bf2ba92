/*
 * Unchecked exception that carries only a message string.
 */
package state;

public final class StateException extends RuntimeException {

    public StateException(String message) {
        super(message);
    }
}
