package brinoria.diya_library.pojo;

/**
 * The answer to a cart or wishlist change: its status and the new counts.
 */
public class DiyaCartWishlist {
    private String cartItem = "";
    private String status = "";
    private String wislistItem = "";

    public String getCartItem() {
        return cartItem;
    }

    public String getStatus() {
        return status;
    }

    public String getWislistItem() {
        return wislistItem;
    }
}
