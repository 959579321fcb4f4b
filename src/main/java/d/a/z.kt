/*
 * Abstract runnable task that resumes a continuation with a state value. run gets the continuation
 * from c() and the state from g(). It resumes with a failure when the state carries an exception,
 * or when the check on g passes and the context's job is no longer active; otherwise it resumes
 * with e(state). Any throwable from this work or from the task context's V() is passed to f for
 * reporting.
 */
package d.a

import d.a.a.a
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException

public abstract class z<in T>(@JvmField public var g: Int) : d.a.f1.h_2() {
    /**
     * 返回此任务要恢复的 continuation（需为 w）。
     */
    abstract public fun c(): i.i.d_2<T>
    /**
     * 把状态转换为恢复时传递的值；默认原样返回。
     */
    @Suppress("UNCHECKED_CAST")
    public open fun <T> e(state: Any?): T = state as T
    /**
     * 因 job 已不活跃而以异常恢复前调用；默认不做任何事。
     */
    public open fun a(state: Any?, cause: Throwable?) {}

    final override fun run() {
        // Read before the try so that the outer finally can call V() on every exit path.
        val taskContext = this.f
        var fatalException: Throwable? = null
        try {
            val delegate = c() as w<T>
            val continuation = delegate.l
            val context = continuation.d()
            val state = g()
            // Paired with a.a in the inner finally, so the returned value is handed back even when
            // resuming throws.
            val countOrElement = a.c(context, delegate.j)
            try {
                val exception = (state as? k_2)?.a
                val job = if (b.e.a.c.a.H(g)) context.get(n0.d_5) else null
                // Job cancellation is used only when the state has no exception of its own; the
                // job's cause then replaces the normal result, and a(state, cause) runs first.
                if (exception == null && job != null && !job.a()) {
                    val cause = job.s()
                    a(state, cause)
                    continuation.b(Result.failure<Any?>(cause))
                } else {
                    if (exception == null)
                        continuation.b(e(state))
                    else
                        continuation.b(Result.failure<Any?>(exception))
                }
            } finally {
                a.a(context, countOrElement)
            }
        } catch (e: Throwable) {
            fatalException = e
        } finally {
            // runCatching keeps a failure in V() from escaping the finally block, so f can still
            // report both throwables.
            val result = runCatching { taskContext.V() }
            f(fatalException, result.exceptionOrNull())
        }
    }

    /**
     * 返回用于恢复 continuation 的状态。
     */
    public abstract fun g(): Any?

    /**
     * 把执行中或 V() 中抛出的异常包装为 u，交给 handleCoroutineException 处理。
     */
    @OptIn(InternalCoroutinesApi::class)
    public fun f(fatalException: Throwable?, finallyException: Throwable?) {
        // A failure in run takes precedence. If V() also failed, it is added to that failure as
        // suppressed. With no failure, nothing is reported.
        val cause = fatalException ?: finallyException
        val exception = cause ?: return
        if (fatalException != null && finallyException != null) {
            exception.addSuppressed(finallyException)
        }
        val errorMessage =
            "Fatal exception in coroutines machinery for $this. " +
                    "Please read KDoc to 'handleFatalException' method and report this incident to maintainers"
        // The report goes to the continuation's context, wrapped in u together with the message.
        handleCoroutineException(c().d(), u(errorMessage, exception))
    }
}
