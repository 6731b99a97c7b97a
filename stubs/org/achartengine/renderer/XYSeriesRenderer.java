// Stand-in for AChartEngine's series renderer (org.achartengine.renderer.XYSeriesRenderer),
// written for this project. The code calls it by obfuscated names: a(int) colour, b(float) line
// width, c(boolean) fill points; b(boolean) (fill below line) and b(int) (fill colour) change
// nothing here.
package org.achartengine.renderer;

import android.graphics.Color;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer {
	public int color = Color.BLUE;
	public float lineWidth = 1f;
	public boolean fillPoints;
	public PointStyle pointStyle = PointStyle.POINT;

	public void a(int color) {
		this.color = color;
	}

	public void b(float width) {
		lineWidth = width;
	}

	public void b(boolean fill) {
	}

	public void b(int color) {
	}

	public void c(boolean fill) {
		fillPoints = fill;
	}

	public void setPointStyle(PointStyle style) {
		pointStyle = style;
	}
}
