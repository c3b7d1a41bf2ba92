/*
 * Holds two lists that start empty: the user's saved addresses, and the cart and wishlist counts,
 * which reuse DiyaCartWishlist. Each address is a read-only record of text fields.
 */
package brinoria.diya_library.pojo;

/**
 * The account page: the saved addresses and the cart and wishlist counts.
 */
public class DiyaMyAddress {
    private java.util.List<AddressDetail> addressDetails = new java.util.ArrayList<>();
    /**
     * The counts come as a list, so a reader must check the size before taking element 0.
     */
    private java.util.List<DiyaCartWishlist> cartWishlist = new java.util.ArrayList<>();

    public java.util.List<AddressDetail> getAddressDetails() {
        return addressDetails;
    }

    public java.util.List<DiyaCartWishlist> getCartWishlist() {
        return cartWishlist;
    }

    /**
     * Three fields have two getters each: getStateId and getState_id, getStateName and
     * getState_name, and getUserId and getUser_id return the same field, so either name of a pair
     * can be used.
     */
    public static class AddressDetail {
        private String address = "";
        private String email = "";
        private String id = "";
        /**
         * isPrimary is text, not a boolean; this class does not interpret it, so the reader
         * decides which value marks the main address.
         */
        private String isPrimary = "";
        private String loginMobile = "";
        private String mobile = "";
        private String name = "";
        private String pincode = "";
        private String state_id = "";
        private String state_name = "";
        private String user_id = "";
        private String status = "";

        public String getAddress() {
            return address;
        }

        public String getEmail() {
            return email;
        }

        public String getId() {
            return id;
        }

        public String getIsPrimary() {
            return isPrimary;
        }

        public String getLoginMobile() {
            return loginMobile;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public String getPincode() {
            return pincode;
        }

        public String getState_id() {
            return state_id;
        }

        public String getState_name() {
            return state_name;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getStatus() {
            return status;
        }

        public String getStateId() {
            return state_id;
        }

        public String getStateName() {
            return state_name;
        }

        public String getUserId() {
            return user_id;
        }
    }
}
