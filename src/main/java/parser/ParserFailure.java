/*
 * Checked exception that carries a message and, optionally, a cause.
 */
package parser;

public final class ParserFailure extends Exception {

    public ParserFailure(String message) {
        super(message);
    }

    public ParserFailure(String message, Throwable cause) {
        super(message, cause);
    }
}
