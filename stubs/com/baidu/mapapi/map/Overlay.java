/* Stand-in for the Baidu Map SDK's Overlay: something BaiduMap keeps and the MapView draws. */
package com.baidu.mapapi.map;

public abstract class Overlay {
}
