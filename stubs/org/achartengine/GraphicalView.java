// Stand-in for AChartEngine's chart view (org.achartengine.GraphicalView), written for this project.
// A plain View that holds the dataset and renderer it is given and draws each series as a line
// (with its series renderer's colour and width) inside the renderer's range, plus the two axes.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import org.achartengine.chart.PointStyle;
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

	public XYMultipleSeriesDataset getDataset() {
		return dataset;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = getWidth(), h = getHeight();
		// No axis labels or legend are drawn here, unlike AChartEngine; the label text size only
		// pads the plot on each side.
		float pad = renderer.labelsTextSize;
		double[] r = renderer.range != null ? renderer.range : renderer.initialRange;
		if (w <= 2 * pad || h <= 2 * pad || r == null || r.length < 4) {
			return;
		}
		double dx = r[1] - r[0] == 0 ? 1 : r[1] - r[0];
		double dy = r[3] - r[2] == 0 ? 1 : r[3] - r[2];
		float left = pad, bottom = h - pad, cw = w - 2 * pad, ch = h - 2 * pad;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1f);
		paint.setColor(renderer.axesColor);
		canvas.drawLine(left, bottom, left + cw, bottom, paint);
		canvas.drawLine(left, bottom, left, bottom - ch, paint);
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			XYSeries series = dataset.getSeriesAt(s);
			// A series without its own renderer gets a default one here, while AChartEngine's
			// ChartFactory rejects mismatched series counts.
			XYSeriesRenderer sr = s < renderer.renderers.size() ? renderer.renderers.get(s) : new XYSeriesRenderer();
			paint.setColor(sr.color);
			paint.setStrokeWidth(sr.lineWidth);
			Path path = new Path();
			for (int i = 0; i < series.getItemCount(); i++) {
				float x = left + (float) ((series.getX(i) - r[0]) / dx * cw);
				float y = bottom - (float) ((series.getY(i) - r[2]) / dy * ch);
				if (i == 0) {
					path.moveTo(x, y);
				} else {
					path.lineTo(x, y);
				}
				if (sr.pointStyle == PointStyle.CIRCLE) {
					paint.setStyle(sr.fillPoints ? Paint.Style.FILL : Paint.Style.STROKE);
					canvas.drawCircle(x, y, sr.lineWidth, paint);
					paint.setStyle(Paint.Style.STROKE);
				}
			}
			canvas.drawPath(path, paint);
		}
	}
}
