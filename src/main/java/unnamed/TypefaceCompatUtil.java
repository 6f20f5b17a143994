/*
 * Turns font data from an app resource, a content URI or a file into a read-only memory-mapped
 * ByteBuffer. A resource goes through a temporary file: createTempFontFile reserves a unique cache
 * name, copyResourceToFile streams the bytes into it, mapFile maps it, and the file is then
 * deleted. Failures come back as null or false, not as an IOException.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.os.StrictMode;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Provides utility methods used internally for applying the font style.
 */
public class TypefaceCompatUtil {

    /**
     * Skips null and swallows any IOException from close, so it can run in finally blocks without
     * replacing the original outcome.
     */
    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    /**
     * Returns null if no temp file can be made or if the copy or the mapping fails. The temp file
     * is deleted in every case, and the mapped buffer stays readable after the unlink.
     */
    public static ByteBuffer loadFromResources(
            Context context, Resources res, int resId) {
        File tmpFile = createTempFontFile(context);
        if (tmpFile == null) {
            return null;
        }

        try {
            return !copyResourceToFile(tmpFile, res, resId) ? null : mapFile(tmpFile);
        } finally {
            tmpFile.delete();
        }
    }

    /**
     * Resources.NotFoundException from openRawResource is unchecked and is not caught here.
     */
    public static boolean copyResourceToFile(
            File file, Resources res, int id) {
        InputStream is = null;
        try {
            is = res.openRawResource(id);
            return TypefaceCompatUtil.copyToFile(file, is);
        } finally {
            TypefaceCompatUtil.closeQuietly(is);
        }
    }

    public static boolean copyToFile(File file, InputStream is) {
        // Allows disk writes on this thread only during the copy; the old policy is restored in
        // finally, even on failure.
        StrictMode.ThreadPolicy old = StrictMode.allowThreadDiskWrites();
        FileOutputStream os = null;
        try {
            // Append is false, so an existing file is truncated; bytes are copied in 1024-byte
            // chunks until read returns -1.
            os = new FileOutputStream(file, false);
            final byte[] buffer = new byte[1024];
            int readLen;
            while ((readLen = is.read(buffer)) != -1) {
                os.write(buffer, 0, readLen);
            }
            return true;
        } catch (IOException e) {
            Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.getMessage());
            return false;
        } finally {
            TypefaceCompatUtil.closeQuietly(os);
            StrictMode.setThreadPolicy(old);
        }
    }

    public static File createTempFontFile(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        // With pid 1234 and tid 5678, the names are .font1234-5678-0, then -1 and so on, so
        // threads do not compete for the same names.
        String prefix = ".font" + Process.myPid() + "-" + Process.myTid() + "-";
        for (int i = 0; i < 100; ++i) {
            File file = new File(cacheDir, prefix + i);
            try {
                // createNewFile returns false when the name already exists, so only a freshly
                // created file is returned; after 100 failed attempts the method returns null.
                if (file.createNewFile()) {
                    return file; // File created.
                }
            } catch (IOException e) {
                // Failed to create a file, try next.
            }
        }
        return null;
    }

    /**
     * Maps a byte buffer which contains font data.
     *
     * @param context            Android Context
     * @param cancellationSignal To signal cancellation..
     * @param uri                The URI of the font
     * @return ByteBuffer
     */
    public static ByteBuffer mapUriToBuffer(
            Context context, CancellationSignal cancellationSignal, Uri uri) {
        try (ParcelFileDescriptor fd =
                     context.getContentResolver().openFileDescriptor(uri, "r", cancellationSignal)) {
            // A null descriptor gives null, the same as an IOException.
            if (fd == null) return null;
            try (FileInputStream inputStream = new FileInputStream(fd.getFileDescriptor())) {
                FileChannel fileChannel = inputStream.getChannel();
                long size = fileChannel.size();
                // The mapping stays valid after the stream and descriptor close at the end of the
                // try blocks.
                MappedByteBuffer buffer =
                        fileChannel.map(FileChannel.MapMode.READ_ONLY, 0 /* offset */, size);
                return buffer;
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Maps a given file which contains font data to byte buffer.
     *
     * @param file A file which contains font data.
     * @return A ByteBuffer
     */
    public static ByteBuffer mapFile(File file) {
        // Maps the whole file from offset 0; an IOException gives null.
        try (FileInputStream fis = new FileInputStream(file)) {
            FileChannel channel = fis.getChannel();
            long size = channel.size();
            return channel.map(FileChannel.MapMode.READ_ONLY, 0, size);
        } catch (IOException e) {
            return null;
        }
    }
}
