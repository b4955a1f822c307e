// Stand-in for ExoPlayer (shrunk names): MediaSourceEventListener.
package c.d.a.a.s0;

import java.io.IOException;

public interface k {
    void a(int windowIndex, s.a_2 mediaPeriodId);

    void a(int windowIndex, s.a_2 mediaPeriodId, t.b_2 loadEventInfo, t.c_2 mediaLoadData);

    void a(int windowIndex, s.a_2 mediaPeriodId, t.b_2 loadEventInfo, t.c_2 mediaLoadData, IOException error,
           boolean wasCanceled);

    void a(int windowIndex, s.a_2 mediaPeriodId, t.c_2 mediaLoadData);

    void b(int windowIndex, s.a_2 mediaPeriodId);

    void b(int windowIndex, s.a_2 mediaPeriodId, t.b_2 loadEventInfo, t.c_2 mediaLoadData);

    void c(int windowIndex, s.a_2 mediaPeriodId);

    void c(int windowIndex, s.a_2 mediaPeriodId, t.b_2 loadEventInfo, t.c_2 mediaLoadData);
}
