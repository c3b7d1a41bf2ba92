package model;

/** A rental listing as its single view reads it back, for sharing. */
public class RentalItem {
    public String id, type, rent, deposit, bedroom, district, taluk, place, images;
}
