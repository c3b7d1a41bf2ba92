package model;

/** The server's answer to a sign-in by mobile number: whether it went through and the code it issued. */
public class LoginReply {
    public String status;
    public String otp;
    public String user_id;
}
