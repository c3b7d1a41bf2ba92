/*
 * Serializable holder of four public strings, so a record can travel in an Intent or Bundle extra.
 */
package app.model;

import java.io.Serializable;

public class EntryRecord implements Serializable {
   public String  name, author, url, date;
   public EntryRecord(){
   }

    public EntryRecord(String name,String author,String url,String date) {
        this.name = name;
        this.author = author;
        this.url = url;
        this.date = date;
    }
}
