package model;

/** The server's answer to get_share: the text to share, with the member's referral link. */
public class ShareDetails {
    public String status;
    public String msg;
    public String share_text;
}
