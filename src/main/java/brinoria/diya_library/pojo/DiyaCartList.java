/*
 * A data holder with two lists, the cart rows and the totals, each starting empty so it can be
 * looped over without a null check. Every value is a String that defaults to empty, and nothing
 * here converts or checks numbers, so amounts and counts must be parsed by the caller.
 */
package brinoria.diya_library.pojo;

/**
 * The cart: its rows and the totals.
 */
public class DiyaCartList {
    /**
     * getCartDetails hands out this same list, so adding or removing items through it changes the
     * cart object itself.
     */
    private java.util.List<CartListDetail> cartDetails = new java.util.ArrayList<>();
    /**
     * The totals come as a list rather than a single object, so a reader that needs one set of
     * totals must check the size before taking element 0.
     */
    private java.util.List<ItemDetail> itemDetails = new java.util.ArrayList<>();

    public java.util.List<CartListDetail> getCartDetails() {
        return cartDetails;
    }

    public java.util.List<ItemDetail> getItemDetails() {
        return itemDetails;
    }

    /**
     * One product row in the cart; qty and the amounts are text, so a value such as "2" must be
     * parsed before any arithmetic.
     */
    public static class CartListDetail {
        private String cartId = "";
        private String discountPercentage = "";
        private String id = "";
        private String image = "";
        private String proAmt = "";
        private String qty = "";
        private String title = "";
        private String totalAmt = "";
        private String status = "";

        public String getCartId() {
            return cartId;
        }

        public String getDiscountPercentage() {
            return discountPercentage;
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

        public String getQty() {
            return qty;
        }

        public String getTitle() {
            return title;
        }

        public String getTotalAmt() {
            return totalAmt;
        }

        public String getStatus() {
            return status;
        }
    }

    public static class ItemDetail {
        private String proAmt = "";
        private String shippingChages = "";
        private String totalAmt = "";
        private String totalCart = "";
        private String totalQty = "";

        public String getProAmt() {
            return proAmt;
        }

        public String getShippingChages() {
            return shippingChages;
        }

        public String getTotalAmt() {
            return totalAmt;
        }

        public String getTotalCart() {
            return totalCart;
        }

        public String getTotalQty() {
            return totalQty;
        }
    }
}
