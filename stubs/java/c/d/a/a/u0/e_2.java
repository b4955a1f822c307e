// Stand-in for ExoPlayer (shrunk names): MappingTrackSelector, with its MappedTrackInfo a_2.
package c.d.a.a.u0;

import c.d.a.a.s0.a0;

public abstract class e_2 {
    private a_2 mappedTrackInfo;

    /** onSelectionActivated: the player hands on how the tracks of its stream map to its renderers. */
    public void a(a_2 mappedTrackInfo) {
        this.mappedTrackInfo = mappedTrackInfo;
    }

    /** getCurrentMappedTrackInfo: null until the player has prepared a stream. */
    public a_2 c() {
        return mappedTrackInfo;
    }

    public static class a_2 {
        private final int[] rendererTypes;
        private final a0[] trackGroups;

        public a_2(int[] rendererTypes, a0[] trackGroups) {
            this.rendererTypes = rendererTypes;
            this.trackGroups = trackGroups;
        }

        /** getRendererCount. */
        public int a() {
            return rendererTypes.length;
        }

        /** getRendererType. */
        public int b(int rendererIndex) {
            return rendererTypes[rendererIndex];
        }

        /** getTrackGroups. */
        public a0 c(int rendererIndex) {
            return trackGroups[rendererIndex];
        }

        /** getTypeSupport: 0 when no renderer of that type has tracks, else 3. */
        public int d(int rendererType) {
            for (int k = 0; k < rendererTypes.length; k++) {
                if (rendererTypes[k] == rendererType && trackGroups[k].b > 0) {
                    return 3;
                }
            }
            return 0;
        }
    }
}
