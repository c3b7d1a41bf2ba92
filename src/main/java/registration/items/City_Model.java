/*
 * Holds a city's id, display title and a did value, and exposes the title to the search dialog
 * through Searchable.getTitle.
 */
package registration.items;

import ir.mirrajabi.searchdialog.core.Searchable;

public class City_Model implements Searchable {
    private String mTitle;
    private String id;
    private String did;

    public String getDid() {
        return did;
    }

    public City_Model(String id, String mTitle, String did) {
        this.id = id;
        this.mTitle = mTitle;
        this.did = did;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    /**
     * Setters return this so calls can be chained. did has only a getter and is fixed by the
     * constructor.
     */
    public City_Model setTitle(String mTitle) {
        this.mTitle = mTitle;
        return this;
    }

    public String getId() {
        return id;
    }

    public City_Model setId(String id) {
        this.id = id;
        return this;
    }
}
