/*
 * A marker interface with no members; it only tags implementing types.
 */
package model;

public interface Tagged {
}
