package brinoria.book.store.library.pojoclass;

import java.io.Serializable;

/** One book of an order (an element of the order's "order_details"), as the order detail page shows it. */
public class BrinoriaBookStore_Child implements Serializable {
    private String title;
    private String quantity;
    private String price;
    private String thumbnail_image;
    private String app_url;

    public String getTitle() {
        return title;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getPrice() {
        return price;
    }

    public String getThumbnail_image() {
        return thumbnail_image;
    }

    public String getApp_url() {
        return app_url;
    }
}
