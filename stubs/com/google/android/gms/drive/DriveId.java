// Stand-in for Google Drive's Android API (play-services-drive, not served): a Drive id is the
// local file that holds the Drive file.
package com.google.android.gms.drive;

import java.io.File;

public class DriveId {
    final File file;

    DriveId(File file) {
        this.file = file;
    }

    public DriveFile asDriveFile() {
        return new DriveFile(this);
    }

    public DriveResource asDriveResource() {
        return new DriveResource(this);
    }
}
