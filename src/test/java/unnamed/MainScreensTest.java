/*
 * Drives the app's start screen, main tabs, title detail, search, category, collection and
 * settings screens under Robolectric against one local server that answers every site, geo-IP and
 * settings request from StandInSite. setUp points every source, the country lookup and the remote
 * settings at that server, records each requested path, and makes RxJava's io and main-thread
 * schedulers run work on the calling thread, so idling the main looper is enough for most lists to
 * fill. Tests build activities, idle the looper, lay lists out by hand and read the titles from
 * the rows. tearDown resets the schedulers, wipes both Paper books and reloads the settings so
 * flags set in one test do not reach the next.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.list.DialogSingleChoiceExtKt;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.movies.free.app.download.R;
import com.roughike.bottombar.BottomBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import io.paperdb.Paper;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import site.StandInSite;
import xyz.lorvelin.gotv.downloadmanager.wrapper.DefaultDownloader;
import xyz.lorvelin.gotv.model.Category;
import xyz.lorvelin.gotv.model.Collection;
import xyz.lorvelin.gotv.view.AnimeByCategoryActivity;
import xyz.lorvelin.gotv.view.CollectionActivity;
import xyz.lorvelin.gotv.view.DetailAnimeActivity;
import xyz.lorvelin.gotv.view.SearchActivity;
import xyz.lorvelin.gotv.view.Splash;
import xyz.lorvelin.gotv.view.home.MainActivity;
import xyz.lorvelin.gotv.view.home.SettingsFragment;

/** The start and the main screens against the stand-in site. */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {
    /**
     * Paths the dispatcher saw, in arrival order; tests look for "/geoip" in it to tell whether
     * the region check ran.
     */
    private final List<String> requested = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The url store has to be open before LocalSite.pointEverySourceAt and the UrlStore.put
        // calls below write to it.
        UrlStore.getInstance(RuntimeEnvironment.getApplication()).init();
        // With trampoline, io work runs on the thread that schedules it, so a fetch finishes
        // inside the code under test instead of on a background thread.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        StandInSite site = new StandInSite();
        // LocalSite keeps a single server for the whole run and only swaps its dispatcher, so this
        // dispatcher, closing over this test's `requested` and `site`, serves from now on.
        String base = LocalSite.serve(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requested.add(request.getPath());
                StandInSite.Answer answer = site.answer(request.getPath());
                return new MockResponse().setResponseCode(answer.code).setHeader("Content-Type", answer.contentType)
                        .setBody(answer.body);
            }
        });
        // serve strips the trailing slash, so it is added back here for the source and country
        // addresses; the settings address instead gets StandInSite.SETTINGS_PATH joined on.
        LocalSite.pointEverySourceAt(base + "/");
        UrlStore.put(CountryInfoClient.URL_KEY, base + "/");
        // The country client's api is cleared right after its address is stored, the same order
        // SharedServicesTest uses.
        CountryInfoClient.INSTANCE.setApi(null);
        UrlStore.put(AppConfig.URL_KEY, base + StandInSite.SETTINGS_PATH);
        AppConfig.instance.initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Both plugins are reset so the next test, or a test that wants real threads, starts from
        // the default schedulers.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        // Dropping the url_store book removes every stored address and gate flag set during the
        // test.
        Paper.book("url_store").destroy();
        Paper.book().destroy();
        // The settings are read again after the books are emptied, so values this test loaded are
        // not the ones the next test starts with.
        AppConfig.instance.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void startReachesTheMainScreenShowingTheHomeListFromTheSite() {
        // setup() runs create, start and resume; the looper idle then runs what Splash posted,
        // including its move to the next screen.
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The region check ran: the country came from the geo-IP service, which opens no gate here.
        assertTrue(requested.contains("/geoip"));
        assertTrue(AdGate.isLoaded());
        assertFalse(AdGate.isEnabled());

        // The main screen is built from the very intent Splash started, so whatever Splash put in
        // it reaches MainActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Harbour Lights", "Rooftop Chase", "The Wrong Wedding", "Iron Orchard",
                "Late Shift Comedy Club", "Northern Signal"), titles(currentList(main)));
        // With the region gate closed the rank and collection tabs and the search button stay hidden.
        BottomBar bar = main.findViewById(ViewIds.bottomBar);
        assertEquals(View.GONE, bar.getTabWithId(R.id.tab_rank).getVisibility());
        assertEquals(View.GONE, main.findViewById(ViewIds.search).getVisibility());
    }

    @Test
    public void startReachesTheMainScreenInATurkishLocale() {
        // With an empty settings address nothing is fetched, and the settings copy written under
        // "app_config" is what initialize reads.
        UrlStore.put(AppConfig.URL_KEY, "");
        UrlStore.put("app_config", "{\"main_ui\":\"themoviedb\"}");
        AppConfig.instance.initialize(RuntimeEnvironment.getApplication());
        Locale locale = Locale.getDefault();
        // Under Turkish rules "I" lower-cases to a dotless "ı", so a key built with
        // Locale.getDefault(), such as "THEMOVIEDB" becoming "themovıedb", differs from the
        // English one; start must still reach the main screen.
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Restoring in finally keeps the Turkish default out of later tests in the same JVM
            // even when the assertion fails.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void collectionsMadeAgainBeforeTheirFetchAnswersShowEachCollectionOnce() throws InterruptedException {
        // Real schedulers here: the collection fetch answers on an io thread, after the fragment's
        // view may already have been torn down and made again.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        FragmentManager fragments = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        CollectionsFragment collections = new CollectionsFragment();
        fragments.beginTransaction().add(android.R.id.content, collections).commitNow();
        // Detach destroys the fragment's view and attach builds it again, so the collection fetch
        // is started twice before either answer arrives.
        fragments.beginTransaction().detach(collections).commitNow();
        fragments.beginTransaction().attach(collections).commitNow();
        // Twenty rounds of a 25 ms sleep and a looper idle, about half a second, give both
        // background answers time to come back and be posted to the main thread.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, ((RecyclerView) collections.requireView().findViewById(ViewIds.listView)).getAdapter().getItemCount());
    }

    @Test
    public void openGateSkipsTheRegionCheckAndShowsEveryTab() {
        // These two flags are the ones that make AdGate.isEnabled and isLoaded true, as
        // gateFlagsSurviveARestart shows, so Splash has no region check to run.
        AdGate.setChecked(true);
        AdGate.setAsiaRegion(true);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(requested.contains("/geoip"));
        Intent next = shadowOf(splash).getNextStartedActivity();

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("Home", toolbarTitle(main));
        BottomBar bar = main.findViewById(ViewIds.bottomBar);
        assertEquals(View.VISIBLE, bar.getTabWithId(R.id.tab_rank).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(ViewIds.search).getVisibility());

        // The rank tab lists titles in a different order from home and leaves out the two
        // comedies' neighbours the site does not rank.
        bar.selectTabWithId(R.id.tab_rank);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Northern Signal", "Harbour Lights", "Iron Orchard", "Rooftop Chase"),
                titles(currentList(main)));

        // The collection list is laid out by currentList, so its first child exists when texts
        // reads it.
        bar.selectTabWithId(R.id.tab_collection);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView collections = currentList(main);
        assertEquals(1, collections.getAdapter().getItemCount());
        assertEquals("Best of the stand-in site", texts(collections.getChildAt(0)).get(0));
        assertEquals("Collections", toolbarTitle(main));

        // Favorites and settings are selected back to back before a single idle, then the manager
        // is expected to hold at least four fragments for the tabs visited so far.
        bar.selectTabWithId(R.id.tab_favorites);
        bar.selectTabWithId(R.id.tab_settings);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().getFragments().size() >= 4);
    }

    @Test
    public void theWatchListButtonOfATitleFillsTheFavoritesTab() {
        // With default flags the main screen opens on the home list, whose first row is Harbour
        // Lights as the first test shows.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        currentList(main).getChildAt(0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        // The detail screen is built from the intent the row click started, so it shows the
        // clicked title.
        DetailAnimeActivity title = Robolectric.buildActivity(DetailAnimeActivity.class, detail).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The favorites tab is only opened after this click, so it reads the watch list as it
        // stands by then.
        title.findViewById(ViewIds.addWatchlist).performClick();

        BottomBar bar = main.findViewById(ViewIds.bottomBar);
        bar.selectTabWithId(R.id.tab_favorites);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Harbour Lights"), titles(currentList(main)));
    }

    @Test
    public void theExitAdIsPreparedForAFreeUserAndNotForAVipUser() {
        // A free user's screen makes an exit ad, which right after setup has not loaded yet.
        MainActivity free = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(free.getAdEndApp().isLoaded());

        // With premium set, reading the ad property throws kotlin's
        // UninitializedPropertyAccessException because it was never assigned; reaching the next
        // line means an ad was made.
        AdGate.setPremium(true);
        MainActivity vip = Robolectric.buildActivity(MainActivity.class).setup().get();
        try {
            vip.getAdEndApp();
            throw new AssertionError("an exit ad was prepared for a VIP user");
        } catch (kotlin.UninitializedPropertyAccessException expected) {
            // no ad for a VIP user
        }
    }

    @Test
    public void settingsChangeTheTheme() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingsFragment settings = settingsTab(main);
        // Clicking the preference opens a MaterialDialog, which the shadow records as the latest
        // dialog.
        settings.findPreference("ui_mode").performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the theme list is checked and confirmed; the asserts below expect it to be the
        // dark choice.
        DialogSingleChoiceExtKt.checkItem(dialog, 1);
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AdGate.getUiMode());
        assertEquals("Dark", settings.findPreference("ui_mode").getSummary().toString());
        // If the folder row is disabled the path is compared with a fixed text it can never equal,
        // so this assert also requires the row to be enabled.
        assertEquals(DownloadPaths.INSTANCE.getDownloadPath(main), settings.findPreference("folder_download").isEnabled()
                ? settings.findPreference("folder_download").getSummary() : "a disabled download-folder row");
    }

    @Test
    public void theChosenDownloadFolderIsWhereTheNextDownloadIsSaved() throws InterruptedException {
        // The storage permission is granted so the folder chooser and the downloader can write
        // outside the app.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The "Anime" folder is made under the default path before the chooser opens, so the
        // chooser can list it.
        File chosen = new File(DownloadPaths.INSTANCE.getDefaultPath(RuntimeEnvironment.getApplication()), "Anime");
        chosen.mkdirs();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingsFragment settings = settingsTab(main);
        settings.findPreference("folder_download").performClick();
        MaterialDialog chooser = (MaterialDialog) ShadowDialog.getLatestDialog();
        RecyclerView folders = findList(chooser.getView());
        // The chooser fills its list off the main thread; up to 40 rounds of 25 ms, about one
        // second, are polled, laying the list out each round until a row reads "Anime".
        for (int i = 0; i < 40 && !texts(folders).contains("Anime"); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            layout(folders);
        }
        // The position in texts(folders) is used as the child index, which holds while each folder
        // row carries exactly one text.
        folders.getChildAt(texts(folders).indexOf("Anime")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogActionExtKt.getActionButton(chooser, WhichButton.POSITIVE).performClick();

        assertEquals(chosen.getPath(), settings.findPreference("folder_download").getSummary());
        // Nothing listens on port 1; the request only has to be queued with the shadow download
        // manager, which never fetches it.
        new DefaultDownloader(main).startDownload("http://127.0.0.1:1/v/dark-2.mp4", "Dark", "2_5_[PL].mp4", Collections.emptyMap());
        DownloadManager manager = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        // The destination is the chosen folder, then a folder named after the title, then the file
        // name unchanged: chosen/Dark/2_5_[PL].mp4.
        assertEquals(new File(new File(chosen, "Dark"), "2_5_[PL].mp4").getPath(),
                shadowOf(shadowOf(manager).getRequest(0)).getDestination().getPath());
    }

    @Test
    public void searchFindsTitlesByName() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The lower-case query still matches "Iron Orchard", the only title containing it.
        search.search("orchard");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = search.findViewById(R.id.list);
        layout(list);
        assertEquals(List.of("Iron Orchard"), titles(list));
    }

    @Test
    public void categoryAndCollectionOpenTheirLists() throws InterruptedException {
        Intent byCategory = new Intent(RuntimeEnvironment.getApplication(), AnimeByCategoryActivity.class)
                .putExtra("category", new Category("28", "Action", CategoryColors.INSTANCE.next(), xyz.lorvelin.gotv.model.AnimeSource.THEMOVIEDB));
        AnimeByCategoryActivity category = Robolectric.buildActivity(AnimeByCategoryActivity.class, byCategory).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = category.findViewById(R.id.list);
        layout(list);
        assertEquals(List.of("Rooftop Chase", "Iron Orchard"), titles(list));

        Intent byCollection = new Intent(RuntimeEnvironment.getApplication(), CollectionActivity.class)
                .putExtra("collection", new Collection("best-of", "Best of", ""));
        // Here the site answers on its own thread, as in the app, while the list is laid out again and again.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        // Unlike the first half of this test, this activity is built after the reset, so its fetch
        // runs on a real io thread.
        CollectionActivity collection = Robolectric.buildActivity(CollectionActivity.class, byCollection).setup().get();
        list = collection.findViewById(R.id.list);
        // Forty rounds of 25 ms, about one second, each idling the looper and laying the list out
        // again.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            layout(list);
        }
        // The collection comes whole: the end of its list asks for no more, and each title shows once.
        assertEquals(List.of("Northern Signal", "Harbour Lights", "Iron Orchard"), titles(list));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void toolbarsAndTabsReadWellInTheLightAndTheDarkTheme() {
        // Opening the gate makes every bottom tab visible, so each label's line count and contrast
        // is checked.
        AdGate.setChecked(true);
        AdGate.setAsiaRegion(true);
        Intent byCollection = new Intent(RuntimeEnvironment.getApplication(), CollectionActivity.class)
                .putExtra("collection", new Collection("best-of", "Best of", ""));
        // The light theme and then the dark one, each set through AdGate before the screens are
        // built.
        for (int mode : new int[] {AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.MODE_NIGHT_YES}) {
            AdGate.setUiMode(mode);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // The night bit of the screen's configuration has to agree with the mode just chosen.
            assertEquals(mode == AppCompatDelegate.MODE_NIGHT_YES, (main.getResources().getConfiguration().uiMode
                    & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES);
            assertReadable(main.findViewById(ViewIds.toolbar), ((TextView) ((TextSwitcher) main.findViewById(ViewIds.titleTab))
                    .getCurrentView()).getCurrentTextColor());
            BottomBar bar = main.findViewById(ViewIds.bottomBar);
            for (int i = 0; i < bar.getChildCount(); i++) {
                TextView tab = (TextView) bar.getChildAt(i);
                // At the 360dp width from @Config each tab label has to fit on a single line.
                assertEquals(tab.getText() + " on one line", 1, tab.getLineCount());
                // A dimmed tab fades through its view alpha, so the alpha is folded into the text
                // colour first: alpha 0.6 gives Math.round(153), and calculateContrast lays that
                // translucent colour over the bar.
                assertReadable(bar, ColorUtils.setAlphaComponent(tab.getCurrentTextColor(), Math.round(tab.getAlpha() * 255)));
            }
            SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
            EditText box = search.findViewById(R.id.searchBox);
            // The hint and the typed text are checked against the search toolbar's own colour.
            assertReadable(search.findViewById(ViewIds.toolbar), box.getCurrentHintTextColor(), box.getCurrentTextColor());
            Toolbar toolbar = Robolectric.buildActivity(CollectionActivity.class, byCollection).setup().get().findViewById(ViewIds.toolbar);
            ArrayList<View> title = new ArrayList<>();
            // The collection screen's title is found by the name carried in its intent, "Best of".
            toolbar.findViewsWithText(title, "Best of", View.FIND_VIEWS_WITH_TEXT);
            assertReadable(toolbar, ((TextView) title.get(0)).getCurrentTextColor());
        }
    }

    /** Each colour, laid over the bar's own colour, stands out from it by WCAG's 4.5:1 at least. */
    private static void assertReadable(View bar, int... colors) {
        // The bar's background must be a plain ColorDrawable, or the cast fails before any colour
        // is compared.
        int background = ((ColorDrawable) bar.getBackground()).getColor();
        for (int color : colors) {
            // calculateContrast gives (L1 + 0.05) / (L2 + 0.05); white on black is 1.05 / 0.05 =
            // 21, and anything below 4.5 fails.
            assertTrue(ColorUtils.calculateContrast(color, background) >= 4.5);
        }
    }

    @Test
    public void theDoneNotificationOpensTheDownloadsTab() {
        Context app = RuntimeEnvironment.getApplication();
        // The first request queued with the shadow download manager gets id 0, the id the
        // broadcast below names.
        new DefaultDownloader(app).startDownload("http://127.0.0.1:1/v/dark-2.mp4", "Dark", "2_5_[PL].mp4", Collections.emptyMap());
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The download is marked successful before the completion broadcast, so the receiver sees
        // a finished download.
        shadowOf(shadowOf(manager).getRequest(0)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver posts the done notification with id 0, which the shadow notification
        // manager returns here.
        Notification done = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);

        // The notification's content intent is unwrapped to the intent it would send, and the main
        // screen built from it has to open on the downloads tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(done.contentIntent).getSavedIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView downloads = currentList(main);
        assertEquals(List.of("Dark"), titles(downloads));
    }

    /**
     * Selects the settings tab, idles, and returns the first SettingsFragment in the manager,
     * failing the test if there is none.
     */
    private static SettingsFragment settingsTab(MainActivity main) {
        ((BottomBar) main.findViewById(ViewIds.bottomBar)).selectTabWithId(R.id.tab_settings);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SettingsFragment) {
                return (SettingsFragment) fragment;
            }
        }
        throw new AssertionError("no settings tab");
    }

    /**
     * The toolbar title lives in a TextSwitcher, so the text is read from its current view.
     */
    private static String toolbarTitle(MainActivity main) {
        return ((TextView) ((TextSwitcher) main.findViewById(ViewIds.titleTab)).getCurrentView()).getText().toString();
    }

    /** The list that the main screen shows now, in its visible tab (and its visible page). */
    private static RecyclerView currentList(MainActivity main) {
        // The first visible fragment is taken as the shown tab; for a tab with a ViewPager, its
        // child fragment at the pager's current index is taken as the shown page.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                View root = fragment.getView();
                ViewPager pager = root.findViewById(ViewIds.viewPager);
                if (pager != null) {
                    Fragment page = fragment.getChildFragmentManager().getFragments().get(pager.getCurrentItem());
                    root = page.getView();
                }
                // The list is laid out before it is returned so its rows are bound when the caller
                // reads them.
                RecyclerView list = findList(root);
                layout(list);
                return list;
            }
        }
        throw new AssertionError("no tab shows");
    }

    /**
     * Depth-first, in child order, returning the first RecyclerView found, or null when the tree
     * holds none.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * An exact 1080 by 20000 px layout is tall enough for every row these tests expect to be
     * attached as a child, since titles reads attached children only.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    /**
     * One title per attached row, in screen order, read from each row's title view.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(ViewIds.title)).getText().toString());
        }
        return titles;
    }

    /**
     * Collects the text of every TextView under the view, depth-first, in child order.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
