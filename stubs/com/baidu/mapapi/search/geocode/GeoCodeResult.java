/* Stand-in for the Baidu Map SDK's forward geocode result (declared by the app's listener only). */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
