package model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The member's own profile as "getiamge" returns it to my profile: the photos and horoscope
 * images, whether the email is verified and the photos shown, the profile's review status, the
 * partner preferences in words, and the SQL statements that rebuild the local profile tables.
 */
public class ProfileData {
    private String status;
    private String message;
    @SerializedName("email_verify")
    private String emailVerify;
    @SerializedName("photo_show")
    private int photoShow;
    private List<Image> profile;
    private List<Image> jathakam;
    private List<Queries> querys;
    private String profile_status;
    private List<Preference> preference;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getEmailVerify() {
        return emailVerify;
    }

    public int getPhotoShow() {
        return photoShow;
    }

    public List<Image> getProfile() {
        return profile;
    }

    public List<Image> getJathakam() {
        return jathakam;
    }

    public List<Queries> getQuerys() {
        return querys;
    }

    public String getProfile_status() {
        return profile_status;
    }

    public List<Preference> getPreference() {
        return preference;
    }

    /** One uploaded image and whether it passed review ("yes"). */
    public static class Image {
        private String img;
        private String imgstatus;

        public String getImg() {
            return img;
        }

        public String getImgstatus() {
            return imgstatus;
        }
    }

    /** The statements, one a local table, that the screen runs to keep the member's profile on the phone. */
    public static class Queries {
        @SerializedName("profile_one")
        private String profileOne;
        @SerializedName("profile_two")
        private String profileTwo;
        @SerializedName("profile_three")
        private String profileThree;
        @SerializedName("profile_four")
        private String profileFour;
        @SerializedName("profile_extra")
        private String profileExtra;
        private String district;
        private String profile_other;
        private String profile_other_one;
        private String profile_call_timing;
        private String profile_division;

        public String getProfileOne() {
            return profileOne;
        }

        public String getProfileTwo() {
            return profileTwo;
        }

        public String getProfileThree() {
            return profileThree;
        }

        public String getProfileFour() {
            return profileFour;
        }

        public String getProfileExtra() {
            return profileExtra;
        }

        public String getDistrict() {
            return district;
        }

        public String getProfile_other() {
            return profile_other;
        }

        public String getProfile_other_one() {
            return profile_other_one;
        }

        public String getProfile_call_timing() {
            return profile_call_timing;
        }

        public String getProfile_division() {
            return profile_division;
        }
    }

    /** The partner preferences, in words. */
    public static class Preference {
        private String district_preference;
        private String caste_preference;

        public String getDistrict_preference() {
            return district_preference;
        }

        public String getCaste_preference() {
            return caste_preference;
        }
    }
}
