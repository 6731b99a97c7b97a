// Stand-in for the Baidu map SDK's geocode result (com.baidu.mapapi.search.geocode.GeoCodeResult), written for this project.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
