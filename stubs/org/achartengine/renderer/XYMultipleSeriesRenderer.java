// Stand-in for AChartEngine's chart renderer (org.achartengine.renderer.XYMultipleSeriesRenderer),
// written for this project. Apart from addSeriesRenderer, the code calls it by obfuscated names;
// the stand-in keeps the values that change the drawing: a(double[]) sets
// the range {xMin, xMax, yMin, yMax} and b(double[]) the initial range, b(int) the axes colour,
// a(float) the label text size. The other setters (label and margin colours, alignments,
// switches and sizes) change nothing here.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesRenderer {
	public final List<XYSeriesRenderer> renderers = new ArrayList<XYSeriesRenderer>();
	public double[] range;
	public double[] initialRange;
	public int axesColor = Color.LTGRAY;
	public float labelsTextSize = 10f;

	public void addSeriesRenderer(XYSeriesRenderer r) {
		renderers.add(r);
	}

	public void a(double[] range) {
		this.range = range;
	}

	public void b(double[] range) {
		initialRange = range;
	}

	public void b(int color) {
		axesColor = color;
	}

	public void a(float size) {
		labelsTextSize = size;
	}

	public void c(int color) { }
	public void o(int color) { }
	public void q(int v) { }
	public void r(int v) { }
	public void s(int v) { }
	public void c(float size) { }
	public void d(float size) { }
	public void a(Paint.Align align) { }
	public void b(Paint.Align align) { }
	public void a(boolean v) { }
	public void b(boolean v) { }
	public void c(boolean v) { }
	public void d(boolean v) { }
	public void e(boolean v) { }
	public void f(boolean v) { }
	public void g(boolean v) { }
	public void h(boolean v) { }
	public void i(boolean v) { }
	public void j(boolean v) { }
}
