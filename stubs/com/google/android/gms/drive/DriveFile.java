// Stand-in for Google Drive's Android API (play-services-drive, not served): a Drive file.
package com.google.android.gms.drive;

public class DriveFile extends DriveResource {
    DriveFile(DriveId driveId) {
        super(driveId);
    }
}
