// Stand-in for Google Drive's Android API (play-services-drive, not served): a Drive folder.
package com.google.android.gms.drive;

public class DriveFolder extends DriveResource {
    DriveFolder(DriveId driveId) {
        super(driveId);
    }
}
