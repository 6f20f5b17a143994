package unnamed

open class RingQueue<T> {
    private var head = 0
    private var tail = 0
    private var elements = arrayOfNulls<Any>(16)

    fun add(item: T) {
        elements[tail] = item
        tail = elements.size - 1 and (tail + 1)

        if (tail == head) {
            grow()
        }
    }

    fun grow() {
        val oldSize = elements.size
        val newArray = arrayOfNulls<Any>(oldSize shl 1)

        val part1Size = oldSize - head
        elements.copyInto(newArray, 0, head, oldSize)
        elements.copyInto(newArray, part1Size, 0, head)

        elements = newArray
        head = 0
        tail = oldSize
    }

    fun isEmpty(): Boolean {
        return head == tail
    }

    fun poll(): T? {
        if (head == tail) return null

        @Suppress("UNCHECKED_CAST")
        val value = elements[head] as T
        elements[head] = null // Prevent memory leak
        head = elements.size - 1 and (head + 1)
        return value
    }
}
