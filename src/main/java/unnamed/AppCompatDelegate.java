/*
 * Defines the delegate contract that activities and dialogs forward lifecycle, content-view,
 * action bar, menu and theme calls to, with factory methods that build AppCompatDelegateImpl
 * instances. A process-wide default night mode lives in a static field. A static set of weak
 * references tracks live delegates under a shared lock, so that changing the default mode calls
 * applyDayNight on each delegate still reachable. Delegates join the set through addDelegate and
 * leave through removeDelegate, and both first remove the delegate's own entry and any cleared
 * references.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public abstract class AppCompatDelegate {
    private static final String TAG = "AppCompatDelegate";
    /**
     * Starts at -100, a value setDefaultNightMode never accepts, so it stays there until a valid
     * mode is set; getLocalNightMode in this class returns the same value.
     */
    public static int sLocalNightMode = -100;

    /**
     * Weak references let a delegate's activity or dialog be collected while it is still listed;
     * cleared entries are dropped by cleanupDelegates.
     */
    public static final CompactSet<WeakReference<AppCompatDelegate>> sActivityDelegates = new CompactSet<>();
    /**
     * Every read and change of sActivityDelegates in this class happens while holding this lock.
     */
    public static final Object sActivityDelegatesLock = new Object();

    public static AppCompatDelegate create(Activity activity, Dispatcher dispatcher) {
        return new AppCompatDelegateImpl(activity, dispatcher);
    }

    public static AppCompatDelegate create(Dialog dialog, Dispatcher dispatcher) {
        return new AppCompatDelegateImpl(dialog, dispatcher);
    }

    public static int getDefaultNightMode() {
        return sLocalNightMode;
    }

    public static void setDefaultNightMode(int mode) {
        // Only -1 through 3 are accepted, and any other value is logged and leaves the current
        // mode. Setting the same mode again skips the refresh, so calling with 2 and then 2 again
        // runs applyNightModeToAll once.
        switch (mode) {
            case -1:
            case 0:
            case 1:
            case 2:
            case 3:
                if (sLocalNightMode != mode) {
                    sLocalNightMode = mode;
                    applyNightModeToAll();
                }
                break;
            default:
                Log.d(TAG, "setDefaultNightMode() called with an unknown mode");
        }
    }

    /**
     * Does nothing here, so a per-delegate night mode has no effect unless a subclass overrides
     * this.
     */
    public void setLocalNightMode(final int mode) {
    }

    public int getLocalNightMode() {
        return -100;
    }

    public abstract void setSupportActionBar(Toolbar toolbar);

    public abstract ActionBar getSupportActionBar();

    public abstract MenuInflater getMenuInflater();

    @Deprecated
    public void attachBaseContext(Context context) {
        // no-op
    }

    /**
     * Calls the deprecated hook and hands back the same context unchanged, so callers can use the
     * result as their base context.
     */
    public Context attachBaseContextWrapper(final Context context) {
        attachBaseContext(context);
        return context;
    }

    public abstract void initialize();

    public abstract void onCreate(Bundle savedInstanceState);

    public abstract void onConfigurationChanged(Configuration paramConfiguration);

    public abstract void onStart();

    public abstract void onStop();

    public abstract void onDestroy();

    public abstract void onSaveInstanceState(final Bundle outState);

    public abstract void setContentView(View v);

    public abstract boolean applyDayNight();

    public abstract void setTitle(CharSequence title);

    public abstract void invalidateOptionsMenu();

    public abstract void addContentView(View v, ViewGroup.LayoutParams lp);

    public abstract void onPostCreate(Bundle outState);

    public abstract void onPostResume();

    public abstract <T extends View> T findViewById(int id);

    public abstract void setContentViewLayout(View v, ViewGroup.LayoutParams lp);

    public abstract void setTheme(int res);

    public abstract boolean requestWindowFeature(int res);

    public static void addDelegate(AppCompatDelegate delegate) {
        synchronized (sActivityDelegatesLock) {
            // Removing any existing entry for the same delegate first keeps it from being listed
            // twice, so applyNightModeToAll reaches it once.
            AppCompatDelegate.cleanupDelegates(delegate);
            sActivityDelegates.add(new WeakReference<>(delegate));
        }
    }

    public static void applyNightModeToAll() {
        Object object = sActivityDelegatesLock;
        // The lock is held for the whole walk, so delegates added or removed from other threads
        // wait until every listed delegate has been refreshed.
        synchronized (object) {
            Iterator<WeakReference<AppCompatDelegate>> iterator = sActivityDelegates.iterator();
            while (iterator.hasNext()) {
                AppCompatDelegate delegate = iterator.next().get();
                // Skips references whose delegate has been collected; they stay in the set until
                // the next cleanup.
                if (delegate == null) continue;
                delegate.applyDayNight();
            }
            return;
        }
    }

    // Removes the given delegate and any cleared references.
    public static void cleanupDelegates(AppCompatDelegate toRemove) {
        Object object = sActivityDelegatesLock;
        synchronized (object) {
            Iterator<WeakReference<AppCompatDelegate>> iterator = sActivityDelegates.iterator();
            while (iterator.hasNext()) {
                AppCompatDelegate delegate = iterator.next().get();
                // An entry is removed when it points at toRemove or its referent is gone; with a
                // null toRemove only cleared entries match.
                if (delegate != toRemove && delegate != null) continue;
                iterator.remove();
            }
            return;
        }
    }

    public static void removeDelegate(AppCompatDelegate delegate) {
        // Java monitors are reentrant, so taking the lock here and again inside cleanupDelegates
        // does not block.
        synchronized (sActivityDelegatesLock) {
            AppCompatDelegate.cleanupDelegates(delegate);
            return;
        }
    }

}
