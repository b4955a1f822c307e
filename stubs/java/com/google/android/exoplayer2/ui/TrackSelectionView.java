// Stand-in for ExoPlayer's TrackSelectionView: one row a track of the renderer, and a Disable row.
package com.google.android.exoplayer2.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public class TrackSelectionView extends LinearLayout {
    private final CheckedTextView disableView;
    private boolean allowAdaptiveSelections;

    TrackSelectionView(Context context, int trackCount) {
        super(context);
        setOrientation(VERTICAL);
        disableView = new CheckedTextView(context);
        disableView.setText("Disable");
        addView(disableView);
        for (int k = 0; k < trackCount; k++) {
            CheckedTextView trackView = new CheckedTextView(context);
            // Rows have no click handling and plain numbered labels, unlike ExoPlayer's, which
            // toggle and name each track.
            trackView.setText("Track " + (k + 1));
            addView(trackView);
        }
    }

    /** The dialog titled title, listing the tracks of the renderer at rendererIndex. */
    public static Pair<AlertDialog, TrackSelectionView> getDialog(Activity activity, CharSequence title,
                                                                  DefaultTrackSelector trackSelector,
                                                                  int rendererIndex) {
        TrackSelectionView view = new TrackSelectionView(activity,
                trackSelector.getCurrentMappedTrackInfo().getTrackGroups(rendererIndex).length);
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setView(view)
                .setPositiveButton(android.R.string.ok, null).create();
        return Pair.create(dialog, view);
    }

    public void setShowDisableOption(boolean showDisableOption) {
        disableView.setVisibility(showDisableOption ? View.VISIBLE : View.GONE);
    }

    public void setAllowAdaptiveSelections(boolean allowAdaptiveSelections) {
        this.allowAdaptiveSelections = allowAdaptiveSelections;
    }
}
