/*
 * One row of the orders list: header fields as text plus the order's products, a list that starts
 * empty. Unlike DiyaOrderDetails, it carries the tracking id, tracking link and dispatch value
 * directly on the order instead of as a list of steps.
 */
package brinoria.diya_library.pojo;

/**
 * An order in the list of the user's orders.
 */
public class DiyaOrderList {
    private String invoice = "";
    /**
     * isDispatch is text; this class does not turn it into a boolean.
     */
    private String isDispatch = "";
    private String orderDate = "";
    private String orderId = "";
    private String orderTime = "";
    private String productStatus = "";
    private String status = "";
    private String trackId = "";
    private String trackUrl = "";
    private java.util.List<ProductDetail> productDetails = new java.util.ArrayList<>();

    public String getInvoice() {
        return invoice;
    }

    public String getIsDispatch() {
        return isDispatch;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getProductStatus() {
        return productStatus;
    }

    public String getStatus() {
        return status;
    }

    public String getTrackId() {
        return trackId;
    }

    public String getTrackUrl() {
        return trackUrl;
    }

    public java.util.List<ProductDetail> getProductDetails() {
        return productDetails;
    }

    /**
     * Has the same fields as DiyaOrderDetails.ProductDetail but is a separate class, so the two
     * cannot be used in place of each other in code.
     */
    public static class ProductDetail {
        private String proId = "";
        private String productAmt = "";
        private String productImage = "";
        private String productName = "";
        private String productQty = "";

        public String getProId() {
            return proId;
        }

        public String getProductAmt() {
            return productAmt;
        }

        public String getProductImage() {
            return productImage;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductQty() {
            return productQty;
        }
    }
}
