// Stand-in for the shrunken library's helper that z calls; no registry serves it.
package b.e.a.c

public object a {
    /** Whether a resume mode is cancellable (1) or cancellable and reusable (2). */
    @JvmStatic
    public fun H(mode: Int): Boolean = mode == 1 || mode == 2
}
