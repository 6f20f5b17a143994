// Stand-in for Google Drive's Android API (play-services-drive, not served): each Drive file of the
// app folder is a file in a local folder, its title and description in a properties file beside it.
package com.google.android.gms.drive;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

/**
 * Every task this client returns is already complete when the method returns, unlike the real
 * client, whose tasks finish later after talking to Drive.
 */
public class DriveResourceClient {
    private static final String META = ".properties";
    private final File appFolder;

    DriveResourceClient(File appFolder) {
        this.appFolder = appFolder;
    }

    public Task<DriveFolder> getAppFolder() {
        return Tasks.forResult(new DriveFolder(new DriveId(appFolder)));
    }

    public Task<MetadataBuffer> listChildren(DriveFolder folder) {
        File[] files = folder.getDriveId().file.listFiles();
        List<Metadata> list = new ArrayList<>();
        if (files != null) {
            Arrays.sort(files);
            for (File meta : files) {
                if (!meta.getName().endsWith(META)) continue;
                Properties properties = new Properties();
                try (InputStream in = new FileInputStream(meta)) {
                    properties.load(in);
                } catch (IOException e) {
                    return Tasks.forException(e);
                }
                String name = meta.getName();
                File file = new File(meta.getParentFile(), name.substring(0, name.length() - META.length()));
                list.add(new Metadata(new DriveId(file), properties.getProperty("title"), properties.getProperty("description")));
            }
        }
        return Tasks.forResult(new MetadataBuffer(list));
    }

    public Task<Void> delete(DriveResource resource) {
        File file = resource.getDriveId().file;
        new File(file.getPath() + META).delete();
        if (!file.delete()) {
            return Tasks.forException(new IOException("cannot delete " + file.getName()));
        }
        return Tasks.forResult(null);
    }

    /**
     * The open mode is ignored here, unlike the real client; the contents always read the stored
     * file, and what is written to them is never saved back to it.
     */
    public Task<DriveContents> openFile(DriveFile file, int openMode) {
        if (!file.getDriveId().file.isFile()) {
            return Tasks.forException(new IOException("no such file " + file.getDriveId().file.getName()));
        }
        return Tasks.forResult(new DriveContents(file.getDriveId().file));
    }

    public Task<DriveContents> createContents() {
        return Tasks.forResult(new DriveContents(null));
    }

    public Task<DriveFile> createFile(DriveFolder parent, MetadataChangeSet changeSet, DriveContents contents) {
        File file = new File(parent.getDriveId().file, UUID.randomUUID().toString());
        Properties properties = new Properties();
        properties.setProperty("title", changeSet.title);
        properties.setProperty("description", changeSet.description);
        properties.setProperty("mimeType", changeSet.mimeType);
        try (OutputStream out = new FileOutputStream(file)) {
            contents.written.writeTo(out);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        try (OutputStream out = new FileOutputStream(file.getPath() + META)) {
            properties.store(out, null);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(new DriveFile(new DriveId(file)));
    }

    /**
     * Does nothing in this stub, whereas the real client discards the contents and closes them.
     */
    public Task<Void> discardContents(DriveContents contents) {
        return Tasks.forResult(null);
    }
}
