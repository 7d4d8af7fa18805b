// Stand-in for the achartengine charting library (not served here): how a series marks its points.
package org.achartengine.chart;

public enum PointStyle {
    /**
     * Only POINT exists here, though achartengine has more point styles.
     */
    POINT
}
