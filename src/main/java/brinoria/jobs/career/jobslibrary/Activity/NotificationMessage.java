/*
 * Carries one noti_cal row between the database and the notification screens as plain fields with
 * getters and setters.
 */
package brinoria.jobs.career.jobslibrary.Activity;

/**
 * One saved notification (a row of noti_cal): what it says, when it came, whether it was read
 * (isclose) or starred (isshow), and where it leads (type, ntype, bm, url).
 */
public final class NotificationMessage {
    private int id;
    private String title;
    /**
     * For a daily job alert (type "s", ntype "bi"), message holds the job ids joined by commas,
     * and bm holds the request's name.
     */
    private String message;
    private String date;
    /**
     * PersonalNotifier stores the time as milliseconds in text form, and both the adapter and the
     * full view print it after the date as it is.
     */
    private String time;
    /**
     * The table that PersonalNotifier creates gives isshow a default of 0.
     */
    private int isshow;
    /**
     * A value of 0 marks the message unread, which the adapter shows in bold; the full view sets
     * it to 1 when the message is opened.
     */
    private int isclose;
    private String type;
    private String bm;
    private String ntype;
    private String url;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public int getIsshow() { return isshow; }
    public void setIsshow(int isshow) { this.isshow = isshow; }
    public int getIsclose() { return isclose; }
    public void setIsclose(int isclose) { this.isclose = isclose; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getBm() { return bm; }
    public void setBm(String bm) { this.bm = bm; }
    public String getNtype() { return ntype; }
    public void setNtype(String ntype) { this.ntype = ntype; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
