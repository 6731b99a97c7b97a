// Stand-in for AChartEngine's chart renderer (org.achartengine.renderer.XYMultipleSeriesRenderer),
// written for this project. The code calls it only by obfuscated names; the stand-in keeps the
// values that change the drawing: a(XYSeriesRenderer) adds a series renderer, a(double[]) sets
// the range {xMin, xMax, yMin, yMax} and b(double[]) the initial range, b(int) the axes colour,
// c(int) the label colour, o(int) the margins colour, a(float) the label text size. The other
// switches and sizes are kept as given.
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
	public int labelsColor = Color.LTGRAY;
	public int marginsColor = Color.TRANSPARENT;
	public float labelsTextSize = 10f;
	public final boolean[] flags = new boolean[10];
	public final float[] sizes = new float[3];
	public final int[] values = new int[4];
	public Paint.Align xAlign = Paint.Align.CENTER;
	public Paint.Align yAlign = Paint.Align.RIGHT;

	public void a(XYSeriesRenderer r) {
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

	public void c(int color) {
		labelsColor = color;
	}

	public void o(int color) {
		marginsColor = color;
	}

	public void q(int v) {
		values[0] = v;
	}

	public void r(int v) {
		values[1] = v;
	}

	public void s(int v) {
		values[2] = v;
	}

	public void a(float size) {
		labelsTextSize = size;
	}

	public void c(float size) {
		sizes[0] = size;
	}

	public void d(float size) {
		sizes[1] = size;
	}

	public void a(Paint.Align align) {
		xAlign = align;
	}

	public void b(Paint.Align align) {
		yAlign = align;
	}

	public void a(boolean v) { flags[0] = v; }
	public void b(boolean v) { flags[1] = v; }
	public void c(boolean v) { flags[2] = v; }
	public void d(boolean v) { flags[3] = v; }
	public void e(boolean v) { flags[4] = v; }
	public void f(boolean v) { flags[5] = v; }
	public void g(boolean v) { flags[6] = v; }
	public void h(boolean v) { flags[7] = v; }
	public void i(boolean v) { flags[8] = v; }
	public void j(boolean v) { flags[9] = v; }
}
