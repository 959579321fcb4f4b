// Stand-in for the shrunken output type that TextHelper.sendText writes to; the caller hands in the
// implementation.
package b.e.b.h.e;

public interface b_2 {
    void b(String text);
}
