package unnamed

import kotlin.Result

/**
 * Base of a shared flow that hands out collector slots and counts the collectors holding them.
 */
internal abstract class AbstractSharedFlow<S : AbstractSharedFlowSlot<*>> {
    var slots: Array<S?>? = null // allocated lazily & on resize
        private set

    @JvmField
    protected var nCollectors = 0 // number of allocated (!free) slots

    @JvmField
    protected var nextIndex = 0 // oracle for the next free slot index

    private var _subscriptCount: MutableStateFlow<Int>? = null // created lazily under lock

    /**
     * The first call creates the count, starting from the current nCollectors.
     */
    public fun getSubscriptCount(): StateFlow<Int> = synchronized(this) {
        _subscriptCount ?: MutableStateFlow(nCollectors).also { _subscriptCount = it }
    }

    @Suppress("UNCHECKED_CAST")
    public fun allocateSlot(): S {
        // Actually create slot under lock
        val subscriptCount: MutableStateFlow<Int>?
        val slot: S = synchronized(this) {
            // The array starts with 2 entries and doubles once every slot is taken, e.g. 2, 4, 8.
            val slots = when (val curSlots = slots) {
                null -> newSlotArray(2).also { slots = it }
                else -> if (nCollectors >= curSlots.size) {
                    curSlots.copyOf(2 * curSlots.size).also { slots = it }
                } else {
                    curSlots
                }
            }
            // The scan starts at nextIndex and wraps to 0. After any growth, nCollectors is below
            // the array size, which is what lets the loop find a slot.
            var index = nextIndex
            var slot: S
            // find a slot that can be allocated, creating missing slots on the way
            do {
                slot = slots[index] ?: createSlot().also { slots[index] = it }
                index++
                if (index >= slots.size) index = 0
            } while (!(slot as AbstractSharedFlowSlot<Any>).allocateLocked(this))
            nextIndex = index
            // The count is read under the lock but incremented after it, and only if
            // getSubscriptCount created it.
            nCollectors++
            subscriptCount = _subscriptCount // retrieve under lock if initialized
            slot
        }

        // increment subscribers
        subscriptCount?.increment(1)
        return slot
    }

    abstract fun createSlot(): S

    abstract fun newSlotArray(size: Int): Array<S?>

    @Suppress("UNCHECKED_CAST")
    public fun freeSlot(slot: S) {
        // Release slot under lock
        val subscriptCount: MutableStateFlow<Int>?
        val toResume = synchronized(this) {
            val isZeroLevel = --nCollectors == 0
            subscriptCount = _subscriptCount // retrieve under lock if initialized
            // When the last collector leaves, the next scan starts again from index 0.
            if (isZeroLevel) nextIndex = 0
            (slot as AbstractSharedFlowSlot<Any>).freeLocked(this)
        }
        // Wake up suspenders
        toResume.forEach { cont ->
            if (cont == null) return@forEach
            // The continuations returned by freeLocked are resumed outside the lock; null entries
            // are skipped.
            cont.resumeWith(Result.success(Unit))
        }
        subscriptCount?.increment(-1)
    }
}
