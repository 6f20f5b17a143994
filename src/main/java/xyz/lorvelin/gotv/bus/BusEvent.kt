package xyz.lorvelin.gotv.bus

/** Events posted on the app's event bus. */
enum class BusEvent {
    /** The play history of a title changed (an episode was played). */
    UPDATE_PROGRESS_PLAY_EPISODES,

    /** The player moved to another episode. */
    CHANGED_CURRENT_EPISODE
}
