package data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** The categories of a provider type, with the words that a profile's details must not hold. */
public class CategoryResponse {
    @SerializedName("category")
    public ArrayList<Category> categoryList;
    public String keyword;

    /** One category: its id and Tamil name. */
    public static class Category {
        @SerializedName("category_id")
        public String categoryId;
        public String category;

        public String getCategoryId() {
            return categoryId;
        }

        public String getCategory() {
            return category;
        }
    }
}
