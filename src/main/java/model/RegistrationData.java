package model;

/**
 * The server's answer to "getiamge": the member's uploaded photos and horoscope images (each a
 * JSON list of {img, imgstatus}), whether the photos are shown to others, and the status.
 */
public class RegistrationData {
    public String status;
    public String message;
    public String profile;
    public String jathakam;
    public int photo_show;
}
