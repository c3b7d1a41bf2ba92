/*
 * Checked exception that declares no constructors, so only the no-argument one exists.
 */
package token;

public final class TokenException extends Exception {}
