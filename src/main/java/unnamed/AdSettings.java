package unnamed;

/**
 * Settings an ADOP ad carries to its network adapters: child-directed treatment, the user id for
 * reward callbacks, mute, test mode, whether the ad is loaded, and whether it is paused (an adapter
 * that loads while paused pauses itself instead of reporting the load).
 */
public class AdSettings {
    private boolean childDirected;
    private String userId = "";
    private boolean mute;
    private boolean testMode;
    private boolean loaded;
    private boolean paused;

    /** Back to the defaults. */
    public void initialize() {
        childDirected = false;
        userId = "";
        mute = false;
        testMode = false;
        loaded = false;
        paused = false;
    }

    public boolean isChildDirected() { return childDirected; }
    public void setChildDirected(boolean childDirected) { this.childDirected = childDirected; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public void setMute(boolean mute) { this.mute = mute; }
    public boolean isTestMode() { return testMode; }
    public void setLoaded(boolean loaded) { this.loaded = loaded; }
    public boolean isPaused() { return paused; }
}
