// Stand-in for the shrunken library's continuation; no registry serves it under this name.
package i.i

import kotlin.coroutines.CoroutineContext

/** A continuation: d() is its context, b() resumes it with a value or with a failed kotlin.Result. */
public interface d_2<in T> {
    public fun d(): CoroutineContext
    public fun b(result: Any?)
}
