// Stand-in for ExoPlayer (shrunk names): Metadata, a list of entries (b_2).
package c.d.a.a.r0;

public class a_2 {
    private final b_2[] entries;

    public a_2(b_2... entries) {
        this.entries = entries;
    }

    /** length. */
    public int a() {
        return entries.length;
    }

    /** get. */
    public b_2 a(int index) {
        return entries[index];
    }

    public interface b_2 {
    }
}
