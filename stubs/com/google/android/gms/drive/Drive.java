// Stand-in for Google Drive's Android API (play-services-drive, not served): the app folder of the
// signed-in account is a folder in the app's files, so a sync writes and reads back real files.
package com.google.android.gms.drive;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.io.File;

public final class Drive {
    public static final Scope SCOPE_FILE = new Scope("https://www.googleapis.com/auth/drive.file");

    private Drive() {
    }

    public static DriveResourceClient getDriveResourceClient(Context context, GoogleSignInAccount account) {
        // The account is ignored here: every account gets this one folder.
        File appFolder = new File(context.getFilesDir(), "drive/appfolder");
        appFolder.mkdirs();
        return new DriveResourceClient(appFolder);
    }
}
