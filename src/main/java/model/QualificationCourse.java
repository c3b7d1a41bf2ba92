package model;

/**
 * One course of a qualification in the placement filter.
 */
public class QualificationCourse {
    private String id;
    private String course;

    public String getId() {
        return id;
    }

    public String getCourse() {
        return course;
    }
}
