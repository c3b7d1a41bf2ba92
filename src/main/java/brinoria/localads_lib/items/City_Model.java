package brinoria.localads_lib.items;

import ir.mirrajabi.searchdialog.core.Searchable;

/**
 * One entry of a pick list (district, taluk, category or app): its id, the title shown and
 * searched, and a third value (a district's taluks as JSON, or an app's "0"/"1" choice).
 */
public class City_Model implements Searchable {
    private String mTitle;
    private String id;
    private String did;

    public City_Model(String id, String mTitle, String did) {
        this.id = id;
        this.mTitle = mTitle;
        this.did = did;
    }

    public String getDid() {
        return did;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    public String getId() {
        return id;
    }
}
