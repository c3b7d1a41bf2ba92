/*
 * Empty interface that declares no methods.
 */
package scope;

public interface ScopeType {}
