/*
 * Holds one category record: the parent (main) category's id and names, a categories string, and
 * the category's own id and names. It is used as an entry in a searchable selection dialog.
 * getTitle returns category_tamil, so that field is what the dialog shows for each entry.
 */
package registration.items;

import ir.mirrajabi.searchdialog.core.Searchable;

public class Cat_item implements Searchable {

    /**
     * Fields are package-private, so other classes in registration.items can read and write them
     * directly as well as through the accessors.
     */
    String main_catid;
    String main_category_tamil;
    String main_category_english;
    /**
     * categories is kept as a single String; nothing here splits or parses it.
     */
    String categories;
    String catid;
    String category_tamil;
    String category_english;

    public String getMain_catid() {
        return main_catid;
    }

    public void setMain_catid(String main_catid) {
        this.main_catid = main_catid;
    }

    public String getMain_category_tamil() {
        return main_category_tamil;
    }

    public void setMain_category_tamil(String main_category_tamil) {
        this.main_category_tamil = main_category_tamil;
    }

    public String getMain_category_english() {
        return main_category_english;
    }

    public void setMain_category_english(String main_category_english) {
        this.main_category_english = main_category_english;
    }

    public String getCategories() {
        return categories;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getCategory_tamil() {
        return category_tamil;
    }

    public void setCategory_tamil(String category_tamil) {
        this.category_tamil = category_tamil;
    }

    public String getCategory_english() {
        return category_english;
    }

    public void setCategory_english(String category_english) {
        this.category_english = category_english;
    }

    /**
     * Arguments follow field order: the three parent fields, then categories, then catid and the
     * two category names.
     */
    public Cat_item(String main_catid, String main_category_tamil, String main_category_english, String categories, String catid, String category_tamil, String category_english) {
        this.main_catid = main_catid;
        this.main_category_tamil = main_category_tamil;
        this.main_category_english = main_category_english;
        this.categories = categories;
        this.catid = catid;
        this.category_tamil = category_tamil;
        this.category_english = category_english;
    }

    /**
     * Only category_tamil is exposed as the title; the English name and the ids take no part in
     * what the dialog displays.
     */
    @Override
    public String getTitle() {
        return category_tamil;
    }

}
