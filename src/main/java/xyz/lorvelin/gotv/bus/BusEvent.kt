package xyz.lorvelin.gotv.bus

/** Events posted on the app's EventBus. */
enum class BusEvent {
    CHANGED_CURRENT_EPISODE
}
