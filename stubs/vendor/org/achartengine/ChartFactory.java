// Stand-in for the achartengine charting library (not served here): a small line chart with the
// names its callers use.
package org.achartengine;

import android.content.Context;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public final class ChartFactory {
    private ChartFactory() {
    }

    /** A line chart view of the dataset's series, drawn with the renderer's settings. */
    public static GraphicalView getLineChartView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        // No series-count check here, though achartengine throws when dataset and renderer counts
        // differ.
        return new GraphicalView(context, dataset, renderer);
    }
}
