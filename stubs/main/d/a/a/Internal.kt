// Stand-ins for internals of the shrunken coroutine library that d0 and z call; no registry serves them.
package d.a.a

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

/** Sets and restores the thread's coroutine context through the context's ThreadContextElement. */
public object a {
    /** Installs the element countOrElement (if it is one) on this thread; returns the state to restore. */
    @Suppress("UNCHECKED_CAST")
    public fun c(context: CoroutineContext, countOrElement: Any?): Any? =
        (countOrElement as? ThreadContextElement<Any?>)?.updateThreadContext(context)

    /** Gives the context's ThreadContextElement back the state that c() returned. */
    @Suppress("UNCHECKED_CAST")
    public fun a(context: CoroutineContext, oldState: Any?) {
        // Every ThreadContextElement in the context gets oldState; the library restores only the
        // element whose state it is.
        context.fold(Unit) { _, element ->
            (element as? ThreadContextElement<Any?>)?.restoreThreadContext(context, oldState)
        }
    }
}

/** A ring buffer: a holds the elements (a power-of-two length), b is the head and c the tail. */
public class b_2<T : Any> {
    @JvmField public var a: Array<Any?> = arrayOfNulls(16)
    @JvmField public var b: Int = 0
    @JvmField public var c: Int = 0
}
