package model;

/** A category as a checkbox of the profile form or the filter: its name, id and whether it is ticked. */
public class CategoryItem {
    public String title;
    public String eng_tit;
    public int id;
    public boolean isSelected;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEng_tit(String eng_tit) {
        this.eng_tit = eng_tit;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }
}
