package brinoria.diya_library.pojo;

/**
 * The answer to a sign-in request: the number that the code was sent to.
 */
public class DiyaOtp {
    private String mobile = "";
    private String otp = "";
    private String status = "";
    private String user_id = "";

    public String getMobile() {
        return mobile;
    }

    public String getOtp() {
        return otp;
    }

    public String getStatus() {
        return status;
    }

    public String getUser_id() {
        return user_id;
    }
}
