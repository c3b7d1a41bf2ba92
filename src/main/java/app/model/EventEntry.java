/*
 * Event record with five public strings that is also an ArrayList of EventEntry, so one entry can
 * hold further entries; the no-arg constructor leaves every field null.
 */
package app.model;

import java.util.ArrayList;

public class EventEntry extends ArrayList<EventEntry> {
    public String Content, EndDate,Link,Position,StartDate;
    public EventEntry(){
    }

    public EventEntry(String Content,String EndDate,String Link,String Position,String StartDate) {
        this.Content = Content;
        this.EndDate = EndDate;
        this.Link = Link;
        this.Position = Position;
        this.StartDate = StartDate;
    }
}
