/*
 * Serializable holder for a district's id, name and taluk_array strings; each setter returns the
 * same object so calls can be chained.
 */
package melratro.item;

import java.io.Serializable;

public class Dist_items implements Serializable {
    String id,name,taluk_array;

    public String getId() {
        return id;
    }

    public Dist_items setId(String id) {
        this.id = id;
        return this;
    }

    public String getTaluk_array() {
        return taluk_array;
    }

    public Dist_items setTaluk_array(String taluk_array) {
        this.taluk_array = taluk_array;
        return this;
    }

    public Dist_items(String id, String name, String taluk_array) {
        this.id = id;
        this.name = name;
        this.taluk_array = taluk_array;
    }

    public String getName() {
        return name;
    }

    public Dist_items setName(String name) {
        this.name = name;
        return this;
    }
}
