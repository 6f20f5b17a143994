// Stand-in for Google Drive's Android API (play-services-drive, not served): the contents of an
// opened Drive file (read from its local file), or of a new one (written to memory until created).
package com.google.android.gms.drive;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;

public class DriveContents {
    private final File file;
    final ByteArrayOutputStream written = new ByteArrayOutputStream();

    DriveContents(File file) {
        this.file = file;
    }

    public InputStream getInputStream() {
        try {
            return new FileInputStream(file);
        } catch (FileNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public OutputStream getOutputStream() {
        return written;
    }
}
