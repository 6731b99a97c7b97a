// Stand-in for the Baidu map SDK's search result (com.baidu.mapapi.search.core.SearchResult), written for this project.
package com.baidu.mapapi.search.core;

public class SearchResult {
	public enum ERRORNO {
		NO_ERROR, RESULT_NOT_FOUND
	}

	public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;
}
