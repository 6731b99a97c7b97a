// Stand-in for AChartEngine's dataset (org.achartengine.model.XYMultipleSeriesDataset), written
// for this project.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike AChartEngine, whose dataset methods are synchronized, this stub takes no lock.
 */
public class XYMultipleSeriesDataset {
	private final List<XYSeries> series = new ArrayList<XYSeries>();

	public void clear() {
		series.clear();
	}

	public void addSeries(XYSeries s) {
		series.add(s);
	}

	public int getSeriesCount() {
		return series.size();
	}

	public XYSeries getSeriesAt(int i) {
		return series.get(i);
	}
}
