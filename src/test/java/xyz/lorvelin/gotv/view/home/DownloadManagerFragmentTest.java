/*
 * Puts one download into Robolectric's DownloadManager through DefaultDownloader and marks it
 * running with 250 bytes done. It then adds DownloadManagerFragment to a bare AppCompatActivity
 * and reads the row it lists. Each test sets the total size before calling showList, so the size
 * is in place when the fragment first reads the download.
 */
package xyz.lorvelin.gotv.view.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.movies.free.app.download.R;

import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowPopupMenu;

import unnamed.UrlStore;
import unnamed.ViewIds;
import xyz.lorvelin.gotv.downloadmanager.wrapper.DefaultDownloader;

/** The downloads list over the system DownloadManager, shown on its own in a plain activity. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerFragmentTest {
    private AppCompatActivity activity;
    private ShadowDownloadManager.ShadowRequest download;

    @Before
    public void startADownload() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        UrlStore.getInstance(activity).init();
        // The shadow DownloadManager only records the request, so nothing contacts port 1. The
        // file name "2_5_[PL].mp4" becomes the row's description.
        new DefaultDownloader(activity).startDownload("http://127.0.0.1:1/v/dark-2.mp4", "Dark", "2_5_[PL].mp4", Collections.emptyMap());
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        download = shadowOf(shadowOf(manager).getRequest(0));
        download.setStatus(DownloadManager.STATUS_RUNNING);
        // 250 bytes done, so a total of 1000 gives 25%.
        download.setBytesSoFar(250);
    }

    private RecyclerView showList() {
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new DownloadManagerFragment()).commitNow();
        // Runs the work the fragment posted to the main looper while starting, so the list is
        // filled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.list);
    }

    private static View row(RecyclerView list) {
        // View type 0 at position 0, bound straight from the adapter, since the list is never laid
        // out in this activity.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, 0);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aDownloadIsListedWithItsStateAndCanBeRemoved() {
        download.setTotalSize(1000);
        RecyclerView list = showList();

        assertEquals(1, list.getAdapter().getItemCount());
        View row = row(list);
        assertEquals("Dark", text(row, ViewIds.title));
        assertEquals("2_5_[PL].mp4", text(row, ViewIds.description));
        assertEquals("Downloading", text(row, ViewIds.state));
        assertEquals("25%", text(row, ViewIds.percent));
        assertEquals(View.GONE, activity.findViewById(R.id.noFile).getVisibility());

        row.findViewById(ViewIds.menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener directly with the remove item, since Robolectric draws no
        // popup to tap.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.remove));
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        DialogActionExtKt.getActionButton(confirm, WhichButton.POSITIVE).performClick();
        // A second of looper time lets the removal and the refresh finish; after it the request is
        // gone and the empty view shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(0, shadowOf(manager).getRequestCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noFile).getVisibility());
    }

    @Test
    public void aDownloadOfUnknownSizeShowsNoProgressYet() {
        // A total of -1 is an unknown size, and the row shows 0% for it.
        download.setTotalSize(-1);

        assertEquals("0%", text(row(showList()), ViewIds.percent));
    }
}
