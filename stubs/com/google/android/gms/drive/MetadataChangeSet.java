// Stand-in for Google Drive's Android API (play-services-drive, not served): the metadata of a new file.
package com.google.android.gms.drive;

public class MetadataChangeSet {
    final String title;
    final String mimeType;
    final String description;

    MetadataChangeSet(String title, String mimeType, String description) {
        this.title = title;
        this.mimeType = mimeType;
        this.description = description;
    }

    public static class Builder {
        private String title = "";
        private String mimeType = "";
        private String description = "";

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public MetadataChangeSet build() {
            return new MetadataChangeSet(title, mimeType, description);
        }
    }
}
