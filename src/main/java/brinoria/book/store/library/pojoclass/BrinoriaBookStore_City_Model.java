/*
 * Holds an id, a title and a did string, and exposes the title through the searchable interface's
 * getTitle. Its setters return the same object, so calls can be chained.
 */
package brinoria.book.store.library.pojoclass;

import brinoria.book.store.library.searchdialog.core.BrinoriaBookStore_Searchable;

public class BrinoriaBookStore_City_Model implements BrinoriaBookStore_Searchable {

    private String id;
    private String mTitle;
    private String did;

    public BrinoriaBookStore_City_Model(String id, String mTitle, String did) {
        this.id = id;
        this.mTitle = mTitle;
        this.did = did;
    }

    public String getDid() {
        return did;
    }

    public String getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    public BrinoriaBookStore_City_Model setId(String id) {
        this.id = id;
        return this;
    }

    /**
     * Returns this so setId and setTitle can be chained; did has no setter and keeps its
     * constructor value.
     */
    public BrinoriaBookStore_City_Model setTitle(String title) {
       mTitle = title;
       return this;
    }
}
