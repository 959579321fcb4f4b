// Stand-in for the shrunken coroutine library's scheduler task, the base of d.a.z; no registry serves it.
package d.a.f1

/** Told by V() that a task it was given has ended. */
public fun interface TaskContext {
    public fun V()
}

/** A task for the scheduler; f is its context. */
public abstract class h_2 : Runnable {
    @JvmField public var f: TaskContext = TaskContext {}
}
