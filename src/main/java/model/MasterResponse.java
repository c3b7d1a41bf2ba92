/*
 * Holder filled only by name-based JSON mapping such as Gson's, since no field has a setter; the
 * nested types mirror the reply's tree, so each district carries its own cities and each category
 * its subcategories. Every getter hands back the stored list itself, which is null when the reply
 * leaves its key out.
 */
package model;

import java.util.List;

/**
 * The profile server's master lists (action getMasterArray): districts with their cities, rasis
 * with their stars, genders, marriage statuses and the content categories with their
 * subcategories; ids are the server's.
 */
public class MasterResponse {
    private List<District> district;
    private List<Rasi> rasi;
    private List<Gender> gender;
    /**
     * The field name must stay spelled exactly as the reply's key, because renaming it leaves this
     * list null.
     */
    private List<MarriageStatus> martialStatus;
    private List<Category> category;

    public List<District> getDistrict() { return district; }
    public List<Rasi> getRasi() { return rasi; }
    public List<Gender> getGender() { return gender; }
    public List<MarriageStatus> getMartialStatus() { return martialStatus; }
    public List<Category> getCategory() { return category; }

    public static class District {
        private Integer id;
        private String tamil;
        private List<City> city;

        public Integer getId() { return id; }
        public String getTamil() { return tamil; }
        public List<City> getCity() { return city; }

        public static class City {
            private Integer id;
            private String tamil;

            public Integer getId() { return id; }
            public String getTamil() { return tamil; }
        }
    }

    public static class Gender {
        private Integer id;
        private String gender;

        public Integer getId() { return id; }
        public String getGender() { return gender; }
    }

    public static class MarriageStatus {
        private Integer id;
        private String tamil;

        public Integer getId() { return id; }
        public String getTamil() { return tamil; }
    }

    public static class Category {
        private Integer id;
        private String category;
        /**
         * Subcategories are Category objects too, so each can hold its own selected flag and a
         * further subCategory list.
         */
        private List<Category> subCategory;
        /**
         * Being transient, the flag is skipped when the reply is read, so it starts false on every
         * parsed category and holds only the screen's selection.
         */
        private transient boolean selected;

        public Integer getId() { return id; }
        public String getCategory() { return category; }
        public List<Category> getSubCategory() { return subCategory; }
        public boolean isSelected() { return selected; }
        public void setSelected(boolean selected) { this.selected = selected; }
    }
}
