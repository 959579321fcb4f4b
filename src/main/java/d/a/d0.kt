/*
 * Abstract base that keeps a growable ring queue of z tasks and a weighted use count in f. c0
 * enqueues, f0 dequeues and runs one task, and d0 and a0 add to and subtract from f. a0 calls
 * shutdown when the count drops to zero or below, but only after some d0(false) has set g.
 */
package d.a

public abstract class d0 : r() {
    /**
     * 使用计数：d0 增加，a0 减少
     */
    @JvmField
    public var f = 0L

    /**
     * 调用过 d0(false) 后为 true；计数归零时据此调用 shutdown
     */
    @JvmField
    public var g = false

    @JvmField
    public var h: d.a.a.b_2<z<*>>? = null

    /**
     * 添加任务；环形队列满时容量加倍
     */
    public fun c0(z: z<*>) {
        var queue = h
        if (queue == null) {
            queue = d.a.a.b_2()
            h = queue
        }
        val elements: Array<Any?> = queue.a
        val i = queue.c
        elements[i] = z
        // Masking with size - 1 wraps the index only when the array length is a power of two, and
        // doubling keeps that true.
        queue.c = elements.size - 1 and i + 1
        // A tail that meets the head right after a write means the queue is full, so it grows at
        // once and b == c keeps meaning empty.
        if (queue.c == queue.b) {
            val length = elements.size
            val grown = arrayOfNulls<Any>(length shl 1)
            // Example with length 4 and b = 2: slots 2..3 move to grown[0..1] and slots 0..1 to
            // grown[2..3], so the head becomes 0 and the tail 4.
            elements.copyInto(grown, 0, queue.b)
            elements.copyInto(grown, elements.size - queue.b, 0, queue.b)
            queue.a = grown
            queue.b = 0
            queue.c = length
        }
    }

    /**
     *  取出并运行一个排队的任务，存在则返回 true
     */
    public fun f0(): Boolean {
        val queue = h ?: return false

        val remove: z<*>? =
            if (queue.b == queue.c) null else {
                val element = queue.a[queue.b]
                // Clearing the slot drops the queue's reference to the task before it runs.
                queue.a[queue.b] = null
                queue.b = queue.b + 1 and queue.a.size - 1
                element as z<*>
            }
        return if (remove != null) {
            remove.run()
            return true
        } else {
            false
        }
    }

    public fun a0(b: Boolean) {
        f -= b0(b)
        if (f > 0) return
        if (g) shutdown()
    }

    /**
     * True weighs 2^32 and false weighs 1, so one Long keeps both counts, with the false count in
     * the low 32 bits.
     */
    public fun b0(b: Boolean): Long = if (b) 0x100000000L else 1L

    public open fun shutdown() {}

    public fun d0(b: Boolean) {
        f += b0(b)
        if (!b) {
            g = true
        }
    }

    /**
     * Holds whenever f includes at least one 2^32 unit from d0(true).
     */
    public fun e0(): Boolean = f >= b0(true)


}
