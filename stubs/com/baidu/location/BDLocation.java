// Stand-in for Baidu location's fix (com.baidu.location.BDLocation), written for this project.
package com.baidu.location;

public class BDLocation {
	/** Network fix, as the SDK reports a successful fix. */
	public static final int TypeNetWorkLocation = 161;

	private final double latitude;
	private final double longitude;
	final String province;
	final String city;
	final String district;
	final String street;

	BDLocation(double latitude, double longitude, String province, String city, String district, String street) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.province = province;
		this.city = city;
		this.district = district;
		this.street = street;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/**
	 * Always the network-fix code in this stub; the Baidu SDK varies it by fix source and failure.
	 */
	public int getLocType() {
		return TypeNetWorkLocation;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getAddrStr() {
		StringBuilder sb = new StringBuilder();
		for (String s : new String[] { province, city, district, street }) {
			if (s != null) {
				sb.append(s);
			}
		}
		return sb.toString();
	}
}
