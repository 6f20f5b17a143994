/*
 * Runs the download screen against a local HTTP server. page answers each embed request with JSON
 * that names a video on the same server, and each video request with a Content-Length header, so
 * links are found and sized offline. Setup points every source at that server, makes Rx run io and
 * main-thread work at once on the calling thread, and opens the screen on a show whose episodes
 * have ids 101, 102 and 202. Each test then picks an episode or taps a link, and checks what
 * reaches the system DownloadManager or which dialog comes up.
 */
package xyz.lorvelin.gotv.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.movies.free.app.download.R;
import unnamed.ViewIds;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import unnamed.AdGate;
import unnamed.LocalSite;
import unnamed.UrlStore;
import xyz.lorvelin.gotv.downloadmanager.wrapper.DownloadProvider;
import xyz.lorvelin.gotv.model.Anime;
import xyz.lorvelin.gotv.model.AnimeSource;
import xyz.lorvelin.gotv.model.Episode;

/**
 * The download screen: an episode picked in the drawer, its links found on the title's site and
 * sized, one handed to the chosen downloader.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloaderActivityTest {
    /**
     * 1048576 bytes, so a video reported as 5 * MB is listed as "5 MB".
     */
    private static final int MB = 1024 * 1024;
    private String base;
    private DownloaderActivity activity;

    /**
     * Routes by path alone: embed ids 101, 102 and 202 lead to one.mp4, small.mp4 and big.mp4. The
     * two named videos report 2 MB and 5 MB, and any other path, one.mp4 included, gets a 1 MB
     * length with no body.
     */
    private MockResponse page(RecordedRequest request) {
        switch (request.getPath()) {
            case "/ajax/movie_embed/101":
                return new MockResponse().setBody("{\"src\":\"" + base + "/v/one.mp4\"}");
            case "/ajax/movie_embed/102":
                return new MockResponse().setBody("{\"src\":\"" + base + "/v/small.mp4\"}");
            case "/ajax/movie_embed/202":
                return new MockResponse().setBody("{\"src\":\"" + base + "/v/big.mp4\"}");
            case "/v/small.mp4":
                return new MockResponse().setHeader("Content-Length", 2 * MB);
            case "/v/big.mp4":
                return new MockResponse().setHeader("Content-Length", 5 * MB);
            default:
                return new MockResponse().setHeader("Content-Length", MB);
        }
    }

    @Before
    public void openTheScreenOnAShow() throws Exception {
        // page reads base while answering, so base must hold the server's URL before the activity
        // starts loading below.
        base = LocalSite.serve(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return page(request);
            }
        });
        Context app = RuntimeEnvironment.getApplication();
        UrlStore.getInstance(app).init();
        LocalSite.pointEverySourceAt(base);
        // Trampoline schedulers run each subscription at once on the calling thread, so link
        // lookups finish inside setup() and performClick() and the assertions need no waiting.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Granted permission, mounted storage and a disconnected mobile network are the defaults
        // under which the second test enqueues a download straight away; the mobile-data test
        // changes only the network.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        setMobileData(NetworkInfo.State.DISCONNECTED);
        // DEFAULT hands links to the system DownloadManager; the ADM test swaps it before tapping.
        AdGate.setDownloadProvider(DownloadProvider.DEFAULT);

        Anime show = new Anime(base + "/film/dark-2/", "Dark", "", false, "");
        show.setAnimeSource(AnimeSource.PUTLOCKER);
        show.setUrlLoadEpisode(base + "/watch/dark-2");
        // Two entries share the title "2", as a site lists an episode on two servers.
        show.setEpisodes(new ArrayList<>(Arrays.asList(new Episode("101", "1"), new Episode("102", "2"), new Episode("202", "2"))));
        Intent intent = new Intent(app, DownloaderActivity.class).putExtra("anime", show);
        activity = Robolectric.buildActivity(DownloaderActivity.class, intent).setup().get();
    }

    @After
    public void reset() {
        // Restores the default schedulers so the trampoline does not carry over into later tests
        // in the same JVM.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private static void setMobileData(NetworkInfo.State state) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only CONNECTED maps to a connected detailed state; any other State gives DISCONNECTED.
        NetworkInfo.DetailedState detailed = state == NetworkInfo.State.CONNECTED ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
                ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_MOBILE, 0, true, state));
    }

    /**
     * Creates and binds a holder straight from the adapter, so a row can be read or clicked
     * without measuring or laying out the list; the holder is never attached to it.
     */
    private static RecyclerView.ViewHolder bound(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    private void chooseSecondEpisode() {
        RecyclerView episodes = activity.findViewById(R.id.episodesView);
        bound(episodes, 1).itemView.performClick();
    }

    private void tapLink(int position) {
        bound(activity.findViewById(R.id.list), position).itemView.performClick();
    }

    private ShadowDownloadManager systemDownloads() {
        return shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    @Test
    public void choosingAnEpisodeListsItsLinksLargestFirst() {
        RecyclerView links = activity.findViewById(R.id.list);
        // One link is already listed before any episode is picked.
        assertEquals(1, links.getAdapter().getItemCount());

        chooseSecondEpisode();

        // Both entries titled "2" contribute a link, sorted by size: 202's 5 MB ahead of 102's 2
        // MB.
        assertEquals(2, links.getAdapter().getItemCount());
        assertEquals("720p · 5 MB", ((TextView) bound(links, 0).itemView.findViewById(ViewIds.quality)).getText().toString());
        assertEquals("720p · 2 MB", ((TextView) bound(links, 1).itemView.findViewById(ViewIds.quality)).getText().toString());
        assertEquals("S0E0", activity.getSupportActionBar().getSubtitle());
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void aChosenLinkIsDownloadedThroughTheSystemDownloadManager() {
        chooseSecondEpisode();
        // Position 0 is the largest link, big.mp4 from id 202.
        tapLink(0);

        assertEquals(1, systemDownloads().getRequestCount());
        DownloadManager.Request request = systemDownloads().getRequest(0);
        assertEquals(base + "/v/big.mp4", shadowOf(request).getUri().toString());
        assertEquals("Dark", shadowOf(request).getTitle());
        String name = shadowOf(request).getDescription().toString();
        // The name starts with the episode title and the size in megabytes, here "2_5_"; the rest
        // up to ".mp4" is left open by the test.
        assertTrue(name, name.startsWith("2_5_") && name.endsWith(".mp4"));
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/GoTV/Dark/" + name));
        // The headers carry the show's watch URL with ?ep=202 for the chosen episode.
        assertTrue(shadowOf(request).getRequestHeaders().toString().contains(base + "/watch/dark-2?ep=202"));
    }

    @Test
    public void onMobileDataTheDownloadWaitsForConfirmation() {
        setMobileData(NetworkInfo.State.CONNECTED);

        // No episode is chosen here, so the tap uses the link that was listed at startup.
        tapLink(0);

        assertEquals(0, systemDownloads().getRequestCount());
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        assertEquals(1, systemDownloads().getRequestCount());
    }

    @Test
    public void withAdmChosenButAbsentTheStorePageOpens() {
        // ADM is chosen but not installed on the Robolectric device, so the tap brings up a dialog
        // instead of a download, and confirming it opens a market page.
        AdGate.setDownloadProvider(DownloadProvider.ADM);

        tapLink(0);

        assertEquals(0, systemDownloads().getRequestCount());
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertNotNull(store);
        assertEquals("market://details?id=com.dv.adm", store.getDataString());
    }
}
