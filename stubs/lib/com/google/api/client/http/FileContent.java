package com.google.api.client.http;

import java.io.File;

/** Stand-in for the Google HTTP client's file upload content (see the Drive stand-in): a local file and its type. */
public class FileContent {
    private final String type;
    private final File file;

    public FileContent(String type, File file) {
        this.type = type;
        this.file = file;
    }

    public String getType() {
        return type;
    }

    public File getFile() {
        return file;
    }
}
