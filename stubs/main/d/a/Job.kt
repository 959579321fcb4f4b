// Stand-ins for the shrunken coroutine library's job types that d0, r0 and z (src/main/java/d/a)
// build on; no registry serves them under these names. Only the members those files call.
package d.a

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.CoroutineContext

/** A coroutine dispatcher: the base of d0. */
public abstract class r

/** A node of a doubly linked list; l() takes it out of its list and says whether it was in one. */
public open class n {
    @JvmField public var next: n = this
    @JvmField public var prev: n = this

    public open fun l(): Boolean {
        if (next === this) return false
        prev.next = next
        next.prev = prev
        next = this
        prev = this
        return true
    }
}

/** A handle whose h() disposes of what it holds. */
public interface b0 {
    public fun h()
}

/** A job state that is not final yet: a() whether it is active, b() the list of its handlers. */
public interface j0 {
    public fun a(): Boolean
    public fun b(): v0?
}

/** The list of handlers that a job state holds. */
public class v0 : n()

/** A job, found in a coroutine context under the key d_5: a() whether it is active, s() why it was cancelled. */
public interface n0 : CoroutineContext.Element {
    public fun a(): Boolean
    public fun s(): Throwable
    override val key: CoroutineContext.Key<*> get() = d_5

    public companion object d_5 : CoroutineContext.Key<n0>
}

/** A job whose state r() is swapped atomically through the field updater e. */
public abstract class s0 : n0 {
    @Volatile @JvmField public var state: Any? = t0.g

    public fun r(): Any? = state

    override fun a(): Boolean = (state as? j0)?.a() == true
    /**
     * Always a fresh CancellationException with a fixed message, whatever the state; the library's
     * job builds it from the state the job ended in.
     */
    override fun s(): Throwable = CancellationException("Job was cancelled")

    public companion object {
        @JvmField
        public val e: AtomicReferenceFieldUpdater<s0, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(s0::class.java, Any::class.java, "state")
    }
}

public object t0 {
    /** The state of an active job with no handlers. */
    @JvmField
    public val g: j0 = object : j0 {
        override fun a(): Boolean = true
        override fun b(): v0? = null
    }
}

/** A continuation dispatched elsewhere: l is the one it wraps, j its thread-context element. */
public class w<in T>(@JvmField public val l: i.i.d_2<T>, @JvmField public val j: Any?) : i.i.d_2<T> {
    override fun d(): CoroutineContext = l.d()
    /**
     * Resumes l at once on the calling thread; the library's dispatched continuation hands the
     * resume to its dispatcher when it needs dispatching.
     */
    override fun b(result: Any?) = l.b(result)
}

/** A state that carries the exception a with which a coroutine completed. */
public open class k_2(@JvmField public val a: Throwable)

/** A failure inside the coroutine machinery itself. */
public class u(message: String, cause: Throwable) : Error(message, cause)
