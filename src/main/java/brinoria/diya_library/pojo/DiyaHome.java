/*
 * Groups the home screen's data into five lists, each starting empty. Their element classes are
 * nested here, except the cart and wishlist counts, which reuse DiyaCartWishlist. Single-record
 * parts such as the user or the support contact still arrive as lists, so readers must check for
 * an element before using index 0. Every text field defaults to empty when no value is set.
 */
package brinoria.diya_library.pojo;

/**
 * The home payload: banners, categories, the user, the cart and wishlist counts and the support contact.
 */
public class DiyaHome {
    private java.util.List<Slidar> slidar = new java.util.ArrayList<>();
    private java.util.List<Category> category = new java.util.ArrayList<>();
    private java.util.List<UserDetail> userDetails = new java.util.ArrayList<>();
    private java.util.List<DiyaCartWishlist> cartWishlist = new java.util.ArrayList<>();
    private java.util.List<OtherDetail> otherDetails = new java.util.ArrayList<>();

    public java.util.List<Slidar> getSlidar() {
        return slidar;
    }

    public java.util.List<Category> getCategory() {
        return category;
    }

    public java.util.List<UserDetail> getUserDetails() {
        return userDetails;
    }

    public java.util.List<DiyaCartWishlist> getCartWishlist() {
        return cartWishlist;
    }

    public java.util.List<OtherDetail> getOtherDetails() {
        return otherDetails;
    }

    /**
     * One banner: the picture address and the link, both kept as text exactly as given; nothing
     * here checks that either is a valid address.
     */
    public static class Slidar {
        private String link = "";
        private String imageUrl = "";

        public String getLink() {
            return link;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }

    /**
     * A category's id and display name, both text; the id is not parsed as a number.
     */
    public static class Category {
        private String id = "";
        private String category = "";

        public String getId() {
            return id;
        }

        public String getCategory() {
            return category;
        }
    }

    /**
     * getUserStatus and getStateName return the same fields as getUser_status and getState_name,
     * so each pair is interchangeable and either getter can be called.
     */
    public static class UserDetail {
        private String address = "";
        private String email = "";
        private String id = "";
        private String loginMobile = "";
        private String mobile = "";
        private String name = "";
        private String pincode = "";
        private String state_id = "";
        private String state_name = "";
        private String user_id = "";
        private String user_status = "";

        public String getAddress() {
            return address;
        }

        public String getEmail() {
            return email;
        }

        public String getId() {
            return id;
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

        public String getUser_status() {
            return user_status;
        }

        public String getUserStatus() {
            return user_status;
        }

        public String getStateName() {
            return state_name;
        }
    }

    /**
     * Carries only the contact text; with an empty list there is no contact to read at all.
     */
    public static class OtherDetail {
        private String contact = "";

        public String getContact() {
            return contact;
        }
    }
}
