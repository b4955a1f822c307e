// Stand-in for ExoPlayer (shrunk names): MetadataOutput.
package c.d.a.a.r0;

public interface e_2 {
    void a(a_2 metadata);
}
