/* Stand-in for the Baidu Map SDK's PoiDetailSearchResult (a POI search answer type the app's listener declares). */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailSearchResult extends SearchResult {
}
