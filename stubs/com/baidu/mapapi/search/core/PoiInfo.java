/* Stand-in for the Baidu Map SDK's PoiInfo (one place of a POI search result). */
package com.baidu.mapapi.search.core;

public class PoiInfo {
}
