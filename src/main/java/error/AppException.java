/*
 * Unchecked exception that carries only a message string.
 */
package error;

public final class AppException extends RuntimeException {

    public AppException(String message) {
        super(message);
    }
}
