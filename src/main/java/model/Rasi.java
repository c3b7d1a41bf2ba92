package model;

import java.util.List;

/** A rasi of the profile server's master lists, with its stars. */
public class Rasi {
    private Integer id;
    private String tamil;
    private List<Star> star;

    public Integer getId() { return id; }
    public String getTamil() { return tamil; }
    public List<Star> getStar() { return star; }

    public static class Star {
        private Integer id;
        private String tamil;

        public Integer getId() { return id; }
        public String getTamil() { return tamil; }
    }
}
