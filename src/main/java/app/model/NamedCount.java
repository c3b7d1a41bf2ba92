/*
 * Pairs a name with an int count, both given at construction and public to change later.
 */
package app.model;

public class NamedCount {
    public String name;
    public int count;
    public NamedCount(String name,int count) {
        this.name = name;
        this.count = count;
    }
}
