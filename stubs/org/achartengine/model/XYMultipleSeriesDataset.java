// Stand-in for AChartEngine's dataset (org.achartengine.model.XYMultipleSeriesDataset), written
// for this project. The code calls it by the obfuscated names a() (clear) and a(XYSeries) (addSeries).
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesDataset {
	private final List<XYSeries> series = new ArrayList<XYSeries>();

	/** clear */
	public void a() {
		series.clear();
	}

	/** addSeries */
	public void a(XYSeries s) {
		series.add(s);
	}

	public int getSeriesCount() {
		return series.size();
	}

	public XYSeries getSeriesAt(int i) {
		return series.get(i);
	}
}
