// Stand-in for the achartengine charting library (not served here): how one series is drawn.
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer {
    private int color;
    private float lineWidth = 1;
    /**
     * Point style, filled points and chart values are only kept; GraphicalView draws none of them,
     * unlike achartengine.
     */
    private PointStyle pointStyle = PointStyle.POINT;
    private boolean fillPoints;
    private boolean displayChartValues;

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setPointStyle(PointStyle pointStyle) {
        this.pointStyle = pointStyle;
    }

    public void setFillPoints(boolean fillPoints) {
        this.fillPoints = fillPoints;
    }

    public void setDisplayChartValues(boolean displayChartValues) {
        this.displayChartValues = displayChartValues;
    }
}
