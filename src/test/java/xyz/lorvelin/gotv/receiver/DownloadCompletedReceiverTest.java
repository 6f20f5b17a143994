/*
 * Starts a download through the app's downloader, marks the shadow DownloadManager's first request
 * successful, and sends the completion broadcast to the receiver. The broadcast carries id 0, the
 * id the test uses to fetch that first request. The test then expects exactly one notification,
 * whose big title says the download finished and whose big text joins the title and the file name
 * with " - ".
 */
package xyz.lorvelin.gotv.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.UrlStore;
import xyz.lorvelin.gotv.downloadmanager.wrapper.DefaultDownloader;

/** The system's word that a download finished, as the manifest's receiver gets it. */
@RunWith(RobolectricTestRunner.class)
public class DownloadCompletedReceiverTest {
    @Test
    public void aCompletedDownloadPostsItsDoneNotification() {
        Context app = RuntimeEnvironment.getApplication();
        UrlStore.getInstance(app).init();
        new DefaultDownloader(app).startDownload("http://127.0.0.1:1/v/dark-2.mp4", "Dark", "2_5_[PL].mp4", Collections.emptyMap());
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The request is marked successful before the broadcast, because the receiver sees the
        // request's status when it handles the broadcast.
        shadowOf(shadowOf(manager).getRequest(0)).setStatus(DownloadManager.STATUS_SUCCESSFUL);

        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        // Idling delivers the broadcast on the main looper before the notifications are counted.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
        Notification done = shadowOf(notifications).getNotification(0);
        assertEquals("Download complete", done.extras.getCharSequence(Notification.EXTRA_TITLE_BIG).toString());
        assertEquals("Dark - 2_5_[PL].mp4", done.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
    }
}
