package model;

/**
 * One tab of the newer matrimony home, as get_fragment_v1 lists them: its fragment id and title;
 * the first entry also carries the member's account values (payment message and status, match
 * count, drawer photo, own-photo prompt, testimonial page, plan flag).
 */
public class HomeTab {
    public Integer fragmentid;
    public String ftitle;
    public String fstatus;
    public String payment_message;
    public Integer count;
    public String load_view_photo;
    public String own_photo_msg;
    public String own_photo_image;
    public String testmonial;
    public String plan_available;

    public Integer getFragmentid() {
        return fragmentid;
    }

    public String getFtitle() {
        return ftitle;
    }

    public String getFstatus() {
        return fstatus;
    }

    public String getPayment_message() {
        return payment_message;
    }

    public Integer getCount() {
        return count;
    }

    public String getLoad_view_photo() {
        return load_view_photo;
    }

    public String getOwn_photo_msg() {
        return own_photo_msg;
    }

    public String getOwn_photo_image() {
        return own_photo_image;
    }

    public String getTestmonial() {
        return testmonial;
    }

    public String getPlan_available() {
        return plan_available;
    }
}
