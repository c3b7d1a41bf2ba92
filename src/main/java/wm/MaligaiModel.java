package wm;

/** A shop type of getshoptype: its id, name and its items (a JSON array as text). */
public class MaligaiModel {
    public final String id;
    public final String name;
    public final String did;

    public MaligaiModel(String id, String name, String did) {
        this.id = id;
        this.name = name;
        this.did = did;
    }
}
