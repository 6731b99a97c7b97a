// Stand-in for AChartEngine's series renderer (org.achartengine.renderer.XYSeriesRenderer),
// written for this project. The code calls it by obfuscated names: a(int) colour, b(float) line
// width, b(boolean) fill below line, b(int) fill colour, c(boolean) fill points.
package org.achartengine.renderer;

import android.graphics.Color;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer {
	public int color = Color.BLUE;
	public float lineWidth = 1f;
	public boolean fillBelow;
	public int fillColor = Color.TRANSPARENT;
	public boolean fillPoints;
	public PointStyle pointStyle = PointStyle.POINT;

	public void a(int color) {
		this.color = color;
	}

	public void b(float width) {
		lineWidth = width;
	}

	public void b(boolean fill) {
		fillBelow = fill;
	}

	public void b(int color) {
		fillColor = color;
	}

	public void c(boolean fill) {
		fillPoints = fill;
	}

	public void setPointStyle(PointStyle style) {
		pointStyle = style;
	}
}
