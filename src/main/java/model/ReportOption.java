package model;

/** One reason a member can pick when reporting a profile. */
public class ReportOption {
    public String status;
    public int id;
    public String options;
}
