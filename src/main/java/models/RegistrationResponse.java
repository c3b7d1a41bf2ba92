package models;

/** The server's answer to a number check or change: the status, the OTP it sent, the provider's id. */
public class RegistrationResponse {
    public String status;
    public String otp;
    public String userid;
    public String is_delete;

    public String getStatus() {
        return status;
    }

    public String getOtp() {
        return otp;
    }

    public String getUserid() {
        return userid;
    }

    public String is_delete() {
        return is_delete;
    }
}
