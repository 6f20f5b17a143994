// Stand-in for Google Drive's Android API (play-services-drive, not served): a file or folder of Drive.
package com.google.android.gms.drive;

public class DriveResource {
    private final DriveId driveId;

    DriveResource(DriveId driveId) {
        this.driveId = driveId;
    }

    public DriveId getDriveId() {
        return driveId;
    }
}
