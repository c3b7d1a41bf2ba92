package model;

/** One profile row of a matrimony list (GetListView): the member's id, name, line of details and photo. */
public class MatchProfile {
    public String status;
    public String msg;
    public String count;
    public String id;
    public String view_name;
    public String view_id;
    public String view_text;
    public String view_photo;
    public String isfavorite;
    public String isrequest;
    public String ac_status;
    public String ispartner;

    public String getAcStatus() {
        return ac_status;
    }

    public String getIspartner() {
        return ispartner;
    }
}
