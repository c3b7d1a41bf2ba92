/*
 * Wraps an entry key, a title and a subtitle as a searchable item whose search dialog text is the
 * title alone.
 */
package app.data2;

import ir.mirrajabi.searchdialog.core.Searchable;

public class TitleItem implements Searchable {
    public String key;
    public String title;
    public String subtitle;
    public TitleItem(String article_id,String title,String status) {
        this.key=article_id;
        this.title=title;
        this.subtitle =status;
    }

    @Override
    public String getTitle() {
        return title;
    }
}
