package model;

import java.util.List;

/**
 * A page of the profile server's content lists (bookmarks, views, likes, most viewed ...): each
 * entry is a template row carrying its content items; the screens add rows of their own types
 * ("loading", "no_internet", "template_show_error").
 */
public class DynamicResponse {
    private String status;
    private List<Item> data;

    public String getStatus() { return status; }
    public List<Item> getData() { return data; }

    public static class Item {
        private String id;
        private String type;
        private String type_name;
        private String title;
        private List<Item> items;

        public String getId() { return id; }
        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
        public String getType_name() { return type_name; }
        public String getTitle() { return title; }
        public List<Item> getItems() { return items; }
    }
}
