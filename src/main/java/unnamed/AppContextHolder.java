/*
 * Process-wide holder created lazily by double-checked locking, keeping the current activity, a
 * handler on the main looper and a map of registered components. runOnUiThread needs setActivity
 * to have been called first, whereas postToMainThread works without an activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Chứa và đảm bảo thao tác hoạt động.
 */

public class AppContextHolder {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    public static volatile AppContextHolder instance;

    public ConcurrentHashMap<String, Component> componentMap;

    // Activity hiện tại.
    public Activity activity;
    // Handler chạy main thread.
    public Handler mainHandler;

    public AppContextHolder() {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.componentMap = new ConcurrentHashMap<>();
    }

    public static AppContextHolder getInstance() {
        if (instance == null) {
            synchronized (AppContextHolder.class) {
                if (instance == null) {
                    instance = new AppContextHolder();
                }
            }
        }
        return instance;
    }

    public Context getApplicationContext() {
        // Throws NullPointerException if no activity has been set yet.
        return this.activity.getApplicationContext();
    }

    public Activity getActivity() {
        return activity;
    }

    public void postToMainThread(Runnable task) {
        if (mainHandler != null) {
            mainHandler.post(task);
        }
    }

    public void registerComponent(Component component) {
        // Keyed by simple class name, so a second component of the same class replaces the first,
        // and classes with the same simple name in different packages overwrite each other.
        this.componentMap.put(component.getClass().getSimpleName(), component);
    }

    public void runOnUiThread(Runnable task) {
        if (this.activity != null) {
            // With no activity set the task is silently dropped.
            this.activity.runOnUiThread(task);
        }
    }

    public void setActivity(Activity activity) {
        // Null is ignored, so the previous activity stays in place.
        if (activity != null)
            this.activity = activity;
    }

    public interface Component {
    }

}
