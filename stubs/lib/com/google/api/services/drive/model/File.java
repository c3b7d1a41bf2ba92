package com.google.api.services.drive.model;

/** Stand-in for Drive's file metadata (see the Drive stand-in): the name and the id the upload got. */
public class File {
    private String name;
    private String id;

    public File setName(String name) {
        this.name = name;
        return this;
    }

    public String getName() {
        return name;
    }

    public File setId(String id) {
        this.id = id;
        return this;
    }

    public String getId() {
        return id;
    }
}
