package model;

import java.util.List;

/**
 * The server's answer to "getiamge": the member's uploaded photos and horoscope images, whether
 * the photos are shown to others, and the status.
 */
public class RegistrationData {
    public String status;
    public String message;
    public List<ProfileData.Image> profile;
    public List<ProfileData.Image> jathakam;
    public int photo_show;
}
