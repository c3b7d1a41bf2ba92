package models;

/** A blood group the server lists. */
public final class BloodGroupModel {
    public String id;
    public String blood_group;
}
