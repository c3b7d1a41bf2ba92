/*
 * Holds the status text of an OTP check and a list of user records that starts empty; a reader
 * must check the list size before taking element 0.
 */
package brinoria.diya_library.pojo;

/**
 * The answer to an OTP check: its status and the signed-in user.
 */
public class DiyaOtpCheck {
    private String status = "";
    private java.util.List<UserDtail> userDtails = new java.util.ArrayList<>();

    public String getStatus() {
        return status;
    }

    public java.util.List<UserDtail> getUserDtails() {
        return userDtails;
    }

    /**
     * Has the same fields as DiyaHome.UserDetail but is its own class, so values must be copied
     * field by field to move from one to the other. It also lacks the extra getUserStatus and
     * getStateName getters.
     */
    public static class UserDtail {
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
    }
}
