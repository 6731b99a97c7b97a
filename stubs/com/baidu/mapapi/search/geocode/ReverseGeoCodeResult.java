// Stand-in for the Baidu map SDK's reverse geocode result
// (com.baidu.mapapi.search.geocode.ReverseGeoCodeResult), written for this project.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
	public static class AddressComponent {
		public String province;
		public String city;
	}

	AddressComponent address;

	public AddressComponent getAddressDetail() {
		return address;
	}

	@Override
	public String toString() {
		return "ReverseGeoCodeResult " + error + (address != null ? " " + address.province + address.city : "");
	}
}
