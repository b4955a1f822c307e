// Stand-in for ExoPlayer: DefaultTrackSelector, with its Parameters and ParametersBuilder.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends MappingTrackSelector {
    private Parameters parameters;

    public DefaultTrackSelector(AdaptiveTrackSelection.Factory trackSelectionFactory) {
    }

    public void setParameters(Parameters parameters) {
        // Only stored here; ExoPlayer's selector reselects tracks with them.
        this.parameters = parameters;
    }

    public static class Parameters {
    }

    public static class ParametersBuilder {
        public Parameters build() {
            return new Parameters();
        }
    }
}
