/*
 * Read-only record of one product's details as text fields, each empty until set; it has no
 * setters, so this class gives no way to change a value after loading.
 */
package brinoria.diya_library.pojo;

/**
 * One product with its images, video and whether it is in the cart or the wishlist.
 */
public class DiyaSingleProduct {
    /**
     * cartListIn and wishlistIn use camel case, unlike cart_list_in and wishlist_in in
     * DiyaProduct, so code that moves values between the two classes must map the names.
     */
    private String cartListIn = "";
    private String deep_link = "";
    private String discountPercentage = "";
    private String discription = "";
    private String id = "";
    private String image = "";
    private String proAmt = "";
    private String status = "";
    private String title = "";
    private String totalAmt = "";
    /**
     * video_url and deep_link default to empty text, so a reader can test them for emptiness
     * before showing the video or sharing the link.
     */
    private String video_url = "";
    private String wishlistIn = "";

    public String getCartListIn() {
        return cartListIn;
    }

    public String getDeep_link() {
        return deep_link;
    }

    public String getDiscountPercentage() {
        return discountPercentage;
    }

    public String getDiscription() {
        return discription;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getProAmt() {
        return proAmt;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getTotalAmt() {
        return totalAmt;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getWishlistIn() {
        return wishlistIn;
    }
}
