/*
 * Tests that drive d0, z, s0 and r0 directly through small doubles. Recorder keeps every resume
 * result with the threadName value seen at that moment, Task fixes a z's continuation, state and
 * mode and records calls to a, Job presets an s0 state, and Node counts calls to l. Name sets
 * threadName to "task" for a resume and hands back the previous value to restore.
 */
package d.a

import d.a.a.b_2
import d.a.f1.TaskContext
import i.i.d_2
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.ThreadContextElement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class CoroutineInternalsTest {
    /** A continuation that keeps what it was resumed with, and may fail while resuming. */
    class Recorder(private val context: CoroutineContext = EmptyCoroutineContext, val failure: Throwable? = null) : d_2<Any?> {
        val results = ArrayList<Any?>()
        val namesSeen = ArrayList<String?>()
        override fun d() = context
        /**
         * Records before throwing, so a failing resume still leaves its result and name behind.
         */
        override fun b(result: Any?) {
            results.add(result)
            namesSeen.add(threadName.get())
            if (failure != null) throw failure
        }
    }

    class Task(private val continuation: Recorder, private val state: Any?, mode: Int = 0, private val element: Any? = null) : z<Any?>(mode) {
        val aCalls = ArrayList<Pair<Any?, Throwable?>>()
        override fun c(): d_2<Any?> = w(continuation, element)
        override fun g(): Any? = state
        override fun a(state: Any?, cause: Throwable?) { aCalls.add(state to cause) }
    }

    class Job(state: Any?) : s0() { init { this.state = state } }

    class Node(job: Job) : r0<Job>(job) {
        var removals = 0
        override fun l(): Boolean = true.also { removals++ }
    }

    object Name : ThreadContextElement<String?>, CoroutineContext.Key<Name> {
        override val key get() = Name
        override fun updateThreadContext(context: CoroutineContext): String? = threadName.get().also { threadName.set("task") }
        override fun restoreThreadContext(context: CoroutineContext, oldState: String?) = threadName.set(oldState)
    }

    /**
     * Recorder stores Result values, so a failed resume is read back through exceptionOrNull.
     */
    private fun failure(result: Any?) = (result as Result<*>).exceptionOrNull()

    @Test
    fun d0RunsTasksOldestFirstAcrossGrowth() {
        val done = Recorder()
        val loop = object : d0() {}
        assertFalse(loop.f0())
        // The test expects eight additions to this preset array to leave a 16-slot array with b 0
        // and c 8, and all nine tasks to run in order.
        loop.h = b_2<z<*>>().apply { a = arrayOfNulls(8); b = 3; c = 3 }
        for (i in 0 until 8) loop.c0(Task(done, i))
        assertEquals(listOf(16, 0, 8), loop.h!!.let { listOf(it.a.size, it.b, it.c) })
        loop.c0(Task(done, 8))
        while (loop.f0()) Unit
        assertEquals((0..8).toList(), done.results)
        assertFalse(loop.f0())
    }

    @Test
    fun d0CountsUsesAndShutsDownAtZeroOnlyAfterAFalseUse() {
        var shutdowns = 0
        val loop = object : d0() { override fun shutdown() { shutdowns++ } }
        // Two true calls and a false call to d0, then a0 twice with true and once with false;
        // shutdown is expected only at the last.
        loop.d0(true)
        loop.d0(true)
        loop.d0(false)
        assertEquals(8589934593L, loop.f)
        assertTrue(loop.e0())
        loop.a0(true)
        loop.a0(true)
        assertFalse(loop.e0())
        assertEquals(0, shutdowns)
        loop.a0(false)
        assertEquals(1, shutdowns)

        // d0 and a0 both with true must not shut down on their own.
        val unshared = object : d0() { override fun shutdown() { shutdowns++ } }
        unshared.d0(true)
        unshared.a0(true)
        assertEquals(1, shutdowns)
    }

    @Test
    fun r0RemovesOnlyItsOwnNodeFromTheJobState() {
        val job = Job(null)
        val node = Node(job)
        val other = Node(job)
        // With node itself as the state, h is expected to replace it with t0.g.
        job.state = node
        node.h()
        assertSame(t0.g, job.r())
        job.state = other
        node.h()
        assertSame(other, job.r())
        // A j0 state whose a is true and whose b gives a new v0: h must call Node.l once and keep
        // the state.
        val withList = object : j0 { override fun a() = true; override fun b() = v0() }
        job.state = withList
        node.h()
        assertEquals(1, node.removals)
        assertSame(withList, job.r())
    }

    @Test
    fun zResumesWithStateExceptionOrCancellation() {
        val boom = IllegalStateException("boom")
        val cancelled = Job(k_2(boom))
        val plain = Recorder(cancelled)
        Task(plain, "x").run() // mode 0 does not look at the job
        // Mode 1 with the state k_2(boom) resumes with a failed Result holding boom itself.
        Task(plain, k_2(boom), mode = 1).run()
        assertEquals("x", plain.results[0])
        assertSame(boom, failure(plain.results[1]))

        val cancellable = Recorder(cancelled)
        // Mode 1 with a plain state and the cancelled Job in its context: the resume carries a
        // CancellationException, and a receives the state with that cause.
        val task = Task(cancellable, "y", mode = 1)
        task.run()
        val cause = failure(cancellable.results[0])
        assertTrue(cause is java.util.concurrent.CancellationException)
        assertEquals(listOf("y" to cause), task.aCalls)
    }

    @Test
    fun zRestoresTheThreadContextAndReportsFailures() {
        val reported = ArrayList<Throwable>()
        val handler = CoroutineExceptionHandler { _, e -> reported.add(e) }
        val resumeFailure = RuntimeException("resume")
        val continuation = Recorder(handler + Name, resumeFailure)
        val task = Task(continuation, "x", element = Name)
        val afterTaskFailure = RuntimeException("V")
        // The TaskContext lambda throws, adding a second failure after the resume.
        task.f = TaskContext { throw afterTaskFailure }
        threadName.set("main")
        task.run()
        assertEquals(listOf<String?>("task"), continuation.namesSeen)
        assertEquals("main", threadName.get())
        val error = reported.single()
        // The handler gets one u wrapping resumeFailure, with the later failure added as
        // suppressed.
        assertTrue(error is u)
        assertSame(resumeFailure, error.cause)
        assertEquals(listOf(afterTaskFailure), resumeFailure.suppressed.toList())

        Task(Recorder(handler), "x").run()
        assertEquals(1, reported.size)
    }

    companion object {
        val threadName = ThreadLocal<String?>()
    }
}
