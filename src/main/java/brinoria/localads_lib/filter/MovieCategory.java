/*
 * Holds one district from the server reply: its id, name and taluk rows. getChildItemList and
 * getmMovies return the same list object, so flag changes made through one appear through the
 * other. A district is never initially expanded.
 */
package brinoria.localads_lib.filter;

import java.util.List;

public class MovieCategory implements ParentListItem {

    private String mName,id;
    private List<SingleItemModel> mMovies;

    public MovieCategory(String id,String name, List<SingleItemModel> movies) {
        mName = name;
        mMovies = movies;
        this.id = id;
    }

    @Override
    public List<?> getChildItemList() {
        return mMovies;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }

    public String getName() {
        return mName;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<SingleItemModel> getmMovies() {
        return mMovies;
    }
}
