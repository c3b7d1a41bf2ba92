package melratro.item;

import java.io.Serializable;

/**
 * Serializable holder for a state's id, name and dist_array strings; setDist_array returns
 * nothing, so unlike the other setters it cannot be chained.
 */
public class State_item implements Serializable {
    String id,name,dist_array;

    public String getId() {
        return id;
    }

    public State_item setId(String id) {
        this.id = id;
        return this;
    }

    public String getDist_array() {
        return dist_array;
    }

    public void setDist_array(String dist_array) {
        this.dist_array = dist_array;
    }

    public State_item(String id, String name, String dist_array) {
        this.id = id;
        this.name = name;
        this.dist_array = dist_array;
    }

    public String getName() {
        return name;
    }

    public State_item setName(String name) {
        this.name = name;
        return this;
    }
}
