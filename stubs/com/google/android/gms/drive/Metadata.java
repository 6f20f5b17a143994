// Stand-in for Google Drive's Android API (play-services-drive, not served): a Drive file's metadata.
package com.google.android.gms.drive;

public class Metadata {
    private final DriveId driveId;
    private final String title;
    private final String description;

    Metadata(DriveId driveId, String title, String description) {
        this.driveId = driveId;
        this.title = title;
        this.description = description;
    }

    public DriveId getDriveId() {
        return driveId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
