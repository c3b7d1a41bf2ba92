package app.data2;

import ir.mirrajabi.searchdialog.core.Searchable;

/**
 * One sub-category of the classified ads, with its main category; listed in the category picker
 * by its Tamil name.
 */
public class Category implements Searchable {
    public String mainCatId;
    public String mainCategoryTamil;
    public String mainCategoryEnglish;
    public String categories;
    public String catId;
    public String name;
    public String english;

    public Category(String mainCatId, String mainCategoryTamil, String mainCategoryEnglish, String categories,
                    String catId, String name, String english) {
        this.mainCatId = mainCatId;
        this.mainCategoryTamil = mainCategoryTamil;
        this.mainCategoryEnglish = mainCategoryEnglish;
        this.categories = categories;
        this.catId = catId;
        this.name = name;
        this.english = english;
    }

    @Override
    public String getTitle() {
        return name;
    }
}
