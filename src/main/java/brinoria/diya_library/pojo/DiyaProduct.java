/*
 * Unlike the other records in this package, it has a setter for each of its seventeen fields, so a
 * product can be changed in place after it is filled, for example its cart marker after an add,
 * without building a new object. Every field is text that defaults to empty, including amounts,
 * quantity, weight and the cart and wishlist markers.
 */
package brinoria.diya_library.pojo;

/**
 * A product in a list, with whether it is in the cart or the wishlist.
 */
public class DiyaProduct {
    /**
     * card_id and cart_list_in are separate fields, and setting one leaves the other unchanged.
     */
    private String card_id = "";
    private String cart_list_in = "";
    private String discountAmt = "";
    private String discountPercentage = "";
    private String discription = "";
    private String id = "";
    private String image = "";
    private String proAmt = "";
    private String qty = "";
    /**
     * shippingAmt and shippingCharges are two fields with no rule here linking them; each setter
     * changes only its own field.
     */
    private String shippingAmt = "";
    private String shippingCharges = "";
    private String status = "";
    /**
     * subtags is one text value, not a list; any splitting is left to the reader.
     */
    private String subtags = "";
    private String title = "";
    private String totalAmt = "";
    private String weight = "";
    private String wishlist_in = "";

    public String getCard_id() {
        return card_id;
    }

    /**
     * Like every setter here, it stores any value without checks; passing null replaces the empty
     * default, and the matching getter then returns null.
     */
    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getCart_list_in() {
        return cart_list_in;
    }

    public void setCart_list_in(String cart_list_in) {
        this.cart_list_in = cart_list_in;
    }

    public String getDiscountAmt() {
        return discountAmt;
    }

    public void setDiscountAmt(String discountAmt) {
        this.discountAmt = discountAmt;
    }

    public String getDiscountPercentage() {
        return discountPercentage;
    }

    public void setDiscountPercentage(String discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    public String getDiscription() {
        return discription;
    }

    public void setDiscription(String discription) {
        this.discription = discription;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getProAmt() {
        return proAmt;
    }

    public void setProAmt(String proAmt) {
        this.proAmt = proAmt;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getShippingAmt() {
        return shippingAmt;
    }

    public void setShippingAmt(String shippingAmt) {
        this.shippingAmt = shippingAmt;
    }

    public String getShippingCharges() {
        return shippingCharges;
    }

    public void setShippingCharges(String shippingCharges) {
        this.shippingCharges = shippingCharges;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSubtags() {
        return subtags;
    }

    public void setSubtags(String subtags) {
        this.subtags = subtags;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTotalAmt() {
        return totalAmt;
    }

    public void setTotalAmt(String totalAmt) {
        this.totalAmt = totalAmt;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getWishlist_in() {
        return wishlist_in;
    }

    /**
     * The wishlist marker is stored as given, so which values mean in and out is decided by the
     * callers, not checked here.
     */
    public void setWishlist_in(String wishlist_in) {
        this.wishlist_in = wishlist_in;
    }
}
