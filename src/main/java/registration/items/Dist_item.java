/*
 * Holds a district's id, name and a taluk_array string, and gives the name to the search dialog as
 * its title.
 */
package registration.items;

import ir.mirrajabi.searchdialog.core.Searchable;

public class Dist_item implements Searchable {

    String id, name;
    /**
     * taluk_array is stored as raw text; nothing in this class parses it.
     */
    String taluk_array;

    public String getId() {
        return id;
    }

    /**
     * Setters return this so calls can be chained on one object.
     */
    public Dist_item setId(String id) {
        this.id = id;
        return this;
    }

    public String getTaluk_array() {
        return taluk_array;
    }

    public Dist_item setTaluk_array(String taluk_array) {
        this.taluk_array = taluk_array;
        return this;
    }

    public Dist_item(String id, String name, String taluk_array) {
        this.id = id;
        this.name = name;
        this.taluk_array = taluk_array;
    }

    @Override
    public String getTitle() {
        return name;
    }

    public String getName() {
        return name;
    }

    public Dist_item setName(String name) {
        this.name = name;
        return this;
    }
}
