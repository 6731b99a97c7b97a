// Stand-in for Baidu location's options (com.baidu.location.LocationClientOption), written for this project.
// Only the scan span changes what the stand-in does.
package com.baidu.location;

public class LocationClientOption {
	public enum LocationMode {
		Hight_Accuracy
	}

	int scanSpan;

	public void setLocationMode(LocationMode mode) {
	}

	public void setOpenGps(boolean open) {
	}

	public void setCoorType(String type) {
	}

	public void setScanSpan(int ms) {
		scanSpan = ms;
	}

	public void setIsNeedAddress(boolean need) {
	}

	public void setAddrType(String type) {
	}

	public void setNeedDeviceDirect(boolean need) {
	}
}
