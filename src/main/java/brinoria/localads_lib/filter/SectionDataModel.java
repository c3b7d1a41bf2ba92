/*
 * A data holder for a district's id, its name and the taluks chosen in it.
 */
package brinoria.localads_lib.filter;

import java.util.ArrayList;

/**
 * A district with the taluks chosen in it.
 */
public class SectionDataModel {
    private String distid, distname;
    /**
     * Starts as an empty list, so taluks can be added without a null check. setTaluks replaces the
     * list by reference.
     */
    private ArrayList<SingleItemModel> taluks = new ArrayList<>();

    public String getDistid() { return distid; }
    public void setDistid(String distid) { this.distid = distid; }
    public String getDistname() { return distname; }
    public void setDistname(String distname) { this.distname = distname; }
    public ArrayList<SingleItemModel> getTaluks() { return taluks; }
    public void setTaluks(ArrayList<SingleItemModel> taluks) { this.taluks = taluks; }
}
