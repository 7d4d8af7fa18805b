// Stand-in for the achartengine charting library (not served here): the chart's axis ranges,
// margins and series renderers; this chart has no zoom, pan, grid, labels or legend to show.
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesRenderer {
    private final List<XYSeriesRenderer> renderers = new ArrayList<>();
    private int[] margins = {0, 0, 0, 0};
    private int marginsColor;
    private double xMin, xMax, yMin, yMax;
    private boolean zoomButtonsVisible, zoomX, zoomY, panX, panY, showGridX, showAxes, showLabels, showLegend;

    public void addSeriesRenderer(XYSeriesRenderer renderer) {
        renderers.add(renderer);
    }

    public int getSeriesRendererCount() {
        return renderers.size();
    }

    public XYSeriesRenderer getSeriesRendererAt(int index) {
        return renderers.get(index);
    }

    /** Top, left, bottom, right. */
    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    public int[] getMargins() {
        return margins;
    }

    /**
     * The margins colour is only stored; GraphicalView paints no margins, whereas achartengine
     * fills the margins with this colour.
     */
    public void setMarginsColor(int color) {
        marginsColor = color;
    }

    public void setXAxisMin(double min) {
        xMin = min;
    }

    public double getXAxisMin() {
        return xMin;
    }

    public void setXAxisMax(double max) {
        xMax = max;
    }

    public double getXAxisMax() {
        return xMax;
    }

    public void setYAxisMin(double min) {
        yMin = min;
    }

    public double getYAxisMin() {
        return yMin;
    }

    public void setYAxisMax(double max) {
        yMax = max;
    }

    public double getYAxisMax() {
        return yMax;
    }

    public void setZoomButtonsVisible(boolean visible) {
        zoomButtonsVisible = visible;
    }

    public void setZoomEnabled(boolean x, boolean y) {
        zoomX = x;
        zoomY = y;
    }

    public void setPanEnabled(boolean x, boolean y) {
        panX = x;
        panY = y;
    }

    public void setShowGridX(boolean show) {
        showGridX = show;
    }

    public void setShowAxes(boolean show) {
        showAxes = show;
    }

    public void setShowLabels(boolean show) {
        showLabels = show;
    }

    public void setShowLegend(boolean show) {
        showLegend = show;
    }
}
