/*
 * Holds one row's data as plain fields with a getter and a setter each and no logic, so a list
 * screen reads back exactly what it set.
 */
package brinoria.jobs.career.jobslibrary.Activity;

/**
 * A row of the jobs library's lists: a job (title, description, expiry, employer, vacancies), a
 * specialised job or learning video, a saved reminder or a testimonial, which reuse the same
 * fields.
 */
public class JobItem {
    /**
     * The id is 0 until set, and so is actionDate. Every String field starts as null, so reading
     * an unset field gives null, not an empty string.
     */
    private int id;
    private String jobtitle;
    private String jobtitleId;
    private String description;
    private String expiredate;
    /**
     * verified is text, not a boolean, and this class gives its values no meaning.
     */
    private String verified;
    private String image;
    private String employer;
    /**
     * The vacancy count is kept as text and is not checked to be a number.
     */
    private String noofvacancy;
    /**
     * This is the only long field; apart from the int id, it is the only field that is not text.
     * Dates such as expiredate and posteddate stay as the text they were set with.
     */
    private long actionDate;
    private String posteddate;
    private String jobcat;
    private String district;
    private String postedby;
    private String date;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getJobtitle() { return jobtitle; }
    public void setJobtitle(String jobtitle) { this.jobtitle = jobtitle; }
    public String getJobtitleId() { return jobtitleId; }
    public void setJobtitleId(String jobtitleId) { this.jobtitleId = jobtitleId; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getExpiredate() { return expiredate; }
    public void setExpiredate(String expiredate) { this.expiredate = expiredate; }
    public String getVerified() { return verified; }
    public void setVerified(String verified) { this.verified = verified; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getEmployer() { return employer; }
    public void setEmployer(String employer) { this.employer = employer; }
    public String getNoofvacancy() { return noofvacancy; }
    public void setNoofvacancy(String noofvacancy) { this.noofvacancy = noofvacancy; }
    public long getActionDate() { return actionDate; }
    public void setActionDate(long actionDate) { this.actionDate = actionDate; }
    public String getPosteddate() { return posteddate; }
    public void setPosteddate(String posteddate) { this.posteddate = posteddate; }
    public String getJobcat() { return jobcat; }
    public void setJobcat(String jobcat) { this.jobcat = jobcat; }
    public String getDistrict() { return district; }
    public void setDistrict(String district) { this.district = district; }
    public String getPostedby() { return postedby; }
    public void setPostedby(String postedby) { this.postedby = postedby; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
}
