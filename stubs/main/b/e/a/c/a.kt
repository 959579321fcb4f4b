// Stand-in for the shrunken library's helper functions that d0 and z call; no registry serves it.
package b.e.a.c

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException
import kotlin.coroutines.CoroutineContext

public object a {
    /**
     * Copies src[start, end) into dst at destOffset, as Kotlin's copyInto with defaults: mask bit 1
     * defaults destOffset to 0, bit 2 start to 0 and bit 3 end to src.size.
     */
    @JvmStatic
    public fun j(src: Array<Any?>, dst: Array<Any?>, destOffset: Int, start: Int, end: Int, mask: Int): Array<Any?> =
        src.copyInto(dst, if (mask and 2 != 0) 0 else destOffset, if (mask and 4 != 0) 0 else start,
            if (mask and 8 != 0) src.size else end)

    /** Whether a resume mode is cancellable (1) or cancellable and reusable (2). */
    @JvmStatic
    public fun H(mode: Int): Boolean = mode == 1 || mode == 2

    /** The failed result that resumes a continuation with the exception. */
    @JvmStatic
    public fun o(exception: Throwable): Any = Result.failure<Any?>(exception)

    @JvmStatic
    public fun a(exception: Throwable, suppressed: Throwable) = exception.addSuppressed(suppressed)

    /** Reports the exception to the context's handler. */
    @JvmStatic
    @OptIn(InternalCoroutinesApi::class)
    public fun E(context: CoroutineContext, exception: Throwable) = handleCoroutineException(context, exception)
}
