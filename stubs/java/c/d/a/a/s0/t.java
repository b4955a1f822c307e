// Stand-in for ExoPlayer (shrunk names): the LoadEventInfo (b_2) and MediaLoadData (c_2) of MediaSourceEventListener.
package c.d.a.a.s0;

public interface t {
    class b_2 {
    }

    class c_2 {
    }
}
