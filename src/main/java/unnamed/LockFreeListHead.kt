/*
 * A list head that always reports itself active and as its own list, and prints its elements in
 * debug mode.
 */
package unnamed

class LockFreeListHead : LinkedListHeadBase(), ActiveState {
    override val isActive: Boolean get() = true
    override val list: LockFreeListHead get() = this

    override fun toString(): String =
        if (DebugUtils.isDebug()) toDebugString("Active") else super.toString()

    /**
     * Output has the form List{status}[a, b], listing only ListElement nodes; other node types in
     * the ring are passed over.
     */
    fun toDebugString(status: String): String = buildString {
        append("List{"); append(status); append("}[")
        var first = true
        // Walks the circular list until it gets back to this head
        var node = this@LockFreeListHead.next as ListNode
        while (node != this@LockFreeListHead) {
            if (node is ListElement) {
                if (first) first = false else append(", ")
                append(node)
            }
            node = node.nextNode
        }
        append("]")
    }
}
