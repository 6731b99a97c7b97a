// Stand-in for AChartEngine's point style (org.achartengine.chart.PointStyle), written for this project.
package org.achartengine.chart;

public enum PointStyle {
	POINT, CIRCLE
}
