/*
 * Node whose h() tries to unlink itself from job h by compare-and-setting the job's state from
 * this node to t0.g.
 */
package d.a

public abstract class r0<out J : n0>(@JvmField public val h: J) : n(), b0, j0 {
    override fun a(): Boolean = true
    override fun b(): v0? = null
    public override fun h() {
        val job = h as s0
        while (true) { // lock-free loop on job state
            val state = job.r()
            // A state that is not an r0 node means the node is no longer installed as the state,
            // so there is nothing to swap.
            if (state !is r0<*>) {
                if (state is j0 && state.b() != null) {
                    l()
                }
                return
            }
            if (state !== this) return // only remove our node
            // A failed compare-and-set means the state changed at the same time, so the loop reads
            // it again and retries.
            if (s0.e.compareAndSet(job, state, t0.g)) return
        }
    }
}
