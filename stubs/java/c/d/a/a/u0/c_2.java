// Stand-in for ExoPlayer (shrunk names): DefaultTrackSelector, with its Parameters d_2 and ParametersBuilder e_2.
package c.d.a.a.u0;

public class c_2 extends c.d.a.a.u0.e_2 {
    private d_2 parameters;

    public c_2(c.d.a.a.u0.a_2.a_3 trackSelectionFactory) {
    }

    /** setParameters. */
    public void a(d_2 parameters) {
        this.parameters = parameters;
    }

    public static class d_2 {
    }

    public static class e_2 {
        /** build. */
        public d_2 a() {
            return new d_2();
        }
    }
}
