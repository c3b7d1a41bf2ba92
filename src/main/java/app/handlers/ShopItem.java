package app.handlers;

/**
 * One grocery item of the order lists: its id, type id and its English, Tamil and Tanglish names.
 */
public class ShopItem {
    public String id, typeid, item_eng, item_tam, item_tng;

    public ShopItem(String id, String typeid, String item_eng, String item_tam, String item_tng) {
        this.id = id;
        this.typeid = typeid;
        this.item_eng = item_eng;
        this.item_tam = item_tam;
        this.item_tng = item_tng;
    }
}
