// Stand-in for the achartengine charting library (not served here): draws each series as a line
// in its renderer's colour and width, scaled to the renderer's axis ranges.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class GraphicalView extends View {
    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int[] m = renderer.getMargins();
        float left = m[1], top = m[0], width = getWidth() - m[1] - m[3], height = getHeight() - m[0] - m[2];
        double xSpan = renderer.getXAxisMax() - renderer.getXAxisMin();
        double ySpan = renderer.getYAxisMax() - renderer.getYAxisMin();
        // An axis range left unset stays 0 to 0 here, so nothing is drawn, whereas achartengine
        // derives unset ranges from the series data.
        if (width <= 0 || height <= 0 || xSpan <= 0 || ySpan <= 0) {
            return;
        }
        for (int s = 0; s < dataset.getSeriesCount() && s < renderer.getSeriesRendererCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            XYSeriesRenderer r = renderer.getSeriesRendererAt(s);
            paint.setColor(r.getColor());
            paint.setStrokeWidth(r.getLineWidth());
            for (int i = 0; i < series.getItemCount(); i++) {
                float x = left + (float) ((series.getX(i) - renderer.getXAxisMin()) / xSpan * width);
                float y = top + height - (float) ((series.getY(i) - renderer.getYAxisMin()) / ySpan * height);
                if (i > 0) {
                    float px = left + (float) ((series.getX(i - 1) - renderer.getXAxisMin()) / xSpan * width);
                    float py = top + height - (float) ((series.getY(i - 1) - renderer.getYAxisMin()) / ySpan * height);
                    canvas.drawLine(px, py, x, y, paint);
                } else {
                    canvas.drawPoint(x, y, paint);
                }
            }
        }
    }
}
