package jl;

/** A tile of the services grid: the type's name, its icon (a drawable name or an address) and its list title. */
public class ServiceMenu {
    public final String name;
    public final String image;
    public final String title;

    public ServiceMenu(String name, String image, String title) {
        this.name = name;
        this.image = image;
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
