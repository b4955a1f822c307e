// Stand-in for ExoPlayer (shrunk names): TextInformationFrame: description b, value d.
package c.d.a.a.r0.h;

public class m implements c.d.a.a.r0.a_2.b_2 {
    public final String b;
    public final String d;

    public m(String description, String value) {
        b = description;
        d = value;
    }
}
