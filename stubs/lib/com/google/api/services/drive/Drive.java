package com.google.api.services.drive;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.FileContent;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.UUID;

/**
 * Stand-in for the Drive v3 API, which would reach Google's servers: an upload is copied into a
 * local folder per signed-in account (the folder named by the system property "standin.drive",
 * else drive-standin under the temp folder), where a restore or a test finds it.
 */
public class Drive {
    private final GoogleAccountCredential credential;
    private final String applicationName;

    Drive(Builder builder) {
        this.credential = builder.credential;
        this.applicationName = builder.applicationName;
    }

    /** The folder that holds one account's uploads. */
    public static java.io.File folderOf(String accountName) {
        java.io.File root = new java.io.File(System.getProperty("standin.drive",
                new java.io.File(System.getProperty("java.io.tmpdir"), "drive-standin").getPath()));
        return new java.io.File(root, accountName == null ? "unknown" : accountName);
    }

    public String getApplicationName() {
        return applicationName;
    }

    public Files files() {
        return new Files();
    }

    public class Files {
        public Create create(com.google.api.services.drive.model.File metadata, FileContent content) {
            return new Create(metadata, content);
        }

        public class Create {
            private final com.google.api.services.drive.model.File metadata;
            private final FileContent content;

            Create(com.google.api.services.drive.model.File metadata, FileContent content) {
                this.metadata = metadata;
                this.content = content;
            }

            /**
             * The field mask is dropped here, whereas the Drive API uses it to limit which fields
             * the response carries.
             */
            public Create setFields(String fields) {
                return this;
            }

            public com.google.api.services.drive.model.File execute() throws IOException {
                java.io.File folder = folderOf(credential.getSelectedAccountName());
                folder.mkdirs();
                // An upload whose name matches an earlier one overwrites that copy, unlike Drive,
                // which creates a separate file with its own id each time.
                Files.this.copy(content.getFile(), new java.io.File(folder, metadata.getName()));
                return new com.google.api.services.drive.model.File().setName(metadata.getName()).setId(UUID.randomUUID().toString());
            }
        }

        void copy(java.io.File from, java.io.File to) throws IOException {
            java.nio.file.Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    public static class Builder {
        final GoogleAccountCredential credential;
        String applicationName;

        public Builder(NetHttpTransport transport, GsonFactory jsonFactory, GoogleAccountCredential credential) {
            this.credential = credential;
        }

        public Builder setApplicationName(String applicationName) {
            this.applicationName = applicationName;
            return this;
        }

        public Drive build() {
            return new Drive(this);
        }
    }
}
