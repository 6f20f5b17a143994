package unnamed;

/** The app's listener of an ADOP rewarded ad (BaseReward keeps it; the ad reports nothing yet). */
public interface RewardListener {
}
