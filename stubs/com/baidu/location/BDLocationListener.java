// Stand-in for Baidu location's listener (com.baidu.location.BDLocationListener), written for this project.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
