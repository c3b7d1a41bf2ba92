/*
 * Holds one order's header fields as text, plus four lists of nested records that start empty:
 * payment totals, ordered products, tracking steps and the delivery contact. The nested UserDetail
 * is a different class from DiyaHome.UserDetail and carries only name, address, mobile and state
 * name. Dates, times and amounts are kept as text, for the screen to format or parse.
 */
package brinoria.diya_library.pojo;

/**
 * One order: its products, tracking steps, totals and the delivery address.
 */
public class DiyaOrderDetails {
    private String invoice = "";
    private String orderDate = "";
    private String orderId = "";
    private String orderTime = "";
    /**
     * productStatus and status are separate fields with no rule here linking them, so each must be
     * read on its own.
     */
    private String productStatus = "";
    private String status = "";
    /**
     * The totals arrive as a list even for a single order, so readers must check that it is not
     * empty before taking element 0.
     */
    private java.util.List<PaymentDetail> paymentDetails = new java.util.ArrayList<>();
    private java.util.List<ProductDetail> productDetails = new java.util.ArrayList<>();
    /**
     * Tracking steps are kept in the order they arrive; this class neither sorts them nor checks
     * their dates.
     */
    private java.util.List<TrackDetail> trackDetails = new java.util.ArrayList<>();
    private java.util.List<UserDetail> userDetails = new java.util.ArrayList<>();

    public String getInvoice() {
        return invoice;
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

    public java.util.List<PaymentDetail> getPaymentDetails() {
        return paymentDetails;
    }

    public java.util.List<ProductDetail> getProductDetails() {
        return productDetails;
    }

    public java.util.List<TrackDetail> getTrackDetails() {
        return trackDetails;
    }

    public java.util.List<UserDetail> getUserDetails() {
        return userDetails;
    }

    /**
     * One ordered line; productQty and productAmt are text, so a figure such as 2 × 150 = 300 can
     * only be worked out after parsing both.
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

    /**
     * One tracking step; isDispatch is text, not a boolean, and trackUrl stays empty unless a
     * value is set.
     */
    public static class TrackDetail {
        private String isDispatch = "";
        private String orderDateTime = "";
        private String status = "";
        private String title = "";
        private String trackUrl = "";

        public String getIsDispatch() {
            return isDispatch;
        }

        public String getOrderDateTime() {
            return orderDateTime;
        }

        public String getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getTrackUrl() {
            return trackUrl;
        }
    }

    /**
     * Has the same fields as DiyaCartList.ItemDetail but is a separate class, so an object of one
     * cannot be passed where the other is expected.
     */
    public static class PaymentDetail {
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

    /**
     * Shares the name UserDetail with the class in DiyaHome, so an import must pick the right one;
     * this one has stateName rather than state_name.
     */
    public static class UserDetail {
        private String name = "";
        private String address = "";
        private String mobile = "";
        private String stateName = "";

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getMobile() {
            return mobile;
        }

        public String getStateName() {
            return stateName;
        }
    }
}
